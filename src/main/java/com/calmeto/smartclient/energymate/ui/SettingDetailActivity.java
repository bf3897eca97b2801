/*
 * Shows a device's settings as a list and opens DeviceCtrlSingleFieldActivity for a tapped row.
 * initData reads the device and an id prefix from the intent, builds two adapters, picks one by
 * devcode, and calls queryDeviceCtrlField, whose DeviceCtrlFieldCallback keeps only the server
 * fields whose id starts with that prefix. For devcode 2384 the list shown is
 * xudianchiSettingList, which success, server exception and network error all reset to one fixed
 * entry; other devices show the filtered fields, or the no-data layout when there are none or the
 * request fails. The two lists and their adapters are fields shared by the callback, clearListData
 * and showXuDianChiDianYa.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.library.helpandfeedback.adapter.QuickAdapter;
import com.calmeto.library.helpandfeedback.adapter.RecyclerViewClickListener;
import com.calmeto.smartclient.energymate.bean.DeviceBean;
import com.calmeto.smartclient.energymate.bean.DeviceCtrlFieldBean;
import com.calmeto.smartclient.energymate.bean.DeviceCtrlFieldListBean;
import com.calmeto.smartclient.energymate.bean.SettingItemBean;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class SettingDetailActivity extends BaseActivity {
    
    @BindView(R.id.title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.setting_no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.common_refresh_recyclerview_layout)
    RelativeLayout refreshRootLayout;
    
    /**
     * Rows for the devcode 2384 screen; after showXuDianChiDianYa it holds exactly one
     * SettingItemBean.
     */
    private List<SettingItemBean> xudianchiSettingList = new ArrayList<>();
    
    /**
     * The device, from the setting_device_param extra; without it every bean.getDevcode() call
     * throws.
     */
    private DeviceBean bean;
    /**
     * Prefix from the setting_item_perfix extra; only server fields whose id starts with it enter
     * settingList.
     */
    private String itemPerfix = "";
    /**
     * Filtered server fields backing settingDetailAdapter, the list shown for every devcode other
     * than 2384.
     */
    private List<DeviceCtrlFieldBean> settingList = new ArrayList<>();
    private QuickAdapter<DeviceCtrlFieldBean> settingDetailAdapter;
    private QuickAdapter<SettingItemBean> xudianchiSettingDetailAdapter;
    
    private List<String> hjtList = new ArrayList<>();
    
    @Override
    protected int initLayout() {
        return R.layout.activity_setting_detail;
    }
    @Override
    protected void initData() {
        titleLeftIv.setVisibility(View.VISIBLE);
        titleLeftIv.setImageResource(R.drawable.back_left_sun_white);
        bean = getIntent().getParcelableExtra("setting_device_param");
        itemPerfix = getIntent().getStringExtra("setting_item_perfix");

        // The fixed entry is added here and showXuDianChiDianYa then clears and re-adds it, so the
        // list still holds one entry (add gives size 1, clear gives 0, add gives 1).
        if (getIntent() != null && bean.getDevcode() == 2384) {
            titleTv.setText(getStringRes(R.string.es_setting_battery));
            SettingItemBean bean = new SettingItemBean();
            bean.itemId = null;
            bean.itemImage = R.drawable.icon_hand_click;
            bean.itemName = (R.string.es_detail_setting_xudianchi);
            xudianchiSettingList.add(bean);
            if (xudianchiSettingList != null && xudianchiSettingList.size() > 0){
                // 当为续电池设置项并且设置项为空或者没有值时，话显示最底部只有续电池设置时，固定显示续电池项
                showXuDianChiDianYa();
                // This adapter exists only for devcode 2384; the code that notifies it runs only
                // after a devcode 2384 check.
                xudianchiSettingDetailAdapter = new QuickAdapter<SettingItemBean>(xudianchiSettingList) {
                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.item_device_ctrl_list;
                    }

                    @Override
                    public void convert(VH holder, SettingItemBean entity, int position) {
                        if (entity != null) {
                            // itemName holds a string resource id, so it is resolved through
                            // getStringRes before display.
                            holder.setText(R.id.tv_ctrl_field, getStringRes(entity.itemName));
                        } else {
                            // 当为续电池设置项并且设置项为空或者没有值时，话显示最底部只有续电池设置时，固定显示续电池项
                            if (SettingDetailActivity.this.bean.getDevcode() == 2384) {
                                SettingItemBean bean = new SettingItemBean();
                                bean.itemId = null;
                                bean.itemImage = R.drawable.icon_hand_click;
                                bean.itemName = (R.string.es_detail_setting_xudianchi);
                                xudianchiSettingList.add(bean);
                                xudianchiSettingDetailAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                };
            }
        }
        // 初始化设置界面
        settingDetailAdapter = new QuickAdapter<DeviceCtrlFieldBean>(settingList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_device_ctrl_list;
            }

            @Override
            public void convert(VH holder, DeviceCtrlFieldBean entity, int position) {
                if (entity != null) {
                    // Server-supplied field names are shown as they arrive, with no resource
                    // lookup.
                    holder.setText(R.id.tv_ctrl_field, entity.name);
                } else {
                    // 当为续电池设置项并且设置项为空或者没有值时，话显示最底部只有续电池设置时，固定显示续电池项
                    if (SettingDetailActivity.this.bean.getDevcode() == 2384) {
                        clearListData();
                        SettingItemBean bean = new SettingItemBean();
                        bean.itemId = null;
                        bean.itemImage = R.drawable.icon_hand_click;
                        bean.itemName = (R.string.es_detail_setting_xudianchi);
                        xudianchiSettingList.add(bean);
                        xudianchiSettingDetailAdapter.notifyDataSetChanged();
                    }
                }
            }
        };

        // Refresh and load-more are both off, so the only load is the queryDeviceCtrlField call at
        // the end of initData.
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, 1));
        // The adapter is chosen once, here; later updates only change the backing lists and
        // notify.
        if (bean.getDevcode() == 2384) {
            recyclerView.setAdapter(xudianchiSettingDetailAdapter);
        }else {
            recyclerView.setAdapter(settingDetailAdapter);
        }
        // For devcode 2384 any tapped row opens the single-field screen with just the device under
        // ctrl_xudianchi_setting_param; for other devices the field at pos goes under
        // ctrl_setting_field and the device under ctrl_setting_param.
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, recyclerView,
                new RecyclerViewClickListener.OnItem2ClickListener() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        DeviceCtrlFieldBean bean = null;
                        if (SettingDetailActivity.this.bean.getDevcode() == 2384) {
                            SettingItemBean bean2 = null;
                            try {
                                bean2 = xudianchiSettingList.get(pos);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }else {
                            // A position outside settingList is caught and printed, leaving bean
                            // null, so the intent then carries a null ctrl_setting_field.
                            try {
                                bean = settingList.get(pos);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        Intent intent = new Intent(mContext, DeviceCtrlSingleFieldActivity.class);
                        if (SettingDetailActivity.this.bean.getDevcode() == 2384) {
                            intent.putExtra("ctrl_xudianchi_setting_param", SettingDetailActivity.this.bean);
                        } else {
                            intent.putExtra("ctrl_setting_field", bean);
                            intent.putExtra("ctrl_setting_param", SettingDetailActivity.this.bean);
                        }
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(View view, int pos) {

                    }
                }));
        queryDeviceCtrlField();
    }

    
    /**
     * 查询设备控制参数列表
     */
    private void queryDeviceCtrlField() {
        // With no device no request is sent, and the lists stay as initData left them.
        if (bean == null)
            return;
        // The query carries the device's pn, devcode, devaddr and sn, formatted by
        // Misc.printf2Str, and getHttpUrl turns it into the request URL.
        String url = VertifyUtils.getHttpUrl(this, Misc.printf2Str("&action=webQueryDeviceCtrlField&pn=%s&devcode=%s&devaddr=%s&sn=%s",
                bean.getPn(), bean.getDevcode(), bean.getDevaddr(), bean.getSn()));
        
        // DeviceCtrlFieldCallback handles every outcome, and its onBefore and onAfter show and
        // hide baseDialog around the request.
        OkHttpUtils.get().url(url).tag(this)
                .build().execute(new DeviceCtrlFieldCallback());
    }
    
    @OnClick(R.id.title_left_iv)
    public void onClickListener(View view) {
        finish();
    }
    
    /**
     * Each outcome decides which layout is visible: for devcode 2384 the list ends with its one
     * fixed entry and the no-data layout hidden, while other devices get the filtered fields or
     * the no-data layout.
     */
    private class DeviceCtrlFieldCallback extends ServerJsonGenericsCallback<DeviceCtrlFieldListBean> {
        
        @Override
        public void onBefore(Request request, int id) {
            // Shown before the request; onAfter dismisses it.
            Utils.showDialog(baseDialog);
        }
        
        @Override
        public void onServerRspSuccess(DeviceCtrlFieldListBean response, int id) {
            //  更新设置项列表
            List<DeviceCtrlFieldBean> field = response.field;

            // Also clears the battery list, so a 2384 device, whose screen shows that list, gets
            // its fixed entry back.
            clearListData();
            if (bean.getDevcode() == 2384) {
                showXuDianChiDianYa();
                xudianchiSettingDetailAdapter.notifyDataSetChanged();
            }
            // Example: with itemPerfix "bat_" and ids "bat_v", "pv_v" and null, only "bat_v" is
            // kept; a null id is skipped before startsWith is called.
            for (DeviceCtrlFieldBean item : field) {
                if (item.id != null && item.id.startsWith(itemPerfix)) {
                    settingList.add(item);
                }
            }
            // Notified once after the loop, so the whole filtered list redraws together; the next
            // line shows no-data only when that list is empty and devcode is not 2384.
            settingDetailAdapter.notifyDataSetChanged();
            // 是否显示无数据
            showNoData(settingList.size() <= 0 && bean.getDevcode() != 2384);
        }
        
        @Override
        public void onServerRspException(Rsp rsp, int id) {
            // 当为续电池设置项并且设置项为空或者没有值时，话显示最底部只有续电池设置时，固定显示续电池项
            if (bean.getDevcode() == 2384){
                // Logs the server's error code for devcode 2384 before the list is reset to its
                // fixed entry.
                L.e("2384异常时返回的错误码是:", rsp.err + "  ");
                showNoData(false);
                showXuDianChiDianYa();
                xudianchiSettingDetailAdapter.notifyDataSetChanged();
            }else {
                // Any entries left in settingList from an earlier load are not cleared; they are
                // just hidden behind the no-data layout.
                showNoData(true);
            }
        }
        
        @Override
        public void onError(Call call, Exception e, int id) {
            // 不同设备分别对待
            if (bean.getDevcode() == 2384) {
                // 当为续电池设置项并且设置项为空或者没有值时，话显示最底部只有续电池设置时，固定显示续电池项
                showNoData(false);
                showXuDianChiDianYa();
                xudianchiSettingDetailAdapter.notifyDataSetChanged();
            }else {
                // A transport failure is treated the same way as a server exception: the no-data
                // layout for other devices, the fixed entry for devcode 2384.
                showNoData(true);
            }
        }
        
        @Override
        public void onAfter(int id) {
            // The base callback runs first, then the dialog from onBefore is dismissed.
            super.onAfter(id);
            Utils.dismissDialog(baseDialog);
        }
    }

    /**
     * Empties both lists but notifies only settingDetailAdapter, so code that changes
     * xudianchiSettingList notifies its adapter itself. The null check on the adapter matters
     * because initData reaches this through showXuDianChiDianYa before settingDetailAdapter is
     * created.
     */
    private void clearListData() {
        if (settingList != null) {
            settingList.clear();
        }
        if (settingDetailAdapter != null) {
            settingDetailAdapter.notifyDataSetChanged();
        }

        if (xudianchiSettingList != null) {
            xudianchiSettingList.clear();
        }
    }
    
    /**
     * The two layouts are always set opposite each other: true shows noDataLayout and hides
     * refreshRootLayout, false does the reverse.
     */
    private void showNoData(boolean isEmpty) {
        if (refreshRootLayout != null)
            refreshRootLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        noDataLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears both lists and adds the single fixed entry, with a null itemId, the hand-click icon
     * and a string resource for its name. Repeated calls still leave one entry. It does not
     * notify, so each caller notifies xudianchiSettingDetailAdapter afterwards.
     */
    private void showXuDianChiDianYa() {
        clearListData();
        SettingItemBean bean = new SettingItemBean();
        bean.itemId = null;
        bean.itemImage = R.drawable.icon_hand_click;
        bean.itemName = (R.string.es_detail_setting_xudianchi);
        xudianchiSettingList.add(bean);
    }
}
