// Stand-in for MPAndroidChart's BarLineChartBase: the x axis, left and right y axes, grid, labels and
// legend of line and bar charts, drawn plainly around the data area; written from this project's
// callers. All data sets are plotted against the left axis' range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends Chart<T> {

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    /** The data area, set on every draw. */
    protected final RectF mContent = new RectF();
    private int mMaxVisibleCount = 100;
    private boolean mDrawGridBackground;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Value texts are drawn only while the chart has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    /** Paints the data area light grey. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    // No zoom or drag: the whole range is always shown, so these settings change nothing.

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** Room (in x units) added on each side of the data's x range. */
    protected float getXPadding() {
        return 0f;
    }

    /** True when the y range must always include 0 (bars grow from 0). */
    protected boolean isZeroBased() {
        return false;
    }

    /** Draws the data inside mContent (already clipped to it). */
    protected abstract void drawData(Canvas canvas);

    protected float toPixelX(float x) {
        return mContent.left + (x - mXAxis.getAxisMin()) / (mXAxis.getAxisMax() - mXAxis.getAxisMin()) * mContent.width();
    }

    protected float toPixelY(float y) {
        return toPixelY(mAxisLeft, y);
    }

    private float toPixelY(YAxis axis, float y) {
        return mContent.bottom - (y - axis.getAxisMin()) / (axis.getAxisMax() - axis.getAxisMin()) * mContent.height();
    }

    protected boolean isDrawingValuesAllowed(IDataSet set) {
        return set.isDrawValuesEnabled() && Color.alpha(set.getValueTextColor()) != 0
                && mData.getEntryCount() < mMaxVisibleCount;
    }

    /** Sets mTextPaint up for the value texts of set, centred on their x. */
    protected void prepareValuePaint(IDataSet set) {
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The axis ranges and the data area are worked out again from the data on every draw, so a
     * change to the data shows at the next redraw. The library takes its ranges from the data only
     * when data is set or notifyDataSetChanged is called.
     */
    @Override
    protected void drawChart(Canvas canvas) {
        float[] minMax = mData.getMinMax();
        float yMin = isZeroBased() ? Math.min(0f, minMax[2]) : minMax[2];
        float yMax = isZeroBased() ? Math.max(0f, minMax[3]) : minMax[3];
        mXAxis.calculate(minMax[0] - getXPadding(), minMax[1] + getXPadding());
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
        float[] xLabels = mXAxis.computeLabelValues();
        float[] leftLabels = mAxisLeft.computeLabelValues();
        float[] rightLabels = mAxisRight.computeLabelValues();

        float pad = dp(8f);
        float left = pad;
        float right = getWidth() - pad;
        float bottom = getHeight() - pad;
        float legendHeight = Math.max(dp(mLegend.getFormSize()), dp(mLegend.getTextSize())) + dp(6f);
        if (mLegend.isEnabled()) {
            bottom -= legendHeight;
        }
        if (mXAxis.isEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            bottom -= mTextPaint.getFontSpacing() + dp(4f);
        }
        if (mAxisLeft.isEnabled()) {
            left += labelWidth(mAxisLeft, leftLabels) + dp(4f);
        }
        if (mAxisRight.isEnabled()) {
            right -= labelWidth(mAxisRight, rightLabels) + dp(4f);
        }
        mContent.set(left, pad, Math.max(left + 1f, right), Math.max(pad + 1f, bottom));

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, leftLabels, true);
        drawYAxis(canvas, mAxisRight, rightLabels, false);
        drawXAxis(canvas, xLabels);

        int saved = canvas.save();
        canvas.clipRect(mContent);
        drawData(canvas);
        canvas.restoreToCount(saved);

        if (mLegend.isEnabled()) {
            drawLegend(canvas, getHeight() - pad - legendHeight / 2f);
        }
    }

    private float labelWidth(YAxis axis, float[] labels) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float value : labels) {
            width = Math.max(width, mTextPaint.measureText(axis.getValueFormatter().getAxisLabel(value, axis)));
        }
        return width;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] labels, boolean isLeft) {
        if (!axis.isEnabled()) {
            return;
        }
        float offset = axis.getLabelOffset();
        mPaint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawGridLinesEnabled()) {
            mPaint.setColor(axis.getGridColor());
            mPaint.setStrokeWidth(dp(axis.getGridLineWidth()));
            mPaint.setPathEffect(axis.getGridDashPathEffect());
            for (float value : labels) {
                float y = toPixelY(axis, value + offset);
                Path path = new Path();
                path.moveTo(mContent.left, y);
                path.lineTo(mContent.right, y);
                canvas.drawPath(path, mPaint);
            }
            mPaint.setPathEffect(null);
        }
        mPaint.setColor(axis.getAxisLineColor());
        mPaint.setStrokeWidth(dp(1f));
        if (axis.isDrawZeroLineEnabled() && axis.getAxisMin() < 0f && axis.getAxisMax() > 0f) {
            float zero = toPixelY(axis, 0f);
            canvas.drawLine(mContent.left, zero, mContent.right, zero, mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            float x = isLeft ? mContent.left : mContent.right;
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = isLeft ? mContent.left - dp(4f) : mContent.right + dp(4f);
        for (float value : labels) {
            canvas.drawText(axis.getValueFormatter().getAxisLabel(value, axis), x,
                    toPixelY(axis, value + offset) + textCenterOffset(), mTextPaint);
        }
    }

    private void drawXAxis(Canvas canvas, float[] labels) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(mXAxis.getGridColor());
            mPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
            mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float value : labels) {
                float x = toPixelX(value);
                if (x >= mContent.left && x <= mContent.right) {
                    Path path = new Path();
                    path.moveTo(x, mContent.top);
                    path.lineTo(x, mContent.bottom);
                    canvas.drawPath(path, mPaint);
                }
            }
            mPaint.setPathEffect(null);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(1f));
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        }
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float y = mContent.bottom + dp(4f) - mTextPaint.ascent();
        float offset = mXAxis.getLabelOffset();
        for (float value : labels) {
            String text = mXAxis.getValueFormatter().getAxisLabel(value, mXAxis);
            float x = toPixelX(value + offset);
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = mTextPaint.measureText(text) / 2f;
                x = Math.max(mContent.left + half, Math.min(x, mContent.right - half));
            }
            canvas.drawText(text, x, y, mTextPaint);
        }
    }

    /** One row from the left: a square in the set's colour, then its label, for each labelled set. */
    private void drawLegend(Canvas canvas, float centerY) {
        float form = dp(mLegend.getFormSize());
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStyle(Paint.Style.FILL);
        float x = dp(8f);
        for (IDataSet set : mData.getDataSets()) {
            if (TextUtils.isEmpty(set.getLabel())) {
                continue;
            }
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, mPaint);
            x += form + dp(4f);
            canvas.drawText(set.getLabel(), x, centerY + textCenterOffset(), mTextPaint);
            x += mTextPaint.measureText(set.getLabel()) + dp(mLegend.getXEntrySpace());
        }
    }

    /** Picks the entry nearest to the touch in x, and among equally near ones the nearest in y. */
    @Override
    protected void highlightTouch(float x, float y) {
        // While there is any entry, some entry is always chosen, so a touch never clears the
        // highlight in this stub. The library clears it when the highlighted value is tapped
        // again.
        mHighlight = null;
        mHighlightEntry = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<? extends IDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getValues()) {
                float dx = Math.abs(toPixelX(e.getX()) - x);
                float dy = Math.abs(toPixelY(e.getY()) - y);
                if (dx < bestDx - 0.5f || (dx <= bestDx + 0.5f && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    mHighlight = new Highlight(e.getX(), e.getY(), i);
                    mHighlightEntry = e;
                }
            }
        }
    }

    @Override
    protected float[] getMarkerPosition(Entry e) {
        return new float[]{toPixelX(e.getX()), toPixelY(e.getY())};
    }
}
