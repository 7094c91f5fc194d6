package com;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.renbenia.reeditphoto.Activity.Image_Edite;
import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;

/** TouchRetouchActivity's interstitial: the editor opens once the ad is closed; a failed load changes nothing. */
public class InterstitialListener implements InterstitialAdListener {
    public TouchRetouchActivity activity;

    public InterstitialListener(TouchRetouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        this.activity.startActivity(new Intent(this.activity, Image_Edite.class));
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
