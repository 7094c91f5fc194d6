/*
 * Static helpers used across the app: debug logging, reading a raw resource as text, and finding
 * the editor's folders on external storage. getShareFolder and getUndoFolder build on
 * getSaveFolder. Each of their calls therefore starts from the save folder and creates any missing
 * level through folder before returning the path.
 */
package com;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Logging, raw resources and the editor's folders (each created when missing). */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Reads the whole resource into memory in 4096-byte chunks and decodes it as UTF-8. An
     * IOException is rethrown unchecked as a RuntimeException.
     */
    public static String readRawResource(int resId, Context context) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, and that ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The folder that TouchRetouchActivity.saveImage creates. */
    public static File getSaveFolder() {
        return folder(new File(Environment.getExternalStorageDirectory() + "/" + TouchRetouchActivity.FOLDER_NAME));
    }

    public static File getShareFolder() {
        return folder(new File(getSaveFolder(), ".share"));
    }

    public static File getUndoFolder() {
        return folder(new File(getSaveFolder(), ".undo"));
    }

    /**
     * mkdirs also creates missing parents and leaves an existing folder as it is. The same File is
     * returned in either case.
     */
    private static File folder(File folder) {
        folder.mkdirs();
        return folder;
    }
}
