package com;

import android.view.View;

import com.renbenia.reeditphoto.Activity.Image_Edite;

/** The editor's back arrow: leaves the editor. */
public class BackClickListener3 implements View.OnClickListener {
    public Image_Edite activity;

    public BackClickListener3(Image_Edite activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
