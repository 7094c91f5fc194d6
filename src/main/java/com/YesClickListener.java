package com;

import android.content.DialogInterface;

import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;

/** Save-on-quit dialog, Yes: saves; the UI refresh leaves with RESULT_QUIT once the save is done (quitPending is set). */
public class YesClickListener implements DialogInterface.OnClickListener {
    public TouchRetouchActivity activity;

    public YesClickListener(TouchRetouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.saveImage();
    }
}
