/*
 * Closes the exit dialog and then finishes MainActivity.
 */
package com;

import android.app.Dialog;
import android.view.View;

import com.renbenia.reeditphoto.Activity.MainActivity;

/** "Yes" in the exit dialog: leaves the app. */
public class ExitYesClickListener implements View.OnClickListener {
    public MainActivity activity;
    public Dialog dialog;

    public ExitYesClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first keeps the dialog's window from outliving the finished activity.
        dialog.dismiss();
        activity.finish();
    }
}
