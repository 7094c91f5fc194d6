package com;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.renbenia.reeditphoto.Activity.Image_Edite;
import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;

/** TouchRetouchActivity's interstitial: the editor opens once the ad is closed; a failed load changes nothing. */
public class InterstitialListener extends AdListener {
    public TouchRetouchActivity activity;

    public InterstitialListener(TouchRetouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        this.activity.startActivity(new Intent(this.activity, Image_Edite.class));
    }
}
