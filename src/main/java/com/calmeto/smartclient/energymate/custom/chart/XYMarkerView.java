/*
 * Fills a chart marker popup with the x label and, for up to six data sets, the y values found at
 * the highlighted x, on either a line chart or a bar chart. The caller passes the x-axis formatter
 * to the constructor, then calls initView with the series list so that six colour fields hold the
 * colours of the data sets at those positions. When the chart highlights an entry it calls
 * refreshContent, which picks a branch by chart type. It then looks each stored colour up in the
 * icon map and in the line or bar label map, and fills row i for data set i. getOffset places the
 * popup centred above the touched point.
 */
package com.calmeto.smartclient.energymate.custom.chart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.utils.AppUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYMarkerView extends MarkerView {
    /**
     * Maps a data set colour string to its legend icon resource; two of the keys map to the same
     * icon, ic_datablue_icon.
     */
    private Map<String, Integer> line2iconMap = new HashMap<>();
    /**
     * Labels used by line charts, with entries for only four colours, so line data sets shown in
     * rows 0 to 3 need one of these colours.
     */
    private Map<String, Integer> lineAndTextMap = new HashMap<>();
    /**
     * Labels used by bar charts, for six colours; one colour present in the icon map has no entry
     * here, so bar data sets need a colour listed below.
     */
    private Map<String, Integer> barAndTextMap = new HashMap<>();

    private final TextView tvTime;
    private final TextView tvContent;
    private final TextView tvContent1;
    private final TextView tvContent2;
    private final TextView tvContent3;
    private final TextView tvContent4;
    private final TextView tvContent5;

    private final ImageView oneIv;
    private final ImageView twoIv;
    private final ImageView threeIv;
    private final ImageView fourIv;
    private final ImageView fiveIv;
    private final ImageView sixIv;

    private final LinearLayout onell;
    private final LinearLayout twoll;
    private final LinearLayout threell;
    private final LinearLayout fourll;
    private final LinearLayout fivell;
    private final LinearLayout sixll;
    private final ValueFormatter xAxisValueFormatter;
    private final DecimalFormat format;

    /**
     * Colours of data sets 0 to 5 as stored by initView; refreshContent looks each one up in the
     * maps, so a null or unmapped colour makes get return null, and unboxing that for getDrawable
     * or getText throws NullPointerException.
     */
    private String lineColor;
    private String lineColor1;
    private String lineColor2;
    private String lineColor3;
    private String lineColor4;
    private String lineColor5;

    /**
     * super inflates custom_marker_view, which is why the findViewById calls below find its
     * children; the same formatter later formats both the x label and the y values.
     */
    public XYMarkerView(Context context, ValueFormatter xAxisValueFormatter) {
        super(context, R.layout.custom_marker_view);

        this.xAxisValueFormatter = xAxisValueFormatter;

        line2iconMap.put("#FA353E", R.drawable.ic_datarad_icon);
        line2iconMap.put("#118CE3", R.drawable.ic_datablue_icon);
        line2iconMap.put("#3F9928", R.drawable.ic_datagreen_icon);
        line2iconMap.put("#FAB144", R.drawable.ic_dataorange_icon);
        line2iconMap.put("#813C91", R.drawable.ic_datapurple_icon);
        line2iconMap.put("#FFE959", R.drawable.ic_datayellow_icon);
        line2iconMap.put("#15A5B4", R.drawable.ic_datablue_icon);

        lineAndTextMap.put("#FA353E", R.string.es_chart_pv_power);
        lineAndTextMap.put("#118CE3", R.string.es_chart_power_grid);
        lineAndTextMap.put("#3F9928", R.string.es_chart_energy_custom_load);
        lineAndTextMap.put("#FAB144", R.string.es_chart_battery_power);

        barAndTextMap.put("#FA353E", R.string.es_chart_power);
        barAndTextMap.put("#3F9928", R.string.selling_electricity);
        barAndTextMap.put("#FAB144", R.string.es_chart_battery_charge_energy);
        barAndTextMap.put("#813C91", R.string.es_chart_battery_discharge_energy);
        barAndTextMap.put("#FFE959", R.string.es_chart_energy_from_grid);
        barAndTextMap.put("#15A5B4", R.string.purchased_electricity);

        tvTime = findViewById(R.id.tvTime);
        tvContent = findViewById(R.id.tvContent);
        tvContent1 = findViewById(R.id.tvContent1);
        tvContent2 = findViewById(R.id.tvContent2);
        tvContent3 = findViewById(R.id.tvContent3);
        tvContent4 = findViewById(R.id.tvContent4);
        tvContent5 = findViewById(R.id.tvContent5);

        oneIv = findViewById(R.id.oneiv);
        twoIv = findViewById(R.id.oneiv);
        threeIv = findViewById(R.id.oneiv);
        fourIv = findViewById(R.id.oneiv);
        fiveIv = findViewById(R.id.oneiv);
        sixIv = findViewById(R.id.oneiv);

        onell = findViewById(R.id.onell);
        twoll = findViewById(R.id.twoll);
        threell = findViewById(R.id.threell);
        fourll = findViewById(R.id.fourll);
        fivell = findViewById(R.id.fivell);
        sixll = findViewById(R.id.sixll);

        format = new DecimalFormat("0");
    }


    /**
     * Remembers the colors of up to six data sets, in list order.
     *
     * @param temhashMap
     * @param list
     */
    public void initView(Map<String, Integer> temhashMap, List<MoreLineBean> list) {

        // Index i sets lineColor for i == 0 up to lineColor5 for i == 5; elements past the sixth
        // are skipped, and with a shorter list the remaining fields keep whatever they held
        // before.
        for (int i = 0; i < list.size(); i++) {
            // An exception for one element, for example a null element, is printed and the loop
            // continues with the next index.
            try {
                if (i == 0) {
                    lineColor = list.get(0).color;
                }
                if (i == 1) {
                    lineColor1 = list.get(1).color;
                }
                if (i == 2) {
                    lineColor2 = list.get(2).color;
                }
                if (i == 3) {
                    lineColor3 = list.get(3).color;
                }
                if (i == 4) {
                    lineColor4 = list.get(4).color;
                }
                if (i == 5) {
                    lineColor5 = list.get(5).color;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // getChartView returns the chart this marker is attached to; any chart that is neither a
        // LineChart nor a BarChart only gets the icon and padding set after the branches.
        Chart baseChart = getChartView();
        boolean isTime = false;
        if (baseChart instanceof LineChart) {
            // an x value with more than two decimals is treated as a time
            String s = Float.toString(e.getX());
            // Example: x = 9.125f prints as "9.125", the part from the dot is ".125" with length
            // 4, so isTime becomes true; x = 9.25f gives ".25" with length 3 and leaves it false.
            if (s.contains(".")) {
                int i1 = s.indexOf(".");
                String substring = s.substring(i1);
                int length = substring.length();
                if (length > 3) {
                    isTime = true;
                }
            }
            if (s.contains(",")) {
                int i1 = s.indexOf(",");
                String substring = s.substring(i1);


                int length = substring.length();
                if (length > 3) {
                    isTime = true;
                }
            }
            // getAxisLabel is called with a null axis, so the formatter must not depend on it;
            // properMarkerX then formats the label using the isTime flag.
            String xAxisLabel = xAxisValueFormatter.getAxisLabel(e.getX(), null);
            String text = AppUtils.properMarkerX(xAxisLabel, isTime);
            tvTime.setText(text);
            // getLineData is dereferenced directly, so a line chart using this marker must already
            // have data set on it.
            List<ILineDataSet> dataSets = ((LineChart) baseChart).getLineData().getDataSets();
            {
                for (int i = 0; i < dataSets.size(); i++) {
                    List<Entry> lineValue = ((LineDataSet) dataSets.get(i)).getValues();
                    for (Entry lineData : lineValue) {
                        float posx = lineData.getX();
                        float posy = lineData.getY();
                        // Exact float comparison: only entries whose x equals the highlighted x
                        // are shown. If one data set holds several such entries, each overwrites
                        // the same row and the last one wins.
                        if (e.getX() == posx) {
                            // The data set index selects the row: set 0 fills onell and tvContent,
                            // set 1 fills twoll and tvContent1, and so on up to set 5; data sets
                            // beyond the sixth match no row.
                            if (i == 0) {
                                onell.setVisibility(VISIBLE);
                                Drawable itemDrawable = getResources().getDrawable(line2iconMap.get(lineColor));
                                itemDrawable.setBounds(0, 0, itemDrawable.getMinimumWidth(), itemDrawable.getMinimumHeight());
                                tvContent.setCompoundDrawables(itemDrawable, null, null, null);
                                tvContent.setText(getResources().getText(lineAndTextMap.get(lineColor)) + ":" + xAxisValueFormatter.getFormattedValue(posy));
                            }
                            if (i == 1) {
                                twoll.setVisibility(VISIBLE);
                                Drawable itemDrawable1 = getResources().getDrawable(line2iconMap.get(lineColor1));
                                itemDrawable1.setBounds(0, 0, itemDrawable1.getMinimumWidth(), itemDrawable1.getMinimumHeight());
                                tvContent1.setCompoundDrawables(itemDrawable1, null, null, null);
                                tvContent1.setText(getResources().getText(lineAndTextMap.get(lineColor1)) + ":" + xAxisValueFormatter.getFormattedValue(posy));

                            }
                            if (i == 2) {
                                threell.setVisibility(VISIBLE);
                                Drawable itemDrawable2 = getResources().getDrawable(line2iconMap.get(lineColor2));
                                itemDrawable2.setBounds(0, 0, itemDrawable2.getMinimumWidth(), itemDrawable2.getMinimumHeight());
                                tvContent2.setCompoundDrawables(itemDrawable2, null, null, null);
                                tvContent2.setText(getResources().getText(lineAndTextMap.get(lineColor2)) + ":" + xAxisValueFormatter.getFormattedValue(posy));

                            }
                            if (i == 3) {
                                fourll.setVisibility(VISIBLE);
                                Drawable itemDrawable3 = getResources().getDrawable(line2iconMap.get(lineColor3));
                                itemDrawable3.setBounds(0, 0, itemDrawable3.getMinimumWidth(), itemDrawable3.getMinimumHeight());
                                tvContent3.setCompoundDrawables(itemDrawable3, null, null, null);
                                tvContent3.setText(getResources().getText(lineAndTextMap.get(lineColor3)) + ":" + xAxisValueFormatter.getFormattedValue(posy));

                            }
                            if (i == 4) {
                                fivell.setVisibility(VISIBLE);
                                Drawable itemDrawable4 = getResources().getDrawable(line2iconMap.get(lineColor4));
                                itemDrawable4.setBounds(0, 0, itemDrawable4.getMinimumWidth(), itemDrawable4.getMinimumHeight());
                                tvContent4.setCompoundDrawables(itemDrawable4, null, null, null);
                                // Rows 4 and 5 take their label from R.string.parameter instead of
                                // lineAndTextMap, and no colon is inserted before the value.
                                tvContent4.setText(getResources().getText(R.string.parameter) + xAxisValueFormatter.getFormattedValue(posy));
                            }
                            if (i == 5) {
                                sixll.setVisibility(VISIBLE);
                                Drawable itemDrawable5 = getResources().getDrawable(line2iconMap.get(lineColor5));
                                itemDrawable5.setBounds(0, 0, itemDrawable5.getMinimumWidth(), itemDrawable5.getMinimumHeight());
                                tvContent5.setCompoundDrawables(itemDrawable5, null, null, null);
                                tvContent5.setText(getResources().getText(R.string.parameter) + xAxisValueFormatter.getFormattedValue(posy));
                            }
                        }


                    }
                }
            }

        } else if (baseChart instanceof BarChart) {
            // Bar labels are cut at the first dot or comma, so "12.0" becomes "12" and "3,5"
            // becomes "3".
            String xAxisLabel = xAxisValueFormatter.getAxisLabel(e.getX(), null);
            if (xAxisLabel.contains(".")) {
                int i = xAxisLabel.indexOf(".");
                xAxisLabel = xAxisLabel.substring(0, i);
            }
            if (xAxisLabel.contains(","))
            {
                int i = xAxisLabel.indexOf(",");
                xAxisLabel=xAxisLabel.substring(0,i);
            }
            tvTime.setText(xAxisLabel);
            List<IBarDataSet> dataSets = ((BarChart) baseChart).getBarData().getDataSets();
            {
                // All six rows are hidden first, so only data sets that have an entry at this x
                // end up visible.
                setDefaultView();
                for (int i = 0; i < dataSets.size(); i++) {
                    List<Entry> barDataValue = ((BarDataSet) dataSets.get(i)).getValues();
                    for (Entry barvalue : barDataValue) {
                        float posx = barvalue.getX();
                        float posy = barvalue.getY();
                        if (e.getX() == posx) {
                            // Same row mapping as the line branch, but every row, including rows 4
                            // and 5, takes its label from barAndTextMap, followed by a colon and
                            // the formatted y.
                            if (i == 0) {
                                onell.setVisibility(VISIBLE);
                                Drawable itemDrawable = getResources().getDrawable(line2iconMap.get(lineColor));
                                itemDrawable.setBounds(0, 0, itemDrawable.getMinimumWidth(), itemDrawable.getMinimumHeight());
                                tvContent.setCompoundDrawables(itemDrawable, null, null, null);
                                tvContent.setText(getResources().getText(barAndTextMap.get(lineColor)) + ":" + xAxisValueFormatter.getFormattedValue(posy));
                            }
                            if (i == 1) {
                                twoll.setVisibility(VISIBLE);
                                Drawable itemDrawable1 = getResources().getDrawable(line2iconMap.get(lineColor1));
                                itemDrawable1.setBounds(0, 0, itemDrawable1.getMinimumWidth(), itemDrawable1.getMinimumHeight());
                                tvContent1.setCompoundDrawables(itemDrawable1, null, null, null);
                                tvContent1.setText(getResources().getText(barAndTextMap.get(lineColor1)) + ":" + xAxisValueFormatter.getFormattedValue(posy));

                            }
                            if (i == 2) {
                                threell.setVisibility(VISIBLE);
                                Drawable itemDrawable2 = getResources().getDrawable(line2iconMap.get(lineColor2));
                                itemDrawable2.setBounds(0, 0, itemDrawable2.getMinimumWidth(), itemDrawable2.getMinimumHeight());
                                tvContent2.setCompoundDrawables(itemDrawable2, null, null, null);
                                tvContent2.setText(getResources().getText(barAndTextMap.get(lineColor2)) + ":" + xAxisValueFormatter.getFormattedValue(posy));

                            }
                            if (i == 3) {
                                fourll.setVisibility(VISIBLE);
                                Drawable itemDrawable3 = getResources().getDrawable(line2iconMap.get(lineColor3));
                                itemDrawable3.setBounds(0, 0, itemDrawable3.getMinimumWidth(), itemDrawable3.getMinimumHeight());
                                tvContent3.setCompoundDrawables(itemDrawable3, null, null, null);
                                tvContent3.setText(getResources().getText(barAndTextMap.get(lineColor3)) + ":" + xAxisValueFormatter.getFormattedValue(posy));

                            }
                            if (i == 4) {
                                fivell.setVisibility(VISIBLE);
                                Drawable itemDrawable4 = getResources().getDrawable(line2iconMap.get(lineColor4));
                                itemDrawable4.setBounds(0, 0, itemDrawable4.getMinimumWidth(), itemDrawable4.getMinimumHeight());
                                tvContent4.setCompoundDrawables(itemDrawable4, null, null, null);
                                tvContent4.setText(getResources().getText(barAndTextMap.get(lineColor4)) + ":" + xAxisValueFormatter.getFormattedValue(posy));
                            }
                            if (i == 5) {
                                sixll.setVisibility(VISIBLE);
                                Drawable itemDrawable5 = getResources().getDrawable(line2iconMap.get(lineColor5));
                                itemDrawable5.setBounds(0, 0, itemDrawable5.getMinimumWidth(), itemDrawable5.getMinimumHeight());
                                tvContent5.setCompoundDrawables(itemDrawable5, null, null, null);
                                tvContent5.setText(getResources().getText(barAndTextMap.get(lineColor5)) + ":" + xAxisValueFormatter.getFormattedValue(posy));
                            }
                        }


                    }
                }
            }
        }

        // setCompoundDrawables uses a drawable's current bounds, so this drawable and each row
        // icon above are given their minimum size with setBounds first; otherwise they would keep
        // empty bounds and not show.
        Drawable d = getResources().getDrawable(R.drawable.ic_dataorange_icon);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tvTime.setCompoundDrawables(d, null, null, null);
        // The padding is in pixels: 10 between each icon and its text.
        tvTime.setCompoundDrawablePadding(10);
        tvContent.setCompoundDrawablePadding(10);
        tvContent1.setCompoundDrawablePadding(10);
        tvContent2.setCompoundDrawablePadding(10);
        tvContent3.setCompoundDrawablePadding(10);
        tvContent4.setCompoundDrawablePadding(10);
        tvContent5.setCompoundDrawablePadding(10);


        // Runs last so that MarkerView measures and lays out the popup after the texts, icons and
        // visibilities have changed.
        super.refreshContent(e, highlight);
    }

    /**
     * Hides all six rows; only the bar branch calls this, before it refills the rows.
     */
    private void setDefaultView() {
        onell.setVisibility(GONE);
        twoll.setVisibility(GONE);
        threell.setVisibility(GONE);
        fourll.setVisibility(GONE);
        fivell.setVisibility(GONE);
        sixll.setVisibility(GONE);
    }


    /**
     * Reads a value like "9.3" as hours before the dot and minutes after it: "9" is padded to "09"
     * and "3" becomes ":30", giving "09:30". Each part is appended only when it is shorter than
     * two characters. Input without a dot throws ArrayIndexOutOfBoundsException at split[1].
     */
    public static String getXChartStringToTime(String xVlue) {
        StringBuilder s = new StringBuilder();
        String[] split = xVlue.split("\\.");
        String hours = split[0];
        String minutes = split[1];
        if (hours.length() < 2) {
            s.append("0");
            s.append(hours);

        }
        if (minutes.length() < 2) {
            s.append(":").append(minutes).append("0");

        }
        return s.toString();
    }

    /**
     * Shifts the popup left by half its width and up by its full height, so its bottom centre sits
     * on the touched point; a 200 by 80 view gets the offset (-100, -80).
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
