// Stand-in for MPAndroidChart's AxisBase: range, labels, grid and axis line of one chart axis,
// written from this project's callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    private ValueFormatter mValueFormatter;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private int mGridColor = Color.LTGRAY;
    private int mAxisLineColor = Color.GRAY;
    private float mGridLineWidth = 1f;
    private DashPathEffect mGridDashPathEffect;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled;
    private boolean mCenterAxisLabels;
    private boolean mCustomAxisMin;
    private boolean mCustomAxisMax;
    private float mAxisMinimum;
    private float mAxisMaximum;
    /** Extra room past the data, in percent of the data range (the y axes use it). */
    protected float mSpaceTop = 0f;
    protected float mSpaceBottom = 0f;

    /** The range shown, set by calculate() on every draw. */
    private float mMin = 0f;
    private float mMax = 1f;
    private float mInterval = 1f;

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** A plain two-decimal formatter when none was set. */
    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            mValueFormatter = new ValueFormatter() {
            };
        }
        return mValueFormatter;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    /** In dp. */
    public void setGridLineWidth(float width) {
        mGridLineWidth = width;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    /** Grid lines become dashes of lineLength with gaps of spaceLength (pixels), starting at phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly count labels are spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        // Stored unclamped here; the library limits the count to 2..25.
        mLabelCount = count;
        mForceLabels = force;
    }

    /** The smallest step between two labels, when granularity is enabled. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    /** Labels are drawn halfway between their step and the next one (under grouped bars). */
    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    protected void resetAxisMinimum() {
        mCustomAxisMin = false;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    /**
     * Sets the range shown from the data's: a set minimum/maximum wins, otherwise the data's, widened
     * by the space percentages (no space below a minimum of 0).
     */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        // When the ends meet, this stub moves only one of them by 1; the library moves both apart
        // by 1.
        if (max <= min) {
            if (mCustomAxisMax) {
                min = max - 1f;
            } else {
                max = min + 1f;
            }
        }
        float range = max - min;
        // The library applies the bottom space even at a minimum of 0; this stub skips it there.
        if (!mCustomAxisMin && min != 0f) {
            min -= range * mSpaceBottom / 100f;
        }
        if (!mCustomAxisMax) {
            max += range * mSpaceTop / 100f;
        }
        mMin = min;
        mMax = max;
    }

    public float getAxisMin() {
        return mMin;
    }

    public float getAxisMax() {
        return mMax;
    }

    /** Distance from a label's value to where it is drawn: half a step when labels are centred. */
    public float getLabelOffset() {
        if (!mCenterAxisLabels) {
            return 0f;
        }
        return (mGranularityEnabled ? mGranularity : mInterval) / 2f;
    }

    /** The values to label over the current range, at a rounded step of about range / labelCount. */
    public float[] computeLabelValues() {
        float range = mMax - mMin;
        int count = Math.max(2, mLabelCount);
        if (!(range > 0f) || Float.isInfinite(range)) {
            mInterval = 1f;
            return new float[]{mMin};
        }
        if (mForceLabels) {
            mInterval = range / (count - 1);
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = mMin + i * mInterval;
            }
            return values;
        }
        double raw = range / count;
        if (mGranularityEnabled && raw < mGranularity) {
            raw = mGranularity;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normal = raw / magnitude;
        double interval = (normal < 1.5 ? 1 : normal < 3 ? 2 : normal < 7 ? 5 : 10) * magnitude;
        if (mGranularityEnabled && interval < mGranularity) {
            interval = mGranularity;
        }
        mInterval = (float) interval;
        float offset = getLabelOffset();
        double first = Math.floor((mMin - offset) / interval) * interval;
        List<Float> values = new ArrayList<>();
        for (double v = first; v + offset <= mMax + interval * 1e-4 && values.size() < 500; v += interval) {
            if (v + offset >= mMin - interval * 1e-4) {
                values.add((float) v);
            }
        }
        float[] result = new float[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }
}
