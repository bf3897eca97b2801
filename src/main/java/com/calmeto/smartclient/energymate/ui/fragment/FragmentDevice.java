/*
 * Shows a paged list of devices fetched from the server, narrowed by a search box and by status,
 * protocol and sort choices picked from drop-down popups. initData builds the choice lists,
 * adapter and row-click handling, then queryDeviceList builds the request from the current page,
 * search text and three selection indices, and QueryDeviceListCallback fills devList and decides
 * whether more pages can load. The page counter, devList, total and the selection indices are
 * shared by all handlers: every search, filter change or pull-to-refresh sets page to 0 so the
 * response replaces the list instead of extending it. Tapping a row opens ESMainActivity for that
 * device, and an EventBus message can force a full reload.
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
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.ScreenUtils;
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

public class FragmentDevice extends BaseFragment {

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;

    @BindView(R.id.title_left_iv)
    ImageView leftBackIv;

    @BindView(R.id.dev_search_et)
    EditText devSearchEt;
    @BindView(R.id.dev_type_tv)
    TextView devTypeTv;
    @BindView(R.id.dev_order_by_tv)
    TextView devOrderByTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.title_right_tv)
    TextView right;
    @BindView(R.id.type_iv)
    ImageView typeIv;
    @BindView(R.id.proto_iv)
    ImageView protoIv;
    @BindView(R.id.order_by_iv)
    ImageView sortIv;

    @BindView(R.id.proto_gruop)
    LinearLayout protoGp;
    @BindView(R.id.dev_proto_tv)
    TextView devProtoTv;

    /**
     * A new popup is built each time one opens; the item and dismiss listeners act on whichever
     * instance is current.
     */
    private SpinnerPopwindow spinnerPopwindow = null;
    /**
     * The adapter is built over this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<DeviceBean> devList = new ArrayList<>();
    private List<Popbean> devStatusList = new ArrayList<>(); //状态
    private List<Popbean> devProList = new ArrayList<>(); //协议
    private List<Popbean> devSortList = new ArrayList<>(); //排序
    /**
     * -1 means nothing chosen yet: the label shows the first entry and no status parameter is
     * sent.
     */
    private int devSelectIndex = -1;
    /**
     * Same -1 convention as devSelectIndex, applied to the protocol list and the brand parameter.
     */
    private int devPopIndex = -1;
    /**
     * Starts at 0, so a sort order is sent from the very first request.
     */
    private int devSortIndex = 0;
    /**
     * Set by onClickListener just before a popup opens; the popup, its item listener and the arrow
     * rotation all read it to know which list, index and label they act on.
     */
    private int typeIndex = -1; // 0 type; 1: proto; 2:orderby
    /**
     * Item count reported by the last successful response; it decides whether load-more stays
     * enabled.
     */
    private int total = 0;
    /**
     * Zero-based page sent to the server; page 0 also tells the callback to replace the list.
     */
    private int page = 0;
    private QuickAdapter deviceListAdapter;
    /**
     * One toggle shared by the three arrow icons, flipped on every rotation.
     */
    private boolean isChange = false;


    @Override
    protected int initLayout() {
        return R.layout.fragment_device;
    }

    @Override
    protected void initData() {
        if (isHidden) {
            // 若当前界面为不可见状态则直接return
            return;
        }
        // initData can run more than once, and EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The back arrow appears only when this stored flag is set; backUpListener removes the
        // same key.
        boolean splash = SharedPreferencesUtils.getSplash(getMContext(), "VENDER_LOGIN_OWNER");
        if(splash){
            leftBackIv.setVisibility(View.VISIBLE);
        }else {
            leftBackIv.setVisibility(View.GONE);
        }
        protoGp.setVisibility(View.VISIBLE);
        initStatusData();
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.main_tab_device);
        // Row binding is delegated to setDeviceListData for every position.
        deviceListAdapter = new QuickAdapter<DeviceBean>(devList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.dev_energy_storage_item;
            }

            @Override
            public void convert(VH holder, DeviceBean data, int position) {
                setDeviceListData(holder, data);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerView.addItemDecoration(new CommonRecDivider(getMContext(), 1));
        recyclerView.setAdapter(deviceListAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(getMContext(), recyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A stale position throws here; bean then stays null and no screen is opened.
                DeviceBean bean = null;
                try {
                    bean = devList.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent in = new Intent(getMContext(), ESMainActivity.class);
                if (bean != null) {
                    in.putExtra("device_pn", bean.getPn());
                    in.putExtra("device_sn", bean.getSn());
                    in.putExtra("device_devcode", bean.getDevcode());
                    in.putExtra("device_devaddr", bean.getDevaddr());
                    String devalias = bean.getDevalias();
                    // An alias that is null or empty falls back to the serial number, e.g. alias
                    // "" shows the SN.
                    in.putExtra("device_name", devalias == null || TextUtils.isEmpty(devalias) ? bean.getSn() : devalias);
                    getMContext().startActivity(in);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // Load-more stays off until the first response shows that more than one page exists.
        clearData();
        page = 0;
        refreshLayout.setEnableLoadMore(false);
        queryDeviceList();
    }

    private void setDeviceListData(QuickAdapter.VH holder, DeviceBean data) {
        try {
            holder.setText(R.id.dev_es_addr_txt_tv, "" + data.getDevaddr());
            String devalias = data.getDevalias();
            holder.setText(R.id.dev_es_name, devalias == null || TextUtils.isEmpty(devalias) ? data.getSn() : devalias);
            holder.setText(R.id.dev_es_pn_txt_tv, data.getPn());

            // The protocol label is derived from the device's brand, not read from a field of its
            // own.
            holder.setText(R.id.dev_es_proto_txt_tv, Utils.getDeviceProto(getMContext(), data.getBrand()));

            // -1 marks "no icon": a status outside 0 to 4 leaves the image view unchanged.
            int res = -1;
            int status = data.getStatus();
            if (status == 0) {
                // 正常
                res = R.drawable.device_normal;
            } else if (status == 1) {
                // 离线
                res = R.drawable.device_off_line;
            } else if (status == 2) {
                // 故障
                res = R.drawable.device_failure;
            } else if (status == 3) {
                // 待机
                res = R.drawable.device_standby;
            } else if (status == 4) {
                // 报警
                res = R.drawable.device_alarm;
            }
            if (res != -1) {
                holder.setImageResources(R.id.dev_es_img, res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike clearData, this also resets page and total before fetching the first page again.
     */
    private void refreshData() {
        page = 0;
        total = 0;
        if (devList != null) {
            devList.clear();
        }
        if (deviceListAdapter != null) {
            deviceListAdapter.notifyDataSetChanged();
        }
        queryDeviceList();
    }


    private void setAnimationRote() {
        try {
            View v = null;
            if (typeIndex == 0) {
                v = typeIv;
            } else if (typeIndex == 1) {
                v = protoIv;
            } else if (typeIndex == 2) {
                v = sortIv;
            }
            // With isChange false the icon turns to 180 degrees and the flag becomes true; the
            // next call turns it back to 0. It runs once when a popup opens and once when it
            // closes, so the arrow flips and returns.
            int rote = isChange ? 0 : 180;
            isChange = !isChange;
            if (v != null) {
                v.animate().setDuration(500).rotation(rote).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initStatusData() {
        // Each list is filled only while empty, so repeated initData calls add no duplicates; the
        // name and description arrays are paired by index, so each description array needs at
        // least as many entries as its name array.
        if (devStatusList != null && devStatusList.size() <= 0) {
            String[] status = getMContext().getResources().getStringArray(R.array.dev_status);
            String[] statusDesc = getMContext().getResources().getStringArray(R.array.dev_status_desc);
            int len = status.length;
            for (int i = 0; i < len; i++) {
                Popbean bean = new Popbean();
                bean.setName(status[i]);
                bean.setDesc(statusDesc[i]);
                devStatusList.add(bean);
            }
        }
        // 排序
        if (devSortList != null && devSortList.size() <= 0) {
            String[] status = getMContext().getResources().getStringArray(R.array.dev_sort);
            String[] statusDesc = getMContext().getResources().getStringArray(R.array.dev_sort_desc);
            int len = status.length;
            for (int i = 0; i < len; i++) {
                Popbean bean = new Popbean();
                bean.setName(status[i]);
                bean.setDesc(statusDesc[i]);
                devSortList.add(bean);
            }
        }
        // 协议brand
        if (devProList != null && devProList.size() <= 0) {
            String[] proto = getMContext().getResources().getStringArray(R.array.dev_proto);
            String[] protoDesc = getMContext().getResources().getStringArray(R.array.dev_proto_desc);
            int len = proto.length;
            for (int i = 0; i < len; i++) {
                Popbean bean = new Popbean();
                bean.setName(proto[i]);
                bean.setDesc(protoDesc[i]);
                devProList.add(bean);
            }
        }
        try {
            // An index of -1 shows the first entry of each list as the default label.
            if (devStatusList != null)
                devTypeTv.setText(devStatusList.get(devSelectIndex == -1 ? 0 : devSelectIndex).getName());
            if (devSortList != null)
                devOrderByTv.setText(devSortList.get(devSortIndex).getName());
            if (devProList != null)
                devProtoTv.setText(devProList.get(devPopIndex == -1 ? 0 : devPopIndex).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void queryDeviceList() {
        String search = "";
        if (devSearchEt != null) {
            search = devSearchEt.getText().toString().trim();
        }
        // The device type and a page size of 10 are fixed; only the zero-based page varies.
        String url = Misc.printf2Str("&action=webQueryDeviceEs&devtype=%s&page=%s&pagesize=10",
                2304, page);
        // Search text is trimmed, and an empty search adds no parameter.
        if (!search.isEmpty()) {
            url += "&search=" + search;
        }
        try {
            if (devSelectIndex != -1) {
                String status = devStatusList.get(devSelectIndex).getDesc();
                // An empty description or "-1" adds no status filter.
                if (!TextUtils.isEmpty(status) && !status.equals("-1"))
                    url += "&status=" + status;
            }
            if (devPopIndex != -1) {
                String brand = devProList.get(devPopIndex).getDesc();
                if (!TextUtils.isEmpty(brand) && !brand.equals("-1"))
                    url += "&brand=" + brand;
            }
            // devSortIndex only takes list positions, so an orderBy parameter is always sent.
            if (devSortIndex != -1) {
                String order = devSortList.get(devSortIndex).getDesc();
                url += "&orderBy=" + order;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        url = VertifyUtils.getOwnerUrl(getMContext(), url);
        L.e(url);
        // Requests are tagged with this fragment, and every response goes through
        // QueryDeviceListCallback.
        OkHttpUtils.get().tag(this).url(url).build().execute(new QueryDeviceListCallback());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // A pull resets to page 0, and onBefore then clears the list; finishRefresh(2000) ends the
        // animation after at most two seconds if the response has not ended it sooner.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 0;
            queryDeviceList();
            refreshLayout.finishRefresh(2000);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // page is incremented before the request; a network error steps it back again.
            page += 1;
            queryDeviceList();
            refreshLayout.finishLoadMore(2000);
        });
    }

    private void showPopupWindow() {
        List<Popbean> ppp = new ArrayList<>();
        int selected = 0;
        // The list for the active filter is copied, and its current index is used as the
        // highlighted row.
        if (typeIndex == 0) {
            selected = devSelectIndex;
            ppp.addAll(devStatusList);
        } else if (typeIndex == 1) {
            selected = devPopIndex;
            ppp.addAll(devProList);
        } else if (typeIndex == 2) {
            selected = devSortIndex;
            ppp.addAll(devSortList);
        }

        spinnerPopwindow = new SpinnerPopwindow(getMContext(), ppp, itemClickListener);
        spinnerPopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        spinnerPopwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Nothing chosen yet (-1) highlights the first row.
        spinnerPopwindow.setCurrentItem(selected == -1 ? 0 : selected);
        spinnerPopwindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        spinnerPopwindow.setHeight(ScreenUtils.getPopHeight(getMContext(), devTypeTv));
        // All three popups are anchored below the status label, whichever control opened them.
        spinnerPopwindow.showAsDropDown(devTypeTv);
        // Closing the popup, by selection or otherwise, turns the arrow back.
        spinnerPopwindow.setOnDismissListener(() -> {
            setAnimationRote();
            spinnerPopwindow.dismiss();
        });
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            spinnerPopwindow.dismiss();

            TextView tv = null;
            List<Popbean> beans = null;
            // The chosen position is stored in the index for the active filter, and the next query
            // reads it from there.
            if (typeIndex == 0) {
                devSelectIndex = position;
                tv = devTypeTv;
                beans = devStatusList;
            } else if (typeIndex == 1) {
                devPopIndex = position;
                tv = devProtoTv;
                beans = devProList;
            } else if (typeIndex == 2) {
                devSortIndex = position;
                tv = devOrderByTv;
                beans = devSortList;
            }
            spinnerPopwindow.setCurrentItem(position);
            try {
                if (beans != null && position <= beans.size()) {
                    tv.setText(beans.get(position).getName());
                }
                // Any new choice restarts from the first page so the results reflect the new
                // filter.
                page = 0;
                queryDeviceList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private class QueryDeviceListCallback extends ServerJsonGenericsCallback<DeviceListBean> {
        @Override
        public void onServerRspSuccess(DeviceListBean response, int id) {
            // onBefore already cleared the list for page 0; clearing again here also refreshes the
            // adapter.
            if (page == 0) {
                clearData();
            }
            // total is overwritten on every successful response.
            total = response.total;
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            List<DeviceBean> list = response.device;
            // Rows are appended here, but the adapter is refreshed only in onAfter.
            if (!list.isEmpty()) {
                devList.addAll(list);
            }
            // With 10 rows per page and total 25: page 0 gives 10 < 25 and page 1 gives 20 < 25,
            // so load-more stays on; page 2 gives 30 < 25, which is false, so it turns off.
            refreshLayout.setEnableLoadMore((page + 1) * 10 < total);
        }

        @Override
        public void onServerRspException(Rsp response, int id) {
            // On the first page a server-reported error leaves an empty list and does not show
            // stale rows.
            if (page == 0) {
                clearData();
            }
            if (deviceListAdapter != null) {
                deviceListAdapter.notifyDataSetChanged();
            }
            L.desc(response);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // An error on the first page empties the list.
            if (page == 0) {
                clearData();
            } else {
                page -= 1;
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            Utils.dismissDialog(baseDialog);
            if (deviceListAdapter != null) {
                deviceListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            Utils.showDialog(baseDialog);
            // Clearing before the response arrives keeps rows from an older filter from mixing
            // with the new first page.
            if (page == 0) {
                devList.clear();
            }
        }
    }


    @OnClick({R.id.title_right_tv, R.id.dev_type_tv, R.id.dev_order_by_tv, R.id.dev_proto_tv})
    public void onClickListener(View view) {
        // The map button is handled first and returns, so it never opens a popup or rotates an
        // arrow.
        if (view.getId() == R.id.title_right_tv) {
            startActivity(new Intent(getMContext(), GMapActivity.class));
            return;
        }
        // The other three labels only select which filter the popup will edit.
        switch (view.getId()) {
            case R.id.dev_type_tv:
                typeIndex = 0;
                break;
            case R.id.dev_proto_tv:
                typeIndex = 1;
                break;
            case R.id.dev_order_by_tv:
                typeIndex = 2;
                break;
        }
        setAnimationRote();
        showPopupWindow();
    }

    @OnEditorAction(R.id.dev_search_et)
    public boolean onEditActionListener() {
        page = 0;
        queryDeviceList();
        return true;
    }

    @OnClick({R.id.title_left_iv})
    public void backUpListener(View view) {
        SharedPreferencesUtils.removeData(getMContext(), "VENDER_LOGIN_OWNER");
        SharedPreferencesUtils.removeData(getMContext(), "venderLoginChild");
        VertifyUtils.venderLogoutOwner(getMContext(), false);
        startActivity(new Intent(getMContext(), VenderMainActivity.class));
        AppManager.getInstance().finishOthersActivity(VenderMainActivity.class);
    }

    /**
     * Unlike refreshData, page and total keep their values here.
     */
    private void clearData() {
        if (devList != null) {
            devList.clear();
        }
        if (deviceListAdapter != null) {
            deviceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventRefresh(MessageEvent event) {
        String msg = event.getMessage();
        // Only the "add_collector_succ" message triggers a reload; every other message is ignored.
        if (msg.equals("add_collector_succ")) {
            refreshData();
        }
    }

}
