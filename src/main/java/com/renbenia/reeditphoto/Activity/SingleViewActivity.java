/*
 * Pages through the saved images in MyCreationActivity.imagePaths with a ViewPager, starting at
 * the position given as the id extra. A delete tap asks for confirmation, and
 * DeleteYesClickListener receives the position; deleteImage removes the file and its entry from
 * the shared static list, then tells the media scanner. Back, delete, share and page changes are
 * handled by listener classes that receive this activity.
 */
package com.renbenia.reeditphoto.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.BaseActivity;
import com.DeleteClickListener;
import com.DeleteNoClickListener;
import com.DeleteYesClickListener;
import com.ImageBackClickListener;
import com.ImagePagerAdapter;
import com.PageChangeListener;
import com.ShareClickListener;
import com.renbenia.reeditphoto.R;

import java.io.File;
import java.util.ArrayList;

public class SingleViewActivity extends BaseActivity {

    public ImagePagerAdapter adapter;
    /**
     * Starts with one entry, the string form of pageNumber, which is 0.
     */
    public ArrayList<String> historyArray = new ArrayList<String>();
    public ImageView backButton;
    public int pageNumber = 0;
    public ImageView deleteButton;
    public ImageView btnShare;
    public ViewPager pager;

    /**
     * position indexes the static list shared with MyCreationActivity and must be below its size;
     * a null or empty list returns before any file is touched.
     */
    public final void deleteImage(int position) {
        if (MyCreationActivity.imagePaths == null || MyCreationActivity.imagePaths.size() == 0)
            return;
        File file = new File(MyCreationActivity.imagePaths.get(position));
        boolean deleted = file.delete();
        if (deleted) {
            // The list entry is removed only when the file was actually deleted.
            MyCreationActivity.imagePaths.remove(position);
            MyCreationActivity.imagePaths.size();
            // The pager must hear of every removal, or its next layout fails on the changed count.
            adapter.notifyDataChanged();
            // With two or more images left the pager stays at position, which now holds the image
            // that followed. Example: with five images, deleting index 2 leaves four and shows
            // what was index 3.
            if (MyCreationActivity.imagePaths.size() != 0 && MyCreationActivity.imagePaths.size() != 1) {
                pager.setCurrentItem(position);
            }
        }

        // The scan is sent even if the delete failed; KitKat and later scan the single file URI,
        // while older versions rebroadcast media mounted for the whole storage root.
        Intent intentBroadCast;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intentBroadCast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri fileUri = Uri.fromFile(file);
            intentBroadCast.setData(fileUri);
            sendBroadcast(intentBroadCast);
        } else {
            intentBroadCast = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            sendBroadcast(intentBroadCast);
        }
    }

    /**
     * The dialog is cancelable, so back or a tap outside closes it without deleting; Yes passes
     * position on to its listener.
     */
    public final void showDeleteConfirm(int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Delete Image");
        builder.setMessage("Are you sure you want to delete this Image?");


        builder.setPositiveButton("Yes", new DeleteYesClickListener(this, position));

        builder.setNegativeButton("No", new DeleteNoClickListener(this));

        builder.setIcon(R.drawable.ic_launcher);


        builder.setCancelable(true);


        builder.show();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_view);
        deleteButton = (ImageView) findViewById(R.id.delete);
        btnShare = (ImageView) findViewById(R.id.share);
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        pager = (ViewPager) findViewById(R.id.pager);
        backButton = (ImageView) findViewById(R.id.imageBack);
        backButton.setOnClickListener(new ImageBackClickListener(this));

        Intent intent = getIntent();
        // getExtras must not be null; if the id key is missing, getInt gives 0.
        int startPage = intent.getExtras().getInt("id");
        // No adapter is set yet at this point, so the page is really set by the second call after
        // setAdapter.
        pager.setCurrentItem(startPage);
        adapter = new ImagePagerAdapter(SingleViewActivity.this, MyCreationActivity.imagePaths);
        pager.setAdapter(adapter);
        pager.setCurrentItem(startPage);
        historyArray.add(String.valueOf(pageNumber));
        // setOnPageChangeListener replaces any earlier listener instead of adding one.
        pager.setOnPageChangeListener(new PageChangeListener(this));
        btnShare.setOnClickListener(new ShareClickListener(this));


    }
}
