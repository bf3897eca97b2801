// Stand-in for SmartRefreshLayout v1's SmartRefreshLayout, written from this project's callers: a
// ViewGroup holding one content view laid out at full size, with a ClassicsHeader above it and a
// ClassicsFooter below it (taken from the layout, or added when it names none). Pulling down while
// the content under the finger is at its top (pulling up: at its bottom) moves the content; released
// past the header/footer height it calls onRefresh/onLoadMore and holds until finishRefresh/
// finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    private View content;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableHeaderTranslationContent = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private final int touchSlop;
    private int state = STATE_IDLE;
    private float offset;
    private float downX;
    private float downY;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
        if (header == null) {
            header = new ClassicsHeader(getContext());
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer == null) {
            footer = new ClassicsFooter(getContext());
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void findChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                header = (ClassicsHeader) child;
            } else if (child instanceof ClassicsFooter) {
                footer = (ClassicsFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (content == null) {
            findChildren();
        }
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == header || child == footer) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        // The content is laid out at the full size of the layout.
        int contentWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int contentHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child != header && child != footer) {
                child.measure(contentWidth, contentHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == header) {
                child.layout(left, top - child.getMeasuredHeight(), right, top);
            } else if (child == footer) {
                child.layout(left, bottom, right, bottom + child.getMeasuredHeight());
            } else {
                child.layout(left, top, right, bottom);
            }
        }
        setOffset(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return state == STATE_IDLE && (enableRefresh || enableLoadMore);
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == STATE_IDLE) {
                    startPull(dy);
                }
                if (state == STATE_PULL_DOWN) {
                    setOffset(Math.max(0, dy / 2));
                    header.setText(offset >= triggerDistance(header) ? ClassicsHeader.REFRESH_HEADER_RELEASE : ClassicsHeader.REFRESH_HEADER_PULLING);
                } else if (state == STATE_PULL_UP) {
                    setOffset(Math.min(0, dy / 2));
                    footer.setText(-offset >= triggerDistance(footer) ? ClassicsFooter.REFRESH_FOOTER_RELEASE : ClassicsFooter.REFRESH_FOOTER_PULLING);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_PULL_DOWN) {
                    if (offset >= triggerDistance(header)) {
                        state = STATE_REFRESHING;
                        header.setText(ClassicsHeader.REFRESH_HEADER_REFRESHING);
                        animateTo(triggerDistance(header));
                        if (refreshListener != null) {
                            refreshListener.onRefresh(this);
                        }
                    } else {
                        state = STATE_IDLE;
                        animateTo(0);
                    }
                } else if (state == STATE_PULL_UP) {
                    if (-offset >= triggerDistance(footer)) {
                        state = STATE_LOADING;
                        footer.setText(ClassicsFooter.REFRESH_FOOTER_LOADING);
                        animateTo(-triggerDistance(footer));
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore(this);
                        }
                    } else {
                        state = STATE_IDLE;
                        animateTo(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Starts a pull once the finger has moved past the touch slop toward an edge the content is at. */
    private boolean startPull(float dy) {
        if (state != STATE_IDLE || content == null) {
            return false;
        }
        float x = downX - content.getLeft() - content.getTranslationX();
        float y = downY - content.getTop() - content.getTranslationY();
        if (dy > touchSlop && enableRefresh && header != null && !canScroll(content, -1, x, y)) {
            state = STATE_PULL_DOWN;
            header.setText(ClassicsHeader.REFRESH_HEADER_PULLING);
            return true;
        }
        // Load-more starts here only from a pull past the footer; the library by default also
        // starts it by itself once the content has scrolled to its end (enableAutoLoadMore).
        if (dy < -touchSlop && enableLoadMore && footer != null && !canScroll(content, 1, x, y)) {
            state = STATE_PULL_UP;
            footer.setText(ClassicsFooter.REFRESH_FOOTER_PULLING);
            return true;
        }
        return false;
    }

    /** True when the view, or a view under the point (x, y) inside it, can still scroll that way. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + view.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + view.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private float triggerDistance(View view) {
        return view.getHeight() > 0 ? view.getHeight() : view.getMinimumHeight();
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer || offset <= 0 || enableHeaderTranslationContent) {
                child.setTranslationY(offset);
            } else {
                child.setTranslationY(0);
            }
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> setOffset((Float) animation.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            if (state == STATE_REFRESHING) {
                state = STATE_IDLE;
                // The finish text shows only while the 250 ms slide back runs, because animateTo
                // starts at once; the library's ClassicsHeader holds its finished state for a
                // finish duration before retracting.
                header.setText(ClassicsHeader.REFRESH_HEADER_FINISH);
                animateTo(0);
            }
        }, delayed);
        return this;
    }

    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> {
            if (state == STATE_LOADING) {
                state = STATE_IDLE;
                // The footer keeps REFRESH_FOOTER_LOADING while it slides away and until startPull
                // sets it again on the next pull, whereas the library's ClassicsFooter shows its
                // own finished state.
                animateTo(0);
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** false: the header slides over the content, which stays in place while pulling down. */
    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        enableHeaderTranslationContent = enabled;
        return this;
    }

    /** The content stays scrollable while refreshing here, which is what true asks for. */
    @Override
    public RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        // The argument is ignored: false, which in the library blocks scrolling of the content
        // while refreshing, has no effect here.
        return this;
    }

    /** The content stays scrollable while loading here, which is what true asks for. */
    @Override
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        // The argument is ignored: false, which in the library blocks scrolling of the content
        // while loading, has no effect here.
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }
}
