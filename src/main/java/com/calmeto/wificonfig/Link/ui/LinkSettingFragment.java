/*
 * A settings screen with two tabs. The first tab holds three rows, restart, reset and update; each
 * one opens a confirm dialog and, once confirmed, sends a collector-setting frame through the host
 * activity's ModbusTCPService. The second tab lists the SystemVC entries read from the current
 * protocol's Configuration, or shows a "no protocol" tip when none loads. Replies come back on a
 * Handler as toasts. Tapping a list entry with segments opens LinkDeviceSettingActivity with the
 * segments, protocol name, title and stored SSID. The fragment assumes its host is
 * LinkMainActivity and casts to it wherever it needs context, the service or the SSID.
 */
package com.calmeto.wificonfig.Link.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmeto.wificonfig.Link.bean.Configuration;
import com.calmeto.wificonfig.Link.bean.MessageEvent;
import com.calmeto.wificonfig.Link.bean.Segment;
import com.calmeto.wificonfig.Link.bean.SystemVC;
import com.calmeto.wificonfig.Link.collector.Collector;
import com.calmeto.wificonfig.Link.collector.DefaultResponseHandler;
import com.calmeto.wificonfig.Link.modbus.SetCollectorRsp;
import com.calmeto.wificonfig.Link.modbus.wrapper.CollectorParam;
import com.calmeto.wificonfig.Link.modbus.wrapper.LinkSetCollectorReq;
import com.calmeto.wificonfig.Link.service.ModbusTCPService;
import com.calmeto.wificonfig.Link.ui.adapter.ProSettingAdapter;
import com.calmeto.wificonfig.Link.util.CommonDialog;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.wificonfig.Link.util.L;
import com.calmeto.wificonfig.Link.util.ProtocolPowerOaklUtils;
import com.calmeto.wificonfig.Link.util.ProtocolUtils;
import com.calmeto.wificonfig.Link.util.Utils;
import com.calmeto.wificonfig.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 系统设置 Fragment
 */
