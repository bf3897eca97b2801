/*
 * Turns touch events on a RecyclerView into item tap and long-press callbacks. The RecyclerView
 * passes each event to onInterceptTouchEvent, which hands it to a gesture detector. The detector's
 * single-tap and long-press handlers find the child view under the touch point and report it, with
 * its layout position, to the OnItem2ClickListener given in the constructor.
 */
package com.calmeto.library.helpandfeedback.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Built once in the constructor, and its gesture callbacks keep the RecyclerView passed there.
     */
    private GestureDetectorCompat mGestureDetector;

    private OnItem2ClickListener mListener;

    public RecyclerViewClickListener(Context context, final RecyclerView mRecyclerView, OnItem2ClickListener listener) {
        this.mListener = listener;
        mGestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A touch on empty space between or after items finds no child, so no callback
                // fires and false is returned.
                View childView = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && mListener != null) {
                    mListener.onItemClick(childView, mRecyclerView.getChildLayoutPosition(childView));
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) {
                    mListener.onItemLongClick(child, mRecyclerView.getChildLayoutPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The detector's result decides interception: a single tap on an item returns true, so the
        // RecyclerView claims that event instead of passing it on to the child views.
        return mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Receives the tapped or long-pressed item view and its layout position.
     */
    public interface OnItem2ClickListener {

        void onItemClick(View itemView, int position);

        void onItemLongClick(View itemView, int position);
    }

}
