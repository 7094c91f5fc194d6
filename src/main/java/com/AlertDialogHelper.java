package com;

import android.app.AlertDialog;
import android.content.Context;

/** The confirmation dialogs' builder: android.app.AlertDialog's own. */
public class AlertDialogHelper {

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
