/*
 * Shows a line chart of one device field over one day, with controls to pick the field and the
 * date. The device comes from the host activity on attach. The first resume loads the list of
 * chartable fields into paramList, selects entry paramIndex, and then requests that field's
 * samples for the date shown in localTimeTv. Each detail request clears lineChartXVals and
 * lineChartYVals, refills them from the response (or with zeros when the server reports an error),
 * and redraws with the field's unit. The previous and next arrows, the date picker and the bottom
 * field popup all go back through queryDeviceDataByFilter, with a mode code that says how to work
 * out the date.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.ChartParamBean;
import com.calmeto.smartclient.energymate.bean.DeviceBean;
import com.calmeto.smartclient.energymate.bean.Kv;
import com.calmeto.smartclient.energymate.bean.Popbean;
import com.calmeto.smartclient.energymate.custom.chart.MLineChart;
import com.calmeto.smartclient.energymate.custom.chart.MyValueFormatter;
import com.calmeto.smartclient.energymate.custom.chart.XYOneMarkerView;
import com.calmeto.smartclient.energymate.custom.component.BottomPopWindow;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ChartFieldDetailCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.ESMainActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseFragment;
import com.calmeto.smartclient.energymate.utils.AppUtils;
import com.calmeto.smartclient.energymate.utils.ChartUtils;
import com.calmeto.smartclient.energymate.utils.DateUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Request;

/**
 * The date label localTimeTv is the date being shown. It is read before each request and rewritten
 * by it.
 */
public class ESFragmentChartParam extends BaseFragment {

    private static final String UNIT_POWER_KW = "kW";
    private static final String UNIT_POWER_KWH = "kWh";

    @BindView(R.id.title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.dynamic_param_tv)
    TextView paramTitleTv;
    @BindView(R.id.chart_param_time_tv)
    TextView localTimeTv;
    @BindView(R.id.chart_param_linechart)
    MLineChart lineChart;
    @BindView(R.id.chart_unit_x)
    TextView chartUnitX;
    @BindView(R.id.chart_unit_y)
    TextView chartUnitY;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;

    private String name;
    private DeviceBean bean;
    private BottomPopWindow paramPopWindow;

    /**
     * Index into paramList of the selected field. Its getDesc() is sent as the request field, and
     * its getName() and getUnit() label the chart.
     */
    private int paramIndex = 0;
    private List<Popbean> paramList = new ArrayList<>();
    /**
     * Toggles between 0 and 1 on each call to setTextImage to choose the arrow icon. Starting at
     * 0, opening the popup shows the up arrow and dismissing it shows the down arrow.
     */
    private int popShowIndex = 0;
    private DatePickDialog timeDialog;
    /**
     * Last date confirmed in the picker, or taken from the label on a next-arrow tap. It is used
     * by queryDeviceDataByFilter in mode 8.
     */
    private String localDate;
    private List<Float> lineChartYVals = new ArrayList<>();
    private List<String> lineChartXVals = new ArrayList<>();

