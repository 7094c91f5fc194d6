package com;

import android.content.DialogInterface;

import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;

/** Save-changes dialog (BtnBack), Yes: saves as BtnSave does. */
public class YesClickListener2 implements DialogInterface.OnClickListener {
    public TouchRetouchActivity activity;

    public YesClickListener2(TouchRetouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onSaveRequested(true);
    }
}
