/*
 * Pie chart view whose initview overloads set the hole and a drawn centre text, then build slices
 * from an int array, hide value labels and the legend, and animate for one second. Touch input is
 * not turned off here. Slice colours come either from a fixed palette picked by array length or
 * from a list of colour strings.
 */
package com.calmeto.smartclient.energymate.custom.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.zhy.http.okhttp.utils.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PieChart1 extends com.github.mikephil.charting.charts.PieChart {


    public PieChart1(Context context) {
        super(context);
    }

    public PieChart1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With isText, the centre shows the sum of the values, e.g. {3,5,2} gives "10", in size 10
     * text in gz_color inside a 60% hole. Otherwise the pie is solid.
     */
    public void initview(int[] data, boolean isText) {
        if (isText) {
            setHoleRadius(60f);
            setDrawCenterText(true);
            int center = 0;
            for (int i = 0; i < data.length; i++) {
                center = center + data[i];
            }
            setCenterText(center + "");
            setCenterTextSize(10);
            setCenterTextColor(getResources().getColor(R.color.gz_color));
            setUsePercentValues(true);
        } else {
            setHoleRadius(00f);
            setDrawCenterText(false);
            setUsePercentValues(true);
        }
        // Runs after the hole and centre text are set, and builds the data with the fixed palette.
        setChartSetting(data);

    }

    /**
     * The centre text is desc directly followed by the sum with no separator, e.g. "Total" and
     * {3,5,2} give "Total10".
     */
    public void initview(int[] data, String desc, boolean isText) {
        L.e("data test》》》》》》：" + Arrays.asList(data));
        if (isText) {
            setHoleRadius(60f);
            setDrawCenterText(true);
            int center = 0;
            for (int i = 0; i < data.length; i++) {
                center = center + data[i];
            }
            setCenterText(desc + center);
            setUsePercentValues(true);
        } else {
            setHoleRadius(00f);
            setDrawCenterText(false);
            setUsePercentValues(true);
        }
        setChartSetting(data);
    }

    /**
     * Shared tail of the first two overloads: transparent circle 100%, empty description, hole on,
     * rotation 90 with touch rotation off, palette data, legend off and animation.
     */
    private void setChartSetting(int[] data) {
        setTransparentCircleRadius(100f);
        setDescription(getDesc(""));

        setDrawHoleEnabled(true);

        setRotationAngle(90);

        // enable rotation of the chartView by touch
        setRotationEnabled(false);

        PieData mPieData = getPieData(data);
        setData(mPieData);

        Legend mLegend = getLegend();  //设置比例图
        mLegend.setEnabled(false);  //是否显示比例 默认显示

        animateXY(1000, 1000);
    }

    /**
     * The text branch reads data[0], so data needs at least one value; the centre shows desc
     * followed by the first value's share from Utils.getPercentage. The transparent circle is 50%,
     * and colours come straight from colorList.
     */
    public void initview(int[] data, String desc, boolean isText, List<String> colorList) {
        if (isText) {
            setHoleRadius(60f);
            setDrawCenterText(true);
            int center = 0;
            for (int i = 0; i < data.length; i++) {
                center = center + data[i];
            }
            setCenterText(desc + Utils.getPercentage(data[0], center));
            setUsePercentValues(true);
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

        // Palette by length: 2 gives zc and month_alarm_bg; 3 gives zc, jg, lx; 4 gives zc, jg,
        // gz, lx; 5 adds status_standby before lx. Any other length gets only zc and jg.
        if (data.length == 2) {
            colors.add(getResources().getColor(R.color.zc_color));
            colors.add(getResources().getColor(R.color.month_alarm_bg));

        } else {
            colors.add(getResources().getColor(R.color.zc_color));
            colors.add(getResources().getColor(R.color.jg_color));
            if (data.length == 3) {
                colors.add(getResources().getColor(R.color.lx_color));
            } else if (data.length == 4) {
                colors.add(getResources().getColor(R.color.gz_color));
                colors.add(getResources().getColor(R.color.lx_color));
            } else if (data.length == 5) {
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
        // Value labels are drawn transparent, so percentages never show.
        pieData.setValueTextColor(Color.TRANSPARENT);//不显示百分比
        return pieData;
    }

    /**
     * Solid pie with no centre text, colours from colorList and a 100% transparent circle.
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
        // Adds one colour per list string, however many values there are; e.g. three strings and
        // five values give three colours. There is no catch here, so an unparsable string makes
        // Color.parseColor throw out of initview.
        for (int i = 0; i < colorList.size(); i++) {
            colors.add(Color.parseColor(colorList.get(i)));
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
        // A null or empty str becomes "", leaving the description blank.
        description.setText(TextUtils.isEmpty(str) ? "" : str);
        return description;
    }
}
