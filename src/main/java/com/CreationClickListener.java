package com;

import android.view.View;

import com.renbenia.reeditphoto.Activity.MainActivity;

/** The creation card: shows the interstitial, after which MyCreationActivity opens. */
public class CreationClickListener implements View.OnClickListener {
    public MainActivity activity;

    public CreationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showInterstitialAd();
    }
}
