// Stand-in for the consent SDK's consent information (see f_2): the update succeeds, a form is
// available and the status is 2, consent required.
package g6;

import android.app.Activity;

public class c_2 {

    public interface b_2 {
        void a();
    }

    public interface a_2 {
        void a(e_2 error);
    }

    public void a(Activity activity, d_2 parameters, b_2 success, a_2 failure) {
        // Calls success synchronously, never failure, unlike the SDK.
        success.a();
    }

    public int b() {
        return 2;
    }

    public boolean c() {
        return true;
    }
}
