/*
 * Checks ShareActivity, which shows Image_Edite.sharedBitmap and sends the file at
 * Image_Edite.savedPath through the app's FileProvider as a SEND intent, either to one package or
 * through the chooser. openShareScreen sets both statics before building the activity. assertSends
 * checks the action, the read grant and the provider authority, then reads the Uri back through
 * the content resolver and compares it byte for byte with the file. The other test covers the
 * chooser, Home and back buttons.
 */
package com.renbenia.reeditphoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.renbenia.reeditphoto.Activity.Image_Edite;
import com.renbenia.reeditphoto.Activity.MainActivity;
import com.renbenia.reeditphoto.Activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** A picture as the editor saves it: a JPEG under external storage/ReEditPhoto. */
    static File savePicture(String name, int width, int color) throws Exception {
        // FileProvider caches its roots statically, but each test has its own storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The file goes under ReEditPhoto in external storage, which the provider's root must
        // cover for assertSends to read it back.
        File file = new File(Environment.getExternalStorageDirectory(), "ReEditPhoto/" + name);
        file.getParentFile().mkdirs();
        // The height is three quarters of the width by integer division: 300 gives 225.
        Bitmap bitmap = Bitmap.createBitmap(width, width * 3 / 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // A full-quality JPEG of that size exceeds 1 KB, so a short or empty write fails here
        // instead of as a confusing byte mismatch later.
        assertTrue(file.length() > 1024);
        return file;
    }

    /** A SEND whose stream is the provider's content Uri for the file; through the chooser if asked. */
    static Intent assertSends(Intent intent, boolean chooser, File file) throws Exception {
        if (chooser) {
            assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
            // The chooser carries the real SEND intent in EXTRA_INTENT, and the remaining checks
            // apply to that inner intent.
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // Without the read grant the receiving app could not open the content Uri.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.renbenia.reeditphoto.provider", uri.getScheme() + "://" + uri.getAuthority());
        // Reading through the resolver goes through the provider, so identical bytes prove the Uri
        // maps to this very file.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
        return intent;
    }

    ShareActivity openShareScreen() throws Exception {
        // Both statics are set before setupActivity because the activity reads them while being
        // created, as the assertSame on the shown bitmap confirms.
        Image_Edite.savedPath = savePicture("20240101_120000.jpeg", 300, 0xFF2E7D32).getPath();
        Image_Edite.sharedBitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        return Robolectric.setupActivity(ShareActivity.class);
    }

    @Test
    public void showsPictureAndSendsItOnlyToInstalledApps() throws Exception {
        ShareActivity activity = openShareScreen();
        ImageView shown = activity.findViewById(R.id.finalimg);
        assertSame(Image_Edite.sharedBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        // As on a device: an Intent that no installed app takes throws ActivityNotFoundException.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_instagram, R.id.iv_facebook};
        String[] names = {"WhatsApp", "Instagram", "Facebook"};
        // With no matching app, each button must show its toast and start nothing.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }

        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
        // Implicit intents resolved for startActivity need CATEGORY_DEFAULT in the filter, or the
        // registered activity would not match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        activity.findViewById(R.id.iv_whatsapp).performClick();
        Intent sent = assertSends(shadowOf(activity).getNextStartedActivity(), false, new File(Image_Edite.savedPath));
        // The send is limited to that package, not left open to any image handler.
        assertEquals("com.whatsapp", sent.getPackage());
    }

    @Test
    public void moreOpensChooserHomeGoesHomeBackCloses() throws Exception {
        ShareActivity activity = openShareScreen();
        activity.findViewById(R.id.iv_Share_More).performClick();
        assertSends(shadowOf(activity).getNextStartedActivity(), true, new File(Image_Edite.savedPath));

        activity.findViewById(R.id.home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home clears activities above MainActivity and finishes this screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());

        // A fresh screen is needed because the previous one is already finishing.
        activity = openShareScreen();
        activity.findViewById(R.id.ic_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
