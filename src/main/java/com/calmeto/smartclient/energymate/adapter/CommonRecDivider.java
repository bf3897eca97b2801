/*
 * Reserves one pixel after every item except the last in getItemOffsets, then fills that gap in
 * onDraw. In a vertical list the fill spans the list's width inside its padding; in a horizontal
 * list it spans the height. Both methods find the last item by comparing the adapter position with
 * state.getItemCount() - 1, so the reserved gaps and the painted strips stay in step.
 */
package com.calmeto.smartclient.energymate.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 1 px divider between the rows (VERTICAL) or columns (HORIZONTAL) of a list; none after the
 * last one.
 */
public class CommonRecDivider extends RecyclerView.ItemDecoration {

    /**
     * Opaque light grey in ARGB.
     */
    private static final int DIVIDER_COLOR = 0xFFE5E5E5;
    private static final int DIVIDER_SIZE = 1;

    /**
     * Any value other than LinearLayoutManager.VERTICAL is laid out and drawn as horizontal.
     */
    private final int orientation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0)
     */
    public CommonRecDivider(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(DIVIDER_COLOR);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed has NO_POSITION (-1). When the item count is 0, -1 equals
        // getItemCount() - 1, so that view is treated as last and gets no gap.
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        if (last) {
            // A zero inset on the last item means no divider follows it at the end of the list.
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, DIVIDER_SIZE);
        } else {
            outRect.set(0, 0, DIVIDER_SIZE, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The strip starts below the child's bottom margin, inside the inset reserved by
                // getItemOffsets. For example, a bottom of 120 with a margin of 8 fills from y 128
                // to 129.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + DIVIDER_SIZE, paint);
            } else {
                // Columns follow the same rule: the strip starts at the right edge plus the right
                // margin and spans the padded height.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + DIVIDER_SIZE, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
