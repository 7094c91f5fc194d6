/*
 * Robolectric tests of the home screen: its app list, picture import and dialogs. setUp clears the
 * static MainActivity.items and points the HTTP proxy at a port nobody listens on, so app-list
 * requests fail unless a test serves them; tearDown removes the proxy. waitFor polls the main
 * looper while Volley works on its own threads. The tests cover the gallery card's chooser and its
 * result opening TouchRetouchActivity, and a permission refusal through Dexter. They also cover
 * the creation card when the ad fails, the exit dialog, and an imported picture whose EXIF
 * orientation reaches the editor.
 */
package com.renbenia.reeditphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;
import com.renbenia.reeditphoto.Activity.MainActivity;
import com.renbenia.reeditphoto.Activity.MyCreationActivity;
import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() throws Exception {
        MainActivity.items.clear();
        // A closed port: app-list requests fail unless a test serves them.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            proxyTo(closed.getLocalPort());
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    static MainActivity home() {
        // Builds MainActivity and runs it through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void grantStorage() {
        // With both storage permissions granted, the gallery card goes straight to the picker
        // instead of Dexter's request screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Idles the main looper until the condition holds (Volley answers from its own threads). */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 s; the extra 100 ms of looper time then runs any delayed posts before
        // the final check.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // A deadline passed with the condition still false fails the test here.
        assertTrue(done.getAsBoolean());
    }

    static TextView row(MainActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.listAppListFooter);
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void failedRequestShowsPlaceholder() throws Exception {
        MainActivity home = home();
        // A failed request leaves the adapter with exactly one placeholder row.
        waitFor(() -> home.adapter.getItemCount() == 1);
        assertEquals("No apps", row(home, 0).getText().toString());
        row(home, 0).performClick();
        // The placeholder row opens nothing when clicked.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void galleryCardPicksImageAndOpensEditorInItsMode() {
        grantStorage();
        MainActivity home = home();
        home.findViewById(R.id.GalleryBtn2).performClick();
        assertEquals(3, MainActivity.pickSource);
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser =
                shadowOf(home).getNextStartedActivityForResult();
        // The card starts a chooser with request code 301, wrapping a GET_CONTENT picker for any
        // image type.
        assertEquals(301, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(TouchRetouchActivity.class.getName(), editor.getComponent().getClassName());
        // The picked content URI is passed on unchanged as the editor intent's data.
        assertEquals(picked, editor.getData());
    }

    @Test
    public void refusedPermissionsGiveMessageInsteadOfPicker() {
        MainActivity home = home();
        home.findViewById(R.id.GalleryBtn).performClick();
        // Without granted permissions, the click starts Dexter's activity; the test builds it and
        // answers with both permissions denied.
        Intent dexter = shadowOf(home).getNextStartedActivity();
        DexterActivity asker = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        asker.onRequestPermissionsResult(42, asked,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(asker.isFinishing());
        // Dexter finishes, and the refusal shows a toast mentioning "permission".
        assertTrue(ShadowToast.getTextOfLatestToast().contains("permission"));
        // Dexter's own screens only: no picker.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_CHOOSER.equals(started.getAction()));
        }
    }

    @Test
    public void creationCardOpensCreationsWhenAdFails() {
        MainActivity home = home();
        home.findViewById(R.id.creation).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // The loading dialog closes once the looper runs, and the failed ad leads straight to the
        // creations screen.
        assertFalse(loading.isShowing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backOpensExitDialogNoRateYes() {
        MainActivity home = home();
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        // No closes the dialog and keeps the home screen open.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.rate).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate opens a store page whose URL ends with this app's package id, and the dialog stays
        // open.
        assertTrue(store.getDataString().endsWith("id=" + home.getPackageName()));

        exit.findViewById(R.id.yes).performClick();
        assertFalse(exit.isShowing());
        // Yes closes the dialog and finishes the home screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void importedPictureOpensEditorWithExifOrientation() throws Exception {
        File jpeg = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rotated.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(jpeg.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        // The JPEG is 40×30, and only its EXIF orientation tag is set, to "6".
        exif.saveAttributes();

        MainActivity home = home();
        // The result is delivered directly, using request code 303 with a file URI.
        home.onActivityResult(303, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(TouchRetouchActivity.class.getName(), editor.getComponent().getClassName());
        // The orientation tag "6" reaches the editor as the string "90".
        assertEquals("90", editor.getStringExtra("picorient"));
        // 702 is the source under which the editor reads "picpath" and "picorient".
        assertEquals(702, editor.getIntExtra("picsource", 0));
        Bitmap copy = BitmapFactory.decodeFile(editor.getStringExtra("picpath"));
        // The copy at "picpath" decodes 40 wide, so its pixels are not rotated.
        assertEquals(40, copy.getWidth());

        home.onActivityResult(303, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///missing/none.jpg")));
        // For a missing file no activity starts, and a non-empty toast appears instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }
}
