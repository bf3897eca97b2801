// Stand-in for MPAndroidChart's BarEntry: one bar at x with height y, written from this project's
// callers.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
