/*
 * Builds the popup shown at a highlighted point of a line chart: a time header, then one row per
 * data set that has an entry at the same x, each row holding a colour swatch and that entry's y
 * value. The chart and a time mode string are fixed at construction. Each refreshContent call
 * clears the root layout, rebuilds the header and rows from the chart's current data, then hands
 * back to MarkerView so the view is sized to the new content. getOffset places the result centred
 * above the touched point.
 */
package com.calmeto.smartclient.energymate.custom.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.utils.ChartUtils;
import com.calmeto.smartclient.energymate.utils.ColorUtil;
import com.calmeto.smartclient.energymate.utils.DateUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class MoreLineMarkerView extends MarkerView {

    /**
     * When true and timeType contains a dash, x is read as a count of seconds and shown as a full
     * date-time, instead of going through ChartUtils.
     */
    private boolean showTimeBySecond=false;

    private LineChart lineChart;
    private String timeType;
    private Context context;
    private LinearLayout rootLayout;


    public MoreLineMarkerView(Context context, LineChart chart, String timeType) {
        super(context, R.layout.custom_more_line_marker_view);
        this.timeType = timeType;
        this.context = context;
        this.lineChart = chart;
        rootLayout = findViewById(R.id.view_layout);

    }

    public MoreLineMarkerView(Context context, LineChart chart, String timeType,boolean showTimeBySecond) {
        this(context,chart,timeType);
        this.showTimeBySecond=showTimeBySecond;
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // 获取数据
        LineData lineData = lineChart.getLineData();
        List<ILineDataSet> chartSets = lineData.getDataSets();


        rootLayout.removeAllViews();

        String time = "";
        // Header choice, e.g. for x = 7.9: a null or empty timeType gives "7", and "Y" (no dash)
        // gives "Y-7". A value with a dash gives either a seconds-based date-time or the prefix
        // plus ChartUtils' conversion of x.
        if (this.timeType != null && this.timeType.length() > 0) {
            if (this.timeType.split("-").length >= 2) {
                if(showTimeBySecond){
                    // BigDecimal prints the float's exact value in plain digits where
                    // String.valueOf would use exponent form, e.g. 1.7E9 becomes "1700000000".
                    time = DateUtils.getTimeBySecond(new BigDecimal(e.getX()).toString(),"yyyy-MM-dd HH:mm:ss");
                }else {
                    time = String.format("%s %s", timeType, ChartUtils.getXChartStringToTime(String.valueOf(e.getX())));
                }
            } else {
                time = String.format("%s-%s", timeType, (int) e.getX());
            }
        } else {
            time = String.valueOf((int) e.getX());
        }
        TextView n = new TextView(context);
        n.setText(time);

        rootLayout.addView(n);

        try {
            // 从曲线中找到对应的y值
            int setCount = chartSets.size();
            for (int setIndex = 0; setIndex < setCount; setIndex++) {

                // Each set is cast to LineDataSet and its first colour tints the swatch. A failed
                // cast or an empty colour list throws into the catch below, and the rows already
                // added stay in place.
                LineDataSet set = (LineDataSet) chartSets.get(setIndex);
                int c = set.getColors().get(0);
                List<Entry> values = set.getValues();
                int tSize = values.size();
                for (int elementIndex = 0; elementIndex < tSize; elementIndex++) {
                    // Matches by exact float equality and stops at the first hit, so a set adds at
                    // most one row, and a set with no entry at this x adds none.
                    if (values.get(elementIndex).getX() == e.getX()) {
                        addChildView(values.get(elementIndex), setIndex, c);
                        Log.e("Chart", "refreshContent: value: -> " + String.valueOf(values.get(elementIndex).getY()));
                        break;
                    }
                }
            }

        } catch (Exception except) {
            except.printStackTrace();
        }

        // Called last because MarkerView measures and lays out the view here, and that must see
        // the rows just added.
        super.refreshContent(e, highlight);
    }

    private String getTimeFormat(Entry entry) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((long) entry.getX());

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        return String.format("%s-%s", timeType, entry.getX());
    }

    private void addChildView(Entry entry, int index, int color) {
        LinearLayout childLayout = new LinearLayout(context);
        ImageView imageView = new ImageView(context);
        try {
            // The colour int is turned into a hex string and parsed back; if parsing rejects it,
            // the swatch simply has no background.
            imageView.setBackgroundColor(Color.parseColor(ColorUtil.int2Hex(color)));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        imageView.setLayoutParams(getTitleLayoutParams());

        TextView textView = new TextView(context);
        textView.setLayoutParams(getTextLayoutParam());

        textView.setText(Utils.decimalDeal(String.valueOf(entry == null ? 0.0 : entry.getY()), 2));
        childLayout.addView(imageView);
        childLayout.addView(textView);
        rootLayout.addView(childLayout);
    }

    private LinearLayout.LayoutParams getTitleLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 30);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        return layoutParams;
    }


    private LinearLayout.LayoutParams getTextLayoutParam() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(8);
        return layoutParams;
    }

    @Override
    public MPPointF getOffset() {
        // Moves the marker left by half its width (integer division) and up by its full height, so
        // its bottom centre sits on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
