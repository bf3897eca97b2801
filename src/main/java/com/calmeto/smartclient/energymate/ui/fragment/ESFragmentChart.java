/*
 * Shows a device's history as charts: a line chart of chosen power parameters for one day, and bar
 * charts of chosen energy parameters per day of a month, per month of a year, or per year overall.
 * On resume, queryDevPerParamList fetches the device's key list. getPerOtherParam turns that list
 * into selectable day rows and month/year-total rows, with default selections, and
 * switchQueryAction then sends one request per selected row. Each response adds a series to
 * dailyMoreList or otherMoreList, and notifyLineChart or notifyBarChart redraws the chart variant
 * that isShowYAxis picks. btnIndex (0 day, 1 month, 2 year, 3 total), localDate and the
 * selected-index lists are shared fields read by the query methods and their callbacks, so tab,
 * date and selection must be set before a query starts.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.OtherSingleAdapter;
import com.calmeto.library.helpandfeedback.adapter.RecyclerViewClickListener;
import com.calmeto.smartclient.energymate.adapter.SingleAdapter;
import com.calmeto.smartclient.energymate.bean.DailyPowerBean;
import com.calmeto.smartclient.energymate.bean.DeviceBean;
import com.calmeto.smartclient.energymate.bean.DeviceSPKeyParamBean;
import com.calmeto.smartclient.energymate.bean.Kv;
import com.calmeto.smartclient.energymate.bean.Option;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.chart.MoreBarChart;
import com.calmeto.smartclient.energymate.custom.chart.MoreBarChartZero;
import com.calmeto.smartclient.energymate.custom.chart.MoreLineBean;
import com.calmeto.smartclient.energymate.custom.chart.MoreLineChart;
import com.calmeto.smartclient.energymate.custom.chart.MoreLineChartZero;
import com.calmeto.smartclient.energymate.custom.chart.MyValueFormatter;
import com.calmeto.smartclient.energymate.custom.chart.XYMarkerView;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.ESMainActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseFragment;
import com.calmeto.smartclient.energymate.utils.ChartUtils;
import com.calmeto.smartclient.energymate.utils.DateUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.vender.entity.DeviceKeyParamBean;
import com.calmeto.smartclient.energymate.vender.entity.OtherDevParam;
import com.github.mikephil.charting.components.IMarker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 设备图表界面
 */

public class ESFragmentChart extends BaseFragment {
    /**
     * Y-axis unit labels: kW for the day line chart, kWh for the month, year and total bar charts.
     */
    private final static String UNIT_POWER_KW = "kW";
    private final static String UNIT_POWER_KWH = "kWh";

    /**
     * X-axis unit letters for the four tabs, set by btnOnClickListener. The percent sign replaces
     * the y unit while the SOC custom row is queried.
     */
    private final static String UNIT_DATE_DAY = "H";
    private final static String UNIT_DATE_MONTH = "D";
    private final static String UNIT_DATE_YEAR = "M";
    private final static String UNIT_DATE_TOTAL = "Y";
    private final static String UNIT_CUSTOM_PARAM_BATTERY = "%";
    /**
     * When the device code equals this value or DEVICE_CODE_PROTOCOL_INCLUDE_SOC_2, initData sets
     * isAddSoc, and getPerOtherParam then appends the SOC and limiter custom rows to the day list.
     */
    private final static int DEVICE_CODE_PROTOCOL_INCLUDE_SOC = 2343;//电池SOC协议
    private final static int DEVICE_CODE_PROTOCOL_INCLUDE_SOC_2 = 2360;//2360也有SOC


