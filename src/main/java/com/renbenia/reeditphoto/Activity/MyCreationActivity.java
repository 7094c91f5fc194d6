/*
 * Lists saved images from the ReEditPhoto folder on external storage in a grid, newest first, and
 * loads a native banner ad. imagePaths is static: onCreate and onResume each clear it and refill
 * it from the folder, and SingleViewActivity reads and removes entries from the same list by
 * position, so the grid adapter and the pager share one source.
 */
package com.renbenia.reeditphoto.Activity;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageView;

import com.BackClickListener;
import com.BaseActivity;
import com.GalleryAdapter;
import com.GridItemClickListener;
import com.NativeBannerAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.renbenia.reeditphoto.R;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends BaseActivity {
    public ImageView backButton;
   /**
    * Folder under the external storage root that onCreate and onResume scan.
    */
   public  static String folderName = "ReEditPhoto";
    public  static ArrayList<String> imagePaths = new ArrayList<String>();
    public GridView gridView;
    public GalleryAdapter galleryAdapter;


    /**
     * Appends to imagePaths without clearing it, so callers must clear the list first or entries
     * repeat.
     */
    public final void loadImagesFrom(File folder) {
        // listFiles returns null when the folder is missing or is not a directory, which leads to
        // the else branch.
        File[] files = folder.listFiles();
        if (files != null) {
            // listFiles has no set order: sorted by name (the save time), the loop below goes newest first.
            java.util.Arrays.sort(files);
            for (int i = files.length - 1; i >= 0; i--) {

                String path = files[i].toString();
                File file = new File(path);
                Log.d(file.length() + "", file.length() + "");

                // Files of 1024 bytes or less are skipped; only the log line is written and the
                // file stays on disk.
                if (file.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else if (file.toString()
                        .contains(".jpg")
                        || file.toString().contains(".png") || file.toString().contains(".jpeg"))
                    imagePaths.add(path);


                System.out.println(path);
            }
        } else {

            System.out.println("Empty Folder");
        }
    }
    public void loadNativeBannerAd() {
        final NativeAdViewAttributes attributes = new NativeAdViewAttributes();
        NativeBannerAd nativeBannerAd = new NativeBannerAd(MyCreationActivity.this, getResources().getString(R.string.fb_native_banner_2));
        nativeBannerAd.setAdListener(new NativeBannerAdListener(this,attributes,nativeBannerAd));
        nativeBannerAd.loadAd();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        backButton = (ImageView) findViewById(R.id.fback);
        backButton.setOnClickListener(new BackClickListener(this));
        // Cleared first because imagePaths is static and may still hold entries from an earlier
        // visit.
        imagePaths.clear();
        loadImagesFrom(new File(
                Environment.getExternalStorageDirectory().getPath() + "/" + folderName + "/"));
        gridView = (GridView) findViewById(R.id.gridview);
        galleryAdapter = new GalleryAdapter(MyCreationActivity.this, imagePaths);
        gridView.setAdapter(galleryAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));

        loadNativeBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            // Rebuilt on each resume so deletions made in SingleViewActivity show up on return;
            // the adapter then redraws from the same list.
            imagePaths.clear();
            loadImagesFrom(new File(
                    Environment.getExternalStorageDirectory().getPath() + "/" + folderName + "/"));
            galleryAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
