/*
 * Frame layout whose measured size is forced square or fixed. The squareMatchType attribute picks
 * the mode: 0 uses the width spec for both sides, 1 the height spec, and 2 makes both sides
 * exactly length pixels. Any other value behaves like 0. The length setters request a new layout
 * only in mode 2, the only mode that reads length.
 */
package com.renbenia.reeditphoto.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.SquareView;
import com.renbenia.reeditphoto.R;

public class SquareFrameLayout extends FrameLayout implements SquareView {

    public SquareFrameLayout(Context context) {
        this(context, null);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareFrameLayout(final Context context, AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        matchType = 0;

        // The context's call, unlike Resources.obtainAttributes, takes the null set of a view built in code.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SquareLayout);

        try {
            // Both default to 0, meaning match width and zero length.
            matchType = array.getInt(R.styleable.SquareLayout_squareMatchType, 0);
            // The dimension is converted to whole pixels for the screen density, so 50dp at
            // density 2 gives 100 px.
            length = array.getDimensionPixelSize(R.styleable.SquareLayout_squareLength, 0);
        } finally {
            // The finally returns the shared array even when a read throws.
            array.recycle();
        }
    }

    public int getLength() {
        return length;
    }

    public int getMatchType() {
        return matchType;
    }

    public int length;
    public int matchType;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = 0;
        int height = 0;

        switch (matchType) {
            case 0: // match width
                // Children are measured against the width spec on both axes, and the height is
                // then replaced by the measured width. For example, width EXACTLY 300 gives
                // 300x300 whatever the height spec says.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                width = getMeasuredWidth();
                height = getMeasuredWidth();
                break;

            case 1: // match height
                super.onMeasure(heightMeasureSpec, heightMeasureSpec);
                width = getMeasuredHeight();
                height = getMeasuredHeight();
                break;

            case 2: // fixed
                // The parent's specs are ignored; with the default length 0 the view measures 0x0.
                int mWidthMeasureSpec = MeasureSpec.makeMeasureSpec(length, MeasureSpec.EXACTLY);
                int mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(length, MeasureSpec.EXACTLY);
                super.onMeasure(mWidthMeasureSpec, mHeightMeasureSpec);
                return;      // we do not need to set the measured dimension here, since onMeasure has already called setMeasuredDimension for us

            default:
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                width = getMeasuredWidth();
                height = getMeasuredWidth();
                break;
        }

        setMeasuredDimension(width, height);
    }

    public void setLength(int pix) {
        this.length = pix;

        if (matchType == 2) {
            // need to re-measure myself
            requestLayout();
        }
    }

    public void setLengthDimenRes(int res) {
        // getDimensionPixelOffset truncates, unlike the rounding getDimensionPixelSize in the
        // constructor, so 20.8 px becomes 20.
        this.length = getResources().getDimensionPixelOffset(res);

        if (matchType == 2) {
            // need to re-measure myself
            requestLayout();
        }
    }
}
