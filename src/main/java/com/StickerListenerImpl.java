package com;

import com.renbenia.reeditphoto.Activity.Image_Edite;

/**
 * The editor's answer to its stickers: a deleted one leaves the container; a touched one becomes
 * the current sticker and the others hide their controls.
 */
public class StickerListenerImpl implements StickerViewCallbacks.Listener {
    public Image_Edite activity;

    public StickerListenerImpl(Image_Edite activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleted(StickerView view) {
        this.activity.stickerContainer.removeView(view);
    }

    @Override
    public void onTouched(StickerView view) {
        Image_Edite.hideAllControls(this.activity);
        Image_Edite.setStickerView(this.activity, view);
    }
}
