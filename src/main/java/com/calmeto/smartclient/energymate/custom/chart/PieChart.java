/*
 * Pie chart view whose initview overloads each set up the hole, centre text, percent mode,
 * rotation and touch, then build the data and start a one-second animation. The int array gives
 * slice values in order. Slice colours come either from a fixed palette picked by array length or
 * from a list of colour strings. Slice value labels are drawn transparent and the legend is
 * switched off, so only the coloured slices and the optional centre text can show.
 */
package com.calmeto.smartclient.energymate.custom.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PieChart extends com.github.mikephil.charting.charts.PieChart {


    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With isText, the hole is 60% of the radius and the centre text is the sum of all values,
     * e.g. {3,5,2} gives "10". Otherwise the hole radius is 0, so the pie is solid even though the
     * hole is enabled below.
     */
    public void initview(int[] data, boolean isText) {
        if (isText) {
            setHoleRadius(60f);
            setDrawCenterText(false);
            int center = 0;
            for (int i = 0; i < data.length; i++) {
                center = center + data[i];
            }
            setCenterText(center + "");
            setUsePercentValues(true);
        } else {
            setHoleRadius(00f);
            setDrawCenterText(false);
            setUsePercentValues(true);
        }
        setTransparentCircleRadius(100f);
        setDescription(getDesc(""));

        setDrawHoleEnabled(true);

        setRotationAngle(90);

        // enable rotation of the chartView by touch
        setRotationEnabled(false);
        setTouchEnabled(false);

        PieData mPieData = getPieData(data);
        setData(mPieData);

        Legend mLegend = getLegend();  //设置比例图
        mLegend.setEnabled(false);  //是否显示比例 默认显示

        animateXY(1000, 1000);
    }

    /**
     * Same setup as the two-argument form, but the centre text is desc, a newline, then the sum.
     */
    public void initview(int[] data, String desc, boolean isText) {
        L.e("data test》》》》》》：" + Arrays.asList(data));
        if (isText) {
            setHoleRadius(60f);
            setDrawCenterText(false);
            int center = 0;
            for (int i = 0; i < data.length; i++) {
                center = center + data[i];
            }
            setCenterText(desc + "\n" + center);
            setUsePercentValues(true);
        } else {
            setHoleRadius(00f);
            setDrawCenterText(false);
            setUsePercentValues(true);
        }
        setTransparentCircleRadius(100f);
        setDescription(getDesc(""));

        setDrawHoleEnabled(true);

        setRotationAngle(90);

        // enable rotation of the chartView by touch
        setRotationEnabled(false);
        setTouchEnabled(false);

        PieData mPieData = getPieData(data);
        setData(mPieData);

        Legend mLegend = getLegend();  //设置比例图
        mLegend.setEnabled(false);  //是否显示比例 默认显示

        animateXY(1000, 1000);
    }

    /**
     * Shared tail of setup: transparent circle, empty description, hole on, fixed rotation, no
     * touch, data, legend off and animation. It leaves hole radius and centre text to the caller.
     */
    private void setChartSetting(int[] data) {
        setTransparentCircleRadius(100f);
        setDescription(getDesc(""));

        setDrawHoleEnabled(true);

        setRotationAngle(90);

        // enable rotation of the chartView by touch
        setRotationEnabled(false);
        setTouchEnabled(false);

        PieData mPieData = getPieData(data);
        setData(mPieData);

        Legend mLegend = getLegend();  //设置比例图
        mLegend.setEnabled(false);  //是否显示比例 默认显示

        animateXY(1000, 1000);
    }

    /**
     * The text branch reads data[0], so data must hold at least one value. The centre shows desc
     * over the first value's share of the total from Utils.getPercentage, in size 10 text. The
     * transparent circle is 50% here rather than 100%, and colours come from colorList.
     */
    public void initview(int[] data, String desc, boolean isText, List<String> colorList) {
        if (Utils.checkLanguageZh()) {
            // Shown only while no data is set; it is Chinese when Utils.checkLanguageZh is true.
            setNoDataText("无数据");
        } else {
            setNoDataText("No data");
        }
        if (isText) {
            setHoleRadius(60f);
            setDrawCenterText(false);
            int center = 0;
            for (int i = 0; i < data.length; i++) {
                center = center + data[i];
            }
            setCenterText(desc + "\n" + Utils.getPercentage(data[0], center));
            setUsePercentValues(true);
            setCenterTextSize(10);
        } else {
            setHoleRadius(00f);
            setDrawCenterText(false);
            setUsePercentValues(true);
        }
        setTransparentCircleRadius(50f);
        setDescription(getDesc(""));

        setDrawHoleEnabled(true);

        setRotationAngle(90);

        // enable rotation of the chartView by touch
        setRotationEnabled(false);
        setTouchEnabled(false);

        PieData mPieData = getPieData(data, colorList);
        setData(mPieData);

        Legend mLegend = getLegend();  //设置比例图
        mLegend.setEnabled(false);  //是否显示比例 默认显示

        animateXY(1000, 1000);
    }

    private PieData getPieData(int[] data) {
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            xValues.add("");
        }

        ArrayList<PieEntry> yValues = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            // Each entry carries its index as its data object, so slice i keeps its position from
            // data.
            yValues.add(new PieEntry(data[i], i));
        }
        //y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yValues, "");

        pieDataSet.setSliceSpace(0f); //设置个饼状图之间的距离
        ArrayList<Integer> colors = new ArrayList<>();

        // Fixed palette by length: 2 gives zc, lx; 3 gives zc, jg, lx; 4 adds gz before lx; 5 adds
        // gz and status_standby before lx. Any other length, including 1 or 6 and above, gets only
        // zc and jg.
        if (data.length == 2) {
            colors.add(getResources().getColor(R.color.zc_color));
            colors.add(getResources().getColor(R.color.lx_color));

        } else {
            colors.add(getResources().getColor(R.color.zc_color));
            colors.add(getResources().getColor(R.color.jg_color));
            if (data.length == 3) {
                colors.add(getResources().getColor(R.color.lx_color));
            } else if(data.length == 4){
                colors.add(getResources().getColor(R.color.gz_color));
                colors.add(getResources().getColor(R.color.lx_color));
            }else if(data.length == 5){
                colors.add(getResources().getColor(R.color.gz_color));
                colors.add(getResources().getColor(R.color.status_standby));
                colors.add(getResources().getColor(R.color.lx_color));
            }
        }
        pieDataSet.setColors(colors);

        // 饼图Item被选中是变化的距离
        pieDataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 5);

        //数据和颜色
        PieData pieData = new PieData(pieDataSet);
        // Slice value labels stay drawn but invisible, so percent values never show.
        pieData.setValueTextColor(Color.TRANSPARENT);//不显示百分比
        return pieData;
    }

    /**
     * Variant with a solid pie (hole radius 0), no centre text and colours from colorList. Unlike
     * the four-argument form, the transparent circle stays at 100%.
     */
    public void initview(int[] data, List<String> colorList) {
        setHoleRadius(0f);
        setDrawCenterText(false);
        setUsePercentValues(true);
        setTransparentCircleRadius(100f);
        setDescription(getDesc(""));
        setDrawHoleEnabled(true);

        setRotationAngle(90);

        // enable rotation of the chartView by touch
        setRotationEnabled(false);
        setTouchEnabled(false);

        PieData mPieData = getPieData(data, colorList);
        setData(mPieData);

        Legend mLegend = getLegend();  //设置比例图
        mLegend.setEnabled(false);  //是否显示比例 默认显示

        animateXY(1000, 1000);
    }

    private PieData getPieData(int[] data, List<String> colorList) {
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            xValues.add("");
        }

        ArrayList<PieEntry> yValues = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            yValues.add(new PieEntry(data[i], i));
        }
        //y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yValues, "");

        pieDataSet.setSliceSpace(0f); //设置个饼状图之间的距离
        ArrayList<Integer> colors = new ArrayList<>();

        // Colour index z: an i below size uses i, an i equal to size wraps to 0, and after that z
        // counts up. For example, size 3 and 5 values give 0,1,2,0,1.
        int size = colorList.size();
        for (int i = 0,z=0; i < data.length; i++) {
            if(i == size){
                z = 0;
            }else if(i > size){
                z++;
            }else {
                z = i;
            }
            // An unparsable string, or z reaching size when data is more than twice as long as the
            // list, throws here and is caught. That slice then adds no colour, and every later
            // colour moves to the slice before it; an empty list yields no colours at all.
            try {
                colors.add(Color.parseColor(colorList.get(z)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pieDataSet.setColors(colors);

        // 饼图Item被选中是变化的距离
        pieDataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 5);

        //数据和颜色
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueTextColor(Color.TRANSPARENT);//不显示百分比
        return pieData;
    }

    /**
     * 设置图表描述...
     *
     * @param str 描述文字
     * @return
     */
    private Description getDesc(String str) {
        Description description = new Description();
        // A null or empty str becomes "", so the chart shows no description text.
        description.setText(TextUtils.isEmpty(str) ? "" : str);
        return description;
    }
}
