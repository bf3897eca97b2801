/*
 * Draws a dim dashed diagonal across the view and, while animated, a yellow ball that slides along
 * it to show power flow. The flow_orientation attribute picks which diagonal is drawn and which
 * corners the ball travels between. Construction reads that attribute, builds the paints and a
 * repeating ValueAnimator. startAnimate sets the direction and starts the animator; each update
 * moves the ball one step in resetAnimatorValue and requests a redraw, and onDraw paints the line
 * and the ball. The ball position lives in currentX/currentY, which the update callback writes and
 * onDraw reads.
 */
package com.calmeto.smartclient.energymate.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.utils.L;

public class FlowViewSolarPower extends View {

    public static final String TAG = "FlowView";
    private Context context;
    private Paint paint;

    DashPathEffect pathEffect;
    PathMeasure pathMeasure;
    private Path linePath;
    private Paint linePaint;
    private float viewHeight;
    private float viewWidth;
    /**
     * Ball radius in pixels, also reused as the coordinate near the left or top edge where the
     * ball restarts or wraps.
     */
    private float radius = 8;
    private float currentY = 8;    // 小球当前实时y坐标
    /**
     * Ball centre x; setAnimator parks both coordinates at -10, outside the view, until the first
     * update moves them.
     */
    private float currentX = 8;


    public static final int TYPE_LEFT_TOP = 0; // 左上
    public static final int TYPE_RIGHT_TOP = 1; // 右上
    public static final int TYPE_RIGHT_BOTTOM = 2; // 右下
    public static final int TYPE_LEFT_BOTTOM = 3; // 左下

    /**
     * One of the TYPE_ constants, read from flow_orientation (0, TYPE_LEFT_TOP, when the attribute
     * is absent); it chooses both the drawn diagonal and the ball's route.
     */
    private int flowType;

    private Path vPath;
    private Paint vPaint;

    /**
     * Set by startAnimate and cleared by stopAnimate; the ball is drawn only while this and
     * isShowBall are both true.
     */
    private boolean isFlowFlag = false;

    private boolean isShowBall = false; // 是否显示控制小球

    ValueAnimator animator;

    /**
     * Dim translucent colour for the idle line; startAnimate swaps the field to white when given a
     * direction, and onDraw copies it into linePaint every frame.
     */
    private int lineColor = Color.parseColor("#40ECEBED");

    public enum FlowViewDirection {
        TO_CENTER, // 流动方向指向圆心
        FROM_CENTER // 流动方向从圆心指向边缘
    }

    private boolean isAnimaterSlow = false; //动画是否变慢, android版本不高于5.0时变慢

    /**
     * Decides which corner the ball starts from. A null value, which startAnimate accepts, matches
     * no branch in resetAnimatorValue, so the ball does not move.
     */
    private FlowViewDirection currentDirection = FlowViewDirection.FROM_CENTER;

    public FlowViewSolarPower(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setAttribute(attrs);
        init();
    }

    public FlowViewSolarPower(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setAttribute(attrs);
        init();
    }

    public FlowViewSolarPower(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setAttribute(attrs);
        init();
    }

    private void setAttribute(AttributeSet attrs) {
        // An unset attribute falls back to 0, and the TypedArray is recycled once the single value
        // is read.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.FlowViewStyle);
        flowType = arr.getInt(R.styleable.FlowViewStyle_flow_orientation, 0);
        arr.recycle();
    }

    private void init() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
            isAnimaterSlow = true;

