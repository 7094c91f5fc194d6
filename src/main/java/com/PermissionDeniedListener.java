package com;

import android.content.DialogInterface;

import com.renbenia.reeditphoto.Activity.MainActivity;

/** The "Permission required" dialog: OK asks for the storage permissions again, Cancel closes. */
public class PermissionDeniedListener implements DialogInterface.OnClickListener {
    public MainActivity activity;

    public PermissionDeniedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.checkStoragePermissions();
        } else {
            dialog.dismiss();
        }
    }
}
