/*
 * Draws one dashed, L-shaped line with a rounded corner; which corner is fixed by flowType, read
 * from XML, or left top if the attribute is absent or the Context-only constructor is used.
 * Callers drive it through setPhase: each call with a direction shifts that corner's dash phase by
 * two pixels and turns the stroke green, so repeated calls make the dashes travel. The default
 * direction turns the stroke gray again. onDraw rebuilds the path and dash effect from the current
 * size and phase every frame.
 */
package com.calmeto.wificonfig.Link.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calmeto.wificonfig.R;

public class EnergyFlowView extends View {

    private Context context;

    /**
     * Rebuilt on each draw from the current bounds, so size changes need no extra handling.
     */
    private Path mPath;

    // paint width
    private static final int PAINT_WIDTH = 8;

    private Paint linePaint;

    /**
     * These are color resource ids; getPaintColor resolves them to actual colors.
     */
    private static final int COLOR_DEFAULT = R.color.flow_view_gray;
    private static final int COLOR_FLOW = R.color.theme_es_green_start;

    /**
     * Dash pattern: 40 px drawn, then a 25 px gap, repeating every 65 px.
     */
    public static final float[] DASH_PATH_VALUE = {40.0F, 25.0F};

    /**
     * One dash offset per corner type; only the one matching flowType is ever changed or drawn.
     */
    private float leftTopPhase = 0;
    private float leftBottomPhase = 0;
    private float rightTopPhase = 0;
    private float rightBottomPhase = 0;

    private PathEffect pathEffect;

    /**
     * Far side of the corner arc's box, measured from the edge; for the left corners the box
     * starts at 8, so it is 52 px square and the curve radius is 26 px.
     */
    private int arcRadius = 60;

    /**
     * flow type 0: left top
     * 1: right top
     * 2: right bottom
     * 3: left bottom
     */
    private int flowType;
    public static final int TYPE_LEFT_TOP = 0;
    public static final int TYPE_RIGHT_TOP = 1;
    public static final int TYPE_RIGHT_BOTTOM = 2;
    public static final int TYPE_LEFT_BOTTOM = 3;

    /**
     * True while a direction is applied; it selects green instead of gray.
     */
    private boolean isFlowFlag = false;

    private static final int PARAM_ADD = 2;

    public static final int DIRECTION_DEFAULT = 0;
    public static final int DIRECTION_TO_CENTER = -1;
    public static final int DIRECTION_FROM_CENTER = 1;

