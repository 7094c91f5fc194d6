/*
 * Makes the running Application reachable from code with no Context, through a static field that
 * onCreate sets and getInstance returns. It sends every Volley request through one shared
 * RequestQueue, which addToRequestQueue builds from the application context on its first call.
 */
package com.renbenia.reeditphoto;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The application: keeps one Volley RequestQueue, made on first use. */
public class MyApplication extends Application {
    public static final String TAG = MyApplication.class.getSimpleName();

    public static MyApplication instance;
    public RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // A null or empty tag falls back to the class's simple name, so every queued request
        // carries some tag.
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        requestQueue.add(request);
    }
}
