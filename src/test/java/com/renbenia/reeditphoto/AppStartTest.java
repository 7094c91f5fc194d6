/*
 * Robolectric test of the launch path, from the splash screen through the home screen. The class
 * starts AppListServer on a free port. It then points the JVM's plain-HTTP proxy properties at
 * that server, so the home screen's app-list request is answered locally. The test advances the
 * main looper through the splash delay and builds MainActivity from the intent the splash started.
 * It polls until the static MainActivity.items holds as many entries as stubs/applist.json, then
 * lays the window out at 1080×1920. Finally it draws the window to a PNG and clicks the first app
 * row.
 */
package com.renbenia.reeditphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbenia.reeditphoto.Activity.MainActivity;
import com.renbenia.reeditphoto.Activity.Splash_activity;

import example.apps.AppListServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The program's start, as the README runs it: the launcher activity with the app-list stand-in
 * running, the splash delay, and the home screen it leads to, written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    static AppListServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the server pick a free port, which port() then reports for the proxy
        // setting.
        server = AppListServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before stopping the server, so later test classes no longer route through a dead
        // port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void splashLeadsToHomeListingTheServersApps() throws Exception {
        // items is static and outlives earlier tests; clearing it makes the count below start from
        // zero.
        MainActivity.items.clear();
        Splash_activity splash = Robolectric.buildActivity(Splash_activity.class).setup().get();
        assertTrue(splash.findViewById(R.id.avi).isShown());
        ShadowLooper.idleMainLooper(1400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Nothing starts by 1400 ms, and MainActivity has started by 1500 ms, which bounds the
        // splash delay between the two.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String data = new String(Files.readAllBytes(Paths.get("stubs/applist.json")), "UTF-8");
        // The expected row count comes from the same JSON file the server answers with.
        int expected = new org.json.JSONArray(data).length();
        // Volley answers on its own threads, so the loop alternates 50 ms of main-looper time with
        // short real sleeps for up to 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (MainActivity.items.size() < expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(expected, MainActivity.items.size());

        RecyclerView footer = main.findViewById(R.id.listAppListFooter);
        View root = main.getWindow().getDecorView();
        // An explicit measure and layout make the RecyclerView create its rows, which the row
        // lookup and the drawing below need.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertEquals(expected, footer.getAdapter().getItemCount());
        String first = new org.json.JSONArray(data).getJSONObject(0).getString("name");
        assertTrue(showsText(footer, first));
        assertTrue(showsText(root, "Photo editor"));

        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The system property "screenshot" overrides the output path; the default is
        // target/screen.png.
        File png = new File(System.getProperty("screenshot", "target/screen.png"));
        // Parent folders are created first, because FileOutputStream fails when they are missing.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);

        // Each row's item view is itself a TextView.
        TextView firstRow = (TextView) footer.findViewHolderForAdapterPosition(0).itemView;
        firstRow.performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Clicking the row opens an ACTION_VIEW intent whose data is the first JSON entry's
        // "link".
        assertEquals(new org.json.JSONArray(data).getJSONObject(0).getString("link"), view.getDataString());
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given string
     * exactly; contentEquals also matches non-String CharSequence text, such as spanned text.
     */
    static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
