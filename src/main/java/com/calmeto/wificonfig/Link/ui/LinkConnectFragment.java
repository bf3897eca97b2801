/*
 * Shows the phone's current Wi-Fi link to a collector device, lists scanned networks the user can
 * join, and polls the collector's connection state. A broadcast receiver follows network-state
 * changes: it records the SSID and both IP addresses, updates the signal icon and status text, and
 * calls the service's initCollector when the state first becomes CONNECTED. A runnable posted on
 * the handler repeats every STATUS_REFRESH_TIME ms. Each run reads the collector status from the
 * ModbusTCPService, sends a protocol query once the status becomes ready, and refreshes the scan
 * list after permission and GPS checks. Replies to that query come back to the handler as messages
 * 101 or 2. Message 101 fills the static ProtocolUtils fields and
 * LinkMainActivity.collectorVersion, and message 2 resends the query. The scan list is one list
 * shared with the adapter and is refilled in place.
 */
package com.calmeto.wificonfig.Link.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.AppOpsManagerCompat;

import com.calmeto.wificonfig.Link.collector.DefaultResponseHandler;
import misc.Net;
import com.calmeto.wificonfig.Link.modbus.wrapper.LinkGetDeviceDataReq;
import com.calmeto.wificonfig.Link.service.ModbusTCPService;
import com.calmeto.wificonfig.Link.ui.adapter.WiFiListConnectAdapter;
import com.calmeto.wificonfig.Link.util.CommonDialog;
import com.calmeto.wificonfig.Link.util.CustomProgressDialog;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.wificonfig.Link.util.L;
import com.calmeto.wificonfig.Link.util.ProtocolUtils;
import com.calmeto.wificonfig.Link.util.Utils;
import com.calmeto.wificonfig.Link.util.WiFiAdmin;
import com.calmeto.wificonfig.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 连接设备页
 */
