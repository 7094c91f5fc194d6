/*
 * Finishes SingleViewActivity when its back button is tapped, so the screen beneath it shows
 * again.
 */
package com;

import android.view.View;

import com.renbenia.reeditphoto.Activity.SingleViewActivity;

/** SingleViewActivity's back button: closes the screen. */
public class ImageBackClickListener implements View.OnClickListener {
    public SingleViewActivity activity;

    public ImageBackClickListener(SingleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
