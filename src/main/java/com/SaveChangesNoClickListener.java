/*
 * No button of the save-changes dialog: it finishes the retouch screen without saving. Unlike
 * NoClickListener, it sets no result before finishing.
 */
package com;

import android.content.DialogInterface;

import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;

/** Save-changes dialog (BtnBack), No: leaves the screen without saving. */
public class SaveChangesNoClickListener implements DialogInterface.OnClickListener {
    public TouchRetouchActivity activity;

    public SaveChangesNoClickListener(TouchRetouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
