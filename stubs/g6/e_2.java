// Stand-in for the consent SDK's form error (see f_2).
package g6;

public class e_2 {
}
