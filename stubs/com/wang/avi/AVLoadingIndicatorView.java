// Stand-in for the loading indicator view of com.wang.avi, which no registry serves: a small working view that
// draws three pulsing dots whose phase follows the clock, redrawing itself while it is shown. Every indicator
// name draws the same dots.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    public static final String DEFAULT_INDICATOR = "BallPulseIndicator";
    private static final int DEFAULT_SIZE_DP = 48;
    private static final long PERIOD_MS = 750;
    private static final long FRAME_MS = 16;

    public String indicatorName = DEFAULT_INDICATOR;
    public Paint paint;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        init();
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(0xFF1E88E5);
    }

    /** Selects the indicator by name; null selects the default. */
    public void setIndicator(String name) {
        this.indicatorName = name == null ? DEFAULT_INDICATOR : name;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float spacing = w / 3f;
        float maxRadius = Math.min(spacing, h) / 2f * 0.8f;
        float cy = getPaddingTop() + h / 2f;
        double phase = (SystemClock.uptimeMillis() % PERIOD_MS) / (double) PERIOD_MS;
        for (int i = 0; i < 3; i++) {
            // Each dot lags its left neighbour by a third of the period.
            double t = phase - i / 3.0;
            float scale = 0.3f + 0.7f * (float) Math.abs(Math.cos(Math.PI * t));
            canvas.drawCircle(getPaddingLeft() + spacing * (i + 0.5f), cy, maxRadius * scale, this.paint);
        }
        if (isShown()) {
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
