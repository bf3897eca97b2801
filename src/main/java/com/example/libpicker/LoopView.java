/*
 * Keeps its own copy of the row strings, the index of the selected row and a drag offset in
 * pixels. Touch events change the offset, and each time a whole row height has been dragged the
 * index moves by one row. onDraw then paints the rows around the index, shifted by the offset.
 * Every index passes through bound, which wraps it while looping and clamps it otherwise, so the
 * index stays valid after setArrayList or setNotLoop. On an empty list the index is 0 and only the
 * two lines are drawn.
 */
package com.example.libpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text rows: the selected row sits in the middle between two lines, with two rows
 * visible above and below it. Dragging turns the wheel; on release it settles on the nearest row
 * and tells the listener. By default the wheel loops round from the last row to the first;
 * setNotLoop stops it at both ends.
 */
public class LoopView extends View {
    /**
     * Sets the measured height to five row heights; onDraw paints 5/2+1 = 3 rows on each side, so
     * a row half scrolled in still shows at the edges.
     */
    private static final int VISIBLE_ROWS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * The drawn spacing of the rows and also the drag distance that moves the selection by one
     * row.
     */
    private final float rowHeight;

    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    private int currentItem;
    /** Drag distance in px since the current row; positive when dragged down (towards earlier rows). */
    private float offset;
    private float lastY;
    private LoopListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics());
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(15 * sp);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextSize(17 * sp);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        rowHeight = 36 * sp;
    }

    public void setArrayList(List<String> list) {
        // Copied, so later changes to the caller's list do not reach the wheel.
        items = list != null ? new ArrayList<>(list) : new ArrayList<>();
        // The old index is kept but fitted to the new size: index 30 on 28 rows becomes 2 when
        // looping and 27 when not.
        currentItem = bound(currentItem);
        offset = 0;
        invalidate();
    }

    /** Selects a row without telling the listener; an index past either end is brought inside. */
    public void setCurrentItem(int position) {
        currentItem = bound(position);
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public String getCurrentItemValue() {
        // Returns an empty string when there are no rows, because items.get(0) would throw.
        return items.isEmpty() ? "" : items.get(currentItem);
    }

    public void setNotLoop() {
        loop = false;
        currentItem = bound(currentItem);
        invalidate();
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    private int bound(int position) {
        int size = items.size();
        if (size == 0) return 0;
        // Wraps negative indexes too: -1 on 12 rows gives ((-1 % 12) + 12) % 12 = 11.
        if (loop) return ((position % size) + size) % size;
        return Math.max(0, Math.min(size - 1, position));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows plus padding unless the parent's spec decides; the width asked for is
        // twice the width of "0000" in the selected paint.
        int height = resolveSize((int) (rowHeight * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize((int) (selectedPaint.measureText("0000") * 2), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, linePaint);
        if (items.isEmpty()) return;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            // Without looping, slots before the first row or after the last row stay blank.
            if (!loop && (index < 0 || index >= items.size())) continue;
            float rowCenter = centerY + i * rowHeight + offset;
            // The large black paint goes to whichever row has its centre within half a row of the
            // middle, so the highlight moves during a drag.
            boolean selected = Math.abs(rowCenter - centerY) < rowHeight / 2;
            Paint paint = selected ? selectedPaint : textPaint;
            // ascent is negative, so subtracting half of (descent + ascent) lowers the baseline
            // until the text is centred vertically on rowCenter.
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(bound(index)), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means the view gets no further events of this gesture.
        if (items.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Whole rows dragged past the middle move the selection.
                int rows = (int) (offset / rowHeight);
                if (rows != 0) {
                    int next = bound(currentItem - rows);
                    // When bound leaves the index unchanged at an end without looping, the drag is
                    // dropped, so the wheel cannot slide past the first or last row.
                    if (!loop && next == currentItem) {
                        offset = 0;
                    } else {
                        currentItem = next;
                        offset -= rows * rowHeight;
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles on the row nearest the middle.
                int settle = Math.round(offset / rowHeight);
                currentItem = bound(currentItem - settle);
                offset = 0;
                invalidate();
                // Runs on every release, including a plain tap that changed nothing.
                if (listener != null) listener.onItemSelect(currentItem);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
