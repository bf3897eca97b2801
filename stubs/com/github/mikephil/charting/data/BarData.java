// Stand-in for MPAndroidChart's BarData: the bar data sets of a bar chart, their bar width (in x
// units) and the grouping of several sets side by side; written from this project's callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    private float mBarWidth = 0.8f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /**
     * Puts the i-th entry of every set into group i, side by side: group i starts at
     * fromX + i * groupWidth, where groupWidth = (barWidth + barSpace) * setCount + groupSpace, with
     * half the group space at each end and half the bar space on each side of a bar. The entries'
     * own x values are replaced.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // One set is grouped here too; the library throws unless there are at least two.
        List<IBarDataSet> sets = getDataSets();
        int maxCount = 0;
        for (IBarDataSet set : sets) {
            maxCount = Math.max(maxCount, set.getValues().size());
        }
        float groupWidth = (mBarWidth + barSpace) * sets.size() + groupSpace;
        for (int i = 0; i < maxCount; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (IBarDataSet set : sets) {
                x += barSpace / 2f;
                if (i < set.getValues().size()) {
                    set.getValues().get(i).setX(x + mBarWidth / 2f);
                }
                x += mBarWidth + barSpace / 2f;
            }
        }
    }
}
