/*
 * Draws several bar series side by side, one per MoreLineBean, with each kv key parsed as the x
 * value and each val as the bar height. initView styles the axes, legend and y animation, then
 * calls setData, which builds one BarDataSet per non-null bean, hands them to the chart as one
 * BarData and groups the bars. setData turns value labels on and colours them black, but initView
 * then makes them transparent. initView must run before anything reads getData(), because only
 * setData fills it.
 */
package com.calmeto.smartclient.energymate.custom.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.Kv;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MoreBarChartNew extends BarChart {

    public MoreBarChartNew(Context context) {
        super(context);
    }

    public MoreBarChartNew(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Configures axes and legend, then loads the data; setData logs the first entry of each bean
     * that has a non-empty kv list.
     */
    public void initView(List<MoreLineBean> datas, String title, String format) {
        // Fills the parent in both directions; these RelativeLayout params replace any set from
        // XML.
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setDrawBarShadow(false);
        setDrawValueAboveBar(true);
        getDescription().setEnabled(false);
        // The library draws value labels only while fewer entries than this are visible.
        setMaxVisibleValueCount(60);
        animateY(2000);
        // scaling can now only be done on x- and y-axis separately
        this.setPinchZoom(false);
        this.setDrawGridBackground(false);
        XAxis mXAxis = getXAxis();
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setDrawGridLines(true);
        // A step of 1 keeps x labels on whole numbers, matching integer keys.
        mXAxis.setGranularity(1f);
        mXAxis.setLabelCount(7);
        mXAxis.setValueFormatter(new NewMyValueFormatter());


        YAxis leftAxis = getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setValueFormatter(new NewMyValueFormatter());
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        // Both y axes start at 0, so bars rise from the axis line and negative values fall below
        // the visible range.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(new NewMyValueFormatter());
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);

        Legend l = getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);

        setData(datas, title, format);
        invalidate();

        // Colour 0 is fully transparent ARGB, so value labels stay enabled but cannot be seen;
        // this overrides the black set in setData. It reads getData(), so it relies on setData
        // having set chart data.
        for (IDataSet iLineDataSet : getData().getDataSets()) {
            iLineDataSet.setValueTextColor(0);
        }
    }

    /**
     * Builds one BarDataSet per non-null bean, in list order; a bean with a null kv still adds an
     * empty set. Entries that fail to parse are dropped, so a set can hold fewer bars than its
     * bean has kv items.
     */
    private void setData(List<MoreLineBean> datas, String title, String format) {

        ArrayList<IBarDataSet> otherMoreList = new ArrayList<>();
        List<String> zhouLabels = new ArrayList<>();

        for (int i = 0; i < datas.size(); i++) {
            // Logs only beans that have a first entry; the null checks further down handle the
            // rest.
            MoreLineBean logBean = datas.get(i);
            if (logBean != null && logBean.kv != null && !logBean.kv.isEmpty())
                Log.e("ChartDebug", "List<MoreLineBean> data=" + logBean.kv.get(0).val);

            List<BarEntry> values = new ArrayList<>();
            //Entry(float x, float y)   所以这里x 代表的就是 x轴的坐标，y 代表纵轴的坐标
            MoreLineBean data = null;
            try {
                data = datas.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (data != null) {
                zhouLabels.clear();
                List<Kv> kv = data.kv;
                if (kv != null) {
                    for (int j = 0; j < kv.size(); j++) {
                        Kv kvBean = kv.get(j);
                        try {
                            // Example: key "3" and val "12.5" give BarEntry(3, 12.5); a key like
                            // "Mon" throws NumberFormatException and drops only that entry.
                            float key = Float.parseFloat(kvBean.key);
                            float val = Float.parseFloat(kvBean.val);
                            values.add(new BarEntry(key, val));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        zhouLabels.add(kvBean.key);
                    }
                }


                // Every set gets the same label; title "Energy" and format "kWh" give "Energy
                // (kWh)".
                BarDataSet lineSet = new BarDataSet(values, String.format("%s (%s)", title, format));
                try {
                    String color = data.color;
                    // Takes strings Color.parseColor accepts, such as "#FF8800"; an empty colour
                    // keeps the library default, and a malformed one is caught and also keeps the
                    // default.
                    if (!TextUtils.isEmpty(color))
                        lineSet.setColor(Color.parseColor(color));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                otherMoreList.add(lineSet);
            }
        }

        try {
            Log.e("ChartDebug", "otherMoreList=" + otherMoreList.size());
            BarData lineData = new BarData(otherMoreList);
            lineData.setDrawValues(true);
            lineData.setValueTextColor(getResources().getColor(R.color.black));//设置折线图上数据点数据的颜色
            lineData.setValueTextSize(10f);//设置些折线图上数据点的字体样式
            lineData.setBarWidth(0.45f);
            lineData.setValueFormatter(new MyValueFormatter());
            this.setData(lineData);
            // Each group is groupSpace + n × (barWidth + barSpace) wide; with two sets that is
            // 0.06 + 2 × (0.45 + 0.02) = 1.0, so each group takes one x unit, starting at x 0.1.
            // groupBars moves entries by index, so their parsed keys no longer set their x
            // position. With fewer than two sets the library throws, and the catch leaves the data
            // set but ungrouped.
            this.groupBars(0.1f, 0.06f, 0.02f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the default locale's language code is "zh"; any exception yields
     * false.
     */
    public static boolean checkLanguageZh() {
        try {
            return Locale.getDefault().getLanguage().equals("zh");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Wraps text in a Description, using an empty string when s is null or empty.
     */
    private Description getDesc(String s) {
        Description description = new Description();
        description.setText(TextUtils.isEmpty(s) ? "" : s);
        return description;
    }


}
