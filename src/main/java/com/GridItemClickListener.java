/*
 * Starts SingleViewActivity from a tap in MyCreationActivity's grid, passing the tapped cell's
 * position as the int extra "id".
 */
package com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renbenia.reeditphoto.Activity.MyCreationActivity;
import com.renbenia.reeditphoto.Activity.SingleViewActivity;

/** Opens the tapped picture in SingleViewActivity, which starts its pager at "id". */
public class GridItemClickListener implements AdapterView.OnItemClickListener {
    public MyCreationActivity activity;

    public GridItemClickListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, SingleViewActivity.class);
        // The grid position is what gets sent, so the pager opens on the right picture only while
        // both screens list the paths in the same order.
        intent.putExtra("id", position);
        this.activity.startActivity(intent);
    }
}
