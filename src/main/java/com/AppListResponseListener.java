/*
 * Handles a successful app-list response: rebuilds MainActivity.items from the JSON array and
 * takes the grid out of its placeholder state.
 */
package com;

import com.android.volley.Response;
import com.renbenia.reeditphoto.Activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fills MainActivity.items from the server's array of {"name", "link"} and refreshes the grid. */
public class AppListResponseListener implements Response.Listener<JSONArray> {
    public MainActivity activity;

    public AppListResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONArray response) {
        MainActivity.items.clear();
        for (int i = 0; i < response.length(); i++) {
            // optJSONObject gives null for entries that are not objects, so
            // [{"name":"A","link":"x"}, 5] adds one item; a missing key becomes an empty string.
            JSONObject app = response.optJSONObject(i);
            if (app != null) {
                MainActivity.items.add(new AppItem(app.optString("name"), app.optString("link")));
            }
        }
        activity.adapter.placeholder = false;
        activity.adapter.notifyDataSetChanged();
    }
}
