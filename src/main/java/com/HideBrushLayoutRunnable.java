package com;

import android.view.View;

import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;
import com.renbenia.reeditphoto.R;

/** Hides the brush-size preview again a moment after showBrushSizeLayout showed it. */
public class HideBrushLayoutRunnable implements Runnable {
    public TouchRetouchActivity activity;

    public HideBrushLayoutRunnable(TouchRetouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.findViewById(R.id.BrushSizeLayout).setVisibility(View.INVISIBLE);
    }
}
