package com;

import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the picture behind a content or file Uri into the cache folder, reads its EXIF
 * orientation and reports both to the callback, on the calling thread.
 */
public class ImageImporter {
    /**
     * The "picsource" with which TouchRetouchActivity takes a picture as a path plus orientation
     * ("picpath", "picorient") instead of a Uri.
     */
    public static final int SOURCE_IMPORTED = 702;

    public Context context;
    public ImportCallback callback;

    public <T extends Context & ImportCallback> void setCallback(T callback) {
        this.context = callback;
        this.callback = callback;
    }

    public void handleResult(Intent data) {
        importUri(data.getData());
    }

    public void importUri(Uri uri) {
        File copy = new File(context.getCacheDir(), "import.jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            callback.onImportError("Can't open the picture: " + e.getMessage());
            return;
        }
        callback.onImportSuccess(copy.getAbsolutePath(), String.valueOf(readOrientation(copy)), SOURCE_IMPORTED);
    }

    public static int readOrientation(File file) {
        try {
            int tag = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (tag) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
