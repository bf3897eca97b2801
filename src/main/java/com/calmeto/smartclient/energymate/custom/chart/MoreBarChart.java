/*
 * Draws grouped bar charts with one bar series per MoreLineBean, over an x range sized by a date
 * mode. initView styles the axes and legend, fixes the x maximum from the date mode, and then
 * passes the beans to setData. setData turns each bean's key/val pairs into BarEntry points, sizes
 * the bars by the number of sets and installs the data. When there is more than one set, it groups
 * them. Bar width and group spacing are chosen so that each group of bars fills exactly one x
 * unit.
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

public class MoreBarChart extends BarChart {

    /**
     * Assigned only by the one-argument constructor.
     */
    public Context mContext;

    public MoreBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreBarChart(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * date selects the x maximum. 3 uses the current year from DateUtil.getYYYY, 2 uses 12, and
     * any other value reads a year and month from dateTime. textColor and fillColor serve only as
     * the legend label text.
     */
    public void initView(List<MoreLineBean> allmorelist,
                         String textColor,
                         String fillColor,
                         int date,
                         String dateTime) {
        this.setDrawBarShadow(false);
        this.setDrawValueAboveBar(true);
        //取消底部描述文字
        this.setDescription(getDesc(""));
        this.setPinchZoom(true);
        this.setDrawGridBackground(false);

        YAxis rightAxis = this.getAxisRight(); //右侧y轴
        rightAxis.setEnabled(false);

        this.setScaleXEnabled(true);
        this.setScaleYEnabled(false);
        XAxis xAxis = this.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴的显示位置
        xAxis.setDrawGridLines(false);// 不设置网格线

        xAxis.setAxisLineColor(this.getResources().getColor(R.color.theme_green));//x轴线颜色值
        xAxis.setGridColor(this.getResources().getColor(R.color.theme_green));
        xAxis.setTextColor(this.getResources().getColor(R.color.theme_green));
        xAxis.setTextSize(10f);
        // A granularity of 1 keeps x labels at whole-number steps, which matches integer keys.
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularityEnabled(true);//显示全部x轴刻度
        xAxis.isCenterAxisLabelsEnabled();

        // Labels are centered for grouped bars. setData switches centering off again when there is
        // only one set.
        xAxis.setCenterAxisLabels(true);
        xAxis.setAvoidFirstLastClipping(false);

        xAxis.setValueFormatter(new NewMyValueFormatter());

        if (date == 3) {
            // Each maximum adds 0.999 so that the last group, which starts at an integer x and
            // spans one unit, still fits. For example, month mode ends at 12.999, so the group
            // starting at 12 is drawn.
            xAxis.setAxisMaximum(Float.parseFloat(DateUtil.getYYYY()) + 0.999f);
        } else if (date == 2) {
            xAxis.setAxisMaximum(12.999f);
        } else {
            // Splits dateTime on "-" and treats the first two parts as year and month; for a
            // 30-day month the maximum becomes 30.999. Fewer than two parts, or parts that are not
            // numbers, throw, and nothing here catches that.
            String[] split = dateTime.split("-");
            int monthDays = com.example.libpicker.DateUtil.getMonthDays(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
            xAxis.setAxisMaximum(monthDays + 0.999f);
        }

        YAxis leftAxis = this.getAxisLeft();

        leftAxis.enableGridDashedLine(10, 10, 0);//虚线
        leftAxis.setDrawZeroLine(false);//不画0线

        //Y轴颜色
        leftAxis.setTextColor(this.getResources().getColor(R.color.theme_green));
        //Y轴色颜色值
        leftAxis.setAxisLineColor(this.getResources().getColor(R.color.theme_green));
        //设置y轴其余显示格式
        leftAxis.setValueFormatter(new NewMyValueFormatter());
        //Y轴最小显示
        leftAxis.setAxisMinimum(0f);


        Legend mLegend = this.getLegend();
        mLegend.setForm(Legend.LegendForm.SQUARE); //样式
        mLegend.setTextColor(this.getResources().getColor(R.color.theme_text));
        mLegend.setFormSize(6f);
        mLegend.setTextSize(5f);
        mLegend.setXEntrySpace(6f);
        mLegend.setEnabled(false);
        // The data is built last, after the axis limits are fixed.
        setData(allmorelist, textColor, fillColor);
    }

    /**
     * A null or empty title gives a description with empty text, which initView uses to blank the
     * description.
     */
    private Description getDesc(String title) {
        Description desc = new Description();
        if (TextUtils.isEmpty(title)) {
            desc.setText("");
        } else {
            desc.setText(title);
        }
        return desc;
    }

    private boolean isData(List<MoreLineBean> allmorelist) {
        boolean isdata = false;
        for (int i = 0; i < allmorelist.size(); ++i) {
            MoreLineBean lineBean = allmorelist.get(i);
            List<Kv> lineBeanKv = lineBean.kv;

            for (Kv kv : lineBeanKv) {
                String strValue = kv.val;
                if (!TextUtils.isEmpty(strValue) && "0".equals(strValue) && "0.00".equals(strValue)) {
                    isdata = true;
                    break;
                }
            }
        }
        return isdata;
    }

    /**
     * 配置BarChart数据
     *
     * @param allmorelist 数据模型
     */
    private void setData(
            List<MoreLineBean> allmorelist,
            String textColor,
            String fillColor) {

        Log.e("ChartLog", "data=" + allmorelist);
        //指定数据集合
        List<IBarDataSet> other = new ArrayList<>();

        //设置具体的属性
        List<String> discros = new ArrayList<>();

        // Creates one BarDataSet per non-null bean, in list order, and each set keeps its own
        // entries.
        for (int q = 0; q < allmorelist.size(); q++) {

            ArrayList<BarEntry> entries = new ArrayList<>();
            MoreLineBean otherbean = null;
            try {
                otherbean = allmorelist.get(q);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (otherbean != null) {
                //把每个Y从某X到某X的数据集合
                discros.clear();
                List<Kv> kv = otherbean.kv;
                if (kv != null) {
                    for (int ttt = 0; ttt < kv.size(); ttt++) {
                        Kv kvb = kv.get(ttt);
                        Log.e("ChartLog", "kv   key=" + kvb.key + "    val=" + kvb.val);
                        try {
                            // The key becomes the x position and val the bar height. A pair where
                            // either field fails to parse is skipped; for example, key "5" with
                            // val "--" adds no entry.
                            entries.add(new BarEntry(Float.parseFloat(kvb.key), Float.parseFloat(kvb.val)));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        discros.add(kvb.key);
                    }
                }

                BarDataSet set1;

                // The legend label is "textColor (fillColor)", built from the two initView
                // strings, although initView disables the legend.
                set1 = new BarDataSet(entries, String.format("%s (%s)", textColor, fillColor));//图例名字
                try {
                    String color = otherbean.color;
                    // An empty color leaves the library default; a bad color string is caught and
                    // printed.
                    if (!TextUtils.isEmpty(color)) {
                        set1.setColor(Color.parseColor(color));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                other.add(set1);
            }
        }

        Log.e("ChartLog", "otherMoreList=" + other);

        try {
            BarData mydata = new BarData(other);
            mydata.setDrawValues(false);
            mydata.setValueTextColor(this.getResources().getColor(R.color.theme_green));
            mydata.setValueTextSize(10f);
            mydata.setValueFormatter(new NewMyValueFormatter());

            // For n sets the bar width is 0.94/n - 0.02. With groupBars' group space of 0.06 and
            // bar space of 0.02, a group spans 0.06 + n*(width+0.02) = 1.0. For example, n = 2
            // gives a width of 0.45 and 0.06 + 2*0.47 = 1.0.
            mydata.setBarWidth(0.94f / other.size() - 0.02f);//按数据集数量设置柱宽
            this.setData(mydata);

            // Grouping starts at the first key of the first bean and places each set's bars side
            // by side. An empty first bean throws here, and the outer catch only prints the
            // exception.
            if (this.getBarData().getDataSetCount() > 1) {
                //分组
                this.groupBars(Float.parseFloat(allmorelist.get(0).kv.get(0).key), 0.06f, 0.02f);

                //分组设置下的居中的x轴
                XAxis xAxis = this.getXAxis();
                xAxis.setCenterAxisLabels(true);
            } else {
                XAxis xAxis = this.getXAxis();
                // A single set stays ungrouped, so labels sit directly under the bars rather than
                // centered between group positions.
                xAxis.setCenterAxisLabels(false);
            }
            // Forces a redraw with the new data.
            this.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the default locale's language code is "zh", and false on any
     * exception.
     */
    public static boolean checkLanguageZh() {
        boolean languageZh = false;
        try {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            languageZh = language.equals("zh");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return languageZh;

    }

}
