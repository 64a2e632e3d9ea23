// Stand-in for the ads SDK's interstitial load callback (see t3.a_2).
package t3;

import g3.l_2;

public interface b_2 {
    void a(l_2 error);

    void b(a_2 ad);
}
