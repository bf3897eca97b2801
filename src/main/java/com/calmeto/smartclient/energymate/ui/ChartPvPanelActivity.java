/*
 * Shows one energy flow of a device (PV, load, battery or grid) as a chart and lists that flow's
 * protocol parameters in a list below. Intent extras pick the device and the flow (mMark). Two
 * fields drive every query: isDMYTType picks the period (day, month, year or total) and param
 * names the series to plot. Day view requests intraday power points into dailyMoreList; the other
 * periods request per-day, per-month or per-year energy into otherMoreList. Each tap on a flow
 * tab, period tab, date arrow, date picker or popup row updates mMark, param, isDMYTType or the
 * dates first, then re-runs queryTodayParameter for the summary rows and requestChartData or
 * queryDataWithDateSwitch for the chart, so the fields must be set before those calls build their
 * URLs. Response callbacks read the current fields when they arrive, and isShowYAxis from the
 * latest values picks which chart of each pair is shown.
 */
package com.calmeto.smartclient.energymate.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.libpicker.DatePickerDialog;
import com.example.zhouwei.library.CustomPopWindow;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.QuickAdapterNoDate;
import com.calmeto.smartclient.energymate.bean.DailyPowerBean;
import com.calmeto.smartclient.energymate.bean.DataDetail;
import com.calmeto.smartclient.energymate.bean.DeviceBean;
import com.calmeto.smartclient.energymate.bean.DeviceSPKeyParamBean;
import com.calmeto.smartclient.energymate.bean.Kv;
import com.calmeto.smartclient.energymate.bean.Option;
import com.calmeto.smartclient.energymate.bean.TodayParameterBean;
import com.calmeto.smartclient.energymate.custom.chart.MoreLineBean;
import com.calmeto.smartclient.energymate.custom.chart.MoreLineChartCurve;
import com.calmeto.smartclient.energymate.custom.chart.MoreLineChartCurveZero;
import com.calmeto.smartclient.energymate.custom.chart.MoreLineChartPv;
import com.calmeto.smartclient.energymate.custom.chart.MoreLineChartPvZero;
import com.calmeto.smartclient.energymate.custom.chart.MyValueFormatter;
import com.calmeto.smartclient.energymate.custom.chart.XYOneMarkerView;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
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
import com.yiyatech.utils.DateUtil;
import com.yiyatech.utils.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Acts as the single click listener for the back arrow, the four flow tabs and their icons, the
 * period tabs, the date controls and the two popup rows; onClick tells them apart by view id.
 */
