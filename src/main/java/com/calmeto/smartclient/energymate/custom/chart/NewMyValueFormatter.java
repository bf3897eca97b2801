/*
 * Formats values and axis labels with at most three decimals and no trailing zeros, e.g. 1.23456
 * gives "1.235" and 0.5 gives "0.5".
 */
package com.calmeto.smartclient.energymate.custom.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class NewMyValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return new DecimalFormat("#.###").format(value);
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        return new DecimalFormat("#.###").format(value);
    }
}
