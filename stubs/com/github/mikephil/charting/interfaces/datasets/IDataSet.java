// Stand-in for MPAndroidChart's IDataSet: what every data set offers the chart (values, label,
// colours, value text), written from this project's callers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface IDataSet {

    List<Entry> getValues();

    String getLabel();

    /** The first colour of the set. */
    int getColor();

    /** The colour for entry index, repeating the set's colours when there are fewer. */
    int getColor(int index);

    void setValueTextColor(int color);

    int getValueTextColor();

    /** In dp. */
    void setValueTextSize(float size);

    float getValueTextSize();

    void setValueFormatter(ValueFormatter formatter);

    /** Null when none was set; the chart then uses its plain default. */
    ValueFormatter getValueFormatter();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();
}
