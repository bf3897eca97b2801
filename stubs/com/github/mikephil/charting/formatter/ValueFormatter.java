// Stand-in for MPAndroidChart's ValueFormatter: turns values and axis positions into text, written
// from this project's callers (which override getFormattedValue(float), getFormattedValue(float,
// AxisBase) or getAxisLabel).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    /** Text of a data value; by default at most two decimals, e.g. 2.0 gives "2". */
    public String getFormattedValue(float value) {
        // MPAndroidChart's default gives String.valueOf(value), e.g. "2.0".
        return new DecimalFormat("#.##").format(value);
    }

    /** The axes ask for their labels here; by default the same as getFormattedValue(value, axis). */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value, axis);
    }

    /** By default the same as getFormattedValue(value). */
    public String getFormattedValue(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
