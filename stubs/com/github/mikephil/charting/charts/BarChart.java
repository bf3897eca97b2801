// Stand-in for MPAndroidChart's BarChart: each bar data set drawn as bars from 0 to their values,
// with optional shadows and value texts, the touched bar darkened; written from this project's
// callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return mData;
    }

    /** Draws a light grey column behind each bar over the whole height. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Value texts above the bars (true) or just inside their tops (false). */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** See BarData.groupBars; does nothing before data is set. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // MPAndroidChart throws here when no data is set.
        if (mData != null) {
            mData.groupBars(fromX, groupSpace, barSpace);
            invalidate();
        }
    }

    @Override
    protected float getXPadding() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected boolean isZeroBased() {
        return true;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                float left = toPixelX(e.getX() - half);
                float right = toPixelX(e.getX() + half);
                if (mDrawBarShadow) {
                    // The same grey for every set here; MPAndroidChart uses each set's bar shadow
                    // colour.
                    mPaint.setColor(Color.rgb(220, 220, 220));
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mPaint);
                }
                float top = toPixelY(Math.max(e.getY(), 0f));
                float bottom = toPixelY(Math.min(e.getY(), 0f));
                mPaint.setColor(set.getColor());
                canvas.drawRect(left, top, right, bottom, mPaint);
                if (e == mHighlightEntry) {
                    mPaint.setColor(Color.argb(80, 0, 0, 0));
                    canvas.drawRect(left, top, right, bottom, mPaint);
                }
            }
        }
        for (IBarDataSet set : mData.getDataSets()) {
            if (!isDrawingValuesAllowed(set)) {
                continue;
            }
            prepareValuePaint(set);
            float textHeight = mTextPaint.descent() - mTextPaint.ascent();
            for (Entry e : set.getValues()) {
                boolean up = e.getY() >= 0f;
                float end = toPixelY(e.getY());
                float y = up == mDrawValueAboveBar ? end - dp(3f) : end + textHeight;
                canvas.drawText(getValueFormatter(set).getFormattedValue(e.getY()), toPixelX(e.getX()), y, mTextPaint);
            }
        }
    }
}
