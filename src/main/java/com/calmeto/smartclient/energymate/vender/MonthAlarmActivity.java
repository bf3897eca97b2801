/*
 * Shows one month of alarm statistics: a pie chart of cleared against uncleared alarms, a per-day
 * line chart filtered by alarm level, and a top-five ranking list. initData builds the status
 * filter chips from the launching intent or from string arrays, wires both adapters, then fires
 * three GET requests whose query strings go through Misc.printf2Str and VertifyUtils.getVendorUrl,
 * each with devtype 2304. The count request runs twice in a chain: the flag handlers decides
 * whether a reply fills the uncleared or the cleared figures. Tapping a chip parses its desc into
 * level and reloads only the line chart.
 */
package com.calmeto.smartclient.energymate.vender;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.library.helpandfeedback.adapter.QuickAdapter;
import com.calmeto.library.helpandfeedback.adapter.RecyclerViewClickListener;
import com.calmeto.smartclient.energymate.bean.Popbean;
import com.calmeto.smartclient.energymate.custom.chart.MLineChart;
import com.calmeto.smartclient.energymate.custom.chart.MyValueFormatter;
import com.calmeto.smartclient.energymate.custom.chart.PieChart1;
import com.calmeto.smartclient.energymate.custom.chart.XYOneMarkerView;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.DateUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.vender.entity.AlarmBean;
import com.calmeto.smartclient.energymate.vender.entity.MonthAlarmBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 月告警统计
 */