    @BindView(R.id.title_left_iv)
    ImageView backIv;
    @BindView(R.id.title_right_tv)
    TextView rightTv;
    @BindView(R.id.chart_time_last_iv)
    ImageView ivLaseLeft;
    @BindView(R.id.chart_time_next_iv)
    ImageView ivNextRight;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.chart_local_time_tv)
    TextView localTimeTv;
    @BindView(R.id.chart_dev_list)
    RecyclerView recyclerView;
    @BindView(R.id.chart_date_layout)
    ConstraintLayout dateBar;
    @BindView(R.id.chart_unit_x)
    TextView xChartUnit;
    @BindView(R.id.chart_unit_y)
    TextView yChartUnit;
    @BindView(R.id.chart_power_txt_tv)
    TextView powerCurrentTv;
    @BindView(R.id.chart_power_tv)
    TextView powerCurrentTxtTv;
    @BindView(R.id.power_group)
    Group powerGroup;
    @BindView(R.id.timeSwitchGroup)
    Group timeGroup;
    @BindView(R.id.chart_view1)
    View chartView;

    //    天、月、年、总
    @BindView(R.id.tv_date_day)
    TextView tvDataDay;
    @BindView(R.id.tv_date_month)
    TextView tvDataMonth;
    @BindView(R.id.tv_date_year)
    TextView tvDataYear;
    @BindView(R.id.tv_date_total)
    TextView tvDataTotal;

    /**
     * Tab containers for day, month, year and total. queryDevPerParamList shows or hides them from
     * the device's key list, and btnOnClickListener handles their clicks.
     */
    @BindView(R.id.ll_date_day)
    LinearLayout llDataDay;
    @BindView(R.id.ll_date_month)
    LinearLayout llDataMonth;
    @BindView(R.id.ll_date_year)
    LinearLayout llDataYear;
    @BindView(R.id.ll_date_total)
    LinearLayout llDataTotal;
    /**
     * Underline images. initDateDayMonthYearView makes all four invisible, and
     * setDateDayMonthYearSelectView then shows only the one under the current tab.
     */
    @BindView(R.id.iv_date_total_line)
    ImageView ivDataTotalLine;
    @BindView(R.id.iv_date_day_line)
    ImageView ivDataDayLine;
    @BindView(R.id.iv_date_month_line)
    ImageView ivDataMonthLine;
    @BindView(R.id.iv_date_year_line)
    ImageView ivDataYearLine;

    //    图表
    @BindView(R.id.es_data_barchart)
    MoreBarChart barChart;
    /**
     * Each chart type has a plain variant and a Zero variant. notifyLineChart and notifyBarChart
     * show one of a pair according to isShowYAxis and hide both charts of the other type.
     */
    @BindView(R.id.es_data_barchartzero)
    MoreBarChartZero barChartZero;
    @BindView(R.id.es_data_linechart)
    MoreLineChart bottomLineChart;
    @BindView(R.id.es_data_linechartzero)
    MoreLineChartZero bottomLineChartZero;

    /**
     * Null until checkAndMapChange or a query response sets it. It is true when no stored series
     * minimum is negative and false otherwise.
     */
    private Boolean isShowYAxis;
    /**
     * True when the device reports PV_OUTPUT_POWER without ENERGY_TODAY. getPerOtherParam then
     * adds ENERGY_TODAY and ENERGY_TOTAL to the energy keys it matches.
     */
    private Boolean isNewParameter = false;//是否是家庭能量管理参数
    private SingleAdapter dayAdapter;
    private OtherSingleAdapter otherAdapter;
    private DatePickDialog timeDialog;
    /**
     * Series currently drawn: dailyMoreList feeds the line charts and otherMoreList the bar
     * charts. Each MoreLineBean keeps in its position field the adapter row it was loaded for.
     */
    private List<MoreLineBean> dailyMoreList = new ArrayList<>();
    private List<MoreLineBean> otherMoreList = new ArrayList<>();

    private DeviceBean bean;
    /**
     * Set by switchQueryAction for the year and total tabs. The next request clears its series
     * list in onBefore and resets the flag in onAfter.
     */
    private boolean isBarClear = false;

    private Calendar bottomCalendar = null;

    /**
     * localDate is the date sent to the server, in the current tab's format. dateTypeTemp is that
     * format, and it is null on the total tab.
     */
    private String localDate = "", dateTypeTemp = "yyyy-MM-dd", devSn = "", devPn = "";
    /**
     * Maps an adapter row to the lowest value of its last loaded series. checkAndMapChange reads
     * it to choose between the chart variants.
     */
    private Map<Integer, Double> positionValMap = new HashMap<>();
    private Map<String, Integer> line2iconMap = new HashMap<>();
    /**
     * btnIndex is the tab: 0 day, 1 month, 2 year, 3 total. tempIndex holds the last tapped or
     * queried row.
     */
    private int btnIndex = 0, tempIndex, devAddr = 0, devcode = 0;
    /**
     * dayParams backs the day adapter and otherParams backs the month/year/total adapter.
     * otherParams is refilled from monthParams or yearAndTotalParams on each tab switch.
     */
    private List<OtherDevParam> dayParams = new ArrayList<>(), otherParams = new ArrayList<>();
    private List<OtherDevParam> originalParams = new ArrayList<>();//保存原始参数
    private List<OtherDevParam> monthParams = new ArrayList<>();//月(今日历史功能)
    private List<OtherDevParam> yearAndTotalParams = new ArrayList<>();//年、总合一（历史数据）

    /**
     * Selected rows are stored as strings, so remove(String.valueOf(row)) removes by value rather
     * than by list index.
     */
    private List<String> dayIndexList = new ArrayList<>(), otherIndexList = new ArrayList<>();//记录选择的索引
    private List<String> otherColorList;
    /**
     * Sends day-row taps to switchDynamicSocParam instead of switchDynamicParam.
     */
    private boolean isAddSoc = false;


    @Override
    protected int initLayout() {
        return R.layout.es_fragmet_chart;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be ESMainActivity, since the context is cast to it. The DeviceBean read
        // here supplies the pn, sn, address and device code used in every query.
        bean = ((ESMainActivity) context).getDeviceBean();
        L.e("mira", "设备图表页");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The no-data text of all four charts follows the system language, Chinese or English.
        if (Utils.checkLanguageZh()) {
            bottomLineChart.setNoDataText("暂无数据");
            bottomLineChartZero.setNoDataText("暂无数据");
            barChart.setNoDataText("暂无数据");
            barChartZero.setNoDataText("暂无数据");
        } else {
            bottomLineChart.setNoDataText("No data");
            bottomLineChartZero.setNoDataText("No data");
            barChart.setNoDataText("No data");
            barChartZero.setNoDataText("No data");
        }
    }

    @Override
    protected void initData() {
        // Nothing is set up while the fragment is hidden. If bean is still null, it is read from
        // the activity again.
        if (isHidden) return;
        if (bean == null)
            bean = ((ESMainActivity) Objects.requireNonNull(getActivity())).getDeviceBean();
        if (bottomCalendar == null)
            bottomCalendar = Calendar.getInstance();
        // Starts with the day tab's axis units; btnOnClickListener and the query methods change
        // them later.
        setMAxisUnit(yChartUnit, UNIT_POWER_KW);
        setMAxisUnit(xChartUnit, UNIT_DATE_DAY);
        titleTv.setText(R.string.es_chart_title);
        backIv.setVisibility(View.VISIBLE);
        localDate = DateUtils.DateFormat("yyyy-MM-dd", new Date());
        localTimeTv.setText(localDate);
        if (bean != null) {
            devPn = bean.getPn();
            devSn = bean.getSn();
            devAddr = bean.getDevaddr();
            devcode = bean.getDevcode();
            // Only these two device codes enable the battery SOC and limiter custom rows.
            isAddSoc = devcode == DEVICE_CODE_PROTOCOL_INCLUDE_SOC || devcode == DEVICE_CODE_PROTOCOL_INCLUDE_SOC_2;//两个电池SOC协议
            L.d("电池SOC    :" + isAddSoc + ",devcode:" + devcode);
        }
        // btnIndex is not reset here, so a second run of initData highlights the tab that was last
        // chosen.
        setDateDayMonthYearSelectView(btnIndex, View.VISIBLE);
        initAdapter();
        initTimeDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key list is fetched only while dayParams is empty, so a device whose keys match no
        // daily power row fetches it again on every resume.
        if (dayParams.size() <= 0)
            queryDevPerParamList();
    }

    private void initAdapter() {
        // Every parameter and series list is emptied in place before the adapters are built, so a
        // second run starts with no rows.
        dailyMoreList.clear();
        otherMoreList.clear();
        dayParams.clear();
        otherParams.clear();
        originalParams.clear();
        monthParams.clear();
        yearAndTotalParams.clear();

        otherColorList = Arrays.asList(getMContext().getResources().getStringArray(R.array.other_chart_color));
        List<String> dcList = Arrays.asList(getMContext().getResources().getStringArray(R.array.chart_color));
        dayAdapter = new SingleAdapter(getMContext(), dayParams, dcList);
        otherAdapter = new OtherSingleAdapter(getMContext(), otherParams);
        // Four grid columns for Chinese, two otherwise.
        int gridNum = Utils.isZh(getMContext()) ? 4 : 2;
        GridLayoutManager layoutManager = new GridLayoutManager(getMContext(), gridNum);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(dayAdapter);
        // Taps go to the day handler on the day tab and to the bar handler on the others.
        // Exceptions from either handler are logged and the tap has no further effect.
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(getMContext(), recyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    tempIndex = position;
                    if (btnIndex == 0) dayRecyclerViewClickListener(position);
                    else otherRecyclerViewClickListener(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }


    @OnClick({R.id.title_left_iv, R.id.title_right_tv, R.id.chart_time_last_iv,
            R.id.chart_time_next_iv, R.id.chart_local_time_tv
    })
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                Objects.requireNonNull(getActivity()).finish();
                break;
            case R.id.chart_local_time_tv:
                initTimeDialog();
                timeDialog.show();
                break;
            case R.id.chart_time_last_iv:
                // The previous-date arrow calls startQuery with direction 0; on the total tab it
                // does nothing.
                if (btnIndex != 3)
                    startQuery(0);
                // checkAndMapChange runs on every tab, recomputing isShowYAxis from positionValMap
                // before any response arrives.
                checkAndMapChange();
                break;
            case R.id.chart_time_next_iv:
                // The next arrow is ignored on the total tab and whenever DateUtils.compileDate
                // returns 0 for the current date and tab.
                if (btnIndex != 3 && DateUtils.compileDate(localDate, btnIndex) != 0)
                    startQuery(1);
                checkAndMapChange();
                break;
        }
    }


    private void startQuery(int type) {
        // The new date is computed from the current date, the direction and the tab. The label is
        // set before the null check, so a null result blanks it and no query runs.
        localDate = DateUtils.getFormatDate(localDate, type, btnIndex);
        localTimeTv.setText(localDate);
        L.e("chart test next time:" + localDate);
        if (null == localDate) return;
        try {
            // Exceptions from the re-query are only logged.
            queryDataWithDateSwitch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void queryDataWithDateSwitch() throws Exception {
        // Day tab: the line chart is cleared, then each selected row gets its own request, and
        // responses add their series in the order they arrive.
        if (btnIndex == 0) {
            clearChart(0);
                int curSize = dayIndexList.size();
                for (int i = 0; i < curSize; i++) {
                    try {
                        tempIndex = Integer.parseInt(dayIndexList.get(i));
                        L.d("切换查询 日图表  index：" + tempIndex);
                        OtherDevParam param;
                        param = dayParams.get(tempIndex);
                        if (param != null) {
                            // SOC and limiter rows use the key-parameter day endpoint. isSoc
                            // decides whether that callback clears the other series first.
                            if (param.isSoc || param.isParamLimter) {
                                queryBatterySocData(tempIndex, param.isSoc);
                            } else {
                                queryDailyPower(tempIndex);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The first failing row, such as an index past the end of dayParams, stops
                        // the queries for the remaining selected rows.
                        break;
                    }
                }
        } else {
            clearChart(1);
                // With nothing selected, one zero-valued series with position -1 is drawn over the
                // tab's days, months or years.
                if (otherIndexList == null || otherIndexList.size() <= 0) {
                    otherMoreList.clear();
                    otherMoreList.add(createBarChartData(-1, appendBarChartData(btnIndex)));
                    notifyBarChart();
                } else {
                    int otherSize = otherIndexList.size();
                    for (int i = 0; i < otherSize; i++) {
                        // One bar request is sent per selected row; tempIndex ends at the last
                        // one.
                        tempIndex = Integer.parseInt(otherIndexList.get(i));
                        L.d("切换查询 月、年、总  index：" + tempIndex);
                        queryOtherChartData(tempIndex);
                    }
                }
        }
    }

    @OnClick({R.id.ll_date_day, R.id.ll_date_month, R.id.ll_date_total, R.id.ll_date_year})
    public void btnOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.ll_date_day:
                // The day tab keeps positionValMap. The other tabs clear it, so their chart choice
                // depends only on their own responses.
                btnIndex = 0;
                setDateDayMonthYearSelectView(btnIndex, View.VISIBLE);
                dateTypeTemp = "yyyy-MM-dd";
                setMAxisUnit(xChartUnit, UNIT_DATE_DAY);
                break;
            case R.id.ll_date_month:
                positionValMap.clear();
                btnIndex = 1;
                setDateDayMonthYearSelectView(btnIndex, View.VISIBLE);
                dateTypeTemp = "yyyy-MM";
                setMAxisUnit(xChartUnit, UNIT_DATE_MONTH);
                break;
            case R.id.ll_date_year:
                positionValMap.clear();
                btnIndex = 2;
                setDateDayMonthYearSelectView(btnIndex, View.VISIBLE);
                dateTypeTemp = "yyyy";
                setMAxisUnit(xChartUnit, UNIT_DATE_YEAR);
                break;
            case R.id.ll_date_total:
                positionValMap.clear();
                btnIndex = 3;
                setDateDayMonthYearSelectView(btnIndex, View.GONE);
                // A null format makes switchQueryAction blank the date label. The date arrows and
                // label are hidden on this tab.
                dateTypeTemp = null;
                setMAxisUnit(xChartUnit, UNIT_DATE_TOTAL);
                break;
        }
        // The time-switch group is hidden only on the total tab.
        timeGroup.setVisibility(btnIndex == 3 ? View.GONE : View.VISIBLE);
        try {
            // Any drawn chart is cleared before the adapter, date and selections switch and the
            // new queries go out.
            clearMarker();
            switchQueryAction();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setDateDayMonthYearSelectView(int position, int isShow) {
        // The arrows and date label follow isShow. Then every tab is reset to the plain colour
        // before the chosen one is highlighted.
        ivLaseLeft.setVisibility(isShow);
        localTimeTv.setVisibility(isShow);
        ivNextRight.setVisibility(isShow);
        initDateDayMonthYearView();
        switch (position) {
            case 0:
                tvDataDay.setTextColor(getResources().getColor(R.color.color_sun_dominant));
                ivDataDayLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvDataMonth.setTextColor(getResources().getColor(R.color.color_sun_dominant));
                ivDataMonthLine.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvDataYear.setTextColor(getResources().getColor(R.color.color_sun_dominant));
                ivDataYearLine.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvDataTotal.setTextColor(getResources().getColor(R.color.color_sun_dominant));
                ivDataTotalLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initDateDayMonthYearView() {
        tvDataDay.setTextColor(getResources().getColor(R.color.color_sun_text));
        ivDataDayLine.setVisibility(View.INVISIBLE);
        tvDataMonth.setTextColor(getResources().getColor(R.color.color_sun_text));
        ivDataMonthLine.setVisibility(View.INVISIBLE);
        tvDataYear.setTextColor(getResources().getColor(R.color.color_sun_text));
        ivDataYearLine.setVisibility(View.INVISIBLE);
        tvDataTotal.setTextColor(getResources().getColor(R.color.color_sun_text));
        ivDataTotalLine.setVisibility(View.INVISIBLE);
    }

    private void clearMarker() {
        // The markers checked belong to the line charts on the day tab and to the bar charts on
        // the other tabs.
        IMarker normalMarker, zeroMarker;

        if (btnIndex == 0) {
            normalMarker = bottomLineChart.getMarker();
            zeroMarker = bottomLineChartZero.getMarker();
        } else {
            normalMarker = barChart.getMarker();
            zeroMarker = barChartZero.getMarker();
        }
        // If the plain chart of that type has a marker, both plain charts are cleared; the Zero
        // pair is handled the same way.
        if (null != normalMarker) {
            if (null != bottomLineChart) bottomLineChart.clear();
            if (null != barChart) barChart.clear();
        }
        if (null != zeroMarker) {
            if (null != bottomLineChartZero) bottomLineChartZero.clear();
            if (null != barChartZero) barChartZero.clear();
        }
    }

    private void switchQueryAction() throws Exception {
        // otherAdapter is told whether it is showing the month list.
        if (btnIndex != 0) otherAdapter.isToday(btnIndex == 1);
        if (null != recyclerView)
            recyclerView.setAdapter(btnIndex == 0 ? dayAdapter : otherAdapter);

        // Every tab switch resets localDate to today in the tab's format. On the total tab
        // localDate keeps its previous value and only the label is blanked.
        if (dateTypeTemp != null) {
            localDate = DateUtils.DateFormat(dateTypeTemp, new Date());
            localTimeTv.setText(localDate);
        } else localTimeTv.setText("");
        if (btnIndex == 0) {
            try {
                setMAxisUnit(yChartUnit, UNIT_POWER_KW);
                // Day selections survive tab switches: each index in dayIndexList is marked
                // visible again.
                int size = dayIndexList.size();
                for (int i = 0; i < size; i++) {
                    dayParams.get(Integer.parseInt(dayIndexList.get(i))).visable = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            setMAxisUnit(yChartUnit, UNIT_POWER_KWH);
            // otherIndexList is shared between the month list and the year/total list, so the same
            // row numbers are marked in whichever list is loaded. An index past the end of that
            // list stops the marking through the catch.
            otherParams.clear();
            if (btnIndex == 1) otherParams.addAll(monthParams);
            else if (btnIndex > 1) {
                // The year and total tabs set isBarClear, so the first bar request clears any bars
                // left over.
                isBarClear = true;
                otherParams.addAll(yearAndTotalParams);
            }
            try {
                int size = otherIndexList.size();
                for (int i = 0; i < size; i++) {
                    int index = Integer.parseInt(otherIndexList.get(i));
                    otherParams.get(index).visable = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            otherAdapter.notifyDataSetChanged();
        }
        // The new tab's data is requested with the restored selections.
        queryDataWithDateSwitch();
    }


    private void dayRecyclerViewClickListener(int position) throws Exception {
        // On SOC-capable devices, day taps follow the rules for the SOC and limiter custom rows.
        if (isAddSoc) switchDynamicSocParam(position);
        else switchDynamicParam(position);
    }

    /**
     * 默认操作
     */
    private void switchDynamicParam(int position) throws Exception {
        // A tap toggles the row: an unselected row is selected and queried, and a selected row is
        // dropped.
        boolean isSelect = dayParams.get(position).visable;
        if (!isSelect) { //如果当前没选中
            // The loop acts only when i equals position, so exactly one row is selected and one
            // request is sent.
            int size = dayParams.size();
            for (int i = 0; i < size; i++) {
                if (i == position) {
                    dayParams.get(i).visable = true;
                    dayIndexList.add(String.valueOf(position));//添加
                    queryDailyPower(position);
                    break;
                }
            }
        } else {
            // At least one day row must stay selected; a toast is shown instead of removing the
            // last one.
            if (dayIndexList.size() <= 1) {
                CustomToast.shortToast(getMContext(), R.string.chart_param_select_least_param);
                return;
            }
            dayParams.get(position).visable = false;
            // The row's index is removed together with its series, which is found by matching the
            // position field.
            int size2 = dailyMoreList.size();
            for (int i = 0; i < size2; i++) {
                if (position == dailyMoreList.get(i).position) {
                    dayIndexList.remove(String.valueOf(position));
                    dailyMoreList.remove(i);
                    break;
                }
            }
            // The row's minimum is dropped and isShowYAxis is recomputed before the redraw.
            positionValMap.remove(position);
            checkAndMapChange();
            notifyLineChart();
        }
        dayAdapter.notifyDataSetChanged();
    }

    /**
     * 添加SOC 电池容量参数时的操作
     */
    private void switchDynamicSocParam(int position) throws Exception {
        OtherDevParam param;
        try {
            param = dayParams.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // dayParams entries carry their own position: the daily index x, or colorList size minus 2
        // or minus 1 for the custom params. That can differ from the adapter row. Index lists,
        // series and positionValMap all use the row.
        int tempPosition = position;
        //判断当前是否是soc数据，soc数据只能显示一个
        boolean isSocData = false;
        // SOC and limiter rows are queried through queryBatterySocData instead of queryDailyPower.
        if (param.isSoc || param.isParamLimter) {
            isSocData = true;
        }
        // Tapping a selected row deselects it only when another row is also selected and the row
        // is not SOC. Otherwise a toast is shown and nothing changes.
        if (param.visable) {
            //dayParams.get(position).visable = true时点击进来的逻辑
            if (dayIndexList.size() > 1 && !param.isSoc) {//!param.isSoc  soc参数是不能取消的
                param.visable = false;
                L.d("CHART TEST   取消选择，index:" + tempPosition + ",  name:" + dayParams.get(tempPosition).desc);
                try {
                    // The row's index, series and minimum are dropped, and isShowYAxis is
                    // recomputed.
                    dayIndexList.remove(String.valueOf(tempPosition));
                    removeDailyData(tempPosition);
                    positionValMap.remove(position);
                    checkAndMapChange();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                CustomToast.shortToast(getMContext(), R.string.chart_param_select_least_param);
                return;
            }
            // Any visible SOC series is also removed before the redraw.
            removeSocData(tempPosition);
            notifyLineChart();
            dayAdapter.notifyDataSetChanged();
            outPutIndex(position);
            return;
        }

        //点下去
        if (!isSocData) {
            // A power row is never shown next to SOC, so a visible SOC row is dropped first. The
            // tapped row is then selected and queried.
            removeSocData(tempPosition);
            L.d("CHART TEST   选择，index:" + tempPosition + ",  name:" + dayParams.get(tempPosition).desc);
            param.visable = true;
            dayIndexList.add(String.valueOf(tempPosition));//添加
            queryDailyPower(tempPosition);
            dayAdapter.notifyDataSetChanged();
            outPutIndex(position);
            return;
        }
        // From here on, the tapped row is either SOC or limiter.
        boolean isSoc = param.isSoc;
        removeSocData(tempPosition);
        param.visable = true;
        // Selecting SOC deselects every other row and empties the series and index lists, so SOC
        // is drawn alone. A limiter row keeps the non-SOC selections already made.
        if (isSoc) {
            int size = dayParams.size();
            for (int j = 0; j < size; j++) {
                if (!dayParams.get(j).isSoc) {
                    L.d("CHART TEST   选择，index:" + tempPosition + ",  name:" + dayParams.get(tempPosition).desc);
                    dayParams.get(j).visable = false;
                }
            }
            dailyMoreList.clear();
            dayIndexList.clear();
        }
        dayIndexList.add(String.valueOf(tempPosition));//添加
        // isSoc is passed as the clear flag, so a SOC request also clears the series as it starts
        // and switches the y unit to percent.
        queryBatterySocData(tempPosition, isSoc);
        dayAdapter.notifyDataSetChanged();
        outPutIndex(position);
    }

    /**
     * - 当前被选择的参数
     */
    private void outPutIndex(int position) {
        // Only logs the selected rows.
        StringBuilder mStringBuilder = new StringBuilder();
        for (String t : dayIndexList) {
            mStringBuilder.append(t).append(",");
        }
        L.d("CHART TEST   当前选择，index:" + position + ", 已选择：" + mStringBuilder.toString());
    }

    /**
     * 删除已选中的soc电池数据
     */
    private void removeSocData(int position) {
        // Hides the first visible SOC row found, then removes its series and its entries in
        // dayIndexList.
        int size = dayParams.size();
        int indexListSize = dayIndexList.size();
        try {
            for (int j = 0; j < size; j++) {//查找SOC参数,找到删除图表曲线
                OtherDevParam param = dayParams.get(j);
                if (param.isSoc) {
                    if (param.visable) {
                        param.visable = false; //找到对应参数，置位false
                        removeDailyData(j);
                        // Walks the index list backwards, so removing an entry does not shift the
                        // entries still to be checked.
                        for (int ii = indexListSize - 1; ii >= 0; ii--) {//从索引列表中删除SOC参数
                            int czIndex = Integer.parseInt(dayIndexList.get(ii));
                            if (j == czIndex) {
                                dayIndexList.remove(ii);
                            }
                        }
                        // Only one SOC row is handled per call.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除已选中点线曲线节点
     */
    private void removeDailyData(int position) {
        // Removes the first series whose position equals the given row. Nothing is removed if that
        // series has not loaded.
        int dailySize = dailyMoreList.size();
        for (int ii = 0; ii < dailySize; ii++) {
            if (position == dailyMoreList.get(ii).position) {
                dailyMoreList.remove(ii);
                break;
            }
        }
    }


    /**
     * 切换月、年、总图表参数
     */
    private void otherRecyclerViewClickListener(int position) throws Exception {
        // Same toggle rules as the day list, applied to otherParams and otherMoreList, with the
        // bar chart redrawn after a removal.
        boolean isSelect = otherParams.get(position).visable;
        if (!isSelect) {
            for (int i = 0; i < otherParams.size(); i++) {
                if (i == position) {
                    otherIndexList.add(String.valueOf(position));
                    otherParams.get(i).visable = true;
                    break;
                }
            }
            setMAxisUnit(yChartUnit, UNIT_POWER_KWH);
            // The y unit is set to kWh before the bar data is requested.
            queryOtherChartData(position);
        } else {
            // At least one bar row must stay selected. The row's index is dropped only together
            // with its series.
            if (otherIndexList.size() > 1) {
                otherParams.get(position).visable = false;

                int size2 = otherMoreList.size();
                for (int i = 0; i < size2; i++) {
                    if (position == otherMoreList.get(i).position) {
                        otherIndexList.remove(String.valueOf(position));
                        otherMoreList.remove(i);
                        break;
                    }
                }
                notifyBarChart();
            } else {
                CustomToast.shortToast(getMContext(), R.string.chart_param_select_least_param);
            }
        }
        otherAdapter.notifyDataSetChanged();
    }


    //    查询设备所能显示的类别
    private void queryDevPerParamList() {
        // Asks the server which key parameters this device code supports. The answer decides which
        // tabs are visible and which rows can be selected.
        String sb = Misc.printf2Str("&action=querySPKeyParameters&devcode=%s", devcode);

        String url = VertifyUtils.getHttpUrl(getMContext(), sb);
        L.d(url);
        // tag(this) marks the request with this fragment.
        OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // When the key list cannot be fetched, a flat zero line is drawn.
                appendNoData();
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    DeviceKeyParamBean baseBean = null;
                    try {
                        baseBean = new Gson().fromJson(response, DeviceKeyParamBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // A non-empty body that does not parse, or that carries a code other than
                    // ERR_NONT, leaves the row lists as they were.
                    if (baseBean != null && baseBean.err == ERR_NONT) {
                        DeviceKeyParamBean.DatBean dat = baseBean.dat;
                        if (dat != null) {
                            try {
                                //获取显示图表日数据单位
                                if (dat.keys.contains("PV_OUTPUT_POWER") || dat.keys.contains("BATTERY_ACTIVE_POWER") || dat.keys.contains("LOAD_ACTIVE_POWER") || dat.keys.contains("GRID_ACTIVE_POWER")) {
                                    // The day tab is offered only if one of the four power keys is
                                    // present. Otherwise the fragment hides the line charts and
                                    // moves to the month tab.
                                    llDataDay.setVisibility(View.VISIBLE);
                                } else {//没有功率参数时 默认显示月柱状图
                                    llDataDay.setVisibility(View.GONE);
                                    bottomLineChart.setVisibility(View.GONE);
                                    bottomLineChartZero.setVisibility(View.GONE);
                                    btnIndex = 1;
                                    setDateDayMonthYearSelectView(btnIndex, View.VISIBLE);
                                    dateTypeTemp = "yyyy-MM";
                                    setMAxisUnit(xChartUnit, UNIT_DATE_MONTH);
                                }
                                //获取显示图表 月、年、总 日历史数据统计单位
                                if (dat.keys.contains("ENERGY_TODAY") || dat.keys.contains("ENERGY_TOTAL") || dat.keys.contains("ENERGY_TODAY_FROM_GRID")
                                        || dat.keys.contains("ENERGY_TOTAL_FROM_GRID") || dat.keys.contains("ENERGY_TODAY_TO_GRID") || dat.keys.contains("ENERGY_TOTAL_TO_GRID")
                                        || dat.keys.contains("BATTERY_ENERGY_TODAY_CHARGE") || dat.keys.contains("BATTERY_ENERGY_TOTAL_CHARGE")
                                        || dat.keys.contains("BATTERY_ENERGY_TODAY_DISCHARGE") || dat.keys.contains("BATTERY_ENERGY_TOTAL_DISCHARGE")
                                        || dat.keys.contains("LOAD_ENERGY_TODAY") || dat.keys.contains("LOAD_ENERGY_TOTAL") || dat.keys.contains("PV_OUTPUT_POWER")
                                ) {
                                    // Any energy key, or PV_OUTPUT_POWER, enables the month, year
                                    // and total tabs. chartView stays hidden in both branches.
                                    llDataMonth.setVisibility(View.VISIBLE);
                                    llDataYear.setVisibility(View.VISIBLE);

                                    llDataTotal.setVisibility(View.VISIBLE);
                                    dateBar.setVisibility(View.VISIBLE);
                                    chartView.setVisibility(View.GONE);
                                } else {
                                    llDataMonth.setVisibility(View.INVISIBLE);
                                    llDataYear.setVisibility(View.INVISIBLE);
                                    llDataTotal.setVisibility(View.INVISIBLE);
                                    dateBar.setVisibility(View.GONE);
                                    chartView.setVisibility(View.GONE);
                                }
                                //判断是否是新的家庭参数
                                if (dat.keys.contains("PV_OUTPUT_POWER") && !dat.keys.contains("ENERGY_TODAY")) {
                                    // PV_OUTPUT_POWER without ENERGY_TODAY marks the device as
                                    // using the newer parameters.
                                    isNewParameter = true;
                                } else {
                                    isNewParameter = false;
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            // getPerOtherParam must run after isNewParameter is set above, because
                            // it reads the flag.
                            getPerOtherParam(dat.keys);
                        }
                    }
                } else {
                    appendNoData();
                }

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                try {
                    // When the request ends, switchQueryAction loads data for the current tab
                    // using the defaults just built.
                    switchQueryAction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 没有数据添加零点数据
     */
    private void appendNoData() {
        // Replaces every day series with one zero series that has an entry for each hour from
        // DateUtils.getDailyHours and no color, then redraws.
        if (dailyMoreList != null) dailyMoreList.clear();
        MoreLineBean dailyBean = new MoreLineBean();
        List<String> dayList = DateUtils.getDailyHours();
        List<Kv> kvs = new ArrayList<>();
        int daySize = dayList.size();
        for (int i = 0; i < daySize; i++) {
            Kv kv = new Kv();
            kv.key = dayList.get(i);
            kv.val = Utils.decimalDeal(String.valueOf(0), 2);
            kvs.add(kv);
        }
        dailyBean.kv = kvs;
        dailyMoreList.add(dailyBean);
        notifyLineChart();
    }

    /**
     * Requests one day of a power parameter for the given row and adds the result to dailyMoreList
     * as one series.
     */
    private void queryDailyPower(final int position) {
        String sn = null;
        try {
            // UTF-8 is a charset every Java platform supports, so the encoding succeeds and sn is
            // set.
            sn = URLEncoder.encode(devSn, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        setMAxisUnit(yChartUnit, UNIT_POWER_KW);
        String ldt = "", para = "";
        try {
            ldt = URLEncoder.encode(localDate, "UTF-8");
            // A row outside dayParams sends an empty parameter.
            if (dayParams != null && position < dayParams.size())
                para = dayParams.get(position).optional;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sb = Misc.printf2Str("&action=querySPDeviceKeyParameterOneDay&pn=%s&devcode=%s&devaddr=%s&sn=%s&parameter=%s&date=%s",
                devPn, devcode, devAddr, sn, para, ldt);

        String url = VertifyUtils.getHttpUrl(getMContext(), sb);
        L.d(url);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //无数据时补0
                appendNoData();
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body draws the zero line in place of all series.
                if (!TextUtils.isEmpty(response)) {
                    DailyPowerBean chartBean = null;
                    try {
                        chartBean = new Gson().fromJson(response, DailyPowerBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (chartBean != null) {
                        // A success code adds one series, and any other code empties the day
                        // series.
                        if (chartBean.err == ERR_NONT) {
                            DailyPowerBean.DatBean dat = chartBean.dat;
                            String color = null;
                            MoreLineBean dailyBean = new MoreLineBean();
                            if (dat != null) {
                                List<DailyPowerBean.DatBean.DetailBean> martList = dat.detail;
                                List<Kv> kvs = new ArrayList<>();
                                if (martList != null) {
                                    int martSize = martList.size();
                                    DailyPowerBean.DatBean.DetailBean bean;
                                    for (int i = 0; i < martSize; i++) {
                                        bean = martList.get(i);
                                        Kv kv = new Kv();
                                        // Each point's x key is built from its timestamp by
                                        // ChartUtils.getXChartTime, and its value is rounded to
                                        // two decimals.
                                        kv.key = ChartUtils.getXChartTime(bean.ts);
                                        kv.val = Utils.decimalDeal(bean.val, 2);
                                        kvs.add(kv);
                                    }
                                    // The row's lowest value is stored in positionValMap; for
                                    // example, values 0.50, -0.20 and 1.00 store -0.20.
                                    // checkAndMapChange then recomputes the flag from all stored
                                    // minimums, so that minimum makes isShowYAxis false.
                                    Double minVal = null;
                                    for (Kv kv : kvs) {
                                        Double temp = Double.valueOf(kv.val);
                                        if (minVal == null || minVal > temp)
                                            minVal = temp;
                                    }
                                    if (minVal != null) {
                                        positionValMap.put(position, minVal);
                                    } else {
                                        isShowYAxis = true;
                                    }
                                    checkAndMapChange();
                                }
                                try {
                                    // The series takes the row's lineColor; a missing row leaves
                                    // the color null.
                                    color = dayParams.get(position).lineColor;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dailyBean.kv = kvs;
                                dailyBean.color = color;
                                dailyBean.position = position;
                            }
                            // When dat is null, an empty series with no points is still added.
                            dailyMoreList.add(dailyBean);
                        } else {//没查到数据时清除之前的数据
                            dailyMoreList.clear();
                        }
                        notifyLineChart();
                    }
                } else {//无数据时补0
                    appendNoData();
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                Utils.showDialog(baseDialog);
                // isBarClear empties the day series as this request starts.
                if (isBarClear) {
                    dailyMoreList.clear();
                    notifyLineChart();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                Utils.dismissDialog(baseDialog);
                // onAfter clears isBarClear and redraws again.
                isBarClear = false;
                notifyLineChart();
            }
        });
    }

    /**
     * 1、查询图表时判断当前数据是否为负数
     * 2、添加新选中时判断当前选中数据中是否有负数
     * 3、根据判断结果是否添加y轴文本
     */
    private void checkAndMapChange() {
        // Takes the lowest value across all rows in positionValMap. For example, {0: 0.3, 2: -1.5}
        // gives -1.5, so isShowYAxis becomes false; an empty map makes it true.
        Double minVal = null;
        for (Object object : positionValMap.values()) {
            Double temp = Double.valueOf(object.toString());
            if (minVal == null || minVal > temp)
                minVal = temp;
        }
        // In the drawing code, false selects bottomLineChart and barChartZero, while true selects
        // bottomLineChartZero and barChart.
        if (minVal != null && minVal < 0) {
            isShowYAxis = false;
        } else {
            isShowYAxis = true;
        }
    }

    private void queryOtherChartData(final int position) {
        String dataType;
        // The action depends on the tab; on the day tab it is empty.
        if (btnIndex == 1) {
            dataType = "querySPDeviceKeyParameterMonthPerDay";
        } else if (btnIndex == 2) {
            dataType = "querySPDeviceKeyParameterYearPerMonth";
        } else if (btnIndex == 3) {
            dataType = "querySPDeviceKeyParameterTotalPerYear";
        } else dataType = "";
        String sb = Misc.printf2Str("&action=%s", dataType);
        // The total tab sends no date. The other tabs send localDate as it is, without URL
        // encoding.
        if (btnIndex != 3)
            sb = sb + Misc.printf2Str("&date=%s", localDate);
        String param = "";
        // A row outside otherParams sends an empty parameter.
        if (otherParams != null && position < otherParams.size())
            param = otherParams.get(position).optional;
        sb = sb + Misc.printf2Str("&parameter=%s&pn=%s&sn=%s&devcode=%s&devaddr=%s", param, devPn, devSn, devcode, devAddr);
        String url = VertifyUtils.getHttpUrl(getMContext(), sb);
        L.d(url);
        // The callback reads btnIndex when the response arrives, so a tab switch in between
        // changes how the keys are formatted.
        OkHttpUtils.get().url(url).build().execute(new ServerJsonGenericsCallback<DeviceSPKeyParamBean>() {
            @Override
            public void onServerRspSuccess(DeviceSPKeyParamBean baseBean, int id) {
                if (baseBean != null) {
                    List<Option> option = baseBean.option;
                    String dateType, formatType;
                    // On the year tab a yyyy-MM gts value is cut to its MM part, and on the month
                    // tab a yyyy-MM-dd value is cut to dd. Total-tab keys keep the raw gts string.
                    if (btnIndex == 2) {
                        dateType = "yyyy-MM";
                        formatType = "MM";
                    } else {
                        dateType = "yyyy-MM-dd";
                        formatType = "dd";
                    }
                    List<Kv> list = new ArrayList<>();
                    for (int i = 0, size = option.size(); i < size; i++) {
                        Option o = option.get(i);
                        Kv kv = new Kv();
                        if (btnIndex == 3)
                            kv.key = o.gts;
                        else
                            kv.key = DateUtils.getFormatDate(o.gts, dateType, formatType);
                        // Bar values keep three decimals, while day-chart values keep two.
                        kv.val = Utils.decimalDeal(o.val, 3);
                        list.add(kv);
                        // The minimum is recomputed over the whole list after each point, so the
                        // stored value ends as the lowest of all points. With no points the map
                        // entry is left unchanged.
                        Double minVal = null;
                        for (Kv kv1 : list) {
                            Double temp = Double.valueOf(kv1.val);
                            if (minVal == null || minVal > temp)
                                minVal = temp;
                        }
                        //有数据时，放入positionValMap中
                        if (minVal != null) {
                            positionValMap.put(position, minVal);
                        } else {
                            isShowYAxis = true;
                        }
                        checkAndMapChange();
                    }
                    // On the total tab the series is padded to six years before it is added.
                    if (btnIndex == 3) appendYearData(list);
                    otherMoreList.add(createBarChartData(position, list));
                    notifyBarChart();
                } else {
                    // A null body replaces all bars with one zero series for this row.
                    otherMoreList.clear();
                    otherMoreList.add(createBarChartData(position, appendBarChartData(btnIndex)));
                    notifyBarChart();
                }
            }

            @Override
            public void onServerRspException(Rsp response, int id) {
                // A server error also replaces all bars with a zero series for this row.
                otherMoreList.clear();
                otherMoreList.add(createBarChartData(position, appendBarChartData(btnIndex)));
                notifyBarChart();
                L.desc(response);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                Utils.showDialog(baseDialog);
                // isBarClear empties the bar series as the request starts.
                if (isBarClear) {
                    otherMoreList.clear();
                    notifyBarChart();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                Utils.dismissDialog(baseDialog);
                isBarClear = false;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport error is only logged; the bars stay as they are.
                e.printStackTrace();
            }
        });

    }

    /**
     * 查询电池SOC日数据
     */
    private void queryBatterySocData(final int position, boolean isClear) {
        String optional = "";
        // The SOC row draws in percent; the limiter row keeps kW.
        setMAxisUnit(yChartUnit, isClear ? UNIT_CUSTOM_PARAM_BATTERY : UNIT_POWER_KW);
        String ldt = "";
        try {
            ldt = URLEncoder.encode(localDate, "UTF-8");
            // The parameter is read only when dayParams holds more than one row, whatever the
            // value of position.
            if (dayParams != null && dayParams.size() > 1)
                optional = dayParams.get(position).optional;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses a different action from queryDailyPower and sends sn without URL encoding.
        String sb = Misc.printf2Str("&action=queryDeviceKeyParameterOneDay&pn=%s&sn=%s&devcode=%s&devaddr=%s&parameter=%s&date=%s", devPn, devSn, devcode, devAddr, optional, ldt);
        String url = VertifyUtils.getHttpUrl(getMContext(), sb);
        L.d(url);
        // The callback keeps the row and the clear flag for use in its events.
        OkHttpUtils.get().url(url).build().execute(new BatterySocDataCallback(position, isClear));
    }

    /**
     * 查询电池SOC日数据
     */
    private class BatterySocDataCallback extends StringCallback {
        /**
         * Adapter row whose color and position the new series takes.
         */
        private int position;
        /**
         * True only for the SOC row. It clears the day series before the load and turns off chart
         * fill after it.
         */
        private boolean isClearData;

        BatterySocDataCallback(int position, boolean isClearData) {
            this.position = position;
            this.isClearData = isClearData;
        }

        /**
         * Transport errors are ignored.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            if (!TextUtils.isEmpty(response)) {
                DailyPowerBean chartBean = null;
                try {
                    chartBean = new Gson().fromJson(response, DailyPowerBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (chartBean != null) {
                    if (chartBean.err == ERR_NONT) {
                        // A success response without dat adds nothing.
                        if (chartBean.dat == null) {
                            return;
                        }
                        DailyPowerBean.DatBean dat = chartBean.dat;
                        String color = null;
                        MoreLineBean dailyBean = new MoreLineBean();
                        // Points come from dat.parameter, not from dat.detail as in
                        // queryDailyPower, and no minimum is stored in positionValMap.
                        List<DailyPowerBean.DatBean.DetailBean> martList = dat.parameter;
                        List<Kv> kvs = new ArrayList<>();
                        if (martList != null) {
                            int martSize = martList.size();
                            DailyPowerBean.DatBean.DetailBean bean;
                            for (int i = 0; i < martSize; i++) {
                                bean = martList.get(i);
                                Kv kv = new Kv();
                                kv.key = ChartUtils.getXChartTime(bean.ts);
                                kv.val = Utils.decimalDeal(bean.val, 2);
                                kvs.add(kv);
                            }
                        }
                        try {
                            color = dayParams.get(position).lineColor;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dailyBean.kv = kvs;
                        dailyBean.color = color;
                        dailyBean.position = position;
                        // The series is added without a redraw; onAfter does the redraw.
                        dailyMoreList.add(dailyBean);
                    }
                }
            }

        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            Utils.showDialog(baseDialog);
            // For SOC, the day series are emptied and the chart is redrawn as the request starts.
            if (isClearData) {
                dailyMoreList.clear();
                notifyLineChart();
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            notifyLineChart();
            // After a SOC load, fill is turned off on both line charts.
            if (isClearData && null != bottomLineChart)
                bottomLineChart.setDrawFilled(false);
            if (isClearData && null != bottomLineChartZero)
                bottomLineChartZero.setDrawFilled(false);
            Utils.dismissDialog(baseDialog);
        }

    }


    /**
     * 设置柱状图对象
     *
     * @param position
     * @param list
     */
    private MoreLineBean createBarChartData(int position, List<Kv> list) {
        MoreLineBean moreLineBean = new MoreLineBean();
        // Position -1 marks the zero series used when nothing is selected, and that series gets no
        // color.
        if (position != -1)
            try {
                moreLineBean.color = otherParams.get(position).lineColor;
            } catch (Exception e) {
                e.printStackTrace();
            }
        moreLineBean.position = position;
        moreLineBean.kv = list;
        return moreLineBean;
    }

    // 无数据时补0的柱状图数据
    private static List<Kv> appendBarChartData(int btnIndex) {
        List<Kv> kvs = new ArrayList<>();
        List<String> timeList = null;
        // Month tab uses day labels, year tab month labels and total tab year labels; any other
        // index gives an empty list.
        switch (btnIndex) {
            case 1:
                timeList = DateUtils.getDayList();
                break;
            case 2:
                timeList = DateUtils.getMonthList();
                break;
            case 3:
                timeList = DateUtils.getYearList();
                break;
            default:
                break;
        }

        if (timeList == null) return kvs;
        int size2 = timeList.size();
        for (int i = 0; i < size2; i++) {
            // Each label gets a zero value rounded to two decimals.
            kvs.add(new Kv(timeList.get(i), Utils.decimalDeal(String.valueOf(0F), 2)));
        }
        return kvs;
    }

    //    年份不足6个时在前面补0
    private static void appendYearData(List<Kv> list) {
        String dateString;
        int differ;
        if (list != null) {
            // Sorts by numeric year in ascending order, so the first entry is the earliest year.
            // The comparator returns -1 for equal keys and for keys that are not numbers.
            Collections.sort(list, new Comparator<Kv>() {
                @Override
                public int compare(Kv o1, Kv o2) {
                    try {
                        if (Integer.parseInt(o1.key) > Integer.parseInt(o2.key))
                            return 1;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    return -1;
                }
            });
            List<Kv> tempList = new ArrayList<>();
            dateString = DateUtils.DateFormat("yyyy", Calendar.getInstance().getTime());
            // Prepends zero bars for the years before the earliest one until there are 6. For
            // example, keys {2022, 2023} give 4 pads, 2018 to 2021. An empty list gets no
            // pads.
            differ = 6 - list.size();
            if (differ > 0 && !list.isEmpty()) {
                for (int i = differ; i > 0; i--) {
                    Kv kv = new Kv();
                    // Each pad key is the earliest year minus i, so the pads run from oldest to
                    // newest when inserted at the front.
                    kv.key = String.valueOf(Integer.parseInt(list.get(0).key) - i);
                    kv.val = Utils.decimalDeal(String.valueOf(0F), 2);
                    tempList.add(kv);
                }
                list.addAll(0, tempList);
            }
        }
    }


    /*设置设备日、月、年、总参数*/
    private void getPerOtherParam(List<String> paramArray) {
        // Without a context, no rows are built.
        Context mContext = getMContext();
        if (mContext == null) return;
        //每日参数集合
        List<String> perAList = Arrays.asList(mContext.getResources().getStringArray(R.array.dev_per_param_today));
        //每日参数描述集合
        List<String> perAList2 = Arrays.asList(mContext.getResources().getStringArray(R.array.dev_per_param_today_desc));
        //日参数集合
        List<String> dayList = Arrays.asList(mContext.getResources().getStringArray(R.array.dev_per_param_daily));
        List<String> dayList2 = Arrays.asList(mContext.getResources().getStringArray(R.array.dev_per_param_daily_desc));

        List<String> colorList = Arrays.asList(mContext.getResources().getStringArray(R.array.daily_chart_color));
        List<String> paramStoreList = new ArrayList<>();//存储所有*_POWER参数
        List<String> tempList = new ArrayList<>();//存储其余参数
        try {
            for (int i = 0, size = paramArray.size(); i < size; i++) {
                String param = paramArray.get(i);
                // Keys containing _POWER become candidate day rows; all other keys are matched
                // against the energy arrays.
                if (!param.contains("_POWER"))
                    tempList.add(param);
                else
                    paramStoreList.add(param);
                // On newer-parameter devices, PV_OUTPUT_POWER also brings in ENERGY_TODAY and
                // ENERGY_TOTAL.
                if (isNewParameter && param.contains("PV_OUTPUT_POWER")) {
                    tempList.add("ENERGY_TODAY");
                    tempList.add("ENERGY_TOTAL");
                }
            }
            if (originalParams != null) {//清空原始日参数集合
                originalParams.clear();
            }

            int size2 = dayList.size();
            int size3 = paramStoreList.size();
            // Day rows follow the order of the daily resource array, not the order the server
            // returned.
            for (int x = 0; x < size2; x++) {
                int mColor = x;
                // Color ids skip three slots after the fifth entry: x = 6 gives colorId 3, while
                // lineColor still uses index 6.
                if (x > 4) {//从第六条往后减3
                    mColor = x - 3;
                }
                for (int y = 0; y < size3; y++) {
                    if (dayList.get(x).equals(paramStoreList.get(y))) {
                        OtherDevParam param = new OtherDevParam();
                        param.desc = dayList2.get(x);
                        param.optional = paramStoreList.get(y);
                        param.colorId = mColor;
                        param.lineColor = colorList.get(x);
                        // position records x in the resource array, which can differ from the
                        // row's index in dayParams.
                        param.position = x;
                        dayParams.add(param);
                    }

                }
            }


            int size = perAList.size();
            int size4 = tempList.size();
            // Energy rows follow the order of the today resource array, and colorId and lineColor
            // use that array index.
            for (int x = 0; x < size; x++) { //    处理其它参数
                String mKey = perAList.get(x);
                for (int y = 0; y < size4; y++) {
                    if (mKey.equals(tempList.get(y))) {
                        OtherDevParam param = new OtherDevParam();
                        param.optional = mKey;
                        param.desc = perAList2.get(x);
                        param.colorId = x;
                        param.lineColor = otherColorList.get(x);
                        originalParams.add(param);
                    }
                }
            }

            if (monthParams != null) {//清空原始月参数集合
                monthParams.clear();
            }
            if (yearAndTotalParams != null) {//清空原始年、总（合并）分析集合参数
                yearAndTotalParams.clear();
            }
            if (originalParams != null) {
                int size6 = originalParams.size();
                for (int i = 0; i < size6; i++) {
                    OtherDevParam param = originalParams.get(i);
                    // _TODAY keys go to the month list and _TOTAL keys go to the year/total list.
                    if (param.optional.contains("_TODAY")) {
                        if (monthParams != null) monthParams.add(param);
                    } else if (param.optional.contains("_TOTAL")) {
                        if (yearAndTotalParams != null) yearAndTotalParams.add(param);
                    }
                    if (isNewParameter && param.optional.contains("PV_OUTPUT_POWER")) {//家庭能量管理参数
                        if (null != monthParams) {
                            param.optional = "ENERGY_TODAY";
                            param.desc = perAList2.get(i);
                            param.colorId = i;
                            param.lineColor = otherColorList.get(i);
                            monthParams.add(param);
                        }
                        if (null != yearAndTotalParams) {
                            param.optional = "ENERGY_TOTAL";
                            param.desc = perAList2.get(i);
                            param.colorId = i;
                            param.lineColor = otherColorList.get(i);
                            yearAndTotalParams.add(param);
                        }
                    }
                }
            }
            // The first month row is marked selected, but no index is added for it here.
            if (monthParams != null && monthParams.size() > 0)
                monthParams.get(0).visable = true;
            // If no bar row is selected yet, row 0 of the year/total list is selected.
            // otherIndexList also drives the month tab.
            if (otherIndexList != null && otherIndexList.size() == 0) {
                if (yearAndTotalParams != null && yearAndTotalParams.size() > 0) {
                    otherIndexList.add(String.valueOf(0));
                    yearAndTotalParams.get(0).visable = true;
                    otherAdapter.notifyDataSetChanged();
                }
            }
            // Likewise, the first day row is selected when no day row is.
            if (dayIndexList != null && dayIndexList.size() == 0) {
                if (dayParams != null && dayParams.size() > 0) {
                    dayIndexList.add(String.valueOf(0));
                    dayParams.get(0).visable = true;
                    dayAdapter.notifyDataSetChanged();
                }
            }
            // Custom rows are appended after the server-backed day rows.
            if (isAddSoc) appendCustomParam(colorList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加自定义参数
     */
    private void appendCustomParam(List<String> colorList) {
        //电池SOC
        OtherDevParam chargeParam = new OtherDevParam();
        // The SOC row cannot be deselected by a tap and is always drawn alone.
        chargeParam.desc = getStringRes(R.string.chart_param_soc);
        chargeParam.optional = "bt_battery_capacity";
        chargeParam.isSoc = true;
        try {
            // Uses the second-to-last daily color; for example, ten colors give index 8. With
            // fewer than two colors the lookup throws and the row is not added.
            int mPosition = colorList.size() - 2;
            chargeParam.colorId = mPosition;
            chargeParam.lineColor = colorList.get(mPosition);
            chargeParam.position = mPosition;
            dayParams.add(chargeParam);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //市电
        OtherDevParam autoChargeParam = new OtherDevParam();
        autoChargeParam.desc = getStringRes(R.string.chart_param_nbdy_limter);
        autoChargeParam.optional = "gd_grid_total_power";
        autoChargeParam.isParamLimter = true;
        try {
            // The limiter row uses the last color, index 9 when there are ten colors.
            int mPosition = colorList.size() - 1;
            autoChargeParam.colorId = mPosition;
            autoChargeParam.lineColor = colorList.get(mPosition);
            autoChargeParam.position = mPosition;
            dayParams.add(autoChargeParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空指定图表数据
     *
     * @param mPosition 0---线图  :  1---柱状图
     */
    private void clearChart(int mPosition) {
        // 0 empties and redraws the line series, 1 empties and redraws the bar series, and any
        // other value does nothing.
        if (mPosition == 0) {
            if (null != dailyMoreList) {
                dailyMoreList.clear();
            }
            notifyLineChart();
        } else if (mPosition == 1) {
            if (null != otherMoreList) {
                otherMoreList.clear();
            }
            notifyBarChart();
        }
    }

    //更新柱状图
    private void notifyBarChart() {
        try {
            // The line charts are hidden whenever bars are drawn.
            bottomLineChart.setVisibility(View.GONE);
            bottomLineChartZero.setVisibility(View.GONE);
            XYMarkerView mv;
            // Each redraw builds a new marker over otherMoreList and attaches it to the visible
            // bar variant.
            if (!isShowYAxis) {//零轴
                barChart.setVisibility(View.GONE);
                barChartZero.setVisibility(View.VISIBLE);
                mv = new XYMarkerView(getMContext(), new MyValueFormatter());
                mv.initView(line2iconMap, otherMoreList);
                mv.setChartView(barChartZero);
                barChartZero.setMarker(mv);
            } else {//有Y轴
                barChart.setVisibility(View.VISIBLE);
                barChartZero.setVisibility(View.GONE);
                mv = new XYMarkerView(getMContext(), new MyValueFormatter());
                mv.initView(line2iconMap, otherMoreList);
                mv.setChartView(barChart);
                barChart.setMarker(mv);
            }
            // Bar data, with the tab and localDate, is set on both variants, and only when not on
            // the day tab.
            if (btnIndex != 0) {
                barChart.initView(otherMoreList, "", UNIT_POWER_KWH, btnIndex, localDate);
                barChartZero.initView(otherMoreList, "", UNIT_POWER_KWH, btnIndex, localDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //每日图表更新
    private void notifyLineChart() {
        try {
            // The bar charts are hidden whenever lines are drawn.
            barChart.setVisibility(View.GONE);
            barChartZero.setVisibility(View.GONE);
            XYMarkerView mv;
            if (isShowYAxis) {//有Y轴
                bottomLineChart.setVisibility(View.GONE);
                bottomLineChartZero.setVisibility(View.VISIBLE);
                // This variant is built with initViewZero; the other variant uses initView.
                bottomLineChartZero.initViewZero(dailyMoreList, "", UNIT_POWER_KW);
                mv = new XYMarkerView(getMContext(), new MyValueFormatter());
                mv.initView(line2iconMap, dailyMoreList);
                mv.setChartView(bottomLineChartZero);
                bottomLineChartZero.setMarker(mv);
            } else {//零轴
                bottomLineChart.setVisibility(View.VISIBLE);
                bottomLineChartZero.setVisibility(View.GONE);
                bottomLineChart.initView(dailyMoreList, "", UNIT_POWER_KW);
                mv = new XYMarkerView(getMContext(), new MyValueFormatter());
                mv.initView(line2iconMap, dailyMoreList);
                mv.setChartView(bottomLineChart);
                bottomLineChart.setMarker(mv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null unit hides the label.
     */
    private void setMAxisUnit(TextView tv, String unitStr) {
        if (tv != null) {
            if (unitStr == null) {
                tv.setText("");
                tv.setVisibility(View.GONE);
            } else {
                tv.setText(unitStr);
                tv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initTimeDialog() {
        // A new dialog is built each time the date label is tapped, so its type and format follow
        // the current tab.
        timeDialog = new DatePickDialog(getMContext());
//设置上下年分限制
        timeDialog.setYearLimt(100);
//设置标题
        if (Utils.checkLanguageZh())
            timeDialog.setTitle("选择时间");
        else timeDialog.setTitle("Select Date");
//设置类型
        String format;
        // The month tab picks year and month, the year tab picks year only, and the day and total
        // tabs use a full date.
        switch (btnIndex) {
            case 1:
                timeDialog.setType(DateType.TYPE_YM);
                format = "yyyy-MM";
                break;
            case 2:
                timeDialog.setType(DateType.TYPE_Y);
                format = "yyyy";
                break;
            default:
                timeDialog.setType(DateType.TYPE_YMD);
                format = "yyyy-MM-dd";
                break;
        }
        L.e("CHART", "initTimeDialog: btnIndex:" + btnIndex);
//设置消息体的显示格式，日期格式
        timeDialog.setMessageFormat(format);
//设置选择回调
        timeDialog.setOnChangeLisener(null);
//设置点击确定按钮回调
        timeDialog.setOnSureLisener(date -> {
            // The chosen date is formatted with the captured format, and the current selections
            // are queried again.
            localDate = Utils.dateSelection(format, date);
            localTimeTv.setText(localDate);
            try {
                queryDataWithDateSwitch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //    默认输入0.01参数
    private void noDailyPowerAppend() {
        // Builds a flat 0.01 series for every hour, with the first day row's color and position 0,
        // and appends it without a redraw.
        MoreLineBean dailyBean = new MoreLineBean();
        List<String> dayList = DateUtils.getDailyHours();
        List<Kv> kvs = new ArrayList<>();
        int daySize = dayList.size();
        for (int i = 0; i < daySize; i++) {
            Kv kv = new Kv();
            kv.key = dayList.get(i);
            kv.val = Utils.decimalDeal(String.valueOf(0.01), 2);
            kvs.add(kv);
        }
        String mColor = null;
        try {
            mColor = dayParams.get(0).lineColor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        dailyBean.kv = kvs;
        dailyBean.color = mColor;
        dailyBean.position = 0;
        dailyMoreList.add(dailyBean);
    }

}
