/*
 * Configures a bar chart that shows one series, taking x positions parsed from strings and y
 * values given as floats. Each of the two setup methods clears child views, fills the parent,
 * applies axis, legend and touch styling, and then calls setData. setData builds a single
 * BarDataSet and installs it. Only after that do the setup methods read the data back through
 * getData to recolor the value labels. In initView, the isAis flag adds a marker view and readable
 * value labels. initView1 fixes the x range at 30, starts y at zero, turns off the legend and
 * description, and always makes value labels transparent.
 */
package com.calmeto.smartclient.energymate.custom.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MBarChart extends BarChart {

    public MBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MBarChart(Context context) {
        super(context);
    }

    /**
     * 初始化MPAndroidChart
     */
    public void initView(boolean isAis, List<String> xValues, List<Float> yValues, String info, String unit, String color) {

        // Clears child views first so that repeated calls do not stack them, and every setting
        // below is reapplied on each call. isAis decides both whether the marker view is attached
        // and whether value labels can be read.
        removeAllViews();
        this.setLayoutParams(
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The empty-state text follows the device language: it uses "无数据" only when the default
        // locale language is exactly "zh", and English otherwise.
        if (checkLanguageZh()) {
            this.setNoDataText("无数据");
        } else {
            this.setNoDataText("No data");
        }
        this.setDrawBarShadow(false);
        this.setDrawValueAboveBar(true);

        this.setPinchZoom(false);

        this.setDrawGridBackground(false);
        YAxis rightAxis = this.getAxisRight();
        //不显示右侧y轴
        rightAxis.setEnabled(false);
        // Only horizontal scaling is allowed. The y scale is locked, so zoom gestures stretch the
        // x axis alone.
        this.setScaleXEnabled(true);
        this.setScaleYEnabled(false);


        //不支持双击放大
        this.setDoubleTapToZoomEnabled(false);

        XAxis xAxis = this.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴的显示位置
        xAxis.setDrawGridLines(false);// 不设置网格线
        xAxis.setAxisLineColor(this.getResources().getColor(R.color.activitytextcolor));//x轴线颜色值
        xAxis.setGridColor(this.getResources().getColor(R.color.bobercolor));
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawAxisLine(true);
        // X labels are the x values truncated to integers, which suits whole-number positions.
        xAxis.setValueFormatter(new CustomAisValueFormatter());
        xAxis.setTextSize(10);

        YAxis leftAxis = this.getAxisLeft();
        // Asks for six y labels without forcing exactly six, so the library may choose rounder
        // steps.
        leftAxis.setLabelCount(6, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);// 按照上面设置的数值和下面的数据显示y的坐标轴数值
        //y轴线颜色值
        leftAxis.setAxisLineColor(this.getResources().getColor(R.color.activitytextcolor));
        leftAxis.setTextSize(10);
        leftAxis.setDrawGridLines(true);//绘制网格线
        leftAxis.setGridColor(this.getResources().getColor(R.color.gray_bg));
        leftAxis.setGridLineWidth(1f);//设置网格的宽度
        leftAxis.setDrawAxisLine(true);//绘制y轴线
        // Y labels come from passing the value, as a string, to Utils.decimalDeal with an argument
        // of 2.
        leftAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return Utils.decimalDeal(String.valueOf(value), 2);
            }
        });

        Legend mLegend = this.getLegend();
        mLegend.setForm(Legend.LegendForm.SQUARE); //样式
        mLegend.setTextColor(this.getResources().getColor(R.color.activitytextcolor));
        mLegend.setFormSize(9f);
        mLegend.setTextSize(11f);
        mLegend.setXEntrySpace(4f);


        // 显示标记
        if (isAis)
            this.setMarkerView(new MyMarkerView(getContext(), R.layout.custom_marker_view));

        leftAxis.setTextColor(this.getResources().getColor(R.color.text_color_sun));
        xAxis.setTextColor(this.getResources().getColor(R.color.text_color_sun));

        // The data must be installed before the loop below, because the loop reads the data sets
        // back through getData.
        setData(xValues, yValues, info, unit, color);
        //为显示的条目设置当前所要显示的风格。
        BarData barData = this.getData();
        List<IBarDataSet> dataSets = barData.getDataSets();
        // Transparent text keeps value drawing on but makes the labels invisible. With isAis the
        // labels use the sun text color instead.
        for (IDataSet iDataSet : dataSets) {
            if (isAis)
                iDataSet.setValueTextColor(this.getResources().getColor(R.color.text_color_sun));
            else
                iDataSet.setValueTextColor(Color.TRANSPARENT);
        }
    }

    /**
     * A setup variant with no marker and no flag. The styling is similar, but the x axis ends at
     * 30, y starts at 0, and the legend and description are turned off.
     */
    public void initView1(


            List<String> xValues, List<Float> yValues, String info, String unit, String color) {

        this.removeAllViews();
        this.setLayoutParams(
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.setDrawBarShadow(false);
        this.setDrawValueAboveBar(true);
        if (checkLanguageZh()) {
            this.setNoDataText("无数据");
        } else {
            this.setNoDataText("No data");
        }
        this.setPinchZoom(false);

        this.setDrawGridBackground(false);
        YAxis rightAxis = this.getAxisRight();
        //不显示右侧y轴
        rightAxis.setEnabled(false);
        this.setScaleXEnabled(true);
        this.setScaleYEnabled(false);

        //不支持双击放大
        this.setDoubleTapToZoomEnabled(false);
        this.getDescription().setEnabled(false);//取消底部描述
        XAxis xAxis = this.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴的显示位置
        xAxis.setDrawGridLines(false);// 不设置网格线
        xAxis.setAxisLineColor(this.getResources().getColor(R.color.bobercolor));//x轴线颜色值
        xAxis.setGridColor(this.getResources().getColor(R.color.bobercolor));
        xAxis.setTextSize(10);
        xAxis.setAvoidFirstLastClipping(true);//解决第一个数值显示不全

        // A fixed maximum of 30 means that any x position above 30 falls outside the visible
        // range.
        xAxis.setAxisMaximum(30f);//设置x轴最大值

        YAxis leftAxis = this.getAxisLeft();
        // Pins the lower y bound at zero regardless of the data.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(6, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);// 按照上面设置的数值和下面的数据显示y的坐标轴数值
        //y轴线颜色值
        leftAxis.setAxisLineColor(this.getResources().getColor(R.color.bobercolor));
        leftAxis.setGridColor(this.getResources().getColor(R.color.bobercolor));
        leftAxis.setTextSize(10);
        leftAxis.setGridLineWidth(1f);//设置网格的宽度

        Legend mLegend = this.getLegend();
        mLegend.setForm(Legend.LegendForm.SQUARE); //样式
        mLegend.setTextColor(this.getResources().getColor(R.color.white));
        mLegend.setFormSize(6f);
        mLegend.setTextSize(5f);
        mLegend.setXEntrySpace(6f);
        // The legend settings above have no visible effect, because the legend is disabled here.
        mLegend.setEnabled(false);

        setData(xValues, yValues, info, unit, color);
        //为显示的条目设置当前所要显示的风格。
        BarData barData = this.getData();
        List<IBarDataSet> dataSets = barData.getDataSets();
        // Every set gets transparent value text here, whatever color setData chose.
        for (IDataSet iDataSet : dataSets) {
            iDataSet.setValueTextColor(Color.TRANSPARENT);
        }
    }

    /**
     * 设置数据.
     */
    private void setData(List<String> xValues, List<Float> yValues, String info, String unit, String color) {

        // Pairs yValues[i] with xValues[i] parsed as a float, so xValues needs at least as many
        // items as yValues. A shorter list or a non-numeric x string throws out of this method,
        // because this loop is not inside a try block.
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < yValues.size(); i++) {
            yVals1.add(new BarEntry(Float.parseFloat(xValues.get(i)), yValues.get(i)));
        }

        BarDataSet set1;
        // The legend label is "info (unit)"; for example, info "Power" and unit "kW" give "Power
        // (kW)".
        set1 = new BarDataSet(yVals1, String.format("%s (%s)", info, unit));
        // If Color.parseColor rejects the color string, the exception skips the rest of this
        // block. Value drawing, red text and the 14f size are then not applied, and the bars keep
        // the library's default color.
        try {
            set1.setColor(Color.parseColor(color));
            set1.setDrawValues(true);
            set1.setValueTextColor(Color.RED);
            set1.setValueTextSize(14f);

        } catch (Exception e) {
            e.printStackTrace();
        }
        List<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(set1);
        // A failure while building or installing BarData is only printed, so the previously
        // installed chart data stays in place.
        try {
            BarData mydata = new BarData(barDataSets);
            this.setData(mydata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the default locale's language code equals "zh". Any exception yields
     * false.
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
