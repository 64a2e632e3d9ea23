// Stand-in for the ads SDK's interstitial (the ads SDK is not served here): a load always succeeds,
// reported on the main thread, and showing reports the ad shown and then dismissed.
package t3;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import g3.g_2;
import g3.k_2;

public class a_2 {

    private k_2 callback;

    public static void b(Activity activity, String adUnitId, g_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new a_2()));
    }

    public void c(k_2 callback) {
        this.callback = callback;
    }

    /**
     * Ignores activity; nothing is shown, only callbacks.
     */
    public void e(Activity activity) {
        callback.e();
        callback.b();
    }
}
