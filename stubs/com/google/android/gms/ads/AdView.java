// Stand-in for Google's banner ad view (the ads SDK is not served here): a plain view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void b(g3.g_2 request) {
    }
}
