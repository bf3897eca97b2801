// Stand-in for MPAndroidChart's IMarker: what a chart draws at the touched value, written from this
// project's callers.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {

    /** Where the marker's top-left corner goes, relative to the touched point. */
    MPPointF getOffset();

    /** Called with the touched entry before every draw. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for the point at (posX, posY) in chart pixels. */
    void draw(Canvas canvas, float posX, float posY);
}
