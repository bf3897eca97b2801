/*
 * Shows a paged, filterable and sortable list of collectors from the server, where each collector
 * group expands to show its child devices. initData builds the adapter over the shared list and
 * calls getESDeviceList. That request's onAfter starts queryChildDeviceList, which walks the list
 * one collector at a time through queryChildIndex and chains itself from its own onAfter. The
 * status and sort chips open a SpinnerPopwindow, and choosing an entry resets paging and reloads;
 * search, pull-to-refresh, load-more and an add-collector EventBus message also reload.
 * childQueryGeneration is bumped by every list request, so a child walk started for older data
 * stops advancing.
 */
package com.calmeto.smartclient.energymate.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.calmeto.smartclient.energymate.adapter.ExpandRecyclerAdapter;
import com.calmeto.smartclient.energymate.bean.DevCollectorBean;
import com.calmeto.smartclient.energymate.bean.DeviceBean;
import com.calmeto.smartclient.energymate.bean.DeviceChildBean;
import com.calmeto.smartclient.energymate.bean.DeviceListBean;
import com.calmeto.smartclient.energymate.bean.ESCollectorListBean;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.bean.Popbean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.EmptyViewProducer;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.custom.component.SpinnerPopwindow;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.CollectorActivity;
import com.calmeto.smartclient.energymate.ui.ESMainActivity;
import com.calmeto.smartclient.energymate.ui.addcol.AddDeviceActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseFragment;
import com.calmeto.smartclient.energymate.utils.InputMethodUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.PermissionPageUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentCollector extends BaseFragment {
    @BindView(R.id.title_left_iv)
    ImageView titleLeft;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.dev_search_et)
    EditText devSearchEt;
    @BindView(R.id.dev_type_tv)
    TextView devTypeTv;
    @BindView(R.id.type_iv)
    ImageView typeIv;
    @BindView(R.id.dev_order_by_tv)
    TextView devOrderByTv;
    @BindView(R.id.order_by_iv)
    ImageView sortIv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private Context context;
    private List<Popbean> devStatusList = new ArrayList<>();
    private List<Popbean> devSortList = new ArrayList<>();
    private ExpandRecyclerAdapter adapter;
    /**
     * Index into the filtered devStatusList; -1 means no status was chosen, so the label shows
     * entry 0 and no status parameter is sent.
     */
    private int devStatusIndex = -1;
    /**
     * Starts at 0, so the first sort option is sent as orderBy even on the very first load.
     */
    private int devSortIndex = 0;
    /**
     * Which chip the popup serves: 0 for status, 1 for sort, -1 before any chip was tapped;
     * setAnimationRote, showPopupwindow and itemClickListener all branch on it.
     */
    private int typeIndex = -1;
    private int total = 0;
    /**
     * Zero-based page sent to the server; a page 0 response replaces the list, later pages append
     * to it.
     */
    private int page = 0;
    /**
     * The adapter is built over this same instance, so clearing or adding here followed by
     * notifyDataSetChanged is how the screen updates; groups are addressed by position both by the
     * child walk and by the menu click.
     */
    private List<DevCollectorBean> list = new ArrayList<>();
    private SpinnerPopwindow spinnerPopwindow = null;
    private Dialog permissionDialog = null;
    /**
     * Flipped on each setAnimationRote call: the first call rotates the arrow to 180 and the next
     * one back to 0.
     */
    private boolean isChange = false;

    @Override
    protected void initData() {
        // The left title icon is hidden even when the fragment is hidden; everything else,
        // including EventBus registration, is skipped in that case.
        titleLeft.setVisibility(View.GONE);
        if (isHidden) {
            return;
        }
        // The isRegistered guard lets initData run more than once, since EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = getActivity();
        titleRightIv.setBackgroundResource(R.drawable.add);
        titleRightIv.setVisibility(View.VISIBLE);
        devSearchEt.setHint(R.string.pn_search_hint);
        titleTv.setText(R.string.main_tab_collector);

        // Must run before getESDeviceList, which reads devSortList.get(devSortIndex) without a
        // guard and would throw on an empty sort list.
        initStatusData();
        page = 0;
        queryChildIndex = 0;
        adapter = new ExpandRecyclerAdapter(getMContext(), list);
        adapter.setEmptyViewProducer(new EmptyViewProducer());
        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerView.addItemDecoration(new CommonRecDivider(getMContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(expandItemClickListener);
        adapter.setListener(new BaseExpandableRecyclerViewAdapter.ExpandableRecyclerViewOnClickListener<DevCollectorBean, DeviceChildBean>() {
            @Override
            public boolean onInterceptGroupExpandEvent(DevCollectorBean groupDataBean, boolean isExpand) {
                return false;
            }

            @Override
            public void onGroupClicked(DevCollectorBean groupDataBean) {
            }

            @Override
            public boolean onGroupLongClicked(DevCollectorBean groupDataBean) {
                return false;
            }

            // Only child taps act; the group hooks do nothing and return false.
            @Override
            public void onChildClicked(DevCollectorBean childDataBean, DeviceChildBean childBean) {
                try {
                    Intent intent = new Intent(getMContext(), ESMainActivity.class);
                    intent.putExtra("device_pn", childBean.pn);
                    intent.putExtra("device_sn", childBean.sn);
                    intent.putExtra("device_devcode", childBean.devcode);
                    intent.putExtra("device_devaddr", childBean.devaddr);
                    intent.putExtra("device_status", childBean.status);
                    // The protocol type is derived from the child's brand, and the name falls back
                    // to the serial when the alias is empty.
                    intent.putExtra("device_type", Utils.getDeviceProto(mContext, childBean.brand));
                    String alias = childBean.alias;
                    intent.putExtra("device_name", alias == null || TextUtils.isEmpty(alias) ? childBean.sn : alias);
                    getMContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The list outlives a single initData call, so it is emptied before the first page is
        // fetched.
        if (list != null) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        getESDeviceList();
    }

    /**
     * Both option lists are filled only while empty, so repeated calls add no duplicates; name is
     * the label shown and desc is the value sent to the server, taken from parallel arrays at the
     * same index.
     */
    private void initStatusData() {
        if (devStatusList != null && devStatusList.size() <= 0) {
            String[] arr = getMContext().getResources().getStringArray(R.array.dev_status);
            String[] arrDesc = getMContext().getResources().getStringArray(R.array.dev_status_desc);
            for (int i = 0, length = arr.length; i < length; i++) {
                Popbean popbean = new Popbean();
                popbean.setName(arr[i]);
                popbean.setDesc(arrDesc[i]);
                // Entries 2, 3 and 4 of the status arrays are skipped, so positions in
                // devStatusList drift from the array positions: array entry 5 becomes list entry
                // 2, and devStatusIndex always refers to the filtered list.
                if (i != 2 && i != 3 && i != 4)
                    devStatusList.add(popbean);
            }
        }
        if (devSortList != null && devSortList.size() <= 0) {
            String[] arr = getMContext().getResources().getStringArray(R.array.dev_collector_sort);
            String[] arrDesc = getMContext().getResources().getStringArray(R.array.dev_collector_sort_desc);
            for (int i = 0, length = arr.length; i < length; i++) {
                Popbean popbean = new Popbean();
                popbean.setName(arr[i]);
                popbean.setDesc(arrDesc[i]);
                devSortList.add(popbean);
            }
        }
        try {
            L.d("test>>>>>>onresume >>:" + "devSortIndex" + devSortIndex + ",devStatusIndex:" + devStatusIndex);
            // -1 is shown as entry 0; an index outside the lists is caught and only logged.
            devTypeTv.setText(devStatusList.get(devStatusIndex == -1 ? 0 : devStatusIndex).getName());
            devOrderByTv.setText(devSortList.get(devSortIndex).getName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Animates the arrow of the chip named by typeIndex, reading the target angle before flipping
     * isChange. A chip tap and the following popup dismiss each call it once, so the arrow ends
     * back at 0; with typeIndex -1 the flag still flips but nothing turns.
     */
    private void setAnimationRote() {
        try {
            View v = null;
            if (typeIndex == 0) {
                v = typeIv;
            } else if (typeIndex == 1) {
                v = sortIv;
            }
            int currentValue = isChange ? 0 : 180;
            isChange = !isChange;
            if (v != null)
                v.animate().setDuration(500).rotation(currentValue).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The editor action on the search box reloads from page 0 with the typed keyword, closes the
     * keyboard and returns true to consume the action.
     */
    @OnEditorAction(R.id.dev_search_et)
    public boolean onEditActionListener() {
        page = 0;
        getESDeviceList();
        queryChildIndex = 0;
        InputMethodUtils.closeKeyboard(requireActivity());
        return true;
    }

    private ExpandRecyclerAdapter.OnItemClickListener expandItemClickListener = new ExpandRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, ExpandRecyclerAdapter.ViewName viewName, int itemPosition) {
            // Only the group menu icon is handled. The position is bounds-checked against list,
            // because a reload may have shrunk the list since it was drawn.
            switch (view.getId()) {
                case R.id.dev_menu_iv:
                    if (Utils.isFastClick())
                        return;
                    Activity activity = getActivity();
                    if (activity == null)
                        return;
                    Intent intent = new Intent(activity, CollectorActivity.class);
                    DevCollectorBean devCollectorBean = null;
                    if (list.size() > itemPosition) {
                        devCollectorBean = list.get(itemPosition);
                    }
                    if (devCollectorBean != null) {
                        intent.putExtra("device_pn", devCollectorBean.pn);
                        List<DeviceChildBean> tmpChildList = devCollectorBean.getChildList();
                        // Child device addresses are joined with '#', for example three children
                        // with addresses 1, 2 and 3 give "1#2#3".
                        StringBuilder builder = new StringBuilder();
                        if (tmpChildList != null) {
                            for (int index = 0; index < tmpChildList.size(); index++) {
                                DeviceChildBean childBean = tmpChildList.get(index);
                                if (childBean != null) {
                                    builder.append(childBean.devaddr);
                                    if (index != tmpChildList.size() - 1)
                                        builder.append("#");
                                }
                            }
                            // The address extra is only added once the child walk has set this
                            // group's children; otherwise CollectorActivity gets just the pn.
                            intent.putExtra("device_child_dev_address_list", builder.toString());
                        }
                        OkHttpUtils.getInstance().cancelTag(this);
                        activity.startActivity(intent);
                    }
                    break;
            }
        }

        @Override
        public void onItemLongClick(View view) {

        }
    };

    /**
     * Hides the keyboard, then shows a fresh copy of the options for the current chip with the
     * stored choice highlighted (-1 shown as 0). The popup always drops down under devTypeTv for
     * both chips, and its dismiss handler rotates the arrow back.
     */
    private void showPopupwindow() {
        if (InputMethodUtils.isSoftShowing(requireActivity())) {
            InputMethodUtils.hideKeyboard(requireActivity());
        }
        List<Popbean> list = new ArrayList<>();
        int idx = 0;
        if (typeIndex == 0) {
            idx = devStatusIndex;
            list.addAll(devStatusList);
        } else if (typeIndex == 1) {
            idx = devSortIndex;
            list.addAll(devSortList);
        }
        spinnerPopwindow = new SpinnerPopwindow(getMContext(), list, itemClickListener);
        spinnerPopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        spinnerPopwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        spinnerPopwindow.setCurrentItem(idx == -1 ? 0 : idx);
        spinnerPopwindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spinnerPopwindow.showAsDropDown(devTypeTv);
        spinnerPopwindow.setOnDismissListener(() -> {
            setAnimationRote();
            spinnerPopwindow.dismiss();
        });
    }

    /**
     * The position indexes the list that is currently shown, so it is stored directly as
     * devStatusIndex or devSortIndex. The list is then cleared and page 0 is refetched. With
     * typeIndex -1 the tmpList null check keeps the null textView from being used.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            spinnerPopwindow.dismiss();
            List<Popbean> tmpList = null;
            TextView textView = null;
            if (typeIndex == 0) {
                devStatusIndex = position;
                tmpList = devStatusList;
                textView = devTypeTv;
            } else if (typeIndex == 1) {
                devSortIndex = position;
                tmpList = devSortList;
                textView = devOrderByTv;
            }
            spinnerPopwindow.setCurrentItem(position);
            try {
                if (tmpList != null && position < tmpList.size())
                    textView.setText(tmpList.get(position).getName());

                // queryChildIndex goes back to 0 so the child walk restarts at the first group of
                // the new data.
                page = 0;
                // 重置
                queryChildIndex = 0;
                clearData();
                getESDeviceList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Empties the shared list and redraws; each object is null-checked so this works before the
     * adapter exists.
     */
    private void clearData() {
        if (list != null) {
            list.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Bumps childQueryGeneration first, so a child walk still running for the previous data stops
     * at its next step. The query always carries devtype, page and a page size of 10, and may then
     * add status, orderBy and pn in that order. Status is added only when one was chosen and its
     * desc is neither empty nor "-1"; orderBy is added whenever a sort index is set; pn carries
     * the trimmed search text when it is not empty.
     */
    private void getESDeviceList() {
        childQueryGeneration++;
        String url = Misc.printf2Str("&action=webQueryCollectorsEs&devtype=%s&page=%s&pagesize=10", 2304, page);
        String keyword = devSearchEt == null ? "" : devSearchEt.getText().toString().trim();
        String tmpStatus = "";
        if (devStatusIndex != -1) {
            try {
                tmpStatus = devStatusList.get(devStatusIndex).getDesc();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (!TextUtils.isEmpty(tmpStatus) && !tmpStatus.equals("-1"))
                url += "&status=" + tmpStatus;
        }
        if (devSortIndex != -1) {
            url += "&orderBy=" + devSortList.get(devSortIndex).getDesc();
        }

        if (!TextUtils.isEmpty(keyword))
            url += "&pn=" + keyword;

        url = VertifyUtils.getOwnerUrl(getMContext(), url);
        // Requests are tagged with the fragment, which is the tag the child queries also use.
        OkHttpUtils.get().url(url).tag(this).build().execute(new ServerJsonGenericsCallback<ESCollectorListBean>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                Utils.showDialog(baseDialog);
            }

            // Runs after success and after failure, so the redraw and the child walk from
            // queryChildIndex happen either way, over whatever the list holds.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                Utils.dismissDialog(baseDialog);
                adapter.notifyDataSetChanged();
                queryChildDeviceList();
            }

            @Override
            public void onServerRspSuccess(ESCollectorListBean response, int id) {
                // Page 0 replaces the rows that are shown; any later page appends below them.
                if (page == 0) {
                    clearData();
                }
                total = response.total;
                // With pages of 10, load-more is switched off once page*10 reaches total, for
                // example page 2 with total 25 gives 20, so it stays on, and page 3 gives 30, so
                // it turns off. It is turned back on whenever more items remain.
                if ((page * 10) >= total) {
                    // 不可用
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                List<ESCollectorListBean.ESCollectorBean> collector = response.collector;
                for (int index = 0; index < collector.size(); index++) {
                    ESCollectorListBean.ESCollectorBean esCollectorBean = collector.get(index);
                    DevCollectorBean devCollectorBean = new DevCollectorBean();
                    // Group ids are positions within this page, so every page numbers its groups
                    // again from "0".
                    devCollectorBean.id = "" + index;
                    devCollectorBean.name = esCollectorBean.alias;
                    devCollectorBean.status = esCollectorBean.status;
                    devCollectorBean.pn = esCollectorBean.pn;
                    list.add(devCollectorBean);
                }
            }

            @Override
            public void onServerRspException(@Nullable Rsp rsp, int id) {
                // A server-reported failure on page 0 leaves an empty list; on later pages the
                // rows already loaded stay.
                if (page == 0) {
                    clearData();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a transport error past page 0 the page is stepped back, so the next load-more
                // asks for the same page again.
                if (page == 0) {
                    clearData();
                } else {
                    --page;
                }
            }
        });
    }

    /**
     * Position in list of the collector whose devices are fetched next; the walk ends once it
     * reaches list.size().
     */
    private int queryChildIndex = 0;
    /**
     * Incremented by each list request; a child query captures it and acts only if it is unchanged
     * when its callbacks run.
     */
    private int childQueryGeneration = 0;

    /**
     * Reads the pn at queryChildIndex and returns, ending the walk, when the index is past the end
     * or the pn is null. Each collector is asked for page 0 with 50 rows, so at most 50 devices
     * per collector are requested.
     */
    private void queryChildDeviceList() {
        String currentPn = null;
        try {
            if (queryChildIndex < list.size())
                currentPn = list.get(queryChildIndex).pn;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (currentPn == null)
            return;
        String url = Misc.printf2Str("&action=webQueryDeviceEs&devtype=%s&pn=%s&page=0&pagesize=50", 2304, currentPn);
        url = VertifyUtils.getOwnerUrl(getMContext(), url);
        final int generation = childQueryGeneration;
        OkHttpUtils.get().tag(this).url(url).build().execute(new ServerJsonGenericsCallback<DeviceListBean>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                Utils.showDialog(baseDialog);
            }

            @Override
            public void onServerRspSuccess(DeviceListBean response, int id) {
                // A result that belongs to an older list request is dropped, so it cannot be
                // written onto a group of the new list at the same position.
                if (generation != childQueryGeneration)
                    return;
                List<DeviceBean> device = response.device;
                List<DeviceChildBean> tmpList = new ArrayList<>();
                int offlineCount = 0;
                int onlineCount = 0;
                DevCollectorBean devCollectorBean = null;
                if (queryChildIndex < list.size()) {
                    devCollectorBean = list.get(queryChildIndex);
                }
                for (int i = 0; i < device.size(); i++) {
                    DeviceChildBean childBean = new DeviceChildBean();
                    DeviceBean bean = device.get(i);
                    // Status 1 counts as online and any other value counts as offline, so the two
                    // counts always add up to device.size().
                    if (bean.getStatus() != 1)
                        offlineCount++;
                    if (bean.getStatus() == 1)
                        onlineCount++;
                    childBean.sn = bean.getSn();
                    childBean.devcode = bean.getDevcode();
                    childBean.devaddr = bean.getDevaddr();
                    childBean.pn = bean.getPn();
                    childBean.brand = bean.getBrand();
                    String deviceName = bean.getDevalias();
                    if (TextUtils.isEmpty(deviceName)) {
                        deviceName = bean.getSn();
                    }
                    childBean.alias = deviceName;
                    childBean.status = bean.getStatus();
                    tmpList.add(childBean);
                }
                // Writes the device total, the two counts and the child rows onto the group at
                // queryChildIndex; if the list shrank in the meantime the results are dropped.
                if (devCollectorBean != null) {
                    devCollectorBean.devTotal = device.size();
                    devCollectorBean.devOnline = offlineCount;
                    devCollectorBean.devOffline = onlineCount;
                    devCollectorBean.setChildList(tmpList);
                }
            }

            // Steps to the next collector after success or failure alike, so a failing collector
            // is skipped rather than retried. With 3 groups the walk queries indices 0, 1 and 2
            // and stops at 3. Each step shows and hides the dialog and redraws the list.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (generation == childQueryGeneration) {
                    queryChildIndex++;
                    queryChildDeviceList();
                }
                Utils.dismissDialog(baseDialog);
                adapter.notifyDataSetChanged();
            }

            // Failures are ignored here; onAfter still moves the walk on.
            @Override
            public void onServerRspException(@Nullable Rsp rsp, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * The add button first checks the camera permission; when it is missing, an explanation dialog
     * asks before rxPermissions requests it. A grant opens AddDeviceActivity, while a refusal
     * shows a second dialog that can open the permission settings page or show a toast. The two
     * chips set typeIndex, turn their arrow and open the popup.
     */
    @OnClick({R.id.title_right_iv, R.id.dev_type_tv, R.id.dev_order_by_tv})
    public void onClickListener(View view) {
        if (view.getId() == R.id.title_right_iv) {
            if (PermissionPageUtils.lacksPermission(mContext, Manifest.permission.CAMERA)) {
                new CommonDialog(mContext, R.style.CommonDialog, getStringRes(R.string.app_request_camera), (dialog, confirm) -> {
                    Utils.dismissDialog(dialog);
                    if (confirm) {
                        rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                            if (granted) {
                                startActivity(new Intent(mContext, AddDeviceActivity.class));
                            } else {
                                // 权限申请被拒绝了
                                permissionDialog = new CommonDialog(mContext, R.style.CommonDialog, mContext.getResources().getString(R.string.permission_scan_pn), (dialog2, confirm2) -> {
                                    if (confirm2) {
                                        PermissionPageUtils permission = new PermissionPageUtils(mContext);
                                        permission.jumpPermissionPage();
                                        Utils.dismissDialog(permissionDialog);
                                    } else {
                                        CustomToast.longToast(mContext, R.string.permission_camera_no_open);
                                    }
                                });
                                permissionDialog.show();
                            }
                        });
                    }
                }).show();
            } else {
                startActivity(new Intent(mContext, AddDeviceActivity.class));
            }
        } else {
            typeIndex = (view.getId() == R.id.dev_type_tv) ? 0 : 1;
            setAnimationRote();
            showPopupwindow();
        }
    }

    /**
     * After a collector is added, the list is cleared and refetched from page 0, and the child
     * walk is set to restart at the first group.
     */
    @Subscribe
    public void onEventListener(MessageEvent messageEvent) {
        if ("add_collector_succ".equals(messageEvent.getMessage())) {
            list.clear();
            page = 0;
            getESDeviceList();
            queryChildIndex = 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_collector;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh layout is looked up directly here, so the listeners are attached as soon as
        // the view exists.
        refreshLayout = view.findViewById(R.id.refreshLayout);//刷新布局
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh refetches page 0; finishRefresh(2000) ends the spinner after a
                // fixed delay, without waiting for the response.
                page = 0;
                getESDeviceList();
                queryChildIndex = 0;
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more moves to the next page and appends it; whether load-more stays enabled
                // is set in the list response handler.
                if (page < total) {
                    ++page;
                    getESDeviceList();
                }
                refreshLayout.finishLoadMore(2000);
            }
        });
    }
}