public class MonthAlarmActivity extends BaseActivity {
    @BindView(R.id.title_left_iv)
    ImageView backIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.piechart)
    PieChart1 pieChart;
    @BindView(R.id.unclear_bi)
    TextView unclearBi;
    @BindView(R.id.unclear_sum)
    TextView unclearSum;
    @BindView(R.id.clearbi)
    TextView clearPercentage;
    @BindView(R.id.clearsum)
    TextView clearSum;
    @BindView(R.id.month_alarm_num_txt)
    TextView monthAlarmNumTxt;
    @BindView(R.id.chartlin)
    MLineChart lineChart;
    @BindView(R.id.status_recycler_view)
    RecyclerView statusRecyclerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindString(R.string.alarm_unit)
    public String alarmUnit;

    /**
     * Alarm level sent with the per-day request; stays 0 until a status item's desc parses as an
     * int, and keeps its previous value when parsing fails.
     */
    private int level = 0;
    private Calendar calendar = null;
    /**
     * Starts false so the first count request asks with handle=false; only the first successful
     * reply sets it true, and nothing here resets it.
     */
    private boolean handlers = false;  //是否查询已处理数量
    /**
     * Held between the two count replies so the second one can build totals and percentages.
     */
    private int unclear = 0; //未解除数量
    private int clear = 0; //解除数量
    /**
     * Green then orange; passed to the pie chart only in the non-success branch of the count
     * reply.
     */
    List<String> colorList; //饼状图颜色

    private QuickAdapter monthAlarmAdapter;
    private AlarmStatusAdapter statusAdapter;
    private List<String> pids = new ArrayList<>();
    /**
     * Day labels and values for the line chart, kept index-aligned; both are cleared at the start
     * of each reply so a level change replaces the series rather than appending.
     */
    private List<String> xList = new ArrayList<>();

    private List<Float> yList = new ArrayList<>();
    /**
     * Backs monthAlarmAdapter; filled either with the ranking from the server or with five
     * placeholder rows.
     */
    private List<AlarmBean> alarmList = new ArrayList<>();
    /**
     * Shared by statusAdapter and the chip click listener, so a click position indexes straight
     * into this list.
     */
    private List<Popbean> alarmStatusList = new ArrayList<>();


    @Override
    protected int initLayout() {
        return R.layout.activity_month_alarm;
    }

    /**
     * Adapters must exist before setAdapter, and the listener is attached before the first chip is
     * preselected. Selecting that chip already calls queryPlantByLevel, so when the list is
     * non-empty the per-day request is issued twice with the same level.
     */
    @Override
    protected void initData() {
        //获取日历实例
        calendar = Calendar.getInstance();
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.local_month_alarm);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        Intent intent = getIntent();
        if (intent != null) {
            // The first entry is dropped, the same way initStatusData drops the first array entry;
            // a missing or empty list falls back to the string arrays.
            List<Popbean> alamStatus = intent.getParcelableArrayListExtra("EXTRA_ALARM_STATUS_PARAM");
            if (alamStatus != null && alamStatus.size() > 0) {
                alamStatus.remove(0); //去除第一项
                alarmStatusList.addAll(alamStatus);
            } else {
                initStatusData();
            }
        } else {
            initStatusData();
        }

        initAdapter();
        colorList = new ArrayList<>();
        colorList.add("#3EC340");
        colorList.add("#F19149");

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(monthAlarmAdapter);

        statusRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        statusRecyclerView.setAdapter(statusAdapter);
        initListener();

        // The first chip is marked selected and its desc becomes level before the requests below
        // go out.
        if (alarmStatusList.size() > 0) {
            Popbean item = alarmStatusList.get(0);
            item.setSelect(true);
            statusAdapter.notifyItemChanged(0);
            selectAlarmStatusForQueryList(item);
        }
        queryPlantsWarningCount();
        queryPlantByLevel();
        queryPlantsWarningCountRank();
    }

    private void initListener() {
        // Marks only the tapped item selected, clears the others, redraws the whole chip row, then
        // reloads the line chart for that item's level.
        statusRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener(this, statusRecyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Popbean item = alarmStatusList.get(position);
                for (int i = 0; i < alarmStatusList.size(); i++) {
                    if (i == position) {
                        alarmStatusList.get(i).setSelect(true);
                    } else {
                        alarmStatusList.get(i).setSelect(false);
                    }
                }
                statusAdapter.notifyDataSetChanged();
                selectAlarmStatusForQueryList(item);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    //以所选状态的desc作为告警级别重新查询
    private void selectAlarmStatusForQueryList(Popbean item) {
        // Integer.parseInt also throws NumberFormatException for a null desc; in either case level
        // is unchanged but the reload below still runs.
        try {
            level = Integer.parseInt(item.getDesc());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        queryPlantByLevel();
    }

    private void initStatusData() {
        // Only fills an empty list. Names and descs are paired by index, so vender_alarm_type_desc
        // needs at least as many entries as vender_alarm_type, and remove(0) needs at least one
        // entry.
        if (alarmStatusList.size() <= 0) {
            String[] alarmType = getResources().getStringArray(R.array.vender_alarm_type);
            String[] alarmTypeDesc = getResources().getStringArray(R.array.vender_alarm_type_desc);
            for (int i = 0; i < alarmType.length; i++) {
                Popbean popbean = new Popbean();
                popbean.setName(alarmType[i]);
                popbean.setDesc(alarmTypeDesc[i]);
                alarmStatusList.add(popbean);
            }
            alarmStatusList.remove(0); //去除第一项
        }

    }

    private void initAdapter() {
        statusAdapter = new AlarmStatusAdapter(mContext, alarmStatusList);

        monthAlarmAdapter = new QuickAdapter<AlarmBean>(alarmList) {

            @Override
            public int getLayoutId(int position) {
                return R.layout.month_alarm_item;
            }

            @Override
            public void convert(VH vh, AlarmBean data, int position) {
                int imgRes = -1;
                switch (position) {
                    case 0:
                        imgRes = R.drawable.topone;
                        break;
                    case 1:
                        imgRes = R.drawable.toptwo;
                        break;
                    case 2:
                        imgRes = R.drawable.topthree;
                        break;
                    case 3:
                        imgRes = R.drawable.topfour;
                        break;
                    case 4:
                        imgRes = R.drawable.topfive;
                        break;
                }
                if (data != null) {
                    try {
                        vh.setText(R.id.alarm_name, data.sn);
                        vh.setText(R.id.alarm_pn, data.pn);
                        vh.setText(R.id.alarm_plant, data.usr);
                        vh.setText(R.id.alarm_times, String.valueOf(data.count));
                        vh.setImageResources(R.id.alarm_img, imgRes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };

    }

    @OnClick({R.id.title_left_iv})
    public void onClickListener(View view) {
        int id = view.getId();
        if (id == R.id.title_left_iv) {
            finish();
        }
    }

    /**
     * 告警统计图的 上半部分数据
     * queryPlantsWarningCount
     */
    private void queryPlantsWarningCount() {
        // Offset 0 gives the first and last day of the current month. The dates are URL-encoded
        // because they go into the query string; if encoding fails, the raw strings are sent.
        calendar = Calendar.getInstance();
        String startDate = DateUtils.firstDayOfMonth(calendar, 0);
        String lastDate = DateUtils.lastDayOfMonth(calendar, 0);
        try {
            startDate = URLEncoder.encode(startDate, "UTF-8");
            lastDate = URLEncoder.encode(lastDate, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // handle carries the current handlers flag, which selects uncleared (false) or cleared
        // (true) counts.
        String paramStr = Misc.printf2Str("&action=queryPlantsWarningCount&sdate=%s&edate=%s&handle=%s&devtype=%s",
                startDate, lastDate, handlers, 2304);
        String paramsToken = VertifyUtils.getVendorUrl(mContext, paramStr);
        OkHttpUtils
                .get()
                .url(paramsToken)
                .build()
                .execute(new StringCallback() {
                    // A failed request changes nothing and is not retried; if the first call
                    // fails, the cleared-count call never starts.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only desc ERR_NONE counts as success; a missing dat throws here and
                            // is caught below, leaving the views untouched.
                            if (json.optString("desc").equals("ERR_NONE")) {
                                JSONObject dat = json.optJSONObject("dat");
                                int count = dat.optInt("count");
                                // Worked sequence: first reply count 7 sets uncleared to 7, flips
                                // handlers and requests again; second reply count 3 sets cleared
                                // to 3, total 10, percentages from getPercentage(7, 10) and (3,
                                // 10). The pie gets {clear, unclear} in that order.
                                if (!handlers) {//表示查询的是未处理数量
                                    unclearSum.setText(String.valueOf(count));
                                    unclear = count;
                                    handlers = true;
                                    queryPlantsWarningCount();
                                } else {//表示查询的是 已解除数量
                                    clearSum.setText(String.valueOf((count)));
                                    clear = count;
                                    int totals = unclear + clear;
                                    monthAlarmNumTxt.setText(String.valueOf(totals));
                                    unclearBi.setText(Utils.getPercentage(unclear, totals));
                                    clearPercentage.setText(Utils.getPercentage(clear, totals));
                                    pieChart.initview(new int[]{clear, unclear}, true);
                                }
                            } else {
                                // A non-success reply shows a total of 0, computes both
                                // percentages against 0 and redraws the pie with whatever counts
                                // are currently held.
                                monthAlarmNumTxt.setText(String.valueOf(0));

                                unclearBi.setText(Utils.getPercentage(unclear, 0));
                                clearPercentage.setText(Utils.getPercentage(clear, 0));
                                pieChart.initview(new int[]{clear, unclear}, "", true, colorList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });
    }

    /**
     * 折线图数据
     */
    private void queryPlantByLevel() {
        // The loading dialog is shown before the request and dismissed in onAfter, which runs on
        // success and on error alike.
        String paramStr = Misc.printf2Str("&action=queryPlantsWarningCountMonthPerDay&level=%s&devtype=%s", level, 2304);
        String paramsToken = VertifyUtils.getVendorUrl(mContext, paramStr);
        L.d(paramsToken);
        OkHttpUtils
                .get()
                .url(paramsToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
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
                        xList.clear();
                        yList.clear();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.optString("desc").equals("ERR_NONE")) {
                                JSONObject dat = json.optJSONObject("dat");
                                JSONArray perday = dat.optJSONArray("perday");
                                for (int i = 0; i < perday.length(); i++) {
                                    JSONObject item = perday.optJSONObject(i);
                                    // A val that is not a number throws, leaving the lists partly
                                    // filled; the catch then skips the chart redraw for this
                                    // reply.
                                    float val = Float.parseFloat(item.optString("val"));
                                    String ts = item.optString("ts");
                                    // The timestamp is reduced to its two-digit day of month to
                                    // serve as the x label.
                                    ts = DateUtils.getFormatDate(ts, "yyyy-MM-dd HH:mm:ss", "dd");
                                    xList.add(ts);
                                    yList.add(val);
                                }
                            }
                            // Runs even when desc is not ERR_NONE, so the chart is redrawn with
                            // empty lists; the title shows the current year and month.
                            lineChart.setShowTime(DateUtils.DateFormat("yyyy-MM", new Date()));
                            lineChart.initView(xList, yList, "", alarmUnit, "#F19149", true);
                            // A new marker is built on every reply and bound to this chart so
                            // tapped points show their values.
                            XYOneMarkerView mv = new XYOneMarkerView(mContext, new MyValueFormatter());
                            mv.setChartView(lineChart);
                            lineChart.setMarker(mv);
                            lineChart.setDrawFilled(false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Top5
     */
    private void queryPlantsWarningCountRank() {
        // top=5 matches the five badge drawables used in convert.
        String paramStr = Misc.printf2Str("&action=queryPlantsWarningCountRank&top=5&devtype=%s", 2304);
        String paramsToken = VertifyUtils.getVendorUrl(mContext, paramStr);
        OkHttpUtils
                .get()
                .url(paramsToken)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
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
                        // Gson parses the whole reply into a bean; a malformed reply is logged and
                        // treated as a null bean.
                        MonthAlarmBean bean = null;
                        try {
                            bean = new Gson().fromJson(response, MonthAlarmBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (bean != null) {
                            // err 0 with a dat object means success; a missing dat, any other
                            // err or a null bean fills the list with placeholder rows.
                            if (bean.err == 0 && bean.dat != null) {
                                List<AlarmBean> rankList = bean.dat.rank;
                                if (rankList != null) {
                                    alarmList.addAll(rankList);
                                }
                            } else {
                                initRankData();
                            }
                        } else {
                            initRankData();
                        }
                        // Runs on every branch, so the list shows either the ranking or the
                        // placeholders.
                        monthAlarmAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Five rows of dashes stand in for the ranking; count keeps its default value.
     */
    private void initRankData() {
        for (int i = 0; i < 5; i++) {
            AlarmBean bean = new AlarmBean();
            bean.pn = "------";
            bean.sn = "----";
            bean.usr = "---------";
            alarmList.add(bean);
        }
    }

}
