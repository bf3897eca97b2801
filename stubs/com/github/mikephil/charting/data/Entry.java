// Stand-in for MPAndroidChart's Entry: one (x, y) point of a data set, written from this project's
// callers.
package com.github.mikephil.charting.data;

public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    /** Used by BarData.groupBars, which moves bars side by side. */
    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}
