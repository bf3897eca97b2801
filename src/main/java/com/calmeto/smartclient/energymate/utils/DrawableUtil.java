package com.calmeto.smartclient.energymate.utils;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Turns a tap on the left or right compound drawable of a TextView (or EditText) into a callback,
 * e.g. the scan icon at the end of a PN field.
 */
public class DrawableUtil {

    private static final int LEFT = 0;
    /**
     * Indexes into getCompoundDrawables, which returns left, top, right, bottom.
     */
    private static final int RIGHT = 2;

    public interface OnDrawableListener {
        void onLeft(View v, Drawable left);

        void onRight(View v, Drawable right);
    }

    @SuppressLint("ClickableViewAccessibility")
    public DrawableUtil(final TextView view, final OnDrawableListener listener) {
        // This replaces any touch listener already set on the view.
        view.setOnTouchListener((v, event) -> {
            // Only the finger lift counts; returning false otherwise lets the view handle the
            // touch as usual (focus, cursor, selection).
            if (event.getAction() != MotionEvent.ACTION_UP || listener == null) {
                return false;
            }
            Drawable[] drawables = view.getCompoundDrawables();
            Drawable left = drawables[LEFT];
            Drawable right = drawables[RIGHT];
            // Hit area from the left edge: left padding 16 plus drawable width 48 means x ≤ 64.
            if (left != null && event.getX() <= view.getPaddingLeft() + left.getBounds().width()) {
                listener.onLeft(v, left);
                // The lift is consumed, so a tap on the icon does not also reach the view's own
                // click handling.
                return true;
            }
            // Mirrored on the right: width 400, padding 16 and drawable width 48 mean x ≥ 336.
            if (right != null && event.getX() >= view.getWidth() - view.getPaddingRight() - right.getBounds().width()) {
                listener.onRight(v, right);
                return true;
            }
            return false;
        });
    }
}
