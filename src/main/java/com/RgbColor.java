/*
 * Plain holder of one red, green and blue triple. The getters return the values given to the
 * constructor, which does no range check.
 */
package com;

/** One row of AdjustActivity's colour-temperature table. */
public class RgbColor {
    public int red;
    public int green;
    public int blue;

    public RgbColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getRed() {
        return this.red;
    }

    public int getGreen() {
        return this.green;
    }

    public int getBlue() {
        return this.blue;
    }
}
