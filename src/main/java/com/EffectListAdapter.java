/*
 * Feeds a list of drawable resource ids to an AdapterView, one editor_effect_item row per id, with
 * the drawable set on its effect_item_image.
 */
package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renbenia.reeditphoto.R;

import java.util.ArrayList;

/** The effect list: one thumbnail a position. */
public class EffectListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Integer> images;

    public EffectListAdapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public Object getItem(int position) {
        return this.images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since rows have no other key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused and only its image is reset, so inflation happens about
        // once per visible row.
        View view = convertView != null ? convertView
                : LayoutInflater.from(this.context).inflate(R.layout.editor_effect_item, parent, false);
        ((ImageView) view.findViewById(R.id.effect_item_image)).setImageResource(this.images.get(position));
        return view;
    }
}
