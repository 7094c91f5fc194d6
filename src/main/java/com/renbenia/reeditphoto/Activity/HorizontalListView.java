/*
 * Simple horizontal list. setAdapter asks the adapter for a view for every item at once and places
 * them all in one horizontal LinearLayout inside the scroll view. Views are never recycled, and
 * the row does not follow later changes to the adapter's data, so setAdapter must be called again
 * to rebuild it. Item clicks come back through this view, which turns them into positions.
 */
package com.renbenia.reeditphoto.Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row filled from a ListAdapter. A tap on an item reports its position
 * to the OnItemClickListener; the parent passed is null, since this is not an AdapterView.
 */
public class HorizontalListView extends HorizontalScrollView implements View.OnClickListener {
    public LinearLayout row;
    public ListAdapter adapter;
    public AdapterView.OnItemClickListener onItemClickListener;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.row = new LinearLayout(context);
        this.row.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView may have only one direct child. The row is that child, and every
        // item goes into it.
        addView(this.row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Clearing first makes a second setAdapter call replace the items rather than add to them.
        this.row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is null, so no item view is reused.
            View item = adapter.getView(i, null, this.row);
            // This replaces any click listener the adapter set on the item view.
            item.setOnClickListener(this);
            this.row.addView(item);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onClick(View item) {
        // Items were added in adapter order, so the index in the row is the adapter position. A
        // view that is no longer in the row gives -1 and is ignored.
        int position = this.row.indexOfChild(item);
        if (this.onItemClickListener != null && position >= 0) {
            this.onItemClickListener.onItemClick(null, item, position, this.adapter.getItemId(position));
        }
    }
}
