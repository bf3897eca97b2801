// Stand-in for MPAndroidChart's CandleEntry: an entry that carries a high value (the markers show it),
// written from this project's callers.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float mHigh;

    public CandleEntry(float x, float high) {
        super(x, high);
        mHigh = high;
    }

    public float getHigh() {
        return mHigh;
    }
}
