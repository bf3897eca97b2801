/*
 * Holds the query state in fields: a yyyy-MM-dd start and end day, a zero-based page, and the
 * chosen index of each of three filter lists built from paired string arrays. Each user action
 * updates one of these fields and calls refreshData, which goes back to page 0. queryAlarm builds
 * the URL from all of the fields. Its callback replaces the list on page 0 or appends to it on
 * later pages, and turns load-more on only while the total says more rows remain. The page number
 * is captured per request, so late answers are still applied to the right page.
 */
package com.calmeto.smartclient.energymate.vender.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.library.helpandfeedback.adapter.QuickAdapter;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.smartclient.energymate.bean.DeviceWarningBean;
import com.calmeto.smartclient.energymate.bean.PlantsWarningBean;
import com.calmeto.smartclient.energymate.bean.Popbean;
import com.calmeto.smartclient.energymate.custom.component.SpinnerPopwindow;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseFragment;
import com.calmeto.smartclient.energymate.utils.DateUtils;
import com.calmeto.smartclient.energymate.utils.InputMethodUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.vender.MonthAlarmActivity;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Installer tab: the alarms of the installer's plants between a start and an end day (both today
 * at first), 10 a page. The arrows move the whole range one day back or forward (not past today),
 * the calendar icon picks the start day and then the end day, the search icon shows a box that
 * searches by serial number or PN, and three drop-downs filter by alarm level and handled state
 * and set the order. The chart icon opens the month's statistics (MonthAlarmActivity).
 */
public class VenderAlarmFragment extends BaseFragment {

    /**
     * Extra key under which the level filter list is passed to MonthAlarmActivity.
     */
    public static final String EXTRA_ALARM_STATUS_PARAM = "EXTRA_ALARM_STATUS_PARAM";

    /**
     * These views are used in initData and onViewCreated, so they must be set before either runs.
     */
    AppCompatImageView alarmChartIv;
    TextView titleTv;
    AppCompatImageView searchIv;
    ImageView dateIv;
    ImageView timeLeftIv;
    TextView startTimeTv;
    ImageView timeRightIv;
    TextView devTypeTv;
    ImageView typeIv;
    TextView devProtoTv;
    ImageView protoIv;
    LinearLayout protoGroup;
    TextView devOrderByTv;
    ImageView sortIv;
    RecyclerView alarmRecyclerView;
    SmartRefreshLayout refreshLayout;
    TextView startConnEndTv;
    TextView endTimeTv;
    EditText searchEt;

    /**
     * Holds every page loaded so far; page 0 replaces it and later pages append to it.
     */
    private final List<DeviceWarningBean> alarmList = new ArrayList<>();
    private QuickAdapter<DeviceWarningBean> alarmAdapter;
    /** The filters: level (vender_alarm_type), handled state, order; index 0 of each means "all". */
    private final List<Popbean> levelList = new ArrayList<>();
    private final List<Popbean> handleList = new ArrayList<>();
    private final List<Popbean> sortList = new ArrayList<>();
    /**
     * Chosen index into levelList, handleList and sortList, in that order; typeIndex picks the
     * slot to write.
     */
    private final int[] selected = {0, 0, 0};
    /** Which filter the open drop-down belongs to: 0 level, 1 handled, 2 order. */
    private int typeIndex = 0;
    /**
     * The drop-down opened last; itemClickListener dismisses this one.
     */
    private SpinnerPopwindow spinnerPopwindow;
    /**
     * Both days are yyyy-MM-dd text, so comparing them as strings also orders them as dates.
     */
    private String startDate;
    private String endDate;
    private int page = 0;
    /**
     * Row count the server reports for the current filters; together with page it decides whether
     * load-more is allowed.
     */
    private int total = 0;

    @Override
    protected int initLayout() {
        return R.layout.vender_alarm_fragment_layout;
    }

