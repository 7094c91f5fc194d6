/*
 * Finishes Image_Edite when its back arrow is tapped, so the screen beneath it shows again.
 */
package com;

import android.view.View;

import com.renbenia.reeditphoto.Activity.Image_Edite;

/** The editor's back arrow: leaves the editor. */
public class EditorBackClickListener implements View.OnClickListener {
    public Image_Edite activity;

    public EditorBackClickListener(Image_Edite activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
