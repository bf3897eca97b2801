// Stand-in for MPAndroidChart's ChartData: the data sets of one chart, with settings applied to all
// of them at once, written from this project's callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet> {

    private final List<T> mDataSets;

    /** Keeps the caller's list itself, so getDataSets() hands back the same (e.g. ArrayList) list. */
    public ChartData(List<T> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getValues().size();
        }
        return count;
    }

    /** {xMin, xMax, yMin, yMax} over every entry, or null when there is no entry. */
    public float[] getMinMax() {
        float[] mm = null;
        for (T set : mDataSets) {
            for (Entry e : set.getValues()) {
                if (mm == null) {
                    mm = new float[]{e.getX(), e.getX(), e.getY(), e.getY()};
                }
                mm[0] = Math.min(mm[0], e.getX());
                mm[1] = Math.max(mm[1], e.getX());
                mm[2] = Math.min(mm[2], e.getY());
                mm[3] = Math.max(mm[3], e.getY());
            }
        }
        return mm;
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setValueFormatter(ValueFormatter formatter) {
        // A null formatter reaches every set here; the library ignores null and keeps theirs.
        for (T set : mDataSets) {
            set.setValueFormatter(formatter);
        }
    }
}
