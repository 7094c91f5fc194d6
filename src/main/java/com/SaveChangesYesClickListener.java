/*
 * Yes button of the save-changes dialog: it calls the activity's onSaveRequested with true. It
 * does not finish the screen itself.
 */
package com;

import android.content.DialogInterface;

import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;

/** Save-changes dialog (BtnBack), Yes: saves as BtnSave does. */
public class SaveChangesYesClickListener implements DialogInterface.OnClickListener {
    public TouchRetouchActivity activity;

    public SaveChangesYesClickListener(TouchRetouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onSaveRequested(true);
    }
}
