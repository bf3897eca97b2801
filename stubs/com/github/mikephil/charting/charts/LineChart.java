// Stand-in for MPAndroidChart's LineChart: each line data set drawn as straight segments through its
// points, optionally filled down to its fill formatter's position, with circles, value texts and a
// cross at the touched point; written from this project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<ILineDataSet> sets = mData.getDataSets();
        for (ILineDataSet set : sets) {
            List<Entry> values = set.getValues();
            if (values.isEmpty()) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < values.size(); i++) {
                float x = toPixelX(values.get(i).getX());
                float y = toPixelY(values.get(i).getY());
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                drawFill(canvas, set, line, values);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                for (Entry e : values) {
                    // Here the circles take the line's colour. The library draws them in the data
                    // set's own circle colours, which have a default apart from the line colour.
                    mPaint.setColor(set.getColor());
                    canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY()), dp(3f), mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY()), dp(1.5f), mPaint);
                    }
                }
            }
        }
        if (mHighlight != null && mHighlight.getDataSetIndex() < sets.size()) {
            ILineDataSet set = sets.get(mHighlight.getDataSetIndex());
            if (set.isDrawHighlightIndicatorsEnabled()) {
                float x = toPixelX(mHighlight.getX());
                float y = toPixelY(mHighlight.getY());
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1f));
                mPaint.setColor(set.getHighLightColor());
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
        for (ILineDataSet set : sets) {
            if (!isDrawingValuesAllowed(set)) {
                continue;
            }
            prepareValuePaint(set);
            for (Entry e : set.getValues()) {
                canvas.drawText(getValueFormatter(set).getFormattedValue(e.getY()),
                        toPixelX(e.getX()), toPixelY(e.getY()) - dp(5f), mTextPaint);
            }
        }
    }

    /**
     * Fills between the line and the y its fill formatter gives; without one, down to 0, or to the
     * nearer end of the y range when 0 is outside it.
     */
    private void drawFill(Canvas canvas, ILineDataSet set, Path line, List<Entry> values) {
        float fillY = set.getFillFormatter() != null
                ? set.getFillFormatter().getFillLinePosition(set, this)
                : Math.max(mAxisLeft.getAxisMin(), Math.min(0f, mAxisLeft.getAxisMax()));
        float base = toPixelY(fillY);
        Path fill = new Path(line);
        fill.lineTo(toPixelX(values.get(values.size() - 1).getX()), base);
        fill.lineTo(toPixelX(values.get(0).getX()), base);
        fill.close();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getFillColor());
        mPaint.setAlpha(set.getFillAlpha());
        canvas.drawPath(fill, mPaint);
    }
}
