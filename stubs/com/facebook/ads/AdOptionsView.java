// Stand-in for the ad service's SDK (com.facebook.ads), which cannot answer under Robolectric:
// only the members that the app calls. No ad is ever served.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
