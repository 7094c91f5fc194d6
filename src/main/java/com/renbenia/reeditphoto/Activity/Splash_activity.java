/*
 * Shows the splash layout with a loading indicator whose style is named by the starting intent's
 * "indicator" extra, then posts a SplashDelayRunnable built with this activity to run 1500 ms
 * later.
 */
package com.renbenia.reeditphoto.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.SplashDelayRunnable;
import com.BaseActivity;
import com.renbenia.reeditphoto.R;
import com.wang.avi.AVLoadingIndicatorView;

public class Splash_activity extends BaseActivity {
    public AVLoadingIndicatorView avi;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        Intent intent = getIntent();
        String indicatorName = intent.getStringExtra("indicator");
        this.avi  = findViewById(R.id.avi);
        avi.setIndicator(indicatorName);
        // new Handler() binds to the looper of the thread running onCreate, which is the main
        // thread.
        new Handler().postDelayed(new SplashDelayRunnable(this), 1500);
    }
}
