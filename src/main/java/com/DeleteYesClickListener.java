package com;

import android.content.DialogInterface;

import com.renbenia.reeditphoto.Activity.SingleViewActivity;

/** Yes in the delete dialog: deletes the picture of the page the dialog was opened for. */
public class DeleteYesClickListener implements DialogInterface.OnClickListener {
    public SingleViewActivity activity;
    public int position;

    public DeleteYesClickListener(SingleViewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.deleteImage(this.position);
        dialog.dismiss();
    }
}
