/*
 * Robolectric tests of the adjust screen, which the editor opens for a result. Setup opens the
 * editor with EditorTest.openEditor, clicks its adjust tab, keeps the started intent and builds
 * AdjustActivity from it. Every check of the picture reads one sampled pixel of the screen's
 * rendered main frame. Changes reach the editor only through the static
 * Image_Edite.adjustedBitmap. The tests read it before adjusting and again after Next or Back,
 * then replay the editor's result with receiveResult.
 */
package com.renbenia.reeditphoto;

import static com.renbenia.reeditphoto.EditorTest.idle;
import static com.renbenia.reeditphoto.EditorTest.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.renbenia.reeditphoto.Activity.AdjustActivity;
import com.renbenia.reeditphoto.Activity.Image_Edite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The adjust tab of the editor and the screen it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h640dp")
public class AdjustTest {
    Image_Edite editor;
    /**
     * The editor's started-for-result request; its intent builds the adjust screen and is later
     * handed back to the editor.
     */
    ShadowActivity.IntentForResult request;
    /**
     * The static adjustedBitmap as it stood before any change, compared by identity after Next or
     * Back.
     */
    Bitmap captured;
    AdjustActivity adjust;

    @Before
    public void openAdjust() throws Exception {
        editor = EditorTest.openEditor();
        editor.findViewById(R.id.ll_Adjust).performClick();
        request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        captured = Image_Edite.adjustedBitmap;
        // The captured picture is as wide as the 320dp screen set by @Config, one pixel per dp at
        // the default density.
        assertEquals(320, captured.getWidth());
        adjust = Robolectric.buildActivity(AdjustActivity.class, request.intent).setup().get();
        // Runs work the adjust screen posted during setup, so the first sample sees the finished
        // picture.
        idle();
    }

    int shown() {
        // Renders the main frame to a bitmap and samples one pixel near its middle; every
        // comparison in this class uses this same pixel.
        return adjust.captureView(adjust.mainFrame).getPixel(160, 160);
    }

    /** Saturation bar 0 (saturation 18/256) leaves a picture almost grey. */
    static boolean grey(int c) {
        // Red and blue within 20 of each other count as grey: (120,118,115) differs by 5 and
        // passes, (200,100,50) differs by 150 and fails.
        return Math.abs(Color.red(c) - Color.blue(c)) < 20;
    }

    @Test
    public void eachTabShowsItsPanelAndItsBarsChangeThePicture() {
        int original = shown();
        assertFalse(grey(original));
        // Each row holds a tab button, its panel, a seek bar in that panel and a progress value
        // that must change the sampled pixel; the three RGB rows share one tab and one panel.
        int[][] tabs = {
                {R.id.lll_Hue, R.id.ll_Hue_Panel, R.id.huebar, 450}, {R.id.lll_Sat, R.id.ll_Saturation_Panel, R.id.satbar, 0},
                {R.id.lll_Br, R.id.ll_Bright_Panel, R.id.brightbar, 130}, {R.id.lll_Cont, R.id.ll_Contrast_Panel, R.id.contbar, 100},
                {R.id.lll_Glow, R.id.ll_Glow_Panel, R.id.glowbar, 50}, {R.id.lll_Lightness, R.id.ll_Lightness_Panel, R.id.lightbar, 400},
                {R.id.lll_Vibrance, R.id.ll_Vibrance_Panel, R.id.Vibrancebar, 10}, {R.id.lll_RGB, R.id.ll_RGB_Panel, R.id.redbar, 0},
                {R.id.lll_RGB, R.id.ll_RGB_Panel, R.id.greenbar, 0}, {R.id.lll_RGB, R.id.ll_RGB_Panel, R.id.bluebar, 512},
                {R.id.lll_Temp, R.id.ll_Temp_Panel, R.id.tempbar, 0}};
        for (int[] tab : tabs) {
            adjust.findViewById(tab[0]).performClick();
            for (int[] other : tabs) {
                // Only the clicked tab's panel is VISIBLE; every other panel must be GONE, not
                // merely INVISIBLE.
                assertEquals(other[1] == tab[1] ? View.VISIBLE : View.GONE, adjust.findViewById(other[1]).getVisibility());
            }
            SeekBar bar = adjust.findViewById(tab[2]);
            int start = bar.getProgress();
            bar.setProgress(tab[3]);
            // The bar's resource name is the failure message, so a bar that changes nothing is
            // named.
            assertNotEquals(adjust.getResources().getResourceEntryName(tab[2]), original, shown());
            // Restoring the start progress lets every later row compare against the same untouched
            // pixel.
            bar.setProgress(start);
        }
    }

