/*
 * Holds static colour-filter presets: each applyEffect builds a ColorMatrix or LightingColorFilter
 * and passes it to ImageView.setColorFilter, which replaces any earlier filter rather than
 * stacking on it. The private helpers wrap the three ColorMatrix shapes used here: scale plus
 * offset, saturation and hue rotation. Only how the view draws is changed; the bitmap itself stays
 * as it is.
 */
package com;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.widget.ImageView;

/**
 * The editor's 22 effects, each a colour filter on an ImageView (a thumbnail or the main picture);
 * applyOriginal takes the filter off.
 */
public class EffectFilters {

    private static void setMatrix(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static void setMatrix(ImageView view, float[] values) {
        setMatrix(view, new ColorMatrix(values));
    }

    /** Scales red, green and blue and adds an offset to each. */
    private static void setScale(ImageView view, float r, float g, float b, float offset) {
        // A 4x5 matrix read row by row: R' = r*R + offset, and likewise for G and B, with the
        // alpha row kept as identity; results clamp to 0..255.
        setMatrix(view, new float[]{r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset, 0, 0, 0, 1, 0});
    }

    private static void setSaturation(ImageView view, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // 0 gives grey, 1 leaves the colours as they are, and values above 1 strengthen them.
        matrix.setSaturation(saturation);
        setMatrix(view, matrix);
    }

    private static void setRotation(ImageView view, int axis, float degrees) {
        ColorMatrix matrix = new ColorMatrix();
        // Rotates hue about axis 0 (red), 1 (green) or 2 (blue) by the given degrees.
        matrix.setRotate(axis, degrees);
        setMatrix(view, matrix);
    }

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView view) {
        setSaturation(view, 0.0f);
    }

    /** Sepia. */
    public static void applyEffect2(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.0f);
        ColorMatrix tone = new ColorMatrix();
        tone.setScale(1.0f, 0.95f, 0.82f, 1.0f);
        // postConcat applies the tone after the greyscale, so grey level g becomes (g, 0.95g,
        // 0.82g).
        matrix.postConcat(tone);
        setMatrix(view, matrix);
    }

    /** Negative. */
    public static void applyEffect3(ImageView view) {
        // Each channel becomes 255 minus its value, so red 200 becomes 55.
        setScale(view, -1.0f, -1.0f, -1.0f, 255.0f);
    }

    /** Vivid. */
    public static void applyEffect4(ImageView view) {
        setSaturation(view, 2.0f);
    }

    /** Faded colours. */
    public static void applyEffect5(ImageView view) {
        setSaturation(view, 0.4f);
    }

    /** Warm. */
    public static void applyEffect6(ImageView view) {
        setScale(view, 1.2f, 1.0f, 0.8f, 0.0f);
    }

    /** Cool. */
    public static void applyEffect7(ImageView view) {
        setScale(view, 0.8f, 1.0f, 1.2f, 0.0f);
    }

    public static void applyEffect8(ImageView view) {
        setRotation(view, 0, 60.0f);
    }

    public static void applyEffect9(ImageView view) {
        setRotation(view, 1, 60.0f);
    }

    public static void applyEffect10(ImageView view) {
        setRotation(view, 2, 60.0f);
    }

    /** Brighter. */
    public static void applyEffect11(ImageView view) {
        // Adds 40 to each channel, so 230 clips to 255.
        setScale(view, 1.0f, 1.0f, 1.0f, 40.0f);
    }

    /** Darker. */
    public static void applyEffect12(ImageView view) {
        setScale(view, 0.7f, 0.7f, 0.7f, 0.0f);
    }

    /** More contrast. */
    public static void applyEffect13(ImageView view) {
        // 1.5*value - 64 keeps 128 in place, spreads 200 to 236 and clips 40 to 0.
        setScale(view, 1.5f, 1.5f, 1.5f, -64.0f);
    }

    /** Red and blue swapped. */
    public static void applyEffect14(ImageView view) {
        setMatrix(view, new float[]{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Channels turned round: red from green, green from blue, blue from red. */
    public static void applyEffect15(ImageView view) {
        setMatrix(view, new float[]{0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Red tint. */
    public static void applyEffect16(ImageView view) {
        // LightingColorFilter computes channel*mul/255 + add: red is kept and raised by 0x30,
        // while green and blue are roughly halved (0x80/255).
        view.setColorFilter(new LightingColorFilter(0xFFFF8080, 0x00300000));
    }

    /** Green tint. */
    public static void applyEffect17(ImageView view) {
        view.setColorFilter(new LightingColorFilter(0xFF80FF80, 0x00003000));
    }

    /** Blue tint. */
    public static void applyEffect18(ImageView view) {
        view.setColorFilter(new LightingColorFilter(0xFF8080FF, 0x00000030));
    }

    /** Vintage: less contrast, lifted and yellowed. */
    public static void applyEffect19(ImageView view) {
        // Black lifts to 50, and white falls to about 228 in red, 216 in green and 178 in blue.
        setScale(view, 0.7f, 0.65f, 0.5f, 50.0f);
    }

    /** Hard black and white. */
    public static void applyEffect20(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.0f);
        // After the greyscale, 2*grey - 128 doubles the contrast: 100 becomes 72, and 200 clips to
        // 255.
        matrix.postConcat(new ColorMatrix(new float[]{2, 0, 0, 0, -128, 0, 2, 0, 0, -128, 0, 0, 2, 0, -128, 0, 0, 0, 1, 0}));
        setMatrix(view, matrix);
    }

    /** Cyan: red taken out. */
    public static void applyEffect21(ImageView view) {
        // A zero red multiplier with nothing added leaves red at 0.
        view.setColorFilter(new LightingColorFilter(0xFF00FFFF, 0x00000000));
    }

    /** Purple. */
    public static void applyEffect22(ImageView view) {
        view.setColorFilter(new LightingColorFilter(0xFFFF60FF, 0x00200020));
    }
}
