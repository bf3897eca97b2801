// Stand-in for MPAndroidChart's XAxis: the horizontal axis, labelled under the chart; written from
// this project's callers.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private boolean mAvoidFirstLastClipping;

    /** Only BOTTOM exists: the labels are always drawn under the chart. */
    public void setPosition(XAxisPosition position) {
    }

    /** Keeps the first and last labels wholly inside the chart area instead of centred on their x. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }
}
