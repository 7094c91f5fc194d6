/*
 * Swaps the visibility of two image views for as long as the compare button is pressed.
 */
package com;

import android.view.MotionEvent;
import android.view.View;

import com.renbenia.reeditphoto.Activity.AdjustActivity;

/** While the compare button is held, the unadjusted picture shows instead of the adjusted one. */
public class CompareTouchListener implements View.OnTouchListener {
    public AdjustActivity activity;

    public CompareTouchListener(AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning true claims the gesture; without it the later UP or CANCEL would not
            // arrive and the compare view would stay up.
            case MotionEvent.ACTION_DOWN:
                this.activity.compareImageView.setVisibility(View.VISIBLE);
                this.activity.originalImageView.setVisibility(View.INVISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
            // CANCEL restores the views too, for example when a parent view takes over the touch.
            case MotionEvent.ACTION_CANCEL:
                this.activity.compareImageView.setVisibility(View.INVISIBLE);
                this.activity.originalImageView.setVisibility(View.VISIBLE);
                return true;
            default:
                return true;
        }
    }
}
