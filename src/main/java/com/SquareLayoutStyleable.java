package com;

import com.renbenia.reeditphoto.R;

/** SquareFrameLayout's attributes (res/values/share.xml). */
public final class SquareLayoutStyleable {
    // Index 0 is squareLength (a dimension), index 1 squareMatchType (0 width, 1 height, 2 fixed).
    public static final int[] SquareLayout = R.styleable.SquareLayout;
}
