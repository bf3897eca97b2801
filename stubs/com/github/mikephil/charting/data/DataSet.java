// Stand-in for MPAndroidChart's DataSet: the entries and label of one series with its colours and
// value-text settings, written from this project's callers.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet implements IDataSet {

    private final List<Entry> mValues;
    private final String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 9f;
    private ValueFormatter mValueFormatter;
    private boolean mDrawValues = true;

    /** Keeps the caller's list itself, so getValues() hands back the same list. */
    @SuppressWarnings("unchecked")
    public DataSet(List<? extends Entry> values, String label) {
        mValues = values == null ? new ArrayList<Entry>() : (List<Entry>) values;
        mLabel = label;
        mColors.add(Color.rgb(74, 144, 226));
    }

    @Override
    public List<Entry> getValues() {
        return mValues;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public List<Integer> getColors() {
        return mColors;
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    @Override
    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    @Override
    public int getValueTextColor() {
        return mValueTextColor;
    }

    @Override
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    @Override
    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        // Gives null when no formatter was set in this stub, unlike MPAndroidChart, which hands
        // back its default value formatter then.
        return mValueFormatter;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }
}
