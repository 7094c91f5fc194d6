package com;

import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;

import java.util.TimerTask;

/**
 * The 200 ms poll: takes the renderer's results and asks for a UI refresh. A result in
 * resultQueue means a save is done, one in goResultQueue that Go found nothing to remove.
 */
public class PollTask extends TimerTask {
    public TouchRetouchActivity activity;

    public PollTask(TouchRetouchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UiRefreshRunnable refresh = (UiRefreshRunnable) this.activity.refreshRunnable;
        if (this.activity.pollResult() != null) {
            refresh.saveDone = true;
        }
        if (this.activity.pollGoResult() != null) {
            refresh.goFailed = true;
        }
        this.activity.redraw();
    }
}
