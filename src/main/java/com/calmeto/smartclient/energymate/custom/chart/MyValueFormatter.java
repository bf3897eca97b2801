/*
 * Formats values and axis labels with at most two decimals and no trailing zeros, e.g. 3.456 gives
 * "3.46" and 2.0 gives "2".
 */
package com.calmeto.smartclient.energymate.custom.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyValueFormatter extends ValueFormatter{

    @Override
    public String getFormattedValue(float value) {
        return new DecimalFormat("#.##").format(value);
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        return new DecimalFormat("#.##").format(value);
    }
}
