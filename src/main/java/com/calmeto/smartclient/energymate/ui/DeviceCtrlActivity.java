/*
 * Shows the list of controllable fields for one device and opens a per-field screen when a row is
 * tapped. initData splits the "message" extra on "%" into product number, device code, address and
 * serial number. It then sets up an adapter over a shared list and queries the server with those
 * four values. The request callback clears the list before sending, fills it on success or shows
 * the empty-state tip, and afterwards refreshes the adapter and hides the dialog. A tapped row
 * passes its field bean and the raw message string to DeviceCtrlSingleFieldActivity.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.library.helpandfeedback.adapter.QuickAdapter;
import com.calmeto.library.helpandfeedback.adapter.RecyclerViewClickListener;
import com.calmeto.smartclient.energymate.bean.DeviceCtrlFieldBean;
import com.calmeto.smartclient.energymate.bean.DeviceCtrlFieldsRsp;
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

/**
 * 设备控制项设置
 */
public class DeviceCtrlActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.no_recoder_tv)
    TextView tipsTv;
    @BindView(R.id.title_left_iv)
    ImageView titleLeftIv;

    public static final String EXTRA_CTRL_PARAMS = "device_contol";

    /**
     * These default to "", so the URL and the log get empty values for any part the message lacks.
     */
    private String devPn = "";
    private String devSn = "";
    private String devCode = "";
    private String devAddr = "";

    /**
     * This is the raw message extra, forwarded unchanged to the single-field screen. It stays ""
     * without an intent or extras, but becomes null when the extras lack a "message" key.
     */
    private String params = "";

    /**
     * The adapter holds this same list object, so the request callback must change it in place
     * rather than replace it.
     */
    private List<DeviceCtrlFieldBean> deviceCtrlFieldBeanList = new ArrayList<>();
    private QuickAdapter<DeviceCtrlFieldBean> deviceCtrlFiledAdapter;

    @Override
    protected void initData() {
        titleTv.setText(R.string.dev_data_controlor);
        titleLeftIv.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                params = bundle.getString("message", null);
            }
        }

        String[] hints = null;
        if (params != null) {
            hints = params.split("%");
        }
        if (hints != null) {
            // Missing trailing parts leave their values as "". Parts
            // beyond the fourth are ignored.
            if (hints.length > 1) {
                // For "P1%C2%A3" this gives devPn "P1", devCode "C2", devAddr "A3" and devSn "".
                devPn = hints[0];
                devCode = hints[1];
                devAddr = hints.length > 2 ? hints[2] : "";
                devSn = hints.length > 3 ? hints[3] : "";
            } else {
                // A message with no '%' such as "P1" sets only devPn. Java's split also drops
                // trailing empty parts, so "P1%%" lands here too, and an empty message gives devPn
                // "".
                devPn = hints[0];
            }

        }

        L.e(Misc.printf2Str("controller》》》》》pn:%s,sn:%s,devaddr:%s,devcode:%s", devPn, devSn, devAddr, devCode));
        deviceCtrlFiledAdapter = new QuickAdapter<DeviceCtrlFieldBean>(this.deviceCtrlFieldBeanList) {

            // Each row shows only the field's name.
            public void convert(QuickAdapter.VH holder, DeviceCtrlFieldBean data, int position) {
                holder.setText(R.id.tv_ctrl_field, data.name);
            }

            public int getLayoutId(int position) {
                return R.layout.item_device_ctrl_list;
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, LinearLayout.VERTICAL));
        recyclerView.setAdapter(deviceCtrlFiledAdapter);
        // No further pages are loaded, so any load-more state is ended at once.
        refreshLayout.finishLoadMore();

        // 分离点击事件
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, recyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position indexes the same list the adapter draws, so the bean matches the
                // tapped row.
                DeviceCtrlFieldBean ctrlFieldBean = deviceCtrlFieldBeanList.get(position);
                Intent intent = new Intent(mContext, DeviceCtrlSingleFieldActivity.class);
                intent.putExtra("ctrl_setting_field", ctrlFieldBean);
                // This may be null when the extra had no "message" key.
                intent.putExtra("ctrl_setting_param", params);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        // The query starts only after the adapter is attached, so the refresh in onAfter has an
        // adapter to notify.
        queryDeviceCtrlField();
    }

    @OnClick({R.id.title_left_iv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
        }
    }

    private void queryDeviceCtrlField() {
        // The four device values go into the action's query string as they are, and getHttpUrl
        // builds the full request URL from it.
        String url = VertifyUtils.getHttpUrl(DeviceCtrlActivity.this, Misc.printf2Str("&action=queryDeviceCtrlField&pn=%s&devcode=%s&devaddr=%s&sn=%s", devPn, devCode, devAddr,devSn));
        OkHttpUtils.get().url(url).tag(this).build().execute(new ServerJsonGenericsCallback<DeviceCtrlFieldsRsp>() {

            @Override
            public void onServerRspSuccess(DeviceCtrlFieldsRsp response, int id) {

                List<DeviceCtrlFieldBean> fields = response.field;
                // A null or empty field list counts as "no records": the tip is shown in place of
                // the list.
                if (fields != null && fields.size() > 0) {
                    deviceCtrlFieldBeanList.addAll(fields);
                } else {
                    tipsTv.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onServerRspException(Rsp response, int id) {
                // The tip appears only for a nonzero error code.
                if (response.err != 0) {
                    tipsTv.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // onAfter runs when the request finishes, whichever way it ended, so the list is
                // redrawn and the dialog closed in every case.
                if (deviceCtrlFiledAdapter != null) {
                    deviceCtrlFiledAdapter.notifyDataSetChanged();
                }
                Utils.dismissDialog(baseDialog);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Clearing before each request keeps a repeated query from showing duplicate rows.
                deviceCtrlFieldBeanList.clear();
                Utils.showDialog(baseDialog);
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_device_ctrl;
    }
}
