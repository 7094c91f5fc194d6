/*
 * OK only dismisses the dialog; the retouch screen stays open beneath it.
 */
package com;

import android.content.DialogInterface;

import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;

/** The can't-save dialog's OK button. */
public class ErrorDialogListener implements DialogInterface.OnClickListener {
    public TouchRetouchActivity activity;

    public ErrorDialogListener(TouchRetouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
