/*
 * Shows a list of device settings and opens a single-field control screen for the tapped row.
 * initData reads a title, an id prefix and a DeviceBean from the Intent, then picks one of two
 * adapters. For devcode 2384 it is a one-row list built by showXuDianChiDianYa; otherwise it is
 * the DeviceCtrlFieldBean list seeded from the fields passed in the Intent. Unless the prefix is
 * "-1", queryDeviceCtrlField then fetches the device's controllable fields.
 * DeviceCtrlFieldCallback refills settingList with those whose id contains the prefix and switches
 * between the list and the no-data layout through showNoData.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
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

public class DeviceParamSettingActivity extends BaseActivity {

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

    private QuickAdapter settingDetailAdapter;
    /**
     * Backs the 2384 screen; showXuDianChiDianYa keeps it at one row after clearListData has
     * emptied it.
     */
    private QuickAdapter xudianchiSettingDetailAdapter;
    private List<SettingItemBean> xudianchiSettingList = new ArrayList();
    /**
     * Substring filter for field ids in the server response, read from the Intent in initData; the
     * value "-1" turns off the server query instead.
     */
    private String itemPerfix = "";
    /**
     * Rows of the non-2384 adapter; clearListData and the callback clear and refill it in place,
     * then notify settingDetailAdapter.
     */
    private List<DeviceCtrlFieldBean> settingList = new ArrayList<>();
    private List<String> hjtList = new ArrayList<>();
    private DeviceBean bean;

    @Override
    protected int initLayout() {
        return R.layout.activity_setting_detail;
    }

    @Override
    protected void initData() {
        titleLeftIv.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        // Stays false when there is no Intent, so the field query still runs in that case.
        boolean noNeedSearchDevCtrlField = false;
        if (intent != null) {
            String titleName = intent.getStringExtra("setting_title_name");
            itemPerfix = intent.getStringExtra("setting_item_perfix");
            bean = intent.getParcelableExtra("setting_device_param");
            // A prefix of "-1" skips the server query at the end of this method, so the rows then
            // come only from the Intent.
            noNeedSearchDevCtrlField = itemPerfix.equals("-1");
            List<DeviceCtrlFieldBean> otherGroupFieldList = intent.getParcelableArrayListExtra("es_setting_other_group");
            // Devcode 2384 gets a fixed one-row list and its own adapter instead of the field
            // list; the same check later chooses the attached adapter, the extras sent on click
            // and the branches in the callback.
            if (bean.getDevcode() == 2384) {
                titleTv.setText(getStringRes(R.string.es_setting_battery));
                SettingItemBean itemXuDianChiVoltage = new SettingItemBean();
                itemXuDianChiVoltage.itemId = null;
                itemXuDianChiVoltage.itemImage = R.drawable.icon_hand_click;
                itemXuDianChiVoltage.itemName = R.string.es_detail_setting_xudianchi;
                xudianchiSettingList.add(itemXuDianChiVoltage);
                if (xudianchiSettingList != null && xudianchiSettingList.size() > 0) {
                    // Clears the list just filled and adds the same row again, leaving exactly one
                    // entry.
                    showXuDianChiDianYa();
                    xudianchiSettingDetailAdapter = new QuickAdapter<SettingItemBean>(xudianchiSettingList) {

                        @Override
                        public void convert(VH holder, SettingItemBean itemBean, int position) {
                            if (itemBean != null) {
                                holder.setText(R.id.tv_ctrl_field, getStringRes(itemBean.itemName));
                            } else {
                                if (bean.getDevcode() == 2384) {
                                    SettingItemBean itemXuDianChiVoltage = new SettingItemBean();
                                    itemXuDianChiVoltage.itemId = null;
                                    itemXuDianChiVoltage.itemImage = R.drawable.icon_hand_click;
                                    itemXuDianChiVoltage.itemName = R.string.es_detail_setting_xudianchi;
                                    xudianchiSettingList.add(itemXuDianChiVoltage);
                                    xudianchiSettingDetailAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public int getLayoutId(int position) {
                            return R.layout.item_device_ctrl_list;
                        }
                    };
                }

            } else {
                titleTv.setText(titleName);
                // The no-data view is only touched when the extras held fields; otherwise its
                // visibility stays as the layout left it until the query callback runs.
                if (null != otherGroupFieldList && otherGroupFieldList.size() > 0) {
                    settingList.addAll(otherGroupFieldList);
                    showNoData(settingList.size() <= 0);
                }

            }

        }


        // Built for every device, because the callback and clearListData notify it even when the
        // 2384 adapter is the one attached.
        settingDetailAdapter = new QuickAdapter<DeviceCtrlFieldBean>(settingList) {

            @Override
            public void convert(VH holder, DeviceCtrlFieldBean ctrlFieldBean, int position) {
                if (ctrlFieldBean != null) {
                    holder.setText(R.id.tv_ctrl_field, ctrlFieldBean.name);
                } else {
                    if (bean.getDevcode() == 2384) {
                        clearListData();
                        SettingItemBean itemXuDianChiVoltage = new SettingItemBean();
                        itemXuDianChiVoltage.itemId = null;
                        itemXuDianChiVoltage.itemImage = R.drawable.icon_hand_click;
                        itemXuDianChiVoltage.itemName = R.string.es_detail_setting_xudianchi;
                        xudianchiSettingList.add(itemXuDianChiVoltage);
                        xudianchiSettingDetailAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.item_device_ctrl_list;
            }
        };


        // Pull-to-refresh and load-more are both off; rows only come from initData and the query
        // callback.
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, DividerItemDecoration.VERTICAL));
        // The attached adapter decides which list the click positions below index into.
        if (bean.getDevcode() == 2384) {
            recyclerView.setAdapter(xudianchiSettingDetailAdapter);
        } else {
            recyclerView.setAdapter(settingDetailAdapter);
        }
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, recyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                DeviceCtrlFieldBean ctrlFieldBean = null;
                SettingItemBean xudianchiSettingItemBean = null;
                // An out-of-range position is caught and logged, leaving the bean null; the next
                // screen still opens, with a null field extra in the non-2384 case.
                if (bean.getDevcode() == 2384) {
                    try {
                        xudianchiSettingItemBean = xudianchiSettingList.get(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        ctrlFieldBean = settingList.get(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Intent intent = new Intent(mContext, DeviceCtrlSingleFieldActivity.class);
                // For 2384 only the device is passed, under its own key; the tapped row is not
                // sent.
                if (bean.getDevcode() == 2384) {
                    intent.putExtra("ctrl_xudianchi_setting_param", bean);
                } else {
                    intent.putExtra("ctrl_setting_field", ctrlFieldBean);
                    intent.putExtra("ctrl_setting_param", bean);
                }

                mContext.startActivity(intent);
            }


            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // 前缀为 "-1" 时不查询设备的可控字段
        if (!noNeedSearchDevCtrlField) {
            queryDeviceCtrlField();
        }


    }

    /**
     * 请求设备可控字段
     */
    private void queryDeviceCtrlField() {
        // Without a device nothing is requested, so neither the dialog nor any callback runs.
        if (null == bean) return;
        // The query string carries pn, devcode, devaddr and sn from the device and is passed to
        // VertifyUtils.getHttpUrl to build the request URL.
        String url = VertifyUtils.getHttpUrl(this, Misc.printf2Str("&action=webQueryDeviceCtrlField&pn=%s&devcode=%s&devaddr=%s&sn=%s", bean.getPn(), bean.getDevcode(), bean.getDevaddr(), bean.getSn()));
        // Tagged with this activity; the response arrives asynchronously in
        // DeviceCtrlFieldCallback.
        OkHttpUtils.get().url(url).tag(this).build().execute(new DeviceCtrlFieldCallback());

    }


    /**
     * onBefore shows the progress dialog and onAfter dismisses it; the success, server-error and
     * transport-error methods only decide what the list and the no-data view show.
     */
    private class DeviceCtrlFieldCallback extends ServerJsonGenericsCallback<DeviceCtrlFieldListBean> {

        public DeviceCtrlFieldCallback() {
        }

        @Override
        public void onBefore(Request request, int id) {
            Utils.showDialog(baseDialog);
        }

        @Override
        public void onServerRspSuccess(DeviceCtrlFieldListBean response, int id) {
            List<DeviceCtrlFieldBean> fieldList = response.field;
            // Clearing first stops a repeated response from appending duplicates; it also empties
            // xudianchiSettingList, which the 2384 branch refills.
            clearListData();
            for (DeviceCtrlFieldBean field : fieldList) {
                String id2 = field.id;
                // Keeps fields whose id contains the prefix; with prefix "p1_", ids "p1_a" and
                // "p1_b" are kept while "p2_a" and a null id are dropped.
                if (id2 != null && id2.contains(DeviceParamSettingActivity.this.itemPerfix)) {
                    settingList.add(field);
                }
            }
            // For 2384 the fixed battery item is restored after clearListData emptied
            // xudianchiSettingList, and the attached adapter is notified.
            settingDetailAdapter.notifyDataSetChanged();
            // For 2384 the filtered fields are not displayed; the screen keeps showing the single
            // fixed row.
            if (bean.getDevcode() == 2384) {
                showNoData(false);
                showXuDianChiDianYa();
                xudianchiSettingDetailAdapter.notifyDataSetChanged();
            } else {
                showNoData(settingList.size() <= 0);
            }
        }

        @Override
        public void onServerRspException(Rsp rsp, int errNum) {
            // For 2384 a server error still shows the fixed row instead of the no-data view; other
            // devices switch to the no-data view.
            if (bean.getDevcode() == 2384) {
                L.e("2384异常时返回的错误码是:", rsp.err + "  ");
                showNoData(false);
                showXuDianChiDianYa();
                xudianchiSettingDetailAdapter.notifyDataSetChanged();
            } else {
                showNoData(true);
            }

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            if (bean.getDevcode() == 2384) {
                showNoData(false);
                showXuDianChiDianYa();
                xudianchiSettingDetailAdapter.notifyDataSetChanged();
            } else {
                showNoData(true);
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            // Hides the dialog that onBefore showed once the request has finished.
            Utils.dismissDialog(baseDialog);
        }
    }

    /**
     * Empties both lists but notifies only settingDetailAdapter; code that refills
     * xudianchiSettingList notifies xudianchiSettingDetailAdapter itself or attaches it
     * afterwards.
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
     * The back arrow in the title bar closes the screen.
     */
    @OnClick({R.id.title_left_iv})
    public void onClickListener(View v) {
        finish();
    }


    /**
     * needShow true hides the list container and shows the no-data layout; false does the
     * opposite.
     */
    private void showNoData(boolean needShow) {
        if (refreshRootLayout != null) {
            refreshRootLayout.setVisibility(needShow ? View.GONE : View.VISIBLE);
        }
        noDataLayout.setVisibility(needShow ? View.VISIBLE : View.GONE);
    }


    /**
     * Resets both lists and leaves xudianchiSettingList with one row using the hand-click icon and
     * the es_detail_setting_xudianchi title. It does not notify, so callers call
     * notifyDataSetChanged or attach the adapter afterwards.
     */
    private void showXuDianChiDianYa() {
        clearListData();
        SettingItemBean itemXuDianChiVoltage = new SettingItemBean();
        itemXuDianChiVoltage.itemId = null;
        itemXuDianChiVoltage.itemImage = R.drawable.icon_hand_click;
        itemXuDianChiVoltage.itemName = R.string.es_detail_setting_xudianchi;
        xudianchiSettingList.add(itemXuDianChiVoltage);
    }

}
