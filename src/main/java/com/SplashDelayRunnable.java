/*
 * Runs once the splash delay is over: it starts MainActivity and then finishes the splash, so
 * pressing Back on the home screen does not lead back to it.
 */
package com;

import android.content.Intent;

import com.renbenia.reeditphoto.Activity.MainActivity;
import com.renbenia.reeditphoto.Activity.Splash_activity;

/** Ends the splash: opens the home screen in its place. */
public class SplashDelayRunnable implements Runnable {
    public Splash_activity activity;

    public SplashDelayRunnable(Splash_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
