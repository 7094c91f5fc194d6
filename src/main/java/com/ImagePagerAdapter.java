package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.renbenia.reeditphoto.R;

import java.util.ArrayList;

/** SingleViewActivity's pages: one picture per path, decoded no larger than about the screen. */
public class ImagePagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<String> imagePaths;

    public ImagePagerAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    /** Called after a path was removed from the list: every page is built again from it. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Drops every page on a change, so a deleted picture's page does not stay.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return this.imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(this.context).inflate(R.layout.pager_item, container, false);
        int screenSize = Math.max(this.context.getResources().getDisplayMetrics().widthPixels,
                this.context.getResources().getDisplayMetrics().heightPixels);
        imageView.setImageBitmap(GalleryAdapter.decodeSmall(this.imagePaths.get(position), screenSize));

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
