/*
 * Sends a raw debug command to a device behind a collector and shows the device's reply. initData
 * reads a '#'-separated "message" extra into the collector number, serial number and device
 * address. It then either fills the address field directly or builds a deduplicated dropdown of
 * child addresses from a second '#'-separated extra. The send button checks the collector number,
 * address and command, URL-encodes the command and issues a sendCmdToDevice GET request. The
 * reply's data, or a text chosen from the error code, is written to the result field.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.DeviceCmdBean;
import com.calmeto.smartclient.energymate.bean.Popbean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.component.SpinnerPopwindow;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.InputMethodUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class DataDebugActivity extends BaseActivity {

    @BindView(R.id.title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;

    @BindView(R.id.debug_data_et)
    EditText debugDataEt;
    @BindView(R.id.debug_dev_addr)
    EditText devAddressEt;
    @BindView(R.id.debug_result_et)
    EditText debugResultEt;
    @BindView(R.id.debug_clear_tv)
    TextView clearTv;
    @BindView(R.id.debug_send_tv)
    TextView sendTv;

    /**
     * Stays null unless the message extra yields at least one part; sendDebugOrder refuses to send
     * while it is empty.
     */
    private String devPn;
    private String devSn = "";
    private int devCode = 0;
    private String devAddr = "";//若是单相设备，则该字段为设备的地址，若是集合设备，则该字段为-1
    private boolean devType = false;//判断是否是集合型设备

    private SpinnerPopwindow spinnerPopwindow;//popwindown下拉框
    /**
     * Backs the address dropdown; it is filled only when the child-address list extra is
     * non-empty.
     */
    List<Popbean> list = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_data_debug;
    }

    @Override
    protected void initData() {
        titleTv.setText(R.string.dev_data_debug);
        titleLeftIv.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            String message = null;
            String addrlist = null;
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                message = bundle.getString("message");
                devType = bundle.getBoolean("deviceType");
                addrlist = bundle.getString("device_child_dev_address_list");
            }

            String[] datStr = null;
            // A message of one character or less is not parsed at all, so devPn stays null and
            // sending is blocked until the screen is opened again with a message.
            if (message != null && message.length() > 1) {
                try {
                    datStr = message.split("#");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (datStr != null) {
                // Example: "PN1" gives only devPn = "PN1"; "PN1#SN2#3" gives devPn "PN1", devSn
                // "SN2" and devAddr "3", and any parts after the third are ignored.
                if (datStr.length == 1) {
                    devPn = datStr[0];
                } else if (datStr.length > 1) {
                    devPn = datStr[0];
                    devSn = datStr[1];
                    if (datStr.length > 2) {
                        devAddr = datStr[2];
                    }

                }
            }

            // A child-address list takes precedence over the parsed address; without one, the
            // field accepts digits only and shows the parsed address, except that "-1" is shown as
            // empty so the user has to type an address.
            if (!TextUtils.isEmpty(addrlist)) {
                addressDeal(addrlist);
            } else {
                devAddressEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                devAddressEt.setText(devAddr.equals("-1") ? "" : devAddr);
            }

        }

    }

    /**
     * 地址处理
     */
    private void addressDeal(String addrlist) {
        String temp[] = null;
        // A one-character list is used as a single address without splitting; longer lists are
        // split and deduplicated, and null from the splitter leaves the list empty.
        if (addrlist.length() > 1) {
            temp = dataRepeatDeal(addrlist);
        } else {
            temp = new String[]{addrlist};
        }
        if (temp != null) {
            for (String address : temp) {
                list.add(new Popbean(address));
            }
        }
        initPopupWindow();
        // The first address is preselected, so sending works without opening the dropdown.
        if (list.size() > 0) {
            devAddressEt.setText(list.get(0).getName());
        }
        // Only with two or more addresses does the field stop taking focus and open the dropdown
        // on tap; a single address stays editable by keyboard.
        if (list.size() > 1) {
            devAddressEt.setFocusable(false);
            devAddressEt.setOnClickListener((v) -> {
                spinnerPopwindow.dismiss();
                showPopupWindow();
            });
        }
    }


    /**
     * 去除重复的地址
     */
    private String[] dataRepeatDeal(String data) {

        String[] datStr = null;
        try {
            datStr = data.split("#");
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }

        // Deduplicates while keeping first-seen order; for example "1#2#1#3" becomes ["1", "2",
        // "3"]. Each contains() call scans the list, which is fine for short address lists.
        List<String> unique = new ArrayList<>();
        for (String s: datStr) {
            if (!unique.contains(s)){
                unique.add(s);
            }
        }

        return unique.toArray(new String[unique.size()]);
    }

    @OnClick({R.id.debug_send_tv, R.id.debug_clear_tv, R.id.title_left_iv})
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.debug_send_tv:
                sendDebugOrder();
                break;

            case R.id.debug_clear_tv:
                debugDataEt.setText("");
                debugResultEt.setText("");
                break;

            case R.id.title_left_iv:
                InputMethodUtils.closeKeyboard(this);
                finish();
                break;
        }
    }

    private void sendDebugOrder() {

        // Reads the address from the field rather than the devAddr field, so typed edits and
        // dropdown choices are what get sent.
        String devAddr = devAddressEt.getText().toString().trim();

        if (TextUtils.isEmpty(devPn)) {
            CustomToast.longToast(mContext, R.string.debug_collector_number_empty_tips);
            return;
        }

        if (TextUtils.isEmpty(devAddr)) {
            CustomToast.longToast(mContext, R.string.debug_device_address_empty_tips);
            return;
        }

        final String dataText = debugDataEt.getText().toString();
        if (TextUtils.isEmpty(dataText)) {
            CustomToast.longToast(mContext, R.string.debug_order_empty_tips);
            return;
        }

        String dat = dataText;

        try {
            // Encoding keeps characters such as '&', '#' or spaces in the command from breaking
            // the query string; if encoding throws, the raw text is sent as it is.
            dat = URLEncoder.encode(dat, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The query fragment is built first and then passed to VertifyUtils.getHttpUrl to form the
        // request URL.
        String url = Misc.printf2Str("&action=sendCmdToDevice&pn=%s&devaddr=%s&cmd=%s", devPn, devAddr, dat);
        url = VertifyUtils.getHttpUrl(mContext, url);
        // The request is tagged with this activity so that requests can be cancelled by that tag.
        OkHttpUtils.get().url(url).tag(this)
            .build()
            .execute(new ServerJsonGenericsCallback<DeviceCmdBean>() {
                @Override
                public void onServerRspSuccess(DeviceCmdBean rsp, int id) {
                    // A success callback with no body shows the invalid-instruction text instead
                    // of an empty result.
                    if (rsp != null) {
                        debugResultEt.setText(rsp.dat);
                    } else {
                        debugResultEt.setText(getStringRes(R.string.debug_invalid_instruction));
                    }
                }

                @Override
                public void onServerRspException(Rsp rsp, int id) {
                    // Error codes map to result texts; code 0 and unlisted codes leave the field
                    // empty, because onBefore has already cleared it. Code 11 shows a toast
                    // instead, so the field also stays blank in that case.
                    switch (rsp.err) {
                        case 0:
                        default:
                            break;
                        case 1:
                            debugResultEt.setText(getStringRes(R.string.failed));
                            break;
                        case 6://参数错误
                            debugResultEt.setText(getStringRes(R.string.debug_tips_param_error));
                            break;
                        case 2://设备无应答
                            debugResultEt.setText(getStringRes(R.string.debug_device_no_response));
                            break;
                        case 257://采集器未连接
                            debugResultEt.setText(getStringRes(R.string.debug_collector_not_found));
                            break;
                        case 262://设备已离线
                            debugResultEt.setText(getStringRes(R.string.debug_tips_dev_offline));
                            break;
                        case 11:
                            CustomToast.longToast(mContext,R.string.account_no_permission);
                            break;
                    }

                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    // Clears the previous reply before the progress dialog appears, so an old
                    // result is never shown next to a new request.
                    debugResultEt.setText("");
                    Utils.showDialog(baseDialog);
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    Utils.dismissDialog(baseDialog);
                }

            });

    }

    /**
     * 显示Pop窗口
     */
    private void showPopupWindow() {
        spinnerPopwindow.showAsDropDown(devAddressEt);
    }

    /**
     * 初始Pop窗口
     */
    private void initPopupWindow() {

        // The popup is created only on the first call; later calls reuse it and only reapply the
        // width and the dismiss listener.
        if (spinnerPopwindow == null) {
            spinnerPopwindow = new SpinnerPopwindow(DataDebugActivity.this, list, (parent, view, position, id) -> {
                try {
                    // The try block guards against a position that no longer matches an entry in
                    // the list.
                    devAddressEt.setText(list.get(position).getName());

                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }

        // MATCH_PARENT makes the dropdown as wide as the window, not as wide as the address field
        // it is anchored to.
        spinnerPopwindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spinnerPopwindow.setOnDismissListener(() -> {
            spinnerPopwindow.dismiss();
        });

    }
}
