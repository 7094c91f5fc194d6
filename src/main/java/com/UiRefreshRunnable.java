package com;

import android.view.View;
import android.widget.Toast;

import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;
import com.renbenia.reeditphoto.R;

/**
 * Runs on the UI thread for each poll. Once the renderer has cleared busy, it ends the
 * processing that showProgress began; it also reports what PollTask took from the renderer.
 */
public class UiRefreshRunnable implements Runnable {
    public TouchRetouchActivity activity;
    // Set by PollTask on the timer thread, cleared here
    public volatile boolean saveDone;
    public volatile boolean goFailed;

    public UiRefreshRunnable(TouchRetouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.processing && !this.activity.busy) {
            this.activity.findViewById(R.id.progressbarlay).setVisibility(View.GONE);
            this.activity.findViewById(R.id.progressbar).setVisibility(View.GONE);
            this.activity.enableButtons();
            this.activity.processing = false;
        }
        if (this.goFailed) {
            this.goFailed = false;
            Toast.makeText(this.activity, "Nothing to remove: mark an object first", Toast.LENGTH_SHORT).show();
        }
        if (this.saveDone) {
            this.saveDone = false;
            if (this.activity.quitPending) {
                this.activity.setResult(TouchRetouchActivity.RESULT_QUIT);
                this.activity.finish();
            }
        }
    }
}
