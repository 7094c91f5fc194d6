package com;

import android.content.DialogInterface;

import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;

/** Resolution dialog: the chosen entry's index is the scale level (0 full size, 1 to 3 halved once to three times). */
public class ResolutionListener implements DialogInterface.OnClickListener {
    public TouchRetouchActivity activity;

    public ResolutionListener(TouchRetouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.applyScaleAndReload(which);
    }
}
