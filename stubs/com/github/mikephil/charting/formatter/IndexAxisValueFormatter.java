// Stand-in for MPAndroidChart's IndexAxisValueFormatter: labels an axis position with the text at
// that (rounded) index of a list, written from this project's callers.
package com.github.mikephil.charting.formatter;

import java.util.Collection;

public class IndexAxisValueFormatter extends ValueFormatter {

    private final String[] mValues;

    public IndexAxisValueFormatter(Collection<String> values) {
        mValues = values.toArray(new String[0]);
    }

    /** A position outside the list gives "". */
    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        // MPAndroidChart also blanks non-whole positions such as 0.6.
        return index >= 0 && index < mValues.length ? mValues[index] : "";
    }
}
