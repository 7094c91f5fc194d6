// Stand-in for the maker's native retouch engine and renderer, which cannot be had: no rendering and no object
// removal. It keeps only the state that TouchRetouchActivity's branches read.
package com.advasoft.touchretouch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class TouchRetouchLib {
    // Picture handed over by splitImage3; null when the picture came as tiles (splitImage2) or none came yet.
    public static volatile String picturePath;
    public static volatile boolean needToSave;
    public static volatile float zoom = 1.0f;
    public static volatile int editTool = -1;
    // A stroke reached nativeTouch with the lasso (0) or a brush (1) since the load, the last Go or Clear All.
    public static volatile boolean marked;

    /** Status 2: the activity goes on and runs its own installed-copy check. */
    public static int init(int screenWidth, int screenHeight, int orientation, int sdkInt) {
        return 2;
    }

    public static void setUndoPath(String path) {
    }

    public static void splitImage3(String path, int scale, int orient) {
        picturePath = path;
        needToSave = false;
        marked = false;
    }

    public static void splitImage2(int[] texIds, int width, int height, int cols, int rows, int tileSize) {
        // The tiles are GL textures, which this stand-in cannot read back.
        picturePath = null;
        needToSave = false;
        marked = false;
    }

    /** Writes the remembered picture, scaled to width x height, as a JPEG at path. */
    public static void SaveImage(String path, int width, int height) {
        String source = picturePath;
        if (source == null) {
            return;
        }
        Bitmap picture = BitmapFactory.decodeFile(source);
        if (picture == null) {
            return;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(picture, width, height, true);
        try (FileOutputStream out = new FileOutputStream(path)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // The native engine reports nothing either: the file is simply not written.
        }
    }

    public static void ImageSaved() {
        needToSave = false;
    }

    public static boolean NeedToSave() {
        return needToSave;
    }

    /** True means the engine did the work; false makes the screen report that Go found nothing to remove. */
    public static boolean OnGoSelected() {
        boolean found = marked;
        marked = false;
        needToSave |= found;
        return found;
    }

    public static void OnUndoSelected() {
        needToSave = true;
    }

    public static void OnRedoSelected() {
        needToSave = true;
    }

    public static void OnClearAllSelected() {
        marked = false;
        needToSave = true;
    }

    public static void ZoomPicture(boolean in) {
        zoom = in ? zoom * 1.25f : zoom / 1.25f;
    }

    /** The zoom factor, 1 being 100 %. */
    public static float GetZoom() {
        return zoom;
    }

    public static void nativeTouch(int x, int y, int action, int pointerId) {
        marked |= editTool == 0 || editTool == 1;
    }

    public static void step(float seconds) {
    }

    public static void setCloneTextures(int[] maskTextures, int sourceTexture) {
    }

    public static void loadResourcesDoubleTexFrag(String source) {
    }

    public static void loadResourcesDoubleTexVert(String source) {
    }

    public static void loadResourcesNoTexFrag(String source) {
    }

    public static void loadResourcesNoTexVert(String source) {
    }

    public static void loadResourcesSingleTexFrag(String source) {
    }

    public static void loadResourcesSingleTexVert(String source) {
    }

    public static void surfaceChanged(int rotation) {
    }

    public static void SetScreenSize(int width, int height) {
    }

    public static void SetMargins(int top, int bottom) {
    }

    public static void initResources(int rotation) {
    }

    public static void SetEditTool(int tool, int brushSize) {
        editTool = tool;
    }

    public static void SetCloneStampType(int mode, int flip) {
    }

    public static void SetBrushSize(int size) {
    }

    public static void SetRetouchAnimation(boolean show) {
    }

    public static void SetFingerMoveHintMode(int mode) {
    }
}
