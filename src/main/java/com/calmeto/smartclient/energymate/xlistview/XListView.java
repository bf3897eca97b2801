/*
 * A ListView with a header TextView that grows as the user drags down from the top of the list.
 * onTouchEvent records where the drag starts and sizes the header to half the finger's travel. A
 * release past the threshold sets refreshing, holds the header at the threshold height and calls
 * onRefresh. Drags are ignored until stopRefresh or setPullRefreshEnable(false) collapses the
 * header.
 */
package com.calmeto.smartclient.energymate.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;

/**
 * A ListView that refreshes when pulled down from its top: a header line says "pull down",
 * "release" and "refreshing"; releasing far enough calls the listener's onRefresh until
 * stopRefresh() is called.
 */
public class XListView extends ListView {

    /** How far (dp) the list must be pulled before a release refreshes. */
    private static final int PULL_DISTANCE_DP = 60;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView headerTv;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean refreshing = false;
    /**
     * A value of -1 means no drag start is recorded; it is reset after every UP or CANCEL.
     */
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerTv = new TextView(context);
        headerTv.setGravity(Gravity.CENTER);
        headerTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // The header is added as not selectable and starts with zero height, so it is hidden until
        // a pull.
        headerTv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerTv, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            // Disabling the pull also ends a refresh in progress and collapses the header.
            stopRefresh();
        }
    }

    /**
     * This clears refreshing, which lets onTouchEvent track drags again; without this call after
     * onRefresh, the list never refreshes again.
     */
    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing, events skip the tracking but still reach super, so the list keeps
        // scrolling.
        if (pullRefreshEnable && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY < 0) {
                        // If no DOWN was recorded, the first MOVE becomes the start of the drag.
                        downY = ev.getY();
                    }
                    if (getFirstVisiblePosition() == 0 && ev.getY() > downY) {
                        // The header grows by half the drag distance. At density 2 the threshold
                        // is 120 px, so the label switches to release after 240 px of travel.
                        int pulled = (int) (ev.getY() - downY) / 2;
                        setHeaderHeight(pulled);
                        headerTv.setText(pulled >= pullDistance() ? R.string.header_release : R.string.srl_header_pulling);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean release = downY >= 0 && getFirstVisiblePosition() == 0
                            && (ev.getY() - downY) / 2 >= pullDistance();
                    downY = -1;
                    // A CANCEL never starts a refresh, even past the threshold; only an UP does.
                    if (release && ev.getAction() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        setHeaderHeight(pullDistance());
                        headerTv.setText(R.string.footer_refreshing);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private int pullDistance() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PULL_DISTANCE_DP, getResources().getDisplayMetrics());
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerTv.getLayoutParams();
        // The height is never set below 1 px, even when collapsed, and the text is cleared.
        lp.height = Math.max(1, height);
        if (height <= 0) {
            headerTv.setText(null);
        }
        headerTv.setLayoutParams(lp);
    }
}
