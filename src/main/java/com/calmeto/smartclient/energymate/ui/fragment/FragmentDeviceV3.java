/*
 * Shows a paged, filterable list of energy-storage devices fetched from the server, and opens a
 * device screen when a row is tapped. initData builds the filter option lists from string-array
 * resources, attaches the adapter over devList and loads page 0. Resume, pull-to-refresh,
 * load-more, search, filter picks and an EventBus message all reset or advance the shared page
 * counter and then call queryDeviceList. That method builds the query from the search text and the
 * three selected indices, and QueryDeviceListCallback fills devList and enables load-more only
 * while more rows remain. typeIndex records which filter dropdown is open, so the shared popup and
 * its click listener know which index and label to update.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.library.helpandfeedback.adapter.QuickAdapter;
import com.calmeto.library.helpandfeedback.adapter.RecyclerViewClickListener;
import com.calmeto.smartclient.energymate.bean.DeviceBean;
import com.calmeto.smartclient.energymate.bean.DeviceListBean;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.bean.Popbean;
import com.calmeto.smartclient.energymate.custom.component.SpinnerPopwindow;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.ESMainActivity;
import com.calmeto.smartclient.energymate.ui.GMapActivity;
import com.calmeto.smartclient.energymate.ui.base.AppManager;
import com.calmeto.smartclient.energymate.ui.base.BaseFragment;
import com.calmeto.smartclient.energymate.utils.InputMethodUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.vender.VenderMainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentDeviceV3 extends BaseFragment {

    @BindView(R.id.title_left_iv)
    ImageView leftBackIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_tv)
    TextView right;

    @BindView(R.id.dev_search_et)
    EditText devSearchEt;

    @BindView(R.id.dev_type_tv)
    TextView devTypeTv;
    @BindView(R.id.dev_proto_tv)
    TextView devProtoTv;
    @BindView(R.id.dev_order_by_tv)
    TextView devOrderByTv;

    @BindView(R.id.proto_iv)
    ImageView protoIv;
    @BindView(R.id.type_iv)
    ImageView typeIv;
    @BindView(R.id.order_by_iv)
    ImageView sortIv;
    @BindView(R.id.proto_gruop)
    LinearLayout protoGp;


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private QuickAdapter deviceListAdapter;

    private QuickAdapter deviceListAdapterV3;

    /**
     * A new popup is built on each showPopupWindow call, and itemClickListener dismisses whichever
     * instance is current, so the field always refers to the popup whose row was tapped.
     */
    private SpinnerPopwindow spinnerPopwindow = null;

    /**
     * Shared with deviceListAdapterV3, so it is cleared and appended to in place rather than
     * reassigned; every change is followed by a notifyDataSetChanged call somewhere in the request
     * flow.
     */
    private List<DeviceBean> devList = new ArrayList<>();//设备列表对象

    /**
     * Status filter options: each Popbean's name is the label shown and its desc is sent as the
     * status parameter, where an empty desc or "-1" adds no parameter.
     */
    private List<Popbean> devStatusList = new ArrayList<>();

    /**
     * Protocol filter options, sent as the brand parameter under the same desc convention as the
     * status list.
     */
    private List<Popbean> devProList = new ArrayList<>();

    /**
     * Sort options; the desc of the selected entry is sent as orderBy on every query.
     */
    private List<Popbean> devSortList = new ArrayList<>();

    /**
     * -1 means no status has been picked: the label shows the first option and no status parameter
     * is sent.
     */
    private int devSelectIndex = -1; //设备状态

    private int devPopIndex = -1; //通讯类型

    /**
     * Starts at 0, unlike the other two indices, so the first sort option's desc goes out as
     * orderBy from the very first query.
     */
    private int devSortIndex = 0; //排序

    /**
     * Which dropdown is active: 0 status, 1 protocol, 2 sort, and -1 before any filter is clicked.
     * onClickListener sets it before setAnimationRote and showPopupWindow read it.
     */
    private int typeIndex = -1;

    /**
     * Row count the server reports for the current filters, compared with the rows already
     * requested to decide whether load-more stays enabled.
     */
    private int total = 0;

    /**
     * Zero-based page sent with each query; while it is 0, the callbacks empty the list instead of
     * appending to it.
     */
    private int page = 0;

    /**
     * One flag for all three arrows; it flips on every setAnimationRote call, so an open turns an
     * arrow to 180 and the next dismiss turns it back to 0.
     */
    private boolean isChange = false;

    @Override
    protected void initData() {
        // While hidden, the whole setup is skipped, including the adapter, which is why other
        // methods check deviceListAdapterV3 for null before using it.
        if (isHidden) {
            return;
        }
        // EventBus throws if the same subscriber is registered twice, and initData can run more
        // than once, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The back arrow appears only while the vendor-owner flag is stored; tapping it runs
        // backUpListener, which clears that flag.
        if (SharedPreferencesUtils.getSplash(getMContext(), "VENDER_LOGIN_OWNER")) {
            leftBackIv.setVisibility(View.VISIBLE);
        } else {
            leftBackIv.setVisibility(View.GONE);
        }

        protoGp.setVisibility(View.VISIBLE);
        // Must run before queryDeviceList, because the query reads each option's desc by the
        // selected indices.
        initStatusData();

        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.main_tab_device_title);

        deviceListAdapterV3 = new QuickAdapter<DeviceBean>(devList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.dev_energy_storage_item_v3;
            }

            @Override
            public void convert(VH holder, DeviceBean deviceBean, int position) {
                setDeviceListDataV3(holder, deviceBean);
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerView.addItemDecoration(new CommonRecDivider(getMContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(deviceListAdapterV3);
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(getMContext(), recyclerView,
                new RecyclerViewClickListener.OnItem2ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                            // If position is outside devList, bean stays null and no activity is
                            // started.
                            DeviceBean bean = null;

                            try {
                                bean = devList.get(position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Intent intent = new Intent(getMContext(), ESMainActivity.class);
                            if (bean != null) {
                                intent.putExtra("device_pn", bean.getPn());
                                intent.putExtra("device_sn", bean.getSn());
                                intent.putExtra("device_devcode", bean.getDevcode());
                                intent.putExtra("device_devaddr", bean.getDevaddr());
                                intent.putExtra("device_status", bean.getStatus());
                                // Sends the readable protocol name derived from the brand, the
                                // same text shown in the row, not the raw brand value.
                                intent.putExtra("device_type", Utils.getDeviceProto(mContext, bean.getBrand()));
                                String devalias = bean.getDevalias();
                                intent.putExtra("device_name", devalias == null || TextUtils.isEmpty(devalias) ? bean.getSn() : devalias);
                                getMContext().startActivity(intent);
                            }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));

        // Page 0 is requested with load-more switched off; the success callback switches it back
        // on only if the server reports more than one page of rows.
        clearData();
        page = 0;
        refreshLayout.setEnableLoadMore(false);
        queryDeviceList();
    }

    /**
     * Binds one row: address, the alias or serial number as name, pn, the protocol name, and a
     * status icon. Status 0 to 4 select the normal, offline, failure, standby and alarm images;
     * any other value leaves the image untouched, so a recycled row keeps the icon it last had.
     */
    private void setDeviceListDataV3(QuickAdapter.VH deviceViewHolder, DeviceBean deviceBean) {
        try {
            // Concatenating with an empty string gives setText a String whatever type getDevaddr
            // returns; a null address is shown as the text "null".
            deviceViewHolder.setText(R.id.dev_es_addr_txt_tv, "" + deviceBean.getDevaddr());
            String devalias = deviceBean.getDevalias();
            deviceViewHolder.setText(R.id.dev_es_name, devalias == null || TextUtils.isEmpty(devalias) ? deviceBean.getSn() : devalias);
            deviceViewHolder.setText(R.id.dev_es_pn_txt_tv, deviceBean.getPn());
            deviceViewHolder.setText(R.id.dev_es_proto_txt_tv, Utils.getDeviceProto(this.mContext, deviceBean.getBrand()));

            int imagesrc = -1;
            int devdrawble = deviceBean.getStatus();
            switch (devdrawble) {
                case 0:
                    imagesrc = R.drawable.device_normal;
                    break;
                case 1:
                    imagesrc = R.drawable.device_off_line;
                    break;
                case 2:
                    imagesrc = R.drawable.device_failure;
                    break;
                case 3:
                    imagesrc = R.drawable.device_standby;
                    break;
                case 4:
                    imagesrc = R.drawable.device_alarm;
                    break;
                default:
                    break;
            }
            if (imagesrc != -1) {
                deviceViewHolder.setImageResources(R.id.dev_es_img, imagesrc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same binding as setDeviceListDataV3, except that status is shown as a coloured circle
     * background: 0 green, 1 gray, 2 red, 3 blue, 4 yellow, with other values leaving the
     * background as it was.
     */
    private void setDeviceListData(QuickAdapter.VH deviceViewHolder, DeviceBean deviceBean) {
        try {
            deviceViewHolder.setText(R.id.dev_es_addr_txt_tv, "" + deviceBean.getDevaddr());
            String devalias = deviceBean.getDevalias();
            deviceViewHolder.setText(R.id.dev_es_name, devalias == null || TextUtils.isEmpty(devalias) ? deviceBean.getSn() : devalias);
            deviceViewHolder.setText(R.id.dev_es_pn_txt_tv, deviceBean.getPn());
            deviceViewHolder.setText(R.id.dev_es_proto_txt_tv, Utils.getDeviceProto(getMContext(), deviceBean.getBrand()));

            int drawableRes = -1;
            int devdrawble = deviceBean.getStatus();
            switch (devdrawble) {
                case 0:
                    drawableRes = R.drawable.dev_status_circle_green;
                    break;
                case 1:
                    drawableRes = R.drawable.dev_status_circle_gray;
                    break;
                case 2:
                    drawableRes = R.drawable.dev_status_circle_red;
                    break;
                case 3:
                    drawableRes = R.drawable.dev_status_circle_blue;
                    break;
                case 4:
                    drawableRes = R.drawable.dev_status_circle_yellow;
                    break;
                default:
                    break;
            }
            if (drawableRes != -1) {
                deviceViewHolder.setBackground(getMContext(), R.id.dev_es_img, drawableRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_device_v3;
    }

    /**
     * Full reset before reloading: page and total go to zero and the rows disappear from screen
     * right away, so the list stays empty until the new page 0 arrives.
     */
    private void refreshData() {
        page = 0;
        total = 0;
        if (devList != null) {
            devList.clear();
        }
        if (deviceListAdapterV3 != null) {
            deviceListAdapterV3.notifyDataSetChanged();
        }
        queryDeviceList();
    }

    /**
     * Rotates the arrow beside the active dropdown over 500 ms. It runs once when a dropdown opens
     * and once when it is dismissed; with isChange false the target is 180, then 0 on the next
     * call. If typeIndex matches no dropdown, only the flag flips.
     */
    private void setAnimationRote() {
        View v = null;
        try {
            if (typeIndex == 0) {
                v = typeIv;
            } else if (typeIndex == 1) {
                v = protoIv;
            } else if (typeIndex == 2) {
                v = sortIv;
            }
            int rote = isChange ? 0 : 180;
            isChange = !isChange;
            if (v != null) {
                v.animate().setDuration(500).rotation(rote).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each option list is filled only while it is empty, so a repeated initData keeps the existing
     * options and selections. Name i is paired with desc i, so each desc array must be at least as
     * long as its name array. The labels are then set from the current indices, with -1 showing
     * the first option.
     */
    private void initStatusData() {
        if (devStatusList != null && devStatusList.size() <= 0) {
            String[] statuss = getMContext().getResources().getStringArray(R.array.dev_status);
            String[] descs = getMContext().getResources().getStringArray(R.array.dev_status_desc);
            int len = statuss.length;
            for (int i = 0; i < len; i++) {
                Popbean pop = new Popbean();
                pop.setName(statuss[i]);
                pop.setDesc(descs[i]);
                devStatusList.add(pop);
            }
        }
        if (devSortList != null && devSortList.size() <= 0) {
            String[] statuss = getMContext().getResources().getStringArray(R.array.dev_sort);
            String[] descs = getMContext().getResources().getStringArray(R.array.dev_sort_desc);
            int len = statuss.length;
            for (int i = 0; i < len; i++) {
                Popbean pop = new Popbean();
                pop.setName(statuss[i]);
                pop.setDesc(descs[i]);
                devSortList.add(pop);
            }
        }
        if (devProList != null && devProList.size() <= 0) {
            String[] statuss = getMContext().getResources().getStringArray(R.array.dev_proto);
            String[] descs = getMContext().getResources().getStringArray(R.array.dev_proto_desc);
            int len = statuss.length;
            for (int i = 0; i < len; i++) {
                Popbean pop = new Popbean();
                pop.setName(statuss[i]);
                pop.setDesc(descs[i]);
                devProList.add(pop);
            }
        }
        // An index beyond its list or an empty resource array throws here; the exception is logged
        // and the labels keep their layout text.
        try {
            if (devStatusList != null) {
                devTypeTv.setText(devStatusList.get(devSelectIndex == -1 ? 0 : devSelectIndex).getName());
            }
            if (devSortList != null) {
                devOrderByTv.setText(devSortList.get(devSortIndex).getName());
            }
            if (devProList != null) {
                devProtoTv.setText(devProList.get(devPopIndex == -1 ? 0 : devPopIndex).getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one list request: onBefore shows the dialog and empties devList on page 0, then one
     * of the success, server-exception or network-error methods runs, and onAfter hides the dialog
     * and refreshes the adapter. Every method reads the page field as it is when the callback
     * runs, not the page the request was built with.
     */
    private class QueryDeviceListCallback extends ServerJsonGenericsCallback<DeviceListBean> {
        @Override
        public void onServerRspSuccess(DeviceListBean deviceEntity, int id) {
            if (page == 0) {
                clearData();
            }

            // Page size is 10, matching pagesize in the query. Example: with total 25, page 1
            // gives 20 < 25 and load-more stays on; page 2 gives 30 < 25, false, so it turns off.
            total = deviceEntity.total;
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            List<DeviceBean> list = deviceEntity.device;
            if (!list.isEmpty()) {
                // Rows are appended without a notify call here; onAfter makes them visible.
                devList.addAll(list);
            }
            refreshLayout.setEnableLoadMore((page + 1) * 10 < total);
        }

        @Override
        public void onServerRspException(Rsp rsp, int id) {
            // A server-side error response empties the list on page 0, while rows loaded on
            // earlier pages remain for later pages.
            if (page == 0) {
                clearData();
            }

            if (deviceListAdapterV3 != null) {
                deviceListAdapterV3.notifyDataSetChanged();
            }
            L.desc(rsp);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A page-0 network failure leaves an empty list; the refresh and load-more indicators
            // are not finished here and rely on the timed finish calls in the listeners set in
            // onViewCreated.
            if (page == 0) {
                clearData();
            } else {
                page--;
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            // onAfter is where the dialog shown in onBefore is dismissed and where rows appended
            // by onServerRspSuccess reach the screen.
            Utils.dismissDialog(baseDialog);

            if (deviceListAdapterV3 != null) {
                deviceListAdapterV3.notifyDataSetChanged();
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            Utils.showDialog(baseDialog);
            if (page == 0) {
                // Emptying page 0 before the response arrives means a refresh never shows stale
                // rows next to new ones.
                devList.clear();
            }
        }
    }

    /**
     * Builds and sends the GET request for the current page with pagesize 10. The search text,
     * status desc, protocol desc and sort desc are appended in that order when present. Example:
     * search "abc", status desc "1", protocol unset and sort desc "x" append
     * "&search=abc&status=1&orderBy=x". VertifyUtils.getOwnerUrl then turns the query string into
     * the request URL, and the call is tagged with this fragment.
     */
    private void queryDeviceList() {
        String seachStr = "";
        if (devSearchEt != null) {
            seachStr = devSearchEt.getText().toString().trim();
        }

        // 2304: energy storage device type
        String action_cmd = Misc.printf2Str("&action=webQueryDeviceEs&devtype=%s&page=%s&pagesize=10", 2304, page);
        if (!seachStr.isEmpty()) {
            action_cmd += "&search=" + seachStr;
        }


        try {
            if (devSelectIndex != -1) {
                String desc = devStatusList.get(devSelectIndex).getDesc();
                // An empty desc or "-1" marks the "all" option, which adds no status parameter.
                if (!TextUtils.isEmpty(desc) && !desc.equals("-1")) {
                    action_cmd += "&status=" + desc;
                }
            }
            if (devPopIndex != -1) {
                String desc = devProList.get(devPopIndex).getDesc();
                if (!TextUtils.isEmpty(desc) && !desc.equals("-1")) {
                    action_cmd += "&brand=" + desc;
                }
            }
            // Unlike status and brand, the sort desc is appended without the empty or "-1" check.
            if (devSortIndex != -1) {
                action_cmd += "&orderBy=" + devSortList.get(devSortIndex).getDesc();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        action_cmd = VertifyUtils.getOwnerUrl(getMContext(), action_cmd);
        L.e(action_cmd);
        OkHttpUtils.get().tag(this).url(action_cmd).build()
                    .execute(new QueryDeviceListCallback());
    }

    /**
     * Shared by all three dropdowns; typeIndex decides which index field and label a pick updates.
     * Any pick, including the option already selected, restarts at page 0 and queries again.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismissing fires the listener set in showPopupWindow, which turns the arrow back.
            spinnerPopwindow.dismiss();
            List<Popbean> options = null;
            TextView textView = null;
            if (typeIndex == 0) {
                devSelectIndex = position;
                options = devStatusList;
                textView = devTypeTv;
            } else if (typeIndex == 1) {
                devPopIndex = position;
                options = devProList;
                textView = devProtoTv;
            } else if (typeIndex == 2) {
                devSortIndex = position;
                options = devSortList;
                textView = devOrderByTv;
            }
            // Updates the popup that was just dismissed; the next open builds a new popup and
            // preselects from the stored index.
            spinnerPopwindow.setCurrentItem(position);
            try {
                if (options != null && position <= options.size()) {
                    textView.setText(options.get(position).getName());
                }
                page = 0;
                queryDeviceList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Hides the soft keyboard, then copies the active option list into a new list for a new popup.
     * The current index is preselected, with -1 shown as the first row. All three dropdowns open
     * full width below devTypeTv.
     */
    private void showPopupWindow() {
        if (InputMethodUtils.isSoftShowing(requireActivity())) {
            InputMethodUtils.hideKeyboard(requireActivity());
        }
        List<Popbean> options = new ArrayList<>();
        int index = 0;
        if (typeIndex == 0) {
            index = devSelectIndex;
            options.addAll(devStatusList);
        } else if (typeIndex == 1) {
            index = devPopIndex;
            options.addAll(devProList);
        } else if (typeIndex == 2) {
            index = devSortIndex;
            options.addAll(devSortList);
        }
        spinnerPopwindow = new SpinnerPopwindow(getMContext(), options, itemClickListener);
        spinnerPopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        spinnerPopwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        spinnerPopwindow.setCurrentItem(index == -1 ? 0 : index);
        spinnerPopwindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        spinnerPopwindow.showAsDropDown(devTypeTv);
        // Every dismissal, whether from a pick or otherwise, calls setAnimationRote, pairing it
        // with the call made when the dropdown opened.
        spinnerPopwindow.setOnDismissListener(() -> {
            setAnimationRote();
            spinnerPopwindow.dismiss();
        });
    }

    /**
     * The right title text opens the map. The three filter labels set typeIndex first, because
     * both setAnimationRote and showPopupWindow read it.
     */
    @OnClick({R.id.title_right_tv, R.id.dev_type_tv, R.id.dev_proto_tv, R.id.dev_order_by_tv})
    public void onClickListener(View v) {
        if (v.getId() == R.id.title_right_tv) {
            startActivity(new Intent(getMContext(), GMapActivity.class));
        } else {
            if (v.getId() == R.id.dev_type_tv) {
                typeIndex = 0;
            } else if (v.getId() == R.id.dev_proto_tv) {
                typeIndex = 1;
            } else if (v.getId() == R.id.dev_order_by_tv) {
                typeIndex = 2;
            }
            setAnimationRote();
            showPopupWindow();
        }
    }

    /**
     * Search restarts at page 0 with the current filters still applied; returning true marks the
     * editor action as handled.
     */
    @OnEditorAction({R.id.dev_search_et})
    public boolean onEditActionListener() {
        page = 0;
        queryDeviceList();
        InputMethodUtils.closeKeyboard(requireActivity());
        return true;
    }

    /**
     * Clears both vendor login entries and logs out the owner before opening VenderMainActivity,
     * so that screen does not start with the old session still stored.
     */
    @OnClick(R.id.title_left_iv)
    public void backUpListener(View v) {
        SharedPreferencesUtils.removeData(getMContext(), "VENDER_LOGIN_OWNER");
        SharedPreferencesUtils.removeData(getMContext(), "venderLoginChild");
        VertifyUtils.venderLogoutOwner(getMContext(), false);
        startActivity(new Intent(getMContext(), VenderMainActivity.class));
        AppManager.getInstance().finishOthersActivity(VenderMainActivity.class);
    }

    /**
     * Empties the rows on screen but leaves page and total alone; each caller sets page itself.
     */
    private void clearData() {
        if (devList != null) {
            devList.clear();
        }
        if (deviceListAdapterV3 != null) {
            deviceListAdapterV3.notifyDataSetChanged();
        }
    }

    /**
     * Pull-to-refresh goes back to page 0. Both listeners end their indicator after at most 2000
     * ms, even if the callback has not finished it by then.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 0;
            queryDeviceList();
            refreshLayout.finishRefresh(2000);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // page is advanced before the request. If that request fails, the list keeps its old
            // rows and a network error steps the page counter back.
            page++;
            queryDeviceList();
            refreshLayout.finishLoadMore(2000);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy to balance the register in initData, so events stop reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the "add_collector_succ" message reloads the list, through refreshData; other messages
     * are ignored.
     */
    @Subscribe
    public void onEventRefresh(MessageEvent event) {
        if (event.getMessage().equals("add_collector_succ")) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume drops the shown rows and reloads page 0, so filters stay but the scroll
        // position and loaded pages do not. The adapter may not exist yet if initData ran while
        // hidden, so it is checked before use.
        clearData();

        page = 0;
        if (deviceListAdapterV3 != null) {
            deviceListAdapterV3.notifyDataSetChanged();
        }
        queryDeviceList();
    }
}
