/*
 * Draws grouped bars along a calendar axis, one series per MoreLineBean, where each kv key is a
 * period number (day, month or year) and each val is a bar height. initView styles the axes, fixes
 * the x maximum from way and sdfTime, hides the legend and right axis, then calls setData. setData
 * builds one BarDataSet per non-null bean and sizes the bars from the series count so that each
 * period's bars fill one axis unit. It then groups them starting from the first bean's first key.
 */
package com.calmeto.smartclient.energymate.custom.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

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
import com.yiyatech.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MoreBarChartZero extends BarChart {

    public MoreBarChartZero(Context context) {
        super(context);
        // Only this constructor sets mContext; the XML constructor leaves it null.
        this.mContext = context;
    }

    public MoreBarChartZero(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * way selects the x range: 3 for years, 2 for months, and anything else for days. In the day
     * case, sdfTime must start with two integer fields split by "-", year then month; otherwise
     * the parse throws out of initView uncaught.
     */
    public void initView(List<MoreLineBean> datas, String title, String format, int way, String sdfTime) {

        setDrawBarShadow(false);
        setDrawValueAboveBar(true);
        setDescription(getDesc(""));

        this.setPinchZoom(true);
        this.setDrawGridBackground(false);
        getAxisRight().setEnabled(false);
        // Only horizontal scaling is allowed, so zooming stretches the period axis while bar
        // heights keep their scale.
        this.setScaleXEnabled(true);
        this.setScaleYEnabled(false);

        XAxis mXAxis = getXAxis();
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setDrawGridLines(false);
        mXAxis.setAxisLineColor(getResources().getColor(R.color.theme_green));//X轴线条颜色
        mXAxis.setGridColor(getResources().getColor(R.color.theme_green));//X轴网格线颜色
        mXAxis.setTextColor(getResources().getColor(R.color.theme_green));//X轴描述字体颜色
        mXAxis.setTextSize(10);//X轴描述字体大小

        mXAxis.setGranularity(1f);
        mXAxis.setDrawAxisLine(true);
        mXAxis.setGranularityEnabled(true);
        mXAxis.isCenterAxisLabelsEnabled();
        // Centred labels sit midway between grid steps, under each one-unit group rather than at
        // its left edge.
        mXAxis.setCenterAxisLabels(true);
        mXAxis.setAvoidFirstLastClipping(false);
        mXAxis.setValueFormatter(new NewMyValueFormatter());
        // X轴最大值：3 按年，2 按月（12个月），其他按当月天数
        if (way == 3) {
            // Each maximum is the last period plus 0.999. Groups start at their period number and
            // run one unit wide, so nearly all of the last group stays in range; for months, group
            // 12 spans 12 to 13 and the axis ends at 12.999.
            mXAxis.setAxisMaximum(Float.parseFloat(DateUtil.getYYYY()) + 0.999f);
        } else if (way == 2) {
            mXAxis.setAxisMaximum(12.999f);
        } else {
            String[] split = sdfTime.split("-");
            mXAxis.setAxisMaximum(com.example.libpicker.DateUtil.getMonthDays(Integer.parseInt(split[0]),
                    Integer.parseInt(split[1])) + 0.999f);
        }

        YAxis leftAxis = getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);//纵轴单位线的样式
        leftAxis.setDrawZeroLine(false);
        leftAxis.setTextColor(getResources().getColor(R.color.theme_green));//Y轴左边的描述字体颜色
        leftAxis.setAxisLineColor(getResources().getColor(R.color.theme_green));//Y轴左边线条颜色
        leftAxis.setValueFormatter(new NewMyValueFormatter());

        Legend l = getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setTextColor(getResources().getColor(R.color.theme_text));//图例文字颜色
        l.setFormSize(6f);
        l.setTextSize(5f);
        l.setXEntrySpace(6f);
        l.setEnabled(false);

        setData(datas, title, format);
    }

    public Context mContext;

    private boolean isData(List<MoreLineBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            MoreLineBean bean = datas.get(i);
            List<Kv> kv = bean.kv;
            for (Kv kvBean : kv) {
                String val = kvBean.val;
                if (TextUtils.isEmpty(val))
                    continue;
                if ("0".equals(val) && "0.00".equals(val)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setData(List<MoreLineBean> datas, String title, String format) {
        Log.e("ChartDebug", "data=" + datas);
        //一组柱子代表一个IBarDataSet
        ArrayList<IBarDataSet> otherMoreList = new ArrayList<>();
        List<String> zhouLabels = new ArrayList<>();

        for (int i = 0; i < datas.size(); i++) {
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
                        Log.e("ChartDebug", "kv   key=" + kvBean.key + "    val=" + kvBean.val);

                        try {
                            // Example: key "5" and val "7.2" give BarEntry(5, 7.2); a non-numeric
                            // key or val skips that entry, and the loop continues.
                            float key = Float.parseFloat(kvBean.key);
                            float val = Float.parseFloat(kvBean.val);
                            values.add(new BarEntry(key, val));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        zhouLabels.add(kvBean.key);
                    }
                }


                // All sets share the label "title (format)"; the legend that would show it is
                // disabled.
                BarDataSet lineSet = new BarDataSet(values, String.format("%s (%s)", title, format));
                try {
                    String color = data.color;
                    // An empty colour keeps the library default; a string Color.parseColor rejects
                    // is caught, with the same result.
                    if (!TextUtils.isEmpty(color))
                        lineSet.setColor(Color.parseColor(color));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                otherMoreList.add(lineSet);
            }
        }


        Log.e("ChartDebug", "otherMoreList=" + otherMoreList);

        try {

            BarData lineData = new BarData(otherMoreList);
            // Values stay hidden here, so the text colour, size and formatter below only take
            // effect if value drawing is turned on later.
            lineData.setDrawValues(false);
            lineData.setValueTextColor(getResources().getColor(R.color.theme_green));//设置折线图上数据点数据的颜色
            lineData.setValueTextSize(10f);//设置些折线图上数据点的字体样式
            lineData.setValueFormatter(new NewMyValueFormatter());
            int size = otherMoreList.size();
            // Bar width shrinks with the series count: two sets give 0.94 / 2 − 0.02 = 0.45, and
            // one set gives 0.92.
            lineData.setBarWidth(0.94f / size - 0.02f);
            this.setData(lineData);
            // Grouping starts at the first bean's first key, so datas and its first kv list must
            // be non-empty and that key must be numeric. If not, the exception is caught after the
            // data is already set, which leaves the bars ungrouped and skips invalidate.
            String key = datas.get(0).kv.get(0).key;
            float start = Float.parseFloat(key);
            // Zero bar spacing packs the bars of one period edge to edge; the group spacing pads
            // each group out to one axis unit.
            this.groupBars(start, 1f - size * lineData.getBarWidth(), 0);

            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for a default locale language of "zh"; any exception gives false.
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
     * Returns a Description with s as its text, or an empty string when s is null or empty.
     */
    private Description getDesc(String s) {
        Description description = new Description();
        description.setText(TextUtils.isEmpty(s) ? "" : s);
        return description;
    }


}
