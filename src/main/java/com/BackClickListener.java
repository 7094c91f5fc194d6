/*
 * Finishes MyCreationActivity when its back button is tapped, so the screen beneath it in the task
 * shows again.
 */
package com;

import android.view.View;

import com.renbenia.reeditphoto.Activity.MyCreationActivity;

/** MyCreationActivity's back button: closes the screen. */
public class BackClickListener implements View.OnClickListener {
    public MyCreationActivity activity;

    public BackClickListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
