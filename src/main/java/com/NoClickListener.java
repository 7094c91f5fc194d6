/*
 * Negative button of the save-on-quit dialog: it sets RESULT_QUIT and finishes, so unsaved changes
 * are dropped.
 */
package com;

import android.content.DialogInterface;

import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;

/** Save-on-quit dialog, No: leaves at once, without saving. */
public class NoClickListener implements DialogInterface.OnClickListener {
    public TouchRetouchActivity activity;

    public NoClickListener(TouchRetouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result has to be set before finish, or the caller would not receive RESULT_QUIT.
        this.activity.setResult(TouchRetouchActivity.RESULT_QUIT);
        this.activity.finish();
    }
}
