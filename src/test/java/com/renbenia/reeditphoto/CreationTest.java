/*
 * Robolectric tests of the saved-pictures screens: the creations grid, the single-picture pager
 * with delete and share, and two custom views. Setup writes three pictures with
 * ShareTest.savePicture, plus an undersized file and a non-picture that the grid must skip. The
 * static MyCreationActivity.imagePaths is shared state: the grid fills it newest first, and
 * deleting in SingleViewActivity removes entries from it. The grid and pager create children only
 * after layOut gives them a size, so the tests lay them out before reading their children.
 */
package com.renbenia.reeditphoto;

import static com.renbenia.reeditphoto.ShareTest.assertSends;
import static com.renbenia.reeditphoto.ShareTest.savePicture;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renbenia.reeditphoto.Activity.MyCreationActivity;
import com.renbenia.reeditphoto.Activity.SingleViewActivity;
import com.renbenia.reeditphoto.View.FBNativeBanner120;
import com.renbenia.reeditphoto.View.SquareFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CreationTest {
    /**
     * Expected order follows the timestamps in the file names rather than the writing order, since
     * the oldest one is written last.
     */
    File oldest, middle, newest;

    @Before
    public void savePictures() throws Exception {
        // Written out of order, so the folder's own order is not the save order.
        middle = savePicture("20240102_090000.jpeg", 800, 0xFF1E88E5);
        newest = savePicture("20240103_090000.jpeg", 800, 0xFFE53935);
        oldest = savePicture("20240101_090000.jpeg", 800, 0xFF43A047);
        // An interrupted save (1024 bytes) and a file that is no picture are left out.
        junk(new File(oldest.getParent(), "20240104_090000.jpeg"), 1024);
        junk(new File(oldest.getParent(), "notes.txt"), 4096);
    }

    /**
     * Fills the file with the given number of zero bytes.
     */
    static void junk(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    static int spec(int size, int mode) {
        return MeasureSpec.makeMeasureSpec(size, mode);
    }

    /**
     * An exact 600×900 size makes GridView and ViewPager create their child views, so getChildAt
     * and getChildCount return real cells.
     */
    static <T extends View> T layOut(T view) {
        view.measure(spec(600, MeasureSpec.EXACTLY), spec(900, MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 900);
        return view;
    }

    /**
     * Compares width and height as one "WxH" string, so a failure shows both measured sides
     * together.
     */
    static void assertMeasures(View view, int widthSpec, int heightSpec, int side) {
        view.measure(widthSpec, heightSpec);
        assertEquals(side + "x" + side, view.getMeasuredWidth() + "x" + view.getMeasuredHeight());
    }

    /**
     * Opens the grid, taps the cell at position, builds SingleViewActivity from the started
     * intent, then idles so the pager's first page is set up.
     */
    SingleViewActivity openSingleView(int position) {
        MyCreationActivity creations = Robolectric.setupActivity(MyCreationActivity.class);
        GridView grid = layOut((GridView) creations.findViewById(R.id.gridview));
        grid.performItemClick(grid.getChildAt(position), position, position);
        Intent intent = shadowOf(creations).getNextStartedActivity();
        SingleViewActivity activity = Robolectric.buildActivity(SingleViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void creationsListSavedPicturesNewestFirstAndOpenTheTappedOne() {
        MyCreationActivity activity = Robolectric.setupActivity(MyCreationActivity.class);
        // Paths are listed newest first, and the two junk files never enter the list.
        assertEquals(Arrays.asList(newest.getPath(), middle.getPath(), oldest.getPath()), MyCreationActivity.imagePaths);

        GridView grid = layOut((GridView) activity.findViewById(R.id.gridview));
        // Only three cells: the 1024-byte file and notes.txt are skipped.
        assertEquals(3, grid.getChildCount());
        View cell = grid.getChildAt(0);
        assertEquals(cell.getWidth(), cell.getHeight());
        ImageView picture = cell.findViewById(R.id.gallery_image);
        // 800 px wide on disk, decoded small for its cell.
        assertEquals(400, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleViewActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped position travels in the intent as the int extra "id".
        assertEquals(1, intent.getExtras().getInt("id"));

        activity.findViewById(R.id.fback).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Clicks delete, then confirms with the dialog's positive button, and idles so the deletion
     * and the pager update both run.
     */
    void confirmDelete(SingleViewActivity activity) {
        activity.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAsksFirstNoKeepsYesDeletesTheShownPictureAndShowsTheNext() {
        SingleViewActivity activity = openSingleView(0);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());

        activity.findViewById(R.id.delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing No only closes the dialog: the file stays and the pager still counts three
        // pages.
        assertFalse(dialog.isShowing());
        assertTrue(newest.exists());
        assertEquals(3, pager.getAdapter().getCount());

        confirmDelete(activity);
        // Only the file on the shown page (position 0, the newest) is deleted.
        assertFalse(newest.exists());
        assertTrue(middle.exists() && oldest.exists());
        assertEquals(Arrays.asList(middle.getPath(), oldest.getPath()), MyCreationActivity.imagePaths);
        // The picture that followed the deleted one shows.
        assertEquals(0, pager.getCurrentItem());
        // The pager was told: laying it out again keeps two pages and no stale one.
        layOut(pager);
        assertEquals(2, pager.getAdapter().getCount());
        // At most two pager children after relayout shows that no view for the deleted page
        // remains.
        assertTrue(pager.getChildCount() <= 2);

        // With every picture deleted, Share has nothing to send.
        confirmDelete(activity);
        confirmDelete(activity);
        // Two more confirmations remove the remaining two pictures, leaving the shared list empty.
        assertTrue(MyCreationActivity.imagePaths.isEmpty());
        activity.findViewById(R.id.share).performClick();
        // With nothing left, Share starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void swipeThenShareSendsTheShownPictureAndBackCloses() throws Exception {
        SingleViewActivity activity = openSingleView(0);
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        assertEquals(2, activity.pageNumber);
        // setCurrentItem jumps straight from 0 to 2, and the history records only "0" and "2", so
        // pages passed over are not recorded.
        assertEquals(Arrays.asList("0", "2"), activity.historyArray);

        activity.findViewById(R.id.share).performClick();
        // Page 2 in newest-first order is the oldest file, which is what Share sends.
        assertSends(shadowOf(activity).getNextStartedActivity(), true, oldest);

        activity.findViewById(R.id.imageBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void squareFrameLayoutMeasuresSquareByEachMatchType() {
        View byWidth = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.gallery_item, null);
        // gallery_item's root measures square by width: an exact 300 width with an unspecified
        // height gives 300×300.
        assertMeasures(byWidth, spec(300, MeasureSpec.EXACTLY), spec(0, MeasureSpec.UNSPECIFIED), 300);
        View inCode = new SquareFrameLayout(RuntimeEnvironment.getApplication());
        // Built in code with no attributes, the layout also matches by width, 200 giving 200×200.
        assertMeasures(inCode, spec(200, MeasureSpec.EXACTLY), spec(0, MeasureSpec.UNSPECIFIED), 200);

        View byHeight = new SquareFrameLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.squareMatchType, "height").build());
        // With "height", the exact height of 120 sets both sides, although the width may reach
        // 500.
        assertMeasures(byHeight, spec(500, MeasureSpec.AT_MOST), spec(120, MeasureSpec.EXACTLY), 120);

        View fixed = new SquareFrameLayout(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.squareMatchType, "fixed").addAttribute(R.attr.squareLength, "40px").build());
        // With "fixed", squareLength (40px) wins over exact 300×300 specs.
        assertMeasures(fixed, spec(300, MeasureSpec.EXACTLY), spec(300, MeasureSpec.EXACTLY), 40);
    }

    @Test
    public void nativeBannerShowsLoadingTextUntilNoAdComes() {
        FBNativeBanner120 banner = new FBNativeBanner120(RuntimeEnvironment.getApplication());
        // On creation the banner holds just one child, a "Loading Ad" text.
        assertEquals(1, banner.getChildCount());
        assertEquals("Loading Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper runs and no ad arrives in this environment, the banner removes the
        // placeholder and holds no children.
        assertEquals(0, banner.getChildCount());
    }
}
