package com;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Tinting for systems before Lollipop, handed on to DrawableCompat. */
public class TintHelper {

    public static Drawable wrap(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }

    public static void setTint(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }

    public static Drawable unwrap(Drawable drawable) {
        return DrawableCompat.unwrap(drawable);
    }
}
