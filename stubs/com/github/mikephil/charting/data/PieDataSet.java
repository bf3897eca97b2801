// Stand-in for MPAndroidChart's PieDataSet: the slices of a pie with their colours, gap and
// selection shift, written from this project's callers.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet extends DataSet {

    private float mSliceSpace = 0f;
    private float mSelectionShift = 8f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** Slice i gets colour i, repeating from the start when there are more slices than colours. */
    public void setColors(List<Integer> colors) {
        mColors = new ArrayList<>(colors);
    }

    /** Gap between slices, in dp. */
    public void setSliceSpace(float space) {
        // MPAndroidChart also clamps this to 0–20 dp, converting to pixels.
        mSliceSpace = space;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /** How far (dp) a touched slice moves out from the centre. */
    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }
}
