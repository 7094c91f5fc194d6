package com;

import android.view.View;

import com.renbenia.reeditphoto.Activity.Image_Edite;

/** A tap on a sticker: it becomes the only one showing its controls. */
public class StickerClickListener implements View.OnClickListener {
    public Image_Edite activity;

    public StickerClickListener(Image_Edite activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Image_Edite.hideAllControls(this.activity);
        Image_Edite.setStickerView(this.activity, (StickerView) view);
        ((StickerView) view).setControlItemsHidden(false);
    }
}
