// Stand-in for the ads SDK's full-screen content callback (see t3.a_2).
package g3;

public interface k_2 {
    void b();

    void c(b_2 error);

    void e();
}
