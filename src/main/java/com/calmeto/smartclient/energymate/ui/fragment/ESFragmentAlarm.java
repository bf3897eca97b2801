/*
 * Shows a paged list of alarm records for the device taken from the hosting main activity,
 * filtered by an alarm level and a handled status that the user picks from two drop-down popups.
 * Filter choices, the page counter and the list live in fields shared by the click handlers, the
 * popup listener and two HTTP callbacks. Every query goes through queryDeviceAlarmList, which
 * builds a GET from the device identifiers, the page and the selected filters. The list callback
 * replaces the rows on page 0, appends them on later pages, and enables load-more while fewer than
 * total rows are loaded. Deleting a row asks for confirmation, sends a request by record id and
 * removes the row only after the server reports success.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.smartclient.energymate.adapter.DeviceAlarmAdapter;
import com.calmeto.smartclient.energymate.bean.DeviceAlarmBean;
import com.calmeto.smartclient.energymate.bean.DeviceBean;
import com.calmeto.smartclient.energymate.bean.Popbean;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.custom.component.SpinnerPopwindow;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.AlarmDetailsActivity;
import com.calmeto.smartclient.energymate.ui.ESMainActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseFragment;
import com.calmeto.smartclient.energymate.utils.DateUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Request;

public class ESFragmentAlarm extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ll_dev_type)
    LinearLayout llDevType;
    @BindView(R.id.dev_type_tv)
    TextView devTypeTv;
    @BindView(R.id.dev_type_iv)
    ImageView devTypeIv;
    @BindView(R.id.ll_dev_status)
    LinearLayout llDevStatus;
    @BindView(R.id.dev_status_tv)
    TextView devStatusTv;
    @BindView(R.id.dev_status_iv)
    ImageView devStatusIv;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.no_data_tv)
    TextView noDataTv;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;


    /**
     * Level filter options; each Popbean holds a display name and a desc that is sent as the level
     * query parameter, an empty desc meaning no level filter.
     */
    private List<Popbean> devTypeList = new ArrayList<Popbean>();
    /**
     * Selected position in devTypeList; starts at 0 so the first option applies until the user
     * picks another.
     */
    private int devTypeIndex = 0;
    /**
     * Status filter options, built the same way; the desc of the selected one is sent as the
     * handle query parameter.
     */
    private List<Popbean> devStatusList = new ArrayList<Popbean>();
    private int devStatusIndex = 0;
    /**
     * Which popup is open: 0 for level, 1 for status, -1 before any click; showPopupWindow, the
     * item listener and setAnimationRote all branch on it.
     */
    private int typeIndex = -1;// 类型选择   0  devTypeList  1 devStatusList
    private SpinnerPopwindow spinnerPopwindow = null;
    private CommonDialog commonDialog;
    /**
     * One flag shared by both arrow icons; each setAnimationRote call flips it, so opening and
     * then dismissing a popup turns the arrow to 180 degrees and back to 0.
     */
    private boolean isChange = false; // 模块列表控件下拉动画是否需要翻   true  旋转180  false   回到原位

    /**
     * Zero-based page index sent with pagesize=10; reset to 0 on refresh or filter change, raised
     * on load-more and lowered again if that request fails at the network level.
     */
    private int page = 0; // 列表第几页
    /**
     * Total record count from the last successful response, used to decide whether another page
     * exists.
     */
    private int total = 0; // 总数
    /**
     * Device identifiers copied from the DeviceBean in initData and sent with every list query.
     */
    private String devPn = "";
    private String devSn = "";
    private int devCode = 0;
    private int devAddr = 0;


    private DeviceAlarmAdapter mAdapter;
    private List<DeviceAlarmBean.DeviceBean> mListData = new ArrayList<DeviceAlarmBean.DeviceBean>();
    /**
     * Position confirmed in the delete dialog; DeleteDeviceAlarmCallback removes this index from
     * mListData on success, so it must be set before the delete request is sent.
     */
    private int mPosition = 0;  // 当前删除项
    private DeviceBean bean;

    private String sdate = "";
    private String edate = "";
    private String dateTemp;

    @Override
    protected int initLayout() {
        return R.layout.es_fragmet_alarm;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an ESMainActivity or this cast throws ClassCastException; reading the
        // device here lets initData use it directly.
        bean = ((ESMainActivity) context).getDeviceBean();
        L.e("debug", "设备参数分析页");
    }

    @Override
    protected void initData() {

        // Falls back to the activity when onAttach stored no device; requireNonNull throws if the
        // fragment has no activity.
        if (bean == null) {
            bean = ((ESMainActivity) Objects.requireNonNull(getActivity())).getDeviceBean();
        }
        // A null bean makes these getters throw; the exception is printed and the fields keep
        // their empty or zero defaults, which then go into every query.
        try {
            devPn = bean.getPn();
            devSn = bean.getSn();
            devCode = bean.getDevcode();
            devAddr = bean.getDevaddr();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run before the first query, because queryDeviceAlarmList reads the selected filter
        // desc from these lists.
        initStatusData();
        llDevType.setOnClickListener(this::onClick);
        llDevStatus.setOnClickListener(this::onClick);

        mAdapter = new DeviceAlarmAdapter(mContext, mListData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new CommonRecDivider(mContext, 1));
        mRecyclerView.setAdapter(mAdapter);
        // Passes each field of the tapped record to the detail screen, replacing null strings with
        // fallbacks: empty text, "bit:0" for the code, "--" for both timestamps and a fixed
        // default alias.
        mAdapter.setOnItemClickLitener((view, position) -> {
            Intent intent = new Intent(mContext, AlarmDetailsActivity.class);
            intent.putExtra("devPn", mListData.get(position).getPn() == null ? "" : mListData.get(position).getPn());
            intent.putExtra("devSn", mListData.get(position).getSn() == null ? "" : mListData.get(position).getSn());
            intent.putExtra("devCode", mListData.get(position).getCode() == null ? "bit:0" : mListData.get(position).getCode());
            intent.putExtra("devAddr", mListData.get(position).getDevaddr());
            intent.putExtra("devLevel", mListData.get(position).getLevel());
            intent.putExtra("devStatus", mListData.get(position).getStatus());
            intent.putExtra("devDesc", mListData.get(position).getDesc() == null ? "" : mListData.get(position).getDesc());
            intent.putExtra("devAlias", mListData.get(position).getAlias() == null ? "储能一体机" : mListData.get(position).getAlias());
            intent.putExtra("devTitle", mListData.get(position).getTitle() == null ? "" : mListData.get(position).getTitle());
            intent.putExtra("devHandle", mListData.get(position).isHandle());
            intent.putExtra("devGts", mListData.get(position).getGts() == null ? "--" : mListData.get(position).getGts());
            intent.putExtra("devCts", mListData.get(position).getCts() == null ? "--" : mListData.get(position).getCts());
            startActivity(intent);
        });
        // Only a confirmed dialog stores the position and sends the delete; cancelling leaves the
        // list as it is.
        mAdapter.setOnDeleteClickLitener((view, position) -> {
            commonDialog = new CommonDialog(getMContext(), R.style.CommonDialog, getStringRes(R.string.delete_record), (dialog, confirm) -> {
                if (confirm) {
                    mPosition = position;
                    deleteDeviceAlarm(mListData.get(position).getId());
                    dialog.dismiss();
                }
            });
            commonDialog.show();
            mAdapter.notifyDataSetChanged();
        });

        // Starts from an empty list with pull-to-refresh on and load-more off; the list callback
        // turns load-more on only when another page exists.
        clearData();

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);

        page = 0;
        dateTemp = DateUtils.DateFormat("yyyy-MM-dd", new Date());
        queryDeviceAlarmList();


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh reloads from page 0, and the callback clears the old rows on page 0;
        // finishRefresh(2000) closes the header within two seconds even if the response is slow,
        // while a successful response closes it earlier.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 0;
            dateTemp = DateUtils.DateFormat("yyyy-MM-dd", new Date());
            queryDeviceAlarmList();
            refreshLayout.finishRefresh(2000);
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more requests the next page; if it fails at the network level, onError steps
            // page back so the next attempt asks for the same page.
            page = page + 1;
            dateTemp = DateUtils.DateFormat("yyyy-MM-dd", new Date());
            queryDeviceAlarmList();
            refreshLayout.finishLoadMore(2000);
        });

    }

    private String formatStartDate(Calendar date) {
        // Formats the calendar's day with the time fixed at 00:00:00, the inclusive start of that
        // day.
        return Utils.DateFormat("yyyy-MM-dd 00:00:00", date.getTime());
    }

    private String formatEndDate(Calendar date) {
        // Formats the calendar's day with the time fixed at 23:59:59, the inclusive end of that
        // day.
        return Utils.DateFormat("yyyy-MM-dd 23:59:59", date.getTime());
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // 加载数据前先清空
        page = 0;
        // Resetting page, total and the list before the query makes the result replace the current
        // rows rather than extend them.
        total = 0;
        clearData();
        // 刷新数据
        dateTemp = DateUtils.DateFormat("yyyy-MM-dd", new Date());
        queryDeviceAlarmList();
    }

    /**
     * 重置刷新数据
     */
    private void clearData() {
        // 清空数据
        if (mListData != null)
            mListData.clear();
        // 刷新设备列表
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * 查询设备告警记录
     */
    private void queryDeviceAlarmList() {
        StringBuilder sb = new StringBuilder();
        // Each page holds up to 10 rows, so page n covers rows 10n to 10n+9; for example page 2
        // asks for rows 20 to 29.
        sb.append(Misc.printf2Str("&action=queryDeviceWarning&pn=%s&devcode=%s&devaddr=%s&sn=%s&page=%s&pagesize=10",
                devPn, devCode, devAddr, devSn, page));
        // A filter is appended only when the selected option's desc is non-empty; an out-of-range
        // index is caught and the request goes out without the remaining filters.
        try {
            String alarmLevel = devTypeList.get(devTypeIndex).getDesc();
            if (!TextUtils.isEmpty(alarmLevel))
                sb.append("&level=").append(alarmLevel);

            String alarmHandle = devStatusList.get(devStatusIndex).getDesc();
            if (!TextUtils.isEmpty(alarmHandle))
                sb.append("&handle=").append(alarmHandle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = VertifyUtils.getHttpUrl(getMContext(), sb.toString());
        L.e(url);
        // The response goes to QueryDeviceAlarmListCallback, which reads page to decide whether to
        // replace or append rows.
        OkHttpUtils.get().tag(ESFragmentAlarm.this).url(url).build().execute(new QueryDeviceAlarmListCallback());

    }

    // 删除设备告警记录
    private void deleteDeviceAlarm(String id) {
        // The row is not touched here; DeleteDeviceAlarmCallback removes it locally only after the
        // server confirms.
        String info1 = Misc.printf2Str("&action=ignorePlantWarning&id=%s", id);
        String url = VertifyUtils.getHttpUrl(getMContext(), info1);
        L.e(url);
        OkHttpUtils.get().tag(ESFragmentAlarm.this).url(url).build().execute(new DeleteDeviceAlarmCallback());
    }

    @Override
    public void onClick(View v) {
        // Sets typeIndex before rotating the arrow and opening the popup, because both helpers
        // read it to pick the icon and the option list.
        switch (v.getId()) {
            case R.id.ll_dev_type:
                typeIndex = 0;
                setAnimationRote();
                showPopupWindow();
                break;
            case R.id.ll_dev_status:
                typeIndex = 1;
                setAnimationRote();
                showPopupWindow();
                break;

            default:
                break;
        }
    }

    /**
     * 弹出框的实现
     */
    private void showPopupWindow() {
        // Copies the active option list into a new list and preselects the current index, falling
        // back to 0 when the index is -1.
        List<Popbean> curList = new ArrayList<>();
        int curPostion = 0;
        if (typeIndex == 0) {
            curPostion = devTypeIndex;
            curList.addAll(devTypeList);
        } else if (typeIndex == 1) {
            curPostion = devStatusIndex;
            curList.addAll(devStatusList);
        }
        // 初始化
        spinnerPopwindow = new SpinnerPopwindow(getMContext(), curList, itemClickListener);
        spinnerPopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        spinnerPopwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        spinnerPopwindow.setCurrentItem(curPostion != -1 ? curPostion : 0);
        // 设置宽度
        spinnerPopwindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 下拉框的显示位置
        spinnerPopwindow.showAsDropDown(llDevStatus);
        //下拉框消失时图标旋转并将下拉框的标志位置为false
        spinnerPopwindow.setOnDismissListener(() -> {
            // Runs on every dismissal, by selection or by tapping outside, and rotates the arrow
            // back through the shared flag.
            setAnimationRote();
            spinnerPopwindow.dismiss();
        });
    }

    /**
     * 下拉框点击时的监听
     */
    private AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
        // Dismissing first fires the dismiss listener, which turns the arrow back before the
        // selection is applied.
        spinnerPopwindow.dismiss();
        List<Popbean> curList = null;
        TextView curTv = null;
        // Stores the new index for whichever filter is open and picks the label to update.
        if (typeIndex == 0) {
            devTypeIndex = position;
            curList = devTypeList;
            curTv = devTypeTv;
        } else if (typeIndex == 1) {
            devStatusIndex = position;
            curList = devStatusList;
            curTv = devStatusTv;
        }
        spinnerPopwindow.setCurrentItem(position);
        try {
            if (curList != null && curList.size() >= position) {
                curTv.setText(curList.get(position).getName());
            }

            // A filter change restarts at page 0 so the callback replaces the list with the
            // filtered rows.
            page = 0;
            dateTemp = DateUtils.DateFormat("yyyy-MM-dd", new Date());
            queryDeviceAlarmList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * 初始化控件显示值
     */
    private void initStatusData() {
        // 初始化数据
        if (null != devTypeList && devTypeList.size() <= 0) {
            // Runs only while the list is empty, so repeated initData calls add no duplicate
            // options; names and descs come from parallel arrays matched by index.
            String[] devTypeItems = getMContext().getResources().getStringArray(R.array.new_alarm_type);
            String[] devTypeDescItems = getMContext().getResources().getStringArray(R.array.new_alarm_type_desc);
            for (int i = 0; i < devTypeItems.length; i++) {
                Popbean bean = new Popbean();
                bean.setName(devTypeItems[i]);
                bean.setDesc(devTypeDescItems[i]);
                devTypeList.add(bean);
            }
        }
        // 初始化数据
        if (null != devStatusList && devStatusList.size() <= 0) {
            String[] devStatusItems = getMContext().getResources().getStringArray(R.array.new_alarm_status);
            String[] devStatusDescItems = getMContext().getResources().getStringArray(R.array.new_alarm_status_desc);
            for (int i = 0; i < devStatusItems.length; i++) {
                Popbean bean = new Popbean();
                bean.setName(devStatusItems[i]);
                bean.setDesc(devStatusDescItems[i]);
                devStatusList.add(bean);
            }
        }
        // 初始赋值
        try {
            // Shows the selected option's name, treating -1 as 0; if the list is empty the get
            // throws, the exception is caught and the label keeps its layout text.
            if (devTypeList != null)
                devTypeTv.setText(devTypeList.get(devTypeIndex == -1 ? 0 : devTypeIndex).getName());
            if (devStatusList != null)
                devStatusTv.setText(devStatusList.get(devStatusIndex != -1 ? devStatusIndex : 0).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置图标旋转
     **/
    private void setAnimationRote() {
        try {
            View view = null;
            if (typeIndex == 0) {
                view = devTypeIv;
            } else if (typeIndex == 1) {
                view = devStatusIv;
            }
            // The flag alternates the target angle: the first call turns to 180 and sets isChange
            // true, the next turns to 0 and resets it.
            int degree = isChange == true ? 0 : 180;
            isChange = !isChange;
            if (view != null) view.animate().setDuration(500).rotation(degree).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles list responses; onBefore shows the loading dialog and onAfter hides it and refreshes
     * the adapter, around the success, exception or error handler.
     */
    private class QueryDeviceAlarmListCallback extends ServerJsonGenericsCallback<DeviceAlarmBean> {
        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            Utils.showDialog(baseDialog);
            // Clearing on page 0 before the request removes stale rows while a refresh or filter
            // change is loading.
            if (page == 0) clearData();
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            Utils.dismissDialog(baseDialog);
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onServerRspSuccess(DeviceAlarmBean alarmBean, int id) {
            if (alarmBean != null) {
                ivNoData.setVisibility(View.GONE);
                noDataTv.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                if (page == 0) clearData();
                total = alarmBean.total;
                mRefreshLayout.finishLoadMore();// 完成加载
                mRefreshLayout.finishRefresh();// 完成刷新
                List<DeviceAlarmBean.DeviceBean> alarmData = alarmBean.warning;
                // Assumes warning is non-null; an empty page adds nothing but still updates total
                // and the load-more state.
                if (!alarmData.isEmpty()) {
                    mListData.addAll(alarmData);
                }
                mAdapter.setDataListType(mListData);
                // Load-more stays on only while the loaded pages cover fewer than total rows: page
                // 1 with total 25 gives 20 < 25, so one more page is allowed; page 2 gives 30,
                // which turns it off.
                mRefreshLayout.setEnableLoadMore(((page + 1) * 10) < total);
            } else {
                // A null body switches to the empty-state views instead of the list.
                ivNoData.setVisibility(View.VISIBLE);
                noDataTv.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onServerRspException(Rsp e, int id) {
            if (page == 0) clearData();
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            // Only error codes 264 and 11 switch to the empty-state views; other server errors
            // keep the current view and are only logged.
            if (e.err == 264 || e.err == 11) {
                ivNoData.setVisibility(View.VISIBLE);
                noDataTv.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
            L.desc(e);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // On a network failure the first page is cleared, while a later page steps page back
            // so the next load-more requests it again.
            if (page == 0) clearData();
            else page--;
        }
    }

    /**
     * Handles the delete response, showing the loading dialog and refreshing the adapter before
     * and after the request.
     */
    private class DeleteDeviceAlarmCallback extends ServerJsonGenericsCallback<DeviceAlarmBean> {
        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            Utils.showDialog(baseDialog);
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            Utils.dismissDialog(baseDialog);
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onServerRspSuccess(DeviceAlarmBean alarmBean, int id) {
            // Removes the row at mPosition, the index confirmed in the dialog; an empty list is
            // skipped.
            if (mListData.size() != 0) mListData.remove(mPosition);
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onServerRspException(Rsp e, int id) {
            // A server error keeps the row; the adapter is refreshed and the error logged.
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            L.desc(e);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A network failure also keeps the row and only refreshes the adapter.
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }
    }
}
