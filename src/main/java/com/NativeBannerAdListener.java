/*
 * Load listener for a screen's native banner ad. When the ad loads, it is rendered in the
 * HEIGHT_100 layout with the given attributes and appended to the activity's
 * native_banner_ad_container. The other callbacks do nothing, so a failed load leaves the
 * container as it was. ShareNativeBannerAdListener reuses this behaviour unchanged.
 */
package com;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.renbenia.reeditphoto.R;

/** A screen's native banner: a loaded ad goes into the screen's banner container, an error changes nothing. */
public class NativeBannerAdListener implements NativeAdListener {
    public Activity activity;
    public NativeAdViewAttributes attributes;
    public NativeBannerAd nativeBannerAd;

    public NativeBannerAdListener(Activity activity, NativeAdViewAttributes attributes, NativeBannerAd nativeBannerAd) {
        this.activity = activity;
        this.attributes = attributes;
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        View adView = NativeBannerAdView.render(this.activity, this.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100, this.attributes);
        // The activity's current layout must contain native_banner_ad_container. If it does not,
        // findViewById returns null and the addView call below throws.
        LinearLayout container = (LinearLayout) this.activity.findViewById(R.id.native_banner_ad_container);
        container.addView(adView);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
