/*
 * Lays out five tappable parts on a three-by-three grid and stretches four flow lines between the
 * corner parts and the inverter in the centre. Each part is built in code as a column of icon,
 * name and value texts, and setData only fills those texts. The setXxxAnim methods turn a flow
 * code into a line direction and restart one shared Runnable. That Runnable advances all four
 * lines each frame while any line moves and the view is attached.
 */
package com.calmeto.smartclient.energymate.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.wificonfig.Link.custom.EnergyFlowView;

/**
 * The device's energy-flow graph: PV (top left), grid (top right), battery (bottom left) and load
 * (bottom right) around the inverter in the middle, each with its icon, name and live values, joined
 * to the inverter by an EnergyFlowView whose dashes run the way the energy flows. Tapping a part
 * calls its listener.
 * <p>
 * Flow codes (setXxxAnim): 0 no flow; solar 1 PV to inverter; battery 1 inverter to battery
 * (charging), 2 battery to inverter; grid 1 grid to inverter (buying), 2 inverter to grid; load 1
 * inverter to load.
 */
public class EnergyView extends ViewGroup {

    public interface OnSolarClickListener {
        void solarClick();
    }

    public interface OnGridClickListener {
        void gridClick();
    }

    public interface OnLoadClickListener {
        void loadClick();
    }

    public interface OnBatteryClickListener {
        void batteryClick();
    }

    public interface OnInverterClickListener {
        void inverterClick();
    }

    /** Time between two steps of the dash animation. */
    private static final long FRAME_MS = 40;

    private final LinearLayout solarPart, gridPart, batteryPart, loadPart, inverterPart;
    /**
     * Value texts, each appended under its part's name in the order addValue is called.
     */
    private final TextView solarPowerTv, solarVoltTv, gridPowerTv, batteryPercentTv, batteryVoltTv,
            loadPowerTv, loadVoltTv, loadPercentTv, modelTv;
    private final EnergyFlowView solarFlow, gridFlow, batteryFlow, loadFlow;
    /** EnergyFlowView directions of the four lines (DIRECTION_DEFAULT when still). */
    private int solarDir, gridDir, batteryDir, loadDir;

    /**
     * One animation frame sets the phase of every line, still ones included. It schedules the next
     * frame only while some line flows and the view is attached, so the chain ends by itself.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            solarFlow.setPhase(solarDir);
            gridFlow.setPhase(gridDir);
            batteryFlow.setPhase(batteryDir);
            loadFlow.setPhase(loadDir);
            if (isFlowing() && isAttachedToWindow()) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public EnergyView(Context context) {
        this(context, null);
    }

    public EnergyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The lines first, so the parts are drawn over their ends; each takes its corner from the
        // flowType attribute of the layout.
        inflate(context, R.layout.view_energy_flows, this);
        solarFlow = findViewById(R.id.energy_solar_flow);
        gridFlow = findViewById(R.id.energy_grid_flow);
        batteryFlow = findViewById(R.id.energy_battery_flow);
        loadFlow = findViewById(R.id.energy_load_flow);

        // Each part's values are added right after the part, so they stack under its name in this
        // order: solar power then voltage, battery percent then voltage, load power, voltage and
        // percent, and the inverter's model.
        solarPart = addPart(R.drawable.dev_solar_panels_light, R.string.es_flow_solar);
        solarPowerTv = addValue(solarPart);
        solarVoltTv = addValue(solarPart);
        gridPart = addPart(R.drawable.dev_grad_light, R.string.es_flow_grid);
        gridPowerTv = addValue(gridPart);
        batteryPart = addPart(R.drawable.dev_battary_light, R.string.es_flow_battery);
        batteryPercentTv = addValue(batteryPart);
        batteryVoltTv = addValue(batteryPart);
        loadPart = addPart(R.drawable.dev_load_light, R.string.es_flow_load);
        loadPowerTv = addValue(loadPart);
        loadVoltTv = addValue(loadPart);
        loadPercentTv = addValue(loadPart);
        inverterPart = addPart(R.drawable.dev_es_light, R.string.es_flow_energy_strage);
        modelTv = addValue(inverterPart);
    }

    /**
     * Builds one part as a vertical column with a 40 dp square icon and a 12 sp name, adds it as a
     * child of this view, and returns it so that values can follow.
     */
    private LinearLayout addPart(int iconRes, int nameRes) {
        LinearLayout part = new LinearLayout(getContext());
        part.setOrientation(LinearLayout.VERTICAL);
        part.setGravity(Gravity.CENTER_HORIZONTAL);
        part.setClickable(true);
        ImageView icon = new ImageView(getContext());
        // dp rounds to whole pixels: at density 2.75, dp(40) = round(110.0) = 110.
        int size = dp(40);
        icon.setImageResource(iconRes);
        part.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(getContext());
        name.setText(nameRes);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        part.addView(name);
        addView(part);
        return part;
    }

    private TextView addValue(LinearLayout part) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        part.addView(tv);
        return tv;
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    /**
     * Here and in the four setters below, l must not be null, because the lambda calls it on each
     * tap.
     */
    public void setOnSolarClickListener(OnSolarClickListener l) {
        solarPart.setOnClickListener(v -> l.solarClick());
    }

    public void setOnGridClickListener(OnGridClickListener l) {
        gridPart.setOnClickListener(v -> l.gridClick());
    }

    public void setOnLoadClickListener(OnLoadClickListener l) {
        loadPart.setOnClickListener(v -> l.loadClick());
    }

