package com;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

/** Hands an interstitial on to the ad SDK: setPlacementId creates it, then it is loaded, listened to and shown. */
public class InterstitialAdHelper {
    public Context context;
    public InterstitialAd interstitialAd;

    public InterstitialAdHelper(Context context) {
        this.context = context;
    }

    public void setPlacementId(String placementId) {
        this.interstitialAd = new InterstitialAd(this.context, placementId);
    }

    public void loadAd(AdRequestFactory request) {
        this.interstitialAd.loadAd();
    }

    public void setListener(InterstitialListener listener) {
        this.interstitialAd.setAdListener(listener);
    }

    public boolean isLoaded() {
        return this.interstitialAd.isAdLoaded();
    }

    public void show() {
        this.interstitialAd.show();
    }
}
