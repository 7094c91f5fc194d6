package com;

import android.content.DialogInterface;

import com.renbenia.reeditphoto.Activity.SingleViewActivity;

/** No in the delete dialog: closes it and keeps the picture. */
public class DeleteNoClickListener implements DialogInterface.OnClickListener {
    public SingleViewActivity activity;

    public DeleteNoClickListener(SingleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
