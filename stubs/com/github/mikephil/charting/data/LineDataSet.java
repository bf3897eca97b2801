// Stand-in for MPAndroidChart's LineDataSet: a series drawn as a straight-segment line, optionally
// filled, with circles at its points; written from this project's callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet implements ILineDataSet {

    /** How the points are joined; this stand-in draws straight segments only. */
    public enum Mode {
        LINEAR
    }

    private float mLineWidth = 1f;
    private boolean mDrawFilled = false;
    private int mFillColor = Color.rgb(74, 144, 226);
    private int mFillAlpha = 85;
    private IFillFormatter mFillFormatter;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private boolean mDrawHighlightIndicators = true;
    private int mHighLightColor = Color.GRAY;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /** Only LINEAR exists: points are always joined by straight segments. */
    public void setMode(Mode mode) {
    }

    /** In dp. */
    public void setLineWidth(float width) {
        // Stores the width as given, unlike MPAndroidChart, which clamps it to at most 10 dp and
        // converts it to pixels.
        mLineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    @Override
    public void setDrawFilled(boolean enabled) {
        mDrawFilled = enabled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }

    /** 0 (clear) to 255 (opaque). */
    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    @Override
    public int getFillAlpha() {
        return mFillAlpha;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        // A null formatter stays null in this stub, unlike MPAndroidChart, which puts its default
        // fill formatter in its place.
        mFillFormatter = formatter;
    }

    @Override
    public IFillFormatter getFillFormatter() {
        return mFillFormatter;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawHighlightIndicators = enabled;
    }

    @Override
    public boolean isDrawHighlightIndicatorsEnabled() {
        return mDrawHighlightIndicators;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    @Override
    public int getHighLightColor() {
        return mHighLightColor;
    }
}