public class LinkSettingFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private View view1;
    private View view2;
    private TextView tips;
    private RelativeLayout layoutLeft;
    private RelativeLayout layoutRight;
    private ListView listView;
    private TextView coll1;
    private TextView coll2;
    private ImageView back;

    private RelativeLayout setLayout1;
    private RelativeLayout setLayout2;
    private RelativeLayout setLayout3;


    /**
     * Wraps the shared list field, so list.clear() or list.addAll() must be followed by
     * notifyDataSetChanged() for the ListView to update.
     */
    private ProSettingAdapter settingAdapter = null;

    /**
     * 协议文件名称
     */
    String protocolName = null;

    /**
     * 链接器
     */
    private ModbusTCPService service;

    public static final String PARAM_SSID = "param_ssid";

    private List<SystemVC> list = new ArrayList<>();
    private Context context;

    /**
     * The what code the DefaultResponseHandler uses to post a parsed reply to handler.
     */
    private int RESULT_QUERY_COLLECTOR_MSG = 1011;

    protected static final int SETTING_RESTART = 0;
    protected static final int SETTING_RESET = 1;
    protected static final int SETTING_UPDATE = 2;
    /**
     * The what code the DefaultResponseHandler uses to post a failure to handler; arg1 then holds
     * a Collector error code.
     */
    private static final int RESULT_FAILED = 2;


    /**
     * Chooses the entry of R.array.system_setting shown in the confirm dialog and the dialog
     * title, and after adding one it becomes the parameter sent to the collector.
     */
    private int setFunIndex = 0;
    private CommonDialog dialog;

    //设置功能码
    private byte setFunCode = CollectorParam.SYSTEM_SETTING;

    /**
     * 标记当前是否切换到参数列表标签
     */
    private boolean isDeviceMsgFlag = false;

    @Override
    protected View initRootView(LayoutInflater inflater) {

        // Inflated with no parent, so the root layout params come from the host's base class and
        // not from a container.
        return inflater.inflate(R.layout.link_fragment_link_setting, null);
    }

    @Override
    protected void initViews(View view) {
        // Casting throws ClassCastException if the fragment is hosted by any other activity.
        context = ((LinkMainActivity) mActivity);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        tips = view.findViewById(R.id.setting_tips);
        layoutLeft = view.findViewById(R.id.layout_device_msg);
        layoutRight = view.findViewById(R.id.layout_device_msg2);
        listView = view.findViewById(R.id.lv_param_list);
        coll1 = view.findViewById(R.id.layout_collector1);
        coll2 = view.findViewById(R.id.layout_collector2);
        back = view.findViewById(R.id.iv_back);
        back.setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_action).setVisibility(View.GONE);

        setLayout1 = (RelativeLayout) view.findViewById(R.id.setting_layout1);
        setLayout2 = (RelativeLayout) view.findViewById(R.id.setting_layout2);
        setLayout3 = (RelativeLayout) view.findViewById(R.id.setting_layout3);


        // The adapter and the fragment share one list instance, so filling the list in dataInit
        // changes what the adapter shows.
        settingAdapter = new ProSettingAdapter(context, list);
        listView.setAdapter(settingAdapter);

        coll1.setOnClickListener(v -> changeLayout(0));

        coll2.setOnClickListener(v -> changeLayout(1));

        // requireNonNull throws if the back button fires after the fragment has been detached from
        // its activity.
        back.setOnClickListener(v -> Objects.requireNonNull(getActivity()).finish());

        setLayout1.setOnClickListener(v -> {
            setFunIndex = SETTING_RESTART;
            showDialog();
        });

        setLayout2.setOnClickListener(v -> {
            setFunIndex = SETTING_RESET;
            showDialog();
        });


        setLayout3.setOnClickListener(v -> {
            setFunIndex = SETTING_UPDATE;
            showDialog();
        });

        listView.setOnItemClickListener(this);

        // dataInit overwrites this right away with the name from ProtocolPowerOaklUtils; this
        // assignment only feeds the log line.
        protocolName = ProtocolUtils.protocolName;
        L.e("系统设置界面 协议名：" + protocolName);

        dataInit();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Empties the list when the view becomes visible again while on the list tab and
            // ProtocolPowerOaklUtils has no protocol loaded, so entries from an earlier protocol
            // are not left showing.
            if (isDeviceMsgFlag && ProtocolPowerOaklUtils.protocolName == null && !ProtocolPowerOaklUtils.isLoadProtocolSucc) {
                list.clear();
                settingAdapter.notifyDataSetChanged();
                isShowNoProtocolTips(true);
            }
        }
    }

    /**
     * Reloads the settings list from the current protocol file. It clears old entries and picks a
     * loader by file name, then appends the configuration's system-setting entries or shows the
     * tip when the configuration is null. An exception is only printed, which leaves the list
     * empty.
     */
    private void dataInit() {
        protocolName = ProtocolPowerOaklUtils.protocolName;
        boolean isProtocol = !TextUtils.isEmpty(protocolName);
        if (isDeviceMsgFlag) {
            isShowNoProtocolTips(!isProtocol);
        }

        if (list != null && list.size() > 0) {
            list.clear();
            settingAdapter.notifyDataSetChanged();
        }

        try {
            L.e("初始化之后的 协议名：" + protocolName);

            Configuration config = null;
            // Only the exact name "0975.json" goes through the ProtocolPowerOaklUtils loader;
            // every other name, null included, goes to ProtocolUtils.
            if ("0975.json".equals(protocolName)) {
                config = ProtocolPowerOaklUtils.getProConfiguration(context, protocolName);
            } else {
                config = ProtocolUtils.getProConfiguration(context, protocolName);
            }

            if (config != null) {
                list.addAll(config.getSystemSettingVC());
                settingAdapter.notifyDataSetChanged();
                isShowNoProtocolTips(false);
            } else {
                isShowNoProtocolTips(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True shows the tip and hides the list, and false does the opposite; the two views are never
     * visible together.
     */
    private void isShowNoProtocolTips(boolean flag) {
        if (flag) {
            tips.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            tips.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private String[] systemSettingResp = null;

    /**
     * Turns a SetCollectorRsp into a toast by using its status as an index into
     * R.array.system_setting_resp, loaded once and cached. A status outside the array throws, and
     * the catch only logs it, so no toast is shown.
     */
    private void setHandleMsg(Message msg) {
        if (msg != null && msg.obj != null) {
            if (systemSettingResp == null) {
                systemSettingResp = context.getResources().getStringArray(R.array.system_setting_resp);
            }
            try {
                SetCollectorRsp result = (SetCollectorRsp) msg.obj;
                if (result == null) {
                    return;
                }
                String s = systemSettingResp[result.status];
                CustomToast.shortToast(((LinkMainActivity) mActivity), s);
            } catch (Exception e) {
                L.e("result >>>:" + msg.obj);
                e.printStackTrace();
            }
        } else {
            L.e("Message is null");
        }
    }

    @Override
    public void onResume() {
        if (back != null) back.setVisibility(View.VISIBLE);
        super.onResume();

        L.e("result >>>: 系统设置界面的 onResume()执行了");
    }

    @Override
    public void onPause() {
        super.onPause();

        L.e("result >>>: 系统设置界面的 onPause()执行了");
    }

    @Override
    public void onStop() {
        super.onStop();

        L.e("result >>>: 系统设置界面的 onStop()执行了");
    }

    /**
     * Code 0 selects the first tab; any other value selects the list tab. The flag is set before
     * dataInit, because dataInit reads it to decide whether to update the tip visibility.
     */
    private void changeLayout(int code) {
        if (code == 0) {
            isDeviceMsgFlag = false;
            coll1.setTextColor(getResources().getColor(R.color.theme_green));
            coll2.setTextColor(getResources().getColor(R.color.theme_text));
            view2.setBackgroundColor(getResources().getColor(R.color.theme_black_background));
            view1.setBackgroundColor(getResources().getColor(R.color.theme_green));
            layoutRight.setVisibility(View.GONE);
            layoutLeft.setVisibility(View.VISIBLE);
        } else {
            coll1.setTextColor(getResources().getColor(R.color.theme_text));
            coll2.setTextColor(getResources().getColor(R.color.theme_green));
            view2.setBackgroundColor(getResources().getColor(R.color.theme_green));
            view1.setBackgroundColor(getResources().getColor(R.color.theme_black_background));
            layoutLeft.setVisibility(View.GONE);
            layoutRight.setVisibility(View.VISIBLE);
            // dataInit below may hide the list again if no protocol name is loaded.
            listView.setVisibility(View.VISIBLE);

            isDeviceMsgFlag = true;
            dataInit();
        }
    }


    private String[] dialogMsg = null;

    /**
     * Builds a new confirm dialog each time and keeps it in the field, so the handler can dismiss
     * the latest one after a reply.
     */
    private void showDialog() {
        if (dialogMsg == null) {
            dialogMsg = getResources().getStringArray(R.array.system_setting);
        }

        dialog = new CommonDialog(context, R.style.CommonDialog, dialogMsg[setFunIndex], (dialog, confirm) -> {
            if (confirm) {
                // Fetches the service lazily from the host. If the host still returns null, a
                // confirm sends nothing and shows no message.
                if (service == null) {
                    service = ((LinkMainActivity) mActivity).getService();
                }
                if (service != null) {
                    // 确认后发送设置指令
                    LinkSetCollectorReq link = new LinkSetCollectorReq(setFunCode, "" + (setFunIndex + 1));

                    boolean send = service.writeFrame(link, new DefaultResponseHandler(RESULT_QUERY_COLLECTOR_MSG, RESULT_FAILED, handler));
                    // writeFrame returning false means the frame was not sent, so no reply or
                    // failure will come back to handler; the error toast is the only feedback.
                    if (!send) {
                        CustomToast.shortToast(((LinkMainActivity) mActivity), R.string.link_collector_result_tip_error_status);
                    }
                }
            }
            // This is the lambda's dialog parameter, so it closes on both confirm and cancel.
            dialog.dismiss();
        });

        // Reset and restart get their own titles; update keeps the general system-setting title.
        int resId = R.string.link_config_system_setting_title;
        if (setFunIndex == SETTING_RESET) {
            resId = R.string.link_config_setting_collector_fun_reset;
        } else if (setFunIndex == SETTING_RESTART) {
            resId = R.string.link_config_setting_collector_fun_restart;
        }

        dialog.setTitle(context.getResources().getString(resId));
        dialog.show();

    }

    /**
     * Built without a Looper argument, so it uses the looper of the thread that creates the
     * fragment. Every reply and failure both ends in dismissing the confirm dialog.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == RESULT_QUERY_COLLECTOR_MSG) {
                setHandleMsg(msg);
            } else if (msg.what == RESULT_FAILED) {
                // Error codes other than exception and timeout leave this empty, and an empty
                // toast is still shown.
                String tips = "";
                if (msg.arg1 == Collector.ERROR_CODE_RECEIVE_EXCEPTION) {
                    tips = getString(R.string.link_collector_result_tip_error_status);
                } else if (msg.arg1 == Collector.ERROR_CODE_RECEIVE_TIMEOUT) {
                    tips = getString(R.string.link_collector_result_tip_timeout);
                }
                CustomToast.shortToast(((LinkMainActivity) mActivity), tips);
            }
            Utils.dimissDialogSilently(dialog);
            return false;
        }
    });

    /**
     * Opens the detail screen only for entries with at least one segment; entries without segments
     * do nothing on tap.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SystemVC systemVC = null;
        try {
            systemVC = (SystemVC) settingAdapter.getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (systemVC == null) {
            return;
        }

        // This local list hides the field, which is why the title lookup below uses this.list.
        List<Segment> list = systemVC.getSegments();
        if (list != null && list.size() > 0) {
            Intent intent = new Intent(context, LinkDeviceSettingActivity.class);
            Bundle bundle = new Bundle();
            String title = null;
            try {
                SystemVC vc = this.list.get(position);
                // Uses zh_cn when Utils.isZh returns 0 and en_us otherwise, and falls back to the
                // base title when the chosen one is empty. If this lookup throws, title stays null
                // and is passed on as null.
                if (Utils.isZh(context) == 0) {
                    title = vc.getTitle().getZh_cn();
                    if (TextUtils.isEmpty(title)) {
                        title = vc.getTitle().getBase();
                    }
                } else {
                    title = vc.getTitle().getEn_us();
                    if (TextUtils.isEmpty(title)) {
                        title = vc.getTitle().getBase();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle.putString("eb_protocol_name", protocolName);
            // The cast needs getSegments to return an ArrayList of Parcelable items; any other
            // list type throws ClassCastException here.
            bundle.putParcelableArrayList("param", (ArrayList<? extends Parcelable>) list);
            bundle.putString("link_title", title);

            String storedSSID = ((LinkMainActivity) mActivity).getStoredSSID();
            bundle.putString(PARAM_SSID, storedSSID);


            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 接收消息刷新界面
     *
     * @param messageEvent
     */
    public void getEventRefresh(MessageEvent messageEvent) {
        // Ignores the event's contents and reloads the list from whatever protocol is currently
        // loaded.
        dataInit();
    }
}
