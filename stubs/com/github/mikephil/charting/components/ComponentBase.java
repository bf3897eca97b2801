// Stand-in for MPAndroidChart's ComponentBase: the on/off switch and text colour/size shared by the
// axes, legend and description; written from this project's callers.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    private boolean mEnabled = true;
    private int mTextColor = Color.BLACK;
    private float mTextSize = 10f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /** In dp. */
    public void setTextSize(float size) {
        // Not clamped here; the library limits the size to 6..24 dp.
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }
}
