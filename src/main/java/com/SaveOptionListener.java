package com;

import android.app.Activity;
import android.content.DialogInterface;

import com.renbenia.reeditphoto.Activity.DialogSaveSendActivity;
import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;

/** Save dialog: stores the chosen item (0 save, 1 share, 2 share file only) and carries it out as the save-and-send result does. */
public class SaveOptionListener implements DialogInterface.OnClickListener {
    public TouchRetouchActivity activity;

    public SaveOptionListener(TouchRetouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogSaveSendActivity.saveAction = which;
        this.activity.onActivityResult(TouchRetouchActivity.SHARE_REQUEST_CODE, Activity.RESULT_OK, null);
    }
}
