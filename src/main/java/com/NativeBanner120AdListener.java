/*
 * Load listener for the native banner ad shown inside FBNativeBanner120. The banner view starts
 * out holding a loading text, and both a failed and a successful load remove it. Only a successful
 * load renders the ad in the HEIGHT_120 layout with the given attributes and adds it to that same
 * view. Clicks, impressions and media downloads are ignored.
 */
package com;

import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.renbenia.reeditphoto.View.FBNativeBanner120;

/** FBNativeBanner120's ad: the "Loading Ad" text gives way to the banner, or goes when none comes. */
public class NativeBanner120AdListener implements NativeAdListener {
    public FBNativeBanner120 bannerView;
    public TextView loadingText;
    public NativeAdViewAttributes attributes;
    public NativeBannerAd nativeBannerAd;

    public NativeBanner120AdListener(FBNativeBanner120 bannerView, TextView loadingText, NativeAdViewAttributes attributes, NativeBannerAd nativeBannerAd) {
        this.bannerView = bannerView;
        this.loadingText = loadingText;
        this.attributes = attributes;
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // On failure the banner view is left empty, so the loading text does not stay on screen
        // for good.
        this.bannerView.removeView(this.loadingText);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        this.bannerView.removeView(this.loadingText);
        // The ad is rendered with the banner view's own context, so the ad view belongs to the
        // screen that holds the banner.
        this.bannerView.addView(NativeBannerAdView.render(this.bannerView.getContext(), this.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120, this.attributes));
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