        // Dash pattern of 5 px drawn then 14 px gap, with no phase offset.
        pathEffect = new DashPathEffect(new float[]{5, 14}, 0);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
        linePaint.setPathEffect(pathEffect);
        linePath = new Path();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.YELLOW);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);

        vPaint = new Paint();
        vPaint.setStyle(Paint.Style.FILL);
        vPaint.setColor(Color.WHITE);
        vPaint.setStrokeWidth(3);
        vPath = new Path();

        currentDirection = FlowViewDirection.FROM_CENTER;

        // Built once here; later direction changes from startAnimate don't rebuild the path or
        // animator, they only change how resetAnimatorValue steps the ball.
        setAnimator();

    }

    private void setAnimator() {
        Path linePath1 = new Path();
        isShowBall = true;
        // Chooses start and end corners from flowType and currentDirection, with radius as the
        // inset for edges near the origin; a null direction leaves the path empty.
        switch (this.flowType) {
            case TYPE_LEFT_TOP:
                if (currentDirection == FlowViewDirection.TO_CENTER) {
                    currentX = radius;
                    currentY = radius;
                    linePath1.moveTo(currentX, currentY);
                    linePath1.lineTo(viewWidth, viewHeight);
                } else if (currentDirection == FlowViewDirection.FROM_CENTER){
                    currentX = viewWidth;
                    currentY = viewHeight;
                    linePath1.moveTo(currentX, currentY);
                    linePath1.lineTo(radius, radius);
                }

                break;
            case TYPE_LEFT_BOTTOM:
                if (currentDirection == FlowViewDirection.TO_CENTER) {
                    currentX = radius;
                    currentY = viewHeight;
                    linePath1.moveTo(currentX, currentY);
                    linePath1.lineTo(viewWidth, radius);
                } else if (currentDirection == FlowViewDirection.FROM_CENTER){
                    currentX = viewWidth;
                    currentY = radius;
                    linePath1.moveTo(currentX, currentY);
                    linePath1.lineTo(radius, viewHeight);
                }

                break;
            case TYPE_RIGHT_TOP:
                if (currentDirection == FlowViewDirection.TO_CENTER) {
                    currentX = viewWidth;
                    currentY = radius;
                    linePath1.moveTo(currentX, currentY);
                    linePath1.lineTo(radius, viewHeight);
                } else if (currentDirection == FlowViewDirection.FROM_CENTER){
                    currentX = radius;
                    currentY = viewHeight;
                    linePath1.moveTo(currentX, currentY);
                    linePath1.lineTo(viewWidth, radius);
                }

                break;
            case TYPE_RIGHT_BOTTOM:
                if (currentDirection == FlowViewDirection.TO_CENTER) {
                    currentX = viewWidth;
                    currentY = viewHeight;
                    linePath1.lineTo(radius, radius);
                    linePath1.moveTo(currentX, currentY);
                } else if (currentDirection == FlowViewDirection.FROM_CENTER){
                    currentX = radius;
                    currentY = radius;
                    linePath1.moveTo(currentX, currentY);
                    linePath1.lineTo(viewWidth, viewHeight);
                }

                break;

        }
        // With the ball at (-10, -10), nothing shows until the first update. Branches that wrap at
        // currentX <= radius jump straight to their start corner on that update, while those
        // wrapping at currentX >= viewWidth step onward from here.
        currentX = -10;
        currentY = -10;
        // Passing true measures the path as closed, so the length includes the way back to the
        // start; the animator then counts from 0 to that length in whole pixels.
        pathMeasure = new PathMeasure(linePath1, true);
        animator = ValueAnimator.ofInt(0, (int) pathMeasure.getLength());
        animator.setDuration(isAnimaterSlow ? 8000 : 4000);
        // -1 is ValueAnimator.INFINITE, so updates keep coming until the animator is cancelled or
        // ended.
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animatorUpdateListener);
    }

    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Size is read on every frame, so the step size follows the current measured size of
            // the view.
            float viewWidth = FlowViewSolarPower.this.getMeasuredWidth();
            float viewHeight = FlowViewSolarPower.this.getMeasuredHeight();
            int value = (Integer) valueAnimator.getAnimatedValue(); //已走路径的长度

            // x always moves 1 px per update and y moves height/width px, so the ball follows the
            // diagonal's slope: a 300x150 view gives 1 px across and 0.5 px vertically, about 292
            // updates from x = 8 to x = 300.
            float speedX = 1.0f; //每次刷新x方向移动像素
            float speedY = viewHeight * 1.0f / viewWidth;

            // The position advances a fixed step per callback, not by elapsed time or the animated
            // value, so on-screen speed depends on how often frames arrive.
            resetAnimatorValue(viewWidth, viewHeight, speedX, speedY);

            invalidate();
        }
    };

    /**
     * Each branch first wraps the ball back to its start corner once x has passed the end edge,
     * then takes one step. Only x is tested because it moves exactly 1 px per call. Several
     * restarts put y at radius/2, so in a 300x150 view the ball restarts at (8, 4).
     */
    private void resetAnimatorValue(float viewWidth, float viewHeight, float speedX, float speedY) {
        switch (this.flowType) {
            case TYPE_LEFT_TOP:
                if (currentDirection == FlowViewDirection.TO_CENTER) {
                    if (currentX >= viewWidth) {
                        currentX = radius;
                        currentY = radius /2;
                    }
                    currentX += speedX;
                    currentY += speedY;
                } else if (currentDirection == FlowViewDirection.FROM_CENTER){
                    if (currentX <= radius) {
                        currentX = viewWidth;
                        currentY = viewHeight;
                    }
                    currentX -= speedX;
                    currentY -= speedY;
                }

                break;
            case TYPE_LEFT_BOTTOM:
                if (currentDirection == FlowViewDirection.TO_CENTER) {
                    if (currentX >= viewWidth) {
                        currentX = radius /2;
                        currentY = viewHeight;
                    }
                    currentX += speedX;
                    currentY -= speedY;
                } else if (currentDirection == FlowViewDirection.FROM_CENTER){
                    if (currentX <= radius) {
                        currentX = viewWidth;
                        currentY = radius /2;
                    }
                    currentX -= speedX;
                    // y changes 0.02 px less per step than the slope, so a 300x150 view gives 0.48
                    // px instead of 0.5.
                    currentY += (speedY - 0.02);
                }

                break;
            case TYPE_RIGHT_TOP:
                if (currentDirection == FlowViewDirection.TO_CENTER) {
                    if (currentX <= radius) {
                        currentX = viewWidth;
                        currentY = radius /2;
                    }
                    currentX -= speedX;
                    // Same 0.02 px reduction as the outward TYPE_LEFT_BOTTOM case.
                    currentY += (speedY - 0.02);
                } else if (currentDirection == FlowViewDirection.FROM_CENTER){
                    if (currentX >= viewWidth) {
                        currentX = radius /2;
                        currentY = viewHeight;
                    }
                    currentX += speedX;
                    currentY -= speedY;
                }

                break;
            case TYPE_RIGHT_BOTTOM:
                if (currentDirection == FlowViewDirection.TO_CENTER) {
                    if (currentX <= radius) {
                        currentX = viewWidth;
                        currentY = viewHeight;
                    }
                    currentX -= speedX;
                    currentY -= speedY;
                } else if (currentDirection == FlowViewDirection.FROM_CENTER){
                    if (currentX >= viewWidth) {
                        currentX = radius;
                        currentY = radius /2;
                    }
                    currentX += speedX;
                    currentY += speedY;
                }

                break;

        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both paths are rebuilt on every draw, so they are cleared first; otherwise segments
        // would pile up across frames.
        linePath.reset();
        vPath.reset();
        float width = this.getMeasuredWidth();
        float height = this.getMeasuredHeight();
        float startY = 0;
        float stopY = 0;

        // Anything other than these two types, including a value outside the TYPE_ constants,
        // takes the bottom-left to top-right branch.
        if (!(flowType == TYPE_LEFT_TOP || flowType == TYPE_RIGHT_BOTTOM)) {
            startY = height;
            stopY = 0;

            vPath.moveTo(width, 0);
            vPath.lineTo(width - 20, 5);
            vPath.lineTo(width - 5, 20);
            vPath.lineTo(width, 0);
        } else {
            startY = 0;
            stopY = height;

            vPath.moveTo(width, height);
            vPath.lineTo(width - 5, height - 20);
            vPath.lineTo(width - 20, height - 5);
            vPath.lineTo(width, height);
        }
        linePath.moveTo(0, startY);
        linePath.lineTo(width, stopY);

        // startAnimate may have changed lineColor since the last frame, so it is copied into the
        // paint before drawing.
        linePaint.setColor(lineColor);
        canvas.drawPath(linePath, linePaint);

        if (isFlowFlag && isShowBall) {
            canvas.drawCircle(currentX, currentY, radius, paint);
        }
    }

    /**
     * A running animator is cancelled before start so each call begins a fresh cycle. Passing null
     * keeps the line dim and hides the ball while the animator still runs. No redraw is requested
     * here; the animator's updates request it.
     */
    public void startAnimate(FlowViewDirection flowViewDirection) {
        currentDirection = flowViewDirection;
        isShowBall = (flowViewDirection != null);
        lineColor = isShowBall ? Color.WHITE : Color.parseColor("#40ECEBED");
        if (animator != null) {
            isFlowFlag = true;
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator.start();
        }
    }

    /**
     * end() jumps the animator to its final value, but unlike stopAnimate it leaves isFlowFlag and
     * isShowBall as they are.
     */
    public void endAnimate() {
        if (animator != null) {
            animator.end();
            L.e("flow >> animate end, isRunning:" + animator.isRunning());
        }
    }

    /**
     * Does nothing unless the animator is running; otherwise hides the ball and cancels. No redraw
     * is requested, so the ball disappears at the next draw.
     */
    public void stopAnimate() {
        if (animator != null && animator.isRunning()) {
            isFlowFlag = false;
            isShowBall = false;
            animator.cancel();
        }
    }

    /**
     * Only detaches the update callback, so later frames no longer move the ball or call
     * invalidate; the animator is not cancelled here.
     */
    public void onDestroy() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
        }
    }
}
