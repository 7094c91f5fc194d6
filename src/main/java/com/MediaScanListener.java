package com;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.renbenia.reeditphoto.Activity.Image_Edite;

/** Told by the media scanner when the editor's saved picture has been indexed. */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public Image_Edite activity;

    public MediaScanListener(Image_Edite activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("ExternalStorage", "Scanned " + path + " -> uri=" + uri);
    }
}
