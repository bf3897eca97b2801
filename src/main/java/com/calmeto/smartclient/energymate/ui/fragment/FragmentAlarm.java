/*
 * Shows one day's alarm and fault records in a pull-to-refresh list, fetched from the server ten
 * records per page. The chosen day lives in localDate and is mirrored in localTimeTv. The date
 * label, the two arrow buttons and the picker dialogs all change it and then call refreshData,
 * which resets page to 0 and runs queryAlarm. Load-more raises page and runs queryAlarm again. Its
 * callbacks fill alarmList, which backs alarmAdapter, and step page back when a request fails.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.example.libpicker.DatePickerDialog;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.library.helpandfeedback.adapter.QuickAdapter;
import com.calmeto.smartclient.energymate.bean.DeviceWarningBean;
import com.calmeto.smartclient.energymate.bean.PlantsWarningBean;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseFragment;
import com.calmeto.smartclient.energymate.utils.DateUtils;
import com.calmeto.smartclient.energymate.utils.DeviceUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yiyatech.utils.DateUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * initLayout supplies the layout, initData builds the list and issues the first query, and
 * onViewCreated attaches the refresh and load-more handlers.
 */
public class FragmentAlarm extends BaseFragment {

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.title_left_iv)
    ImageView titleLeft;
    @BindView(R.id.recyclerView)
    RecyclerView alarmRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout alarmRefreshLayout;
    @BindView(R.id.alarm_local_time_tv)
    TextView localTimeTv;



    /**
     * Found by the same id as alarmRefreshLayout, so both point at one view; onViewCreated uses
     * this one to attach the listeners.
     */
    RefreshLayout refreshLayout = null;
    /**
     * Rows shown by alarmAdapter; a page-0 response replaces the contents and later pages append
     * to them.
     */
    private List<DeviceWarningBean> alarmList = new ArrayList<>();
    private QuickAdapter alarmAdapter;

    /**
     * Only read once, to seed localDate in initData.
     */
    private Date date = new Date();
    /**
     * Selected day as yyyy-MM-dd; queryAlarm expands it into the start and end time of that day.
     */
    private String localDate = "";
    /**
     * Configured in initTimeDialog; its confirm handler sets localDate and reloads.
     */
    private DatePickDialog timeDialog;
    private Dialog dateDialog;

    /**
     * Zero-based page index sent to the server; each page holds ten records.
     */
    private int page = 0;
    /**
     * Record count from the last successful response, used to decide whether more pages exist.
     */
    private int total = 0;

    @Override
    protected void initData() {
        titleLeft.setVisibility(View.GONE);
        // When hidden, the title, date, adapter and first query are all skipped, so alarmAdapter
        // stays null.
        if(isHidden){
            return;
        }
        titleTv.setText(R.string.alarm_title);
        localDate = DateUtils.getFormatDate(date, "yyyy-MM-dd");
        localTimeTv.setText(localDate);

        timeDialog = new DatePickDialog(getMContext());
        initTimeDialog();
        // Each row shows serial, code, description, pn, a device type label, the time, a level
        // icon and a handled label.
        alarmAdapter = new QuickAdapter<DeviceWarningBean>(alarmList) {

            @Override
            public int getLayoutId(int position) {
                return R.layout.activity_alarm_item;
            }

            @Override
            public void convert(VH vh, DeviceWarningBean bean, int position) {
                if (bean != null) {
                    vh.setText(R.id.alarm_item_id, bean.getSn());
                    vh.setText(R.id.alarm_item_decode, bean.code);
                    vh.setText(R.id.alarm_item_desc_txt, bean.getDesc());
                    vh.setText(R.id.alarm_item_pn_txt, bean.getPn());
                    // The label defaults to the collector text and switches to the energy-storage
                    // text when DeviceUtils.isEnergyStorage accepts the device code.
                    int devType = bean.getDevcode();
                    String tv = getStringRes(R.string.main_tab_collector);
                    if (DeviceUtils.isEnergyStorage(devType)) {
                        tv = getStringRes(R.string.es_flow_energy_strage);
                    }
                    vh.setText(R.id.alarm_item_dev_type_txt, tv);
                    vh.setText(R.id.alarm_item_occur_time_txt, bean.getGts());
                    // Level 0 gets the alarm icon; any other level gets the fault icon.
                    if(bean.getLevel()==0) {
                        vh.setImage(R.id.alarm_item_status, R.drawable.ic_alarm);
                    }else{
                        vh.setImage(R.id.alarm_item_status, R.drawable.ic_fault);
                    }
                    // The handle flag picks both the text and its colour, so handled and unhandled
                    // rows differ in both.
                    vh.setText(R.id.alarm_handle, getStringRes(bean.handle ? R.string.alarm_deal_yes : R.string.alarm_deal_no));
                    vh.setTextColor(R.id.alarm_handle, getStringColor(bean.handle ? R.color.color_text_warning_handled : R.color.color_text_warning_unhandle));
                }
            }
        };
        alarmRefreshLayout.setEnableRefresh(true);
        // Load-more starts off and is switched on only by a successful response that leaves
        // records beyond the current page.
        alarmRefreshLayout.setEnableLoadMore(false);
        alarmRecyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        alarmRecyclerView.addItemDecoration(new CommonRecDivider(getMContext(), 1));
        alarmRecyclerView.setAdapter(alarmAdapter);
        refreshData();
    }
    @OnClick({R.id.alarm_local_time_tv, R.id.alarm_time_left_iv,R.id.alarm_time_right_iv})
    public void onClickListener(View view) {
        // The date label opens the picker seeded with today's date, not the shown one, and returns
        // before the arrow logic reads the label.
        if (view.getId() == R.id.alarm_local_time_tv) {
            //弹出日期选择框
            List<Integer> date = DateUtil.getDateForString(DateUtils.DateFormat("yyyy-MM-dd", new Date()));
            showDateDialog(date);
            return;
        }

        // The arrows work from the text on screen, so they step from whatever date the label
        // currently holds.
        localDate = localTimeTv.getText().toString();
        switch (view.getId()) {
            case R.id.alarm_time_left_iv:
                localDate = DateUtils.getFormatDate(localDate, 0);
                break;
            case R.id.alarm_time_right_iv:
                // The right arrow stops at today, so the list never moves to a future day.
                boolean isToday = DateUtils.isToday(localDate);
                if (!isToday) {
                    localDate = DateUtils.getFormatDate(localDate, 1);
                } else {
                    // already on today: keep the shown date
                    return;
                }
                break;
        }
        // A null from DateUtils.getFormatDate leaves the label and the list unchanged.
        if(localDate == null) {
            return;
        }
        localTimeTv.setText(localDate);
        refreshData();
    }
    /**
     * 点击日历控件，弹出日期选择弹出框
     *
     * @param date 默认当前日期
     */
    private void showDateDialog(List<Integer> date) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(mContext);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] ints) {
                // Month and day are zero-padded to two digits, e.g. 3 becomes "03" while 12 stays
                // "12", so the string matches yyyy-MM-dd.
                String dateS = ints[0] + "-" + (ints[1] > 9 ? ints[1] : ("0" + ints[1])) + "-"
                        + (ints[2] > 9 ? ints[2] : ("0" + ints[2]));
                // If parsing fails, the label keeps its text but the list is still reloaded for
                // the previous localDate.
                Date d = null;
                try {
                    d = DateUtils.stringToDate(dateS, "yyyy-MM-dd");
                    localDate = Utils.dateSelection("yyyy-MM-dd", d);
                    localTimeTv.setText(localDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                refreshData();
            }

            @Override
            public void onCancel() {

            }
        }).setSelectYear((date.get(0) - 1));
        // With setSelectYear above, the initial selection is today's year, month and day, each
        // passed minus one; the maximum limits below are also taken from today, so later days
        // cannot be picked.
        builder.setSelectMonth((date.get(1) - 1));
        builder.setSelectDay((date.get(2) - 1));
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth((Integer) DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay((Integer) DateUtil.getDateForString(DateUtil.getToday()).get(2));
        dateDialog = builder.create();
        dateDialog.show();
    }
    private void initTimeDialog() {
        timeDialog.setYearLimt(100);
        // The title follows the app language: Chinese when Utils.checkLanguageZh is true, English
        // otherwise.
        if (Utils.checkLanguageZh()) {
            timeDialog.setTitle("选择时间");
        } else {
            timeDialog.setTitle("Select Date");
        }
        timeDialog.setType(DateType.TYPE_YMD);
        timeDialog.setMessageFormat("yyyy-MM-dd");
        timeDialog.setOnChangeLisener(null);
        // Confirming a date formats it as yyyy-MM-dd, shows it and reloads from page 0.
        timeDialog.setOnSureLisener(date -> {
            localDate = DateUtils.DateFormat("yyyy-MM-dd", date);
            localTimeTv.setText(localDate);
            refreshData();
        });
    }

    private void queryAlarm() {
        // The day's range runs from 00:00:00 to 23:59:59 inclusive.
        String query = localDate + " 00:00:00";
        String query2 = localDate + " 23:59:59";
        try {
            // Encoding turns the space into "+" and each colon into "%3A" so the values fit in the
            // query string; if UTF-8 were unsupported the raw strings would be sent.
            query = URLEncoder.encode(query, "UTF-8");
            query2 = URLEncoder.encode(query2, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // pagesize is fixed at 10, the same figure the load-more check in onServerRspSuccess
        // multiplies by.
        String url = Misc.printf2Str("&action=webQueryPlantsWarning&mode=strict&page=%s&pagesize=10&sdate=%s&edate=%s&devtype=%s"
                , page, query, query2, 0x900);
        url  = VertifyUtils.getOwnerUrl(getMContext(), url);
        L.e(url);
        OkHttpUtils.get().url(url).tag(this).build().execute(new ServerJsonGenericsCallback<PlantsWarningBean>() {
            @Override
            public void onBefore(Request request, int id) {
                Utils.showDialog(baseDialog);
                // A first-page query empties the list before the request goes out, so rows from
                // the old day do not stay beside the new ones.
                if (page == 0) {
                    alarmList.clear();
                    alarmAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed first page leaves the list empty; a failed later page steps page back,
                // so the next load-more asks for the same page again.
                if (page == 0) {
                    clearData();
                } else {
                    page--;
                }
            }

            @Override
            public void onServerRspSuccess(PlantsWarningBean data, int id) {
                // Clearing again on page 0 makes a first-page response replace the list rather
                // than append to it.
                if (page == 0) {
                    clearData();
                }
                total = data.total;
                List<DeviceWarningBean> warningList = data.warning;
                if (!warningList.isEmpty()) {
                    alarmList.addAll(warningList);
                }
                alarmAdapter.notifyDataSetChanged();
                // Example: with total 25, page 1 gives 20 < 25 so load-more stays on; page 2 gives
                // 30 >= 25 and turns it off.
                alarmRefreshLayout.setEnableLoadMore(!((page + 1) * 10 >= total));
            }

            @Override
            public void onServerRspException(Rsp rsp, int id) {
                // A server-side rejection is handled the same way as a network error.
                if (page == 0) {
                    clearData();
                } else {
                    page--;
                }
            }

            @Override
            public void onAfter(int id) {
                // Runs after success or failure, closing the loading dialog opened in onBefore.
                Utils.dismissDialog(baseDialog);
                // Guarded because alarmAdapter stays null when initData returned early for a
                // hidden fragment.
                if (alarmAdapter != null) {
                    alarmAdapter.notifyDataSetChanged();
                }
            }

        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // finishRefresh(2000) ends the pull animation after a fixed two seconds, whether or not
        // the request has returned; finishLoadMore below does the same.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            refreshData();
            refreshlayout.finishRefresh(2000);
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // page is raised before the request and lowered again if that request fails.
            page++;
            queryAlarm();
            refreshlayout.finishLoadMore(2000);
        });
    }

    /**
     * Every date change and pull-to-refresh goes through here, so each of them restarts at the
     * first page.
     */
    private void refreshData() {
        page = 0;
        queryAlarm();
    }

    /**
     * Null-checked for the same reason as in onAfter.
     */
    private void clearData() {
        alarmList.clear();
        if (alarmAdapter != null) {
            alarmAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_alarm;
    }
}
