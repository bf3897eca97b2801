/*
 * Builds a pan-only line chart, one filled line per bean, with x fixed to 0 through 24 and the y
 * axis starting at 0. initViewZero resets and styles the view, then calls the private setData
 * overload. That overload turns each bean's key/value pairs into entries and installs one styled
 * set per bean through the library's setData(LineData). Fill is enabled only after that call,
 * because getData() is null before it. setDrawFilled lets the caller toggle fill on the installed
 * sets later.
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
 * Both the x span and the y minimum are fixed here; only the y maximum follows the data.
 */
public class MoreLineChartPvZero extends LineChart {

    /**
     * Stored by the constructors; the methods use getResources() instead.
     */
    private Context context;

    public MoreLineChartPvZero(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MoreLineChartPvZero(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * moreLineBeans must not be null, since size() is called on it. An empty list installs data
     * with no sets.
     */
    public void initViewZero(List<MoreLineBean> moreLineBeans, String unit, String mergeChartTitle) {
        this.removeAllViews();
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.setDrawGridBackground(false);
        this.setEnabled(false);
        // The empty string leaves the description with nothing to draw.
        this.setDescription(getDesc(""));

        // A failed lookup is logged, and the default no-data text stays.
        try {
            this.setNoDataText(getResources().getString(R.string.tips_no_data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dragging is allowed, while every zoom gesture, pinch and double-tap included, is turned
        // off.
        this.setTouchEnabled(true);
        this.setDragEnabled(true);
        this.setScaleEnabled(false);
        this.setPinchZoom(false);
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
        // x runs from 0 to 24 whatever the data holds. Thirteen labels over 24 units put one every
        // 2 units: 0, 2, up to 24.
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(24f);
        xAxis.setLabelCount(13);
        xAxis.setDrawAxisLine(true);
        xAxis.setValueFormatter(new CustomAisValueFormatter());


        //y轴
        YAxis leftAxis1 = this.getAxisLeft();
        // Dashed horizontal grid with dashes and gaps 10 long each.
        leftAxis1.enableGridDashedLine(10f, 10f, 0f);
        leftAxis1.setDrawZeroLine(false);
        leftAxis1.setTextColor(getResources().getColor(R.color.color_sun_dominant));
        leftAxis1.setAxisLineColor(getResources().getColor(R.color.color_sun_dominant));
        leftAxis1.setValueFormatter(new NewMyValueFormatter());
        // The y axis starts at 0 instead of at the lowest value, so a series running 40 to 90 is
        // drawn from a 0 baseline. Negative values fall below the visible range.
        leftAxis1.setAxisMinimum(0);

        //y轴
        YAxis leftAxis2 = this.getAxisRight();
        // The right axis is hidden, so only the left one carries values.
        leftAxis2.setEnabled(false);
        Legend legend = this.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setTextColor(getResources().getColor(R.color.color_sun_dominant));
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4f);
        // The legend is styled but turned off, so set labels never appear in it.
        legend.setEnabled(false);

        // The private overload is chosen by argument types; it leaves getData() non-null for the
        // loop below.
        setData(moreLineBeans, unit,mergeChartTitle);

        List<ILineDataSet> dataSets = getData().getDataSets();
        // Fill is enabled once the sets exist; before setData there was nothing to change.
        for (ILineDataSet dataSet : dataSets) {
            dataSet.setDrawFilled(true);
            dataSet.setDrawValues(false);
        }
    }

    /**
     * Toggles fill on each installed set. Before any data is set, getData() is null; the exception
     * is caught and logged, and nothing changes.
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
     * Builds one set per bean, in list order. A null bean or null kv still adds an empty set,
     * because the lookup failure is caught.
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
                    // Keys map to x and vals to y; a value that is not a number skips only that
                    // point.
                    Entry entry = ChartUtils.getEntry(kv);
                    // A skipped pair leaves no placeholder, so the line joins the surrounding
                    // points directly.
                    if (entry == null) continue;
                    values.add(entry);
                    kvList.add(kv.key);
                }
            }

            // Never added to dataSets. It uses the same entries and is only passed to the fill
            // formatter of the set that is drawn.
            LineDataSet set1 = new LineDataSet(values, "0%");
            set1.setColor(getResources().getColor(R.color.color_sun_dominant));
            set1.setLineWidth(0.50f);
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            set1.setDrawHighlightIndicators(false);


            LineDataSet set21;

            // The label combines unit and title, for example "kW (Today)"; a null argument prints
            // as "null".
            set21 = new LineDataSet(values, String.format("%s (%s)", unit, mergeChartTitle));
            // Outside the try, so a missing colour resource throws out of setData instead of being
            // logged.
            set21.setValueTextColor(getResources().getColor(R.color.chartcolor));

            // If the line colour lookup fails, the formatter and fill colour after it are skipped
            // and stay at library defaults.
            try {
                set21.setColor(getResources().getColor(R.color.color_sun_dominant));
                set21.setFillFormatter(new MyFillFormatter(set1));
                set21.setFillColor(getResources().getColor(R.color.color_sun_dominant));
            } catch (Exception e) {
                e.printStackTrace();
            }
            set21.setLineWidth(2);
            set21.setValueTextSize(9f);
            // Alpha 85 of 255 gives the fill about one third opacity.
            set21.setFillAlpha(85);
            set21.setDrawCircles(false);
            dataSets.add(set21);
        }

        // Errors while building or installing the data are logged only.
        LineData d = null;
        try {
            d = new LineData(dataSets);
            d.setDrawValues(false);

            // The library's setData(LineData), which stores the data that getData() returns.
            setData(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null or empty argument yields empty text.
     */
    private Description getDesc(String desc) {
        Description description = new Description();
        description.setText(TextUtils.isEmpty(desc) ? "" : desc);
        return description;
    }

}
