/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks. Each intercepted
 * touch event is fed to a gesture detector. On a tap-up or long press, the detector finds the item
 * view under the touch point and passes that view and its layout position to OnItem2ClickListener.
 * Only taps are claimed from the item views, so onTouchEvent has nothing to do.
 */
package com.calmeto.wificonfig.Link.service;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewClickListener implements RecyclerView.OnItemTouchListener {
    private OnItem2ClickListener mListener;
    private GestureDetectorCompat mGestureDetector;

    /**
     * Callers implement both methods; position comes from getChildLayoutPosition and can be
     * RecyclerView.NO_POSITION.
     */
    public interface OnItem2ClickListener{
        void onItemClick(View view, int position);
        void onItemLongClick(View view,int position);
    }


    public RecyclerViewClickListener(Context context , final RecyclerView mRecyclerView, OnItem2ClickListener mListener){
        try {
            this.mListener = mListener;
            // The anonymous listener reads the constructor argument mListener, not the field, so
            // the callback target is fixed at construction.
            this.mGestureDetector = new GestureDetectorCompat(context,new GestureDetector.SimpleOnGestureListener(){
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    //根据触摸坐标获得 子View也即Item
                    View childView = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                    //如果不为空且mListener 不为空，则调用OnItemClick方法
                    if (childView != null && mListener!=null){
                        mListener.onItemClick(childView , mRecyclerView.getChildLayoutPosition(childView));
                        // Returning true marks the tap handled, which makes onInterceptTouchEvent
                        // claim the event.
                        return true;
                    }
                    // A tap between items, or with no listener set, is left to the RecyclerView
                    // and its children.
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    //根据触摸坐标获得 子View
                    View childView = mRecyclerView.findChildViewUnder(e.getX(),e.getY());
                    //调用长按Item响应方法
                    if (childView!=null && mListener != null){
                        // onLongPress returns nothing, so a long press never makes
                        // onInterceptTouchEvent return true.
                        mListener.onItemLongClick(childView,mRecyclerView.getChildLayoutPosition(childView));
                    }
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning true takes the event away from the item views; RecyclerView then sends the
        // rest of that gesture to onTouchEvent below.
        if (mGestureDetector.onTouchEvent(e))
            return true;

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
