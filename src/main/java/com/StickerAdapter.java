package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renbenia.reeditphoto.R;

import java.util.ArrayList;

/** The sticker gallery: one cell a sticker drawable. */
public class StickerAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Integer> stickerIds;

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return this.stickerIds.size();
    }

    @Override
    public Object getItem(int position) {
        return this.stickerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(this.context).inflate(R.layout.editor_sticker_item, parent, false);
        ((ImageView) view.findViewById(R.id.sticker_item_image)).setImageResource(this.stickerIds.get(position).intValue());
        return view;
    }
}
