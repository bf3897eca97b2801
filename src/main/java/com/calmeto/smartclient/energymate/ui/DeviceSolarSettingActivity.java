/*
 * Shows a device's chart fields as a checkable list and lets the user pick which ones are visible,
 * keeping between 1 and 10 checked. initData reads the device code, sets up the title bar, list
 * and pull-to-refresh, then loads the fields. Each request adds the device code to a URL built by
 * VertifyUtils and shows baseDialog until the response ends. showParamCount holds the number of
 * visible fields. It is zeroed before each reload or reset, rebuilt from the response, then moved
 * by one after each accepted toggle. Leaving by the title arrow or the back key posts an EventBus
 * event before finishing.
 */
package com.calmeto.smartclient.energymate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.smartclient.energymate.adapter.DeviceParamSettingAdapter;
import com.calmeto.smartclient.energymate.bean.DeviceParamSettingBean;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.DeviceParamListJsonCallback;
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

import org.greenrobot.eventbus.EventBus;

public class DeviceSolarSettingActivity extends BaseActivity {
    @BindView(R.id.title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_tv)
    TextView resetTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter once in initData. It is cleared and refilled in place
     * rather than replaced, so the adapter keeps seeing the same instance.
     */
    private List<DeviceParamSettingBean> list;
    /**
     * Position of the last toggled row. queryDeviceParamSettingList and its rollback callback read
     * the row again through this index.
     */
    private int index = 0;
    /**
     * Number of fields whose visable flag is true. The success callbacks add to it rather than set
     * it, so it must be reset to 0 before each reload.
     */
    private int showParamCount = 0;
    private DeviceParamSettingAdapter adapter;
    /**
     * Device code put into every request URL, taken from the "device_devcode" intent extra.
     */
    private String devCode = "";

    @Override
    protected int initLayout() {
        return R.layout.activity_device_param_setting_layout;
    }

