/*
 * Fill formatter whose fill line sits at y = 0 for any data set; it can also hand out the entries
 * of an optional boundary data set.
 */
package com.calmeto.smartclient.energymate.custom.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class MyFillFormatter implements IFillFormatter {

    private ILineDataSet boundaryDataSet;

    public MyFillFormatter()
    {
        this(null);
    }

    /**
     *
     * @param boundaryDataSet 指定 底端的 ILineDataSet
     */

    public MyFillFormatter(ILineDataSet boundaryDataSet)
    {
        this.boundaryDataSet= boundaryDataSet;

    }

    @SuppressWarnings("ALL")
    public List<Entry> getFillLineBoundary() {
        // Returns null when no boundary was given; otherwise the set must be a LineDataSet or the
        // cast throws.
        return boundaryDataSet != null ? ((LineDataSet) boundaryDataSet).getValues() : null;
    }

    @Override
    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        return 0;
    }
}
