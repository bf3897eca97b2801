// Stand-in for MPAndroidChart's MPPointF: a plain x/y pair (a marker's offset), written from this
// project's callers.
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
