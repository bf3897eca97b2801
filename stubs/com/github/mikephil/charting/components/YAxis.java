// Stand-in for MPAndroidChart's YAxis: a vertical axis (left or right of the chart) with its grid and
// zero line; written from this project's callers.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private boolean mDrawZeroLine;

    public YAxis() {
        mSpaceTop = 10f;
        mSpaceBottom = 10f;
    }

    /** Only OUTSIDE_CHART exists: the labels are always drawn beside the chart area. */
    public void setPosition(YAxisLabelPosition position) {
    }

    /** Room above the highest value, in percent of the data range. */
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    /** True fixes the minimum at 0; false lets the data decide it again. */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            resetAxisMinimum();
        }
    }

    /** The zero line is drawn in the axis line colour. */
    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }
}
