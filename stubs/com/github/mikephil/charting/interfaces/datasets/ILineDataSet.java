// Stand-in for MPAndroidChart's ILineDataSet: a data set drawn as a line, with its fill, circle and
// highlight settings, written from this project's callers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.formatter.IFillFormatter;

public interface ILineDataSet extends IDataSet {

    void setDrawFilled(boolean enabled);

    boolean isDrawFilledEnabled();

    /** In dp. */
    float getLineWidth();

    int getFillColor();

    int getFillAlpha();

    /** Null when none was set: the area is then filled down to 0, or to the nearest axis end. */
    IFillFormatter getFillFormatter();

    boolean isDrawCirclesEnabled();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawHighlightIndicatorsEnabled();

    int getHighLightColor();
}