    public void setOnBatteryClickListener(OnBatteryClickListener l) {
        batteryPart.setOnClickListener(v -> l.batteryClick());
    }

    public void setOnInverterClickListener(OnInverterClickListener l) {
        inverterPart.setOnClickListener(v -> l.inverterClick());
    }

    /**
     * The values shown under each part; a null value shows nothing.
     */
    public void setData(String pvVoltage, String pvPower, String batteryVoltage, String batteryPercent, String model,
                        String loadVoltage, String loadPower, String loadPercent, String gridPower) {
        solarVoltTv.setText(pvVoltage);
        solarPowerTv.setText(pvPower);
        batteryVoltTv.setText(batteryVoltage);
        batteryPercentTv.setText(batteryPercent);
        modelTv.setText(model);
        loadVoltTv.setText(loadVoltage);
        loadPowerTv.setText(loadPower);
        loadPercentTv.setText(loadPercent);
        gridPowerTv.setText(gridPower);
    }

    public void setSolarAnim(int anim) {
        // Any code other than 1 leaves the solar line still.
        solarDir = anim == 1 ? EnergyFlowView.DIRECTION_TO_CENTER : EnergyFlowView.DIRECTION_DEFAULT;
        restart();
    }

    public void setBatteryAnim(int anim) {
        // Codes other than 1 and 2 stop the line; for example, setBatteryAnim(3) gives
        // DIRECTION_DEFAULT.
        batteryDir = anim == 1 ? EnergyFlowView.DIRECTION_FROM_CENTER
                : anim == 2 ? EnergyFlowView.DIRECTION_TO_CENTER : EnergyFlowView.DIRECTION_DEFAULT;
        restart();
    }

    public void setGridAnim(int anim) {
        // The grid uses the reverse mapping of the battery: 1 flows toward the inverter and 2
        // flows away from it.
        gridDir = anim == 1 ? EnergyFlowView.DIRECTION_TO_CENTER
                : anim == 2 ? EnergyFlowView.DIRECTION_FROM_CENTER : EnergyFlowView.DIRECTION_DEFAULT;
        restart();
    }

    public void setLoadAnim(int anim) {
        loadDir = anim == 1 ? EnergyFlowView.DIRECTION_FROM_CENTER : EnergyFlowView.DIRECTION_DEFAULT;
        restart();
    }

    private boolean isFlowing() {
        return solarDir != 0 || gridDir != 0 || batteryDir != 0 || loadDir != 0;
    }

    /** Applies the new directions at once (greying still lines) and keeps one animation running. */
    private void restart() {
        // Removing the pending frame first keeps a single chain of frames; otherwise each call
        // would add another chain and the dashes would move faster.
        removeCallbacks(step);
        step.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the animation after the view is reattached.
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending frame so that no frame runs on a detached view.
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the spec whatever its mode and is split into three equal columns:
        // 900 px gives a cellW of 300.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellW = width / 3;
        int partSpec = MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.AT_MOST);
        int cellH = 0;
        for (View part : new View[]{solarPart, gridPart, batteryPart, loadPart, inverterPart}) {
            // Each part may be at most one column wide and any height, and the tallest part sets
            // the height of all three rows.
            part.measure(partSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            cellH = Math.max(cellH, part.getMeasuredHeight());
        }
        // The wanted height is three rows plus vertical padding, which the parent's height spec
        // can override; with cellH 200 and no padding, it is 600.
        int height = resolveSize(cellH * 3 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        int cellW = w / 3, cellH = h / 3;
        place(solarPart, 0, 0, cellW, cellH);
        place(gridPart, 2, 0, cellW, cellH);
        place(inverterPart, 1, 1, cellW, cellH);
        place(batteryPart, 0, 2, cellW, cellH);
        place(loadPart, 2, 2, cellW, cellH);
        // cy is the inverter's vertical centre, where all four lines meet its sides.
        int cy = (inverterPart.getTop() + inverterPart.getBottom()) / 2;
        // Each line runs from under (or over) its part to the inverter's side at the middle height.
        layoutFlow(solarFlow, centerX(solarPart), solarPart.getBottom(), inverterPart.getLeft(), cy);
        // For the right-hand parts, the inverter's edge is the left bound and the part's centre is
        // the right bound.
        layoutFlow(gridFlow, inverterPart.getRight(), gridPart.getBottom(), centerX(gridPart), cy);
        // The lower lines run from cy down to the top of their part.
        layoutFlow(batteryFlow, centerX(batteryPart), cy, inverterPart.getLeft(), batteryPart.getTop());
        layoutFlow(loadFlow, inverterPart.getRight(), cy, centerX(loadPart), loadPart.getTop());
    }

    private static int centerX(View v) {
        return (v.getLeft() + v.getRight()) / 2;
    }

    private static void place(View part, int col, int row, int cellW, int cellH) {
        // Centres the measured part in its cell: in column 2 of 300 px cells, a 120 px part gets
        // left = 600 + 90 = 690.
        int left = col * cellW + (cellW - part.getMeasuredWidth()) / 2;
        int top = row * cellH + (cellH - part.getMeasuredHeight()) / 2;
        part.layout(left, top, left + part.getMeasuredWidth(), top + part.getMeasuredHeight());
    }

    private static void layoutFlow(View flow, int left, int top, int right, int bottom) {
        // Clamping keeps sizes from going negative: if an end lies before its start, the line gets
        // zero width or height.
        right = Math.max(left, right);
        bottom = Math.max(top, bottom);
        flow.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        flow.layout(left, top, right, bottom);
    }
}
