package com;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.renbenia.reeditphoto.Activity.MainActivity;

/** Shows the home screen's native ad once it loads; without an ad the screen stays as it is. */
public class MainNativeAdListener implements NativeAdListener {
    public MainActivity activity;
    public NativeAd nativeAd;

    public MainNativeAdListener(MainActivity activity, NativeAd nativeAd) {
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.inflateNativeAd(nativeAd);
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
