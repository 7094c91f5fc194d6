package com;

import android.view.View;
import android.widget.AdapterView;

import com.renbenia.reeditphoto.Activity.Image_Edite;

/**
 * A tap in the sticker gallery lays that sticker on the picture through addStickerView, which
 * records its id for hideStickerControls; the tapped drawable then replaces the text picture.
 */
public class StickerItemClickListener implements AdapterView.OnItemClickListener {
    public Image_Edite activity;

    public StickerItemClickListener(Image_Edite activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Image_Edite.hideAllControls(this.activity);
        Image_Edite.setPendingStickerId(this.activity, this.activity.stickerIds.get(position));
        this.activity.addStickerView();
        Image_Edite.getStickerView(this.activity).setImageResource(Image_Edite.getPendingStickerId(this.activity));
    }
}
