package com;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.renbenia.reeditphoto.Activity.MyCreationActivity;
import com.renbenia.reeditphoto.Activity.SingleViewActivity;

import java.io.File;

/** Sends the picture of the page shown now through the system chooser. */
public class ShareClickListener implements View.OnClickListener {
    public SingleViewActivity activity;

    public ShareClickListener(SingleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With the last picture deleted no page is shown, and there is nothing to share.
        if (MyCreationActivity.imagePaths.isEmpty())
            return;
        File file = new File(MyCreationActivity.imagePaths.get(this.activity.pager.getCurrentItem()));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".provider", file));
        // Lets the receiving app read the content Uri.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.activity.startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }
}
