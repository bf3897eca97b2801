// Stand-in for MPAndroidChart's PieChart: the slices of its one data set drawn as a pie (or ring) from
// a start angle, with value texts, a centre text and the touched slice pushed out; written from this
// project's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private String mCenterText = "";
    private boolean mDrawCenterText = true;
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;
    private boolean mDrawHole = true;
    private float mHoleRadius = 50f;
    private float mRotationAngle = 270f;
    private boolean mUsePercentValues;
    /** The pie's bounds and hole radius in pixels, set on every draw. */
    private final RectF mCircle = new RectF();
    private float mHolePx;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lines are split at '\n'. */
    public void setCenterText(String text) {
        mCenterText = text;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /** Value texts show each slice's share of the total in percent. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /** The pie cannot be turned by touch in this stand-in; nothing to switch. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** No translucent ring is drawn around the hole in this stand-in. */
    public void setTransparentCircleRadius(float percent) {
    }

    private static float total(List<Entry> values) {
        float total = 0f;
        for (Entry e : values) {
            total += e.getY();
        }
        return total;
    }

    /**
     * No legend is drawn for the pie in this stub, although mLegend is kept. The library's pie
     * chart shows one legend entry per slice unless the legend is disabled.
     */
    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        List<Entry> values = set.getValues();
        float shift = dp(set.getSelectionShift());
        float radius = Math.min(getWidth(), getHeight()) / 2f - shift - dp(2f);
        if (radius <= 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mCircle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mHolePx = mDrawHole ? radius * mHoleRadius / 100f : 0f;
        float total = total(values);
        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);

        mPaint.setStyle(Paint.Style.FILL);
        float angle = mRotationAngle;
        for (int i = 0; i < values.size(); i++) {
            float sweep = total > 0f ? values.get(i).getY() / total * 360f : 0f;
            if (sweep <= 0f) {
                continue;
            }
            RectF oval = mCircle;
            if (mHighlight != null && (int) mHighlight.getX() == i) {
                double middle = Math.toRadians(angle + sweep / 2f);
                oval = new RectF(mCircle);
                oval.offset((float) (shift * Math.cos(middle)), (float) (shift * Math.sin(middle)));
            }
            float drawn = sweep > gap ? sweep - gap : sweep;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + (sweep - drawn) / 2f, drawn, true, mPaint);
            angle += sweep;
        }
        if (mHolePx > 0f) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, mHolePx, mPaint);
        }

        if (set.isDrawValuesEnabled() && Color.alpha(set.getValueTextColor()) != 0 && total > 0f) {
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float textRadius = (radius + mHolePx) / 2f;
            angle = mRotationAngle;
            for (Entry e : values) {
                float sweep = e.getY() / total * 360f;
                if (sweep > 0f) {
                    double middle = Math.toRadians(angle + sweep / 2f);
                    // With percent values, this stub appends " %" to every formatted share itself.
                    // The library only passes the percentage to the formatter and adds no sign
                    // unless the formatter does.
                    String text = mUsePercentValues
                            ? getValueFormatter(set).getFormattedValue(e.getY() / total * 100f) + " %"
                            : getValueFormatter(set).getFormattedValue(e.getY());
                    canvas.drawText(text, cx + (float) (textRadius * Math.cos(middle)),
                            cy + (float) (textRadius * Math.sin(middle)) + textCenterOffset(), mTextPaint);
                    angle += sweep;
                }
            }
        }

        if (mDrawCenterText && !TextUtils.isEmpty(mCenterText)) {
            mTextPaint.setColor(mCenterTextColor);
            mTextPaint.setTextSize(dp(mCenterTextSize));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            String[] lines = mCenterText.split("\n");
            float lineHeight = mTextPaint.getFontSpacing();
            float y = cy - (lines.length - 1) * lineHeight / 2f + textCenterOffset();
            for (String line : lines) {
                canvas.drawText(line, cx, y, mTextPaint);
                y += lineHeight;
            }
        }
    }

    /** Highlights the slice under the touch (outside the hole), or none. */
    @Override
    protected void highlightTouch(float x, float y) {
        mHighlight = null;
        mHighlightEntry = null;
        float dx = x - mCircle.centerX();
        float dy = y - mCircle.centerY();
        double distance = Math.hypot(dx, dy);
        if (distance > mCircle.width() / 2f || distance < mHolePx) {
            return;
        }
        List<Entry> values = mData.getDataSet().getValues();
        float total = total(values);
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float relative = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < values.size() && total > 0f; i++) {
            float sweep = values.get(i).getY() / total * 360f;
            if (sweep > 0f && relative < start + sweep) {
                mHighlight = new Highlight(i, values.get(i).getY(), 0);
                mHighlightEntry = values.get(i);
                return;
            }
            start += Math.max(sweep, 0f);
        }
    }

    /** The pie shows no marker. */
    @Override
    protected float[] getMarkerPosition(Entry e) {
        return null;
    }
}
