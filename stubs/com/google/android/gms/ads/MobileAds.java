// Stand-in for Google's ads SDK start-up (the SDK is not served here): start-up is done at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void a(Context context, m3.c_2 listener) {
        listener.a(new m3.b_2());
    }
}
