package com.calmeto.smartclient.energymate.custom.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.calmeto.smartclient.energymate.custom.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of Pickers rows. The selected row sits in the middle in a larger, dark text;
 * dragging moves the wheel, and on release it settles on the nearest row and reports it to the
 * OnSelectListener.
 */
public class PickerScrollView extends View {

    private final List<Pickers> data = new ArrayList<>();
    private int selected;
    /** Drag distance since the last settled row, in pixels (positive = dragged down). */
    private float offset;
    private float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private final float textSize;
    private onSelectListener listener;

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        // Rows are 2.5 text sizes apart: 16sp text gives 40sp rows.
        rowHeight = textSize * 2.5f;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<Pickers> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // A new list starts at its first row without reporting it.
        selected = 0;
        offset = 0;
        invalidate();
    }

    /**
     * Moves the wheel to the row at the position without reporting it; an index outside the data
     * is ignored.
     */
    public void setSelected(int position) {
        if (position >= 0 && position < data.size()) {
            selected = position;
            offset = 0;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - selected) * rowHeight + offset;
            // Rows more than one row beyond the view are skipped.
            if (y < -rowHeight || y > getHeight() + rowHeight) {
                continue;
            }
            // distance runs from 0 at the centre to 1 at the edge, so text shrinks from 1.2× to
            // 0.8× of 16sp.
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            paint.setTextSize(textSize * (1.2f - 0.4f * distance));
            // The selected row turns light once it is dragged half a row or more away.
            paint.setColor(i == selected && Math.abs(offset) < rowHeight / 2 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the text vertically on y.
            canvas.drawText(data.get(i).getShowConetnt(), x, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Claiming the down event is what delivers the following move and up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped below: with 5 rows, row 1 selected and 100 px rows, offset stays between
                // -300 and 100.
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Keeps the wheel between the first and the last row.
                offset = Math.max(-(data.size() - 1 - selected) * rowHeight, Math.min(selected * rowHeight, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Rounds the drag to whole rows, moves the selection by that many rows and reports the row.
     */
    private void settle() {
        // An empty wheel reports nothing.
        if (data.isEmpty()) {
            return;
        }
        // Dragging down shows earlier rows, so a positive offset lowers the index: offset 160 with
        // 100 px rows rounds to 2 and moves row 3 to row 1.
        int rows = Math.round(offset / rowHeight);
        selected = Math.max(0, Math.min(data.size() - 1, selected - rows));
        offset = 0;
        invalidate();
        if (listener != null) {
            listener.onSelect(data.get(selected));
        }
    }
}