    public EnergyFlowView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Unlike the Context-only constructor, the constructors taking attributes read flowType from
     * XML.
     */
    public EnergyFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setAttribute(attrs);
        init();
    }

    public EnergyFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setAttribute(attrs);
        init();
    }

    public EnergyFlowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setAttribute(attrs);
        init();
    }

    private void setAttribute(AttributeSet attrs) {
        // The TypedArray must be recycled once it has been read.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.EnergyFlowStyle);
        flowType = t.getInt(R.styleable.EnergyFlowStyle_flowType, TYPE_LEFT_TOP);
        t.recycle();
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(getPaintColor());
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(PAINT_WIDTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (flowType) {
            case TYPE_LEFT_TOP:
                leftTop(canvas);
                break;
            case TYPE_LEFT_BOTTOM:
                leftBottom(canvas);
                break;
            case TYPE_RIGHT_TOP:
                rightTop(canvas);
                break;
            case TYPE_RIGHT_BOTTOM:
                rightBottom(canvas);
                break;
        }
    }

    private int getPaintColor() {
        int color = COLOR_DEFAULT;
        if (isFlowFlag) {
            color = COLOR_FLOW;
        }
        return getResources().getColor(color);
    }

    private void leftTop(Canvas canvas) {
        // A new DashPathEffect is made on each draw because its phase is fixed when it is created.
        pathEffect = new DashPathEffect(DASH_PATH_VALUE, leftTopPhase);
        linePaint.setPathEffect(pathEffect);
        linePaint.setColor(getPaintColor());
        mPath = new Path();
        int h = getBottom() - getTop();
        mPath.moveTo(PAINT_WIDTH, 0);
        mPath.lineTo(PAINT_WIDTH, h - arcRadius);
        // Example with height 200: the line stops at y 140 and the box spans x 8..60 and y
        // 140..192. arcTo first joins straight down to the box's left midpoint (8, 166), then
        // sweeps from 180 to 90 degrees, ending at (34, 192).
        RectF rectF = new RectF(PAINT_WIDTH, h - arcRadius, arcRadius, h - PAINT_WIDTH);
        mPath.arcTo(rectF, 180.0f, -90.0f);
        // Runs past the right edge by arcRadius so that the horizontal leg reaches the border.
        mPath.lineTo(getRight() - getLeft() + arcRadius, h - PAINT_WIDTH);
        canvas.drawPath(mPath, linePaint);
    }

    /**
     * Draws an upper-left corner: up from the bottom edge, then curving into a line along the top.
     */
    private void leftBottom(Canvas canvas) {
        pathEffect = new DashPathEffect(DASH_PATH_VALUE, leftBottomPhase);
        linePaint.setPathEffect(pathEffect);
        linePaint.setColor(getPaintColor());
        mPath = new Path();
        int h = getBottom() - getTop();
        int w = getRight() - getLeft();
        mPath.moveTo(PAINT_WIDTH, h);
        mPath.lineTo(PAINT_WIDTH, h - arcRadius - PAINT_WIDTH);
        RectF rectF = new RectF(PAINT_WIDTH, PAINT_WIDTH, arcRadius, arcRadius);
        // The box spans 8..60 on both axes; sweeping clockwise from 180 to 270 degrees goes from
        // (8, 34) to (34, 8).
        mPath.arcTo(rectF, 180.0f, 90.0f);
        mPath.lineTo(w , PAINT_WIDTH);
        canvas.drawPath(mPath, linePaint);
    }

    /**
     * Draws a lower-right corner: down from the top, then curving left along the bottom; width and
     * height are inset by the stroke width first.
     */
    private void rightTop(Canvas canvas) {
        pathEffect = new DashPathEffect(DASH_PATH_VALUE, rightTopPhase);
        linePaint.setPathEffect(pathEffect);
        linePaint.setColor(getPaintColor());
        mPath = new Path();
        int h = getBottom() - getTop() - PAINT_WIDTH;
        int w = getRight() - getLeft() - PAINT_WIDTH;
        mPath.moveTo(w , 0);
        mPath.lineTo(w , h - arcRadius);
        RectF rectF = new RectF(w - arcRadius, h - arcRadius, w, h);
        // Sweeping from 0 to 90 degrees goes from the right midpoint (w, h - 30) to the bottom
        // midpoint (w - 30, h).
        mPath.arcTo(rectF, 0.0f, 90.0f);
        mPath.lineTo(0, h);
        canvas.drawPath(mPath, linePaint);
    }

    /**
     * Draws an upper-right corner: up from the bottom, then curving left along a line at y 8.
     */
    private void rightBottom(Canvas canvas) {
        pathEffect = new DashPathEffect(DASH_PATH_VALUE, rightBottomPhase);
        linePaint.setPathEffect(pathEffect);
        linePaint.setColor(getPaintColor());
        mPath = new Path();
        int h = getBottom() - getTop();
        int w = getRight() - getLeft() - PAINT_WIDTH;
        mPath.moveTo(w , h - PAINT_WIDTH);
        mPath.lineTo(w , h - arcRadius);
        RectF rectF = new RectF(w - arcRadius, PAINT_WIDTH, w, arcRadius);
        // Sweeping from 0 to -90 degrees goes from (w, 34) to the top point (w - 30, 8).
        mPath.arcTo(rectF, 0.0f, -90.0f);
        mPath.lineTo(0, PAINT_WIDTH);
        canvas.drawPath(mPath, linePaint);
    }

    /**
     * DIRECTION_DEFAULT only switches back to gray and keeps the phases. A value other than the
     * three constants turns the line green without moving it. postInvalidate allows calls from a
     * non-UI thread.
     */
    public void setPhase(int type) {
        if (type == DIRECTION_DEFAULT) {
            isFlowFlag = false;
            postInvalidate();
            return;
        }
        isFlowFlag = true;
        if (type == DIRECTION_TO_CENTER) {
            checkTypeForSet(true);
        } else if (type == DIRECTION_FROM_CENTER) {
            checkTypeForSet(false);
        }
        postInvalidate();
    }

    private void checkTypeForSet(boolean isToCenter) {
            // Example: a left-top view given DIRECTION_TO_CENTER three times reaches phase -6,
            // which shifts the 65 px pattern by 6 px.
            switch (flowType) {
                case TYPE_LEFT_TOP:
                    if (isToCenter) {
                        leftTopPhase -= PARAM_ADD;
                        break;
                    }
                    leftTopPhase += PARAM_ADD;
                    break;
                case TYPE_LEFT_BOTTOM:
                    if (isToCenter) {
                        leftBottomPhase -= PARAM_ADD;
                    } else {
                        leftBottomPhase += PARAM_ADD;
                    }
                    break;
                case TYPE_RIGHT_TOP:
                    if (isToCenter) {
                        rightTopPhase -= PARAM_ADD;
                    } else {
                        rightTopPhase += PARAM_ADD;
                    }
                    break;
                case TYPE_RIGHT_BOTTOM:
                    if (isToCenter) {
                        rightBottomPhase -= PARAM_ADD;
                    } else {
                        rightBottomPhase += PARAM_ADD;
                    }
                    break;
            }

    }

    /**
     * Resets every phase to zero but neither redraws nor clears isFlowFlag, so the change shows
     * only at the next draw.
     */
    public void stop() {
        leftTopPhase = 0;
        leftBottomPhase = 0;
        rightTopPhase = 0;
        rightBottomPhase = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
