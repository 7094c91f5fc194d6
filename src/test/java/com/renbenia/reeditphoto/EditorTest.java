/*
 * Robolectric tests of the photo editor, plus static helpers that AdjustTest reuses. openEditor
 * writes a 200×200 JPEG filled with PICTURE and puts its path in the static
 * TouchRetouchActivity.savedPath. It then builds Image_Edite, which loads that picture. The
 * through helper turns any colour filter into one comparable pixel, so effects are checked by
 * their output on PICTURE rather than by filter identity. The tests drive the effects, the sticker
 * gallery, the text sticker's round trip through AddTextActiity, saving to JPEG and leaving the
 * editor.
 */
package com.renbenia.reeditphoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.StickerView;
import com.renbenia.reeditphoto.Activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;

/** The editor, opened on the picture the retouch screen saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h640dp")
public class EditorTest {
    Image_Edite editor;

    @Before
    public void open() throws Exception {
        editor = openEditor();
    }

    static Image_Edite openEditor() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "retouched.jpeg");
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICTURE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The editor reads the static savedPath while it is being built, so the path must be set
        // first.
        TouchRetouchActivity.savedPath = file.getAbsolutePath();
        Image_Edite editor = Robolectric.buildActivity(Image_Edite.class).setup().get();
        // Idling runs the editor's posted work, such as the picture load, before any test looks at
        // it.
        idle();
        return editor;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fill colour of every test picture; effects are compared by what they make of this one
     * colour.
     */
    static final int PICTURE = 0xFFB46432;

    /** What a filter (null: none) makes of a colour. */
    static int through(ColorFilter filter, int color) {
        // drawPaint fills the whole 1×1 canvas with the filtered paint colour; a null filter
        // returns the colour unchanged.
        Bitmap out = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setColorFilter(filter);
        new Canvas(out).drawPaint(paint);
        return out.getPixel(0, 0);
    }

    ImageView thumb(int i) {
        // Index 0 is the ef_original view; any other index is looked up by name, so 5 finds the id
        // "ef5".
        return editor.findViewById(i == 0 ? R.id.ef_original : editor.getResources().getIdentifier("ef" + i, "id", editor.getPackageName()));
    }

    static void touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are all 0; dispatching the event directly runs the
        // view's own touch handling.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void thumbnailsShowTheirEffectAndATapGivesIt() {
        editor.findViewById(R.id.effect).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effect_lin).getVisibility());
        HashSet<Integer> looks = new HashSet<>();
        // Counting down from 22 ends on the original thumbnail, whose tap must leave the main
        // image with no filter.
        for (int i = 22; i >= 0; i--) {
            assertNotNull(thumb(i).getDrawable());
            thumb(i).performClick();
            int look = through(thumb(i).getColorFilter(), PICTURE);
            looks.add(look);
            assertEquals(look, through(editor.mainImage.getColorFilter(), PICTURE));
        }
        assertNull(editor.mainImage.getColorFilter());
        // 23 distinct results for 23 thumbnails (0 to 22) mean no two effects give the same colour
        // on PICTURE.
        assertEquals(23, looks.size());
    }

    @Test
    public void effectListPositionsGiveOneEffectEach() {
        HorizontalListView list = editor.findViewById(R.id.effectlist);
        // The list shows 17 rows, and each tested row is checked against the thumbnail with the
        // same number.
        assertEquals(17, list.row.getChildCount());
        for (int position = 16; position >= 0; position--) {
            list.row.getChildAt(position).performClick();
            if (position == 0) {
                // Position 0 clears the main image's filter, like the original thumbnail.
                assertNull(editor.mainImage.getColorFilter());
            } else {
                assertEquals(through(thumb(position).getColorFilter(), PICTURE), through(editor.mainImage.getColorFilter(), PICTURE));
            }
        }
    }

    @Test
    public void stickersAreAddedSelectedDraggedAndDeleted() {
        editor.findViewById(R.id.sticker).performClick();
        HorizontalListView gallery = editor.findViewById(R.id.stickergallary);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        assertEquals(50, gallery.row.getChildCount());
        int before = editor.stickerContainer.getChildCount();
        gallery.row.getChildAt(3).performClick();
        gallery.row.getChildAt(7).performClick();
        idle();
        // Each tap on a gallery row adds one sticker to the end of the container.
        assertEquals(before + 2, editor.stickerContainer.getChildCount());
        StickerView first = (StickerView) editor.stickerContainer.getChildAt(before);
        StickerView second = (StickerView) editor.stickerContainer.getChildAt(before + 1);
        assertNotNull(first.imageView.getDrawable());
        assertEquals(View.INVISIBLE, first.deleteView.getVisibility());
        // Only the newest sticker shows its delete control; adding one hides the earlier sticker's
        // control.
        assertEquals(View.VISIBLE, second.deleteView.getVisibility());

        // A tap on the container, off the stickers.
        touch(editor.stickerContainer, MotionEvent.ACTION_DOWN, 4, 4);
        touch(editor.stickerContainer, MotionEvent.ACTION_UP, 4, 4);
        idle();
        // Tapping off the stickers hides the selected sticker's delete control.
        assertEquals(View.INVISIBLE, second.deleteView.getVisibility());

        touch(first, MotionEvent.ACTION_DOWN, 30, 30);
        touch(first, MotionEvent.ACTION_MOVE, 70, 50);
        touch(first, MotionEvent.ACTION_UP, 70, 50);
        assertEquals(View.VISIBLE, first.deleteView.getVisibility());
        assertEquals(40f, first.getTranslationX(), 0.01);
        // Dragging from (30,30) to (70,50) translates the sticker by (40,20), the same offset as
        // the finger.
        assertEquals(20f, first.getTranslationY(), 0.01);

        editor.findViewById(R.id.effect).performClick();
        // Switching to the effect tab hides the sticker controls again.
        assertEquals(View.INVISIBLE, first.deleteView.getVisibility());

        // The controls are shown again so that the delete view's click can run.
        first.setControlItemsHidden(false);
        first.deleteView.performClick();
        assertEquals(-1, editor.stickerContainer.indexOfChild(first));
        assertEquals(before + 1, editor.stickerContainer.getChildCount());
    }

    @Test
    public void typedTextComesBackAsASticker() {
        editor.findViewById(R.id.text).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The text screen is started for a result with request code 100.
        assertEquals(100, request.requestCode);
        int before = editor.stickerContainer.getChildCount();
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null); // backed out
        assertEquals(before, editor.stickerContainer.getChildCount());
        AddTextActiity text = Robolectric.buildActivity(AddTextActiity.class, request.intent).setup().get();
        text.findViewById(R.id.addtext_done).performClick();
        // Done with an empty field shows a toast and keeps the text screen open.
        assertEquals("Type some text first", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        ((EditText) text.findViewById(R.id.addtext_input)).setText("Hello");
        text.findViewById(R.id.addtext_done).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        Bitmap typed = AddTextActiity.textBitmap;
        // "Hello" renders wider than tall, as one line of text would.
        assertTrue(typed.getWidth() > typed.getHeight());

        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        StickerView sticker = (StickerView) editor.stickerContainer.getChildAt(before);
        // On RESULT_OK the editor adds a sticker whose drawable wraps the very bitmap in
        // AddTextActiity.textBitmap.
        assertSame(typed, ((BitmapDrawable) sticker.imageView.getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesTheJpegAndOpensTheShareScreen() {
        editor.findViewById(R.id.sticker).performClick();
        ((HorizontalListView) editor.findViewById(R.id.stickergallary)).row.getChildAt(0).performClick();
        idle();
        editor.findViewById(R.id.save).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        // A dialog shows while the save runs and is closed once the looper has run the save.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        File saved = new File(Image_Edite.savedPath);
        // The file lands in a ReEditPhoto folder under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ReEditPhoto"), saved.getParentFile());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, giving type and size without decoding pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        assertEquals("image/jpeg", size.outMimeType);
        assertEquals(320, size.outWidth);
        // The picture fills the 320 px square, the sticker in its middle, without its delete control.
        Bitmap shared = Image_Edite.sharedBitmap;
        assertNotEquals(shared.getPixel(20, 20), shared.getPixel(160, 160));
        assertEquals(shared.getPixel(20, 20), shared.getPixel(190, 128));
        // After saving, the editor starts ShareActivity.
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backLeavesTheEditor() {
        editor.findViewById(R.id.back).performClick();
        assertTrue(editor.isFinishing());
    }
}
