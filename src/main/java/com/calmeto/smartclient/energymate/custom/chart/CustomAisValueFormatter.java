/*
 * Formats chart values as integers by casting to int, which truncates toward zero, so 3.9 becomes
 * "3" and -2.7 becomes "-2".
 */
package com.calmeto.smartclient.energymate.custom.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class CustomAisValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf((int) value);
    }
}
