/*
 * Puts MainActivity's interstitial in front of MyCreationActivity. onAdLoaded shows the ad, and
 * onError and onInterstitialDismissed both end in openCreations, so the screen opens whether or
 * not the ad appears.
 */
package com;

import android.app.Dialog;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.renbenia.reeditphoto.Activity.MainActivity;
import com.renbenia.reeditphoto.Activity.MyCreationActivity;

/**
 * Shows the interstitial once it loads; when it closes or fails to load, the loading dialog goes
 * and MyCreationActivity opens.
 */
public class InterstitialLoadListener implements InterstitialAdListener {
    public MainActivity activity;
    public Dialog loading;

    public InterstitialLoadListener(MainActivity activity, Dialog loading) {
        this.activity = activity;
        this.loading = loading;
    }

    public void openCreations() {
        // The loading dialog goes before the new screen starts, so it is not left over
        // MainActivity on return.
        loading.dismiss();
        activity.startActivity(new Intent(activity, MyCreationActivity.class));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        openCreations();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the activity's own interstitialAd, which must be the ad this listener was attached
        // to.
        activity.interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        openCreations();
    }
}
