// Stand-in for the ad service's SDK (com.facebook.ads), which cannot answer under Robolectric:
// only the members that the app calls. No ad is ever served.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
