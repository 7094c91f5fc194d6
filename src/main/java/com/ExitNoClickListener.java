/*
 * Dismisses the exit dialog and nothing else, so MainActivity keeps running as it was.
 */
package com;

import android.app.Dialog;
import android.view.View;

import com.renbenia.reeditphoto.Activity.MainActivity;

/** "No" in the exit dialog: stays in the app. */
public class ExitNoClickListener implements View.OnClickListener {
    public MainActivity activity;
    public Dialog dialog;

    public ExitNoClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // dismiss rather than cancel, so any cancel listener on the dialog does not run.
        dialog.dismiss();
    }
}
