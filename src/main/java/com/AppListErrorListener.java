package com;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renbenia.reeditphoto.Activity.MainActivity;

/** A failed app-list request leaves the grid in its placeholder state. */
public class AppListErrorListener implements Response.ErrorListener {
    public MainActivity activity;

    public AppListErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.log("AppList", "request failed: " + error);
        activity.adapter.showPlaceholder();
    }
}
