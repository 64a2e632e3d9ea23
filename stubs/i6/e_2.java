// Stand-in for the Firebase app start-up. The database replacement (com.google.firebase.database.c_2)
// needs no set-up, so there is nothing to do here.
package i6;

import android.content.Context;

public class e_2 {
    public static void p(Context context) {
    }
}
