/*
 * Draws one filled line per MoreLineBean over a fixed x range of 0 to 24, each coloured from its
 * bean's colour string. initView enables drag without zoom, sets up the axes and a hidden legend,
 * then calls setData. setData builds each visible line together with a helper set over the same
 * entries, and passes that helper only to MyFillFormatter. After setData, initView turns fill on
 * and values off for every set; setDrawFilled can toggle the fill afterwards.
 */
package com.calmeto.smartclient.energymate.custom.chart;

import android.content.Context;
import android.graphics.Color;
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

public class MoreLineChart extends LineChart {
    private Context context;

    public MoreLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public MoreLineChart(Context context) {
        super(context);
        this.context = context;
    }


    public void initView(List<MoreLineBean> datas, String title, String format) {
        // The chart is a ViewGroup; this drops any child views before it is set up again.
        removeAllViews();
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setDrawGridBackground(false);
        setEnabled(false);
        setDescription(getDesc(""));
        try {
            // This text is drawn when the chart has no data; if the resource lookup fails, the
            // exception is caught and the library default stays.
            setNoDataText(getResources().getString(R.string.tips_no_data));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // 是否可以拖动
        setTouchEnabled(true);
        setDragEnabled(true);

        // 是否可以缩放
        setScaleEnabled(false);
        setPinchZoom(false);
        setScaleXEnabled(false);
        setScaleYEnabled(false);
        setDoubleTapToZoomEnabled(false);


        //x轴属性
        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);////设置x轴的显示位置
        xAxis.setDrawGridLines(false);//将此设置为true，绘制该轴的网格线。
        xAxis.setAxisLineColor(getResources().getColor(R.color.color_sun_background));//X轴线条颜色
        xAxis.setGridColor(getResources().getColor(R.color.color_sun_background));//X轴网格线颜色
        xAxis.setTextColor(getResources().getColor(R.color.color_sun_dominant));//X轴描述字体颜色
        xAxis.setAxisMinimum(0);
        // With a range of 0 to 24 and about 13 labels, the step is 24 / 12 = 2, giving labels at
        // 0, 2, … 24.
        xAxis.setAxisMaximum(24);
        xAxis.setLabelCount(13);
        xAxis.setDrawAxisLine(true);

        xAxis.setValueFormatter(new CustomAisValueFormatter());//设置X轴详细显示值


        //Y轴属性
        YAxis leftAxis = getAxisLeft();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);//纵轴单位线的样式
        leftAxis.setDrawZeroLine(false);
        leftAxis.setTextColor(getResources().getColor(R.color.color_sun_dominant));//Y轴左边轴线描述字体颜色
        leftAxis.setAxisLineColor(getResources().getColor(R.color.color_sun_dominant));//Y轴左边线条颜色
        leftAxis.setValueFormatter(new NewMyValueFormatter());//y轴自定义标签

        YAxis rightAxis = getAxisRight();
        rightAxis.setEnabled(false);    //右边轴属性 不启用，结果：只有左边轴线  右边无轴线

        //标签属性
        Legend l = getLegend();
        l.setForm(Legend.LegendForm.SQUARE);//设置标签的图示样式
        l.setTextColor(getResources().getColor(R.color.color_sun_dominant));//设置标签的显示字体颜色
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
        l.setEnabled(false);


        //set data
        setData(datas, title, format);

        // Runs after setData because it reads getData(); the fill uses the colour and alpha set
        // there.
        for (ILineDataSet iLineDataSet : getData().getDataSets()) {
            iLineDataSet.setDrawFilled(true);
            iLineDataSet.setDrawValues(false);//不在线上面显示数值
        }
    }

    /**
     * Called after initView, toggles the filled area under every line. Before any data is set,
     * getData() is null, and the resulting exception is caught, so nothing happens.
     */
    public void setDrawFilled(boolean isChecked) {
        //可以设置 要折线图标的背景色
        try {
            ArrayList<ILineDataSet> iLineDataSets = (ArrayList<ILineDataSet>) this.getData().getDataSets();

            if (null == iLineDataSets) {
                return;
            }

            for (ILineDataSet iLineDataSet : iLineDataSets) {
                iLineDataSet.setDrawFilled(isChecked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one visible LineDataSet per bean, in list order. A null bean or a null kv list is
     * caught and still adds an empty set.
     */
    private void setData(List<MoreLineBean> datas, String title, String format) {

        //区域内标签的字
        List<String> xStrList = new ArrayList<>();

        //一个曲线代表一个ILineDataSet
        ArrayList<ILineDataSet> iLineDataSets = new ArrayList<>();

        for (int i = 0; i < datas.size(); i++) {
            xStrList.clear();
            // A fresh list per bean; the helper set and the visible set built below both wrap this
            // same list, so they match point for point.
            List<Entry> values = new ArrayList<>();
            //Entry(float x, float y)   所以这里x 代表的就是 x轴的坐标，y 代表纵轴的坐标
            List<Kv> kvList = null;
            try {
                kvList = datas.get(i).kv;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != kvList) {
                for (int j = 0; j < kvList.size(); j++) {
                    Kv stat = kvList.get(j);
                    // A non-numeric key or value skips only that point.
                    Entry entry = ChartUtils.getEntry(stat);
                    if (entry == null) continue;
                    values.add(entry);
                    xStrList.add(stat.key);
                }
            }
            // 填充格式器使用的辅助曲线，不加入图表
            LineDataSet iLineDataSet = new LineDataSet(values, "0%");
            iLineDataSet.setColor(getResources().getColor(R.color.color_sun_dominant));//设置折线图线条的颜色
            iLineDataSet.setLineWidth(0.5f);// 设置线宽
            iLineDataSet.setDrawCircleHole(false);
            iLineDataSet.setDrawCircles(false);
            iLineDataSet.setDrawValues(false);
            iLineDataSet.setDrawHighlightIndicators(false);

            //真实发电曲线
            LineDataSet iLineDataSet1 = new LineDataSet(values, String.format("%s (%s)", title, format));
            iLineDataSet1.setValueTextColor(getResources().getColor(R.color.chartcolor));//设置折线图上数据点数据的颜色

            try {
                // A null or malformed colour throws before the fill formatter and fill colour are
                // set, so that line keeps the library's default colour and fill settings.
                String color = datas.get(i).color;
                iLineDataSet1.setColor(Color.parseColor(color));
                iLineDataSet1.setFillFormatter(new MyFillFormatter(iLineDataSet));
                iLineDataSet1.setFillColor(Color.parseColor(color));//设置填充区域背景色
            } catch (Exception e) {
                e.printStackTrace();
            }

            iLineDataSet1.setLineWidth(2f);// 设置线宽
            iLineDataSet1.setValueTextSize(9f);//设置些折线图上数据点的字体样式
            // Alpha 85 of 255 is about one third opacity, so overlapping fills stay visible.
            iLineDataSet1.setFillAlpha(85);//设置填充区域的透明度

            iLineDataSet1.setDrawCircles(false);
            iLineDataSets.add(iLineDataSet1);
        }

        try {
            // One LineData holds every visible set, with value labels off.
            LineData lineData = new LineData(iLineDataSets);
            lineData.setDrawValues(false);
            setData(lineData);
        } catch (Exception e) {
            e.printStackTrace();
        }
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
