// Stand-in for Google's consent SDK entry point (the consent SDK is not served here). It answers as
// for a user who must consent: a form is available and it loads.
package g6;

import android.content.Context;

public class f_2 {

    public interface b_2 {
        void b(g6.b_2 form);
    }

    public interface a_2 {
        void a(e_2 error);
    }

    public static c_2 a(Context context) {
        return new c_2();
    }

    public static void b(Context context, b_2 success, a_2 failure) {
        success.b(new g6.b_2());
    }
}