public class ChartPvPanelActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Y-axis labels: kW for the intraday power curve, kWh for month, year and total energy;
     * switchQueryAction and queryDailyPower pick between them by isDMYTType.
     */
    private static final String UNIT_POWER_KW = "kW";
    private static final String UNIT_POWER_KWH = "kWh";
    @BindView(R.id.chart_unit_y)
    TextView yChartUnit;
    //x轴单位
    private static final String UNIT_DATE_DAY = "H";//日显示24小时
    private static final String UNIT_DATE_MONTH = "D";//月显示天
    private static final String UNIT_DATE_YEAR = "M";//年显示月
    private static final String UNIT_DATE_TOTAL = "Y";//总显示年数
    @BindView(R.id.chart_unit_x)
    TextView xChartUnit;
    /**
     * A bean whose devcode equals either of these two values sets isAddSoc, which makes
     * getPerOtherParam call appendCustomParam to add two extra day parameters.
     */
    private static final int DEVICE_CODE_PROTOCOL_INCLUDE_SOC = 2343;
    private static final int DEVICE_CODE_PROTOCOL_INCLUDE_SOC_2 = 2360;
    @BindView(R.id.iv_arrows_left)
    ImageView ivArrowsLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    /**
     * Each flow has an icon and an underline image; setDianTypeSelectView and
     * setDianTypeDaySelectView hide all four underlines and then show the one for the chosen flow.
     */
    @BindView(R.id.iv_dengpao)
    ImageView ivDengPao;
    @BindView(R.id.iv_dengpao_line)
    ImageView ivDengPaoLine;
    @BindView(R.id.iv_taiyang)
    ImageView ivTaiYang;
    @BindView(R.id.iv_taiyang_line)
    ImageView ivTaiYangLine;
    @BindView(R.id.iv_dianchi)
    ImageView ivDianChi;
    @BindView(R.id.iv_dianchi_line)
    ImageView ivDianChiLine;
    @BindView(R.id.iv_dianwang)
    ImageView ivDianWang;
    @BindView(R.id.iv_dianwang_line)
    ImageView ivDianWangLine;
    @BindView(R.id.ll_dengpao)
    LinearLayout llDengPao;
    @BindView(R.id.ll_taiyang)
    LinearLayout llTaiYang;
    @BindView(R.id.ll_dianchi)
    LinearLayout llDianChi;
    @BindView(R.id.ll_dianwang)
    LinearLayout llDianWang;
    @BindView(R.id.rl_type_cut)
    RelativeLayout rlTypeCut;
    /**
     * Two summary rows (label plus number) filled by queryTodayParameter; the response count
     * decides whether none, one or both are visible.
     */
    @BindView(R.id.rl_day_electricity_consumption_name1)
    RelativeLayout rlDayECName1;
    @BindView(R.id.tv_day_electricity_consumption_name1)
    TextView tvDayECName1;
    @BindView(R.id.tv_day_electricity_consumption_num1)
    TextView tvDayECNum1;
    @BindView(R.id.rl_day_electricity_consumption_name2)
    RelativeLayout rlDayECName2;
    @BindView(R.id.tv_day_electricity_consumption_name2)
    TextView tvDayECName2;
    @BindView(R.id.tv_day_electricity_consumption_num2)
    TextView tvDayECNum2;
    /**
     * Lists the protocol parameters returned by queryDevPerParamList, through mAdapter and
     * dataList.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Date navigation: previous arrow, the current date text that opens the picker, and next
     * arrow.
     */
    @BindView(R.id.chart_time_last_iv)
    ImageView ivLaseLeft;
    @BindView(R.id.chart_local_time_tv)
    TextView tvDateView;
    @BindView(R.id.chart_time_next_iv)
    ImageView ivNextRight;
    /**
     * Period tabs; setDateDayMonthYearSelectView colours the chosen one and shows its underline.
     */
    @BindView(R.id.iv_date_month_line)
    ImageView ivDataMonthLine;
    @BindView(R.id.tv_date_month)
    TextView tvDataMonth;
    @BindView(R.id.iv_date_year_line)
    ImageView ivDataYearLine;
    @BindView(R.id.tv_date_year)
    TextView tvDataYear;
    @BindView(R.id.iv_date_total_line)
    ImageView ivDataTotalLine;
    @BindView(R.id.tv_date_total)
    TextView tvDataTotal;
    @BindView(R.id.rl_date_select)
    RelativeLayout rlDateSelect;
    @BindView(R.id.ll_date_day)
    LinearLayout llDataDay;
    @BindView(R.id.ll_date_month)
    LinearLayout llDataMonth;
    @BindView(R.id.ll_date_year)
    LinearLayout llDataYear;
    @BindView(R.id.ll_date_total)
    LinearLayout llDataTotal;
    @BindView(R.id.iv_date_day_line)
    ImageView ivDataDayLine;
    @BindView(R.id.tv_date_day)
    TextView tvDataDay;
    /**
     * mLineChartCurve and mLineChartCurveZero draw month, year and total data from otherMoreList;
     * bottomLineChart and bottomLineChartZero draw the day curve from dailyMoreList.
     * notifyBarChart and notifyLineChart show one of each pair according to isShowYAxis.
     */
    @BindView(R.id.es_data_linechartcurve)
    MoreLineChartCurve mLineChartCurve;
    @BindView(R.id.es_data_linechartcurvezero)
    MoreLineChartCurveZero mLineChartCurveZero;
    @BindView(R.id.es_data_linechart)
    MoreLineChartPv bottomLineChart;
    @BindView(R.id.es_data_linechartzero)
    MoreLineChartPvZero bottomLineChartZero;
    /**
     * Built anew on every battery or grid tap outside day view; the ll_update and ll_delete
     * handlers dismiss it after switching param.
     */
    private CustomPopWindow popWindow;
    /**
     * Hidden together with the period tabs when the device's key list has none of the energy keys
     * checked in queryMonthYearTotalPerParamList.
     */
    @BindView(R.id.chart_date_layout)
    ConstraintLayout dateBar;
    /**
     * Popup layout inflated once in initData; every new popWindow reuses it, so the labels set on
     * electricOne and electricTwo stay until the next tap changes them.
     */
    private View contentView;
    /**
     * When non-null, initData takes pn, sn, address and code from it instead of the extras and
     * computes isAddSoc from the code.
     */
    private DeviceBean bean;
    /**
     * Series handed to the day chart; clearChart(0), appendNoData and a failed day response clear
     * it, and a successful response appends one series.
     */
    private List<MoreLineBean> dailyMoreList = new ArrayList<>();
    /**
     * Series handed to the month, year or total chart; cleared by clearChart(1) before each period
     * query, then one series is appended per response.
     */
    private List<MoreLineBean> otherMoreList = new ArrayList<>();//月、年总数据
    /**
     * Power parameters matched against the daily resource array, plus the custom entries when
     * isAddSoc is set. getPerOtherParam appends without clearing, and onResume only queries the
     * key list while this list is empty.
     */
    private List<OtherDevParam> dayParams = new ArrayList<>();//当日参数列表
    private List<OtherDevParam> otherParams = new ArrayList<>();//月、年、总参数列表
    /**
     * Non-power keys matched against the today resource array; rebuilt on each getPerOtherParam
     * call and then split into monthParams and yearAndTotalParams.
     */
    private List<OtherDevParam> originalParams = new ArrayList<>();//非功率参数集合
    private List<OtherDevParam> monthParams = new ArrayList<>();//月参数集合
    private List<OtherDevParam> yearAndTotalParams = new ArrayList<>();//年、总参数集合

    /**
     * Hold "0" once a default entry has been marked visable, so later getPerOtherParam calls do
     * not mark another default.
     */
    private List<String> dayIndexList = new ArrayList<>();
    private List<String> otherIndexList = new ArrayList<>();

    private boolean isAddSoc = false;
    /**
     * Read by onBefore of both chart requests to empty the chart first, and reset to false in
     * their onAfter.
     */
    private boolean isBarClear = false;//请求前是否清空图表

    /**
     * Date shown in the date text and sent with chart queries, formatted by dateTypeTemp
     * (yyyy-MM-dd, yyyy-MM or yyyy). dataLocalDate keeps the full yyyy-MM-dd form and goes to the
     * summary query, so month and year views can still send a complete date there.
     */
    private String localDate = "";
    private String dataLocalDate = "";
    private Map<Integer, Double> positionValMap = new HashMap<>();
    /**
     * Set from the values of the latest chart response and used to pick which chart of each pair
     * is visible.
     */
    private Boolean isShowYAxis = false;//是否显示Y轴
    /**
     * Null in total view; switchQueryAction then blanks the date text and leaves localDate
     * unchanged.
     */
    private String dateTypeTemp = "yyyy-MM-dd";//当前页面所显示的日期的类型，初始默认为日，可用于切换页面和切换日期
    private String DataSelectionDateType = "yyyy-MM-dd";//日期切换的初始默认为天
    /**
     * Hides all four flow underlines so the caller can show exactly one.
     */
    private void initDianTypeView(){
        ivDengPaoLine.setVisibility(View.INVISIBLE);
        ivTaiYangLine.setVisibility(View.INVISIBLE);
        ivDianChiLine.setVisibility(View.INVISIBLE);
        ivDianWangLine.setVisibility(View.INVISIBLE);
    }
    /**
     * Recorded on each flow tap; initData passes its starting value to setDianTypeSelectView.
     */
    private int isDengType = 0;//0是灯泡，1是太阳，2是电池，3是电网
    /**
     * Position comes from getMarkType: 0 PV, 1 load, 2 battery, 3 grid. Battery and grid choose
     * between a power and an energy parameter from the popup choice, e.g. after the second popup
     * row btElectricQuantity is 1, so battery uses BATTERY_ENERGY_TODAY_DISCHARGE. For -1 ("sy_")
     * no case matches, param keeps its old value and all underlines stay hidden.
     */
    private void setDianTypeSelectView(int position){
        initDianTypeView();
        switch (position){
            case 0://太阳
                param = "PV_OUTPUT_POWER";
                ivTaiYangLine.setVisibility(View.VISIBLE);
                break;
            case 1://灯泡
                param = "LOAD_ACTIVE_POWER";
                ivDengPaoLine.setVisibility(View.VISIBLE);
                break;
            case 2://电池
                if (btElectricQuantity == 0) {
                    param = "BATTERY_ACTIVE_POWER";
                } else {
                    param = "BATTERY_ENERGY_TODAY_DISCHARGE";

                }
                ivDianChiLine.setVisibility(View.VISIBLE);
                break;
            case 3://电网
                if (gridElectricQuantity == 0) {
                    param = "GRID_ACTIVE_POWER";
                } else {
                    param = "ENERGY_TODAY_TO_GRID";
                }
                ivDianWangLine.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Period selector read by every query method and callback; onClick is the only place it
     * changes.
     */
    private int isDMYTType = 0;//0:日，1:月，2:年，3:总

    /**
     * Parameter name sent as "parameter" by queryDailyPower and queryOtherChartData; set by
     * initData, the flow selectors, the day tab and the popup rows.
     */
    private String param = "";//当前折线图参数

    /**
     * Resets all four period tabs to the unselected colour with hidden underlines before one is
     * highlighted.
     */
    private void initDateDayMonthYearView() {//日月年总体布局
        tvDataDay.setTextColor(getResources().getColor(R.color.color_sun_text));
        ivDataDayLine.setVisibility(View.INVISIBLE);
        tvDataMonth.setTextColor(getResources().getColor(R.color.color_sun_text));
        ivDataMonthLine.setVisibility(View.INVISIBLE);
        tvDataYear.setTextColor(getResources().getColor(R.color.color_sun_text));
        ivDataYearLine.setVisibility(View.INVISIBLE);
        tvDataTotal.setTextColor(getResources().getColor(R.color.color_sun_text));
        ivDataTotalLine.setVisibility(View.INVISIBLE);
    }

    /**
     * type is the visibility for the date bar row; the total tab passes GONE because total data
     * has no date to navigate.
     */
    private void setDateDayMonthYearSelectView(int position, int type) {//日月年总的选择view

        rlDateSelect.setVisibility(type);
        initDateDayMonthYearView();
        switch (position) {
            case 0://日
                tvDataDay.setTextColor(getResources().getColor(R.color.color_sun_dominant));
                ivDataDayLine.setVisibility(View.VISIBLE);
                break;
            case 1://月
                tvDataMonth.setTextColor(getResources().getColor(R.color.color_sun_dominant));
                ivDataMonthLine.setVisibility(View.VISIBLE);
                break;
            case 2://年
                tvDataYear.setTextColor(getResources().getColor(R.color.color_sun_dominant));
                ivDataYearLine.setVisibility(View.VISIBLE);
                break;
            case 3://总
                tvDataTotal.setTextColor(getResources().getColor(R.color.color_sun_dominant));
                ivDataTotalLine.setVisibility(View.VISIBLE);
                break;
        }

    }
    @Override
    public void onClick(View v) {
        // Each branch updates state before issuing requests, because the request methods read
        // mMark, param, isDMYTType and the dates when they build their URLs.
        switch (v.getId()) {
            case R.id.iv_arrows_left:
                finish();
                break;
            case R.id.ll_date_day://日
                // Switching to day view forces battery and grid back to their power parameters,
                // since the day chart plots power and an earlier popup choice may have left an
                // energy parameter in param.
                isDMYTType = 0;
                setDateDayMonthYearSelectView(0,View.VISIBLE);
                dateTypeTemp = "yyyy-MM-dd";
                DataSelectionDateType = "yyyy-MM-dd";
                setMAxisUnit(xChartUnit, UNIT_DATE_DAY);
                if (getMarkType(mMark) == 2) {
                    param = "BATTERY_ACTIVE_POWER";
                } else if (getMarkType(mMark) == 3) {
                    param = "GRID_ACTIVE_POWER";
                }
                // queryTodayParameter builds its URL from dataLocalDate as it stands;
                // switchQueryAction inside requestChartData then resets both dates to today.
                queryTodayParameter(mMark);
                requestChartData();
                break;
            case R.id.ll_date_month://月
                isDMYTType = 1;
                setDateDayMonthYearSelectView(1,View.VISIBLE);
                // Month display uses yyyy-MM, while DataSelectionDateType stays yyyy-MM-dd so the
                // summary query still gets a full date.
                dateTypeTemp = "yyyy-MM";
                DataSelectionDateType = "yyyy-MM-dd";
                setMAxisUnit(xChartUnit, UNIT_DATE_MONTH);
                queryTodayParameter(mMark);
                requestChartData();
                break;
            case R.id.ll_date_year://年
                isDMYTType = 2;
                setDateDayMonthYearSelectView(2,View.VISIBLE);
                dateTypeTemp = "yyyy";
                DataSelectionDateType = "yyyy-MM-dd";
                setMAxisUnit(xChartUnit, UNIT_DATE_YEAR);
                queryTodayParameter(mMark);
                requestChartData();
                break;
            case R.id.ll_date_total://总
                isDMYTType = 3;
                setDateDayMonthYearSelectView(3,View.GONE);
                // Null formats make switchQueryAction skip both date resets, and the total queries
                // add no date parameter to their URLs.
                dateTypeTemp = null;
                DataSelectionDateType = null;
                setMAxisUnit(xChartUnit, UNIT_DATE_TOTAL);
                queryTodayParameter(mMark);
                requestChartData();
                break;
            // Tapping the load row or its icon has the same effect: mark bc_, select the
            // parameter, then refresh the summary, chart and parameter list.
            case R.id.ll_dengpao://灯泡
                isDengType = 0;
                mMark = "bc_";
                setDianTypeSelectView(getMarkType(mMark));
                queryTodayParameter(mMark);
                requestChartData();
                queryDevPerParamList();
                break;
            case R.id.iv_dengpao:
                isDengType = 0;
                mMark = "bc_";
                setDianTypeSelectView(getMarkType(mMark));
                queryTodayParameter(mMark);
                requestChartData();
                queryDevPerParamList();
                break;
            case R.id.ll_taiyang://太阳
                isDengType = 1;
                mMark = "pv_";
                setDianTypeSelectView(getMarkType(mMark));
                queryTodayParameter(mMark);
                requestChartData();
                queryDevPerParamList();
                break;
            case R.id.iv_taiyang:
                isDengType = 1;
                mMark = "pv_";
                setDianTypeSelectView(getMarkType(mMark));
                queryTodayParameter(mMark);
                requestChartData();
                queryDevPerParamList();
                break;
            // In day view the battery tab plots battery power at once; in other periods it opens
            // the popup so the user chooses the quantity, and gridAndBt = 0 tells the popup
            // handlers that the choice is for the battery.
            case R.id.ll_dianchi://电池
                isDengType = 2;
                if (isDMYTType==0){
                    mMark = "bt_";
                    setDianTypeDaySelectView(getMarkType(mMark));
                    queryTodayParameter(mMark);
                    requestChartData();
                    queryDevPerParamList();
                }else {
                    gridAndBt =   0 ;
                    electricOne.setText(R.string.es_chart_battery_charge_energy);
                    electricTwo.setText(R.string.es_chart_battery_discharge_energy);
                    // The popup is built with focus, outside-touch dismissal and a dimmed
                    // background, and is anchored 100 pixels left of the battery tab.
                    popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(contentView)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .enableBackgroundDark(true)
                            .create();
                    popWindow.showAsDropDown(llDianChi, -100, 0);
                }
                break;
            case R.id.iv_dianchi:
                isDengType = 2;
                if (isDMYTType==0){
                    mMark = "bt_";
                    setDianTypeDaySelectView(getMarkType(mMark));
                    queryTodayParameter(mMark);
                    requestChartData();
                    queryDevPerParamList();
                }else {
                    gridAndBt =   0 ;
                    electricOne.setText(R.string.es_chart_battery_charge_energy);
                    electricTwo.setText(R.string.es_chart_battery_discharge_energy);
                    popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(contentView)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .enableBackgroundDark(true)
                            .create();
                    popWindow.showAsDropDown(llDianChi, -100, 0);
                }
                break;
            // Same flow as the battery tab, with the gd_ mark, grid labels in the popup and
            // gridAndBt = 1.
            case R.id.ll_dianwang://电网
                isDengType = 3;
                if (isDMYTType == 0) {
                mMark = "gd_";
                setDianTypeDaySelectView(getMarkType(mMark));
                queryTodayParameter(mMark);
                requestChartData();
                queryDevPerParamList();
                } else {
                    gridAndBt =   1 ;
                    electricOne.setText(R.string.purchased_electricity);
                    electricTwo.setText(R.string.selling_electricity);
                    popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(contentView)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .enableBackgroundDark(true)
                            .create();
                    popWindow.showAsDropDown(llDianWang, -100, 0);
                }
                break;
            case R.id.iv_dianwang:
                isDengType = 3;
                if (isDMYTType == 0) {
                    mMark = "gd_";
                    setDianTypeDaySelectView(getMarkType(mMark));
                    queryTodayParameter(mMark);
                    requestChartData();
                    queryDevPerParamList();
                } else {
                    gridAndBt =   1 ;
                    electricOne.setText(R.string.purchased_electricity);
                    electricTwo.setText(R.string.selling_electricity);
                    popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                            .setView(contentView)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .enableBackgroundDark(true)
                            .create();
                    popWindow.showAsDropDown(llDianWang, -100, 0);
                }
                break;
            // Total view has no previous period, so only the other views step back through
            // startQuery(0).
            case R.id.chart_time_last_iv://左箭头滑动上一次时间
                if (isDMYTType == 3) {
                } else {
                    startQuery(0);
                }
                break;
            case R.id.chart_local_time_tv://日期选择
                // The picker is seeded from mToDayDate, fixed when the activity object was
                // created, not from the date currently shown.
                showDateDialog(DateUtil.getDateForString(mToDayDate));
                break;
            case R.id.chart_time_next_iv://右箭头滑动下一次时间
                // This summary request uses the date before any step; startQuery issues another
                // one with the new date.
                queryTodayParameter(mMark);
                if (isDMYTType == 3) {
                } else {
                    // Steps forward only while DateUtils.compileDate(localDate, isDMYTType)
                    // returns non-zero, which keeps forward navigation within what that helper
                    // allows.
                    if (DateUtils.compileDate(localDate,isDMYTType) != 0) {
                        startQuery(1);
                    }
                }
                break;
            // Second popup row: sets the quantity flag to 1, so setDianTypeSelectView picks
            // BATTERY_ENERGY_TODAY_DISCHARGE for the battery or ENERGY_TODAY_TO_GRID for the grid,
            // then refreshes and closes the popup.
            case R.id.ll_delete:
                if (gridAndBt ==   0){//电池
                    btElectricQuantity = 1;
                    mMark = "bt_";
                    setDianTypeSelectView(getMarkType(mMark));
                    queryTodayParameter(mMark);
                    requestChartData();
                    queryDevPerParamList();
                    popWindow.dissmiss();
                }else {//电网
                    gridElectricQuantity = 1;
                    mMark = "gd_";
                    setDianTypeSelectView(getMarkType(mMark));
                    queryTodayParameter(mMark);
                    requestChartData();
                    queryDevPerParamList();
                    popWindow.dissmiss();
                }
                break;
            // First popup row: sets the quantity flag back to 0, so the flow uses its active-power
            // parameter, then refreshes and closes the popup.
            case R.id.ll_update:
                if (gridAndBt ==   0){//电池
                    btElectricQuantity = 0;
                    mMark = "bt_";
                    setDianTypeSelectView(getMarkType(mMark));
                    queryTodayParameter(mMark);
                    requestChartData();
                    queryDevPerParamList();
                    popWindow.dissmiss();
                }else {//电网
                    gridElectricQuantity = 0;
                    mMark = "gd_";
                    setDianTypeSelectView(getMarkType(mMark));
                    queryTodayParameter(mMark);
                    requestChartData();
                    queryDevPerParamList();
                    popWindow.dissmiss();
                }
                break;
        }
    }
    /**
     * Clears the chart pair for the current period, drops marker-bearing data, then resets the
     * dates and queries through switchQueryAction; an exception there is printed and the chart
     * stays empty.
     */
    private void requestChartData() {
        if (isDMYTType != 0) {
            clearChart(1);
        } else {
            clearChart(0);
        }
        try {
            clearMarker();

            switchQueryAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 有marker时清空对应图表
     */
    private void clearMarker() {
        // Reads the markers of the current period's pair; if the non-zero chart of that pair has
        // one, both non-zero charts (day and period) are cleared, and the same holds for the Zero
        // pair.
        IMarker marker = null;
        IMarker markerZero = null;
        if (isDMYTType == 0) {
            marker = bottomLineChart.getMarker();
            markerZero = bottomLineChartZero.getMarker();
        } else {
            marker = mLineChartCurve.getMarker();
            markerZero = mLineChartCurveZero.getMarker();
        }
        if (marker != null) {
            if (bottomLineChart != null) {
                bottomLineChart.clear();
            }
            if (mLineChartCurve != null) {
                mLineChartCurve.clear();
            }
        }
        if (markerZero != null) {
            if (bottomLineChartZero != null) {
                bottomLineChartZero.clear();
            }
            if (mLineChartCurveZero != null) {
                mLineChartCurveZero.clear();
            }
        }
    }

    /**
     * Compared with the err field of the key-parameter response; only a matching value is treated
     * as success.
     */
    public int ERR_NONT = 0;
    /**
     * Device identity from the intent extras (or bean); every query URL carries these values.
     */
    private int devAddr = 0;
    private int devCode = 0;
    private String devSn = "";
    private String devPn = "";
    private String devName = "";
    private String devAlias = "";
    private String devType = "";
    /**
     * Set before the popup opens and read by the ll_update and ll_delete branches to know whether
     * the choice applies to the battery or the grid.
     */
    private int gridAndBt = 0;//弹窗的内容类型  0电池  1电网
    /**
     * Read by setDianTypeSelectView: 0 picks the power parameter, 1 the energy parameter.
     */
    private int btElectricQuantity = 0;//电池的电量类型 0为全部 1为放电
    private int gridElectricQuantity = 0;//电网的电量类型

    @Override
    public void onStart() {
        super.onStart();
        // The empty-chart text is chosen on each start by Utils.checkLanguageZh, so all four
        // charts follow the current language.
        if (Utils.checkLanguageZh()) {
            bottomLineChart.setNoDataText("暂无数据");
            bottomLineChartZero.setNoDataText("暂无数据");
            mLineChartCurve.setNoDataText("暂无数据");
            mLineChartCurveZero.setNoDataText("暂无数据");
        } else {
            bottomLineChart.setNoDataText("No data");
            bottomLineChartZero.setNoDataText("No data");
            mLineChartCurve.setNoDataText("No data");
            mLineChartCurveZero.setNoDataText("No data");
        }
    }

    @Override
    protected void initData() {
        // Sets the starting flow and period highlight; the mark-based branch below then overrides
        // param and the underlines with the extras.
        setDianTypeSelectView(isDengType);//设置电力类型选中状态
        setDateDayMonthYearSelectView(isDMYTType,View.VISIBLE);//设置日月年不同时间段
        setMAxisUnit(yChartUnit, UNIT_POWER_KW);
        setMAxisUnit(xChartUnit, UNIT_DATE_DAY);
        localDate = DateUtils.DateFormat("yyyy-MM-dd", new Date());
        dataLocalDate = DateUtils.DateFormat("yyyy-MM-dd", new Date());
        tvDateView.setText(localDate);

        // Prepares the popup once: hides its icons and the ll_change row so only the two choice
        // rows show, and routes those rows to onClick.
        contentView = LayoutInflater.from(this).inflate(R.layout.dev_setting_layout3, null);
        //处理popWindow 显示内容
        ImageView ivUpDate = (ImageView) contentView.findViewById(R.id.setting_update_iv);
        ImageView ivDelete = (ImageView) contentView.findViewById(R.id.setting_delete_iv);
        LinearLayout change = (LinearLayout) contentView.findViewById(R.id.ll_change);
        electricOne  = (TextView) contentView.findViewById(R.id.setting_update);
        electricTwo  = (TextView) contentView.findViewById(R.id.setting_delete);
        ivUpDate.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        change.setVisibility(View.GONE);
        contentView.findViewById(R.id.ll_update).setOnClickListener(this::onClick);
        contentView.findViewById(R.id.ll_delete).setOnClickListener(this::onClick);

        //获取传递过来的设备信息
        Intent mIntent = getIntent();
        devPn = mIntent.getStringExtra("device_pn");
        devSn = mIntent.getStringExtra("device_sn");
        devCode = mIntent.getIntExtra("device_devcode", 0);
        devAddr = mIntent.getIntExtra("device_devaddr", 0);
        devType = mIntent.getStringExtra("device_type");
        devName = mIntent.getStringExtra("device_name");
        devAlias = mIntent.getStringExtra("device_devalias");
        // The device_mark extra is required: mMark.equals is called on it directly below.
        mMark = mIntent.getStringExtra("device_mark");

        // Starting parameter and underline for the mark; any mark other than pv_, bt_ or bc_, gd_
        // included, falls to the grid branch.
        if (mMark.equals("pv_")){
            param = "PV_OUTPUT_POWER";
            ivDengPaoLine.setVisibility(View.GONE);
            ivDianChiLine.setVisibility(View.GONE);
            ivTaiYangLine.setVisibility(View.VISIBLE);
            ivDianWangLine.setVisibility(View.GONE);
        }else if (mMark.equals("bt_")){
            param = "BATTERY_ACTIVE_POWER";
            ivDianChiLine.setVisibility(View.VISIBLE);
            ivDengPaoLine.setVisibility(View.GONE);
            ivTaiYangLine.setVisibility(View.GONE);
            ivDianWangLine.setVisibility(View.GONE);
        }else if (mMark.equals("bc_")){
            param = "LOAD_ACTIVE_POWER";
            ivTaiYangLine.setVisibility(View.GONE);
            ivDianChiLine.setVisibility(View.GONE);
            ivDengPaoLine.setVisibility(View.VISIBLE);
            ivDianWangLine.setVisibility(View.GONE);
        }else {
            param = "GRID_ACTIVE_POWER";
            ivDianWangLine.setVisibility(View.VISIBLE);
            ivDengPaoLine.setVisibility(View.GONE);
            ivDianChiLine.setVisibility(View.GONE);
            ivTaiYangLine.setVisibility(View.GONE);
        }
        tvTitle.setText(TextUtils.isEmpty(devAlias) ? "" : devAlias);

        initAdapter();

        ivArrowsLeft.setOnClickListener(this);
        llDengPao.setOnClickListener(this);
        llTaiYang.setOnClickListener(this);
        llDianChi.setOnClickListener(this);
        llDianWang.setOnClickListener(this);
        ivDengPao.setOnClickListener(this);
        ivTaiYang.setOnClickListener(this);
        ivDianChi.setOnClickListener(this);
        ivDianWang.setOnClickListener(this);

        //===========================日历相关===========================
        ivLaseLeft.setOnClickListener(this);//日历左滑
        tvDateView.setOnClickListener(this);//日历
        ivNextRight.setOnClickListener(this);//日历右滑
        //===========================日月年===========================
        llDataDay.setOnClickListener(this);//日
        llDataMonth.setOnClickListener(this);//月
        llDataYear.setOnClickListener(this);//年
        llDataTotal.setOnClickListener(this);//总

        // The bean values override the extras, and the SOC flag is only computed on this path.
        if (bean != null) {
            devPn = bean.getPn();
            devSn = bean.getSn();
            devAddr = bean.getDevaddr();
            devCode = bean.getDevcode();
            isAddSoc = devCode == DEVICE_CODE_PROTOCOL_INCLUDE_SOC
                    || devCode == DEVICE_CODE_PROTOCOL_INCLUDE_SOC_2;
            L.d("电池SOC    :" + isAddSoc+",devcode:"+devCode);
        }

        // Three independent requests: summary rows, parameter list, and chart; each updates its
        // own views when its response arrives.
        queryTodayParameter(mMark);//当日
        queryDevPerParamList();
        requestChartData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key-parameter query runs while dayParams is still empty; its onAfter calls
        // switchQueryAction, which queries the chart again with the dates reset to today.
        if (dayParams.size() <= 0) {
            queryMonthYearTotalPerParamList();//其他
        }
    }

    private QuickAdapterNoDate mAdapter;
    private List<DataDetail.DatBean.ParDataBean> dataList = new ArrayList<>();

    private void initAdapter() {
        dailyMoreList.clear();
        otherMoreList.clear();
        // Each row shows the parameter name and its value. When a unit is present, the value is
        // rounded to two places by Utils.decimalDeal, a ".00" result is cut at the dot (e.g.
        // "3.00" becomes "3", "3.50" stays), and a non-empty unit is appended, giving "3kW".
        // Without a unit the raw val is shown.
        mAdapter = new QuickAdapterNoDate<DataDetail.DatBean.ParDataBean>(dataList) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_chart_pv_panel_layout;
            }

            @Override
            public void convert(VH holder, DataDetail.DatBean.ParDataBean devModel, int position) {
                holder.setText(R.id.tv_param_name, devModel.getName());
                String value = devModel.val;
                if (devModel.unit != null) {
                    value = Utils.decimalDeal(devModel.val, 2);
                    String unit = devModel.unit;
                    if (value.contains(".00")) {
                        value = value.substring(0, value.indexOf("."));
                    }
                    if (!TextUtils.isEmpty(unit)) {
                        value = value + unit;
                    }
                }
                holder.setText(R.id.tv_param_num, value);

            }

        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Flow prefix sent as "mark" to the summary and parameter-list queries (pv_, bt_, bc_ or gd_);
     * getMarkType maps it to a selector position.
     */
    private String mMark = "";
    /**
     * Formatted once when the activity object is created and used only to seed the date picker.
     */
    private String mToDayDate = DateUtils.DateFormat("yyyy-MM-dd", new Date());


    /**
     * type 0 steps back and 1 steps forward by one unit of the current period; DateUtils computes
     * both dates, and a null result for either stops before any query.
     */
    private void startQuery(int type) {
        localDate = DateUtils.getFormatDate(localDate, type,isDMYTType);
        dataLocalDate = DateUtils.getFormatDateData(dataLocalDate, type,isDMYTType);
        tvDateView.setText(localDate);
        L.e("chart test next time:" + localDate);

        if (localDate == null) {
            return;
        }
        if (dataLocalDate == null) {
            return;
        }
        try {
            // Queries the chart directly rather than through switchQueryAction, so the new date is
            // kept instead of being reset to today.
            queryDataWithDateSwitch();
            queryTodayParameter(mMark);//当日
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Labels of the two popup rows, set before each popup opens.
     */
    private TextView electricOne;
    private TextView electricTwo;
    /**
     * 查询当前设备所选时间段（日、月、年、总）的电量汇总参数
     */
    private void queryTodayParameter(String mark) {
        String url = Misc.printf2Str("&action=%s", isDMYTType == 0 ? "querySPDeviceKeyParameterDayTaday":(isDMYTType == 1 ? "querySPDeviceKeyParameterCurrentMonth":isDMYTType == 2 ? "querySPDeviceKeyParameterCurrentYear" : (isDMYTType == 3 ? "querySPDeviceKeyParameterTotal" : "")));
        if(isDMYTType != 3) {
            url = url + Misc.printf2Str("&date=%s", dataLocalDate);
        }
        url = url + Misc.printf2Str("&mark=%s&pn=%s&sn=%s&devcode=%s&devaddr=%s", mark, devPn, devSn, devCode, devAddr);
        url = VertifyUtils.getHttpUrl(this, url);
        L.d(url);
        OkHttpUtils.get().url(url).tag(ChartPvPanelActivity.this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    TodayParameterBean bean = null;
                    try {
                        bean = new Gson().fromJson(response, TodayParameterBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // A parse failure or non-zero err leaves the rows as they were.
                    if (bean != null && bean.err == 0) {
                        List<TodayParameterBean.ParameterBean> dat = bean.dat;
                        if (dat == null || dat.size() <= 0) {
                            rlDayECName1.setVisibility(View.GONE);
                            rlDayECName2.setVisibility(View.GONE);
                        } else {
                            //今日数据数量
                            int dataNum = dat.size();
                            switch (dataNum) {
                                case 1:
                                    rlDayECName2.setVisibility(View.GONE);
                                    rlDayECName1.setVisibility(View.VISIBLE);
                                    // The optional key of the first entry picks which label helper
                                    // fills row one; an unmatched key keeps the previous label.
                                    if (dat.get(0).getOptional().equals("energy_today")) {
                                        powerGenerationData();
                                    } else if (dat.get(0).getOptional().equals("energy_today_from_grid")) {
                                        purchasedElectricityData();
                                    } else if (dat.get(0).getOptional().equals("energy_today_to_grid")) {
                                        sellingElectricityData();
                                    } else if (dat.get(0).getOptional().equals("load_energy_today")) {
                                        electricityConsumptionData();
                                    } else if (dat.get(0).getOptional().equals("battery_energy_today_charge")) {
                                        chargingCapacityData();
                                    } else if (dat.get(0).getOptional().equals("battery_energy_today_discharge")) {
                                        dischargeChargeData();
                                    }
                                    // A value that Utils.decimalDeal renders as "0.0" is displayed
                                    // as "0"; any other rendering is shown as returned.
                                    if (Utils.decimalDeal(dat.get(0).getVal()).equals("0.0")) {
                                        tvDayECNum1.setText("0");
                                    } else {
                                        tvDayECNum1.setText(Utils.decimalDeal(dat.get(0).getVal()));
                                    }
                                    L.e("jhgurigkdfbdlg","tvDayECNum1"+tvDayECNum1+dat.get(0).getVal());
                                    break;
                                case 2:
                                    rlDayECName1.setVisibility(View.VISIBLE);
                                    rlDayECName2.setVisibility(View.VISIBLE);
                                    if (dat.get(0).getOptional().equals("energy_today")) {
                                        powerGenerationData();
                                    } else if (dat.get(0).getOptional().equals("energy_today_from_grid")) {
                                        purchasedElectricityData();
                                    } else if (dat.get(0).getOptional().equals("energy_today_to_grid")) {
                                        sellingElectricityData();
                                    } else if (dat.get(0).getOptional().equals("load_energy_today")) {
                                        electricityConsumptionData();
                                    } else if (dat.get(0).getOptional().equals("battery_energy_today_charge")) {
                                        chargingCapacityData();
                                    } else if (dat.get(0).getOptional().equals("battery_energy_today_discharge")) {
                                        dischargeChargeData();
                                    }
                                    if (Utils.decimalDeal(dat.get(0).getVal()).equals("0.0")) {
                                        tvDayECNum1.setText("0");
                                    } else {
                                        tvDayECNum1.setText(Utils.decimalDeal(dat.get(0).getVal()));
                                    }
                                    L.e("jhgurigkdfbdlg","tvDayECNum1"+tvDayECNum1+dat.get(0).getVal());

                                    // Same key-to-label mapping as the helpers below, written
                                    // inline because it targets the second row.
                                    if (dat.get(1).getOptional().equals("energy_today")) {
                                        if (isDMYTType == 0) {
                                            tvDayECName2.setText(R.string.daily_power_generation);
                                        } else if (isDMYTType == 1) {
                                            tvDayECName2.setText(R.string.month_power_generation);
                                        } else if (isDMYTType == 2) {
                                            tvDayECName2.setText(R.string.year_power_generation);
                                        } else if (isDMYTType == 3) {
                                            tvDayECName2.setText(R.string.all_power_generation);
                                        }
                                    } else if (dat.get(1).getOptional().equals("energy_today_from_grid")) {
                                        if (isDMYTType == 0) {
                                            tvDayECName2.setText(R.string.daily_purchased_electricity);
                                        } else if (isDMYTType == 1) {
                                            tvDayECName2.setText(R.string.month_purchased_electricity);
                                        } else if (isDMYTType == 2) {
                                            tvDayECName2.setText(R.string.year_purchased_electricity);
                                        } else if (isDMYTType == 3) {
                                            tvDayECName2.setText(R.string.all_purchased_electricity);
                                        }
                                    } else if (dat.get(1).getOptional().equals("energy_today_to_grid")) {
                                        if (isDMYTType == 0) {
                                            tvDayECName2.setText(R.string.daily_electricity_sales);
                                        } else if (isDMYTType == 1) {
                                            tvDayECName2.setText(R.string.month_electricity_sales);
                                        } else if (isDMYTType == 2) {
                                            tvDayECName2.setText(R.string.year_electricity_sales);
                                        } else if (isDMYTType == 3) {
                                            tvDayECName2.setText(R.string.all_electricity_sales);
                                        }
                                    } else if (dat.get(1).getOptional().equals("load_energy_today")) {
                                        if (isDMYTType == 0) {
                                            tvDayECName2.setText(R.string.daily_electricity_consumption);
                                        } else if (isDMYTType == 1) {
                                            tvDayECName2.setText(R.string.month_electricity_consumption);
                                        } else if (isDMYTType == 2) {
                                            tvDayECName2.setText(R.string.year_electricity_consumption);
                                        } else if (isDMYTType == 3) {
                                            tvDayECName2.setText(R.string.all_electricity_consumption);
                                        }
                                    } else if (dat.get(1).getOptional().equals("battery_energy_today_charge")) {
                                        if (isDMYTType == 0) {
                                            tvDayECName2.setText(R.string.daily_charge);
                                        } else if (isDMYTType == 1) {
                                            tvDayECName2.setText(R.string.month_charge);
                                        } else if (isDMYTType == 2) {
                                            tvDayECName2.setText(R.string.year_charge);
                                        } else if (isDMYTType == 3) {
                                            tvDayECName2.setText(R.string.all_charge);
                                        }
                                    } else if (dat.get(1).getOptional().equals("battery_energy_today_discharge")) {
                                        if (isDMYTType == 0) {
                                            tvDayECName2.setText(R.string.daily_discharge);
                                        } else if (isDMYTType == 1) {
                                            tvDayECName2.setText(R.string.month_discharge);
                                        } else if (isDMYTType == 2) {
                                            tvDayECName2.setText(R.string.year_discharge);
                                        } else if (isDMYTType == 3) {
                                            tvDayECName2.setText(R.string.all_discharge);
                                        }
                                    }
                                    if (Utils.decimalDeal(dat.get(1).getVal()).equals("0.0")) {
                                        tvDayECNum2.setText("0");
                                    } else {
                                        tvDayECNum2.setText(Utils.decimalDeal(dat.get(1).getVal()));
                                    }
                                    L.e("jhgurigkdfbdlg","tvDayECNum2"+tvDayECNum2+dat.get(1).getVal());
                                    break;
                            }
                        }
                    }
                }
            }

            // Network failure leaves the summary rows unchanged.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    /**
     * 发电量
     */
    public void powerGenerationData() {
        if (isDMYTType == 0) {
            tvDayECName1.setText(R.string.daily_power_generation);
        } else if (isDMYTType == 1) {
            tvDayECName1.setText(R.string.month_power_generation);
        } else if (isDMYTType == 2) {
            tvDayECName1.setText(R.string.year_power_generation);
        } else if (isDMYTType == 3) {
            tvDayECName1.setText(R.string.all_power_generation);
        }
    }

    /**
     * 购电量
     */
    public void purchasedElectricityData() {
        if (isDMYTType == 0) {
            tvDayECName1.setText(R.string.daily_purchased_electricity);
        } else if (isDMYTType == 1) {
            tvDayECName1.setText(R.string.month_purchased_electricity);
        } else if (isDMYTType == 2) {
            tvDayECName1.setText(R.string.year_purchased_electricity);
        } else if (isDMYTType == 3) {
            tvDayECName1.setText(R.string.all_purchased_electricity);
        }
    }

    /**
     * 售电量
     */
    public void sellingElectricityData() {
        if (isDMYTType == 0) {
            tvDayECName1.setText(R.string.daily_electricity_sales);
        } else if (isDMYTType == 1) {
            tvDayECName1.setText(R.string.month_electricity_sales);
        } else if (isDMYTType == 2) {
            tvDayECName1.setText(R.string.year_electricity_sales);
        } else if (isDMYTType == 3) {
            tvDayECName1.setText(R.string.all_electricity_sales);
        }
    }

    /**
     * 耗电量
     */
    public void electricityConsumptionData() {
        if (isDMYTType == 0) {
            tvDayECName1.setText(R.string.daily_electricity_consumption);
        } else if (isDMYTType == 1) {
            tvDayECName1.setText(R.string.month_electricity_consumption);
        } else if (isDMYTType == 2) {
            tvDayECName1.setText(R.string.year_electricity_consumption);
        } else if (isDMYTType == 3) {
            tvDayECName1.setText(R.string.all_electricity_consumption);
        }
    }

    /**
     * 放电量
     */
    public void dischargeChargeData() {
        if (isDMYTType == 0) {
            tvDayECName1.setText(R.string.daily_discharge);
        } else if (isDMYTType == 1) {
            tvDayECName1.setText(R.string.month_discharge);
        } else if (isDMYTType == 2) {
            tvDayECName1.setText(R.string.year_discharge);
        } else if (isDMYTType == 3) {
            tvDayECName1.setText(R.string.all_discharge);
        }
    }

    /**
     * 充电量
     */
    public void chargingCapacityData() {
        if (isDMYTType == 0) {
            tvDayECName1.setText(R.string.daily_charge);
        } else if (isDMYTType == 1) {
            tvDayECName1.setText(R.string.month_charge);
        } else if (isDMYTType == 2) {
            tvDayECName1.setText(R.string.year_charge);
        } else if (isDMYTType == 3) {
            tvDayECName1.setText(R.string.all_charge);
        }
    }

    /**
     * 查询当前类型的设备参数列表
     **/
    private void queryDevPerParamList() {
//        mMark  pv_  bt_   gd_  bc_
        String url = Misc.printf2Str("&action=queryProtocolGroup&mark=%s&pn=%s&sn=%s&devcode=%s&devaddr=%s", mMark, devPn, devSn, devCode, devAddr);
        url = VertifyUtils.getHttpUrl(this, url);
        L.d(url);
        OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    DataDetail bean;
                    try {
                        bean = new Gson().fromJson(response, DataDetail.class);
                    } catch (JsonSyntaxException e) {
                        bean = null;
                        e.printStackTrace();
                    }
                    if (bean != null && bean.err == 0) {
                        DataDetail.DatBean dat = bean.dat;
                        if (dat != null) {

                            dataList.clear();
                            dataList.addAll(dat.getPar());
                            // Sorting into a new list and refilling dataList keeps the adapter's
                            // list instance, which notifyDataSetChanged then redraws.
                            List<DataDetail.DatBean.ParDataBean> sortedList = dataList.stream().sorted(Comparator.comparing(DataDetail.DatBean.ParDataBean::getName)).collect(Collectors.toList());
                            dataList.clear();
                            dataList.addAll(sortedList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    /**
     * Fetches the key parameters this device code supports; they decide whether the period tabs
     * appear and feed getPerOtherParam. An error or empty response fills the day chart with zeros,
     * and onAfter re-runs switchQueryAction whether the request succeeded or not.
     */
    private void queryMonthYearTotalPerParamList() {//查询设备支持的关键参数
        String query = Misc.printf2Str("&action=querySPKeyParameters&devcode=%s", devCode);
        String url = VertifyUtils.getHttpUrl(mContext, query);
        L.d(url);
        OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                appendNoData();
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    DeviceKeyParamBean bean = null;
                    try {
                        bean = new Gson().fromJson(response, DeviceKeyParamBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (bean != null && bean.err == ERR_NONT) {
                        DeviceKeyParamBean.DatBean dat = bean.dat;
                        if (dat != null) {

                            //电量参数都没有的话就隐藏所有的日月年切换
                            try {
                                // If none of the twelve TODAY/TOTAL energy keys is present, there
                                // is nothing for month, year or total to show, so the tabs become
                                // invisible and the date bar is removed; any one key restores them
                                // all.
                                if (!dat.keys.contains("ENERGY_TODAY") && !dat.keys.contains("ENERGY_TOTAL") && !dat.keys.contains("ENERGY_TODAY_FROM_GRID")  && !dat.keys.contains("ENERGY_TOTAL_FROM_GRID")
                                        && !dat.keys.contains("ENERGY_TODAY_TO_GRID")  && !dat.keys.contains("ENERGY_TOTAL_TO_GRID") && !dat.keys.contains("BATTERY_ENERGY_TODAY_CHARGE") && !dat.keys.contains("BATTERY_ENERGY_TOTAL_CHARGE")
                                        && !dat.keys.contains("BATTERY_ENERGY_TODAY_DISCHARGE")  && !dat.keys.contains("BATTERY_ENERGY_TOTAL_DISCHARGE") && !dat.keys.contains("LOAD_ENERGY_TODAY")  && !dat.keys.contains("LOAD_ENERGY_TOTAL")) {
                                    llDataDay.setVisibility(View.INVISIBLE);
                                    llDataMonth.setVisibility(View.INVISIBLE);
                                    llDataYear.setVisibility(View.INVISIBLE);
                                    llDataTotal.setVisibility(View.INVISIBLE);
                                    dateBar.setVisibility(View.GONE);
                                } else {
                                    llDataMonth.setVisibility(View.VISIBLE);
                                    llDataYear.setVisibility(View.VISIBLE);
                                    llDataTotal.setVisibility(View.VISIBLE);
                                    llDataDay.setVisibility(View.VISIBLE);
                                    dateBar.setVisibility(View.VISIBLE);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }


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
                    switchQueryAction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Splits the supported keys into power keys (containing "_POWER") and the rest, then matches
     * each group against parallel key and description arrays from resources. A match keeps the
     * array's order, its description and a colour index. The desc arrays must be at least as long
     * as the key arrays, or the outer catch stops the method midway.
     */
    private void getPerOtherParam(List<String> list) {
        if (mContext == null) return;
        String[] parStringKeys = mContext.getResources().getStringArray(R.array.dev_per_param_today);
        List<String> parKeys = Arrays.asList(parStringKeys);
        String[] parDescStrings = mContext.getResources().getStringArray(R.array.dev_per_param_today_desc);//上面集合的描述项
        List<String> perDescs = Arrays.asList(parDescStrings);
        String[] parStringKeys2 = mContext.getResources().getStringArray(R.array.dev_per_param_daily);
        List<String> parKeys2 = Arrays.asList(parStringKeys2);
        String[] parDescStrings2 = mContext.getResources().getStringArray(R.array.dev_per_param_daily_desc);//上面集合的描述项
        List<String> perDescs2 = Arrays.asList(parDescStrings2);
        List<String> otherKeys = new ArrayList<>();//非功率项
        List<String> powerKeys = new ArrayList<>();//功率项
        try {
            for (int i = 0, size1 = list.size(); i < size1; i++) {
                String key = list.get(i);
                if (!key.contains("_POWER")) {
                    otherKeys.add(key);
                } else {
                    powerKeys.add(key);
                }
            }
            if (originalParams != null) {
                originalParams.clear();
            }
            for (int i = 0, size2 = parKeys2.size(), size1 = powerKeys.size(); i < size2; i++) {
                int colorId = i;
                // Colour indexes repeat after position 4: position 5 gets colour 2, 6 gets 3 and 7
                // gets 4, while 0..4 keep their own index.
                if (i > 4) {//下标大于4的项颜色序号前移3位
                    colorId = i - 3;
                }
                // Keys are compared for every array entry, so a key listed twice in the response
                // produces two entries.
                for (int j = 0; j < size1; j++) {
                    if (parKeys2.get(i).equals(powerKeys.get(j))) {
                        OtherDevParam perParam = new OtherDevParam();
                        perParam.desc = perDescs2.get(i);
                        perParam.optional = powerKeys.get(j);
                        perParam.colorId = colorId;
                        perParam.position = i;
                        dayParams.add(perParam);
                    }
                }
            }
            for (int i = 0, size2 = parKeys.size(), size1 = otherKeys.size(); i < size2; i++) {
                String key = parKeys.get(i);
                for (int j = 0; j < size1; j++) {
                    if (key.equals(otherKeys.get(j))) {
                        OtherDevParam perParam = new OtherDevParam();
                        perParam.optional = key;
                        perParam.desc = perDescs.get(i);
                        perParam.colorId = i;
                        originalParams.add(perParam);
                    }
                }
            }
            if (monthParams != null) {
                monthParams.clear();
            }
            if (yearAndTotalParams != null) {
                yearAndTotalParams.clear();
            }
            if (originalParams != null) {
                for (int i = 0, size = originalParams.size(); i < size; i++) {
                    OtherDevParam bean = originalParams.get(i);
                    // _TODAY is tested first, so a key containing both markers goes to
                    // monthParams; keys with neither are dropped from both lists.
                    if (bean.optional.contains("_TODAY")) {
                        if (monthParams != null) {
                            monthParams.add(bean);
                        }
                    } else {
                        if (bean.optional.contains("_TOTAL")) {
                            if (yearAndTotalParams != null) {
                                yearAndTotalParams.add(bean);
                            }
                        }
                    }
                }
            }
            //处理默认选中的项数据列表
            if (monthParams != null && monthParams.size() > 0) {
                monthParams.get(0).visable = true;
            }
            if (otherIndexList != null && otherIndexList.size() == 0) {
                if (yearAndTotalParams != null && yearAndTotalParams.size() > 0) {
                    otherIndexList.add(String.valueOf(0));
                    yearAndTotalParams.get(0).visable = true;
                    this.mAdapter.notifyDataSetChanged();
                }
            }
            if (dayIndexList != null && dayIndexList.size() == 0) {
                if (dayParams != null && dayParams.size() > 0) {
                    dayIndexList.add(String.valueOf(0));
                    dayParams.get(0).visable = true;
                    this.mAdapter.notifyDataSetChanged();
                }
            }

            if (isAddSoc) {
                appendCustomParam();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 追加自定义参数
     * 1、电池电量
     * 2、电网总功率
     */
    private void appendCustomParam() {
        OtherDevParam socParam = new OtherDevParam();
        socParam.desc = getStringRes(R.string.chart_param_soc);
        socParam.optional = "bt_battery_capacity";
        socParam.isSoc = true;
        try {
            dayParams.add(socParam);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OtherDevParam limiter = new OtherDevParam();
        limiter.desc = getStringRes(R.string.chart_param_nbdy_limter);
        limiter.optional = "gd_grid_total_power";
        limiter.isParamLimter = true;
        try {
            dayParams.add(limiter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * index is the period (1 month, 2 year, 3 total) and becomes the series position. The date
     * sent is localDate in the period's format (yyyy-MM for month, yyyy for year); total sends
     * none. Day is never routed here, which is why its action is empty.
     */
    private void queryOtherChartData(int index) {
        String perDate = "";
        String action = Misc.printf2Str("&action=%s", isDMYTType == 1 ? "querySPDeviceKeyParameterMonthPerDay" : (isDMYTType == 2 ? "querySPDeviceKeyParameterYearPerMonth" : (isDMYTType == 3 ? "querySPDeviceKeyParameterTotalPerYear" : "")));
        String url = action;
        if (isDMYTType != 3) {
            perDate = Misc.printf2Str("&date=%s", localDate);
            url = url + perDate;
        }
        url = url + Misc.printf2Str("&parameter=%s&pn=%s&sn=%s&devcode=%s&devaddr=%s", param, devPn, devSn, devCode, devAddr);
        url = VertifyUtils.getHttpUrl(this, url);
        L.d(url);

        OkHttpUtils.get().url(url).build().execute(new ServerJsonGenericsCallback<DeviceSPKeyParamBean>() {
            @Override
            public void onServerRspSuccess(DeviceSPKeyParamBean bean, int id) {
                if (bean != null) {
                    List<Option> option = bean.option;

                    // Each returned gts is reformatted for the x axis: in year view a yyyy-MM
                    // value becomes its MM part, in month view a yyyy-MM-dd value becomes its dd
                    // part, and total keeps the raw value.
                    String disDateFormat;//显示数据格式类型
                    String reqDateFormat;//返回数据格式类型
                    if (isDMYTType == 2) {
                        disDateFormat = "MM";
                        reqDateFormat = "yyyy-MM";
                    } else {
                        disDateFormat = "dd";
                        reqDateFormat = "yyyy-MM-dd";
                    }
                    List<Kv> kvList = new ArrayList<>();
                    for (int i = 0, size = option.size(); i < size; i++) {
                        Option bean1 = option.get(i);
                        Kv kv = new Kv();
                        if (isDMYTType == 3) {
                            kv.key = bean1.gts;
                        } else {
                            kv.key = DateUtils.getFormatDate(bean1.gts, reqDateFormat, disDateFormat);
                        }
                        kv.val = Utils.decimalDeal(bean1.val, 2);
                        kvList.add(kv);
                        // The maximum is recomputed over the growing list after each point; after
                        // the last point isShowYAxis is true only when every value is negative.
                        // Values -2.00 and -0.50 give max -0.5, so true; -1.00 and 3.00 give
                        // false. An empty option list leaves the flag as it was.
                        Double max = null;
                        for (Kv k : kvList) {
                            Double db = Double.valueOf(k.val);
                            if (max != null && (max > db)) {

                            } else {
                                max = db;
                            }
                        }
                        if (max != null && max < 0) {
                            isShowYAxis = true;
                        } else {
                            isShowYAxis = false;
                        }

                    }
                    // Total view pads the series to at least six years before it is charted.
                    if (isDMYTType == 3) {
                        appendYearData(kvList);
                    }
                    // Appends without clearing; queryDataWithDateSwitch has already emptied
                    // otherMoreList through clearChart(1).
                    otherMoreList.add(createBarChartData(index, kvList));
                    notifyBarChart();

                } else {
                    // A missing body or a server exception draws a zero-valued axis for the period
                    // instead of an empty chart.
                    otherMoreList.clear();
                    otherMoreList.add(createBarChartData(index, appendBarChartData(isDMYTType)));
                    notifyBarChart();
                }
            }

            @Override
            public void onServerRspException(Rsp error, int id) {

                otherMoreList.clear();
                otherMoreList.add(createBarChartData(index, appendBarChartData(isDMYTType)));
                notifyBarChart();
                L.desc(error);
            }

            // Shows the progress dialog for the request and, when isBarClear is set, blanks the
            // period chart first; onAfter hides the dialog and resets the flag.
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                Utils.showDialog(baseDialog);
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
                e.printStackTrace();
            }
        });
    }

    /**
     * 根据当前日期类型查询日数据或月、年、总数据
     */
    private void queryDataWithDateSwitch() {
        if (isDMYTType == 0) {//当日数据
            clearChart(0);//清空日

            //图标显示
            if (isShowYAxis) {
                bottomLineChart.setVisibility(View.VISIBLE);
                bottomLineChartZero.setVisibility(View.GONE);
            } else {
                bottomLineChart.setVisibility(View.GONE);
                bottomLineChartZero.setVisibility(View.VISIBLE);
            }
            mLineChartCurve.setVisibility(View.GONE);
            mLineChartCurveZero.setVisibility(View.GONE);
            queryDailyPower(isDMYTType);
        } else {//月、年、总数据
            clearChart(1);
            bottomLineChart.setVisibility(View.GONE);
            bottomLineChartZero.setVisibility(View.GONE);
            if (isShowYAxis) {
                mLineChartCurve.setVisibility(View.VISIBLE);
                mLineChartCurveZero.setVisibility(View.GONE);
            } else {
                mLineChartCurve.setVisibility(View.GONE);
                mLineChartCurveZero.setVisibility(View.VISIBLE);
            }
            L.d("切换查询 月、年、总  index：" + isDMYTType);
            queryOtherChartData(isDMYTType);
        }
    }

    /**
     * 当日数据请求
     */
    private void queryDailyPower(int index) {
        setMAxisUnit(yChartUnit, UNIT_POWER_KW);
        String url = null;
        String date;
        try {
            url = URLEncoder.encode(devSn, "UTF-8");
            date = URLEncoder.encode(localDate, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            date = "";
        }
        url = Misc.printf2Str("&action=querySPDeviceKeyParameterOneDay&pn=%s&devcode=%s&devaddr=%s&sn=%s&parameter=%s&date=%s", devPn, devCode, devAddr, url, param, date);

        String url_ = VertifyUtils.getHttpUrl(this, url);
        L.d(url_);
        OkHttpUtils.get().url(url_).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Results that arrive after the user left day view are dropped so they do not
                // overwrite the period chart.
                if (isDMYTType != 0) {
                    return;
                }
                appendNoData();
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDMYTType != 0) {
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    DailyPowerBean bean = null;
                    try {
                        bean = new Gson().fromJson(response, DailyPowerBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // err 0 appends one series, whose kv list may be empty or null when dat is
                    // missing; any other err clears the day series. Both branches redraw.
                    if (bean != null) {
                        if (bean.err == 0) {
                            DailyPowerBean.DatBean dat = bean.dat;
                            MoreLineBean moreLineBean = new MoreLineBean();
                            if (dat != null) {
                                List<DailyPowerBean.DatBean.DetailBean> detail = dat.detail;
                                List<Kv> list = new ArrayList<>();
                                if (detail != null) {
                                    for (int j = 0, size2 = detail.size(); j < size2; j++) {
                                        DailyPowerBean.DatBean.DetailBean detailBean = detail.get(j);
                                        Kv kv = new Kv();
                                        kv.key = ChartUtils.getXChartTime(detailBean.ts);
                                        kv.val = Utils.decimalDeal(detailBean.val, 2);
                                        list.add(kv);
                                    }
                                    // Minimum is taken by string order of the formatted values,
                                    // not numeric order. An empty detail list gives an empty
                                    // string.
                                    String minVal = list.stream().min(Comparator.comparing(Kv::getVal)).map(Kv::getVal).orElse("");//java8 流式计算
                                    // Example: values "0.00" and "3.20" give min "0.00", so the
                                    // flag is true; "-1.00" and "0.00" give min "-1.00", since "-"
                                    // sorts before "0", so it is false.
                                    if (StringUtil.isNotBlank(minVal) && minVal.equals("0.00")) {
                                        isShowYAxis = true;
                                    } else {
                                        isShowYAxis = false;
                                    }
                                }
                                moreLineBean.kv = list;
                                moreLineBean.position = index;
                            }
                            dailyMoreList.add(moreLineBean);
                        } else {
                            dailyMoreList.clear();
                        }
                        notifyLineChart();
                    }
                } else {
                    // An empty body draws the zero-filled 24-hour axis.
                    appendNoData();
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                Utils.showDialog(baseDialog);
                if (isBarClear) {
                    dailyMoreList.clear();
                    notifyLineChart();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                Utils.dismissDialog(baseDialog);
                isBarClear = false;
                // Redraws again after every day request ends, including after a failure, but only
                // while day view is still active.
                if (isDMYTType == 0) {
                    notifyLineChart();
                }
            }
        });
    }

    /**
     * 总数据按年份排序，不足6年时在前面补0
     */
    private static void appendYearData(List<Kv> kvList) {
        if (kvList == null || kvList.isEmpty()) {
            return;
        }
        Collections.sort(kvList, (o1, o2) -> {
            try {
                if (Integer.parseInt(o1.key) > Integer.parseInt(o2.key)) {
                    return 1;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return -1;
        });

        List<Kv> kvList_ = new ArrayList<>();
        DateUtils.DateFormat("yyyy", Calendar.getInstance().getTime());
        if (kvList.size() - 6 < 0) {//少于6年，剩余的不足年份数据补0 从头部插入
            for (int i = 6 - kvList.size(); i > 0; i--) {
                Kv kv = new Kv();
                kv.key = String.valueOf(Integer.parseInt(kvList.get(0).key) - i);
                kv.val = Utils.decimalDeal(String.valueOf(0.0f), 2);
                kvList_.add(kv);
            }
            kvList.addAll(0, kvList_);
        }
    }

    /**
     * 无数据情况下也会显示的x轴固定显示数据
     */
    private void appendNoData() {
        if (dailyMoreList != null) {
            dailyMoreList.clear();
        }
        MoreLineBean bean = new MoreLineBean();
        List<String> dailyHours = DateUtils.getDailyHours();
        List<Kv> list = new ArrayList<>();
        for (int i = 0, size2 = dailyHours.size(); i < size2; i++) {
            Kv kv = new Kv();
            kv.key = dailyHours.get(i);
            kv.val = Utils.decimalDeal(String.valueOf(0), 2);
            list.add(kv);
        }
        bean.kv = list;
        dailyMoreList.add(bean);
        notifyLineChart();
    }

    /**
     * 移除当日数据
     */
    private void removeDailyData(int index) {
        for (int i = 0, size = dailyMoreList.size(); i < size; i++) {
            MoreLineBean bean = dailyMoreList.get(i);
            int position = bean.position;
            if (index == position) {
                dailyMoreList.remove(i);
                break;
            }
        }
    }

    /**
     * 创建图表数据
     */
    private MoreLineBean createBarChartData(int index, List<Kv> list) {
        MoreLineBean bean = new MoreLineBean();
        bean.position = index;
        bean.kv = list;
        return bean;
    }

    /**
     * 生成X轴固定且值为0的数据
     *
     * @param index 请求类型 1 月 2 年 3 总
     */
    private static List<Kv> appendBarChartData(int index) {
        List<String> namesTypeList = null;
        List<Kv> kvList = new ArrayList<>();
        int i = index;
        switch (i) {
            case 1://月数据X轴类型
                namesTypeList = DateUtils.getDayList();
                break;
            case 2://年数据X轴类型
                namesTypeList = DateUtils.getMonthList();
                break;
            case 3://总数据X轴类型
                namesTypeList = DateUtils.getYearList();
                break;
        }
        if (namesTypeList != null) {
            for (int j = 0, size = namesTypeList.size(); j < size; j++) {
                kvList.add(new Kv(namesTypeList.get(j), Utils.decimalDeal(String.valueOf(0.0f), 2)));
            }
        }
        return kvList;
    }

    /**
     * 按当前日期类型重置日期并重新查询
     */
    private void switchQueryAction() throws Exception {
        if (dateTypeTemp != null) {
            localDate = DateUtils.DateFormat(dateTypeTemp, new Date());
            tvDateView.setText(localDate);
        } else {
            tvDateView.setText("");
        }
        if (DataSelectionDateType != null) {
            dataLocalDate = DateUtils.DateFormat(DataSelectionDateType, new Date());
        }
        if (isDMYTType == 0) {
            setMAxisUnit(yChartUnit, UNIT_POWER_KW);
        } else {
            setMAxisUnit(yChartUnit, UNIT_POWER_KWH);
        }
        queryDataWithDateSwitch();
    }

    /**
     * 当日数据更新UI
     */
    private void notifyLineChart() {
        try {
            mLineChartCurve.setVisibility(View.GONE);
            mLineChartCurveZero.setVisibility(View.GONE);
            if (isShowYAxis) {
                bottomLineChart.setVisibility(View.GONE);
                bottomLineChartZero.setVisibility(View.VISIBLE);

                bottomLineChartZero.initViewZero(dailyMoreList,"","kW");
                XYOneMarkerView chartMarkerView = new XYOneMarkerView(this, new MyValueFormatter());
                chartMarkerView.setChartView(bottomLineChartZero);
                bottomLineChartZero.setMarker(chartMarkerView);
            } else {
                bottomLineChart.setVisibility(View.VISIBLE);
                bottomLineChartZero.setVisibility(View.GONE);
                bottomLineChart.initView(dailyMoreList,"","kW");
                XYOneMarkerView chartMarkerView = new XYOneMarkerView(this, new MyValueFormatter());
                chartMarkerView.setChartView(bottomLineChart);
                bottomLineChart.setMarker(chartMarkerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 月、年、总数据更新UI
     */
    private void notifyBarChart() {
        try {
            bottomLineChart.setVisibility(View.GONE);
            bottomLineChartZero.setVisibility(View.GONE);
            if (isShowYAxis) {
                mLineChartCurve.setVisibility(View.GONE);
                mLineChartCurveZero.setVisibility(View.VISIBLE);

                XYOneMarkerView chartMarkerView = new XYOneMarkerView(this, new MyValueFormatter());
                chartMarkerView.setChartView(mLineChartCurveZero);
                mLineChartCurveZero.setMarker(chartMarkerView);
            } else {
                mLineChartCurve.setVisibility(View.VISIBLE);
                mLineChartCurveZero.setVisibility(View.GONE);
                XYOneMarkerView chartMarkerView = new XYOneMarkerView(this, new MyValueFormatter());
                chartMarkerView.setChartView(mLineChartCurve);
                mLineChartCurve.setMarker(chartMarkerView);
            }
            if (isDMYTType != 0) {
                mLineChartCurve.initView(otherMoreList, "", "kWh");
                mLineChartCurveZero.initView(otherMoreList, "", "kWh");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 empties and redraws the day chart, 1 the period chart; any other value does nothing.
     */
    private void clearChart(int index) {
        if (index == 0) {
            if (dailyMoreList != null) {
                dailyMoreList.clear();
            }
            notifyLineChart();
        } else if (index == 1) {
            if (otherMoreList != null) {
                otherMoreList.clear();
            }
            notifyBarChart();
        }
    }

    /**
     * 设置坐标轴单位
     *
     * @param textView 单位控件
     * @param unit     单位，为null时隐藏
     */
    private void setMAxisUnit(TextView textView, String unit) {
        if (textView != null) {
            if (unit == null) {
                textView.setText("");
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(unit);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 日历
     */
    private Dialog dateDialog;

    /**
     * mList supplies the first three values for the initial selection. After a pick the selected
     * parts are zero-padded into a string, e.g. {Y, 3, 7} becomes "Y-03-07" in day view, and month
     * view uses only the first two. localDate is reformatted by Utils.dateSelection, dataLocalDate
     * always gets yyyy-MM-dd, and the chart and summary are queried without going through
     * switchQueryAction, so the picked date is kept.
     */
    private void showDateDialog(List<Integer> mList) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(mContext);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] ints) {
                Date date;
                String dateString;
                String formatType;
                switch (isDMYTType) {
                    case 1:
                        dateString = ints[0] + "-" + (ints[1] > 9 ? ints[1] : "0" + ints[1]);
                        formatType = "yyyy-MM";
                        break;
                    case 2:
                        dateString = ints[0] + "";
                        formatType = "yyyy";
                        break;
                    default:
                        dateString = ints[0] + "-" + (ints[1] > 9 ? ints[1] : "0" + ints[1]) + "-" + (ints[2] > 9 ? ints[2] : "0" + ints[2]);
                        formatType = "yyyy-MM-dd";
                }
                try {
                    date = DateUtils.stringToDate(dateString, formatType);
                    localDate = Utils.dateSelection(formatType,  date);
                    dataLocalDate = DateUtils.DateFormat("yyyy-MM-dd", date);
                    tvDateView.setText(localDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try {
                    queryDataWithDateSwitch();
                    queryTodayParameter(mMark);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        // Month view hides the day column; year view hides day and month; day and total show all
        // three.
        switch (isDMYTType) {
            case 1:
                builder.setDayGONE(View.GONE);
                break;
            case 2:
                builder.setDayGONE(View.GONE);
                builder.setMonthGONE(View.GONE);
                break;
        }

        // Selections are passed as the value minus one, and the maximum year, month and day come
        // from today's date.
        builder.setSelectYear(mList.get(0) - 1);
        builder.setSelectMonth(mList.get(1) - 1);
        builder.setSelectDay(mList.get(2) - 1);
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth((Integer) DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay((Integer) DateUtil.getDateForString(DateUtil.getToday()).get(2));
        dateDialog = builder.create();
        dateDialog.show();
    }

    /**
     * 日视图下的电力类型选中状态
     */
    private void setDianTypeDaySelectView(int position) {
        initDianTypeView();
        switch (position) {
            case 0:
                param = "LOAD_ACTIVE_POWER";
                ivDengPaoLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                param = "PV_OUTPUT_POWER";
                ivTaiYangLine.setVisibility(View.VISIBLE);
                break;
            case 2://电池
                param = "BATTERY_ACTIVE_POWER";
                ivDianChiLine.setVisibility(View.VISIBLE);
                break;
            case 3://电网
                param = "GRID_ACTIVE_POWER";
                ivDianWangLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * mark对应的类型：pv_ 0，bc_ 1，bt_ 2，gd_ 3，sy_ -1
     */
    private int getMarkType(String mark) {
        // gd_ keeps the starting value 3; any mark not listed falls to the default and maps to 0,
        // the same as pv_.
        int type = 3;
        switch (mark) {
            case "bc_":
                type = 1;
                break;
            case "bt_":
                type = 2;
                break;
            case "gd_":
                break;
            case "sy_":
                type = -1;
                break;
            case "pv_":
            default:
                type = 0;
                break;
        }
        return type;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_chart_pv_panel;
    }
}
