package com;

import android.content.DialogInterface;

import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;

/** Open-source dialog: item 0 (the only one of select_open_source_list) is the picture picker. */
public class OpenSourceListener implements DialogInterface.OnClickListener {
    public TouchRetouchActivity activity;

    public OpenSourceListener(TouchRetouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
            this.activity.pickImage();
            break;
        }
    }
}
