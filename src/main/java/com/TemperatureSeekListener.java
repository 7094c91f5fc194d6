package com;

import android.widget.SeekBar;

import com.renbenia.reeditphoto.Activity.AdjustActivity;

/** The temperature bar: each change puts the bar's table row on the shown picture. */
public class TemperatureSeekListener implements SeekBar.OnSeekBarChangeListener {
    public AdjustActivity activity;

    public TemperatureSeekListener(AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.applyTemperature();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
