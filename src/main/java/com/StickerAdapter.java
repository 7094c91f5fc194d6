package com;

import android.content.Context;

import java.util.ArrayList;

/** The sticker gallery: one cell a sticker drawable, drawn as the effect list draws its cells. */
public class StickerAdapter extends EffectListAdapter {
    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        super(context, stickerIds);
    }
}
