package com;

import android.view.View;
import android.widget.AdapterView;

import com.renbenia.reeditphoto.Activity.Image_Edite;

/**
 * A tap in the sticker gallery lays that sticker on the picture, as addStickerView does for text:
 * its id goes into stickerViewIds so that hideStickerControls finds it.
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
        StickerView sticker = Image_Edite.setStickerView(this.activity,
                new StickerView(this.activity, Image_Edite.getStickerListener(this.activity)));
        sticker.setImageResource(Image_Edite.getPendingStickerId(this.activity).intValue());
        sticker.setId(Image_Edite.setNextViewId(this.activity, View.generateViewId()));
        this.activity.stickerViewIds.add(Integer.valueOf(Image_Edite.getNextViewId(this.activity)));
        sticker.setOnClickListener(new StickerClickListener(this.activity));
        this.activity.stickerContainer.addView(sticker);
    }
}
