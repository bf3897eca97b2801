/*
 * Sets up a filled line chart with a single series, built from parallel lists of x strings and y
 * floats. initView applies the shared touch and no-data settings through setCommonAttribute and
 * styles the axes and legend. It then calls setData to build one LineDataSet and install it, and
 * finally flips each installed set's value-label flag. setDrawFilled can switch the area fill on
 * or off afterward for whatever data is installed.
 */
package com.calmeto.smartclient.energymate.custom.chart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.utils.DateUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class MLineChart extends LineChart {

    private Context context;

    public MLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MLineChart(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * isStartAtZero decides whether the y axis is anchored at zero. lineDesc and dataUnit become
     * the legend label, although the legend is disabled below.
     */
    public void initView(
            List<String> xValueList,
            List<Float> yValueList,
            String lineDesc,
            String dataUnit,
            String color,
            boolean isStartAtZero) {

        removeAllViews();

        setCommonAttribute();

        XAxis xAxis = getXAxis();
        // A later setValueFormatter call replaces this index formatter, so x labels end up as
        // integer-truncated x values.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(DateUtils.getDailyHour()));//设置轴其余显示格式
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴的显示位置
        xAxis.setDrawGridLines(false);// 不设置网格线

        xAxis.setAxisLineColor(getResources().getColor(R.color.color_sun_dominant));//x轴线颜色值
        xAxis.setGridColor(getResources().getColor(R.color.color_sun_dominant));
        xAxis.setTextColor(getResources().getColor(R.color.color_sun_dominant));
        xAxis.setAvoidFirstLastClipping(false);
        // The x axis starts at 0, so entries with a negative x fall outside the visible range.
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawAxisLine(true);

        xAxis.setValueFormatter(new CustomAisValueFormatter());


        YAxis leftAxis = getAxisLeft();
        leftAxis.setStartAtZero(isStartAtZero);
        // Draws the y grid dashed, with a dash length of 10, a gap of 10 and a phase of 0.
        leftAxis.enableGridDashedLine(10, 10, 0);//虚线
        leftAxis.setDrawZeroLine(false);//不画0线

        leftAxis.setAxisLineColor(getResources().getColor(R.color.color_sun_dominant));//y轴线颜色值
        leftAxis.setTextColor(getResources().getColor(R.color.color_sun_dominant));

        leftAxis.setValueFormatter(new NewMyValueFormatter());//设置y轴其余显示格式


        // 不显示y轴右边
        YAxis rightAxis = getAxisRight();
        rightAxis.setEnabled(false);

        Legend mLegend = getLegend();
        mLegend.setForm(Legend.LegendForm.SQUARE); //样式
        mLegend.setTextColor(getResources().getColor(R.color.color_sun_text));
        mLegend.setFormSize(9f);
        mLegend.setTextSize(11f);
        mLegend.setXEntrySpace(4f);
        mLegend.setEnabled(false);

        setData(xValueList, yValueList, lineDesc, dataUnit, color);

        // Reads back the data set that setData installed just above.
        LineData lineData = getData();
        List<ILineDataSet> iLineDataSets = lineData.getDataSets();
        for (ILineDataSet iLineDataSet : iLineDataSets) {
            // Inverts each set's value-label flag rather than setting it directly, so the result
            // depends on the state the library left after setData.
            iLineDataSet.setDrawValues(!iLineDataSet.isDrawValuesEnabled());
        }
    }

    /**
     * 设置通用属性
     */
    private void setCommonAttribute() {
        // Fills the parent RelativeLayout and allows touch and drag, while every kind of scaling
        // and double-tap zoom stays off. The user can therefore pan but not zoom.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setDrawGridBackground(false);
        //触摸、拖动
        setTouchEnabled(true);
        setDragEnabled(true);

        try {
            // A missing string resource is caught and printed, which leaves the library's default
            // no-data text.
            setNoDataText(getResources().getString(R.string.tips_no_data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passing null yields a description with empty text.
        setDescription(getDesc(null));

        setPinchZoom(false);

        setScaleXEnabled(false);
        setScaleYEnabled(false);

        //不支持双击放大
        setDoubleTapToZoomEnabled(false);


    }

    /**
     * Call this only after initView has installed data, because it reads the data sets from
     * getData. It applies the same fill flag to each set and returns early when the list is null.
     */
    public void setDrawFilled(boolean isDrawFilled) {
        ArrayList<ILineDataSet> dataSets = (ArrayList<ILineDataSet>) this.getData().getDataSets();
        if (dataSets == null)
            return;
        //所有节点都遍历设置
        for (ILineDataSet iLineDataSet : dataSets) {
            iLineDataSet.setDrawFilled(isDrawFilled);
        }
    }

    /**
     * 配置LineChart数据
     *
     * @param xValues X轴数据列表
     * @param yValues Y轴数据列表
     * @param info    图例名字
     */
    private void setData(
            List<String> xValues,
            List<Float> yValues,
            String info,
            String unit,
            String color) {

        // Builds entries from index-matched pairs. A non-numeric x string skips just that point,
        // but a shorter xValues list throws an IndexOutOfBoundsException, which is not caught.
        List<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < yValues.size(); i++) {
            try {
                yVals1.add(new Entry(Float.parseFloat(xValues.get(i)), yValues.get(i)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }


        LineDataSet lineDataSet;
        {
            // 创建LineDataSet
            lineDataSet = new LineDataSet(yVals1, String.format("%s (%s)", info, unit));
            // The value text color is set before the color is parsed, so it survives a bad color
            // string.
            lineDataSet.setValueTextColor(this.getResources().getColor(R.color.chartcolor));

            try {
                // A bad color string skips the fill color as well, leaving both the line and the
                // fill at library defaults.
                lineDataSet.setColor(Color.parseColor(color));
                lineDataSet.setFillColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }

            lineDataSet.setLineWidth(2f);
            lineDataSet.setValueTextSize(9f);
            // A fill alpha of 200 out of 255 draws the area at about 78% opacity.
            lineDataSet.setFillAlpha(200);
            lineDataSet.setDrawCircles(false);

            lineDataSet.setDrawFilled(true);

                // Draws straight segments between points, with no curve smoothing.
                lineDataSet.setMode(LineDataSet.Mode.LINEAR);

        }

        List<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(lineDataSet);
        LineData lineData = new LineData(lineDataSets);

        // Replaces any previous chart data with this single-set LineData.
        setData(lineData);
    }

    /**
     * 根据传入标题设置表说明
     *
     * @param title 表说明
     * @return 返回表说明
     */
    private Description getDesc(String title) {
        // Null and empty titles both give empty text; any other title is used as is.
        Description desc = new Description();
        if (TextUtils.isEmpty(title)) {
            desc.setText("");
        } else {
            desc.setText(title);
        }
        return desc;
    }


    private String showTime;

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
