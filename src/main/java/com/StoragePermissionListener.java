/*
 * Dexter callback for the storage permission request started by MainActivity. If every requested
 * permission is granted, it launches the image picker. Otherwise it shows a short toast and stops
 * there.
 */
package com;

import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.renbenia.reeditphoto.Activity.MainActivity;

import java.util.List;

/** Opens the image picker once both storage permissions are granted; otherwise says why not. */
public class StoragePermissionListener implements MultiplePermissionsListener {
    public MainActivity activity;

    public StoragePermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            activity.launchImagePicker();
        } else {
            Toast.makeText(activity, "Storage permission is needed to open a picture", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Goes straight on to the system request without showing a rationale of its own.
        token.continuePermissionRequest();
    }
}