    @Override
    protected void initData() {
        try {
            devCode = getIntent().getStringExtra("device_devcode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        resetTv.setText(R.string.reset);
        resetTv.setVisibility(View.VISIBLE);
        titleLeftIv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.es_flow_data_setting);
        list = new ArrayList<>();
        adapter = new DeviceParamSettingAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, 1));
        recyclerView.setAdapter(adapter);
        // Only pull-down refresh is used, because one request returns the whole list.
        refreshLayout.setEnableLoadMore(false);
        adapter.setOnItemClickListener(onItemClickListener);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The counter is zeroed first because the load callback adds visible items to it.
            // finishRefresh(2000) ends the animation after a fixed delay, whenever the request
            // returns.
            showParamCount = 0;
            queryDeviceParamList();
            refreshLayout.finishRefresh(2000);
        });
        queryDeviceParamList();
    }

    @OnClick({R.id.title_left_iv, R.id.title_right_tv})
    public void onClickListener(View view) {
        int resId = view.getId();
        if (resId == R.id.title_left_iv) {
            goBack();
        } else if (resId == R.id.title_right_tv) {
            // The counter is zeroed before the reset request, since its success handler recounts
            // visible items from the returned list.
            showParamCount = 0;
            resetParam();
        }
    }

    private void goBack() {
        // Posts "refersh_device_param_list" so a subscriber can reload, then closes the screen.
        EventBus.getDefault().post(new MessageEvent("refersh_device_param_list"));
        finish();
    }

    private void resetParam() {
        // Asks the server to reset the device's chart fields, then replaces the list with the
        // fields it returns.
        String postfix = Misc.printf2Str("&action=editDeviceChartsReset&devcode=%s", devCode);
        String url = VertifyUtils.getHttpUrl(mContext, postfix);
        OkHttpUtils.get().url(url).tag(this).build().execute(new DeviceParamListJsonCallback() {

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
            public void onServerRspSuccess(List<DeviceParamSettingBean> response, int id) {
                if (response != null) {
                    // The list is cleared here on success rather than in onBefore, so a failed
                    // reset leaves the old rows in place.
                    if (list != null) {
                        list.clear();
                        list.addAll(response);
                    }
                    // Example: three fields returned with two of them visable gives showParamCount
                    // 2.
                    for (int i = 0; i < response.size(); i++) {
                        if (response.get(i).visable) {
                            showParamCount++;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onServerRspException(Rsp rsp, int id) {
                CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void queryDeviceParamList() {
        // Loads the device's chart fields. The list is emptied in onBefore, so it stays empty if
        // the request fails.
        String postfix = Misc.printf2Str("&action=queryDeviceChartsFieldsEs&devcode=%s", devCode);
        String url = VertifyUtils.getHttpUrl(mContext, postfix);
        L.e("重要参数设置:" + url);
        OkHttpUtils.get().url(url).tag(this).build().execute(new DeviceParamListJsonCallback() {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        Utils.showDialog(baseDialog);
                        if (list != null) {
                            list.clear();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                    }

                    @Override
                    public void onServerRspSuccess(List<DeviceParamSettingBean> response, int id) {
                        if (response != null) {
                            // Adds to whatever the counter already held, which is why callers
                            // reset it first.
                            list.addAll(response);
                            for (int i = 0; i < response.size(); i++) {
                                if (response.get(i).visable) {
                                    showParamCount++;
                                }
                            }
                            L.e("重要参数设置；total:》》》：" + showParamCount);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Visibility flag of the toggled row, captured at tap time. It is sent as the visable
     * parameter, and its negation is written back to roll the row back on failure.
     */
    private boolean isVisiable = false;
    /**
     * The adapter calls this on row clicks and checkbox changes. Row clicks do nothing; only
     * checkbox changes act.
     */
    private DeviceParamSettingAdapter.OnItemClickListener onItemClickListener = new DeviceParamSettingAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public void itemChecked(DeviceParamSettingBean data, boolean isChecked, int position) {
            // Saves the row position for the request methods, which fetch list.get(index) again
            // instead of using data.
            index = position;
            DeviceParamSettingBean parentBean = null;
            if (index < list.size()) {
                parentBean = list.get(index);
            }
            if (parentBean != null) {
                isVisiable = parentBean.visable;
                L.e("重要参数设置；》》》：" + showParamCount + ",当前状态：" + isVisiable);
                // Keeps 1 to 10 fields visible. At a count of 1, a row whose flag is now false is
                // set back and a minimum toast is shown. At 10, a row whose flag is now true is
                // set back and a maximum toast is shown. Any other count sends the change: for
                // example, at a count of 4 a false flag calls with -1, and success lowers the
                // count to 3.
                if (showParamCount == 1) {
                    if (parentBean.visable) {
                        queryDeviceParamSettingList(0);
                    } else {
                        parentBean.visable = !isVisiable;
                        CustomToast.shortToast(mContext, R.string.important_param_count_tips_min);
                        adapter.notifyDataSetChanged();
                    }
                } else if (showParamCount == 10) {
                    if (!parentBean.visable) {
                        queryDeviceParamSettingList(-1);
                    } else {
                        parentBean.visable = !isVisiable;
                        CustomToast.shortToast(mContext, R.string.important_param_count_tips_max);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (parentBean.visable) {
                        queryDeviceParamSettingList(0);
                    } else {
                        queryDeviceParamSettingList(-1);
                    }
                }
            } else {
                L.e("获取当前 DeviceParamSettingBean 对象错误");
            }
        }
    };

    /**
     * Sends the toggled row's optional key and isVisiable to the server. With reduceFlag -1, a
     * success lowers showParamCount; any other value raises it. The counter only moves after the
     * server accepts, so a failed request leaves it unchanged.
     */
    private void queryDeviceParamSettingList(int reduceFlag) {
        String optional = null;
        try {
            DeviceParamSettingBean bean = list.get(index);
            optional = bean.optional;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String postfix = Misc.printf2Str("&action=editDeviceChartsVisable&devcode=%s&optional=%s&visable=%s", devCode, optional, isVisiable);
        String url = VertifyUtils.getHttpUrl(mContext, postfix);
        L.e("重要参数设置；修改勾选》》》：" + showParamCount + ",当前状态：" + isVisiable);
        OkHttpUtils.get().url(url).tag(this).build().execute(new ServerJsonGenericsCallback() {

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

                    @Override public void onServerRspSuccess(Object response, int id) {
                        if (reduceFlag == -1) {
                            showParamCount--;
                        } else {
                            showParamCount++;
                        }
                        L.e("重要参数设置；x修改:》》》：" + showParamCount);
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        // On a server-side failure, the checkbox is rolled back to the state it
                        // had before the tap. A transport error in onError does the same.
                        try {
                            DeviceParamSettingBean bean = list.get(index);
                            bean.visable = !isVisiable;
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (rsp != null) {
                            CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Reuses the rollback with a null rsp, so the server error toast is
                        // skipped and only the network toast is shown.
                        onServerRspException(null, id);
                        CustomToast.longToast(mContext, R.string.network_anomaly);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the title arrow, so the refresh event is posted
        // either way.
        goBack();
    }
}
