// Stand-in for MPAndroidChart's BarDataSet: a series drawn as bars, written from this project's
// callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet implements IBarDataSet {

    public BarDataSet(List<? extends Entry> values, String label) {
        super(values, label);
    }
}
