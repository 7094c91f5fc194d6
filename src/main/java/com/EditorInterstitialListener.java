/*
 * Runs the editor's save through an interstitial. onAdLoaded shows the ad, and both onError and
 * onInterstitialDismissed end in saveAndShare, so the picture is saved whether or not the ad ever
 * appears. The loading dialog stays on screen until that point.
 */
package com;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.renbenia.reeditphoto.Activity.Image_Edite;
import com.renbenia.reeditphoto.Activity.ShareActivity;

/**
 * The editor's save: shows the interstitial once it loads; when it closes or fails to load, the
 * picture with its stickers is saved and the share screen opens on it.
 */
public class EditorInterstitialListener implements InterstitialAdListener {
    public Image_Edite activity;
    public Dialog loading;

    public EditorInterstitialListener(Image_Edite activity, Dialog loading) {
        this.activity = activity;
        this.loading = loading;
    }

    public void saveAndShare() {
        // Controls are hidden first so that the capture of captureLayout holds only the picture
        // and its stickers.
        Image_Edite.hideAllControls(this.activity);
        Bitmap bitmap = Image_Edite.captureViewOf(this.activity, this.activity.captureLayout);
        Image_Edite.saveEditedBitmap(this.activity, bitmap);
        // The bitmap is stored in a static field before ShareActivity starts; the intent carries
        // no extra with it.
        Image_Edite.sharedBitmap = bitmap;
        this.loading.dismiss();
        this.activity.startActivity(new Intent(this.activity, ShareActivity.class));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        saveAndShare();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Image_Edite.getInterstitialAd(this.activity).show();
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
        saveAndShare();
    }
}