    @Test
    public void rgbAndTheOtherBarsKeepEachOthersChanges() {
        ((SeekBar) adjust.findViewById(R.id.glowbar)).setProgress(5); // glow factor 1
        // Taken with glow neutral, so only the green and lightness bars move the values below.
        int before = shown();
        SeekBar green = adjust.findViewById(R.id.greenbar);
        green.setProgress(382); // 1.5 times the green alone
        // Red stays within 2 of its old value, so the green bar scales the green channel alone.
        assertEquals(Color.red(before), Color.red(shown()), 2);
        assertEquals(Color.green(before) * 1.5, Color.green(shown()), 3);
        ((SeekBar) adjust.findViewById(R.id.lightbar)).setProgress(150); // then 50 off each channel
        // Lightness applies on top of the green gain instead of replacing it: a green of 100
        // becomes 150, then 150 - 50 = 100.
        assertEquals(Color.green(before) * 1.5 - 50, Color.green(shown()), 3);
        green.setProgress(255);
        // At 255 the green gain is 1 (255/255), yet the lightness offset remains: a green of 100
        // becomes 50.
        assertEquals(Color.green(before) - 50, Color.green(shown()), 3);
    }

    @Test
    public void temperatureBarReadsTheRowOfItsPosition() {
        SeekBar bar = adjust.findViewById(R.id.tempbar);
        bar.setProgress(100);
        // Both checks fit index = progress × 36 / 100: 100 gives 36, and 50 gives 18.
        assertEquals(36, adjust.temperatureIndex);
        // White passed through the image view's colour filter comes out as the row's colour.
        assertEquals(Color.rgb(255, 161, 72), EditorTest.through(adjust.originalImageView.getColorFilter(), Color.WHITE));
        bar.setProgress(50);
        assertEquals(18, adjust.temperatureIndex);
        // Row 18 leaves white unchanged, so the middle of the bar applies no tint.
        assertEquals(Color.WHITE, EditorTest.through(adjust.originalImageView.getColorFilter(), Color.WHITE));
    }

    @Test
    public void compareShowsTheUnadjustedPictureWhileHeld() {
        int original = shown();
        ((SeekBar) adjust.findViewById(R.id.satbar)).setProgress(0);
        assertTrue(grey(shown()));
        View compare = adjust.findViewById(R.id.adjust_iv_Compare);
        touch(compare, MotionEvent.ACTION_DOWN, 5, 5);
        // While compare is held, the unadjusted pixel shows exactly; on release the grey returns.
        assertEquals(original, shown());
        touch(compare, MotionEvent.ACTION_UP, 5, 5);
        assertTrue(grey(shown()));
    }

    @Test
    public void nextBringsTheAdjustedPictureBack() {
        ((SeekBar) adjust.findViewById(R.id.satbar)).setProgress(0);
        adjust.findViewById(R.id.adjust_Next).performClick();
        assertTrue(adjust.isFinishing());
        // Next stores a new bitmap object in the static field rather than painting over the
        // captured one.
        assertNotSame(captured, Image_Edite.adjustedBitmap);
        // The picture alone, without the empty space around it.
        assertEquals(captured.getWidth() + "x" + captured.getHeight(),
                Image_Edite.adjustedBitmap.getWidth() + "x" + Image_Edite.adjustedBitmap.getHeight());
        // The result is sent as RESULT_CANCELED, yet the editor shows the new static bitmap, so
        // the test expects the editor to read adjustedBitmap whatever the result code.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        Bitmap shown = ((BitmapDrawable) editor.mainImage.getDrawable()).getBitmap();
        assertSame(Image_Edite.adjustedBitmap, shown);
        assertTrue(grey(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
    }

    @Test
    public void backLeavesThePictureUnchanged() {
        ((SeekBar) adjust.findViewById(R.id.satbar)).setProgress(0);
        adjust.findViewById(R.id.adjust_Back).performClick();
        assertTrue(adjust.isFinishing());
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // Back leaves both the static field and the editor's displayed bitmap the very same object
        // as before.
        assertSame(captured, Image_Edite.adjustedBitmap);
        assertSame(captured, ((BitmapDrawable) editor.mainImage.getDrawable()).getBitmap());
    }
}
