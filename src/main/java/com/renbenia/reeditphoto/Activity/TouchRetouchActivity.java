/*
 * Runs a photo-retouching screen whose image work happens in native TouchRetouchLib calls on a
 * GLSurfaceView's render thread. The UI thread hands that thread work through synchronized queues
 * on the activity: bitmaps and JPEG paths from processImagePath and applyScaleAndReload, Command
 * objects from buttons and dialogs, and TouchEvent records from onTouch. GlRenderer.onDrawFrame
 * drains these queues every frame in a fixed order and sends results back through resultQueue and
 * goResultQueue. Tool buttons recolor the toolbar, store their name under OBJECT_SELECT in the
 * WIPE_OUT preferences, remember the button in lastTool and set the native edit tool; onTouch and
 * Settings read that preference back. showProgress marks the activity busy, and onTouch drops
 * touches until either thread calls clearBusy. Static fields such as imageWidth, imageHeight,
 * scale and orientation carry the current image's geometry between the loading, tiling, saving and
 * dialog code.
 */
package com.renbenia.reeditphoto.Activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import com.BannerAdListener;
import com.ErrorDialogListener;
import com.HideBrushLayoutRunnable;
import com.HideZoomRunnable;
import com.ImageImporter;
import com.ImportCallback;
import com.InterstitialListener;
import com.Logger;
import com.NoClickListener;
import com.OpenSourceListener;
import com.PollTask;
import com.ResolutionListener;
import com.RetouchBackClickListener;
import com.SaveChangesNoClickListener;
import com.SaveChangesYesClickListener;
import com.SaveOptionListener;
import com.UiRefreshRunnable;
import com.YesClickListener;
import com.advasoft.touchretouch.TouchRetouchLib;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.renbenia.reeditphoto.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.IntBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class TouchRetouchActivity extends Activity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, ImportCallback
{

    /**
     * R.id of the chosen clone-mode button, BtnCloneMode1 after initControls. selectFlipMode and
     * restoreLastTool pass cloneModeId - R.id.BtnCloneMode1 to SetCloneStampType, so the index is
     * an id difference and matches the button's position only while the five ids are consecutive.
     */
    public int                  cloneModeId;
    /**
     * R.id of the chosen flip-mode button, BtnFlipMode1 after initControls. Its difference from
     * R.id.BtnFlipMode1 is the second argument of SetCloneStampType in selectCloneMode and
     * restoreLastTool.
     */
    public int                  flipModeId;
    /**
     * Assigned only in initControls. onPause and onResume dereference it, so initControls must
     * have run before the activity is paused or resumed.
     */
    public GLSurfaceView        glView;
    /**
     * Screen size computed in initControls, with the metrics' width and height swapped for display
     * rotations 1 and 3. onTouch compares pointer y against screenHeight to find the band above
     * the bottom panels.
     */
    public static int           screenWidth;
    public static int           screenHeight;
    /**
     * Set only by animatePanelsOut, when the device lacks multitouch and the zoom panel slides
     * out.
     */
    public TranslateAnimation   multitouchAnimation;
    /**
     * Read from the FEATURE_TOUCHSCREEN_MULTITOUCH system feature. When false, initControls makes
     * the zoom panel visible and animatePanelsOut later slides it away.
     */
    public boolean              hasMultitouch;
    /**
     * Filled by onTouch and consumed by GlRenderer.processTouches. Like the other five queues, it
     * is a LinkedList reached only through the synchronized poll and queue methods, so the UI and
     * render threads never change it at the same time.
     */
    public Queue<TouchEvent>    touchQueue;
    /**
     * Decoded non-JPEG images. uploadBitmap takes one per frame, tiles it into textures and
     * recycles it, so a bitmap must not be drawn or reused after it is queued.
     */
    public Queue<Bitmap>        bitmapQueue;
    /**
     * JPEG file paths. splitImageFromPath takes one per frame and has the native side read the
     * file at the current static scale.
     */
    public Queue<String>        pathQueue;
    /**
     * Commands built by button handlers and dialogs. processCommands runs every queued command
     * within a single frame.
     */
    public Queue<Command>       commandQueue;
    /**
     * saveToFile adds 1 here after writing an image; pollResult reads it.
     */
    public Queue<Integer>       resultQueue;
    /**
     * processCommands adds 1 here when OnGoSelected returns false for a GO command; pollGoResult
     * reads it.
     */
    public Queue<Integer>       goResultQueue;
    /**
     * Decoded bitmap of a non-JPEG image. The same object is queued for upload, and once the
     * renderer recycles it, applyScaleAndReload has to decode a new one.
     */
    public Bitmap               previewBitmap;
    /**
     * EXIF data of the last processed path, or null when ExifInterface could not read it.
     */
    public ExifInterface        exif;
    public BitmapFactory.Options previewOptions;

    /**
     * Recreated on demand by startPolling, because stopPolling cancels it and a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    public Timer                pollTimer;
    /**
     * Set to true by showProgress together with busy. clearBusy does not reset it.
     */
    public boolean              processing;
    /**
     * apk path that verifyInstalledCopy recorded for the last matching installed package.
     */
    public String               installedPath;
    /**
     * True from showProgress until clearBusy. While it is true, onTouch queues nothing, so no
     * stroke reaches the native side during queued work.
     */
    public boolean              busy;
    /**
     * Wall-clock time of the previous frame. initControls seeds it, so the first stepAnimation
     * delta is measured from setup rather than from the epoch.
     */
    public static long          lastFrameTime              = 0;
    /**
     * initControls sets it to 1 when TouchRetouchLib.init returns 1 or 2; any other result leaves
     * it at 0.
     */
    public static int           initStatus                 = 0;
    /**
     * 401 when the bounds pass reports image/jpeg, 402 for any other type. applyScaleAndReload
     * takes the path route for 401 and the bitmap route for 402.
     */
    public static int           fileType;
    /**
     * A single 512 x 512 int buffer, allocated in onCreate and reused for every tile. uploadTiles
     * copies bitmap rows with a stride of 512, so the tile size has to stay 512.
     */
    public static IntBuffer     pixelBuffer;
    /**
     * Folder under external storage for saved images. LOG_TAG is the same string, so saveImage's
     * picturePath and its folder name the same directory.
     */
    public static String        FOLDER_NAME                = "Remove Objects";
    public static String        APP_TITLE                  = "Remove Unwanted Content";
    /**
     * Time of the last pointer release handled by onTouch, used to detect two releases within 500
     * ms.
     */
    public static long          lastTouchTime;
    /**
     * Set once an image has been handed to the native side by uploadBitmap or splitImageFromPath.
     */
    public boolean              dirty                      = false;
    /**
     * Set when the quit menu finds unsaved changes and shows the save-on-quit dialog.
     */
    public boolean              quitPending                = false;
    /**
     * Created in initControls with this activity as its callback; results arrive in
     * onImportSuccess or onImportError.
     */
    public ImageImporter        imageLoader;
    /**
     * Set by decodeWithRetry after an OutOfMemoryError and cleared for each new image in
     * processImagePath. While it is true, buildResolutionOptions starts its list with the
     * undivided size labelled highest instead of the full-size entry.
     */
    public boolean              lowMemoryMode              = false;
    /**
     * Set when animatePanelsOut starts sliding the added panel out.
     */
    public boolean              animatingAddedPanel        = false;
    /**
     * Reset to false in onStart. While it is true, every ACTION_DOWN sets the native brush size to
     * 140.
     */
    public boolean              seekBarHidden              = false;
    /**
     * Pointer count of the previous accepted touch event; onTouch reacts only when the count
     * changes.
     */
    public int                  pointerCount               = 0;
    /**
     * R.id of the last chosen tool button, -1 until initControls sets it to BtnMove.
     * restoreLastTool re-applies it to the native side, and the seek bar listeners skip the size
     * preview for BtnClone and BtnMove.
     */
    public int                  lastTool                   = -1;
    /**
     * True while showZoomPanel has the zoom label shown; scheduleZoomHide sets it back to false.
     */
    public boolean              zoomVisible                = false;

    /**
     * Image rotation in degrees, taken from the import's orientation string and 0 when none is
     * given. rotationSteps turns it into quarter turns, and the value 90 makes uploadTiles rotate
     * each tile.
     */
    public static int           orientation;
    /**
     * Posted to the UI thread by redraw.
     */
    public Runnable             refreshRunnable            = new UiRefreshRunnable(this);

    /**
     * The Go button, kept for the zoominout animation that onCreate starts on it.
     */
    public RelativeLayout       goButton;
    /**
     * Created and loaded in initAds. When it has loaded, saving shows it instead of starting
     * Image_Edite directly.
     */
    public InterstitialAd interstitialAd;
    /**
     * Guards startPolling, so a second call does not schedule another PollTask on the running
     * timer.
     */
    public boolean              timerRunning               = false;
    public static final String  LOG_TAG                    = FOLDER_NAME;
    /**
     * Shared by the bounds pass in processImagePath and every later decode of the same image.
     * inSampleSize is reset to 1 per image, but decodeWithRetry and applyScaleAndReload multiply
     * it rather than set it, so changes compound. For example, level 1 chosen after one
     * out-of-memory retry turns 2 into 4.
     */
    public static BitmapFactory.Options decodeOptions;
    /**
     * Divisor for JPEG loading: 1, 2, 4 or 8. It is passed to splitImage3, and splitImageFromPath
     * divides imageWidth and imageHeight by it.
     */
    public static int           scale;
    /**
     * Current unrotated image height. It comes from the decoder, is reduced by splitImageFromPath
     * and is overwritten by uploadTiles; the save and dialog code swap it with imageWidth for odd
     * quarter turns.
     */
    public static int           imageHeight;
    /**
     * Current unrotated image width, kept in step with imageHeight by the same code.
     */
    public static int           imageWidth;
    /**
     * Path of the image being edited; applyScaleAndReload reads it again when the user picks
     * another scale.
     */
    public static String        imagePath;
    /**
     * Absolute path that saveImage builds for the last save.
     */
    public static String        savedPath;
    public static String        GL_LOG_TAG                 = "MyTouchView";
    /**
     * Column count from the last uploadTiles call.
     */
    public static int           tileCols;
    /**
     * Row count from the last uploadTiles call.
     */
    public static int           tileRows;
    /**
     * Set once the default scale has been applied to a new image.
     */
    public static boolean       imageDecoded               = false;
    public static float         zoomLevel                  = 0;
    /**
     * Records which toggle last opened a panel: 3 from selectCloneBrush, 1 or 2 from Settings.
     * Pressing the same control again while its panel is shown and activeTool matches hides the
     * panel instead.
     */
    public static int           activeTool                 = 0;
    /**
     * Name of the file being edited. saveImage replaces it with the generated name that saveToFile
     * then writes to.
     */
    public String               fileName;
    /**
     * Cleared before the default scale is applied to a new image.
     */
    public boolean              scalePending;

    /**
     * Discards any pending EGL errors by calling eglGetError until it returns EGL_SUCCESS; nothing
     * is logged or thrown.
     */
    public static void checkEglError(String prompt, EGL10 egl) {
        while (egl.eglGetError() != EGL10.EGL_SUCCESS) {
        }
    }

    /**
     * Context factory installed by initControls. It asks EGL for a client-version-2 context that
     * shares with no other context.
     */
    private static class EglContextFactory implements GLSurfaceView.EGLContextFactory {
        /**
         * Attribute key for the client version, kept here because EGL10 has no named constant for
         * it.
         */
        public static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        /**
         * Pending errors are drained before and after eglCreateContext. A failed create returns
         * EGL_NO_CONTEXT to GLSurfaceView rather than throwing here.
         */
        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            Logger.log(GL_LOG_TAG, "creating OpenGL ES 2.0 context");
            checkEglError("Before eglCreateContext", egl);
            // Key-value pairs terminated by EGL_NONE, requesting client version 2.
            int[] attrib_list = { EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
            EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
            checkEglError("After eglCreateContext", egl);
            return context;
        }

        /**
         * Counterpart called when GLSurfaceView releases the context, for example when the view is
         * paused.
         */
        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    /**
     * Two-step chooser: eglChooseConfig filters by the minimums in configSpec, then
     * chooseMatchingConfig keeps the first candidate whose colour sizes match exactly.
     */
    private static class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {
        /**
         * initControls passes 8, 8, 8, 8 for the colour and alpha bits and 0 for depth and
         * stencil.
         */
        public EglConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
            redSize = r;
            greenSize = g;
            blueSize = b;
            alphaSize = a;
            depthSize = depth;
            stencilSize = stencil;
        }

        /**
         * The first eglChooseConfig call passes a null array only to count matches in num_config;
         * the second fills an array of that size. No match at all throws IllegalArgumentException,
         * while a non-empty list without an exact colour match makes this return null.
         */
        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] num_config = new int[1];
            egl.eglChooseConfig(display, configSpec, null, 0, num_config);

            int numConfigs = num_config[0];

            if (numConfigs <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }

            EGLConfig[] configs = new EGLConfig[numConfigs];
            egl.eglChooseConfig(display, configSpec, configs, numConfigs, num_config);
            return chooseMatchingConfig(egl, display, configs);
        }

        // First config with enough depth/stencil and the exact requested color sizes
        public EGLConfig chooseMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
            // With the 8, 8, 8, 8, 0, 0 request, every depth and stencil size passes. A config
            // reporting 8, 8, 8, 0 is skipped because alpha must equal 8. Configs are tried in the
            // order EGL returned them.
            for (EGLConfig config : configs) {
                int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
                int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
                if ((d >= depthSize) && (s >= stencilSize)) {
                    int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                    int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                    int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                    int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
                    if ((r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {
                        return config;
                    }
                }
            }
            return null;
        }

        /**
         * Reads one attribute into the shared one-element value array and returns defaultValue (0
         * in every call here) when the query fails. Because the array is shared, two concurrent
         * calls would overwrite each other's result.
         */
        public final int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {

            if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
                return value[0];
            }
            return defaultValue;
        }

        public int[] value = new int[1];
        public int   redSize;
        public int   greenSize;
        public int   blueSize;
        public int   alphaSize;
        public int   depthSize;
        public int   stencilSize;

        public static int   EGL_OPENGL_ES2_BIT = 4;

        /**
         * Minimums handed to eglChooseConfig: at least 4 bits per colour channel and ES 2
         * renderable. Exact sizes are checked afterwards in chooseMatchingConfig.
         */
        public static int[] configSpec         = { EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };
    }

    /**
     * Renderer that GLSurfaceView runs on its own thread. It creates every texture in this class
     * and drains the activity's bitmap, path, command and touch queues.
     */
    private class GlRenderer implements GLSurfaceView.Renderer {

        public TouchRetouchActivity activity;
        /**
         * Origin of the last tile copied by the unrotated branch of uploadTiles.
         */
        public int                  startX;
        public int                  startY;

        public GlRenderer(TouchRetouchActivity activity) {
            this.activity = activity;
        }

        /**
         * Media scanner client for one saved file: it connects in the constructor, scans once
         * connected and disconnects when the scan completes.
         */
        class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient
        {
            public File                   file;
            public MediaScannerConnection scanner;

            public ScanClient(Context context, File file)
            {
                this.file = file;
                scanner = new MediaScannerConnection(context, this);
                scanner.connect();
            }

            @Override
            public void onMediaScannerConnected()
            {
                // A null MIME type lets the scanner work out the type from the file itself.
                scanner.scanFile(file.getAbsolutePath(), null);
            }

            @Override
            public void onScanCompleted(String path, Uri uri)
            {
                scanner.disconnect();
            }

        }

        /**
         * Drains the whole command queue within one frame. Each recognised command is followed by
         * clearBusy; unknown types, including the default type 0, reach continue and skip it. A GO
         * whose OnGoSelected returns false also pushes 1 onto goResultQueue.
         */
        public final void processCommands() {
            Command command;
            while ((command = activity.pollCommand()) != null) {
                switch (command.type) {
                case Command.GO:
                    if (!TouchRetouchLib.OnGoSelected()) {
                        activity.queueGoResult(new Integer(1));
                    }
                    break;
                case Command.UNDO:
                    TouchRetouchLib.OnUndoSelected();
                    break;
                case Command.REDO:
                    TouchRetouchLib.OnRedoSelected();
                    break;
                case Command.CLEAR_ALL:
                    TouchRetouchLib.OnClearAllSelected();
                    break;
                // saveToFile and shareImage call clearBusy themselves, and the call after the
                // switch repeats it.
                case Command.SAVE_TO_FILE:
                    saveToFile();
                    break;
                case Command.SHARE_IMAGE:
                    shareImage();
                    break;
                default:
                    continue;
                }
                activity.clearBusy();
            }
        }

        // Passes touches to the native side, thinning out runs of consecutive move events
        public final void processTouches() {
            // Worked example: in one frame with 40 queued moves followed by an up, move 1 is sent
            // as the first event, moves 15 and 30 as multiples of 15, move 40 because the next
            // event is not a move, and the up because it is not a move. Moves 2 to 14, 16 to 29
            // and 31 to 39 are dropped. Non-move events are never dropped, and eventCount starts
            // again at zero each frame.
            TouchEvent current = activity.pollTouch();
            int eventCount = 0;
            while (current != null) {
                // Peeking one event ahead lets the last move of each run through, so the final
                // position of a drag is always sent.
                TouchEvent next = activity.pollTouch();
                eventCount++;
                if (eventCount < 2 || eventCount % 15 == 0 || current.action != MotionEvent.ACTION_MOVE || next == null
                        || next.action != MotionEvent.ACTION_MOVE) {
                    TouchRetouchLib.nativeTouch(current.x, current.y, current.action, current.pointerId);
                }
                current = next;
            }
        }

        /**
         * Takes at most one bitmap per frame. The bitmap is recycled right after tiling, which is
         * why applyScaleAndReload checks isRecycled before queueing previewBitmap again.
         */
        public final void uploadBitmap(GL10 glSurface) {
            Bitmap bitmap = activity.pollBitmap();
            if (bitmap != null) {
                // 512 must equal the side of pixelBuffer and the getPixels stride used in
                // uploadTiles.
                uploadTiles(glSurface, bitmap, 512);
                bitmap.recycle();
                activity.clearBusy();
                activity.dirty = true;
            }
        }

        /**
         * Takes at most one path per frame. imageWidth and imageHeight, set by the bounds pass,
         * are divided by scale and rounded up: 4001 x 3000 at scale 2 becomes 2001 x 1500. The
         * native call receives the same scale and orientation / 90, so an orientation of 90 gives
         * one quarter turn.
         */
        public final void splitImageFromPath(GL10 glSurface) {
            String path = activity.pollPath();
            if (path != null) {
                Logger.log(LOG_TAG, "orient = " + orientation);
                Logger.log(LOG_TAG, "scale = " + scale);

                // From here on these fields hold the reduced size, which saveToFile,
                // createShareFile and buildResolutionOptions use.
                imageWidth = ceilDiv(imageWidth, scale);
                imageHeight = ceilDiv(imageHeight, scale);

                int steps = rotationSteps(orientation);

                Logger.log(LOG_TAG, "GetOrientation");

                TouchRetouchLib.splitImage3(path, scale, steps);

                activity.clearBusy();
                activity.dirty = true;
            }
        }

        /**
         * Passes the seconds elapsed since the previous frame: a 16 ms gap gives 0.016.
         * lastFrameTime is static and updated before the call, so each frame measures from the one
         * before it.
         */
        public final void stepAnimation() {
            long curTime = System.currentTimeMillis();
            long dif = curTime - lastFrameTime;
            lastFrameTime = curTime;
            TouchRetouchLib.step((float) (dif / 1000.0));
        }

        /**
         * Creates one 2D texture with repeat wrapping and uploads buf as width x height RGBA
         * bytes. The second MIN_FILTER call replaces the first, leaving LINEAR_MIPMAP_LINEAR. The
         * channel swap rewrites buf in place, so a caller that reuses the buffer gets the swapped
         * pixels back.
         */
        public int createTexture(GL10 glSurface, IntBuffer buf, int width, int height) {
            int[] texture = new int[1];
            glSurface.glGenTextures(1, texture, 0);
            int textureId = texture[0];
            glSurface.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            glSurface.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR_MIPMAP_NEAREST);
            glSurface.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR_MIPMAP_LINEAR);
            glSurface.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
            glSurface.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
            // Swap the red and blue channels of every pixel for GL_RGBA upload
            for (int i = 0; i < buf.array().length; i++) {
                // Worked example: getPixels yields 0xFF112233 for alpha FF, red 11, green 22 and
                // blue 33, and the swap turns it into 0xFF332211. Whatever their names say, the
                // variables called blue and red hold bits 16 to 23 and bits 0 to 7. The loop
                // covers the whole backing array, not just width x height.
                int pix = buf.get(i);
                int alpha = (pix >>> 24) & 0xFF;
                int blue = (pix >>> 16) & 0xFF;
                int green = (pix >>> 8) & 0xFF;
                int red = pix & 0xFF;

                pix = (alpha << 24) | (red << 16) | (green << 8) | blue;
                buf.put(i, pix);
            }

            glSurface.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buf);
            return textureId;
        }

        // Rotates a square size x size pixel block in place by a quarter turn
        public final void rotateSquare(IntBuffer buf, int size) {
            // Each (i, j) in the top-left quarter starts a four-cell cycle in which cell (i, j)
            // receives the value from row size-1-j, column i. That is a clockwise quarter turn
            // with rows running downward: for size 2, cells a b / c d become c a / d b. size must
            // be even, and the buffer must be array-backed and at least size x size long.
            for (int i = 0; i < size / 2; i++) {
                for (int j = 0; j < size / 2; j++) {
                    int idx1 = i * size + j;
                    int idx2 = j * size + size - 1 - i;
                    int idx3 = (size - 1 - i) * size + size - 1 - j;
                    int idx4 = (size - 1 - j) * size + i;
                    int temp = buf.array()[idx1];
                    buf.array()[idx1] = buf.array()[idx4];
                    buf.array()[idx4] = buf.array()[idx3];
                    buf.array()[idx3] = buf.array()[idx2];
                    buf.array()[idx2] = temp;
                }
            }

        }

        // Splits the bitmap into tiles that overlap by one pixel and uploads each one as a texture
        public void uploadTiles(GL10 glSurface, Bitmap bitmap, int tileSize) {
            // Worked numbers: tiles step by tileSize - 1 = 511. A width of 1200 gives 1200 / 511 =
            // 2 columns plus 1 for the remainder 178, so three columns start at 0, 511 and 1022.
            // The last one is 512 - (3 x 511 - 1200 + 1) = 178 wide and ends at 1200. A width of
            // 1022 divides exactly and gives two columns, the second 511 wide.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            // The static image size is overwritten with the size of the bitmap being tiled.
            imageWidth = width;
            imageHeight = height;

            tileCols = width % (tileSize - 1) > 0 ? width / (tileSize - 1) + 1 : width / (tileSize - 1);
            tileRows = height % (tileSize - 1) > 0 ? height / (tileSize - 1) + 1 : height / (tileSize - 1);
            int[] texIds = new int[tileCols * tileRows];
            // The single pixelBuffer is reused for every tile, so each tile is copied, converted
            // and uploaded before the next one is read.
            IntBuffer buf = pixelBuffer;
            // Rotated branch: tiles are taken column by column, bottom row first, and each one is
            // turned a quarter turn before upload. splitImage2 then receives height and width, and
            // rows and columns, swapped so that they describe the rotated picture.
            if (orientation == 90) {
                Logger.log(LOG_TAG, "Orientation is vertical!!!");
                // offset_y is the height of the short strip, which this branch places at the top
                // of the image. A height of 1200 gives 3 rows and offset_y = 512 - (1533 - 1200 +
                // 1) = 178: j = 0 covers y 0 to 177, j = 1 starts at 178 - 1 = 177, and j = 2
                // starts at 178 + 511 - 1 = 688 and ends at 1200. offset_x uses the same formula
                // for the width.
                int offset_y = tileSize - (tileRows * (tileSize - 1) - height + 1);
                int offset_x = tileSize - (tileCols * (tileSize - 1) - width + 1);
                int idx = 0;
                Logger.log(LOG_TAG, "offset_x = " + offset_x + ", offset_y = " + offset_y);

                for (int i = 0; i < tileCols; i++) {
                    for (int j = tileRows - 1; j >= 0; j--) {
                        int start_x = i * (tileSize - 1);
                        int start_y;
                        if (j == 0) {
                            start_y = 0;
                        }
                        else {
                            start_y = offset_y + (j - 1) * (tileSize - 1) - 1;
                        }

                        // For the short top strip (j = 0), buf_position is (512 - 178) x 512 in
                        // that example, which puts the strip's rows at the bottom of the 512
                        // block.
                        int buf_position = j == 0 ? (tileSize - offset_y) * tileSize : 0;
                        int draw_picture_size_x = (i + 1) * (tileSize - 1) >= width ? (tileSize - ((i + 1) * (tileSize - 1) - width + 1))
                                : tileSize;
                        int draw_picture_size_y = j == 0 ? offset_y : tileSize;
                        buf.clear();
                        Logger.log(LOG_TAG, "j = " + j + ", i = " + i + "width = " + width + "height = " + height);
                        Logger.log(LOG_TAG, "start_x = " + start_x + " start_y = " + start_y + " draw_picture_size_x = " + draw_picture_size_x
                                + " draw_picture_size_y = " + draw_picture_size_y);

                        // The first copy writes at offset 0 and the second, after clear(), writes
                        // at buf_position. For j > 0 both write the same rows. For j = 0 the
                        // second copy fills the bottom rows while the first copy stays in the top
                        // rows. The stride of 512 puts each bitmap row on its own 512-int row.
                        bitmap.getPixels(buf.array(), 0, 512, start_x, start_y, draw_picture_size_x, draw_picture_size_y);
                        buf.clear();
                        Logger.log(LOG_TAG, "start_x = " + start_x + " start_y = " + start_y + " draw_picture_size_x = " + draw_picture_size_x
                                + " draw_picture_size_y = " + draw_picture_size_y);
                        bitmap.getPixels(buf.array(), buf_position, 512, start_x, start_y, draw_picture_size_x, draw_picture_size_y);
                        // The block is rotated before createTexture, which then swaps the channels
                        // of the rotated data.
                        rotateSquare(buf, tileSize);
                        texIds[idx] = createTexture(glSurface, buf, tileSize, tileSize);
                        idx++;
                    }
                }
                TouchRetouchLib.splitImage2(texIds, height, width, tileRows, tileCols, tileSize);
            }
            else {
                // Unrotated branch: tiles go in row-major order into texIds[j + i x tileCols]. The
                // right column and the bottom row may be short, using the same size formula as the
                // widths above.
                for (int i = 0; i < tileRows; i++) {
                    for (int j = 0; j < tileCols; j++) {
                        startX = j * (tileSize - 1);
                        startY = i * (tileSize - 1);
                        int drawPictureSizeX = (j + 1) * (tileSize - 1) >= width ? (tileSize - ((j + 1) * (tileSize - 1) - width + 1))
                                : tileSize;
                        int drawPictureSizeY = (i + 1) * (tileSize - 1) >= height ? (tileSize - ((i + 1) * (tileSize - 1) - height + 1))
                                : tileSize;
                        buf.clear();
                        Logger.log(LOG_TAG, "start_x = " + startX + " start_y = " + startY + " draw_picture_size_x = " + drawPictureSizeX
                                + " draw_picture_size_y = " + drawPictureSizeY);
                        bitmap.getPixels(buf.array(), 0, 512, startX, startY, drawPictureSizeX, drawPictureSizeY);
                        texIds[j + i * tileCols] = createTexture(glSurface, buf, tileSize, tileSize);
                    }
                }
                // Hands the texture ids and the grid to the native side in width, height, columns,
                // rows order.
                TouchRetouchLib.splitImage2(texIds, width, height, tileCols, tileRows, tileSize);
            }
        }

        /**
         * Decodes the five brush masks and the clonesource drawable at ARGB_8888 and turns each
         * into a texture. It then passes the five mask ids, in order, and the source id to
         * setCloneTextures. The buffer is sized from the first mask and reused, so each later
         * drawable must have no more pixels than clonebrushmask00, or getPixels runs past the
         * array.
         */
        public final void loadCloneTextures(GL10 glSurface) {

            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.clonebrushmask00, opt);
            IntBuffer buf = IntBuffer.allocate(bmp.getWidth() * bmp.getHeight());
            bmp.getPixels(buf.array(), 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
            int tex00 = createTexture(glSurface, buf, bmp.getWidth(), bmp.getHeight());
            bmp.recycle();

            buf.clear();
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.clonebrushmask01, opt);
            bmp.getPixels(buf.array(), 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
            int tex01 = createTexture(glSurface, buf, bmp.getWidth(), bmp.getHeight());
            bmp.recycle();

            buf.clear();
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.clonebrushmask02, opt);
            bmp.getPixels(buf.array(), 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
            int tex02 = createTexture(glSurface, buf, bmp.getWidth(), bmp.getHeight());
            bmp.recycle();

            buf.clear();
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.clonebrushmask03, opt);
            bmp.getPixels(buf.array(), 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
            int tex03 = createTexture(glSurface, buf, bmp.getWidth(), bmp.getHeight());
            bmp.recycle();

            buf.clear();
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.clonebrushmask04, opt);
            bmp.getPixels(buf.array(), 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
            int tex04 = createTexture(glSurface, buf, bmp.getWidth(), bmp.getHeight());
            bmp.recycle();

            int[] tex_ids = new int[5];
            tex_ids[0] = tex00;
            tex_ids[1] = tex01;
            tex_ids[2] = tex02;
            tex_ids[3] = tex03;
            tex_ids[4] = tex04;

            buf.clear();
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.clonesource, opt);
            bmp.getPixels(buf.array(), 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
            int tex_id_full = createTexture(glSurface, buf, bmp.getWidth(), bmp.getHeight());
            bmp.recycle();

            TouchRetouchLib.setCloneTextures(tex_ids, tex_id_full);
        }

        /**
         * Reads six raw resources through Logger.readRawResource and hands each one to its native
         * loader. onSurfaceCreated calls this before initResources.
         */
        public void loadShaders() {
            TouchRetouchLib.loadResourcesDoubleTexFrag(Logger.readRawResource(R.raw.double_tex_frag, activity));

            TouchRetouchLib.loadResourcesDoubleTexVert(Logger.readRawResource(R.raw.double_tex_vert, activity));

            TouchRetouchLib.loadResourcesNoTexFrag(Logger.readRawResource(R.raw.no_tex_frag, activity));

            TouchRetouchLib.loadResourcesNoTexVert(Logger.readRawResource(R.raw.no_tex_vert, activity));

            TouchRetouchLib.loadResourcesSingleTexFrag(Logger.readRawResource(R.raw.single_tex_frag, activity));

            TouchRetouchLib.loadResourcesSingleTexVert(Logger.readRawResource(R.raw.single_tex_vert, activity));
        }

        /**
         * Work per frame, in order: one queued bitmap, one queued JPEG path, all commands, all
         * touches, then the animation step. A command queued together with a new image therefore
         * acts on that image. glClearColor only sets the colour; this method issues no glClear.
         */
        @Override
        public void onDrawFrame(GL10 glSurface) {
            glSurface.glClearColor(1.0f, 1.0f, 1.0f, 0.0f);
            uploadBitmap(glSurface);
            splitImageFromPath(glSurface);
            processCommands();
            processTouches();
            stepAnimation();
        }

        /**
         * Called after the surface is created and on every size change. It reads view heights from
         * the layout on the render thread, and getHeight returns 0 for a view that has not been
         * laid out yet.
         */
        @Override
        public void onSurfaceChanged(GL10 glSurface, int width, int height) {
            Logger.log(LOG_TAG, "Surface changed");

            TouchRetouchLib.surfaceChanged(activity.getWindowManager().getDefaultDisplay().getOrientation());
            Logger.log(LOG_TAG, "orientation = " + activity.getWindowManager().getDefaultDisplay().getOrientation());

            View topPanel = activity.findViewById(R.id.topPanel);
            View bottomPanel = activity.findViewById(R.id.bottomPanel);
            View mainScreenLayout = activity.findViewById(R.id.mainScreenLayout);
            // The display rotation, not the image rotation in degrees that the static orientation
            // field holds.
            int rotation = activity.getWindowManager().getDefaultDisplay().getOrientation();
            // For ROTATION_90 and ROTATION_270 the layout's width and height are passed swapped.
            switch (rotation) {
            case Surface.ROTATION_270:
                TouchRetouchLib.SetScreenSize(mainScreenLayout.getHeight(), mainScreenLayout.getWidth());
                break;
            case Surface.ROTATION_0:
                TouchRetouchLib.SetScreenSize(mainScreenLayout.getWidth(), mainScreenLayout.getHeight());
                break;
            case Surface.ROTATION_90:
                // For example, a 1920 x 1080 layout at this rotation is sent as 1080 x 1920.
                TouchRetouchLib.SetScreenSize(mainScreenLayout.getHeight(), mainScreenLayout.getWidth());
                break;
            case Surface.ROTATION_180:
                TouchRetouchLib.SetScreenSize(mainScreenLayout.getWidth(), mainScreenLayout.getHeight());
                break;
            }

            // The margins are refreshed from the panel heights measured now.
            TouchRetouchLib.SetMargins(topPanel.getHeight(), bottomPanel.getHeight());
        }

        /**
         * Called whenever GLSurfaceView creates a context, including after a pause that released
         * the old one. Shaders, screen margins, native resources and clone textures are set up
         * again in that order, then the hint preferences and the last tool are re-applied to the
         * native side.
         */
        @Override
        public void onSurfaceCreated(GL10 glSurface, EGLConfig config) {
            Logger.log(LOG_TAG, "Surface created");
            loadShaders();
            int topMargin = activity.findViewById(R.id.topPanel).getHeight();
            int bottomMargin = activity.findViewById(R.id.bottomPanel).getHeight();
            TouchRetouchLib.SetMargins(topMargin, bottomMargin);

            TouchRetouchLib.initResources(activity.getWindowManager().getDefaultDisplay().getOrientation());
            loadCloneTextures(glSurface);

            activity.applyHintSettings();
            activity.restoreLastTool();

        }

        /**
         * createShareFile writes the current image as share_t.jpg. An ACTION_SEND chooser then
         * offers it as image/jpeg through a file Uri, with text naming APP_TITLE and the package.
         * FLAG_ACTIVITY_NEW_TASK is set on the inner intent, and the chooser is started from the
         * activity.
         */
        public void shareImage() {
            File saveFile = createShareFile();

            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.setType("image/jpeg");
            Uri uri = Uri.fromFile(saveFile);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, APP_TITLE + " Created By : " + getPackageName());
            Logger.log(LOG_TAG, "Uri = " + uri.toString());
            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            activity.startActivity(Intent.createChooser(emailIntent, activity.getResources().getString(R.string.text_email_send_using)));
            // ImageSaved is reported as soon as the chooser is started, before any target has
            // received the file.
            TouchRetouchLib.ImageSaved();
            activity.clearBusy();
        }

        /**
         * Writes the current image under Logger.getSaveFolder() with the name saveImage stored in
         * fileName. Odd quarter turns swap the output size: a 4000 x 3000 image at orientation 90
         * or 270 is saved as 3000 x 4000.
         */
        public void saveToFile() {
            File saveFile = new File(Logger.getSaveFolder(), activity.fileName);
            Logger.log(LOG_TAG, "Saving to folder " + saveFile.getAbsolutePath());
            int steps = rotationSteps(orientation);
            int newWidth = (steps % 2) == 1 ? imageHeight : imageWidth;
            int newHeight = (steps % 2) == 1 ? imageWidth : imageHeight;
            Logger.log(LOG_TAG, "save image func");
            TouchRetouchLib.SaveImage(saveFile.getAbsolutePath(), newWidth, newHeight);

            Log.e(GL_LOG_TAG, "SaveImage: " + LOG_TAG);
            Logger.log(LOG_TAG, "before save func");
            // ScanClient registers the new file with the media scanner asynchronously; this method
            // does not wait for the scan.
            new ScanClient(activity, saveFile);

            // A 1 in resultQueue marks a finished save.
            activity.queueResult(new Integer(1));
            TouchRetouchLib.ImageSaved();
            activity.clearBusy();
        }
    }


    /**
     * Command queued by the UI thread for the GL thread: redo, undo, go, clear all, save and share.
     */
    public class Command {
        /**
         * Type codes matched by processCommands. Any other value, including the default type of 0,
         * is skipped there without calling clearBusy.
         */
        public static final int REDO             = 1;
        public static final int UNDO             = 2;
        public static final int GO               = 3;
        public static final int CLEAR_ALL        = 4;
        public static final int SAVE_TO_FILE     = 5;
        public static final int SHARE_IMAGE      = 6;

        public int              type             = 0;

        public Command(int type) {
            this.type = type;
        }
    }

    /**
     * One pointer of a MotionEvent: its coordinates truncated to whole pixels and its action as
     * returned by getAction, including any pointer-index bits.
     */
    private class TouchEvent {
        public int pointerId;
        public int action;
        public int x;
        public int y;

        public TouchEvent(int pointerId, int action, int x, int y) {
            this.pointerId = pointerId;
            this.action = action;
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Each queue has a synchronized poll and add pair that locks the activity, so the UI thread
     * adding and the render thread removing never overlap. poll returns null on an empty queue,
     * and that null ends the renderer's drain loops.
     */
    public synchronized Bitmap pollBitmap() {
        return bitmapQueue.poll();
    }

    public synchronized void queueBitmap(Bitmap element) {
        bitmapQueue.add(element);
    }

    public synchronized String pollPath() {
        return pathQueue.poll();
    }

    public synchronized void queuePath(String element) {
        pathQueue.add(element);
    }

    public synchronized Command pollCommand() {
        return commandQueue.poll();
    }

    public synchronized void queueCommand(Command element) {
        commandQueue.add(element);
    }

    public synchronized Integer pollResult() {
        return resultQueue.poll();
    }

    public synchronized void queueResult(Integer element) {
        resultQueue.add(element);
    }

    public synchronized Integer pollGoResult() {
        return goResultQueue.poll();
    }

    public synchronized void queueGoResult(Integer element) {
        goResultQueue.add(element);
    }

    public synchronized TouchEvent pollTouch() {
        return touchQueue.poll();
    }

    public synchronized void queueTouch(TouchEvent tevent) {
        touchQueue.add(tevent);
    }

    /**
     * Runs PollTask immediately and then every 200 ms. timerRunning blocks a second schedule, and
     * a new Timer is created when stopPolling has discarded the cancelled one.
     */
    public void startPolling() {
        if (!timerRunning) {
            if (pollTimer == null) {
                pollTimer = new Timer();
            }
            pollTimer.schedule(new PollTask(this), 0, 200);
            timerRunning = true;
        }
    }

    /**
     * Cancels and discards the timer, so the next startPolling builds a fresh one. Calling it
     * while polling is off does nothing.
     */
    public void stopPolling() {
        if (timerRunning && pollTimer != null) {
            pollTimer.cancel();
            pollTimer.purge();
            pollTimer = null;
            timerRunning = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.first_menu, menu);
        return true;
    }

    /**
     * Quit asks the native side whether there are unsaved changes. If there are, it shows the
     * save-on-quit dialog and sets quitPending; otherwise it finishes with RESULT_QUIT.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

        case R.id.menu_quit:
            if (TouchRetouchLib.NeedToSave()) {
                quitPending = true;
                showDialog(DIAG_SAVE_ON_QUIT);
            }
            else {
                setResult(RESULT_QUIT);
                finish();
            }
            return true;

        default:
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Disables the toolbar layouts and the clone and flip mode images. Each id must be a
     * RelativeLayout or an ImageView, as cast, or a ClassCastException follows. showProgress calls
     * this so the buttons stay inactive while queued work runs.
     */
    public final void disableButtons() {
        disableLayout(R.id.BtnOpenPicture);
        disableLayout(R.id.BtnUndo);
        disableLayout(R.id.BtnRedo);
        disableLayout(R.id.BtnLasso);
        disableLayout(R.id.BtnBrush);
        disableLayout(R.id.BtnQuickBrush);
        disableLayout(R.id.BtnMove);
        disableLayout(R.id.BtnErase);
        disableLayout(R.id.BtnGo);
        disableLayout(R.id.BtnClone);
        disableLayout(R.id.BtnSave);
        disableView(R.id.BtnClearAll);
        disableLayout(R.id.BtnCloneTarget);
        disableLayout(R.id.BtnCloneMode);
        disableLayout(R.id.BtnCloneFlip);
        disableView(R.id.BtnCloneMode1);
        disableView(R.id.BtnCloneMode2);
        disableView(R.id.BtnCloneMode3);
        disableView(R.id.BtnCloneMode4);
        disableView(R.id.BtnCloneMode5);
        disableView(R.id.BtnFlipMode1);
        disableView(R.id.BtnFlipMode2);
        disableView(R.id.BtnFlipMode3);
        disableView(R.id.BtnFlipMode4);
    }

    /**
     * Enables the same controls as disableButtons, plus the cloneModel and flipModel layouts.
     */
    public void enableButtons() {
        enableLayout(R.id.BtnOpenPicture);
        enableLayout(R.id.BtnUndo);
        enableLayout(R.id.BtnRedo);
        enableLayout(R.id.BtnLasso);
        enableLayout(R.id.BtnBrush);
        enableLayout(R.id.BtnQuickBrush);
        enableLayout(R.id.BtnMove);
        enableLayout(R.id.BtnErase);
        enableLayout(R.id.BtnGo);
        enableLayout(R.id.BtnClone);
        enableLayout(R.id.BtnSave);
        enableView(R.id.BtnClearAll);
        enableLayout(R.id.BtnCloneTarget);
        enableLayout(R.id.BtnCloneMode);
        enableLayout(R.id.BtnCloneFlip);
        enableLayout(R.id.cloneModel1);
        enableLayout(R.id.cloneModel2);
        enableLayout(R.id.cloneModel3);
        enableLayout(R.id.cloneModel4);
        enableLayout(R.id.cloneModel5);
        enableLayout(R.id.flipModel1);
        enableLayout(R.id.flipModel2);
        enableLayout(R.id.flipModel3);
        enableLayout(R.id.flipModel4);
        enableView(R.id.BtnCloneMode1);
        enableView(R.id.BtnCloneMode2);
        enableView(R.id.BtnCloneMode3);
        enableView(R.id.BtnCloneMode4);
        enableView(R.id.BtnCloneMode5);
        enableView(R.id.BtnFlipMode1);
        enableView(R.id.BtnFlipMode2);
        enableView(R.id.BtnFlipMode3);
        enableView(R.id.BtnFlipMode4);
    }

    /**
     * Loads a native banner ad for the placement string in R.string.fb_native_banner_2.
     * BannerAdListener receives the outcome together with the attributes object.
     */
    public void loadBannerAd() {
        NativeAdViewAttributes attributes = new NativeAdViewAttributes();
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.fb_native_banner_2));
        nativeBannerAd.setAdListener(new BannerAdListener(this, attributes, nativeBannerAd));
        nativeBannerAd.loadAd();
    }

    /**
     * RESULT_QUIT is the result code set when quitting with nothing to save. The two request codes
     * tag the share and photo-pick results in onActivityResult.
     */
    public static final int   RESULT_QUIT                = 1;
    public static final int   SELECT_PHOTO_REQUEST_CODE  = 301;
    public static final int   SHARE_REQUEST_CODE         = 604;

    /**
     * Dialog ids passed to showDialog and resolved by onCreateDialog.
     */
    public static final int   DIAG_CHOOSE_RESOLUTION     = 501;
    public static final int   DIAG_CHOOSE_OPEN_SOURCE    = 502;
    public static final int   DIAG_ERROR_CANT_SAVE       = 504;
    public static final int   DIAG_SUCCESS               = 505;
    public static final int   DIAG_SAVE_OPTIONS          = 506;
    public static final int   DIAG_SAVE_CHANGES          = 602;
    public static final int   DIAG_SAVE_ON_QUIT          = 603;

    public static final int   DIAG_BAD_APP               = 606;

    /**
     * Panel ids understood by findPanel. For any other value, showPanel and hidePanel do nothing
     * and isPanelShown returns false.
     */
    private final int         PANEL_CLONE_MODE           = 301;
    private final int         PANEL_FLIP_MODE            = 300;
    private final int         PANEL_ADDED                = 302;

    /**
     * Maps a button id to the drawable used as its panel icon. BtnBrush and BtnQuickBrush share
     * one, and unknown ids give 0.
     */
    public final int getIconResource(int id) {
        switch (id) {
        case R.id.BtnLasso:
            return R.drawable.lasso;
        case R.id.BtnBrush:
        case R.id.BtnQuickBrush:
            return R.drawable.brush;
        case R.id.BtnMove:
            return R.drawable.hand;
        case R.id.BtnErase:
            return R.drawable.erase;
        case R.id.BtnClone:
            return R.drawable.clone_stamp_ex;
        case R.id.BtnCloneMode1:
            return R.drawable.button_clone_mask0;
        case R.id.BtnCloneMode2:
            return R.drawable.button_clone_mask1;
        case R.id.BtnCloneMode3:
            return R.drawable.button_clone_mask2;
        case R.id.BtnCloneMode4:
            return R.drawable.button_clone_mask3;
        case R.id.BtnCloneMode5:
            return R.drawable.button_clone_mask4;
        case R.id.BtnFlipMode1:
            return R.drawable.button_flip_mode0;
        case R.id.BtnFlipMode2:
            return R.drawable.button_flip_mode1;
        case R.id.BtnFlipMode3:
            return R.drawable.button_flip_mode2;
        case R.id.BtnFlipMode4:
            return R.drawable.button_flip_mode3;
        default:
            return 0;
        }
    }

    /**
     * Combined height of the added and bottom panels. onTouch uses it to find the band at the
     * bottom of the screen.
     */
    public final int panelsHeight() {
        View bottomPanel = findViewById(R.id.bottomPanel);
        View addedPanel = findViewById(R.id.addedPanel);
        return addedPanel.getHeight() + bottomPanel.getHeight();
    }

    /**
     * Picks the label from size thresholds: 3000 gives quality_high, 1500 quality_medium and 750
     * quality_low. Sizes below 640 return null, a case buildResolutionOptions never reaches
     * because it calls this only for sizes of 640 or more.
     */
    public final String qualityLabel(int size) {
        int resource = -1;
        if (size >= 5120) {
            resource = R.string.quality_highest;
        }
        else if (size >= 2560) {
            resource = R.string.quality_high;
        }
        else if (size >= 1280) {
            resource = R.string.quality_medium;
        }
        else if (size >= 640) {
            resource = R.string.quality_low;
        }
        if (resource != -1) {
            return getString(resource);
        }
        return null;
    }

    /**
     * Worked example: a 3000 x 2000 image, not in low-memory mode, meets the 640, 1280 and 2560
     * thresholds, so optionCount is 3. Entry 0 is the full size (3000x2000), then the half, 1500,
     * is labelled medium (1500x1000) and the quarter, 750, low (750x500). The eighth, 375, is
     * below 640, so the list stops there. At most three divided sizes are tried, which fills the
     * four slots counted for an image of 5120 or more.
     */
    public final CharSequence[] buildResolutionOptions() {
        int maxSize = imageWidth > imageHeight ? imageWidth : imageHeight;
        CharSequence[] res = null;
        int orientForSave = rotationSteps(orientation);
        // For odd quarter turns, the labels show the saved orientation, with width and height
        // swapped.
        int checkWidth = ((orientForSave % 2) == 1) ? imageHeight : imageWidth;
        int checkHeight = ((orientForSave % 2) == 1) ? imageWidth : imageHeight;

        Logger.log(LOG_TAG, "bigSide = " + maxSize);
        Logger.log(LOG_TAG, "m_cur_image_width = " + imageWidth + " m_cur_image_height = " + imageHeight);
        int optionCount = maxSize >= 640 ? 1 : 0;
        if (maxSize >= 1280) {
            optionCount++;
        }
        if (maxSize >= 2560) {
            optionCount++;
        }
        if (maxSize >= 5120) {
            optionCount++;
        }
        // An image under 640 on both sides still gets one entry, the full size.
        if (optionCount == 0) {
            optionCount++;
        }
        Logger.log(LOG_TAG, "number of proposals = " + optionCount);
        res = new CharSequence[optionCount];
        // i is the next free slot, j the divisor of the next proposal
        int i = 1;
        int j = 2;
        // In low-memory mode the list starts at divisor 1, with the undivided size labelled
        // highest.
        if (!lowMemoryMode) {
            res[0] = getString(R.string.quality_original) + " (" + checkWidth + "x" + checkHeight + ")";
        }
        else {
            i = 0;
            j = 1;
        }
        if (ceilDiv(maxSize, j) >= 640) {
            if (lowMemoryMode) {
                res[i] = getString(R.string.quality_highest) + " (" + ceilDiv(checkWidth, j) + "x" + ceilDiv(checkHeight, j) + ")";
            }
            else {
                res[i] = qualityLabel(ceilDiv(maxSize, j)) + " (" + ceilDiv(checkWidth, j) + "x" + ceilDiv(checkHeight, j) + ")";
            }
            i++;
            j *= 2;
        }
        if (ceilDiv(maxSize, j) >= 640) {
            res[i] = qualityLabel(ceilDiv(maxSize, j)) + " (" + ceilDiv(checkWidth, j) + "x" + ceilDiv(checkHeight, j) + ")";
            i++;
            j *= 2;
        }
        if (ceilDiv(maxSize, j) >= 640) {
            res[i] = qualityLabel(ceilDiv(maxSize, j)) + " (" + ceilDiv(checkWidth, j) + "x" + ceilDiv(checkHeight, j) + ")";
        }
        return res;
    }

    /**
     * Division that rounds up, for non-negative a and positive b: ceilDiv(3001, 2) = 1501 and
     * ceilDiv(3000, 2) = 1500. a + b - 1 overflows int when a is close to Integer.MAX_VALUE.
     */
    public static int ceilDiv(int a, int b)
    {
        return (a + b - 1) / b;
    }

    /**
     * Hides the flip and clone panels at once. When the clone tool was chosen last, it slides the
     * added panel down by its own height over 300 ms. Without multitouch, it also slides the zoom
     * panel right and marks it invisible.
     */
    public void animatePanelsOut(boolean hide) {

        View btnZoomPanel = findViewById(R.id.zoomPanel);
        View addedPanel = findViewById(R.id.addedPanel);
        View flipPanel = findViewById(R.id.flipModePanel);
        View clonePanel = findViewById(R.id.cloneModePanel);
        flipPanel.setVisibility(View.INVISIBLE);
        clonePanel.setVisibility(View.INVISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        if (lastTool == R.id.BtnClone) {
            animatingAddedPanel = true;
            addedPanel.startAnimation(animation);
        }
        if (!hasMultitouch) {
            multitouchAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            multitouchAnimation.setDuration(300);
            btnZoomPanel.startAnimation(multitouchAnimation);
            btnZoomPanel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true only for a known panel id whose view is VISIBLE; INVISIBLE and GONE both count
     * as hidden.
     */
    public final boolean isPanelShown(int panelId) {
        View p = findPanel(panelId);
        if (p != null) {
            return p.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    /**
     * Uses GONE, so a hidden panel also gives up its layout space.
     */
    public final void hidePanel(int panelId) {
        View p = findPanel(panelId);
        if (p != null) {
            p.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the private panel ids to their views and returns null for any other value.
     */
    public final View findPanel(int panelId) {
        switch (panelId) {
        case PANEL_FLIP_MODE:
            return findViewById(R.id.flipModePanel);
        case PANEL_CLONE_MODE:
            return findViewById(R.id.cloneModePanel);
        case PANEL_ADDED:
            return findViewById(R.id.addedPanel);
        default:
            return null;
        }
    }

    public final void showPanel(int panelId) {
        View p = findPanel(panelId);
        if (p != null) {
            p.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only when the preview is INVISIBLE, not when it is GONE or already visible. It shows
     * the preview and posts HideBrushLayoutRunnable to run 300 ms later on the calling thread's
     * looper.
     */
    public final void showBrushSizeLayout() {
        View layout = findViewById(R.id.BrushSizeLayout);
        if (layout.getVisibility() == View.INVISIBLE) {
            layout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new HideBrushLayoutRunnable(this), 300);
        }
    }

    /**
     * Both ids must name RelativeLayouts for the casts to succeed.
     */
    public void setUndoRedoEnabled(boolean undoEnabled, boolean redoEnabled) {
        ((RelativeLayout) findViewById(R.id.BtnUndo)).setEnabled(undoEnabled);
        ((RelativeLayout) findViewById(R.id.BtnRedo)).setEnabled(redoEnabled);
    }

    /**
     * Shows the progress overlay, sets busy and processing, and disables the buttons. clearBusy
     * resets only busy and leaves the overlay, processing and the buttons as they are.
     */
    public void showProgress() {
        findViewById(R.id.progressbarlay).setVisibility(View.VISIBLE);
        findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        busy = true;
        processing = true;
        disableButtons();
    }

    /**
     * Called from both the UI and render threads. It clears only the flag that onTouch checks.
     */
    public void clearBusy() {
        busy = false;
    }

    /**
     * Raw seek bar progress, without the +2 offset and the cap that onProgressChanged applies
     * before SetBrushSize.
     */
    public final int currentBrushSize() {
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
        return seekBar.getProgress();
    }

    // Click listeners
    public final void openPicture() {
        // Closes the three option panels, then launches the picker.
        hidePanel(PANEL_ADDED);
        hidePanel(PANEL_CLONE_MODE);
        hidePanel(PANEL_FLIP_MODE);
        pickImage();
    }

    /**
     * busy stays set until the render thread has run CLEAR_ALL and called clearBusy.
     */
    public final void clearAll() {
        showProgress();
        queueCommand(new Command(Command.CLEAR_ALL));
    }

    /**
     * Compares v by identity with each known view in turn and runs the first match; views not
     * listed do nothing. The cloneModel and flipModel layouts map to the matching BtnCloneMode and
     * BtnFlipMode ids.
     */
    @Override
    public void onClick(View v) {
        if (v == findViewById(R.id.BtnOpenPicture)) {
            openPicture();
        }
        else if (v == findViewById(R.id.BtnUndo)) {
            undo();
        }
        else if (v == findViewById(R.id.BtnRedo)) {
            redo();
        }
        else if (v == findViewById(R.id.BtnLasso)) {
            selectLasso();
        }
        else if (v == findViewById(R.id.BtnBrush)) {
            selectRemovalBrush();
        }
        else if (v == findViewById(R.id.BtnQuickBrush)) {
            selectQuickBrush();
        }
        else if (v == findViewById(R.id.BtnMove)) {
            selectMoveTool(true);
        }
        else if (v == findViewById(R.id.BtnErase)) {
            selectEraser();
        }
        else if (v == findViewById(R.id.BtnGo)) {
            runGo();

        }
        else if (v == findViewById(R.id.BtnClone)) {
            selectCloneBrush();

        }
        else if (v == findViewById(R.id.BtnSave)) {
            onSaveRequested(true);
        }
        else if (v == findViewById(R.id.BtnClearAll)) {
            clearAll();

        }
        else if (v == findViewById(R.id.BtnCloneTarget)) {
            selectCloneTarget();
        }
        else if (v == findViewById(R.id.BtnCloneMode)) {
            selectCloneHardness();
        }
        else if (v == findViewById(R.id.BtnCloneFlip)) {
            selectCloneMirroring();
        }
        else if (v == findViewById(R.id.cloneModel1)) {
            selectCloneMode(R.id.BtnCloneMode1);
        }
        else if (v == findViewById(R.id.cloneModel2)) {
            selectCloneMode(R.id.BtnCloneMode2);
        }
        else if (v == findViewById(R.id.cloneModel3)) {
            selectCloneMode(R.id.BtnCloneMode3);
        }
        else if (v == findViewById(R.id.cloneModel4)) {
            selectCloneMode(R.id.BtnCloneMode4);
        }
        else if (v == findViewById(R.id.cloneModel5)) {
            selectCloneMode(R.id.BtnCloneMode5);
        }
        else if (v == findViewById(R.id.flipModel1)) {
            selectFlipMode(R.id.BtnFlipMode1);
        }
        else if (v == findViewById(R.id.flipModel2)) {
            selectFlipMode(R.id.BtnFlipMode2);
        }
        else if (v == findViewById(R.id.flipModel3)) {
            selectFlipMode(R.id.BtnFlipMode3);
        }
        else if (v == findViewById(R.id.flipModel4)) {
            selectFlipMode(R.id.BtnFlipMode4);
        }
        else if (v == findViewById(R.id.BtnZoomPlus)) {
            zoomPicture(true);
        }
        else if (v == findViewById(R.id.BtnZoomMinus)) {
            zoomPicture(false);
        }

    }

    /**
     * Zooms one step natively, shows the zoom label with the new percentage and schedules its
     * hiding.
     */
    public final void zoomPicture(boolean zoomIn) {
        TouchRetouchLib.ZoomPicture(zoomIn);
        showZoomPanel();
        drawZoomValue(TouchRetouchLib.GetZoom());
        scheduleZoomHide();
    }


    /**
     * Puts the icon for buttonId on the image viewId and tints it with the accent colour.
     */
    public final void setPanelBackground(int viewId, int buttonId) {
        ImageView img = (ImageView) findViewById(viewId);
        setTintedBackground(img, getIconResource(buttonId));
    }

    /**
     * Used by selectCloneBrush when it opens the added panel.
     */
    public final void showCloneButtons() {
        findViewById(R.id.BtnCloneTarget).setVisibility(View.VISIBLE);
        findViewById(R.id.BtnCloneMode).setVisibility(View.VISIBLE);
        findViewById(R.id.BtnCloneFlip).setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE for Clear All and the three clone controls, so they free their space in the panel.
     */
    public final void hideCloneControls() {
        findViewById(R.id.BtnClearAll).setVisibility(View.GONE);
        findViewById(R.id.BtnCloneTarget).setVisibility(View.GONE);
        findViewById(R.id.BtnCloneMode).setVisibility(View.GONE);
        findViewById(R.id.BtnCloneFlip).setVisibility(View.GONE);
    }

    public final void showClearAll() {
        findViewById(R.id.BtnClearAll).setVisibility(View.VISIBLE);
    }

    /**
     * Closes the option panels, then saves and shows the interstitial or opens Image_Edite through
     * saveAndOpenEditor.
     */
    public void onSaveRequested(boolean b) {
        hidePanel(PANEL_ADDED);
        hidePanel(PANEL_CLONE_MODE);
        hidePanel(PANEL_FLIP_MODE);
        saveAndOpenEditor();
    }

    /**
     * Resets every toolbar icon to white and highlights only the flip label. It then stores
     * OBJECT_CLONE_MIRRORING, so the next Settings press toggles the flip panel. It does not
     * change the native tool or lastTool.
     */
    public final void selectCloneMirroring() {
        int color = getResources().getColor(R.color.white);
        tintImage((ImageView) findViewById(R.id.imgLasso), color);
        tintImage((ImageView) findViewById(R.id.imgBrush), color);
        tintImage((ImageView) findViewById(R.id.imgClone), color);
        tintImage((ImageView) findViewById(R.id.imgMove), color);
        tintImage((ImageView) findViewById(R.id.imgEraser), color);
        tintImage((ImageView) findViewById(R.id.imgLoad), color);
        tintImage((ImageView) findViewById(R.id.imgUndo), color);
        tintImage((ImageView) findViewById(R.id.imgRedo), color);
        tintImage((ImageView) findViewById(R.id.imgSave), color);
        tintImage((ImageView) findViewById(R.id.imgRemovalSettings), color);
        tintImage((ImageView) findViewById(R.id.imgCloneBrush), color);
        tintImage((ImageView) findViewById(R.id.imgCloneFlip), color);
        tintImage((ImageView) findViewById(R.id.imgCloneMode), color);

        ((TextView) findViewById(R.id.txtCLoneBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtCloneMode)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtCloneFlip)).setTextColor(getResources().getColor(R.color.colorAccent));
        ((TextView) findViewById(R.id.txtRemovalSettings)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtLasso)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtQuickBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtClone)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtMove)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtLoad)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtUndo)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtRedo)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtEraser)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtSave)).setTextColor(getResources().getColor(R.color.white));

        // apply writes to disk asynchronously, but the in-memory value that onTouch and Settings
        // read changes at once.
        SharedPreferences settings = getSharedPreferences("WIPE_OUT", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("OBJECT_SELECT", "OBJECT_CLONE_MIRRORING");
        editor.apply();

        hidePanel(PANEL_FLIP_MODE);
        hidePanel(PANEL_CLONE_MODE);
        hidePanel(PANEL_ADDED);

    }

    /**
     * Closes every panel, highlights the mode label and stores OBJECT_CLONE_HARDNESS, so the next
     * Settings press toggles the clone mode panel.
     */
    public final void selectCloneHardness() {

        hidePanel(PANEL_FLIP_MODE);
        hidePanel(PANEL_CLONE_MODE);
        hidePanel(PANEL_ADDED);

        int color = getResources().getColor(R.color.white);
        tintImage((ImageView) findViewById(R.id.imgLasso), color);
        tintImage((ImageView) findViewById(R.id.imgBrush), color);
        tintImage((ImageView) findViewById(R.id.imgClone), color);
        tintImage((ImageView) findViewById(R.id.imgMove), color);
        tintImage((ImageView) findViewById(R.id.imgEraser), color);
        tintImage((ImageView) findViewById(R.id.imgLoad), color);
        tintImage((ImageView) findViewById(R.id.imgUndo), color);
        tintImage((ImageView) findViewById(R.id.imgRedo), color);
        tintImage((ImageView) findViewById(R.id.imgSave), color);
        tintImage((ImageView) findViewById(R.id.imgRemovalSettings), color);
        tintImage((ImageView) findViewById(R.id.imgCloneBrush), color);
        tintImage((ImageView) findViewById(R.id.imgCloneFlip), color);
        tintImage((ImageView) findViewById(R.id.imgCloneMode), color);

        ((TextView) findViewById(R.id.txtCLoneBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtCloneMode)).setTextColor(getResources().getColor(R.color.colorAccent));
        ((TextView) findViewById(R.id.txtCloneFlip)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtRemovalSettings)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtLasso)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtQuickBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtClone)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtMove)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtLoad)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtUndo)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtRedo)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtEraser)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtSave)).setTextColor(getResources().getColor(R.color.white));

        SharedPreferences settings = getSharedPreferences("WIPE_OUT", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("OBJECT_SELECT", "OBJECT_CLONE_HARDNESS");
        editor.apply();

    }

    /**
     * Uses the same highlighting and the same OBJECT_CLONE_BRUSH value as selectCloneBrush, and
     * sets native tool 5 with the raw progress. It leaves PANEL_ADDED, lastTool and the brush
     * preview unchanged.
     */
    public final void selectCloneTarget() {

        int color = getResources().getColor(R.color.white);
        tintImage((ImageView) findViewById(R.id.imgLasso), color);
        tintImage((ImageView) findViewById(R.id.imgBrush), color);
        tintImage((ImageView) findViewById(R.id.imgClone), color);
        tintImage((ImageView) findViewById(R.id.imgMove), color);
        tintImage((ImageView) findViewById(R.id.imgEraser), color);
        tintImage((ImageView) findViewById(R.id.imgLoad), color);
        tintImage((ImageView) findViewById(R.id.imgUndo), color);
        tintImage((ImageView) findViewById(R.id.imgRedo), color);
        tintImage((ImageView) findViewById(R.id.imgSave), color);
        tintImage((ImageView) findViewById(R.id.imgRemovalSettings), color);
        tintImage((ImageView) findViewById(R.id.imgCloneBrush), color);
        tintImage((ImageView) findViewById(R.id.imgCloneFlip), color);
        tintImage((ImageView) findViewById(R.id.imgCloneMode), color);

        ((TextView) findViewById(R.id.txtCLoneBrush)).setTextColor(getResources().getColor(R.color.colorAccent));
        ((TextView) findViewById(R.id.txtCloneMode)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtCloneFlip)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtRemovalSettings)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtLasso)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtQuickBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtClone)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtMove)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtLoad)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtUndo)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtRedo)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtEraser)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtSave)).setTextColor(getResources().getColor(R.color.white));

        SharedPreferences settings = getSharedPreferences("WIPE_OUT", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("OBJECT_SELECT", "OBJECT_CLONE_BRUSH");
        editor.apply();

        hidePanel(PANEL_FLIP_MODE);
        hidePanel(PANEL_CLONE_MODE);

        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
        int sizeBrush = seekBar.getProgress();
        TouchRetouchLib.SetEditTool(5, sizeBrush);

    }

    /**
     * Toggles on activeTool 3. A first press shows the clone buttons and the added panel and sets
     * activeTool to 3. A press while that panel is shown with activeTool 3 hides the panel and the
     * clone controls. In both cases lastTool becomes BtnClone and native tool 5 receives the raw
     * progress.
     */
    public final void selectCloneBrush() {

        SharedPreferences settings = getSharedPreferences("WIPE_OUT", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("OBJECT_SELECT", "OBJECT_CLONE_BRUSH");
        editor.apply();
        findViewById(R.id.BrushSizeLayout).setVisibility(View.GONE);

        int color = getResources().getColor(R.color.white);
        tintImage((ImageView) findViewById(R.id.imgLasso), color);
        tintImage((ImageView) findViewById(R.id.imgBrush), color);
        tintImage((ImageView) findViewById(R.id.imgClone), color);
        tintImage((ImageView) findViewById(R.id.imgMove), color);
        tintImage((ImageView) findViewById(R.id.imgEraser), color);
        tintImage((ImageView) findViewById(R.id.imgLoad), color);
        tintImage((ImageView) findViewById(R.id.imgUndo), color);
        tintImage((ImageView) findViewById(R.id.imgRedo), color);
        tintImage((ImageView) findViewById(R.id.imgSave), color);
        tintImage((ImageView) findViewById(R.id.imgRemovalSettings), color);
        tintImage((ImageView) findViewById(R.id.imgCloneBrush), color);
        tintImage((ImageView) findViewById(R.id.imgCloneFlip), color);
        tintImage((ImageView) findViewById(R.id.imgCloneMode), color);

        ((TextView) findViewById(R.id.txtCLoneBrush)).setTextColor(getResources().getColor(R.color.colorAccent));
        ((TextView) findViewById(R.id.txtCloneMode)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtCloneFlip)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtRemovalSettings)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtLasso)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtQuickBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtClone)).setTextColor(getResources().getColor(R.color.colorAccent));
        ((TextView) findViewById(R.id.txtMove)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtLoad)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtUndo)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtRedo)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtEraser)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtSave)).setTextColor(getResources().getColor(R.color.white));

        hidePanel(PANEL_FLIP_MODE);
        hidePanel(PANEL_CLONE_MODE);
        findViewById(R.id.BtnClearAll).setVisibility(View.GONE);
        if (isPanelShown(PANEL_ADDED) && activeTool == 3) {
            hidePanel(PANEL_ADDED);
            hideCloneControls();
        }
        else {
            showCloneButtons();
            showPanel(PANEL_ADDED);
            activeTool = 3;
        }

        lastTool = R.id.BtnClone;
        TouchRetouchLib.SetEditTool(5, currentBrushSize());
        showBrushSizeLayout();
    }

    /**
     * Closes the flip panel, shows the chosen icon on imgCloneFlip and sends the stamp type as
     * (clone index, flip index). Each index is an id difference from the first button, so the
     * third flip button gives 2 only when the ids are consecutive.
     */
    public final void selectFlipMode(int buttonId) {
        Logger.log(LOG_TAG, "Flip " + buttonId + " selected");

        int pos = buttonId - R.id.BtnFlipMode1;
        hidePanel(PANEL_FLIP_MODE);
        flipModeId = buttonId;
        setPanelBackground(R.id.imgCloneFlip, buttonId);
        TouchRetouchLib.SetCloneStampType(cloneModeId - R.id.BtnCloneMode1, pos);
        Logger.log(LOG_TAG, "flip mode i = " + pos + " selected");
    }

    /**
     * Mirror of selectFlipMode: the clone index comes from the pressed button and the flip index
     * from flipModeId.
     */
    public final void selectCloneMode(int buttonId) {
        int pos = buttonId - R.id.BtnCloneMode1;
        hidePanel(PANEL_CLONE_MODE);
        cloneModeId = buttonId;
        setPanelBackground(R.id.imgCloneMode, buttonId);
        TouchRetouchLib.SetCloneStampType(pos, flipModeId - R.id.BtnFlipMode1);
        Logger.log(LOG_TAG, "clone mode i = " + pos + " selected");
    }

    /**
     * These four helpers cast by id: enableView and disableView need an ImageView, enableLayout
     * and disableLayout a RelativeLayout.
     */
    public final void enableView(int id) {
        ((ImageView) findViewById(id)).setEnabled(true);
    }

    public final void enableLayout(int id) {
        ((RelativeLayout) findViewById(id)).setEnabled(true);
    }

    public final void disableLayout(int id) {
        ((RelativeLayout) findViewById(id)).setEnabled(false);
    }

    public final void disableView(int id) {
        ((ImageView) findViewById(id)).setEnabled(false);
    }

    /**
     * Closes the panels, queues UNDO for the render thread and marks the activity busy until that
     * command has run.
     */
    public final void undo() {
        hidePanel(PANEL_ADDED);
        hidePanel(PANEL_CLONE_MODE);
        hidePanel(PANEL_FLIP_MODE);
        queueCommand(new Command(Command.UNDO));
        showProgress();
    }

    /**
     * Same sequence as undo, with the REDO command.
     */
    public final void redo() {
        hidePanel(PANEL_ADDED);
        hidePanel(PANEL_CLONE_MODE);
        hidePanel(PANEL_FLIP_MODE);
        queueCommand(new Command(Command.REDO));
        showProgress();
    }

    /**
     * Hides Go because, with OBJECT_QUICK_BRUSH stored, onTouch starts Go on each finger lift
     * while the zoom label is invisible. It sends native tool 1, the same value the removal brush
     * uses, and always returns true.
     */
    public final boolean selectQuickBrush() {
        findViewById(R.id.BtnGo).setVisibility(View.GONE);
        getSharedPreferences("WIPE_OUT", MODE_PRIVATE).edit().putString("OBJECT_SELECT", "OBJECT_QUICK_BRUSH").apply();
        int color = getResources().getColor(R.color.white);
        tintImage((ImageView) findViewById(R.id.imgLasso), color);
        tintImage((ImageView) findViewById(R.id.imgBrush), color);
        tintImage((ImageView) findViewById(R.id.imgQuickBrush), color);
        tintImage((ImageView) findViewById(R.id.imgClone), color);
        tintImage((ImageView) findViewById(R.id.imgMove), color);
        tintImage((ImageView) findViewById(R.id.imgEraser), color);
        tintImage((ImageView) findViewById(R.id.imgLoad), color);
        tintImage((ImageView) findViewById(R.id.imgUndo), color);
        tintImage((ImageView) findViewById(R.id.imgRedo), color);
        tintImage((ImageView) findViewById(R.id.imgSave), color);
        tintImage((ImageView) findViewById(R.id.imgRemovalSettings), color);
        tintImage((ImageView) findViewById(R.id.imgCloneBrush), color);
        tintImage((ImageView) findViewById(R.id.imgCloneFlip), color);
        tintImage((ImageView) findViewById(R.id.imgCloneMode), color);

        ((TextView) findViewById(R.id.txtCLoneBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtCloneMode)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtCloneFlip)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtRemovalSettings)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtLasso)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtQuickBrush)).setTextColor(getResources().getColor(R.color.colorAccent));
        ((TextView) findViewById(R.id.txtBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtClone)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtMove)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtLoad)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtUndo)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtRedo)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtEraser)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtSave)).setTextColor(getResources().getColor(R.color.white));

        lastTool = R.id.BtnQuickBrush;
        TouchRetouchLib.SetEditTool(1, currentBrushSize());
        showBrushSizeLayout();

        return true;
    }

    /**
     * Clears zoomVisible at once and posts HideZoomRunnable to run 300 ms later.
     */
    public void scheduleZoomHide()
    {
        zoomVisible = false;
        new Handler().postDelayed(new HideZoomRunnable(this), 300);
    }

    /**
     * Shown by pinches, quick double releases and the zoom buttons.
     */
    public void showZoomPanel() {
        findViewById(R.id.ZoomSizeLayout).setVisibility(View.VISIBLE);
        zoomVisible = true;
    }

    /**
     * Queues GO before marking busy and closing the panels. If OnGoSelected returns false,
     * processCommands reports it through goResultQueue.
     */
    public final void runGo() {
        queueCommand(new Command(Command.GO));
        showProgress();
        hidePanel(PANEL_ADDED);
        hidePanel(PANEL_CLONE_MODE);
        hidePanel(PANEL_FLIP_MODE);
    }

    /**
     * Stores OBJECT_REMOVAL_ERASER, so Settings toggles the added panel with activeTool 2 and
     * shows Clear All. It sends native tool 2.
     */
    public final void selectEraser() {

        SharedPreferences settings = getSharedPreferences("WIPE_OUT", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("OBJECT_SELECT", "OBJECT_REMOVAL_ERASER");
        editor.apply();

        hidePanel(PANEL_ADDED);
        hidePanel(PANEL_CLONE_MODE);
        hidePanel(PANEL_FLIP_MODE);
        findViewById(R.id.BrushSizeLayout).setVisibility(View.GONE);

        int color = getResources().getColor(R.color.white);
        tintImage((ImageView) findViewById(R.id.imgLasso), color);
        tintImage((ImageView) findViewById(R.id.imgBrush), color);
        tintImage((ImageView) findViewById(R.id.imgClone), color);
        tintImage((ImageView) findViewById(R.id.imgMove), color);
        tintImage((ImageView) findViewById(R.id.imgEraser), color);
        tintImage((ImageView) findViewById(R.id.imgLoad), color);
        tintImage((ImageView) findViewById(R.id.imgUndo), color);
        tintImage((ImageView) findViewById(R.id.imgRedo), color);
        tintImage((ImageView) findViewById(R.id.imgSave), color);
        tintImage((ImageView) findViewById(R.id.imgRemovalSettings), color);
        tintImage((ImageView) findViewById(R.id.imgCloneBrush), color);
        tintImage((ImageView) findViewById(R.id.imgCloneFlip), color);
        tintImage((ImageView) findViewById(R.id.imgCloneMode), color);

        ((TextView) findViewById(R.id.txtCLoneBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtCloneMode)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtCloneFlip)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtRemovalSettings)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtLasso)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtQuickBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtClone)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtMove)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtLoad)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtUndo)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtRedo)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtEraser)).setTextColor(getResources().getColor(R.color.colorAccent));
        ((TextView) findViewById(R.id.txtSave)).setTextColor(getResources().getColor(R.color.white));

        lastTool = R.id.BtnErase;
        TouchRetouchLib.SetEditTool(2, currentBrushSize());
        showBrushSizeLayout();
    }

    /**
     * Sends native tool 0 and shows no brush preview. Settings has no branch for
     * OBJECT_REMOVAL_LASSO, so pressing it while the lasso is selected changes nothing.
     */
    public final void selectLasso() {

        SharedPreferences settings = getSharedPreferences("WIPE_OUT", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("OBJECT_SELECT", "OBJECT_REMOVAL_LASSO");
        editor.apply();

        int color = getResources().getColor(R.color.white);
        tintImage((ImageView) findViewById(R.id.imgLasso), color);
        tintImage((ImageView) findViewById(R.id.imgBrush), color);
        tintImage((ImageView) findViewById(R.id.imgClone), color);
        tintImage((ImageView) findViewById(R.id.imgMove), color);
        tintImage((ImageView) findViewById(R.id.imgEraser), color);
        tintImage((ImageView) findViewById(R.id.imgLoad), color);
        tintImage((ImageView) findViewById(R.id.imgUndo), color);
        tintImage((ImageView) findViewById(R.id.imgRedo), color);
        tintImage((ImageView) findViewById(R.id.imgSave), color);
        tintImage((ImageView) findViewById(R.id.imgRemovalSettings), color);
        tintImage((ImageView) findViewById(R.id.imgCloneBrush), color);
        tintImage((ImageView) findViewById(R.id.imgCloneFlip), color);
        tintImage((ImageView) findViewById(R.id.imgCloneMode), color);

        ((TextView) findViewById(R.id.txtCLoneBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtCloneMode)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtCloneFlip)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtRemovalSettings)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtLasso)).setTextColor(getResources().getColor(R.color.colorAccent));
        ((TextView) findViewById(R.id.txtQuickBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtClone)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtMove)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtLoad)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtUndo)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtRedo)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtEraser)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtSave)).setTextColor(getResources().getColor(R.color.white));

        hidePanel(PANEL_ADDED);
        hidePanel(PANEL_CLONE_MODE);
        hidePanel(PANEL_FLIP_MODE);

        lastTool = R.id.BtnLasso;
        TouchRetouchLib.SetEditTool(0, currentBrushSize());
    }

    /**
     * Stores OBJECT_REMOVAL_BRUSH, so Settings toggles the added panel with activeTool 1. It sends
     * native tool 1 and shows the brush preview.
     */
    public final void selectRemovalBrush() {
        hidePanel(PANEL_ADDED);
        hidePanel(PANEL_CLONE_MODE);
        hidePanel(PANEL_FLIP_MODE);

        SharedPreferences settings = getSharedPreferences("WIPE_OUT", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("OBJECT_SELECT", "OBJECT_REMOVAL_BRUSH");
        editor.apply();
        int color = getResources().getColor(R.color.white);
        tintImage((ImageView) findViewById(R.id.imgLasso), color);
        tintImage((ImageView) findViewById(R.id.imgClone), color);
        tintImage((ImageView) findViewById(R.id.imgMove), color);
        tintImage((ImageView) findViewById(R.id.imgEraser), color);
        tintImage((ImageView) findViewById(R.id.imgLoad), color);
        tintImage((ImageView) findViewById(R.id.imgUndo), color);
        tintImage((ImageView) findViewById(R.id.imgRedo), color);
        tintImage((ImageView) findViewById(R.id.imgSave), color);
        tintImage((ImageView) findViewById(R.id.imgRemovalSettings), color);

        tintImage((ImageView) findViewById(R.id.imgBrush), color);

        tintImage((ImageView) findViewById(R.id.imgCloneBrush), color);
        tintImage((ImageView) findViewById(R.id.imgCloneFlip), color);
        tintImage((ImageView) findViewById(R.id.imgCloneMode), color);

        ((TextView) findViewById(R.id.txtCLoneBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtCloneMode)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtCloneFlip)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtRemovalSettings)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtLasso)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtQuickBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtBrush)).setTextColor(getResources().getColor(R.color.colorAccent));
        ((TextView) findViewById(R.id.txtClone)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtMove)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtLoad)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtUndo)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtRedo)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtEraser)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtSave)).setTextColor(getResources().getColor(R.color.white));


        lastTool = R.id.BtnBrush;
        TouchRetouchLib.SetEditTool(1, currentBrushSize());
        showBrushSizeLayout();
    }

    /**
     * Stores MOVE, which has no branch in Settings, and sends native tool 3. processImagePath
     * calls this before each load, so a new image starts in move mode.
     */
    public final void selectMoveTool(boolean selected) {

        SharedPreferences settings = getSharedPreferences("WIPE_OUT", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("OBJECT_SELECT", "MOVE");
        editor.apply();

        int color = getResources().getColor(R.color.white);
        tintImage((ImageView) findViewById(R.id.imgLasso), color);
        tintImage((ImageView) findViewById(R.id.imgBrush), color);
        tintImage((ImageView) findViewById(R.id.imgClone), color);
        tintImage((ImageView) findViewById(R.id.imgMove), color);
        tintImage((ImageView) findViewById(R.id.imgEraser), color);
        tintImage((ImageView) findViewById(R.id.imgLoad), color);
        tintImage((ImageView) findViewById(R.id.imgUndo), color);
        tintImage((ImageView) findViewById(R.id.imgRedo), color);
        tintImage((ImageView) findViewById(R.id.imgSave), color);
        tintImage((ImageView) findViewById(R.id.imgCloneBrush), color);
        tintImage((ImageView) findViewById(R.id.imgCloneFlip), color);
        tintImage((ImageView) findViewById(R.id.imgCloneMode), color);

        ((TextView) findViewById(R.id.txtCLoneBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtCloneMode)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtCloneFlip)).setTextColor(getResources().getColor(R.color.white));
        tintImage((ImageView) findViewById(R.id.imgRemovalSettings), color);
        ((TextView) findViewById(R.id.txtRemovalSettings)).setTextColor(getResources().getColor(R.color.white));

        ((TextView) findViewById(R.id.txtLasso)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtQuickBrush)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtClone)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtMove)).setTextColor(getResources().getColor(R.color.colorAccent));
        ((TextView) findViewById(R.id.txtLoad)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtUndo)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtRedo)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtEraser)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.txtSave)).setTextColor(getResources().getColor(R.color.white));
        
        
        hidePanel(PANEL_CLONE_MODE);
        hidePanel(PANEL_FLIP_MODE);
        hidePanel(PANEL_ADDED);
        lastTool = R.id.BtnMove;
        TouchRetouchLib.SetEditTool(3, currentBrushSize());
    }

    // Picture processing
    public final ExifInterface readExif(String imagePath) {
        // Any exception, such as a missing or unreadable file, yields null instead of propagating.
        try {
            return new ExifInterface(imagePath);
        }
        catch (Exception t) {
            Logger.log(LOG_TAG, "exif exception");
            return null;
        }
    }

    /**
     * Draws the preview into a 2400 x 2400 bitmap: an accent circle centred at 1200 with radius
     * value x 5.6. A value of 50 gives 280 px; 208, the largest value onProgressChanged passes,
     * gives 1164.8, still inside the bitmap. A new bitmap is allocated on every call.
     */
    public void drawBrushSize(int value) {
        ImageView iv = (ImageView) findViewById(R.id.brushSizeImageView);
        int virtualImageSize = 2400;

        int radius = virtualImageSize / 2;
        Canvas c = new Canvas();
        int color = getResources().getColor(R.color.colorPrimary);
        Bitmap bm = Bitmap.createBitmap(virtualImageSize, virtualImageSize, Bitmap.Config.ARGB_4444);
        c.setBitmap(bm);
        Paint p = new Paint();
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        c.drawRoundRect(new RectF(2.1474836E09F, 2.1474836E09F, -2.1474812E09F, -2.1474812E09F), 50, 50, p);
        color = getResources().getColor(R.color.colorAccent);
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        c.drawCircle(radius, radius, (float) (value * 5.6), p);

        iv.setImageBitmap(bm);
    }

    /**
     * With koef 12 on a 1440 x 960 bitmap, this draws a dark rounded bar from (120, 120) to (1320,
     * 648) with corner radius 240, and white text of size 336 on baseline 480. A zoom of 1.5 draws
     * "150%" starting at x 336; values under 100% start at x 420.
     */
    public void drawZoomValue(float zoom) {
        ImageView iv = (ImageView) findViewById(R.id.zoomSizeImageView);
        int width = 1440;
        int height = 960;
        float koef = 12.0f;
        Canvas c = new Canvas();
        Logger.log(LOG_TAG, "we really call drawZoomValue here!!!");
        Logger.log(LOG_TAG, "koef = " + koef);
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        c.setBitmap(bm);
        Paint p = new Paint();
        p.setColor(0x8f000000);
        p.setStyle(Paint.Style.FILL);
        c.drawRoundRect(new RectF(10 * koef, 10 * koef, (width - 10 * koef), 54 * koef), 10 * 2 * koef, 10 * 2 * koef, p);
        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.WHITE);
        p.setTextSize(28 * koef);
        p.setAntiAlias(true);
        p.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        int percent = (int) (zoom * 100);
        String zoomText = percent + "%";
        // Shorter (two digit) values are shifted right
        float paddingOffset = percent >= 100 ? 28 * koef : 35 * koef;
        c.drawText(zoomText, paddingOffset, 40 * koef, p);

        iv.setImageBitmap(bm);
    }


    /**
     * saveImage queues SAVE_TO_FILE and sets busy. busy is reset here on the UI thread right away,
     * while the save itself runs on a later frame. When the interstitial has not loaded,
     * Image_Edite starts immediately.
     */
    public final void saveAndOpenEditor() {
        saveImage();
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        else {
            Intent openEditor = new Intent(TouchRetouchActivity.this, Image_Edite.class);
            startActivity(openEditor);
        }
        clearBusy();
    }

    /**
     * Writes the image to share_t.jpg in Logger.getShareFolder(), using the same width and height
     * swap as saveToFile, and returns that file. Because the name is fixed, every share uses the
     * same path.
     */
    public static File createShareFile() {
        File saveFile = new File(Logger.getShareFolder(), "share_t.jpg");
        Logger.log(LOG_TAG, "Saving to folder " + saveFile.getAbsolutePath());
        int steps = rotationSteps(orientation);
        int newWidth = (steps % 2) == 1 ? imageHeight : imageWidth;
        int newHeight = (steps % 2) == 1 ? imageWidth : imageHeight;
        TouchRetouchLib.SaveImage(saveFile.getAbsolutePath(), newWidth, newHeight);
        return saveFile;
    }

    /**
     * Integer division by 90: 90 gives 1, 180 gives 2, 270 gives 3 and 45 gives 0.
     */
    public static int rotationSteps(int orient)
    {
        return orient / 90;
    }

    /**
     * Builds WipeOut<timestamp>.jpg in the FOLDER_NAME directory, creates it as an empty file,
     * asks the media scanner to index it and stores the name in fileName. The pixels are written
     * later, when the render thread runs SAVE_TO_FILE with that name under Logger.getSaveFolder().
     */
    public void saveImage() {
        File root = Environment.getExternalStorageDirectory();
        File folder = new File(root.getAbsolutePath() + "/" + FOLDER_NAME);
        // mkdirs also creates missing parent folders and simply returns false when the folder
        // already exists.
        folder.mkdirs();

        String picturePath = Environment.getExternalStorageDirectory() + File.separator + LOG_TAG;
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm_dd_yyyy_hhmmss.SSSSSS");
        String imageName = "WipeOut" + dateFormat.format(new Date()) + ".jpg";

        File imageFile = new File(picturePath, imageName);
        FileOutputStream fOut = null;
        String scanUri = "file://" + root.getAbsolutePath() + "/" + FOLDER_NAME + "/" + imageName;

        savedPath = root.getAbsolutePath() + "/" + FOLDER_NAME + "/" + imageName;
        try {
            fOut = new FileOutputStream(imageFile);
            fOut.flush();
            fOut.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(scanUri))));
        }
        catch (Exception e) {

            // A failure to create the file is printed, and the save command is still queued below.
            e.printStackTrace();
        }

        fileName = imageName;
        // DIAG_SUCCESS is requested only when the empty file exists.
        if (imageFile.exists()) {
            showDialog(DIAG_SUCCESS);
        }

        showProgress();
        queueCommand(new Command(Command.SAVE_TO_FILE));
    }

    /**
     * The items come from buildResolutionOptions. Activity.showDialog creates a dialog once per id
     * and then reuses it, so the list reflects the image at the time DIAG_CHOOSE_RESOLUTION was
     * first shown.
     */
    public final Dialog createResolutionDialog() {
        Logger.log(LOG_TAG, "InitChoseResolutionDialog");
        TextView title = new TextView(this);
        title.setText(getString(R.string.select_resolution_dialog));
        title.setPadding(0, 30, 0, 20);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(20);
        return new AlertDialog.Builder(this).setCustomTitle(title).setItems(buildResolutionOptions(), new ResolutionListener(this)).create();
    }

    /**
     * The title shows the size in the saved orientation: a 4000 x 3000 image at orientation 90
     * reads (3000x4000). The options come from select_save_dialog_list and are handled by
     * SaveOptionListener.
     */
    public final Dialog createSaveDialog() {
        TextView title = new TextView(this);
        int steps = rotationSteps(orientation);
        title.setText(getString(R.string.select_save_dialog_title) + " (" + ((steps % 2) == 1 ? imageHeight : imageWidth) + "x"
                    + ((steps % 2) == 1 ? imageWidth : imageHeight) + ")");
        title.setPadding(0, 30, 0, 20);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(20);
        Dialog dialog = new AlertDialog.Builder(this).setCustomTitle(title)
                    .setItems(R.array.select_save_dialog_list, new SaveOptionListener(this)).create();
        return dialog;
    }

    /**
     * Error dialog with a single OK button handled by ErrorDialogListener.
     */
    public final Dialog createSaveErrorDialog() {
        Dialog dialog = null;
        TextView title = new TextView(this);
        title.setText(getString(R.string.text_error));
        title.setPadding(0, 30, 0, 20);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(20);
        dialog = new AlertDialog.Builder(this).setCustomTitle(title).setMessage(getString(R.string.text_error_cant_save))
                    .setPositiveButton(getString(R.string.text_btn_ok), new ErrorDialogListener(this)).create();
        return dialog;
    }

    /**
     * Lists select_open_source_list, with selections going to OpenSourceListener.
     */
    public final Dialog createOpenSourceDialog() {
        TextView title = new TextView(this);
        title.setText(R.string.select_open_source_title);
        title.setPadding(0, 30, 0, 20);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getResources().getColor(R.color.black));
        title.setTextSize(20);
        Dialog dialog = new AlertDialog.Builder(this).setCustomTitle(title).setItems(R.array.select_open_source_list, new OpenSourceListener(this))
                    .create();

        return dialog;

    }

    /**
     * Dialog for DIAG_SAVE_ON_QUIT, answered through YesClickListener and NoClickListener.
     */
    public final Dialog createUnsavedDialog() {
        Dialog dialog = null;
        TextView title = new TextView(this);
        title.setText(R.string.text_unsaved_changes);
        title.setPadding(0, 30, 0, 20);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getResources().getColor(R.color.black));
        title.setTextSize(20);
        dialog = new AlertDialog.Builder(this).setCustomTitle(title).setMessage(getString(R.string.text_would_you_like_to_save))
                    .setPositiveButton(getString(R.string.text_btn_yes), new YesClickListener(this)).setNegativeButton(getString(R.string.text_btn_no), new NoClickListener(this)).create();
        return dialog;
    }

    /**
     * Same dialog as createUnsavedDialog, but for DIAG_SAVE_CHANGES, with the SaveChanges
     * listeners.
     */
    public final Dialog createUnsavedDialogAlt() {
        Dialog dialog = null;
        TextView title = new TextView(this);
        title.setText(R.string.text_unsaved_changes);
        title.setPadding(0, 30, 0, 20);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getResources().getColor(R.color.black));
        title.setTextSize(20);
        dialog = new AlertDialog.Builder(this).setCustomTitle(title).setMessage(getString(R.string.text_would_you_like_to_save))
            .setPositiveButton(getString(R.string.text_btn_yes), new SaveChangesYesClickListener(this)).setNegativeButton(getString(R.string.text_btn_no), new SaveChangesNoClickListener(this)).create();
        return dialog;
    }

    /**
     * Ids without a case here return null.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case DIAG_CHOOSE_RESOLUTION:
            dialog = createResolutionDialog();
            break;
        case DIAG_CHOOSE_OPEN_SOURCE:
            dialog = createOpenSourceDialog();
            break;
        case DIAG_ERROR_CANT_SAVE:
            dialog = createSaveErrorDialog();
            break;
        case DIAG_SAVE_OPTIONS:
            dialog = createSaveDialog();
            break;
        case DIAG_SAVE_CHANGES:
            dialog = createUnsavedDialogAlt();
            break;
        case DIAG_SAVE_ON_QUIT:
            dialog = createUnsavedDialog();
            break;
        }

        return dialog;
    }

    /**
     * Shows the dialog with id DIAG_BAD_APP.
     */
    public final void showCrackedDialog() {
        showDialog(DIAG_BAD_APP);
    }

    /**
     * Asks for any image through a chooser; the result comes back to onActivityResult under
     * SELECT_PHOTO_REQUEST_CODE.
     */
    public void pickImage() {

        Intent openPictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
        openPictureIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(openPictureIntent, getString(R.string.select_open_source_title)), SELECT_PHOTO_REQUEST_CODE);

    }

    /**
     * Shows an error toast and restarts the polling that onActivityResult stopped before the
     * import.
     */
    @Override
    public void onImportError(String reason) {
        Toast.makeText(TouchRetouchActivity.this, getString(R.string.text_error), Toast.LENGTH_SHORT).show();
        startPolling();
    }

    /**
     * Can be called from any thread; refreshRunnable itself runs on the UI thread.
     */
    public void redraw() {
        runOnUiThread(refreshRunnable);
    }

    public void loadIncomingImage() {
        // ImageImporter.SOURCE_IMPORTED carries the path and orientation as extras and is
        // processed straight away.
        // Anything else is imported through imageLoader, from the data URI or else from
        // EXTRA_STREAM; one of the two must be present, since a missing extras Bundle throws.
        int source = getIntent().getIntExtra("picsource", 0);
        // An imported source is processed right away and polling starts here. For the other
        // branch, polling starts in onImportSuccess or onImportError.
        if (source == ImageImporter.SOURCE_IMPORTED) {
            String imagePath = getIntent().getStringExtra("picpath");
            String orient = getIntent().getStringExtra("picorient");

            Logger.log(LOG_TAG, "processing image from camera");
            processImagePath(imagePath, orient);
            startPolling();
        }
        else {
            String extraUri = getIntent().getDataString();
            if (extraUri == null) {
                Bundle extras = getIntent().getExtras();
                Uri uri = (Uri) extras.get(Intent.EXTRA_STREAM);
                imageLoader.importUri(uri);
            }
            else {
                imageLoader.importUri(Uri.parse(extraUri));
            }
        }
    }

    /**
     * Share results act on DialogSaveSendActivity.saveAction: 0 saves and then shows the
     * interstitial or opens the editor, 1 queues a share for the render thread, and 2 writes the
     * share file on this thread and clears busy. A share result other than RESULT_OK changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri actionData;
        switch (requestCode) {
        case SHARE_REQUEST_CODE:
            if (resultCode == RESULT_OK) {
                switch (DialogSaveSendActivity.saveAction) {
                case 0:
                    saveImage();
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                    else {
                        Intent openEditor = new Intent(TouchRetouchActivity.this, Image_Edite.class);
                        startActivity(openEditor);
                    }

                    break;
                case 1:
                    showProgress();
                    queueCommand(new Command(Command.SHARE_IMAGE));
                    break;
                case 2:
                    showProgress();
                    File shareFile = createShareFile();
                    if (shareFile != null) {
                        int steps = rotationSteps(orientation);
                        Logger.log(LOG_TAG, "orient for contest = " + steps);
                    }
                    clearBusy();
                    break;
                }
            }
            break;
            
        // Open image from gallery
        case SELECT_PHOTO_REQUEST_CODE:
            // After a photo is picked, polling stays stopped until onImportSuccess or onImportError
            // starts it again. A cancelled pick falls through to default and clears busy.
            if (resultCode == RESULT_OK) {
                actionData = data.getData();
                stopPolling();
                imageLoader.importUri(actionData);
                break;
            }
        default:
            clearBusy();
        }
    }

    /**
     * Switches to the move tool, reads EXIF, shows progress, then parses orient: null means 0, and
     * a non-numeric string throws NumberFormatException. A bounds-only decode then gives size and
     * MIME type. With no type the activity finishes with RESULT_CANCELED, image/jpeg goes to
     * processJpeg for path-based loading, and other types are decoded to a bitmap here.
     */
    public final void processImagePath(String imagePath, String orient) {
        selectMoveTool(false);
        exif = readExif(imagePath);

        showProgress();
        Logger.log(LOG_TAG, "ProcessImagePath");
        TouchRetouchActivity.imagePath = imagePath;
        if (orient != null) {
            Logger.log(LOG_TAG, "orient not null!!!");
            orientation = Integer.parseInt(orient);
        }
        else {
            Logger.log(LOG_TAG, "orient is null!!!");
            orientation = 0;
        }

        File file = new File(imagePath);
        fileName = file.getName();
        logMemoryInfo();

        if (decodeOptions == null) {
            decodeOptions = new BitmapFactory.Options();
        }
        // Reset for each image, so a sample size grown for the previous image does not carry over.
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        decodeOptions.inSampleSize = 1;

        lowMemoryMode = false;

        Logger.log(LOG_TAG, "init config values");

        // Bounds pass: decodeFile allocates no pixels and returns null, but fills outWidth,
        // outHeight and outMimeType.
        decodeOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imagePath, decodeOptions);
        Logger.log(LOG_TAG, "mime type = " + decodeOptions.outMimeType);
        if (decodeOptions.outMimeType == null) {
            Toast.makeText(TouchRetouchActivity.this, getString(R.string.text_error), Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
        }
        else if (decodeOptions.outMimeType.equalsIgnoreCase("image/jpeg")) {
            Logger.log(LOG_TAG, "Processing jpeg image!");
            fileType = 401;
            processJpeg();
        }
        else {
            fileType = 402;

            // Full decode. Afterwards outWidth and outHeight hold the decoded size, so a retry at
            // sample size 2 halves the stored dimensions.
            decodeOptions.inJustDecodeBounds = false;
            previewBitmap = decodeWithRetry(imagePath, decodeOptions);

            Logger.log(LOG_TAG, "opt.inSampleSize = " + decodeOptions.inSampleSize);
            imageWidth = decodeOptions.outWidth;
            imageHeight = decodeOptions.outHeight;

            Logger.log(LOG_TAG, "m_cuonBackPressedr_image_width = " + imageWidth + ", m_cur_image_height = " + imageHeight);

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TouchRetouchActivity.this);

            // Both branches queue previewBitmap. The default branch goes through
            // applyScaleAndReload(0), which shows progress again, and then marks imageDecoded.
            boolean alwaysMaxRes = sp.getBoolean("pref_check_always_max_res", false);
            Logger.log(LOG_TAG, "alwaysMaxRes = " + alwaysMaxRes);
            if (alwaysMaxRes) {
                queueBitmap(previewBitmap);
            }
            else {
                scalePending = false;
                applyScaleAndReload(0);
                imageDecoded = true;
            }
            logMemoryInfo();
        }
    }

    // On out-of-memory retries with half the resolution
    public Bitmap decodeWithRetry(String imagePath, BitmapFactory.Options opt) {
        // Each OutOfMemoryError doubles inSampleSize in the caller's options and recurses:
        // failures at 1 and 2 end with a decode at 4 and lowMemoryMode set. It recurses until a
        // decode succeeds or returns null, and the grown sample size stays in opt for later
        // decodes.
        Logger.log(LOG_TAG, "trying to decode bitmap file " + opt.inSampleSize);
        try {
            return BitmapFactory.decodeFile(imagePath, opt);
        }
        catch (OutOfMemoryError e) {
            Logger.log(LOG_TAG, "Out of memory error :(");
            opt.inSampleSize *= 2;
            lowMemoryMode = true;
            Logger.log(LOG_TAG, "Set it twice less with opt.inSampleSize " + opt.inSampleSize);
            return decodeWithRetry(imagePath, opt);
        }
    }

    /**
     * Only the bounds pass has run, so outWidth and outHeight are the full file size. Both
     * branches end with scale 1 and the path queued for splitImageFromPath; the default one also
     * shows progress and sets imageDecoded.
     */
    public final void processJpeg() {
        imageWidth = decodeOptions.outWidth;
        imageHeight = decodeOptions.outHeight;

        Logger.log(LOG_TAG, "bm width = " + decodeOptions.outWidth + ", bm height = " + decodeOptions.outHeight + " m_opt.outMimeType = "
                    + decodeOptions.outMimeType);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TouchRetouchActivity.this);

        boolean alwaysMaxRes = sp.getBoolean("pref_check_always_max_res", false);
        Logger.log(LOG_TAG, "alwaysMaxRes = " + alwaysMaxRes);
        if (alwaysMaxRes) {
            scale = 1;
            queuePath(imagePath);
        }
        else {
            scalePending = false;
            applyScaleAndReload(0);
            imageDecoded = true;
        }
    }

    // Level 0 keeps the full size, levels 1 to 3 divide it by 2, 4 and 8
    public void applyScaleAndReload(int level) {
        // For JPEG, the level picks scale 1, 2, 4 or 8 and queues the path; at level 2,
        // splitImageFromPath cuts 4000 x 3000 to 1000 x 750. For other types, levels 1 to 3
        // multiply inSampleSize and decode again. Levels outside 0 to 3 do nothing, not even
        // showProgress.
        switch (level) {
        case 0:
            showProgress();
            if (fileType == 402) {
                // The upload recycled the bitmap, so choosing this level again decodes it anew.
                if (previewBitmap.isRecycled()) {
                    previewBitmap = decodeWithRetry(imagePath, decodeOptions);
                }
                queueBitmap(previewBitmap);
            }
            else if (fileType == 401) {
                TouchRetouchActivity.scale = 1;
                queuePath(imagePath);
            }
            break;
        case 1:
            showProgress();
            if (fileType == 402) {
                decodeOptions.inSampleSize *= 2;
                // The old bitmap is recycled before decoding so its pixels are freed first.
                // Recycling a bitmap that the renderer has already recycled has no effect.
                previewBitmap.recycle();
                previewBitmap = decodeWithRetry(imagePath, decodeOptions);
                queueBitmap(previewBitmap);

            }
            else if (fileType == 401) {
                TouchRetouchActivity.scale = 2;
                queuePath(imagePath);
            }
            break;

        case 2:
            showProgress();
            if (fileType == 402) {
                decodeOptions.inSampleSize *= 4;
                previewBitmap.recycle();
                previewBitmap = decodeWithRetry(imagePath, decodeOptions);
                queueBitmap(previewBitmap);
            }
            else if (fileType == 401) {
                TouchRetouchActivity.scale = 4;
                queuePath(imagePath);
            }
            break;
        case 3:
            showProgress();
            if (fileType == 402) {
                decodeOptions.inSampleSize *= 8;
                previewBitmap.recycle();
                previewBitmap = decodeWithRetry(imagePath, decodeOptions);
                queueBitmap(previewBitmap);

            }
            else if (fileType == 401) {
                TouchRetouchActivity.scale = 8;
                queuePath(imagePath);
            }
            break;
        }
    }

    /**
     * Once the import has finished, the path is processed and polling restarts.
     */
    @Override
    public void onImportSuccess(String path, String orient, int pictureSource) {
        processImagePath(path, orient);
        startPolling();
    }

    /**
     * Sets up the layout, back button and ads, then configures the toolbar for
     * MainActivity.pickSource 1 (removal tools), 2 (main pane) or 3 (clone tools), each calling
     * initControls first. Other values skip initControls, which creates imageLoader, the queues
     * and the GL view that loadIncomingImage and the lifecycle methods use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_retouch);
        Logger.log(LOG_TAG, "onCreate");
        findViewById(R.id.BtnBack).setOnClickListener(new RetouchBackClickListener(this));
        initAds();

        int source = MainActivity.pickSource;
        // Source 1 writes OBJECT_REMOVAL_BRUSH directly instead of calling selectRemovalBrush, so
        // no native tool is set here and lastTool stays BtnMove from initControls.
        if (source == 1) {
            initControls();
            findViewById(R.id.BtnGo).setVisibility(View.VISIBLE);
            findViewById(R.id.mainPane).setVisibility(View.GONE);
            findViewById(R.id.toolsPane).setVisibility(View.VISIBLE);
            findViewById(R.id.BtnClone).setVisibility(View.GONE);
            findViewById(R.id.BtnBrush).setVisibility(View.VISIBLE);
            findViewById(R.id.BtnQuickBrush).setVisibility(View.GONE);
            findViewById(R.id.BtnLasso).setVisibility(View.VISIBLE);
            findViewById(R.id.BtnErase).setVisibility(View.VISIBLE);
            findViewById(R.id.BtnSettings).setVisibility(View.VISIBLE);

            findViewById(R.id.BtnCloneTarget).setVisibility(View.GONE);
            findViewById(R.id.BtnCloneMode).setVisibility(View.GONE);
            findViewById(R.id.BtnCloneFlip).setVisibility(View.GONE);
            
            // Slides toolsPane in from one pane width to the right over 300 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -0, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(300);
            findViewById(R.id.toolsPane).startAnimation(animation);
            SharedPreferences settings = getSharedPreferences("WIPE_OUT", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("PANEL_VISIBLE", "OBJECT_REMOVAL");
            editor.putString("OBJECT_SELECT", "OBJECT_REMOVAL_BRUSH");
            editor.apply();
        }
        else if (source == 2) {
            initControls();
            findViewById(R.id.mainPane).setVisibility(View.VISIBLE);
            findViewById(R.id.BtnGo).setVisibility(View.GONE);
        }
        else if (source == 3) {
            initControls();

            // performClick runs onClick, and so selectCloneTarget, even though
            // setupClickableLayout made BtnCloneTarget GONE; the visibility changes that follow
            // show it again.
            findViewById(R.id.BtnCloneTarget).performClick();
            findViewById(R.id.BtnGo).setVisibility(View.GONE);
            findViewById(R.id.mainPane).setVisibility(View.GONE);
            findViewById(R.id.toolsPane).setVisibility(View.VISIBLE);
            findViewById(R.id.BtnClone).setVisibility(View.GONE);
            findViewById(R.id.BtnQuickBrush).setVisibility(View.GONE);
            findViewById(R.id.BtnBrush).setVisibility(View.GONE);
            findViewById(R.id.BtnLasso).setVisibility(View.GONE);
            findViewById(R.id.BtnErase).setVisibility(View.GONE);
            findViewById(R.id.BtnCloneTarget).setVisibility(View.VISIBLE);
            findViewById(R.id.BtnCloneMode).setVisibility(View.VISIBLE);
            findViewById(R.id.BtnCloneFlip).setVisibility(View.VISIBLE);
            findViewById(R.id.BtnSettings).setVisibility(View.VISIBLE);

            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -0, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(300);
            findViewById(R.id.toolsPane).startAnimation(animation);
            SharedPreferences settings = getSharedPreferences("WIPE_OUT", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("PANEL_VISIBLE", "CLONE_STAMP");
            editor.putString("OBJECT_SELECT", "OBJECT_CLONE_BRUSH");
            editor.apply();
        }

        goButton = (RelativeLayout) findViewById(R.id.BtnGo);
        Animation zoomInOut = AnimationUtils.loadAnimation(this, R.anim.zoominout);
        goButton.startAnimation(zoomInOut);
        // Must exist before loadIncomingImage can queue a bitmap, because the renderer tiles
        // bitmaps through this buffer.
        pixelBuffer = IntBuffer.allocate(512 * 512);
        Logger.log(LOG_TAG, "extra uri = " + getIntent().getDataString());
        loadIncomingImage();
        loadBannerAd();
    }

    /**
     * Creates the interstitial for the R.string.fullscreen unit and starts loading it;
     * InterstitialListener is attached after loadAd.
     */
    public final void initAds() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new InterstitialListener(this));

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * seekBarHidden is reset here, so the seek bar is visible after every start.
     */
    @Override
    public void onStart() {
        super.onStart();
        Logger.log("touchretouch1", "Before check that is needed device");

        seekBarHidden = false;
        ((SeekBar) findViewById(R.id.seekBar)).setVisibility(seekBarHidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Logs the system's available memory, before and after image decoding.
     */
    public final void logMemoryInfo() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        Logger.log(LOG_TAG, " memoryInfo.availMem " + memoryInfo.availMem + "\n");

    }

    /**
     * Wires the buttons, the seek bar and the GL view, works out the screen size, initialises the
     * native library and its undo folder, and creates the six queues and the image importer. Clone
     * controls and Clear All start GONE, every option panel starts hidden, the clone and flip
     * modes start at their first buttons and lastTool starts at BtnMove.
     */
    public void initControls() {

        previewOptions = new BitmapFactory.Options();
        previewOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
        // Seeds the frame clock so the first stepAnimation delta is small.
        lastFrameTime = System.currentTimeMillis();

        setupClickableLayout(R.id.BtnOpenPicture, true);
        setupClickableLayout(R.id.BtnUndo, true);
        setupClickableLayout(R.id.BtnRedo, true);
        setupClickableLayout(R.id.BtnLasso, true);
        setupClickableLayout(R.id.BtnBrush, true);
        setupClickableLayout(R.id.BtnQuickBrush, true);
        setupClickableLayout(R.id.BtnMove, true);
        setupClickableLayout(R.id.BtnErase, true);
        setupClickableLayout(R.id.BtnGo, true);
        setupClickableLayout(R.id.BtnClone, true);
        setupClickableLayout(R.id.BtnSave, true);

        setupClickableView(R.id.BtnClearAll, false);

        setupClickableLayout(R.id.BtnCloneTarget, false);
        setupClickableLayout(R.id.BtnCloneMode, false);
        setupClickableLayout(R.id.BtnCloneFlip, false);

        setupClickableLayout(R.id.cloneModel1, true);
        setupClickableLayout(R.id.cloneModel2, true);
        setupClickableLayout(R.id.cloneModel3, true);
        setupClickableLayout(R.id.cloneModel4, true);
        setupClickableLayout(R.id.cloneModel5, true);
        setupClickableLayout(R.id.flipModel1, true);
        setupClickableLayout(R.id.flipModel2, true);
        setupClickableLayout(R.id.flipModel3, true);
        setupClickableLayout(R.id.flipModel4, true);

        setupClickableView(R.id.BtnZoomPlus, true);
        setupClickableView(R.id.BtnZoomMinus, true);

        hidePanel(PANEL_ADDED);
        hidePanel(PANEL_FLIP_MODE);
        hidePanel(PANEL_CLONE_MODE);
        cloneModeId = R.id.BtnCloneMode1;
        flipModeId = R.id.BtnFlipMode1;

        lastTool = R.id.BtnMove;

        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        // Draws the preview once from the raw progress, before any change event.
        drawBrushSize(seekBar.getProgress());

        glView = (GLSurfaceView) findViewById(R.id.glSurfaceView);
        // A translucent surface, matched by the 8-bit alpha config requested below.
        glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        glView.setEGLContextFactory(new EglContextFactory());
        glView.setEGLConfigChooser(new EglConfigChooser(8, 8, 8, 8, 0, 0));
        glView.setRenderer(new GlRenderer(this));
        // Continuous mode calls onDrawFrame over and over, which is how queued work is picked up
        // without requestRender.
        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        glView.setOnTouchListener(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int orientation = getWindowManager().getDefaultDisplay().getOrientation();
        Logger.log(LOG_TAG, "metrics.widthPixels = " + metrics.widthPixels + "metrics.heightPixels = " + metrics.heightPixels);
        // Rotation values 0 to 3 correspond to Surface.ROTATION_0 through ROTATION_270. For 1 and
        // 3 the metrics are swapped, so a report of 1920 x 1080 becomes screenWidth 1080 and
        // screenHeight 1920.
        switch (orientation) {
        case 3:
            screenWidth = metrics.heightPixels;
            screenHeight = metrics.widthPixels;
            break;
        case 0:
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            break;
        case 1:
            screenWidth = metrics.heightPixels;
            screenHeight = metrics.widthPixels;
            break;
        case 2:
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            break;
        }

        // Status 2 sets initStatus and scans the installed packages through verifyInstalledCopy.
        // Status 1 only sets initStatus and logs. Any other value changes nothing.
        int status = TouchRetouchLib.init(screenWidth, screenHeight, orientation, Build.VERSION.SDK_INT);
        switch (status) {
        case 2:
            initStatus = 1;
            verifyInstalledCopy();
            break;
        case 1:
            Logger.log(LOG_TAG, "app is cracked!");
            initStatus = 1;
            break;
        default:

        }
        setUndoPath();

        touchQueue = new LinkedList<TouchEvent>();
        bitmapQueue = new LinkedList<Bitmap>();
        pathQueue = new LinkedList<String>();
        commandQueue = new LinkedList<TouchRetouchActivity.Command>();
        resultQueue = new LinkedList<Integer>();
        goResultQueue = new LinkedList<Integer>();
        Logger.log(LOG_TAG, "lined lists initialized");

        // Devices without multitouch get the zoom buttons panel shown right away.
        hasMultitouch = getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);

        if (!hasMultitouch) {
            findViewById(R.id.zoomPanel).setVisibility(View.VISIBLE);
        }
        Logger.log(LOG_TAG, "checked multitouch");

        // The importer reports back through this activity's ImportCallback methods.
        imageLoader = new ImageImporter();
        imageLoader.setCallback(this);
        Logger.log(LOG_TAG, "init controls finished");

    }

    /**
     * Passes the absolute path of Logger.getUndoFolder() to the native side.
     */
    public final void setUndoPath() {
        String path = Logger.getUndoFolder().getAbsolutePath();
        TouchRetouchLib.setUndoPath(path);
    }


    /**
     * Walks packages.size() indices and reads the ApplicationInfo at the same index of the second
     * list. Each entry whose publicSourceDir contains the TouchRetouchLib package name is recorded
     * in installedPath and shows DIAG_BAD_APP, once per match.
     */
    public final void verifyInstalledCopy() {
        PackageManager pm = getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
        List<ApplicationInfo> appinfo = pm.getInstalledApplications(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            ApplicationInfo ai = appinfo.get(i);
            String apkPath = ai.publicSourceDir;
            if (apkPath.contains("com.advasoft.touchretouch")) {
                installedPath = apkPath;
                showCrackedDialog();
            }
        }
    }

    /**
     * Registers this activity as the click listener and tags the view with Boolean false. enable
     * false means GONE, not disabled.
     */
    public final void setupClickableLayout(int id, boolean enable) {
        RelativeLayout button = ((RelativeLayout) findViewById(id));
        button.setOnClickListener(this);
        button.setTag(new Boolean(false));
        if (!enable) {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * ImageView counterpart of setupClickableLayout, with the same tag and visibility rule.
     */
    public final void setupClickableView(int id, boolean enable) {
        ImageView button = ((ImageView) findViewById(id));
        button.setOnClickListener(this);
        button.setTag(new Boolean(false));
        if (!enable) {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * While busy it ignores the event but still returns true, so the GL view consumes it.
     * Otherwise, for the listed actions, it tracks pointer count changes, queues one TouchEvent
     * per pointer with the event's action, and runs the quick-brush and double-release checks.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (!busy) {
            String selectedObject = getSharedPreferences("WIPE_OUT", MODE_PRIVATE).getString("OBJECT_SELECT", null);

            // Actions are compared as getAction reports them, which includes two literal codes
            // beside the named constants.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL
                    || event.getAction() == 0x105 || event.getAction() == 0x106 || event.getAction() == MotionEvent.ACTION_POINTER_UP || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                int count = event.getPointerCount();

                // A change to 2 pointers shows the zoom label and a change to 1 schedules its
                // hiding. Counts of 3 or more only update pointerCount.
                if (pointerCount != count) {
                    // a second finger starts a pinch, lifting it ends the pinch
                    if (count == 2) {
                        showZoomPanel();
                    }
                    if (count == 1) {
                        scheduleZoomHide();
                    }
                    pointerCount = count;
                }

                for (int i = 0; i < count; i++) {
                    queueTouch(new TouchEvent(event.getPointerId(i), event.getAction(), (int) event.getX(i), (int) event.getY(i)));
                    // With the seek bar hidden, each pointer of a down event resets the native
                    // brush size to 140.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && seekBarHidden) {
                        TouchRetouchLib.SetBrushSize(140);
                    }
                    // While PANEL_ADDED is open, a move within 15 px of the panels closes it: with
                    // screenHeight 1920 and panels 400 high, any y above 1505 closes it.
                    if (MotionEvent.ACTION_MOVE == event.getAction() && isPanelShown(PANEL_ADDED) && (int) event.getY(i) > screenHeight - panelsHeight() - 15) {
                        hidePanel(PANEL_ADDED);
                    }

                    int action = event.getAction();
                    // With OBJECT_QUICK_BRUSH stored, ACTION_UP starts Go unless the zoom label is
                    // visible, and skips the release timing. Other ACTION_UP events and pointer
                    // releases reach the timing check; every other action moves on to the next
                    // pointer.
                    if (action == MotionEvent.ACTION_UP) {
                        int zoomLayoutVisibility = findViewById(R.id.ZoomSizeLayout).getVisibility();
                        if (selectedObject != null && selectedObject.equals("OBJECT_QUICK_BRUSH")
                                && zoomLayoutVisibility == View.INVISIBLE) {
                            runGo();
                            continue;
                        }
                    }
                    else if (action != MotionEvent.ACTION_POINTER_UP && action != 0x106) {
                        continue;
                    }

                    // Two releases within 500 ms show the current zoom
                    if (System.currentTimeMillis() - lastTouchTime < 500) {
                        showZoomPanel();
                        drawZoomValue(TouchRetouchLib.GetZoom());
                        scheduleZoomHide();
                    }

                    // Recorded after the check, so the next release within 500 ms counts as the
                    // second one.
                    lastTouchTime = System.currentTimeMillis();
                }
            }
        }
        return true;
    }

    /**
     * Only logs; the native side learns about size changes through onSurfaceChanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log(LOG_TAG, "OnConfig changed!!!");
       
    }

    /**
     * GLSurfaceView must be paused and resumed together with the activity; onResume below forwards
     * in the same way.
     */
    @Override
    public void onPause() {
        super.onPause();
        glView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        glView.onResume();
    }


    /**
     * The brush size is progress + 2, capped at 208 once size x 1.2 exceeds 250. Progress 206
     * gives 208 (249.6) and stays; progress 207 gives 209 (250.8), which becomes 208, so the size
     * never exceeds 208. The preview and the native brush both use this value.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        
        int brushSize = progress + 2;
        if (brushSize * 1.2 > 250) {
            brushSize = 208;
        }
        drawBrushSize(brushSize);
        TouchRetouchLib.SetBrushSize(brushSize);
    }

    /**
     * Shows the preview while dragging, except when the clone or move tool was chosen last.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        if (lastTool != R.id.BtnClone && lastTool != R.id.BtnMove) {
            findViewById(R.id.BrushSizeLayout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the preview on release, except when the clone or move tool was chosen last.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        if (lastTool != R.id.BtnClone && lastTool != R.id.BtnMove) {
            findViewById(R.id.BrushSizeLayout).setVisibility(View.GONE);
            showBrushSizeLayout();
        }
    }

    public final void tintImage(ImageView imageView, int color) {

        // From Lollipop on, the background's color filter is set directly. Earlier versions go
        // through DrawableCompat and set the wrapped drawable back as the background. The view must
        // have a background drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        else {
            Drawable wrapDrawable = DrawableCompat.wrap(imageView.getBackground());
            DrawableCompat.setTint(wrapDrawable, color);

            imageView.setBackgroundDrawable(DrawableCompat.unwrap(wrapDrawable));
        }

    }

    /**
     * The tint has to follow setBackgroundResource because tintImage works on whatever background
     * drawable is current.
     */
    public final void setTintedBackground(ImageView imageView, int res) {
        imageView.setBackgroundResource(res);
        tintImage(imageView, getResources().getColor(R.color.colorAccent));
    }

    /**
     * Queues CLEAR_ALL, closes the panels, swaps the tool pane for the main pane and clicks
     * BtnMove so selectMoveTool runs. The main pane then slides in from the left over 300 ms.
     */
    public void OnBack(View view) {
        showProgress();
        queueCommand(new Command(Command.CLEAR_ALL));
        hidePanel(PANEL_CLONE_MODE);
        hidePanel(PANEL_FLIP_MODE);
        hidePanel(PANEL_ADDED);
        findViewById(R.id.mainPane).setVisibility(View.VISIBLE);
        findViewById(R.id.toolsPane).setVisibility(View.GONE);
        findViewById(R.id.BtnClone).setVisibility(View.GONE);
        findViewById(R.id.BtnQuickBrush).setVisibility(View.GONE);
        findViewById(R.id.BtnBrush).setVisibility(View.GONE);
        findViewById(R.id.BtnLasso).setVisibility(View.GONE);

        findViewById(R.id.BtnErase).setVisibility(View.GONE);

        findViewById(R.id.BtnSettings).setVisibility(View.GONE);
        findViewById(R.id.BtnGo).setVisibility(View.GONE);

        findViewById(R.id.BtnMove).performClick();
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        findViewById(R.id.mainPane).startAnimation(animation);

    }

    /**
     * Toggles a panel based on the stored OBJECT_SELECT. equals is called on the stored value, so
     * a tool method or onCreate must have written it first. MOVE and OBJECT_REMOVAL_LASSO match no
     * branch and change nothing.
     */
    public void Settings(View view) {


        String selectedObject = getSharedPreferences("WIPE_OUT", MODE_PRIVATE).getString("OBJECT_SELECT", null);

        if (selectedObject.equals("OBJECT_REMOVAL_BRUSH")) {
            hidePanel(PANEL_CLONE_MODE);
            hidePanel(PANEL_FLIP_MODE);
            // With the brush selected, a first press opens the added panel and sets activeTool to
            // 1; a second press while it is open closes it.
            if (isPanelShown(PANEL_ADDED) && activeTool == 1) {
                hidePanel(PANEL_ADDED);
            }
            else {
                hideCloneControls();
                showPanel(PANEL_ADDED);
                activeTool = 1;
            }
        }
        else if (selectedObject.equals("OBJECT_QUICK_BRUSH")) {
            hidePanel(PANEL_CLONE_MODE);
            hidePanel(PANEL_FLIP_MODE);
            if (isPanelShown(PANEL_ADDED) && activeTool == 1) {
                hidePanel(PANEL_ADDED);
            }
            else {
                hideCloneControls();
                showPanel(PANEL_ADDED);
                activeTool = 1;
            }
        }
        else if (selectedObject.equals("OBJECT_CLONE_BRUSH")) {
            hidePanel(PANEL_CLONE_MODE);
            hidePanel(PANEL_FLIP_MODE);
            if (isPanelShown(PANEL_ADDED) && activeTool == 1) {
                hidePanel(PANEL_ADDED);
            }
            else {
                showPanel(PANEL_ADDED);
                activeTool = 1;
            }
        }
        else if (selectedObject.equals("OBJECT_REMOVAL_ERASER")) {
            hidePanel(PANEL_CLONE_MODE);
            hidePanel(PANEL_FLIP_MODE);
            if (isPanelShown(PANEL_ADDED) && activeTool == 2) {
                hidePanel(PANEL_ADDED);
            }
            else {
                hideCloneControls();
                showPanel(PANEL_ADDED);
                activeTool = 2;
            }

            showClearAll();
        }
        else if (selectedObject.equals("OBJECT_CLONE_HARDNESS")) {
            hidePanel(PANEL_FLIP_MODE);
            hidePanel(PANEL_ADDED);
            if (isPanelShown(PANEL_CLONE_MODE) && activeTool == 1) {
                hidePanel(PANEL_CLONE_MODE);
            }
            else {
                showPanel(PANEL_CLONE_MODE);
                activeTool = 1;
            }
        }
        else if (selectedObject.equals("OBJECT_CLONE_MIRRORING")) {
            // Unlike the other branches, this one closes the clone and added panels after toggling
            // the flip panel.
            if (isPanelShown(PANEL_FLIP_MODE) && activeTool == 1) {
                hidePanel(PANEL_FLIP_MODE);
            }
            else {
                showPanel(PANEL_FLIP_MODE);
                activeTool = 1;
            }
            hidePanel(PANEL_CLONE_MODE);
            hidePanel(PANEL_ADDED);
        }

    }

    /**
     * performClick on BtnQuickBrush runs selectQuickBrush. Then only the quick brush and settings
     * tools stay visible, the tool pane slides in, and QUICK_REPAIR and OBJECT_QUICK_BRUSH are
     * stored.
     */
    public void QuickRepair(View view) {
        findViewById(R.id.BtnQuickBrush).performClick();
        findViewById(R.id.BtnGo).setVisibility(View.GONE);
        findViewById(R.id.mainPane).setVisibility(View.GONE);
        findViewById(R.id.toolsPane).setVisibility(View.VISIBLE);
        findViewById(R.id.BtnClone).setVisibility(View.GONE);
        findViewById(R.id.BtnQuickBrush).setVisibility(View.VISIBLE);
        findViewById(R.id.BtnBrush).setVisibility(View.GONE);
        findViewById(R.id.BtnLasso).setVisibility(View.GONE);
        findViewById(R.id.BtnErase).setVisibility(View.GONE);
        findViewById(R.id.BtnSettings).setVisibility(View.VISIBLE);

        findViewById(R.id.BtnCloneTarget).setVisibility(View.GONE);
        findViewById(R.id.BtnCloneMode).setVisibility(View.GONE);
        findViewById(R.id.BtnCloneFlip).setVisibility(View.GONE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        findViewById(R.id.toolsPane).startAnimation(animation);
        SharedPreferences settings = getSharedPreferences("WIPE_OUT", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("PANEL_VISIBLE", "QUICK_REPAIR");
        editor.putString("OBJECT_SELECT", "OBJECT_QUICK_BRUSH");
        editor.apply();
    }

    /**
     * Called from onSurfaceCreated. It reads the animation switch (default true) and
     * pref_list_show_hint (default "1"). The strings "1" to "4" map to hint modes 0 to 3; any
     * other string is only logged and leaves the mode unchanged.
     */
    public void applyHintSettings(){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        TouchRetouchLib.SetRetouchAnimation(sp.getBoolean("pref_check_show_animation", true));

        String pref_list_hint = sp.getString("pref_list_show_hint", "1");

		if (pref_list_hint.equals("1"))
		{	
			TouchRetouchLib.SetFingerMoveHintMode(0);
			Logger.log(LOG_TAG, "Auto set");
		}
		else if (pref_list_hint.equals("2"))
		{	
			TouchRetouchLib.SetFingerMoveHintMode(1);
			Logger.log(LOG_TAG, "Top Left");
		}
		else if (pref_list_hint.equals("3"))
		{	
		
			TouchRetouchLib.SetFingerMoveHintMode(2);
			Logger.log(LOG_TAG, "Top Right");
		}
		else if (pref_list_hint.equals("4"))
		{	
			TouchRetouchLib.SetFingerMoveHintMode(3);
			Logger.log(LOG_TAG, "Off is set");
		}
		else{
			Logger.log(LOG_TAG, "The value is not allowed!!!!!!!!!!");
		}

    }
	
	/**
	 * Re-sends the native tool for lastTool, with the raw progress, after a new surface is
	 * created. BtnClone also restores the stamp type; BtnMove, -1 and any other id send nothing.
	 */
	public void restoreLastTool() {
		Logger.log(LOG_TAG, "SetLastEditedTool");
		Logger.log(LOG_TAG, "lastSelectedTool = " + lastTool);

		switch (lastTool) {
		case R.id.BtnBrush:
			TouchRetouchLib.SetEditTool(1, ((SeekBar) this.findViewById(R.id.seekBar)).getProgress());
			break;
		case R.id.BtnClone:
			TouchRetouchLib.SetEditTool(5, ((SeekBar) this.findViewById(R.id.seekBar)).getProgress());
			TouchRetouchLib.SetCloneStampType(this.cloneModeId - R.id.BtnCloneMode1, this.flipModeId - R.id.BtnFlipMode1);
			break;
		case R.id.BtnErase:
			TouchRetouchLib.SetEditTool(2, ((SeekBar) this.findViewById(R.id.seekBar)).getProgress());
			break;
		case R.id.BtnLasso:
			TouchRetouchLib.SetEditTool(0, ((SeekBar) this.findViewById(R.id.seekBar)).getProgress());
			break;
		case R.id.BtnQuickBrush:
			TouchRetouchLib.SetEditTool(1, ((SeekBar) this.findViewById(R.id.seekBar)).getProgress());
			break;
		default:
			break;
		}
	}

}
