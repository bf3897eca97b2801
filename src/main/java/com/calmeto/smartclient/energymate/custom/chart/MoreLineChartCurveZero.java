/*
 * Builds a line chart from a list of beans, one filled line per bean, with a dashed left value
 * axis and no right axis or legend. initView resets and styles the view, then calls the private
 * setData overload. That overload turns each bean's key/value pairs into entries, wraps them in a
 * styled data set and installs the result through the library's setData(LineData). Fill is
 * switched on only after that, because getData() stays null until data has been set. setDrawFilled
 * lets the caller toggle the fill later.
 */
package com.calmeto.smartclient.energymate.custom.chart;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.Kv;
import com.calmeto.smartclient.energymate.utils.ChartUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The x range follows the data rather than a fixed span, and no axis has a fixed minimum.
 */
public class MoreLineChartCurveZero extends LineChart {

    /**
     * Stored by both constructors; the methods below reach resources through getResources()
     * instead.
     */
    private Context context;

    public MoreLineChartCurveZero(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MoreLineChartCurveZero(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * moreLineBeans must not be null, since setData calls size() on it. An empty list installs
     * data holding no sets. unit and mergeChartTitle only feed each set's label.
     */
    public void initView(List<MoreLineBean> moreLineBeans, String unit,String mergeChartTitle) {
        // Removes any child views of this view group before it is styled again.
        this.removeAllViews();
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.setDrawGridBackground(false);
        this.setEnabled(false);
        // Passes an empty string, so the description label has no text to draw.
        this.setDescription(getDesc(""));

        // If the string cannot be resolved, the error is only logged and the library's default
        // no-data text stays.
        try {
            this.setNoDataText(getResources().getString(R.string.tips_no_data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Touch and drag stay on, while scaling on both axes and double-tap zoom are turned off.
        this.setTouchEnabled(true);
        this.setDragEnabled(true);
        this.setScaleEnabled(false);
        this.setPinchZoom(true);
        this.setScaleXEnabled(false);
        this.setScaleYEnabled(false);
        this.setDoubleTapToZoomEnabled(false);

        //X轴
        XAxis xAxis = this.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.color_sun_dominant));
        xAxis.setGridColor(getResources().getColor(R.color.color_sun_dominant));
        xAxis.setTextColor(getResources().getColor(R.color.color_sun_dominant));
        xAxis.setTextSize(10f);
        // With granularity enabled, x labels are never closer than 1 apart; for data spanning 0 to
        // 3, labels go no finer than 0, 1, 2, 3.
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularityEnabled(true);
        xAxis.setValueFormatter(new NewMyValueFormatter());


        //y轴
        YAxis leftAxis1 = this.getAxisLeft();
        // Dashed horizontal grid lines: dashes 10 long, gaps 10 long, phase 0.
        leftAxis1.enableGridDashedLine(10f, 10f, 0f);
        leftAxis1.setDrawZeroLine(false);
        leftAxis1.setTextColor(getResources().getColor(R.color.color_sun_dominant));
        leftAxis1.setAxisLineColor(getResources().getColor(R.color.color_sun_dominant));
        leftAxis1.setValueFormatter(new NewMyValueFormatter());

        //y轴
        YAxis leftAxis2 = this.getAxisRight();
        // Only the left axis shows values; the right one is hidden.
        leftAxis2.setEnabled(false);
        Legend legend = this.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setTextColor(getResources().getColor(R.color.color_sun_dominant));
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4f);
        // The legend is styled and then disabled, so the settings above apply only if it is
        // enabled again.
        legend.setEnabled(false);

        // Resolves to the private overload by its argument types. Once it installs data, getData()
        // is non-null for the loop below.
        setData(moreLineBeans, unit,mergeChartTitle);

        List<ILineDataSet> dataSets = getData().getDataSets();
        // Fill is turned on here, after the sets exist, for every set in the installed data.
        for (ILineDataSet dataSet : dataSets) {
            dataSet.setDrawFilled(true);
            dataSet.setDrawValues(false);
        }
    }

    /**
     * Toggles fill on each set currently installed. Before any data is set, getData() is null; the
     * exception is caught and logged, and the call changes nothing.
     */
    public void setDrawFilled(boolean drawFilled) {
        try {
            List<ILineDataSet> sets = getData().getDataSets();

            if (null == sets) {
                return;
            }
            for (ILineDataSet dataSet : sets) {
                dataSet.setDrawFilled(drawFilled);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks the beans in list order, so bean i becomes set i of the chart data. A null bean or
     * null kv still yields a set, just an empty one, because the failed lookup is caught.
     */
    private void setData(List<MoreLineBean> moreLineBeans, String unit,String mergeChartTitle) {
        List<String> kvList = new ArrayList<>();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < moreLineBeans.size(); i++) {
            kvList.clear();

            List<Entry> values = new ArrayList<>();
            List<Kv> kvs = null;
            try {
                kvs = moreLineBeans.get(i).kv;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != kvs) {
                for (int j = 0; j < kvs.size(); j++) {
                    Kv kv = kvs.get(j);
                    // Each key becomes an x value and each val a y value; a key or val that is not
                    // a number skips only that point.
                    Entry entry = ChartUtils.getEntry(kv);
                    // No placeholder is added for a skipped pair, so the line joins the points on
                    // either side of it directly.
                    if (entry == null) continue;
                    values.add(entry);
                    kvList.add(kv.key);
                }
            }

            // This thin set is never added to dataSets. It is built from the same entries and only
            // handed to the fill formatter of the set that is drawn.
            LineDataSet set1 = new LineDataSet(values, "0%");
            set1.setColor(getResources().getColor(R.color.color_sun_dominant));
            set1.setLineWidth(0.50f);
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            set1.setDrawHighlightIndicators(false);


            LineDataSet set21;

            // The label is unit then title in brackets: "kW" and "Today" give "kW (Today)". A null
            // argument prints as "null".
            set21 = new LineDataSet(values, String.format("%s (%s)", unit, mergeChartTitle));
            // These calls run in order. If one colour lookup fails, the later ones are skipped,
            // including the fill formatter, and those properties keep library defaults.
            try {
                set21.setValueTextColor(getResources().getColor(R.color.color_sun_dominant));
                set21.setColor(getResources().getColor(R.color.color_sun_dominant));
                set21.setFillColor(getResources().getColor(R.color.color_sun_dominant));
                set21.setHighLightColor(getResources().getColor(R.color.color_sun_dominant));
                set21.setFillFormatter(new MyFillFormatter(set1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            set21.setLineWidth(2);
            set21.setValueTextSize(9f);
            // Fill alpha is out of 255, so 85 paints the area at one third opacity.
            set21.setFillAlpha(85);
            set21.setDrawCircles(false);
            dataSets.add(set21);
        }

        // Errors while building or installing the data are logged, not rethrown.
        LineData d = null;
        try {
            d = new LineData(dataSets);
            d.setDrawValues(false);

            // This is the chart's own setData(LineData), not the overload above; it stores the
            // data that getData() returns.
            setData(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null or empty argument gives empty text; any other text is used as is.
     */
    private Description getDesc(String desc) {
        Description description = new Description();
        description.setText(TextUtils.isEmpty(desc) ? "" : desc);
        return description;
    }

}
