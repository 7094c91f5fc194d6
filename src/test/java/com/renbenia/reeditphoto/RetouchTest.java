/*
 * Drives TouchRetouchActivity under Robolectric through loading, tool choice, Go and Undo, zoom,
 * saving, quitting and Back. No GL thread runs, so the test calls the renderer itself. The UI
 * fills queues (paths, bitmaps, commands), frame() drains them into TouchRetouchLib, and until()
 * runs the main looper until the UI reflects the result. TouchRetouchLib keeps static state across
 * tests (picture path, needToSave, marked), so setUp clears the unsaved flag. Every activity
 * opened goes into a list so tearDown can stop its polling.
 */
package com.renbenia.reeditphoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ImageImporter;
import com.Logger;
import com.advasoft.touchretouch.TouchRetouchLib;
import com.renbenia.reeditphoto.Activity.DialogSaveSendActivity;
import com.renbenia.reeditphoto.Activity.Image_Edite;
import com.renbenia.reeditphoto.Activity.MainActivity;
import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class RetouchTest {
    /**
     * Every controller built by open(), kept so tearDown can reach each activity it created,
     * including several opened within one test.
     */
    final List<ActivityController<TouchRetouchActivity>> opened = new ArrayList<>();
    /**
     * Passed to the renderer callbacks where a GL context would be; its handler does nothing and
     * returns null for every call.
     */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] {GL10.class}, (p, m, a) -> null);

    @Before
    public void setUp() {
        // needToSave is static in TouchRetouchLib, so a test that ended with edits would otherwise
        // make the next test's quit or Back prompt to save.
        TouchRetouchLib.ImageSaved();
    }

    @After
    public void tearDown() {
        for (ActivityController<TouchRetouchActivity> c : opened) {
            c.get().stopPolling();
        }
    }

    /**
     * The extension picks the encoder, and the encoder decides whether the activity queues the
     * path or a decoded bitmap (see the PNG case in the first test); returns the absolute path the
     * activity is given.
     */
    static String picture(String name, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(30, 140, 200));
        File f = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /** Opens the screen as MainActivity.openEditorWithPath does after the home screen's import. */
    TouchRetouchActivity open(int pickSource, String path) {
        // The activity takes its mode from this static, not from the intent's picsource extra,
        // which is always SOURCE_IMPORTED here, so it must be set before setup() runs onCreate.
        MainActivity.pickSource = pickSource;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TouchRetouchActivity.class)
                .putExtra("picsource", ImageImporter.SOURCE_IMPORTED).putExtra("picpath", path).putExtra("picorient", "0");
        // setup() takes the activity through create, start and resume, so the picture is already
        // queued when the test first sees it.
        ActivityController<TouchRetouchActivity> c = Robolectric.buildActivity(TouchRetouchActivity.class, i).setup();
        opened.add(c);
        return c.get();
    }

    TouchRetouchActivity open(int pickSource) throws Exception {
        return open(pickSource, picture("photo.jpg", 64, 64));
    }

    /** Plays the GL thread's part: one frame of the screen's renderer. */
    static GLSurfaceView.Renderer renderer(TouchRetouchActivity a) throws Exception {
        // The renderer sits in GLSurfaceView's private mRenderer field, so reflection is the only
        // way to call it without a GL thread.
        Field f = GLSurfaceView.class.getDeclaredField("mRenderer");
        f.setAccessible(true);
        return (GLSurfaceView.Renderer) f.get(a.glView);
    }

    static void frame(TouchRetouchActivity a) throws Exception {
        // Each call drains whatever the UI queued since the last frame, so many asserts compare
        // state just before and just after this call.
        renderer(a).onDrawFrame(GL);
    }

    /** Marks with the lasso: one stroke on the picture, handed to the engine by the next frame. */
    static void mark(TouchRetouchActivity a) throws Exception {
        // Picking the lasso first matters: TouchRetouchLib's nativeTouch sets marked only while
        // the edit tool is 0 or 1, and only a mark makes a later Go succeed.
        a.findViewById(R.id.BtnLasso).performClick();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            EditorTest.touch(a.glView, action, 30, 30);
        }
        frame(a);
    }

    /** Lets the 200 ms poll and the UI refresh run until the condition holds. */
    static void until(BooleanSupplier condition) throws Exception {
        // The condition is tested before each wait, so a condition that already holds returns at
        // once. Otherwise it fails after 5000 ms, runs due main-looper tasks, and sleeps 20 ms of
        // real time, giving about 250 rounds at most.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            main().idle();
        }
    }

    static ShadowLooper main() {
        return shadowOf(Looper.getMainLooper());
    }

    static int visibility(TouchRetouchActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static Bitmap drawn(TouchRetouchActivity a, int id) {
        // Assumes the ImageView holds a BitmapDrawable; the brush test compares these bitmaps by
        // identity and the zoom test reads their pixels.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    static String selection(TouchRetouchActivity a) {
        // The tool name the activity stores in the WIPE_OUT preferences; null until a tool has
        // been chosen.
        return a.getSharedPreferences("WIPE_OUT", 0).getString("OBJECT_SELECT", null);
    }

    @Test
    public void opensPictureInTheModeChosenOnTheHomeScreen() throws Exception {
        String jpeg = picture("photo.jpg", 640, 480);
        // Per the asserts below, mode 1 shows BtnGo, 2 shows mainPane and 3 shows BtnCloneTarget,
        // each hidden in the other two modes.
        for (int source = 1; source <= 3; source++) {
            TouchRetouchActivity a = open(source, jpeg);
            // Before any frame the path waits in pathQueue and the progress overlay is up.
            assertEquals(jpeg, a.pathQueue.peek());
            assertEquals(View.VISIBLE, visibility(a, R.id.progressbarlay));
            renderer(a).onSurfaceCreated(GL, null); // shaders and the clone masks load
            frame(a);
            // The frame took the path from the queue and passed it through splitImage3, which
            // records it as picturePath.
            assertEquals(jpeg, TouchRetouchLib.picturePath);
            assertTrue(a.pathQueue.isEmpty());
            assertEquals(source == 2 ? View.VISIBLE : View.GONE, visibility(a, R.id.mainPane));
            assertEquals(source == 1 ? View.VISIBLE : View.GONE, visibility(a, R.id.BtnGo));
            assertEquals(source == 3 ? View.VISIBLE : View.GONE, visibility(a, R.id.BtnCloneTarget));
            // The overlay hides only once the activity notices the load on the main looper, so
            // each loop waits here before opening the next mode.
            until(() -> visibility(a, R.id.progressbarlay) == View.GONE);
        }

        // Anything but a JPEG is decoded here and handed over as tiles of 512 overlapping by one.
        TouchRetouchActivity a = open(1, picture("shot.png", 600, 300));
        // A PNG is queued as a decoded bitmap at full size rather than as a path.
        Bitmap queued = a.bitmapQueue.peek();
        assertEquals(600, queued.getWidth());
        frame(a);
        // The frame recycles the queued bitmap after use. A 600 x 300 picture with 512-pixel tiles
        // needs 2 columns (600 > 512) and 1 row (300 ≤ 512).
        assertTrue(queued.isRecycled());
        assertEquals(2, TouchRetouchActivity.tileCols);
        assertEquals(1, TouchRetouchActivity.tileRows);
        // Reloading at scale 0 keeps the full 600-pixel width for previewBitmap.
        a.applyScaleAndReload(0); // the original resolution chosen again
        frame(a);
        assertEquals(600, a.previewBitmap.getWidth());
    }

    @Test
    public void toolsHighlightTheirButtonAndStoreTheSelection() throws Exception {
        TouchRetouchActivity a = open(1);
        int accent = a.getResources().getColor(R.color.colorAccent);
        a.findViewById(R.id.BtnLasso).performClick();
        // The active tool's label turns to the accent colour and the others stay white.
        assertEquals(accent, ((TextView) a.findViewById(R.id.txtLasso)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.txtBrush)).getCurrentTextColor());
        assertEquals("OBJECT_REMOVAL_LASSO", selection(a));

        a.findViewById(R.id.BtnBrush).performClick();
        assertEquals(View.VISIBLE, visibility(a, R.id.BrushSizeLayout));
        // The brush-size panel shows only briefly: after 300 ms of looper time it is INVISIBLE,
        // not GONE.
        main().idleFor(Duration.ofMillis(300));
        assertEquals(View.INVISIBLE, visibility(a, R.id.BrushSizeLayout));
        Bitmap before = drawn(a, R.id.brushSizeImageView);
        ((SeekBar) a.findViewById(R.id.seekBar)).setProgress(100);
        // Moving the seek bar draws a new preview bitmap rather than redrawing the old one in
        // place.
        assertNotSame(before, drawn(a, R.id.brushSizeImageView));

        a.findViewById(R.id.BtnErase).performClick();
        assertEquals("OBJECT_REMOVAL_ERASER", selection(a));
        a.findViewById(R.id.BtnSettings).performClick(); // android:onClick="Settings"
        // Settings in lasso/eraser mode opens the extra panel that holds Clear All.
        assertEquals(View.VISIBLE, visibility(a, R.id.addedPanel));
        assertEquals(View.VISIBLE, visibility(a, R.id.BtnClearAll));

        // Main pane's Quick Repair, then back to the quick brush after the move tool.
        TouchRetouchActivity q = open(2);
        ((ViewGroup) q.findViewById(R.id.mainPane)).getChildAt(0).performClick();
        // The first child of mainPane opens the tools pane with the quick brush already selected.
        assertEquals(View.VISIBLE, visibility(q, R.id.toolsPane));
        assertEquals("OBJECT_QUICK_BRUSH", selection(q));
        q.findViewById(R.id.BtnMove).performClick();
        assertEquals("MOVE", selection(q));
        q.findViewById(R.id.BtnQuickBrush).performClick();
        assertEquals("OBJECT_QUICK_BRUSH", selection(q));

        // Clone stamp: hardness panel and a mode button.
        TouchRetouchActivity c = open(3);
        c.findViewById(R.id.BtnCloneMode).performClick();
        c.findViewById(R.id.BtnSettings).performClick();
        assertEquals(View.VISIBLE, visibility(c, R.id.cloneModePanel));
        c.findViewById(R.id.cloneModel3).performClick();
        // cloneModeId records the chosen mode as BtnCloneMode3's id, and picking a mode closes the
        // panel.
        assertEquals(R.id.BtnCloneMode3, c.cloneModeId);
        assertEquals(View.GONE, visibility(c, R.id.cloneModePanel));
    }

    @Test
    public void goAndUndoShowProgressUntilTheRendererIsDone() throws Exception {
        TouchRetouchActivity a = open(1);
        frame(a);
        // Go with nothing marked: the engine finds nothing to remove, and the screen says so.
        a.findViewById(R.id.BtnGo).performClick();
        // Nothing is marked, so OnGoSelected returns false. It also leaves needToSave false,
        // because needToSave only ORs in the result.
        frame(a);
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Nothing to remove: mark an object first", ShadowToast.getTextOfLatestToast());
        assertFalse(TouchRetouchLib.NeedToSave());

        // The toasts are reset after marking so the final assertNull shows that neither a
        // successful Go nor Undo raised one.
        mark(a);
        ShadowToast.reset();
        for (int button : new int[] {R.id.BtnGo, R.id.BtnUndo}) {
            a.findViewById(button).performClick();
            assertEquals(View.VISIBLE, visibility(a, R.id.progressbarlay));
            // While the command is pending, Go and the clone-mode buttons are disabled; they come
            // back only after the frame runs and the UI refreshes.
            assertFalse(a.findViewById(R.id.BtnGo).isEnabled());
            assertFalse(a.findViewById(R.id.BtnCloneMode1).isEnabled());
            frame(a);
            until(() -> visibility(a, R.id.progressbarlay) == View.GONE);
            assertEquals(View.GONE, visibility(a, R.id.progressbar));
            assertTrue(a.findViewById(R.id.BtnGo).isEnabled());
            assertTrue(a.findViewById(R.id.BtnCloneMode1).isEnabled());
            // Go with a mark sets needToSave, and Undo sets it whether or not anything changed.
            assertTrue(TouchRetouchLib.NeedToSave());
        }
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void zoomPlusShowsThePercentageForAMoment() throws Exception {
        TouchRetouchActivity a = open(1);
        float zoom = TouchRetouchLib.GetZoom();
        a.findViewById(R.id.BtnZoomPlus).performClick();
        // ZoomPicture multiplies the factor by 1.25, for example from 1.0 to 1.25.
        assertTrue(TouchRetouchLib.GetZoom() > zoom);
        assertEquals(View.VISIBLE, visibility(a, R.id.ZoomSizeLayout));
        Bitmap shown = drawn(a, R.id.zoomSizeImageView);
        int white = 0;
        // Samples every fourth pixel of row 400 from x 300 to 1296 (250 samples), so the bitmap
        // must be at least 1300 wide and 401 high.
        for (int x = 300; x < 1300; x += 4) {
            white += shown.getPixel(x, 400) == Color.WHITE ? 1 : 0; // the percentage's glyphs
        }
        assertTrue(white > 0);
        // Like the brush panel, the zoom label goes INVISIBLE after 300 ms.
        main().idleFor(Duration.ofMillis(300));
        assertEquals(View.INVISIBLE, visibility(a, R.id.ZoomSizeLayout));
    }

    @Test
    public void saveWritesTheJpegAndOpensTheEditor() throws Exception {
        TouchRetouchActivity a = open(1, picture("photo.jpg", 320, 200));
        frame(a);
        a.findViewById(R.id.BtnSave).performClick();
        // The editor is started at once, but the file itself appears only after the next frame
        // runs SaveImage.
        assertEquals(Image_Edite.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        File saved = new File(TouchRetouchActivity.savedPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Remove Objects"), saved.getParentFile());
        // SaveImage decodes picturePath and writes a JPEG at the requested size; the bounds-only
        // decode below checks format and size without loading pixels.
        frame(a);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), o);
        assertEquals("image/jpeg", o.outMimeType);
        assertEquals(320, o.outWidth);
        assertEquals(200, o.outHeight);

        // "Save a copy for sharing" writes the share file, and the screen takes touches again.
        DialogSaveSendActivity.saveAction = 2;
        a.onActivityResult(TouchRetouchActivity.SHARE_REQUEST_CODE, Activity.RESULT_OK, null);
        assertTrue(new File(Logger.getShareFolder(), "share_t.jpg").length() > 0);
        until(() -> visibility(a, R.id.progressbarlay) == View.GONE);
        // The share save must clear busy again, or the screen would keep ignoring touches.
        assertFalse(a.busy);
    }

    @Test
    public void quitWithUnsavedChangesSavesOnYesThenLeaves() throws Exception {
        TouchRetouchActivity a = open(1);
        frame(a);
        mark(a);
        a.findViewById(R.id.BtnGo).performClick();
        frame(a);
        // needToSave is true after Go with a mark, so quitting asks first instead of leaving.
        shadowOf(a).clickMenuItem(R.id.menu_quit);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        main().idle();
        assertFalse(a.isFinishing()); // not before the renderer has saved
        frame(a);
        // Finishing happens only after the frame has written the file, hence the wait.
        until(a::isFinishing);
        assertEquals(TouchRetouchActivity.RESULT_QUIT, shadowOf(a).getResultCode());
        assertTrue(new File(TouchRetouchActivity.savedPath).length() > 0);

        TouchRetouchActivity b = open(1);
        shadowOf(b).clickMenuItem(R.id.menu_quit); // nothing to save: leaves at once
        assertTrue(b.isFinishing());
        assertEquals(TouchRetouchActivity.RESULT_QUIT, shadowOf(b).getResultCode());
    }

    @Test
    public void backAsksToSaveChangesOnlyWhenThereAreAny() throws Exception {
        // The negative button runs first, then the positive one, each on a freshly opened screen.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            TouchRetouchActivity b = open(1);
            frame(b);
            // Undo sets needToSave, so Back asks instead of finishing.
            b.findViewById(R.id.BtnUndo).performClick();
            frame(b);
            b.findViewById(R.id.BtnBack).performClick();
            assertFalse(b.isFinishing());
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(ask.isShowing());
            ask.getButton(button).performClick();
            main().idle();
            if (button == AlertDialog.BUTTON_NEGATIVE) {
                assertTrue(b.isFinishing());
            } else { // saves as BtnSave does
                assertEquals(Image_Edite.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
                // No frame runs after the click, so the save command stays at the head of
                // commandQueue to be inspected.
                assertEquals(TouchRetouchActivity.Command.SAVE_TO_FILE, b.commandQueue.peek().type);
            }
        }

        // The changes left unsaved above are not carried over to the next picture opened.
        TouchRetouchActivity a = open(1);
        // Loading the picture through splitImage3 clears needToSave, so Back finishes at once.
        frame(a);
        a.findViewById(R.id.BtnBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void installedCopyCheckFlagsAnApkOfTheEnginesPackage() throws Exception {
        // Robolectric lists only this app, whose path does not match.
        assertNull(open(1).installedPath);

        // Registering this package with an APK path makes the next opened activity's
        // installed-copy check find it and store publicSourceDir.
        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.advasoft.touchretouch";
        engine.applicationInfo = new ApplicationInfo();
        engine.applicationInfo.packageName = engine.packageName;
        engine.applicationInfo.publicSourceDir = "/data/app/com.advasoft.touchretouch-1/base.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(engine);
        TouchRetouchActivity a = open(1);
        assertEquals("/data/app/com.advasoft.touchretouch-1/base.apk", a.installedPath);
    }
}
