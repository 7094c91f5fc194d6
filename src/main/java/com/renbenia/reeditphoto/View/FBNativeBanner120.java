/*
 * Builds a layout that starts a Facebook native banner ad request as soon as any of its three
 * constructors runs. A "Loading Ad" text is added first, then the request is made. The listener
 * receives this layout, that placeholder, a new attribute set and the ad itself.
 */
package com.renbenia.reeditphoto.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.NativeBanner120AdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.renbenia.reeditphoto.R;

public class FBNativeBanner120 extends LinearLayout {

    public FBNativeBanner120(Context context) {
        super(context);
        this.init();
    }

    public FBNativeBanner120(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public FBNativeBanner120(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    /**
     * Each call appends another placeholder and starts another request, so calling this again
     * beyond init stacks views.
     */
    public final void loadBannerAd() {
        final TextView textView = new TextView(this.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText("Loading Ad");
        // The height is a fixed 200 px.
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 200);
        textView.setLayoutParams(layoutParams);
        this.addView(textView);
        final NativeAdViewAttributes adViewAttributes = new NativeAdViewAttributes();
        // The placement ID is read from the fb_native_banner string resource.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this.getContext(), this.getResources().getString(R.string.fb_native_banner));
    nativeBannerAd.setAdListener(new NativeBanner120AdListener(this,textView,adViewAttributes,nativeBannerAd));
    // loadAd returns before the ad arrives, and results reach only the listener, which is why the
    // listener is set first.
    nativeBannerAd.loadAd();
    }

    public final void init() {
        this.loadBannerAd();
    }

}
