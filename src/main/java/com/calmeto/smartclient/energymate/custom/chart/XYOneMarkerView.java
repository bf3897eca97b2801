/*
 * Line-chart marker with a single row: the x label on top, and below it the y value of the first
 * data set at the highlighted x. The value is labelled with a name given through setTextName, or
 * with R.string.parameter if no name was set. refreshContent builds the texts and icons, and
 * getOffset puts the popup centred above the point.
 */
package com.calmeto.smartclient.energymate.custom.chart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.utils.AppUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.List;

public class XYOneMarkerView extends MarkerView {

    private final TextView tvTime;


    private final TextView tvContent;


    private final LinearLayout onell;

    private final ValueFormatter xAxisValueFormatter;
    private final DecimalFormat format;

    boolean isTime = false;
    /**
     * Optional name for the single row; while it is null, the default parameter label is used.
     */
    private String textNamename;


    public XYOneMarkerView(Context context, ValueFormatter xAxisValueFormatter) {
        super(context, R.layout.custom_marker_view);


        this.xAxisValueFormatter = xAxisValueFormatter;


        tvTime = findViewById(R.id.tvTime);

        onell = findViewById(R.id.onell);
        tvContent = findViewById(R.id.tvContent);

        format = new DecimalFormat("0");
    }

    public void setTextName(String text) {
        this.textNamename = text;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // This cast has no type check, so the marker must be attached to a LineChart or a
        // ClassCastException is thrown.
        LineChart lineChart = (LineChart) getChartView();
        String xAxisLabel = xAxisValueFormatter.getAxisLabel(e.getX(), null);
        // an x value with more than two decimals is treated as a time
        String s = Float.toString(e.getX());
        // Example: x = 14.375f prints as "14.375"; ".375" has length 4, so isTime becomes true.
        if (s.contains(".")) {
            int i = s.indexOf(".");
            String substring = s.substring(i);
            int length = substring.length();
            if (length > 3) {
                isTime = true;
            }
        }
        if (s.contains(",")) {
            int i = s.indexOf(",");
            String substring = s.substring(i);


            int length = substring.length();
            if (length > 3) {
                isTime = true;
            }
        }

        String label = AppUtils.properMarkerX(xAxisLabel, isTime);
        tvTime.setText(label);
        List<ILineDataSet> dataSets = lineChart.getLineData().getDataSets();
        {
            for (int i = 0; i < dataSets.size(); i++) {
                List<Entry> lineValue = ((LineDataSet) dataSets.get(i)).getValues();
                for (Entry lineData : lineValue) {
                    float posx = lineData.getX();
                    float posy = lineData.getY();
                    if (e.getX() == posx) {
                        // Only data set 0 is shown; entries of other data sets at this x are
                        // ignored, and when set 0 has several matches the last one is written.
                        if (i == 0) {

                            onell.setVisibility(VISIBLE);

                            // With a name, the row reads the name, a colon, then the value; the
                            // fallback appends the value directly after the parameter string.
                            if (textNamename != null) {
                                tvContent.setText(textNamename + ":" + xAxisValueFormatter.getFormattedValue(posy));
                            } else {
                                tvContent.setText(getResources().getText(R.string.parameter) + xAxisValueFormatter.getFormattedValue(posy));
                            }
                        }

                    }


                }
            }
        }


        // Two separate drawable objects are created, one per TextView, and each is bounded to its
        // minimum size because setCompoundDrawables uses existing bounds.
        Drawable d = getResources().getDrawable(R.drawable.ic_dataorange_icon);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        Drawable d0 = getResources().getDrawable(R.drawable.ic_dataorange_icon);
        d0.setBounds(0, 0, d0.getMinimumWidth(), d0.getMinimumHeight());

        tvTime.setCompoundDrawables(d, null, null, null);
        tvContent.setCompoundDrawables(d0, null, null, null);
        tvTime.setCompoundDrawablePadding(10);
        tvContent.setCompoundDrawablePadding(10);


        // Runs last so that MarkerView measures and lays out the popup with the new text.
        super.refreshContent(e, highlight);
    }


    /**
     * Same placement as in XYMarkerView: the bottom centre of the popup sits on the highlighted
     * point.
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
