/*
 * Back button of the retouch screen. It asks TouchRetouchLib whether there are unsaved changes. If
 * so, it opens the DIAG_SAVE_CHANGES dialog, whose Yes and No handlers decide what happens next;
 * if not, it finishes at once.
 */
package com;

import android.view.View;

import com.advasoft.touchretouch.TouchRetouchLib;
import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;

/** BtnBack: with unsaved changes the save-changes dialog asks first, otherwise the screen closes. */
public class RetouchBackClickListener implements View.OnClickListener {
    public TouchRetouchActivity activity;

    public RetouchBackClickListener(TouchRetouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (TouchRetouchLib.NeedToSave()) {
            this.activity.showDialog(TouchRetouchActivity.DIAG_SAVE_CHANGES);
        }
        else {
            this.activity.finish();
        }
    }
}
