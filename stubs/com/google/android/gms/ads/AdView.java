// Stand-in for the banner view of the Google Mobile Ads SDK: a plain view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Asks for an ad; none is served, so the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
