// Stand-in for MPAndroidChart's IBarDataSet: a data set drawn as bars, written from this project's
// callers.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends IDataSet {
}
