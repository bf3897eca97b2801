// Stand-in for MPAndroidChart's PieEntry: one slice whose size is its value (kept as y), written from
// this project's callers.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    /**
     * @param data a tag the callers attach (the slice index); nothing reads it back
     */
    public PieEntry(float value, Object data) {
        // The tag is dropped; MPAndroidChart keeps it for getData().
        super(0f, value);
    }
}