public class LinkConnectFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Intent extra key that carries mCurrentSSID to the router settings activity.
     */
    public static final String EXTRA_SSID = "com.calmeto.wificonfig.Link.ui.LinkConnectFragment.EXTRA_SSID";
    /**
     * Matched with contains, so an SSID string that only embeds this text is also treated as
     * unknown.
     */
    private static final String UNKNOWN_SSID = "unknown ssid";
    protected static final String TAG = "ClientConnectFragment";
    /**
     * WiFi连接WiFi信号强度级别
     */
    private int[] mWifiLevelRes = {R.drawable.link_wifi_rssi_middle_green_0,
            R.drawable.link_wifi_rssi_middle_green_1,
            R.drawable.link_wifi_rssi_middle_green_2,
            R.drawable.link_wifi_rssi_middle_green_3,
            R.drawable.link_wifi_rssi_middle_green_4};
    //扫描结果列表WiFi锁水平图标
    private int[] mWifiListLevelRes = {R.drawable.link_wifi_lock_0, R.drawable.link_wifi_lock_1,
            R.drawable.link_wifi_lock_2, R.drawable.link_wifi_lock_3, R.drawable.link_wifi_lock_4};
    private WiFiAdmin mWiFiAdmin;
    /**
     * Passed by reference to the adapter in initData, so it is cleared and refilled rather than
     * replaced. List-click positions index directly into it.
     */
    private List<HashMap<String, String>> mWiFiScanResult = new ArrayList<>();
    /**
     * Raw SSID as the platform reports it, possibly wrapped in quotes. It is trimmed only when
     * displayed or stored, and it is null when the SSID is unknown.
     */
    private String mCurrentSSID = null;
    private ImageView mBackIv;
    private ImageView mWifiLinkStatusIv;
    private ImageView mHelpIv;
    private TextView mWiFiLinkStatusTv;
    private WiFiListConnectAdapter mWiFiListAdapter;
    private ListView mWiFiListView;
    private TextView mActionTv;
    private TextView mSSIDNameTv;
    private TextView mHelpTv;
    private Button mRouterSettingBtn;
    private Button mDiagnoseBtn;//诊断按钮
    /**
     * Shown in initData when Wi-Fi info exists and on a list click. It is dismissed at the start
     * of every status tick and again when the collector becomes ready.
     */
    private CustomProgressDialog dialog;//进度条
    private Button mDeviceParam;//参数维护
    private Context context;

    private CommonDialog noWifiListDialog;
    private CommonDialog gpsDialog = null;
    /**
     * Set only when the user declines the GPS settings dialog. After that, refreshWiFiList stops
     * prompting and only calls checkWifiList.
     */
    private boolean isChecked = false;//只检查一次
    private RxPermissions rxPermissions = null;
    /**
     * Polling interval in milliseconds. setConnectState resets it to 2000 on each tick and raises
     * it to 4000 while the collector status is 0.
     */
    private int STATUS_REFRESH_TIME = 2000;
    /**
     * Last state the receiver saw. It lets initCollector run only on a transition into CONNECTED,
     * so a repeated CONNECTED broadcast does not run it again.
     */
    private NetworkInfo.State previousState = NetworkInfo.State.UNKNOWN;

    /**
     * WiFi状态广播接收器
     */
    private BroadcastReceiver mWiFiStateChangedReceiver = new BroadcastReceiver() {

        // Runs for every broadcast that matches WiFiAdmin's filter, but acts only on network-state
        // changes that carry a NetworkInfo.
        @Override
        public void onReceive(Context context, Intent intent) {
            //网络状态改变
            //Action =  WifiManager.NETWORK_STATE_CHANGED_ACTION
            String action = intent.getAction();

            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (parcelableExtra != null) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    // 获取联网状态的枚举对象
                    NetworkInfo.State state = networkInfo.getState();
                    L.e("wifi state >> :" + state);
                    int signalRssi = -1;
                    String newIPString = null, serverIpString = null;

                    // When no Wi-Fi info is available, the IP strings stay null and the RSSI stays
                    // -1. Only the status text and SSID label change, and initCollector is
                    // skipped.
                    WifiInfo wifiInfo = mWiFiAdmin.getCurrentInfo();
                    LinkMainActivity linkMainActivity = (LinkMainActivity) mActivity;

                    if (wifiInfo != null) {
                        String previousSSID = mCurrentSSID;
                        mCurrentSSID = wifiInfo.getSSID();

                        // An unknown SSID sets the local status to -2 and clears mCurrentSSID. The
                        // next setConnectState overrides that status if a service exists.
                        if (!TextUtils.isEmpty(mCurrentSSID) && mCurrentSSID.contains(UNKNOWN_SSID)) {
                            collectorStatus = -2;//无效SSID  表示连接到其他wifi
                            mCurrentSSID = null;
                        }
                        // Moving from one known SSID to another drops the loaded protocol, so
                        // getDeviceMsg queries the new device. A null previous SSID does not count
                        // as a change.
                        if (previousSSID != null && !previousSSID.equals(mCurrentSSID)) {
                            ProtocolUtils.isLoadProtocolSucc = false;
                            ProtocolUtils.protocolName = null;
                        }

                        //保存ssid
                        linkMainActivity.storeSSID(mWiFiAdmin.trimSSIDQuato(mCurrentSSID));
                        //本机ip
                        int newIp = wifiInfo.getIpAddress();
                        // Both addresses go through the same helper, so the phone IP and the
                        // hotspot IP reach initCollector in the same textual form.
                        newIPString = Net.ip2StrReverseOrder(newIp);
                        //连接上的热点ip
                        int serviceIp = mWiFiAdmin.getServerIpAddress();
                        serverIpString = Net.ip2StrReverseOrder(serviceIp);
                        // Cleared on every broadcast that has Wi-Fi info. It is filled again only
                        // when a protocol reply is parsed in message 101.
                        LinkMainActivity.collectorVersion = null;
                        //信号强度
                        signalRssi = wifiInfo.getRssi();

                        L.e("本机IP地址:" + newIp + "   str:" + newIPString + "---serviceIp:" + serviceIp + ">>>str:" + serverIpString);
                    }
                    // Service calls happen only in the CONNECTED branch. The other branches only
                    // update the status text.
                    if (state == NetworkInfo.State.CONNECTED) {

                        ModbusTCPService service = linkMainActivity.getService();

                        //手机连接上数采器后进一步设置wifi连接的相关信息
                        if ((mAttached && service != null) && !isPageHidden) {
                            // Requires the previous broadcast to have been in a different state.
                            // For example, CONNECTING followed by CONNECTED calls initCollector
                            // once.
                            if (previousState != NetworkInfo.State.CONNECTED) {
                                if (newIPString != null)
                                    service.initCollector(mCurrentSSID, newIPString, serverIpString);
                            }
                        }

                        //信号格
                        if (signalRssi != -1) {
                            // With 4 levels, calculateSignalLevel returns 0 to 3, so this path
                            // uses the first four drawables. initData asks for 5 levels and can
                            // use all five.
                            int index = WifiManager.calculateSignalLevel(signalRssi, 4);
                            mWifiLinkStatusIv.setImageResource(mWifiLevelRes[index]);
                        }
                        mWiFiLinkStatusTv.setText(getString(R.string.link_connect_wifi_connected));
                        // Every receiver branch disables the router button. Only status 0 in
                        // setConnectState enables it.
                        mRouterSettingBtn.setEnabled(false);
                    } else if (state == NetworkInfo.State.CONNECTING) {
                        mWiFiLinkStatusTv.setText(getString(R.string.link_connect_wifi_connecting));
                        mRouterSettingBtn.setEnabled(false);
                    } else if (state == NetworkInfo.State.DISCONNECTING) {
                        mWiFiLinkStatusTv.setText(getString(R.string.link_connect_wifi_disconnecting));
                        mRouterSettingBtn.setEnabled(false);
                    } else {
                        mWiFiLinkStatusTv.setText(getString(R.string.link_connect_wifi_disconnected));
                        mRouterSettingBtn.setEnabled(false);
                    }
                    // Stored after the branches so the CONNECTED test above compares against the
                    // state of the previous broadcast.
                    previousState = state;
                    mSSIDNameTv.setText(mWiFiAdmin
                            .trimSSIDQuato(mCurrentSSID));
                }
            }
        }
    };
    private boolean isConnectedToCollector = false;

    /**
     * Inflated without a parent; BaseFragment attaches the returned view.
     */
    @Override
    protected View initRootView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.link_fragment_link_connect, null);
    }

    @Override
    protected void initViews(View root) {
        // The hosting activity is assumed to be LinkMainActivity; the cast fails otherwise.
        mContext = (LinkMainActivity) mActivity;
        dialog = new CustomProgressDialog(mContext, getResources().getString(R.string.link_loading), R.drawable.frame);
        // RxPermissions is bound to this fragment, so checkGPSPermission's requests are delivered
        // through it.
        rxPermissions = new RxPermissions(this);
        mSSIDNameTv = (TextView) root.findViewById(R.id.tv_ssid);
        mWiFiLinkStatusTv = (TextView) root
                .findViewById(R.id.tv_wifi_link_status);
        mWifiLinkStatusIv = (ImageView) root
                .findViewById(R.id.iv_wifi_link_status);
        mWiFiListView = (ListView) root.findViewById(R.id.lv_wifi_list);
        mHelpTv = (TextView) root.findViewById(R.id.tv_system_link_tip);
        mBackIv = (ImageView) root.findViewById(R.id.iv_back);
        mActionTv = (TextView) root.findViewById(R.id.tv_action);
        mHelpIv = (ImageView) root.findViewById(R.id.iv_help);
        mDiagnoseBtn = root.findViewById(R.id.btn_link_diagnose);
        mRouterSettingBtn = (Button) root
                .findViewById(R.id.btn_router_setting);
        mDeviceParam = root.findViewById(R.id.btn_param_msg);
        // Views switched by showNoWifiList: the empty-list layout and the system-settings tip row.
        systemSettingLayout = root.findViewById(R.id.system_setting_layout);
        noWifiTv = root.findViewById(R.id.no_wifi_list_tv);
        noWifiLayout = (RelativeLayout) root.findViewById(R.id.no_wifi_layout);

        //修改系统连接WiFi提示
        setSystemSettingStyle();

        //初始化线程
        handler.postDelayed(initProtoRunnable, STATUS_REFRESH_TIME);
    }

    //修改系统连接WiFi提示
    private void setSystemSettingStyle() {
        // Makes the tail of the no-Wi-Fi hint a clickable, colored link that opens the system
        // Wi-Fi settings.
        SpannableStringBuilder sp = new SpannableStringBuilder();
        String msg = mContext.getString(R.string.link_wifi_list_to_system);
        sp.append(msg);

        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        };

        // The clickable part starts right after this phrase. For example, msg "abcXYZdef" with
        // phrase "XYZ" gives 3 + 3 = 6, so "def" becomes the link.
        String tempStr = mContext.getString(R.string.link_conn_system_style_txt);
        int spanStart = 0;
        try {
            // If the phrase is absent, indexOf returns -1 and the span starts at the phrase length
            // minus one.
            spanStart = msg.indexOf(tempStr) + tempStr.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ends at msg.length(), which equals the builder length because msg is the only appended
        // text.
        sp.setSpan(span, spanStart, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noWifiTv.setText(sp);
        // The color span is added after the first setText, so the second setText below is what
        // shows the color.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#448ACA")), spanStart, msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // A LinkMovementMethod is needed for the ClickableSpan to receive taps.
        noWifiTv.setMovementMethod(LinkMovementMethod.getInstance());
        noWifiTv.setText(sp);
    }

    /**
     * Takes a fresh WiFiAdmin from the activity each time the fragment resumes and registers the
     * state receiver.
     */
    @Override
    public void onResume() {
        super.onResume();
        mWiFiAdmin = ((LinkMainActivity) Objects.requireNonNull(getActivity())).getWifiAdmin();

        getActivity().registerReceiver(mWiFiStateChangedReceiver,
                WiFiAdmin.getWifiIntentFilter());
        L.e("result >>>: 连接设备界面的 onResume()执行了");
    }

    @Override
    public void onPause() {
        super.onPause();
        L.e("result >>>: 连接设备界面的 onPause()执行了");
    }

    @Override
    public void onStop() {
        super.onStop();
        L.e("result >>>: 连接设备界面的 onStop()执行了");
    }

    /**
     * 是否显示没有扫描结果界面
     *
     * @param isShow
     */
    private void showNoWifiList(boolean isShow) {
        // isShow true switches to the empty view only when the list is empty. For example, with 3
        // results it leaves the views as they are. isShow false always shows the list.
        L.d(" is show wifi list :" + isShow);
        if (isShow) {
            if (mWiFiScanResult == null || (mWiFiScanResult != null && mWiFiScanResult.size() <= 0)) {
                noWifiLayout.setVisibility(View.VISIBLE);
                systemSettingLayout.setVisibility(View.INVISIBLE);
                mWiFiListView.setVisibility(View.GONE);
            }
        } else {
            noWifiLayout.setVisibility(View.GONE);
            systemSettingLayout.setVisibility(View.VISIBLE);
            mWiFiListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查Wi-Fi状态和定位权限
     */
    private void checkGPSPermission() throws Exception {
        // requestEachCombined emits a single combined result, which is granted only when all three
        // permissions are granted.
        rxPermissions
                .requestEachCombined(
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .subscribe(permission -> {
                    L.i(TAG, "request location permission and Wi-Fi state permission ,result back：" + permission.granted);
                    if (permission.granted) {
                        //检查GPS是否打开
                        if (isGPSOpen()) {
                            // With permissions granted and GPS on, the list is loaded directly,
                            // without checkWifiList's app-op check.
                            getWifiList();
                        } else {
                            //打开GPS页面
                            if (!isAdded()) return;

                            // Built once and reused, so the confirm handler's gpsDialog reference
                            // is the dialog being shown.
                            if (gpsDialog == null) {
                                gpsDialog = new CommonDialog(context,
                                        R.style.CommonDialog, getString(R.string.link_permission_gprs_not_open), (dialog, confirm) -> {
                                    // Confirm opens the location settings for a result, which
                                    // onActivityResult handles. Decline sets isChecked, which ends
                                    // further prompting.
                                    if (confirm) {
                                        try {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, REQUEST_GPS_SETTING);
                                        } catch (ActivityNotFoundException e) {
                                            e.printStackTrace();
                                            CustomToast.longToast(context, R.string.link_go_to_setting_page_failed);
                                        }
                                    } else {
                                        isChecked = true;
                                    }

                                    gpsDialog.dismiss();
                                });
                            }
                            if (!gpsDialog.isShowing())
                                gpsDialog.show();
                        }
                    } else {
                        // Both denial paths toast a message and show the empty view when no
                        // results are cached.
                        if (permission.shouldShowRequestPermissionRationale) {
                            CustomToast.longToast(context, R.string.link_permission_location);
                            showNoWifiList(mWiFiScanResult.size() > 0 ? false : true);
                        } else {
                            CustomToast.longToast(context, R.string.link_permission_location_no_open);
                            showNoWifiList(mWiFiScanResult.size() > 0 ? false : true);
                        }
                    }
                });
    }

    /**
     * GPS是否打开
     */
    private boolean isGPSOpen() {
        // Returns false when the fragment is detached or there is no LocationManager. Only the GPS
        // provider is checked.
        boolean onOrOff = false;
        Activity activity = getActivity();
        if (activity != null) {
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

            if (locationManager != null) {
                onOrOff = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        }
        L.i(TAG, "check GPS is open：" + onOrOff);
        return onOrOff;
    }

    /**
     * 获取Wi-Fi列表
     */
    private void getWifiList() {
        // Unlike checkWifiList, this accepts an empty scan and then switches to the empty view.
        if (mWiFiScanResult.size() > 0) mWiFiScanResult.clear();
        mWiFiScanResult.addAll(mWiFiAdmin.getWiFiScanResult());
        mWiFiListAdapter.notifyDataSetChanged();
        showNoWifiList(mWiFiScanResult.size() > 0 ? false : true);
    }

    //是否连接到数采
    private int collectorStatus = -2;
    /**
     * 1.定时判断数采器的连接状态
     */
    Runnable initProtoRunnable = new Runnable() {
        // One polling tick. It dismisses the progress dialog, updates the status, may query the
        // protocol and refreshes the list, then schedules itself again.
        @Override
        public void run() {
            //进度条消失
            Utils.dimissDialogSilently(dialog);
            //是否连接到数采
            L.d(String.format("the current status（-1，未连接到数采器，0：已就绪，1：已连接）:%s ，刷新时间间隔：%s", collectorStatus, STATUS_REFRESH_TIME));

            //实时获取service
            if (service == null) {
                // The service may not exist when the fragment is created, so each tick looks it up
                // again until it is found.
                service = ((LinkMainActivity) mActivity).getService();
            }
            // Taken before setConnectState updates the status. For example, -1 then 0 sends the
            // query on this tick, and on the following tick lastStatus is 0, so the query is
            // skipped.
            int lastStatus = collectorStatus;
            setConnectState();
            //查询设备协议
            // Sent once, when the collector becomes ready; a failed query is retried through
            // message 2.
            if (lastStatus != 0) {
                getDeviceMsg();
            }
            //2.连续扫描
            refreshWiFiList();
            //定时刷新
            handler.postDelayed(this, STATUS_REFRESH_TIME);
        }
    };
    //查询数采器协议
    Handler handler = new Handler(new Handler.Callback() {
        // Message 101 carries a successful protocol reply and message 2 a failure, as wired
        // through DefaultResponseHandler in getDeviceMsg.
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 101: {
                    String s = msg.obj.toString();
                    // Keeps the text from two characters after the last colon, dropping the colon
                    // and the character that follows it.
                    s = s.substring(s.lastIndexOf(":") + 2);
                    String versionName = null;
                    try {
                        // Takes the text from one character before the first dot. If there is no
                        // dot, indexOf gives -1, substring(-2) throws, and versionName stays null.
                        versionName = s.substring(s.indexOf('.') - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each '#'-separated piece has the protocol name as its first comma field. An
                    // empty piece leaves a null entry in protocolName.
                    String[] split = s.split("#");
                    String[] protocolName = new String[split.length];
                    if (versionName != null) {
                        LinkMainActivity.collectorVersion = versionName;
                    }
                    L.e("本地版：" + s + ",数采器版本：" + versionName);
                    for (int i = 0; i < split.length; i++) {
                        if (!TextUtils.isEmpty(split[i])) {
                            String[] parts = split[i].split(",");
                            protocolName[i] = parts[0];
                        }
                    }
                    // Needs at least two pieces and a non-empty first one. For example,
                    // "0942,a#1.05" gives "0942.json", while a single piece changes nothing.
                    if (protocolName.length > 1 && protocolName[0] != null) {
                        // The name "0230" maps to the file "0942.json"; any other name gets
                        // ".json" appended.
                        if (protocolName[0].equals("0230")) {
                            ProtocolUtils.protocolName = "0942.json";
                        } else {
                            ProtocolUtils.protocolName = protocolName[0] + ".json";
                        }
                        if (ProtocolUtils.protocolName != null) {
                            // Once this flag is set, getDeviceMsg stops sending queries until an
                            // SSID change clears it.
                            ProtocolUtils.isLoadProtocolSucc = true;
                        }
                    }
                }
                break;
                case 2: {
                    // Resends through getDeviceMsg, which still requires status 0 and an unloaded
                    // protocol.
                    getDeviceMsg();
                }
                break;
            }
            L.i("test》》》》：" + ProtocolUtils.protocolName);
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    /**
     * 查询设备协议
     */
    private void getDeviceMsg() {
        // The query goes out only while the collector status is 0 and no protocol is loaded yet.
        if (collectorStatus != 0) return;
        if (service == null) {
            service = ((LinkMainActivity) mActivity).getService();
        }
        if (service != null) {
            if (!ProtocolUtils.isLoadProtocolSucc) {
                LinkGetDeviceDataReq linkGetDeviceDataReq = new LinkGetDeviceDataReq(new byte[]{0x0e});
                L.e("");
                // The response handler routes the reply to this fragment's handler as message 101
                // on success or 2 on failure.
                L.e("查询设备协议》》》》》》" + service.writeFrame(linkGetDeviceDataReq, new DefaultResponseHandler(101, 2, handler)));
            }
        }
    }

    /**
     * Registers the receiver and sets up the adapter over the shared list, the initial link
     * display and all click listeners.
     */
    @Override
    protected void initData() {
        context = getActivity();
        mWiFiAdmin = ((LinkMainActivity) Objects.requireNonNull(getActivity())).getWifiAdmin();
        service = ((LinkMainActivity) mActivity).getService();
        getActivity().registerReceiver(mWiFiStateChangedReceiver,
                WiFiAdmin.getWifiIntentFilter());
        // Cleared before the adapter is built, so the first frame shows the empty view set just
        // below.
        mWiFiScanResult.clear();
        mWiFiListAdapter = new WiFiListConnectAdapter(context, mWifiListLevelRes, mWiFiScanResult);
        mWiFiListView.setAdapter(mWiFiListAdapter);

        mActionTv.setVisibility(View.GONE);
        mActionTv.setText(R.string.link_next);
        mBackIv.setVisibility(View.VISIBLE);
        mHelpIv.setVisibility(View.VISIBLE);
        showNoWifiList(true);
        WifiInfo wifiInfo = mWiFiAdmin.getCurrentInfo();
        // With no Wi-Fi info, the screen shows the lowest signal icon, an empty SSID and the
        // connecting text.
        if (wifiInfo == null) {
            mSSIDNameTv.setText("");
            mWiFiLinkStatusTv.setText(getString(R.string.link_connect_wifi_connecting));
            mRouterSettingBtn.setEnabled(false);
            mWifiLinkStatusIv.setImageResource(mWifiLevelRes[0]);
        } else {
            // Stays up until the next status tick dismisses it.
            Utils.showDialogSilently(dialog);
            String ssid = wifiInfo.getSSID();
            if (TextUtils.isEmpty(ssid)) {
                mSSIDNameTv.setText("");
            } else {
                mSSIDNameTv.setText(mWiFiAdmin
                        .trimSSIDQuato(ssid));
            }
            // Asking for 5 levels gives 0 to 4, which always fits the five drawables.
            int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(),
                    mWifiLevelRes.length);
            mWifiLinkStatusIv.setImageResource(mWifiLevelRes[level]);
            mWiFiLinkStatusTv.setText(getString(R.string.link_connect_wifi_connected));
            mRouterSettingBtn.setEnabled(false);
        }

        //跳转系统页面
        mHelpTv.setOnClickListener(view -> {
            // Opens the system Wi-Fi settings so the user can connect manually.
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
        });

        mWiFiListView.setOnItemClickListener(this);
        // Back navigation is delegated to the activity.
        mBackIv.setOnClickListener(view -> ((LinkMainActivity) mActivity).back());

        mHelpIv.setOnClickListener(view -> {
            Intent helpIntent = new Intent(mActivity, LinkHelpActivity.class);
            startActivity(helpIntent);
        });

        //SSID配置
        mRouterSettingBtn.setOnClickListener(view -> {
            // Passes the raw SSID, which may still be quoted or null.
            Intent intent = new Intent(mActivity, LinkRouterSettingActivity.class);
            intent.putExtra(LinkConnectFragment.EXTRA_SSID, mCurrentSSID);
            startActivity(intent);
        });

        //诊断页
        mDiagnoseBtn.setOnClickListener(view -> {
            // Unlike the router button, the diagnosis page gets the SSID with its quotes trimmed.
            Intent intent = new Intent(context, LinkDiagnosisActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(LinkConnectFragment.PARAM_SSID, Utils.trimSSIDQuato(mCurrentSSID));
            intent.putExtras(bundle);
            startActivity(intent);
        });

        //参数页面
        mDeviceParam.setOnClickListener(v -> ((LinkMainActivity) mActivity).selectTab(4));
    }

    /**
     * Only runs while the fragment is visible: showing it refreshes the list and restarts polling
     * at 2000 ms, and hiding it removes the pending tick.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Also gates initCollector in the receiver and in initService.
        isPageHidden = hidden;
        if (!hidden) {
            //连续扫描
            refreshWiFiList();
            STATUS_REFRESH_TIME = 2000;
            //定时刷新
            if (handler != null && initProtoRunnable != null)
                handler.postDelayed(initProtoRunnable, STATUS_REFRESH_TIME);
        } else {
            //移除定时刷新
            if (handler != null && initProtoRunnable != null)
                handler.removeCallbacks(initProtoRunnable);
        }
    }

    /**
     * 权限检查
     */
    public void refreshWiFiList() {

        //新权限
        if (Build.VERSION.SDK_INT >= 23) {
            // Until isChecked is set, each refresh goes through the saved confirmation and the
            // permission or GPS flow.
            if (!isChecked) {
                try {
                    // Stored here because showDialog's callback writes through this field.
                    sharedPreferences = context.getSharedPreferences("address_permissions", Context.MODE_PRIVATE);
                    // Until showDialog has saved a confirmation, the user is asked first; the
                    // permission request follows a confirmation.
                    boolean isConfirm = sharedPreferences.getBoolean("isConfirm", false);//false 表示默认是不在询问
                    if (isConfirm) {
                        checkGPSPermission();
                    } else {
                        showDialog(R.string.link_permission_location);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in the flow falls back to the empty view.
                    showNoWifiList(true);
                }
            } else { //定时刷新
                // Before the root view exists there is no list to fill, so only the empty view is
                // requested.
                if (mRootView != null) checkWifiList();
                else showNoWifiList(true);
            }
        } else {//低版本用老权限
            // Below API 23 there are no runtime permission prompts, so only the app-op check in
            // checkWifiList applies.
            checkWifiList();
        }
    }

    /**
     * 列表项被单击时连接所选Wi-Fi
     *
     * @param adapterView
     * @param view        被单击的列表项
     * @param position    位置
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        // Tries the default password first by passing null. If that connect fails, a prompt
        // prefilled with the default lets the user retry with another password.
        isConnectedToCollector = connectToCollector(position, null);
        if (!isConnectedToCollector) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle(getString(R.string.link_input_pwd));
            // Prefilled with the same default that connectToCollector uses for a null password.
            final EditText et = new EditText(mActivity);
            et.setText("12345678");
            builder.setView(et);
            builder.setCancelable(true);
            // Shown before the prompt appears; the next status tick dismisses it.
            Utils.showDialogSilently(dialog);
            builder.setPositiveButton(getString(R.string.sure), (dialogInterface, i)
                    -> isConnectedToCollector = connectToCollector(position, et.getText().toString().trim()));

            // This local dialog shadows the progress-dialog field within this method.
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Returns whether WiFiAdmin accepted the connect request, with any exception, including a bad
     * position, turned into false.
     */
    private boolean connectToCollector(int position, String pwd) {
        boolean connectResult;
        if (pwd == null) pwd = "12345678";
        try {
            // The password and the chosen scan entry are stored in the activity only while the
            // fragment is attached.
            if (mAttached) {
                ((LinkMainActivity) mActivity).storePwd(pwd);
                ((LinkMainActivity) mActivity).storeWifiResult(mWiFiScanResult.get(position));
            }
            connectResult = mWiFiAdmin.connectEnhanced(mWiFiScanResult.get(position), pwd);
        } catch (Exception e) {
            connectResult = false;
            e.printStackTrace();
        }

        // On success, stores the entry's "SSID" value if the map has that key.
        if (connectResult) {
            HashMap<String, String> map = mWiFiScanResult.get(position);
            for (String key : map.keySet()) {
                if (key.equals("SSID")) {
                    ((LinkMainActivity) mActivity).storeSSID(map.get(key));
                    break;
                }
            }
        }
        // Reads the position again, so a list refilled in the meantime can log a different entry.
        L.e("WI-FI 连接："
                + (connectResult ? "连接成功：" + "router：" + mWiFiScanResult.get(position)
                : "连接失败")
        );
        return connectResult;
    }

    @Override
    public void onDestroy() {
        // Pending ticks are removed so the runnable does not touch views after destruction.
        super.onDestroy();
        //移除定时刷新
        if (handler != null && initProtoRunnable != null)
            handler.removeCallbacks(initProtoRunnable);

        // Unregisters the receiver registered in initData and onResume.
        mActivity.unregisterReceiver(mWiFiStateChangedReceiver);
    }

    /**
     * 获取当前Wi-Fi连接信息（SSID，手机的IP，连接上的热点IP），
     * 页面可见时用这些信息初始化数采器连接
     */
    public void initService(final ModbusTCPService service) {

        // These stay null when no Wi-Fi is connected, and then initCollector is not called.
        String ssidStr = null;
        String newIPString = null;
        String serverIpString = null;

        //1.获取wifi连接信息 （SSID、newIp、serviceIp）
        WifiInfo wifiInfo = mWiFiAdmin.getCurrentInfo();
        if (wifiInfo == null) {
            Log.d(TAG, "current no wifi connected");
        } else {
            ssidStr = wifiInfo.getSSID();
            int newIp = wifiInfo.getIpAddress();
            newIPString = Net.ip2StrReverseOrder(newIp);

            int serviceIp = mWiFiAdmin.getServerIpAddress();
            serverIpString = Net.ip2StrReverseOrder(serviceIp);

            // The SSID is recorded and the list refreshed only while attached.
            if (mAttached) {
                mCurrentSSID = ssidStr;
                //获取wifi列表
                refreshWiFiList();
            }
            // Same visibility gate the receiver uses before it calls initCollector.
            if (mAttached && (service != null) && !isPageHidden) {
                ((LinkMainActivity) mActivity).storeSSID(mWiFiAdmin.trimSSIDQuato(mCurrentSSID));
                L.e("service WiFi信息：" + "ssidStr(数采器wifi名称):" + ssidStr + ",newIPString（手机连接wifi分配到的ip地址）:" + newIPString + ",serverIpString:" + serverIpString);
                //2.手机连接上数采器后，进一步设置WiFi连接的信息
                service.initCollector(ssidStr, newIPString, serverIpString);
            }
        }
    }

    /**
     * 设置连接标志状态
     */
    private void setConnectState() {
        // Stays -1 for a status outside -2 to 1, which selects the fallback text below.
        int statusResId = -1;
        if (service != null) {
            // Without a service, the previous value is kept, such as -2 set by the receiver for an
            // unknown SSID.
            collectorStatus = service.isCollectorConnection();
        }
        // Reset on each tick so the 4000 ms interval applies only while the status stays 0.
        STATUS_REFRESH_TIME = 2000;
        switch (collectorStatus) {
            // Shows connected when a known SSID exists, even though the collector has not reported
            // a connection.
            case -1: {
                if (mCurrentSSID == null || mCurrentSSID.contains(UNKNOWN_SSID)) {
                    statusResId = R.string.link_connect_wifi_no_connecte;
                } else {
                    statusResId = R.string.link_connect_wifi_connected;
                }
                mRouterSettingBtn.setEnabled(false);
            }
            break;
            case -2:
                statusResId = R.string.link_connect_wifi_disconnected;
                mRouterSettingBtn.setEnabled(false);
                break;
            // Ready state: the only place that enables the router button and slows polling.
            case 0: {
                statusResId = R.string.link_connect_wifi_connect;
                mRouterSettingBtn.setEnabled(true);
                STATUS_REFRESH_TIME = 4000;
                Utils.dimissDialogSilently(dialog);//进度条消失
            }
            break;
            case 1:
                statusResId = R.string.link_connect_wifi_connected;
                mRouterSettingBtn.setEnabled(false);
                break;

        }
        L.e("连接状态》》：collectorStatus：" + collectorStatus);
        if (mContext != null) {
            // Uses mContext for mapped ids and context for the fallback text.
            String status = statusResId != -1 ? mContext.getResources().getString(statusResId) : context.getString(R.string.link_connect_wifi_no_connecte);
            Activity activity = getActivity();
            if (activity != null) {
                // Posted to the UI thread because the status text is a view.
                activity.runOnUiThread(() -> mWiFiLinkStatusTv.setText(status));
            }
        }
    }

    /**
     * 检查wifi列表
     */
    private void checkWifiList() {
        //每次操作扫描列表时，先进行权限检查
        if (!hasOpsPermission(context, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
            return;

        // An empty or null scan keeps the previous list on screen instead of clearing it.
        List<HashMap<String, String>> wiFiScanResult = mWiFiAdmin.getWiFiScanResult();
        if (mWiFiScanResult != null && wiFiScanResult != null) {
            if (wiFiScanResult.size() > 0) {
                //更新数据源
                if (mWiFiScanResult.size() > 0) mWiFiScanResult.clear();
                mWiFiScanResult.addAll(wiFiScanResult);

                //刷新列表
                mWiFiListAdapter.notifyDataSetChanged();
                //显示扫描列表
                showNoWifiList(wiFiScanResult.size() > 0 ? false : true);
            }
        }
    }

    /**
     * Reused by showDialog; a dialog already showing blocks a second one.
     */
    private CommonDialog tipsDialog;

    //不跳转其他页面，只检查列表的状态，给用户一个系统连接Wi-Fi选项
    private void noWifiListDialog() {

        //无数据时，提示手动连接Wi-Fi
        if (mWiFiScanResult != null && mWiFiScanResult.size() > 0) {
            // The prompt appears only when there are no results.
            return;
        }

        // Created once; the confirm path opens the system Wi-Fi settings.
        if (noWifiListDialog == null) {
            //没有Wi-Fi列表时，弹出前往系统设置的弹窗
            noWifiListDialog = new CommonDialog(context,
                    R.style.CommonDialog, getString(R.string.get_wifi_list_failed_go_to_setting), (dialog, confirm) -> {
                if (confirm) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
                Utils.dimissDialogSilently(dialog);
            });
        }

        // Shown only while the page is visible and the dialog is not already open.
        if (!noWifiListDialog.isShowing() && !isPageHidden) {
            noWifiListDialog.show();
        }
    }

    //弹窗
    private void showDialog(int resId) throws Exception {
        // Skips if the permission explanation is already on screen.
        if (tipsDialog != null && tipsDialog.isShowing())
            return;
        String msg = getString(resId);

        tipsDialog = new CommonDialog(context,
                R.style.CommonDialog, msg, false, (dialog, confirm) -> {
            //记录是否确认过
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // Saves the choice, so a confirmation skips this dialog on later refreshes.
            edit.putBoolean("isConfirm", confirm);
            // commit writes synchronously, so the next refresh reads the new value.
            edit.commit();//提交修改
            if (confirm) {
                //这里获取GPS权限动态申请
                try {
                    checkGPSPermission();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Declining closes the hosting activity.
                getActivity().finish();
            }
            tipsDialog.dismiss();
        });
        tipsDialog.setTitle(getString(R.string.authorization_header));
        tipsDialog.setPositiveButton(getString(R.string.continue_to));
        tipsDialog.setNegativeButton(getString(R.string.close));
        tipsDialog.show();
    }

    /**
     * 判断是否有操作权限
     *
     * @param permissions
     */
    public static boolean hasOpsPermission(Context context, String... permissions) {
        //只要有一个权限被允许（或没有对应的操作），就返回true
        for (String permission : permissions) {
            // Returns true as soon as one permission has no app op or has its op allowed, so a
            // single allowed permission is enough.
            String op = AppOpsManagerCompat.permissionToOp(permission);

            int mode = AppOpsManagerCompat.MODE_ALLOWED;
            if (op != null) {
                // noteProxyOp also records the operation with AppOps for this package.
                mode = AppOpsManagerCompat.noteProxyOp(context, op, context.getPackageName());
            }
            if (mode == AppOpsManagerCompat.MODE_ALLOWED) {
                return true;
            }
        }

        // Reached only when every permission maps to an op and none is allowed; an empty array
        // also ends here.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the GPS settings request is handled. Its code 101 is separate from handler message
        // 101.
        if (REQUEST_GPS_SETTING == requestCode) {
            if (isGPSOpen()) {
                getWifiList();
            } else {
                CustomToast.longToast(context, R.string.link_permission_location_no_open);
            }
        }
    }

    /**
     * Bundle key that carries the trimmed SSID to the diagnosis activity.
     */
    public static final String PARAM_SSID = "param_ssid";
    private static final int REQUEST_GPS_SETTING = 101;
    /**
     * Cached service, looked up again from the activity whenever it is null.
     */
    private ModbusTCPService service;

    /**
     * Assigned in refreshWiFiList before showDialog's callback can write through it.
     */
    private SharedPreferences sharedPreferences;
    private LinearLayout systemSettingLayout;
    TextView noWifiTv;
    RelativeLayout noWifiLayout;
    private Context mContext;
    /**
     * Updated by onHiddenChanged and read before collector setup and dialogs.
     */
    private boolean isPageHidden;
    private boolean initLoadingFlag = true;
}
