package com;

import android.view.View;

import com.renbenia.reeditphoto.Activity.SingleViewActivity;

/** Asks to confirm the deletion of the page shown now. */
public class DeleteClickListener implements View.OnClickListener {
    public SingleViewActivity activity;

    public DeleteClickListener(SingleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The pager's own current item: pageNumber stays 0 until the first swipe, even when the
        // screen opened on another page.
        this.activity.showDeleteConfirm(this.activity.pager.getCurrentItem());
    }
}
