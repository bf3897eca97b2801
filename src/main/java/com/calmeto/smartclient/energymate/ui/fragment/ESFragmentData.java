/*
 * Shows one day of data records for the device taken from the host activity, one record per page,
 * and lets the user move between pages with arrow buttons or a seek bar and change the day with
 * arrows or a date picker. A new day, the refresh button and the timer all go through refreshData,
 * which resets the page counters and list and then calls queryDataList. queryDataList asks the
 * server for one record at the current index and date. On success it replaces the list contents,
 * stores the total page count and updates the seek bar and the "n/total" label. querySeq numbers
 * each request so that only the newest response is applied. While the fragment is resumed and
 * shown, refreshRunnable repeats refreshData every five minutes on a shared static Handler; pause,
 * stop and hiding remove it.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.library.helpandfeedback.adapter.QuickAdapter;
import com.calmeto.smartclient.energymate.bean.DataDetailBeanRsp;
import com.calmeto.smartclient.energymate.bean.DataDetailHistoryBean;
import com.calmeto.smartclient.energymate.bean.DeviceBean;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.ui.ESMainActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseFragment;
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

public class ESFragmentData extends BaseFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Error code that marks a successful response; only responses carrying this err value change
     * what is shown.
     */
    private static final int ERR_NORMAL = 0;
    public static final String TAG = "ESFragmentData";

    @BindView(R.id.title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;

    @BindView(R.id.es_date_left_tv)
    ImageView dateLeftTv;
    @BindView(R.id.es_date_text_tv)
    TextView dateTv;
    @BindView(R.id.es_date_right_tv)
    ImageView dateRightTv;
    @BindView(R.id.es_data_left_iv)
    ImageView dataLeftIv;
    @BindView(R.id.seek_text_tv)
    TextView progressTv;
    @BindView(R.id.es_data_seekbar)
    SeekBar dataSeekBar;
    @BindView(R.id.es_data_right_iv)
    ImageView dataRightIv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Copied from the DeviceBean in initData; devSn is URL-encoded before use, the other three go
     * into the query as they are.
     */
    private String devSn;
    private String devPn;
    private int devCode;
    private int devAddr;

    /**
     * Last page parsed from a successful response; appendListData reads its records.
     */
    private DataDetailHistoryBean pageList;
    /**
     * Backing list given to the adapter once; it is cleared and refilled in place, so the adapter
     * always sees the same list object.
     */
    private List<DataDetailHistoryBean.DataDetail> dataList = new ArrayList<>();

    private QuickAdapter dataAdapter;
    private DeviceBean bean;
    /**
     * Day being shown as "yyyy-MM-dd"; it starts as today and is read back from dateTv before each
     * arrow click.
     */
    private String localDate;

    private DatePickDialog timeDialog;

    /**
     * One-based page number that setProgress last computed; the next-page arrow compares it with
     * the total.
     */
    private int dataDetail = 0;
    /**
     * Zero-based page requested from the server; the seek bar's progress mirrors it.
     */
    private int dataDetailIndex = 0;
    private int dataDetailTotal = 0;
    /**
     * Increases by one for each request; a response whose captured number no longer matches is
     * dropped, e.g. when requests 3 and 4 are in flight and 3 answers last.
     */
    private int querySeq = 0;

    public static final long REFRESH_TIME = 60 * 1000;
    /**
     * Five minutes in milliseconds, the period of the automatic refresh.
     */
    public static final long REFRESH_DATA_TIME = 5 * 60 * 1000;

    /**
     * Static, so every instance shares one Handler; removeCallbacks in stopRefresh removes only
     * this instance's runnable.
     */
    private static Handler handler = new Handler();
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            //定时刷新数据
            refreshData();

            // Reposts itself, so the refresh keeps repeating every five minutes until stopRefresh
            // removes it.
            handler.postDelayed(this, REFRESH_DATA_TIME);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be ESMainActivity; any other host throws
        // ClassCastException here.
        bean = ((ESMainActivity) context).getDeviceBean();
    }

    @Override
    protected int initLayout() {
        return R.layout.es_fragmet_data;
    }

    @Override
    protected void initData() {
        // While isHidden is set, no view setup and no first query happen.
        if (isHidden) {
            return;
        }
        if (bean == null) {
            bean = ((ESMainActivity) Objects.requireNonNull(getActivity())).getDeviceBean();
        }
        titleTv.setText(R.string.es_data_title);
        titleLeftIv.setVisibility(View.VISIBLE);
        titleRightIv.setVisibility(View.VISIBLE);
        titleRightIv.setImageResource(R.drawable.refresh_data);
        // If no bean is available, the device fields keep their defaults (null strings, 0 ints)
        // and go into the query that way.
        if (bean != null) {
            devCode = bean.getDevcode();
            devAddr = bean.getDevaddr();
            devPn = bean.getPn();
            devSn = bean.getSn();
        }
        dataSeekBar.setOnSeekBarChangeListener(this);

        localDate = DateUtils.DateFormat("yyyy-MM-dd", new Date());

        // The dialog must exist before initTimeDialog configures it.
        timeDialog = new DatePickDialog(getMContext());
        initTimeDialog();

        dateTv.setText(localDate);
        dataAdapter = new QuickAdapter<DataDetailHistoryBean.DataDetail>(dataList) {

            @Override
            public void convert(VH holder, DataDetailHistoryBean.DataDetail dataDetail, int position) {
                // A record whose title or value fails to bind leaves its row unfilled instead of
                // stopping the list.
                try {
                    holder.setText(R.id.item_title, dataDetail.getTitle());
                    holder.setText(R.id.item_message, dataDetail.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.es_data_detail_item_layout;
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerView.addItemDecoration(new CommonRecDivider(getMContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(dataAdapter);

        refreshData();
    }

    /**
     * Resets to page 0 before querying, so a new day or a refresh always starts at the first
     * record.
     */
    private void refreshData() {
        clearData();
        queryDataList();
    }


    /**
     * Sets index and total to zero, shrinks the seek bar to 0..0, shows "0/0" and empties the
     * list; it also runs on network errors. SeekBar.setMin exists only from API level 26; on older
     * platforms the NoSuchMethodError is caught, and the steps after it in the try block do not
     * run.
     */
    private void clearData() {
        try {
            dataDetailIndex = 0;
            dataDetailTotal = 0;

            if (dataSeekBar != null) {
                dataSeekBar.setMin(0);
                dataSeekBar.setMax(dataDetailTotal);
            }

            setProgress();

            if (dataList != null) {
                dataList.clear();
            }
            if (dataAdapter != null) {
                dataAdapter.notifyDataSetChanged();
            }
        } catch (NoSuchMethodError err) {
            err.printStackTrace();
        }
    }

    @OnClick(R.id.es_date_text_tv)
    public void dateClickListener(View view) {
        // Opens the picker; its confirm callback, set in initTimeDialog, sets the date and
        // refreshes.
        timeDialog.show();
    }

    @OnClick({R.id.title_left_iv, R.id.es_date_left_tv, R.id.es_date_right_tv, R.id.es_data_left_iv, R.id.es_data_right_iv, R.id.title_right_iv})
    public void onClickListener(View view) {
        if (view.getId() == R.id.title_left_iv) {
            Objects.requireNonNull(getActivity()).finish();
        } else {
            // The text shown in dateTv decides which day the day arrows move from.
            localDate = dateTv.getText().toString().trim();
            switch (view.getId()) {
                case R.id.es_date_left_tv:
                    // The previous-day arrow passes 0 and the next-day arrow passes 1 to
                    // DateUtils.getFormatDate.
                    localDate = DateUtils.getFormatDate(localDate, 0);
                    L.e("切换up" + localDate);
                    dateTv.setText(localDate);
                    refreshData();
                    break;
                case R.id.es_date_right_tv:
                    // Moves only when DateUtils.isToday reports that the shown day is not today,
                    // so the day cannot go past today.
                    if (!DateUtils.isToday(localDate)) {
                        localDate = DateUtils.getFormatDate(localDate, 1);
                        L.e("切换down" + localDate);
                        dateTv.setText(localDate);
                        refreshData();
                    }
                    break;
                case R.id.es_data_left_iv:
                    if (dataDetailIndex == 0) {
                        return;
                    }
                    dataDetailIndex -= 1;
                    // Steps back one more page when, after the first step, the index is above 0
                    // and is the last page. Example: total 5 and index 5 become 4, 4 + 1 equals 5,
                    // so the index becomes 3.
                    if (dataDetailIndex > 0 && dataDetailTotal == (dataDetailIndex + 1)) {
                        dataDetailIndex -= 1;
                    }
                    queryDataList();
                    break;
                case R.id.es_data_right_iv:
                    // Does nothing when there are no pages or when the index already equals the
                    // total.
                    if (dataDetailTotal == 0 || dataDetailIndex == dataDetailTotal) {
                        return;
                    }
                    dataDetailIndex += 1;
                    // dataDetail was set by the last setProgress call. Example: total 5 and index
                    // 3 give dataDetail 4; a click makes the index 4, and 4 < 5, so the query is
                    // sent.
                    if (dataDetail < dataDetailTotal) {
                        queryDataList();
                    }
                    break;
                case R.id.title_left_iv:
                    Objects.requireNonNull(getActivity()).finish();
                    break;
                case R.id.title_right_iv:
                    // Clicks that Utils.isFastClick reports as too quick are ignored.
                    if (Utils.isFastClick()) return;
                    refreshData();
                    break;
            }
        }
    }

    /**
     * Builds the paging URL, shows the loading dialog and sends a GET tagged with this fragment;
     * the callback updates the shared fields on success and clears them on error.
     */
    private void queryDataList() {
        String snUrlEncode = null;
        try {
            if (devSn != null) {
                snUrlEncode = URLEncoder.encode(devSn, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String urlFormat = "&action=queryDeviceDataOneDayPaging&pn=%s&devcode=%s&sn=%s&devaddr=%s&page=%s&pagesize=%s";
        // The page is the current index and the page size is 1, so each page is exactly one
        // record.
        String url = Misc.printf2Str(urlFormat, devPn, devCode, snUrlEncode, devAddr, dataDetailIndex, 1);

        if (!localDate.isEmpty()) {
            url += "&date=" + Utils.getValueUrlEncode(localDate);
        }
        // The query fragment is passed through VertifyUtils.getHttpUrl to form the request URL.
        url = VertifyUtils.getHttpUrl(getMContext(), url);

        L.e(url);

        // The number is captured before sending so the callback can tell whether a newer request
        // has started since.
        final int requestSeq = ++querySeq;
        Utils.showDialog(baseDialog);
        OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure empties the list and resets the counters and the label.
                clearData();   //清空数据列表
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body, unparsable JSON or a non-zero err leaves the current display
                // unchanged.
                if (!TextUtils.isEmpty(response)) {
                    DataDetailBeanRsp rsp = null;
                    try {
                        rsp = new Gson().fromJson(response, DataDetailBeanRsp.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (null == rsp) {
                        return;
                    }

                    if (rsp.getErr() == ERR_NORMAL) {
                        // Stale responses are dropped only after parsing and the err check.
                        if (requestSeq != querySeq) {
                            return;
                        }
                        pageList = new DataDetailHistoryBean(rsp);
                        dataDetailTotal = rsp.getDat().getTotal();

                        L.e(TAG, "Dev: OkHttpUtils--dataDetailIndex=" + dataDetailIndex);
                        L.e(TAG, "Dev: OkHttpUtils--dataDetailTotal=" + dataDetailTotal);
                        L.e(TAG, "Dev: OkHttpUtils--pageList=" + pageList);

                        //添加到列表适配器上
                        appendListData();

                        // The seek bar range becomes 0..total-1, one position per page. Example:
                        // total 5 gives positions 0 to 4.
                        if (dataSeekBar != null) {
                            dataSeekBar.setProgress(dataDetailIndex);
                            setProgress();
                            dataSeekBar.setMax(dataDetailTotal - 1);
                        } else {
                            try {
                                setProgress();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }

                        dataAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                Utils.dismissDialog(baseDialog);
            }
        });
    }

    /**
     * Writes the one-based "page/total" label and stores the page number in dataDetail. Total 0
     * shows "0/0"; an index past the last page shows the total. Example: total 5 with index 4
     * gives "5/5", and index 5 gives dataDetail 6 > 5, which also shows "5/5".
     */
    private void setProgress() {
        if (progressTv != null) {
            if (dataDetailTotal == 0) {
                progressTv.setText("0" + "/" + dataDetailTotal);
            } else {
                dataDetail = dataDetailIndex + 1;
                if (dataDetail > dataDetailTotal) {
                    progressTv.setText((dataDetail - 1) + "/" + dataDetailTotal);
                } else {
                    progressTv.setText(dataDetail + "/" + dataDetailTotal);
                }
            }
        }
    }

    /**
     * A leading record titled "id" is removed so it is not shown. The list is replaced only when
     * the page has records, so an empty page keeps the previous rows.
     */
    private void appendListData() {
        List<DataDetailHistoryBean.DataDetail> dailyData = pageList.getDailyData();
        if (dailyData != null && dailyData.size() > 0) {
            if ("id".equals(dailyData.get(0).getTitle())) {
                dailyData.remove(0);
            }
            dataList.clear();
            dataList.addAll(dailyData);
        }
        dataAdapter.notifyDataSetChanged();
    }

    private void setDataDetailByIndex() {
        if (pageList == null) {
            return;
        }
        dataList.clear();
        //添加到列表适配器上
        appendListData();
        setProgress();
        dataAdapter.notifyDataSetChanged();
    }


    /**
     * Sets a 100-year limit, a title chosen by whether the language is Chinese, and year-month-day
     * fields; confirming a date shows it and reloads from page 0.
     */
    private void initTimeDialog() {
        timeDialog.setYearLimt(100);
        if (Utils.checkLanguageZh()) {
            timeDialog.setTitle("选择时间");
        } else {
            timeDialog.setTitle("Select Date");
        }
        timeDialog.setType(DateType.TYPE_YMD);
        timeDialog.setMessageFormat("yyyy-MM-dd");
        timeDialog.setOnChangeLisener(null);
        timeDialog.setOnSureLisener(date -> {
            localDate = Utils.dateSelection("yyyy-MM-dd", date);
            //切换当前选择date
            dateTv.setText(localDate);
            //刷新数据
            refreshData();
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        dataDetailIndex = seekBar.getProgress();
        setProgress();
        if (dataDetailIndex >= 0) {
            queryDataList();      //获取原始数据数据
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Repeats the query for the position where the drag ended.
        dataDetailIndex = seekBar.getProgress();
        setProgress();
        if (dataDetailIndex >= 0) {
            queryDataList();      //获取原始数据数据
        }
    }

    /**
     * The first automatic refresh comes five minutes after resuming, not at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (handler != null && refreshRunnable != null) {
            //每隔5分钟刷新一次数据
            handler.postDelayed(refreshRunnable, REFRESH_DATA_TIME);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both pause and stop remove the pending refresh, so nothing polls while the fragment is
        // off screen.
        stopRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the timer and showing it again restarts it.
        if (hidden) {
            stopRefresh();
        } else {
            startRefresh();
        }
    }

    private void startRefresh() {
        if (handler != null && refreshRunnable != null) {
            handler.postDelayed(refreshRunnable, REFRESH_DATA_TIME);
        }
    }

    private void stopRefresh() {
        if (handler != null && refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }
}