    @Override
    protected void initData() {
        // If the fragment is hidden here, nothing is built and alarmAdapter stays null, so
        // onHiddenChanged does no query either.
        if (isHidden) {
            return;
        }
        titleTv.setText(R.string.alarm_title);
        alarmChartIv.setVisibility(View.VISIBLE);
        searchEt.setVisibility(View.GONE);
        startDate = DateUtils.getFormatDate(new Date(), "yyyy-MM-dd");
        endDate = startDate;
        showDates();
        // fillFilter skips lists that already have items, so running initData again neither adds
        // duplicates nor resets them.
        fillFilter(levelList, R.array.vender_alarm_type, R.array.vender_alarm_type_desc);
        fillFilter(handleList, R.array.vender_alarm_handle, R.array.vender_alarm_handle_desc);
        fillFilter(sortList, R.array.vender_alarm_sort, R.array.vender_alarm_sort_desc);
        // Labels are read through selected, so a choice made earlier is kept when the views are
        // built again.
        devTypeTv.setText(levelList.get(selected[0]).getName());
        devProtoTv.setText(handleList.get(selected[1]).getName());
        devOrderByTv.setText(sortList.get(selected[2]).getName());

        alarmAdapter = new QuickAdapter<DeviceWarningBean>(alarmList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.activity_alarm_item;
            }

            @Override
            public void convert(VH vh, DeviceWarningBean bean, int position) {
                vh.setText(R.id.alarm_item_id, bean.getSn());
                vh.setText(R.id.alarm_item_decode, bean.code);
                vh.setText(R.id.alarm_item_desc_txt, bean.getDesc());
                vh.setText(R.id.alarm_item_pn_txt, bean.getPn());
                vh.setText(R.id.alarm_item_dev_type_txt, getStringRes(R.string.es_flow_energy_strage));
                vh.setText(R.id.alarm_item_occur_time_txt, bean.getGts());
                // Level 0 gets the alarm icon; any other level gets the fault icon.
                vh.setImage(R.id.alarm_item_status, bean.getLevel() == 0 ? R.drawable.ic_alarm : R.drawable.ic_fault);
                vh.setText(R.id.alarm_handle, getStringRes(bean.handle ? R.string.alarm_deal_yes : R.string.alarm_deal_no));
            }
        };
        alarmRecyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        alarmRecyclerView.addItemDecoration(new CommonRecDivider(getMContext(), 1));
        alarmRecyclerView.setAdapter(alarmAdapter);
        // Load-more stays off until an answer shows that more pages remain.
        refreshLayout.setEnableLoadMore(false);
        refreshData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(layout -> {
            refreshData();
            layout.finishRefresh(2000);
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // The page moves ahead before the request; onError moves it back if that request
            // fails.
            page++;
            queryAlarm();
            layout.finishLoadMore(2000);
        });
    }

    private void fillFilter(List<Popbean> list, int namesRes, int descRes) {
        if (!list.isEmpty()) {
            return;
        }
        String[] names = getMContext().getResources().getStringArray(namesRes);
        String[] descs = getMContext().getResources().getStringArray(descRes);
        // Names and descriptions are paired by index, so each desc array must be at least as long
        // as its names array.
        for (int i = 0; i < names.length; i++) {
            list.add(new Popbean(names[i], descs[i]));
        }
    }

    private void showDates() {
        startTimeTv.setText(startDate);
        endTimeTv.setText(endDate);
    }

    /** The chart icon opens the month's statistics; the arrows move the range by one day. */
    public void onClickListener(View view) {
        int id = view.getId();
        if (id == R.id.title_left_iv) {
            Intent intent = new Intent(getMContext(), MonthAlarmActivity.class);
            // The level list is copied into an ArrayList so it can go into the Intent as
            // parcelables.
            intent.putParcelableArrayListExtra(EXTRA_ALARM_STATUS_PARAM, new ArrayList<>(levelList));
            startActivity(intent);
            return;
        }
        String start;
        String end;
        if (id == R.id.alarm_time_left_iv) {
            // Both ends move by the same step, so the range keeps its length.
            start = DateUtils.getFormatDate(startDate, 0);
            end = DateUtils.getFormatDate(endDate, 0);
        } else if (id == R.id.alarm_time_right_iv) {
            // Once the end day is today, the forward arrow does nothing.
            if (DateUtils.isToday(endDate)) {
                return;
            }
            start = DateUtils.getFormatDate(startDate, 1);
            end = DateUtils.getFormatDate(endDate, 1);
        } else {
            return;
        }
        // If the date helper returns null for either end, the range, labels and list all stay as
        // they were.
        if (start == null || end == null) {
            return;
        }
        startDate = start;
        endDate = end;
        showDates();
        refreshData();
    }

    /**
     * The search icon shows or hides the search box; the calendar icon picks the start day, then
     * the end day (an end before the start is taken as the start).
     */
    public void selectDateClickListener(View view) {
        if (view.getId() == R.id.alarm_title_right_iv3) {
            boolean show = searchEt.getVisibility() != View.VISIBLE;
            searchEt.setVisibility(show ? View.VISIBLE : View.GONE);
            // Hiding a box that has text clears it and reloads without the search; hiding an empty
            // box sends no request.
            if (!show && !TextUtils.isEmpty(searchEt.getText())) {
                searchEt.setText("");
                refreshData();
            }
            return;
        }
        // The end picker opens only after the start is confirmed. startDate is stored at once, but
        // the labels and the list change only after the end day is confirmed.
        pickDate(R.string.alarm_start_date, date -> {
            startDate = DateUtils.DateFormat("yyyy-MM-dd", date);
            pickDate(R.string.alarm_end_date, endDay -> {
                String end = DateUtils.DateFormat("yyyy-MM-dd", endDay);
                // Because a reversed end becomes the start, the smallest range is a single day.
                endDate = end.compareTo(startDate) < 0 ? startDate : end;
                showDates();
                refreshData();
            });
        });
    }

    private void pickDate(int titleRes, com.codbking.widget.OnSureLisener onSure) {
        DatePickDialog dialog = new DatePickDialog(getMContext());
        dialog.setYearLimt(100);
        dialog.setTitle(getStringRes(titleRes));
        dialog.setType(DateType.TYPE_YMD);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnSureLisener(onSure);
        dialog.show();
    }

    /** Opens the drop-down of the level, handled-state or order filter. */
    public void selectTypeOnClickListener(View view) {
        int id = view.getId();
        List<Popbean> list;
        ImageView arrow;
        if (id == R.id.dev_type_tv) {
            typeIndex = 0;
            list = levelList;
            arrow = typeIv;
        } else if (id == R.id.dev_proto_tv) {
            typeIndex = 1;
            list = handleList;
            arrow = protoIv;
        } else {
            typeIndex = 2;
            list = sortList;
            arrow = sortIv;
        }
        // The arrow turns upside down while the drop-down is open and turns back when it is
        // dismissed.
        arrow.animate().setDuration(500).rotation(180).start();
        spinnerPopwindow = new SpinnerPopwindow(getMContext(), list, itemClickListener);
        spinnerPopwindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The drop-down opens with the current choice marked.
        spinnerPopwindow.setCurrentItem(selected[typeIndex]);
        spinnerPopwindow.setOnDismissListener(() -> arrow.animate().setDuration(500).rotation(0).start());
        // All three drop-downs hang below protoGroup.
        spinnerPopwindow.showAsDropDown(protoGroup);
    }

    private final AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
        spinnerPopwindow.dismiss();
        // selected is written before refreshData, so the new query already uses the new choice for
        // the filter typeIndex names.
        selected[typeIndex] = position;
        TextView label = typeIndex == 0 ? devTypeTv : typeIndex == 1 ? devProtoTv : devOrderByTv;
        List<Popbean> list = typeIndex == 0 ? levelList : typeIndex == 1 ? handleList : sortList;
        label.setText(list.get(position).getName());
        refreshData();
    };

    /** The search box's action key runs the search from the first page. */
    public boolean onEditActionListener() {
        // A search always starts again from page 0 with every filter and the date range applied.
        refreshData();
        InputMethodUtils.closeKeyboard(requireActivity());
        return true;
    }

    private void refreshData() {
        page = 0;
        queryAlarm();
    }

    private static String encode(String s) {
        try {
            // UTF-8 is always supported in Java, so the fallback to the raw text is not reached in
            // practice.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** Adds the filter whose chosen value is not the "all" entry ("-1"). */
    private static void appendFilter(StringBuilder url, String name, Popbean choice) {
        // For example, a choice whose desc is "2" adds "&level=2", while a desc of "-1" or an
        // empty desc adds nothing, so the server applies no such filter.
        String value = choice.getDesc();
        if (!TextUtils.isEmpty(value) && !"-1".equals(value)) {
            url.append('&').append(name).append('=').append(value);
        }
    }

    private void queryAlarm() {
        StringBuilder url = new StringBuilder(Misc.printf2Str(
                "&action=webQueryPlantsWarning&mode=strict&page=%s&pagesize=10&sdate=%s&edate=%s&devtype=%s",
                page, encode(startDate + DateUtils.TIME_START), encode(endDate + DateUtils.TIME_END), 0x900));
        appendFilter(url, "level", levelList.get(selected[0]));
        appendFilter(url, "handle", handleList.get(selected[1]));
        appendFilter(url, "orderBy", sortList.get(selected[2]));
        // Search text that is only spaces is trimmed to empty, so no search parameter is sent.
        String search = searchEt.getText().toString().trim();
        if (!TextUtils.isEmpty(search)) {
            url.append("&search=").append(encode(search));
        }
        String http = VertifyUtils.getHttpUrl(getMContext(), url.toString());
        L.e(http);
        // Copied because page can change before this answer arrives, for example after a pull to
        // refresh.
        final int requestPage = page;
        OkHttpUtils.get().url(http).tag(this).build().execute(new ServerJsonGenericsCallback<PlantsWarningBean>() {
            @Override
            public void onBefore(Request request, int id) {
                Utils.showDialog(baseDialog);
            }

            @Override
            public void onAfter(int id) {
                Utils.dismissDialog(baseDialog);
            }

            @Override
            public void onServerRspSuccess(PlantsWarningBean data, int id) {
                if (requestPage == 0) {
                    alarmList.clear();
                }
                if (data != null) {
                    total = data.total;
                    if (data.warning != null) {
                        alarmList.addAll(data.warning);
                    }
                }
                // With total 25: after page 0, 10 < 25 allows more; after page 1, 20 < 25 allows
                // more; after page 2, 30 < 25 turns it off.
                refreshLayout.setEnableLoadMore((requestPage + 1) * 10 < total);
                alarmAdapter.notifyDataSetChanged();
            }

            @Override
            public void onServerRspException(Rsp rsp, int id) {
                // A server error on the first page empties the list; on a later page the rows and
                // the page number are kept.
                if (requestPage == 0) {
                    alarmList.clear();
                    alarmAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (requestPage == 0) {
                    alarmList.clear();
                    alarmAdapter.notifyDataSetChanged();
                } else if (page == requestPage) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view reloads from page 0, but only once initData has built the adapter.
        if (!hidden && alarmAdapter != null) {
            refreshData();
        }
    }
}
