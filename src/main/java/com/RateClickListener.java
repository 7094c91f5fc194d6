package com;

import android.view.View;

import com.renbenia.reeditphoto.Activity.MainActivity;

/** "Rate" in the exit dialog: opens the app's store page. */
public class RateClickListener implements View.OnClickListener {
    public MainActivity activity;

    public RateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openPlayStoreRating();
    }
}
