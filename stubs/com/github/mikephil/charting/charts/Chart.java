// Stand-in for MPAndroidChart's Chart: a view that holds its data, description, legend and marker,
// draws them plainly (no animation, zoom or drag) and highlights the value under the finger;
// written from this project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class Chart<T extends ChartData<? extends IDataSet>> extends ViewGroup {

    protected T mData;
    private String mNoDataText = "No chart data available.";
    /**
     * Grey here; MPAndroidChart's default no-data text is orange, rgb(247, 189, 51).
     */
    private int mNoDataTextColor = Color.GRAY;
    private Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    private IMarker mMarker;
    private boolean mTouchEnabled = true;
    /** The touched value and its entry, or null. */
    protected Highlight mHighlight;
    protected Entry mHighlightEntry;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueFormatter mDefaultValueFormatter = new ValueFormatter() {
    };

    public Chart(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Replaces the data, drops the highlight and redraws. */
    public void setData(T data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data (the no-data text shows again) and the highlight. */
    public void clear() {
        setData(null);
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setMarkerView(IMarker marker) {
        setMarker(marker);
    }

    public IMarker getMarker() {
        return mMarker;
    }

    // No animation engine: the data is shown at once.

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The set's own formatter, or a plain two-decimal one. */
    protected ValueFormatter getValueFormatter(IDataSet set) {
        return set.getValueFormatter() != null ? set.getValueFormatter() : mDefaultValueFormatter;
    }

    /** Added to a y centre, puts mTextPaint's text vertically centred on it. */
    protected float textCenterOffset() {
        return -(mTextPaint.ascent() + mTextPaint.descent()) / 2f;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // the chart draws everything itself and has no child views to place
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setColor(mNoDataTextColor);
            mTextPaint.setTextSize(dp(12f));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            if (!TextUtils.isEmpty(mNoDataText)) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        drawChart(canvas);
        if (mDescription != null && mDescription.isEnabled() && !TextUtils.isEmpty(mDescription.getText())) {
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextSize(dp(mDescription.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - dp(4f), getHeight() - dp(4f), mTextPaint);
        }
        if (mMarker != null && mHighlight != null && mHighlightEntry != null) {
            float[] position = getMarkerPosition(mHighlightEntry);
            if (position != null) {
                mMarker.refreshContent(mHighlightEntry, mHighlight);
                mMarker.draw(canvas, position[0], position[1]);
            }
        }
    }

    /** Touching or moving over the chart highlights the value under the finger. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mData.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // Down and move both highlight here, and nothing clears the highlight; in MPAndroidChart a
        // second tap on the highlighted value removes it.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            highlightTouch(event.getX(), event.getY());
            invalidate();
        }
        return true;
    }

    /** Draws the data (there is at least one entry). */
    protected abstract void drawChart(Canvas canvas);

    /** Sets mHighlight and mHighlightEntry for a touch at (x, y), or clears them. */
    protected abstract void highlightTouch(float x, float y);

    /** Pixel position of the entry for the marker, or null when this chart shows no marker. */
    protected abstract float[] getMarkerPosition(Entry e);
}
