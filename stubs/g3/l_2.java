// Stand-in for the ads SDK's error when an ad can't be loaded (see t3.a_2).
package g3;

public class l_2 {
}
