/*
 * Custom view that draws one dashed straight line, centered across its width or down its height.
 * The stroke paint is configured once from XML attributes in the constructor, onDraw only reads
 * the stored paint and orientation, and setBgColor swaps the paint color and requests a redraw.
 */
package com.calmeto.smartclient.energymate.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calmeto.smartclient.energymate.R;

public class DividerView extends View {

    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;

    private Paint mPaint;
    private int orientation;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        /*获取自定义相关属性的值*/
        TypedArray t = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.DividerView, 0, 0);
        int dashWidth, dashGap, strokeWidth, bgColor;
        try {
            // Attributes are read by position within the DividerView styleable, and with none set
            // the line is black, 3 px thick, with 5 px dashes and 5 px gaps, horizontal.
            dashWidth = t.getDimensionPixelSize(0, 5);
            dashGap = t.getDimensionPixelSize(1, 5);
            strokeWidth = t.getDimensionPixelSize(2, 3);
            bgColor = t.getColor(3, Color.BLACK);
            orientation = t.getInt(4, ORIENTATION_HORIZONTAL);
        } finally {
            t.recycle();
        }

        /*初始化画笔*/
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(bgColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        // The interval array alternates on and off lengths, so {5, 5} draws 5 px, skips 5 px, and
        // so on from phase 0.
        mPaint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0));
    }

    /*设置画笔的背景色*/
    public void setBgColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            // The line runs through the vertical middle, so a view 10 px tall gets a line at y = 5
            // from x = 0 to the full width.
            float h = getHeight() * 0.5f;
            canvas.drawLine(0, h, getWidth(), h, mPaint);
        } else {
            float w = getWidth() * 0.5f;
            canvas.drawLine(w, 0, w, getHeight(), mPaint);
        }
    }
}
