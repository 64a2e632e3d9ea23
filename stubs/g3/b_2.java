// Stand-in for the ads SDK's error when an ad can't be shown (see t3.a_2).
package g3;

public class b_2 {
}