    /**
     * Device serial read in initData. It stays empty if no device bean was available then.
     */
    private String devSn = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an ESMainActivity, or this cast throws ClassCastException.
        this.bean = ((ESMainActivity) context).getDeviceBean();
        L.e("liu", "设备参数分析页");
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_es_chart_data;
    }

    @Override
    protected void initData() {
        // isHidden is inherited from the base fragment. While it is set, none of the views, the
        // date picker or devSn are initialised here.
        if (isHidden) {
            return;
        }
        if (bean == null) {
            bean = ((ESMainActivity) Objects.requireNonNull(getActivity())).getDeviceBean();
        }
        if (titleLeftIv != null)
            titleLeftIv.setVisibility(View.VISIBLE);
        List<String> mDailyHour = DateUtils.getDailyHour();
        // Seeds the X labels with the daily hour list. appendNoData later only pads when this list
        // is empty.
        lineChartXVals.addAll(mDailyHour);

        titleTv.setText(R.string.es_tab_data_chart_param);

        String currentTime = DateUtils.getFormatDate(new Date(), "yyyy-MM-dd");
        localDate = currentTime;
        localTimeTv.setText(currentTime);
        // The picker is created before initTimeDialog configures it. Tapping the date label calls
        // show() on it.
        timeDialog = new DatePickDialog(getMContext());
        if (bean != null)
            devSn = bean.getSn();
        initTimeDialog();
        appendNoData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the field list only while it is empty. A failed or empty response therefore
        // leaves it empty, and the next resume retries.
        if (paramList.size() <= 0)
            queryParamList();
    }

    private void queryParamList() {
        int devcode = 0;
        try {
            // If bean is null the exception is swallowed, and devcode 0 goes into the request.
            devcode = bean.getDevcode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String action = Misc.printf2Str("&action=queryDeviceChartField&devcode=%s", devcode);
        String param = VertifyUtils.getHttpUrl(getMContext(), action);
        L.e(param);

        OkHttpUtils.get()
                .tag(this)
                .url(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // baseDialog is shown while the field list loads and is dismissed in
                        // onAfter whether the call succeeds or fails.
                        Utils.showDialog(baseDialog);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ChartParamBean result = null;
                        // result stays null when the body is empty or is not valid JSON, and then
                        // the whole update below is skipped.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                result = (new Gson()).fromJson(response, ChartParamBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }

                        if (result != null && result.dat != null) {
                            List<ChartParamBean.ChartParam> dat = result.dat;
                            int mDataSize = dat.size();
                            for (int i = 0; i < mDataSize; i++) {
                                Popbean popbean = new Popbean();
                                ChartParamBean.ChartParam param = null;
                                if (i < dat.size())
                                    param = dat.get(i);
                                // Null entries are skipped, so paramList can be shorter than dat
                                // and positions can shift. Each popbean keeps e1 as the display
                                // name, e0 as the request field and e3 as the unit.
                                if (param != null) {
                                    popbean.setName(param.e1);
                                    popbean.setDesc(param.e0);
                                    popbean.setUnit(param.e3);
                                    paramList.add(popbean);
                                }
                            }
                            // Only sets the title when paramIndex is in range. A list with no
                            // usable entries keeps the title unchanged, and the detail query below
                            // then returns without a request.
                            if (paramList != null && paramIndex < paramList.size()) {
                                try {
                                    paramTitleTv.setText(paramList.get(paramIndex).getName());
                                    name = paramList.get(paramIndex).getName();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (paramPopWindow != null)
                                paramPopWindow.reFreshData();
                            // Mode -1 keeps the date already in the label, which is today after
                            // initData.
                            queryDeviceDataByFilter(-1);
                        }
                    }


                });
    }

    /**
     * Mode i picks the date. -1 keeps the label text, 8 uses localDate from the picker or next
     * arrow, and any other value (0 from the previous arrow, 1 from the next arrow) is passed with
     * the label text to DateUtils.getFormatDate. The resulting date is written back to the label
     * before the request.
     */
    private void queryDeviceDataByFilter(int i) {
        // This local shadows the devSn field and holds its URL-encoded form.
        String devSn = null;
        String date = null;
        try {
            devSn = URLEncoder.encode(this.devSn, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String field = null;
        // With no selected field the method stops after updating the date label, so no request is
        // sent.
        if (paramList != null && paramIndex < paramList.size())
            field = paramList.get(paramIndex).getDesc();
        try {
            date = localTimeTv.getText().toString().trim();
            if (i == -1) {
            } else if (i == 8) {
                date = localDate;
            } else {
                date = DateUtils.getFormatDate(date, i);
            }
            localTimeTv.setText(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (field == null) {
            return;
        }
        String chartUrl = "";

        String sdate = null;
        String edate = null;
        try {
            // Asks for the full day, from 00:00:00 through 23:59:59 of the chosen date. Both
            // bounds are URL-encoded because they contain a space and colons.
            sdate = URLEncoder.encode(date + " 00:00:00", "UTF-8");
            edate = URLEncoder.encode(date + " 23:59:59", "UTF-8");
            chartUrl = Misc.printf2Str("&action=queryDeviceChartFieldDetailData&pn=%s&devcode=%s&sn=%s&devaddr=%s&field=%s&precision=%s&sdate=%s&edate=%s",
                    bean.getPn(), bean.getDevcode(), devSn, bean.getDevaddr(), field, 5, sdate, edate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = VertifyUtils.getHttpUrl(getMContext(), chartUrl);
        L.e(url);

        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new ChartFieldDetailCallback() {
                    // Per-request flag that is passed to the chart in onAfter. It starts true and
                    // turns false once a negative value is seen.
                    private boolean isChartYFromZero = true;

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        Utils.showDialog(baseDialog);
                        // Clears both series before the request, so stale points from an earlier
                        // field or date are never mixed with new ones.
                        clearChart();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                        // Redraw happens here and not in the success handler, so success, server
                        // error and transport error all end with one redraw using the field's
                        // unit.
                        notifyLineChart(getUnit(), isChartYFromZero);
                    }

                    @Override
                    public void onServerRspSuccess(List<Kv> list, int what) {
                        if (list != null) {
                            int mDataSize = list.size();
                            float minVal = 0;
                            for (int i = 0; i < mDataSize; i++) {
                                Kv kv = list.get(i);
                                if (kv != null) {
                                    String key = kv.key;

                                    key = ChartUtils.getXChartTime(key);

                                    String val = kv.val;
                                    // Values are cut to two decimals by Utils.decimalDeal before
                                    // parsing. A value that cannot be parsed throws out of this
                                    // handler.
                                    float yVal = Float.parseFloat(Utils.decimalDeal(val, 2));

                                    lineChartXVals.add(key);
                                    lineChartYVals.add(yVal);

                                    // Only values below the running minimum are checked, and only
                                    // while the flag is still true. For 3, -2, -5: 3 is not below
                                    // 0; -2 turns the flag false and sets minVal to -2; -5 is then
                                    // skipped, so the log shows minVal -2.
                                    if (isChartYFromZero && Float.compare(yVal, minVal) == -1) {
                                        L.e(String.format("compile float , yVal:%s,minVal:%s", yVal, minVal));
                                        if (Float.compare(yVal, 0) == -1)
                                            isChartYFromZero = false;
                                        minVal = yVal;
                                    }
                                }
                            }
                            L.e(String.format("y轴是否从0开始：%s, minVal:%s", isChartYFromZero, minVal));
                        }
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        L.e(String.format("err:%s,code:%s", rsp.err, rsp.desc));
                        // onBefore already cleared the lists, so this fills a zero line across the
                        // daily hours, which onAfter then draws.
                        appendNoData();
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });

    }

    /**
     * Returns null when paramIndex is out of range, because the exception is caught.
     * notifyLineChart then falls back to kWh.
     */
    private String getUnit() {
        String unit = null;
        try {
            unit = paramList.get(paramIndex).getUnit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unit;
    }

    /**
     * True only for the units "w" or "kw", ignoring case. Null or empty input gives false.
     */
    private boolean isPaddingChart(String chartTitleStr) {
        boolean isPadding = false;
        if (chartTitleStr != null && chartTitleStr.length() > 0) {
            chartTitleStr = chartTitleStr.toLowerCase();
            if (chartTitleStr.equals("w") || chartTitleStr.equals("kw"))
                isPadding = true;
        }
        return isPadding;
    }


    private void initTimeDialog() {
        // The year limit is handed to DatePickDialog as is.
        timeDialog.setYearLimt(100);
        if (Utils.checkLanguageZh()) {
            timeDialog.setTitle("选择时间");
        } else {
            timeDialog.setTitle("Select Date");
        }
        timeDialog.setType(DateType.TYPE_YMD);
        timeDialog.setMessageFormat("yyyy-MM-dd");
        timeDialog.setOnChangeLisener(null);
        // Stores the confirmed date in localDate and the label, then requests with mode 8 so that
        // exact date is used instead of shifting it.
        timeDialog.setOnSureLisener(date -> {
            String dateStr = Utils.dateSelection("yyyy-MM-dd", date);
            localDate = dateStr;
            localTimeTv.setText(dateStr);
            queryDeviceDataByFilter(8);
        });
    }

    @OnClick({R.id.title_left_iv, R.id.dynamic_param_tv, R.id.chart_param_last_iv, R.id.chart_param_next_iv, R.id.chart_param_time_tv})
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv: {
                FragmentActivity activity = Objects.requireNonNull(getActivity());
                // The back icon closes the whole host activity, not only this fragment.
                activity.finish();
            }
            break;
            case R.id.dynamic_param_tv:
                // A new popup is built on each tap from the current paramList. setTextImage runs
                // once on show and once on dismiss, so the arrow flips up and then back down.
                paramPopWindow = new BottomPopWindow(getActivity(), paramList, popItemClickListener, true);
                paramPopWindow.setOnDismissListener(() -> {
                    setTextImage();
                    AppUtils.backgroundAlpha(getActivity(), 1f);
                });
                paramPopWindow.setAnimationStyle(R.style.popFromBottomAnimStyle);
                paramPopWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, -10);
                setTextImage();
                break;

            case R.id.chart_param_last_iv: {
                // Utils.isFastClick drops rapid repeat taps on the arrows so that overlapping
                // requests are not fired.
                if (Utils.isFastClick())
                    return;
                queryDeviceDataByFilter(0);
            }
            break;

            case R.id.chart_param_next_iv: {
                if (Utils.isFastClick()) {
                    return;
                }

                String localTime = localTimeTv.getText().toString().trim();
                // Stores the label date in localDate before it is compared, so localDate follows
                // the date shown.
                this.localDate = localTime;
                int compileFlag = DateUtils.compileDate(localTime, 0);
                // The date moves forward only when DateUtils.compileDate returns nonzero for the
                // shown date and 0.
                if (compileFlag != 0) {
                    queryDeviceDataByFilter(1);
                }
            }
            break;

            case R.id.chart_param_time_tv: {
                timeDialog.show();
            }
            break;
        }
    }

    /**
     * 清空数据
     */
    private void clearChart() {
        if (lineChartXVals != null)
            lineChartXVals.clear();
        if (lineChartYVals != null)
            lineChartYVals.clear();
        // Redraws with empty series and no unit, so the chart shows the kWh fallback until the
        // response arrives.
        notifyLineChart(null, true);
    }

    /**
     * 补充无数据曲线
     */
    private void appendNoData() {
        // Does nothing when X labels already exist. It pads only after a clear, and then sets one
        // zero Y value per hour label, so both series have the same length.
        if (lineChartXVals.size() <= 0) {
            List<String> mDailyHour = DateUtils.getDailyHour();
            lineChartXVals.addAll(mDailyHour);
            int size = lineChartXVals.size();
            for (int i = 0; i < size; i++) {
                lineChartYVals.add(0.0f);
            }
            notifyLineChart(null, true);
        }
    }

    /**
     * 刷新曲线图
     */
    private void notifyLineChart(String string, boolean isChartYFrom0) {
        try {
            chartUnitY.setVisibility(View.VISIBLE);
            chartUnitX.setVisibility(View.VISIBLE);

            // string is reassigned inside the try, so initView below also gets kWh when no unit
            // was given.
            if (TextUtils.isEmpty(string))
                string = UNIT_POWER_KWH;
            final String unitPower = string;
            chartUnitY.setText(unitPower);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lineChart != null) {
            // The chart is rebuilt from the shared lists each time. The marker is created fresh so
            // it shows the current field name.
            lineChart.initView(lineChartXVals, lineChartYVals, "", string, "#FFC100", isChartYFrom0);
            XYOneMarkerView mv = new XYOneMarkerView(getMContext(), new MyValueFormatter());
            mv.setTextName(name);
            mv.setChartView(lineChart);
            lineChart.setMarker(mv);
            lineChart.setDrawFilled(false);
        }
    }

    /**
     * True for "kWh" or "kW" in any letter case. Null or empty gives false.
     */
    private boolean isPowerUnit(String s) {
        boolean isPowerUnit = false;
        if (s != null && s.length() > 0) {
            s = s.toLowerCase();
            if (UNIT_POWER_KWH.toLowerCase().equals(s) || UNIT_POWER_KW.toLowerCase().equals(s)) {
                isPowerUnit = true;
            }
        }
        return isPowerUnit;
    }


    private AdapterView.OnItemClickListener popItemClickListener = (adapterView, view, i, l) -> {
        try {
            // Dismissing the popup also runs its dismiss listener, which flips the arrow back and
            // resets the background alpha.
            paramPopWindow.dismiss();
            paramIndex = i;

            if (paramIndex < paramList.size()) {
                paramTitleTv.setText(paramList.get(paramIndex).getName());
                name = paramList.get(paramIndex).getName();
            }
            // Mode -1 reloads the new field for the date already shown.
            queryDeviceDataByFilter(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The background alpha is reset to 1 here as well, even when the block above throws.
        AppUtils.backgroundAlpha(getActivity(), 1f);
    };

    /**
     * 设置参数列表的显示方向
     */
    private void setTextImage() {
        int directionId;
        if (popShowIndex == 1) {
            directionId = R.drawable.icon_down;
            popShowIndex = 0;
        } else {
            directionId = R.drawable.icon_up;
            popShowIndex = 1;
        }
        // getDrawable with no Theme argument is deprecated on newer Android versions but still
        // returns the resource.
        Drawable drawable = getResources().getDrawable(directionId);
        // Bounds must be set explicitly, because setCompoundDrawables does not size the drawable
        // itself.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        paramTitleTv.setCompoundDrawables(null, null, drawable, null);
    }
}
