/*
 * Binds AppItem rows into a RecyclerView: onCreateViewHolder inflates app_list_item and Holder
 * caches its app_name text, then onBindViewHolder fills it and sets the tap action. The
 * placeholder flag switches the adapter from the items list to a single inert row. showPlaceholder
 * sets the flag, and AppListResponseListener clears it directly.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbenia.reeditphoto.R;

import java.util.ArrayList;

/**
 * Rows of the footer grid: each shows an app's name and opens its link when tapped. In the
 * placeholder state it shows one row, "No apps", that does nothing.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    public Context context;
    public ArrayList<AppItem> items;
    /**
     * Nothing in this class sets it back to false; while it is true, items is not read at all.
     */
    public boolean placeholder = false;

    public AppListAdapter(Context context, ArrayList<AppItem> items) {
        this.context = context;
        this.items = items;
    }

    public void showPlaceholder() {
        placeholder = true;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.app_list_item, parent, false);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (placeholder) {
            holder.name.setText("No apps");
            // Clears any listener a recycled holder still carries from an app row, so the
            // placeholder row cannot open an old link.
            holder.itemView.setOnClickListener(null);
            return;
        }
        final AppItem item = items.get(position);
        holder.name.setText(item.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is final, so the anonymous listener keeps this row's AppItem and not
                // whatever the holder is bound to later.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.link)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return placeholder ? 1 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.app_name);
        }
    }
}
