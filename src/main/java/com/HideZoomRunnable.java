package com;

import android.view.View;

import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;
import com.renbenia.reeditphoto.R;

/** Hides the zoom preview again, unless showZoomPanel showed it anew since the hide was scheduled. */
public class HideZoomRunnable implements Runnable {
    public TouchRetouchActivity activity;

    public HideZoomRunnable(TouchRetouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.zoomVisible) {
            this.activity.findViewById(R.id.ZoomSizeLayout).setVisibility(View.INVISIBLE);
        }
    }
}
