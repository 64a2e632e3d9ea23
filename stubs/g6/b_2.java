// Stand-in for the consent SDK's consent form (see f_2): showing it dismisses it at once, without error.
package g6;

import android.app.Activity;

public class b_2 {

    public interface a_2 {
        void a(e_2 formError);
    }

    public void a(Activity activity, a_2 dismissed) {
        dismissed.a(null);
    }
}
