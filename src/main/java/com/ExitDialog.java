package com;

import android.app.Dialog;

import com.renbenia.reeditphoto.Activity.MainActivity;

/** The home screen's exit dialog (layout exit_dialog). */
public class ExitDialog extends Dialog {
    public ExitDialog(MainActivity activity) {
        super(activity);
    }
}
