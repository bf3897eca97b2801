/*
 * Marker popup for one highlighted entry: a parameter line with the y value, in Chinese when the
 * locale language is "zh", and an optional time line built from x. Candle entries show their high
 * value and no time. The whole popup, background included, is hidden whenever the value is zero,
 * and getOffset centres it above the point.
 */
package com.calmeto.smartclient.energymate.custom.chart;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.utils.ChartUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.Locale;

public class MyMarkerView extends MarkerView {

    private TextView tvContent;
    private TextView tvTime;
    private RelativeLayout rootLayout;
    /**
     * When this is null, the time line goes through ChartUtils; otherwise it becomes a prefix
     * joined to x with a dash, e.g. "A" and x 7 give "A-7".
     */
    private String showTime = null;


    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvTime = (TextView) findViewById(R.id.tvTime);
        rootLayout = (RelativeLayout) findViewById(R.id.view_layout);
        // Stays hidden until setTextViewVisibility sees a non-zero value.
        tvTime.setVisibility(GONE);
    }

    public MyMarkerView(Context context, int layoutResource, String showTime) {
        this(context, layoutResource);
        this.showTime = showTime;
    }


    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {


        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            setTextViewVisibility(ce.getHigh(), null);
        } else {
            String time = null;
            try {
                // The int cast truncates x, e.g. 12.7 gives "12".
                time = String.valueOf((int) e.getX());
            } catch (Exception e1) {
                e1.printStackTrace();
                time = String.valueOf(e.getX());
            }
            setTextViewVisibility(e.getY(), time);
        }
        super.refreshContent(e, highlight);
    }

    public void setTextViewVisibility(float value, String time) {
        String val = String.valueOf(value);
        if (val.equals(".0")) {
            val = "0";
        }
        String language = Locale.getDefault().getLanguage();

        if (language.equals("zh")) {
            tvContent.setText("参数：" + val);
        } else {
            tvContent.setText("Parameter：" + val);
        }

        // Candle entries pass a null time, so the time text keeps whatever it last showed.
        if (!TextUtils.isEmpty(time)) {

            String str = showTime == null ? ChartUtils.getXChartStringToTime(time) :
                    String.format("%s-%s", showTime, time);

            tvTime.setText(str);
        }
        // A value that parses to zero, including -0.0, hides both texts and drops the background,
        // so nothing is drawn at the point.
        if (TextUtils.isEmpty(val) || (!TextUtils.isEmpty(val) && Float.parseFloat(val) == 0)) {
            tvContent.setVisibility(INVISIBLE);
            tvTime.setVisibility(INVISIBLE);
            rootLayout.setBackground(null);
        } else {
            rootLayout.setBackgroundResource(R.drawable.bg_marker_view);
            tvContent.setVisibility(VISIBLE);
            tvTime.setVisibility(VISIBLE);
        }

    }


    @Override
    public MPPointF getOffset() {
        // Moving left by half the width and up by the full height puts the popup's bottom centre
        // on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
