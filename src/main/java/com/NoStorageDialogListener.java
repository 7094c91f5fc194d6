package com;

import android.content.DialogInterface;

import com.renbenia.reeditphoto.Activity.MainActivity;

/** OK in the "no storage card" error dialog: the home screen can't work without it and closes. */
public class NoStorageDialogListener implements DialogInterface.OnClickListener {
    public MainActivity activity;

    public NoStorageDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
