/*
 * Lets the user send a router SSID and password to a collector through the bound ModbusTCPService.
 * Once bound, it silently asks for the firmware version and then, depending on the version, for
 * nearby networks; reqHandler retries these requests and fills the WiFi popup. Saving validates
 * the fields and runs a chain on mHandler: SSID, then password, then a final setting, each sent
 * only after the previous reply succeeds, all under a 10-second watchdog. After the last step, a
 * 40-second timer polls isCollectorStandby for the stored SSID and then finishes the activity.
 * Static flags and the shared reqVerCount decide retries and what is shown.
 */
package com.calmeto.wificonfig.Link.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calmeto.wificonfig.Link.bean.WifiListBean;
import com.calmeto.wificonfig.Link.collector.Collector;
import com.calmeto.wificonfig.Link.collector.DefaultResponseHandler;
import com.calmeto.wificonfig.Link.custom.WifiListPopupWindow;
import com.calmeto.wificonfig.Link.modbus.CollectorStatus;
import com.calmeto.wificonfig.Link.modbus.SetCollectorRsp;
import com.calmeto.wificonfig.Link.modbus.wrapper.LinkGetDeviceDataReq;
import com.calmeto.wificonfig.Link.modbus.wrapper.CollectorParam;
import com.calmeto.wificonfig.Link.modbus.wrapper.LinkSetCollectorReq;
import com.calmeto.wificonfig.Link.service.ModbusTCPService;
import com.calmeto.wificonfig.Link.util.CommonDialog;
import com.calmeto.wificonfig.Link.util.CustomProgressDialog;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.wificonfig.Link.util.L;
import com.calmeto.wificonfig.Link.util.Utils;
import com.calmeto.wificonfig.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 路由器设置界面
 */
public class LinkRouterSettingActivity extends AnimateBaseActivity {

    private static final String TAG = "RouterSetting";

    /**
     * Whitelist that all three DigitsKeyListener instances return from getAcceptedChars, limiting
     * the SSID and both password fields to these ASCII symbols, digits and letters.
     */
    private static final String DIGITS = "!\"#$% '()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~"; // 允许输入的字符;
    /**
     * Networks offered in the popup. It is reassigned to the result of getWifiListFromString,
     * which can be null, and filled from the phone scan in onActivityResult; the SSID selector
     * treats null or empty as nothing cached.
     */
    private List<WifiListBean> wifiList = new ArrayList<>();
    /**
     * msg.what codes given to DefaultResponseHandler so reqHandler can tell a version reply (1011)
     * from a WiFi-list reply (1012).
     */
    private int RESULT_QUERY_COLLECTOR_MSG = 1011;
    private int RESULT_QUERY_WIFI_LIST = 1012;
    /**
     * Static, so the value outlives the activity instance; onResume sets it back to -1.
     * queryWifiListFromCollector reads -1 as query the version first, 0 as show the manual-input
     * dialog, 2 as ask the user before sending, and any other value as send the list request now.
     */
    private static int deviceVersion = -1; // -1 版本未查询
    // 判断当前页面是否可以手机查询WiFi
    private boolean isCanQueryWifiByPhone = false;

    private TextView mHeaderTitleTv;
    private TextView mHeaderActionTv;
    private TextView mHeaderBackTv;
    private EditText mSSIDEt;
    private EditText mPwdEt;
    private EditText mPwdEtAgain;
    private LinearLayout mSavingProgressView;
    private ImageView mPwdVisibleSwitcherIv;
    private ImageView mPwdVisibleSwitcherIvAgain;
    private ImageView mSSIDSelectorIv;
    private CustomProgressDialog dialog;

    /**
     * Each of these three listeners applies the DIGITS whitelist and reports a password text input
     * type, which setKeyListener copies onto its field.
     */
    private DigitsKeyListener asciiDigitsKeyListener = new DigitsKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            return DIGITS.toCharArray();
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
    };

    private DigitsKeyListener asciiDigitsPwdKeyListener = new DigitsKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            return DIGITS.toCharArray();
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
    };

    private DigitsKeyListener asciiDigitsPwdConfirmKeyListener = new DigitsKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            return DIGITS.toCharArray();
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
    };

    /**
     * Read from the fields by configRouter. pwd is sent later by handleSSIDResult once the SSID
     * step succeeds, so it must stay unchanged between the two steps.
     */
    private String ssid;
    private String pwd;
    /**
     * Network name passed in by the launching screen, with quotes trimmed by Utils. onWifiChange
     * compares the phone's current network with it, and the reconnect timer polls the collector
     * for it.
     */
    private String storedSSID;
    private String storedPwd;
    /**
     * While true, showToast, showLoading, showErrorDialog and showWifiListDialog return without
     * showing anything, so the query started on service connection runs silently. Static, so every
     * instance of this activity shares it.
     */
    private static boolean initLoadingFlag = false;
    /**
     * True while a version or WiFi-list request is awaiting its reply on reqHandler. reqHandler
     * clears it first on every reply, and resetSetting clears it too.
     */
    private static boolean requestWifiListFlag = false;
    /**
     * Retry limit for reqHandler. reqVerCount starts at 0 and is incremented before each resend,
     * so a request goes out at most three times. Example: a timeout at 0 resends with 1, a timeout
     * at 1 resends with 2, and a timeout at 2 reports failure.
     */
    private final static int SEND_REQUEST_COUNT = 2;

    private WifiListPopupWindow wifiListPopupWindow;

    private ModbusTCPService modbusTCPService;

    /**
     * Binding is asynchronous: modbusTCPService stays null until this callback runs, and every
     * sender checks for null, so nothing is sent before the connection exists.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            modbusTCPService = ((ModbusTCPService.LocalBinder) iBinder).getService();
            if (modbusTCPService != null) {
                // Marks this first query as automatic, so its toasts and dialogs stay hidden
                // unless the user taps the SSID selector while it is running.
                initLoadingFlag = true;
                queryWifiListFromCollector();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    private CommonDialog tipsDialog;

    private WifiListPopupWindow.WiFiListDialogListener listener = new WifiListPopupWindow.WiFiListDialogListener() {
        @Override
        public void onDialogPositiveClick(WifiListPopupWindow dialog) {
            String ssid = dialog.getSsid();
            // An empty selection leaves whatever the user typed untouched; otherwise the name is
            // inserted and the cursor moved to its end.
            if (!TextUtils.isEmpty(ssid)) {
                mSSIDEt.setText(ssid);
                mSSIDEt.setSelection(ssid.length());
            }
        }

        @Override
        public void onDialogDataRefreshClick() {
            // While a request is still in flight, only the loading dialog is shown instead of
            // sending a duplicate. Otherwise the counters are reset and the list request is sent
            // directly, skipping the version check.
            if (requestWifiListFlag) {
                showLoading();
            } else {
                resetSetting();
                sendRequestOrder();
            }
        }

        @Override
        public void onDialogNegativeClick(WifiListPopupWindow dialog) {

        }
    };

    /**
     * msg.what codes for the save chain. Replies for the SSID, password and final setting steps
     * are routed to mHandler under these codes.
     */
    private static final int RESULT_SSID_SET = 0;
    private static final int RESULT_PWD_SET = 1;
    private static final int RESULT_REBOOT = 2;
    private static final int RESULT_FAILED = 3;
    private static final int REQUEST_WIFI_LIST_TIME_OUT = 11000;
    /**
     * Handler() with no looper binds to the looper of the thread constructing the activity, the
     * main thread, so these callbacks can touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT_SSID_SET:
                    handleSSIDResult(msg);
                    break;
                case RESULT_PWD_SET:
                    handlePwdResult(msg);
                    break;
                case RESULT_REBOOT:
                    handleRebootResult(msg);
                    break;
                case RESULT_FAILED:
                    handleFailed(msg);
                    break;
            }
        }
    };
    /**
     * Shared retry counter. reqHandler checks it against SEND_REQUEST_COUNT for the version and
     * list queries, and handleFailed reuses it for save retries with its own limit of 3.
     * resetSetting and configRouter set it to zero.
     */
    private int reqVerCount = 0;  // 当前 版本查询次数
    /**
     * Receives every reply for the version and WiFi-list queries. Returning false lets the
     * Handler's own handleMessage run as well, which is the empty default here.
     */
    private Handler reqHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every reply ends the current request: the loading dialog goes away and the in-flight
            // flag drops before the reply is examined. A resend below sets the flag again.
            Utils.dimissDialogSilently(dialog);
            requestWifiListFlag = false;
            if (msg == null) {
                L.d(TAG, " tips ,成功，msg为null：requestWifiListFlag：" + requestWifiListFlag);
                return false;
            }
            L.e(TAG, String.format("router setting request call back , result:msg.what:%s,errCode:%s，reqVerCount：%s",
                    msg.what,
                    msg.arg1,
                    reqVerCount));


            if (msg.what == RESULT_QUERY_COLLECTOR_MSG) {
                // Version timeout: the version query is resent until reqVerCount reaches
                // SEND_REQUEST_COUNT, then the counters are reset and the timeout reported. The
                // toast comes before initLoadingFlag is cleared, so it stays hidden during the
                // automatic query.
                if (msg.arg1 == Collector.ERROR_CODE_RECEIVE_TIMEOUT) {
                    //查询版本返回超时
                    if (reqVerCount < SEND_REQUEST_COUNT) {
                        L.d(TAG, "   发送查询ver返回超时，发送次数：" + reqVerCount + ",重新请求ver数据");
                        ++reqVerCount;
                        getDeviceVersion();
                    } else {
                        resetSetting();
                        L.d(TAG, "   发送查询ver返回超时，发送次数：" + reqVerCount);
                        showToast(R.string.link_collector_result_tip_timeout, true);
                        initLoadingFlag = false;
                    }
                    L.d(TAG, " tips ,成功：requestWifiListFlag：" + requestWifiListFlag);
                    return false;
                }
                // The version text is whatever follows the last colon, trimmed. Text with no colon
                // is used whole, because lastIndexOf gives -1 and substring(0) keeps everything.
                // Example: a reply ending in ":abc " gives "abc".
                if (msg.obj != null) {
                    String tmp = msg.obj.toString();
                    String value = null;
                    try {
                        value = tmp.substring(tmp.lastIndexOf(":") + 1).trim();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Utils.checkCollectorVerLevel turns the text into the level code that
                    // queryWifiListFromCollector dispatches on.
                    deviceVersion = Utils.checkCollectorVerLevel(value);
                    L.e(TAG, String.format("tips ,成功：requestWifiListFlag=%s, deviceVersion=%s", requestWifiListFlag, deviceVersion));
                    // A positive level continues to queryWifiListFromCollector. For level 2 while
                    // initLoadingFlag is still set, that method clears the flag and stops, so the
                    // automatic pass ends at the version query.
                    if (deviceVersion > 0) {
                        queryWifiListFromCollector();
                    } else {
                        //版本过低，弹出窗口，让用户输入
                        showErrorDialog(R.string.link_query_wifi_list_ver_low_input_by_user, false);
                        initLoadingFlag = false;
                    }
                } else {
                    //查询全空，ver字段不存在
                    if (reqVerCount < SEND_REQUEST_COUNT) {
                        // Empty reply with no version field: retried under the same limit as a
                        // timeout.
                        ++reqVerCount;
                        getDeviceVersion();
                    } else {
                        if (requestWifiListFlag) {
                            requestWifiListFlag = false;
                            showErrorDialog(R.string.link_query_wifi_list_ver_low_input_by_user, false);
                        } else {
                            showToast(R.string.link_collector_result_tip_error_status, true);
                        }
                    }
                }
            } else if (msg.what == RESULT_QUERY_WIFI_LIST) {
                // 查询WiFi列表超时，重新请求，超过次数提示手动输入
                if (msg.arg1 == Collector.ERROR_CODE_RECEIVE_TIMEOUT) {
                    // List timeout: the list request itself (not the version query) is resent
                    // until the shared counter reaches the limit. After that, the user is asked to
                    // type the SSID by hand.
                    if (reqVerCount < SEND_REQUEST_COUNT) {
                        ++reqVerCount;
                        sendRequestOrder();
                    } else {
                        // 提示用户手动输入
                        showErrorDialog(R.string.link_query_wifi_list_callback_empty, false);
                        resetSetting();
                        initLoadingFlag = false;
                    }
                    return false;
                }
                // Reply received: the old list is cleared and replaced by the parsed result, which
                // is null when nothing could be parsed.
                if (msg.obj != null) {
                    String wifiListStr = msg.obj.toString();
                    if (wifiList != null) {
                        wifiList.clear();
                    }
                    wifiList = getWifiListFromString(wifiListStr);
                    // The list now comes from the collector, so a later phone-scan result in
                    // onActivityResult will not clear it.
                    isCanQueryWifiByPhone = false;
                    if (wifiList == null) {
                        // 刷新成功未获取到WiFi
                        L.d(TAG, "刷新列表成功，列表为空");
                        showErrorDialog(R.string.link_query_wifi_list_callback_empty, false);
                    } else {
                        // 刷新成功，获取到wifi
                        L.d(TAG, "刷新列表成功，显示WiFi列表");
                        showToast(R.string.link_wifi_list_refresh_succ, true);
                        // Passing true makes an existing popup take the new list instead of
                        // keeping its old one.
                        showWifiListDialog(true);
                    }
                    // Counters and flags are reset whatever the outcome, so the next user tap
                    // starts a fresh round.
                    resetSetting();
                    initLoadingFlag = false;
                } else {//查询不到列表数据
                    // No data in the reply: the list request is resent under the shared limit;
                    // after that, the user is told no networks were found.
                    if (reqVerCount < SEND_REQUEST_COUNT) {
                        L.d(TAG, "未查询到列表数据，重新发起请求");
                        ++reqVerCount;
                        sendRequestOrder();
                    } else {
                        L.d(TAG, "未查询到列表数据，提示用户  未扫描到周边WiFi信号");
                        showErrorDialog(R.string.link_query_wifi_list_callback_empty, false);
                        resetSetting();
                    }
                    initLoadingFlag = false;
                }
            } else {
                // Any other msg.what: a timeout gets the timeout toast. Otherwise a level-2
                // collector gets the manual-input dialog and other levels get the busy toast.
                Utils.dimissDialogSilently(dialog);
                requestWifiListFlag = false;
                if (msg.arg1 == Collector.ERROR_CODE_RECEIVE_TIMEOUT) {
                    showToast(R.string.link_collector_result_tip_timeout, true);
                    initLoadingFlag = false;
                    return false;
                }
                if (deviceVersion == 2) {
                    showErrorDialog(R.string.link_query_wifi_list_ver_low_input_by_user, false);
                } else {
                    showToast(R.string.link_collector_result_tip_busy, true);
                }
                L.d(TAG, " tips ,failed***：requestWifiListFlag：" + requestWifiListFlag +
                        ",initLoadingFlag:" + initLoadingFlag + ",deviceVersion:" + deviceVersion);
            }
            return false;
        }

    });


    /**
     * Runs for up to 40 s after the final save step, ticking every second. Once less than 25 s
     * remain (about 15 s in), each tick also asks the service whether the collector is on standby
     * for storedSSID.
     */
    private CountDownTimer mReconnectTimer = new CountDownTimer(40000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Writes the remaining whole seconds to the tip dialog. Example: 37 400 ms remaining
            // shows "37s", because the integer division truncates.
            routerTipDialogFragment.countdownTime(millisUntilFinished / 1000 + "s");
            if (millisUntilFinished < 25000) {
                if (modbusTCPService != null) {
                    Log.e(TAG, "service not null next judge standby storedSSID=" + storedSSID);
                    if (modbusTCPService.isCollectorStandby(storedSSID)) {
                        Log.e(TAG, "current init collecor success storedSSID=" + storedSSID);
                        // Standby reached: cancelling stops later ticks and onFinish. A success
                        // message fragment is added over the content view and the activity
                        // finishes. commitAllowingStateLoss and the try block keep an activity
                        // whose state is already saved from throwing here.
                        cancel();
                        try {
                            routerTipDialogFragment.dismissAllowingStateLoss();
                            setUIEnable();
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            fragmentTransaction.add(android.R.id.content, MessageDialogFragment.newInstance(getString(R.string.link_network_set_resp_tip_success)))
                                    .addToBackStack(null).commitAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // 40 s passed without standby: the progress row and tip dialog are hidden, and the
            // activity finishes anyway without the success message.
            mSavingProgressView.setVisibility(View.GONE);
            try {
                if (null != routerTipDialogFragment) {
                    routerTipDialogFragment.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setUIEnable();
            finish();
        }
    };


    /**
     * Parent view that the WiFi popup is anchored to.
     */
    FrameLayout rootLayout;
    /**
     * Ten-second watchdog for the save chain, started in sendConnectRequest and not restarted
     * between steps, so all three steps share the 10 s. Branches that stop or complete the chain
     * cancel it. If it runs out first, onFinish re-enables the inputs and shows the
     * request-timeout message.
     */
    private CountDownTimer mResponseCountDownTimer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            mSavingProgressView.setVisibility(View.GONE);
            setUIEnable();
            String tip = getString(R.string.link_network_set_resp_tip_request_timeout);
            if (getSupportFragmentManager() != null) {
                MessageDialogFragment.newInstance(tip)
                        .show(getSupportFragmentManager(), getClass().getName());
            }
        }
    };
    /**
     * Countdown dialog created in reconnect before mReconnectTimer starts, so the timer's ticks
     * can write to it.
     */
    RouterTipDialogFragment routerTipDialogFragment;

    @Override
    protected void setContentView() {
        setContentView(R.layout.link_fragment_link_router_setting);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Objects.requireNonNull throws when the activity is started without extras, so the extras
        // bundle is required.
        Bundle bundle = getIntent().getExtras();
        Objects.requireNonNull(bundle);
        if (null != bundle) {
            storedSSID = Utils.trimSSIDQuato(bundle.getString("com.calmeto.wificonfig.Link.ui.LinkConnectFragment.EXTRA_SSID"));
        }

        // BIND_AUTO_CREATE starts the service if needed. The WiFi query begins only in
        // onServiceConnected, and onDestroy unbinds.
        Intent intent = new Intent(LinkRouterSettingActivity.this, ModbusTCPService.class);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

        rootLayout = findViewById(R.id.router_setting_root_layout);

        mHeaderTitleTv = findViewById(R.id.tv_main_title);
        mHeaderActionTv = findViewById(R.id.tv_action);
        mHeaderBackTv = findViewById(R.id.tv_back);
        mSSIDEt = findViewById(R.id.et_ssid);
        mPwdEt = findViewById(R.id.et_password);
        mPwdEtAgain = findViewById(R.id.et_password_again);
        mSavingProgressView = findViewById(R.id.ll_saving_progress);
        mPwdVisibleSwitcherIv = findViewById(R.id.iv_pwd_visible_switcher);
        mPwdVisibleSwitcherIvAgain = findViewById(R.id.iv_pwd_visible_switcher_again);
        mSSIDSelectorIv = findViewById(R.id.iv_ssid_selector);
        // setKeyListener below replaces these input types with each listener's getInputType. The
        // typeface is set last because password input types can switch a field to a monospace
        // face.
        mPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPwdEtAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mSSIDEt.setKeyListener(asciiDigitsKeyListener);
        mPwdEt.setKeyListener(asciiDigitsPwdKeyListener);
        mPwdEtAgain.setKeyListener(asciiDigitsPwdConfirmKeyListener);
        mSSIDEt.setTypeface(Typeface.DEFAULT);
        mPwdEt.setTypeface(Typeface.DEFAULT);
        mPwdEtAgain.setTypeface(Typeface.DEFAULT);
    }

    /**
     * 点击查询对应的WiFi信号列表
     */
    private void queryWifiListByPhone() {
        // The scan screen's result comes back to onActivityResult under REQUEST_WIFI_LIST_CODE.
        Intent intent = new Intent(LinkRouterSettingActivity.this, WifiScanActivity.class);
        startActivityForResult(intent, REQUEST_WIFI_LIST_CODE);
    }

    @Override
    protected void initData() {
        mHeaderActionTv.setVisibility(View.VISIBLE);
        mHeaderTitleTv.setVisibility(View.VISIBLE);
        mHeaderBackTv.setVisibility(View.VISIBLE);
        mHeaderActionTv.setText(getString(R.string.link_collector_setting));
        mHeaderTitleTv.setText(getString(R.string.link_network_network_setting));
        mHeaderBackTv.setText(getString(R.string.link_back));
        mSavingProgressView.setVisibility(View.GONE);
        mPwdEt.setTypeface(Typeface.DEFAULT);
        // Loading dialog shown by showLoading and dismissed by reqHandler and showErrorDialog.
        dialog = new CustomProgressDialog(this, getResources().getString(R.string.link_loading), R.drawable.frame);
    }

    @Override
    protected void initListeners() {
        // 0 toggles the password field and 1 toggles the confirmation field.
        mPwdVisibleSwitcherIv.setOnClickListener(v -> switchPwdVisibleState(0));
        mPwdVisibleSwitcherIvAgain.setOnClickListener(v -> switchPwdVisibleState(1));
        mHeaderActionTv.setOnClickListener(v -> configRouter());
        mHeaderBackTv.setOnClickListener(v -> {
            // Queued list replies are removed before leaving, so reqHandler does not process them
            // on a finishing activity.
            reqHandler.removeMessages(RESULT_QUERY_WIFI_LIST);
            finish();
        });
        mSSIDSelectorIv.setOnClickListener(v -> {
            // A cached list opens at once. If the automatic query is still running, clearing
            // initLoadingFlag lets its reply show toasts and dialogs, and the loading dialog
            // appears now. Otherwise a fresh query round starts.
            if (wifiList != null && wifiList.size() > 0) {
                showWifiListDialog(false);
            } else if (initLoadingFlag) {
                initLoadingFlag = false;
                showLoading();
            } else {
                resetSetting();
                queryWifiListFromCollector();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重置版本 ,每次进入界面都需要查询版本
        deviceVersion = -1;
    }

    private void getDeviceVersion() {
        if (modbusTCPService != null) {
            // Version query: byte 5 is given to LinkGetDeviceDataReq, and the reply reaches
            // reqHandler as RESULT_QUERY_COLLECTOR_MSG.
            LinkGetDeviceDataReq req = new LinkGetDeviceDataReq(new byte[]{5});
            boolean result = modbusTCPService.writeFrame(req, new DefaultResponseHandler(RESULT_QUERY_COLLECTOR_MSG,
                    3,
                    reqHandler));
            L.e(TAG, String.format("发送查询数采器版本，当前查询次数:%s, send result:%s", reqVerCount, result));
            // A false writeFrame means nothing was sent. The toast comes before initLoadingFlag is
            // cleared, so it is suppressed during the automatic query. On success the in-flight
            // flag is set and loading is shown.
            if (!result) {
                showToast(R.string.link_collector_result_tip_error_status, false);
                initLoadingFlag = false;
            } else {
                requestWifiListFlag = true;
                showLoading();
            }
        }
    }

    private void showToast(int msg, boolean isShort) {
        // Silent while initLoadingFlag is set; isShort picks CustomToast's short or long form.
        if (initLoadingFlag) return;

        if (isShort) {
            CustomToast.shortToast(this, msg);
        } else {
            CustomToast.longToast(this, msg);
        }
    }

    private void showLoading() {
        if (initLoadingFlag) return;
        // The show is posted to the UI thread, so callers on any thread can use it.
        runOnUiThread(() -> Utils.showDialogSilently(dialog));
    }


    private void configRouter() {
        // Rules: SSID 1 to 30 characters after trimming, both passwords 8 to 30 characters and
        // equal. Example: a 31-character SSID gets the too-long toast and nothing is sent.
        ssid = mSSIDEt.getText().toString().trim();
        pwd = mPwdEt.getText().toString().trim();
        String againPwd = mPwdEtAgain.getText().toString().trim();
        if (TextUtils.isEmpty(ssid) || ssid.length() < 1) {
            CustomToast.longToast(this, R.string.link_network_ssid_set_tip_length_short_illegal);
        } else if (ssid.length() > 30) {
            CustomToast.longToast(this, R.string.link_network_ssid_set_tip_length_long_illegal);
        } else if (TextUtils.isEmpty(pwd) || pwd.length() < 8 || TextUtils.isEmpty(againPwd) || againPwd.length() < 8) {
            CustomToast.longToast(this, R.string.link_network_password_set_tip_length_short_illegal);
        } else if (pwd.length() > 30 || againPwd.length() > 30) {
            CustomToast.longToast(this, R.string.link_network_password_set_tip_length_long_illegal);
        } else if (!pwd.equals(againPwd)) {
            CustomToast.longToast(this, R.string.link_password_tips);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("数采器固件版本：");
            builder.append(deviceVersion);
            builder.append(",");
            builder.append("区分");
            L.e(builder.toString());
            // Zeroed so handleFailed's retries of this save count from 0.
            reqVerCount = 0;
            sendConnectRequest();
        }
    }

    /**
     * 切换密码的可见状态
     */
    private void switchPwdVisibleState(int pos) {
        // pos 1 picks the confirmation field and its icon; any other value picks the main password
        // field.
        EditText et = mPwdEt;
        ImageView iv = mPwdVisibleSwitcherIv;
        if (pos == 1) {
            et = mPwdEtAgain;
            iv = mPwdVisibleSwitcherIvAgain;
        }
        // The visible state is recognised by the exact value this method sets,
        // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD with no class bits. Any other type counts as hidden
        // and is made visible.
        if (et.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            iv.setImageResource(R.drawable.link_pwd_invisible);
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            iv.setImageResource(R.drawable.link_pwd_visible);
            et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // The cursor goes back to the end and the default typeface is reapplied, since changing
        // the input type can reset both.
        et.setSelection(et.getText().length());
        et.setTypeface(Typeface.DEFAULT);
    }

    /**
     * 将 [] 这种格式字符串解析为 集合对象
     *
     * @param temstr 解析数据
     * @return List<WifiListBean>
     */
    private static List<WifiListBean> getWifiListFromString(String temstr) {
        String tempstr = temstr;//返回的字符串格式
        // Null or empty input gives null, the same result as a reply with no parsable entries.
        if (tempstr == null || tempstr.length() <= 0) {
            return null;
        }
        try {
            // Keeps the text after "dat:" and drops its last character. Without "dat:", indexOf
            // gives -1, so the cut starts at index 3. When the bounds are invalid, the exception
            // is caught and the whole string is kept.
            tempstr = tempstr.substring(tempstr.indexOf("dat:") + 4, tempstr.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<WifiListBean> list = new ArrayList<>();
        String[] arr;
        // Splitting on "]," leaves one piece per entry. Example: "dat:[A,-50],[B,C,-70]]" becomes
        // "[A,-50],[B,C,-70]", which splits into "[A,-50" and "[B,C,-70]".
        try {
            // 集合以"]," 为结束
            arr = tempstr.split("],");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        for (String s : arr) {
            // Brackets are stripped and the piece is cut at its last comma, so a name containing
            // commas survives: "B,C,-70" gives name "B,C" and level "-70". A piece with no comma
            // throws inside the try and is skipped.
            String temptr = s.replace("[", "").replace("]", "");
            try {
                WifiListBean bean = new WifiListBean();
                bean.wifiName = temptr.substring(0, temptr.lastIndexOf(","));
                bean.wifiLevel = temptr.substring(temptr.lastIndexOf(",") + 1);
                list.add(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The order comes from WifiListBean's own comparison. An empty result is returned as null,
        // not as an empty list.
        if (list.size() > 0) {
            Collections.sort(list);//排序
        } else {
            return null;
        }

        return list;
    }

    private void resetSetting() {
        // Called before each user-started query round, so retries count from zero and the
        // in-flight guard in the popup refresh is lifted.
        L.d(TAG, "resetSetting重置参数");
        reqVerCount = 0;
        requestWifiListFlag = false;
    }


    /**
     * 触发查询当前数采器附近WiFi信号，对应吐司返回
     */
    private void queryWifiListFromCollector() {
        // Dispatches on deviceVersion. -1 queries the version first, and its reply calls back
        // here; 0 shows the manual-input dialog; 2 asks the user to confirm before sending; any
        // other value sends the list request at once.
        if (deviceVersion == -1) {
            getDeviceVersion();
        } else if (deviceVersion == 0) {
            //低版本，提示用户手动输入
            showErrorDialog(R.string.link_query_wifi_list_ver_low_input_by_user, false);
        } else if (deviceVersion == 2) {
            //主动触发查询WiFi列表按钮，以及页面自动请求WiFi列表
            if (initLoadingFlag) {
                // During the automatic pass, a level-2 collector is not asked for its list. The
                // flag is cleared so later taps behave normally.
                initLoadingFlag = false;
                return;
            }
            // 在用户点击确认之后再发送查询指令
            if (tipsDialog == null || !tipsDialog.isShowing()) {
                // A new confirmation dialog is built only when none is showing. Confirming sends
                // the list request, and either answer dismisses the dialog.
                tipsDialog = new CommonDialog(this, R.style.CommonDialog
                        , getString(R.string.link_query_wifi_list_succ_with_low_ver_tips), (dialog, confirm) -> {
                    if (confirm) {
                        sendRequestOrder();
                    }
                    tipsDialog.dismiss();
                });
            }
            Utils.showDialogSilently(tipsDialog);
        } else {
            //版本已知，直接发送查询WiFi列表指令
            sendRequestOrder();
        }
    }

    private void sendRequestOrder() {
        L.d(TAG, "   sendRequestOrder 发送查询WiFi列表，当前查询次数：" + reqVerCount);

        if (modbusTCPService != null) {
            // List request: byte 0x31 is given to LinkGetDeviceDataReq, and the reply reaches
            // reqHandler as RESULT_QUERY_WIFI_LIST. Callers manage reqVerCount; this method leaves
            // it unchanged.
            LinkGetDeviceDataReq req = new LinkGetDeviceDataReq(new byte[]{0x31});
            boolean result = modbusTCPService.writeFrame(req,
                    new DefaultResponseHandler(RESULT_QUERY_WIFI_LIST,
                            3,
                            reqHandler));
            if (!result) {
                showToast(R.string.link_collector_result_tip_error_status, false);
                initLoadingFlag = false;
            } else {
                requestWifiListFlag = true;
                showLoading();
            }
        }
    }


    /**
     * 错误的回调
     *
     * @param msg
     */
    private void handleFailed(Message msg) {
        try {
            // flag 0 marks the retryable errors, busy and timeout. Receive exceptions keep 1 and
            // go straight to the message. Any other code also keeps 1 and shows an empty message.
            int errorCode = msg.arg1;
            int flag = 1;
            String failedTip = "";
            if (errorCode == Collector.ERROR_CODE_COLLECTOR_BUSY) {
                failedTip = getString(R.string.link_collector_result_tip_busy);
                flag = 0;
            } else if (errorCode == Collector.ERROR_CODE_RECEIVE_EXCEPTION) {
                failedTip = getString(R.string.link_collector_result_tip_error_status);
            } else if (errorCode == Collector.ERROR_CODE_RECEIVE_TIMEOUT) {
                failedTip = getString(R.string.link_collector_result_tip_timeout);
                flag = 0;
            }
            // The watchdog is stopped and the inputs re-enabled before any retry;
            // sendConnectRequest then locks them again and restarts the watchdog.
            mResponseCountDownTimer.cancel();
            mSavingProgressView.setVisibility(View.GONE);
            setUIEnable();
            // 超时或繁忙时重试
            if (flag == 0) {
                // Up to three retries of the whole chain from the SSID step: counts 0, 1 and 2
                // retry, and the fourth failure resets the counter and shows the message.
                if (reqVerCount < 3) {
                    ++reqVerCount;
                    sendConnectRequest();
                    return;
                }
                reqVerCount = 0;
            }
            if (getSupportFragmentManager() != null) {
                MessageDialogFragment.newInstance(failedTip)
                        .show(getSupportFragmentManager(), getClass().getName());
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException, as thrown when a dialog fragment is shown after the
            // activity saved its state, is logged instead of crashing.
            Log.i(TAG, "handleFailed: " + e.toString());
        }
    }

    private void handleRebootResult(Message msg) {
        Log.e(TAG, "reboot handleResult=" + msg.toString());
        SetCollectorRsp resp;
        // Only a successful reply moves on. A non-success arg1 changes nothing here, leaving the
        // watchdog to report the timeout.
        if (msg.arg1 == Collector.ERROR_CODE_SUCCESS) {
            resp = (SetCollectorRsp) msg.obj;
            if (resp.status == CollectorStatus.STATUS_SUCCESS) {
                mResponseCountDownTimer.cancel();
                // The inputs stay disabled because reconnect follows, and the activity finishes
                // after it.
                mSavingProgressView.setVisibility(View.GONE);
                // just request reboot successfully
                reconnect();
            } else {
                mResponseCountDownTimer.cancel();
                mSavingProgressView.setVisibility(View.GONE);
                setUIEnable();
                String failedTip = getString(R.string.link_network_set_resp_tip_failed);
                if (getSupportFragmentManager() != null) {
                    MessageDialogFragment.newInstance(failedTip)
                            .show(getSupportFragmentManager(), getClass().getName());
                }
            }
        }
    }

    /**
     * 显示扫描wifi列表对话框
     *
     * @param isRefresh 刷新数据  true：刷新 false：不刷新
     */
    private void showWifiListDialog(boolean isRefresh) {
        // Suppressed during the automatic query. The popup is built once; later calls reuse it and
        // swap in wifiList only when isRefresh is true.
        if (initLoadingFlag) return;
        if (wifiListPopupWindow == null) {
            wifiListPopupWindow = new WifiListPopupWindow(this, wifiList, listener);
        } else if (isRefresh) {
            //刷新 信号列表
            wifiListPopupWindow.setWiFiScanResult(wifiList);
        }

        wifiListPopupWindow.setTouchable(true);
        wifiListPopupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed to 30% alpha while the popup is open. The dismiss listener restores
        // full alpha and clears the dim flag.
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        wifiListPopupWindow.setOnDismissListener(() -> {
            lp.alpha = 1.0f;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
        });

        closeKeyboard(this);

        if (!isFinishing()) {
            wifiListPopupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
            wifiListPopupWindow.showAsDropDown(rootLayout, 100, 100);
        }
    }

    private void reconnect() {
        // The tip dialog must exist before mReconnectTimer.start(), because onTick uses it without
        // a null check. The timer starts even when the dialog cannot be shown.
        routerTipDialogFragment = RouterTipDialogFragment.newInstance(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null && !isFinishing()) {
            routerTipDialogFragment.show(fragmentManager, "routerTip");
        }
        mReconnectTimer.start();
    }

    private void setUIEnable() {
        // Re-enables the inputs that setUIDisable locks while a save is in flight.
        mSSIDEt.setEnabled(true);
        mPwdEt.setEnabled(true);
        mHeaderActionTv.setEnabled(true);
        mHeaderBackTv.setEnabled(true);
        mPwdVisibleSwitcherIv.setEnabled(true);
        mSSIDSelectorIv.setEnabled(true);
    }

    private void setUIDisable() {
        mSSIDEt.setEnabled(false);
        mPwdEt.setEnabled(false);
        mHeaderActionTv.setEnabled(false);
        mHeaderBackTv.setEnabled(false);
        mPwdVisibleSwitcherIv.setEnabled(false);
        mSSIDSelectorIv.setEnabled(false);
    }

    protected void handlePwdResult(Message msg) {
        Log.e(TAG, "pwd handleResult=" + msg.toString());
        SetCollectorRsp resp;
        // Password step: on success the next frame carries CollectorParam.SYSTEM_SETTING with "1",
        // and its reply comes back as RESULT_REBOOT. A false writeFrame ends the chain at once
        // with a toast.
        if (msg.arg1 == Collector.ERROR_CODE_SUCCESS) {
            resp = (SetCollectorRsp) msg.obj;
            if (resp.status == CollectorStatus.STATUS_SUCCESS) {
                if (modbusTCPService != null) {
                    LinkSetCollectorReq req1;
                    req1 = new LinkSetCollectorReq((byte) CollectorParam.SYSTEM_SETTING, String.valueOf(1));
                    boolean result = modbusTCPService.writeFrame(req1,
                            new DefaultResponseHandler(RESULT_REBOOT,
                                    3,
                                    mHandler));
                    if (!result) {
                        mResponseCountDownTimer.cancel();
                        mSavingProgressView.setVisibility(View.GONE);
                        setUIEnable();
                        toastTip(getString(R.string.link_collector_result_tip_error_status));
                    }
                }
            } else {
                // A non-success status in the reply ends the chain with the failure message.
                mResponseCountDownTimer.cancel();
                mSavingProgressView.setVisibility(View.GONE);
                setUIEnable();
                String failedTip = getString(R.string.link_network_set_resp_tip_failed);
                if (getSupportFragmentManager() != null) {
                    MessageDialogFragment.newInstance(failedTip)
                            .show(getSupportFragmentManager(), getClass().getName());
                }
            }


        }
    }

    private void handleSSIDResult(Message msg) {
        Log.e(TAG, "ssid handleResult=" + msg.toString());
        if (msg.arg1 == Collector.ERROR_CODE_SUCCESS) {
            // A failed cast leaves resp null, which maps to status -1 and so to the failure
            // branch.
            SetCollectorRsp resp = null;
            try {
                resp = (SetCollectorRsp) msg.obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
            byte status = resp != null ? resp.status : (byte) -1;
            if (status == CollectorStatus.STATUS_SUCCESS) {
                LinkSetCollectorReq req;
                // SSID设置成功后 再设置密码
                if (modbusTCPService != null) {
                    // Second step: the password saved by configRouter is sent only after the SSID
                    // has been accepted.
                    req = new LinkSetCollectorReq((byte) CollectorParam.CONNECT_ROUTER_PASSWORD, pwd);
                    boolean result = modbusTCPService.writeFrame(req,
                            new DefaultResponseHandler(RESULT_PWD_SET,
                                    3,
                                    mHandler));
                    if (!result) {
                        setUIEnable();
                        mResponseCountDownTimer.cancel();
                        mSavingProgressView.setVisibility(View.GONE);
                        toastTip(getString(R.string.link_collector_result_tip_error_status));
                    }
                }
            } else {
                mResponseCountDownTimer.cancel();
                mSavingProgressView.setVisibility(View.GONE);
                setUIEnable();
                String failedTip = getString(R.string.link_network_set_resp_tip_failed);
                if (getSupportFragmentManager() != null) {
                    MessageDialogFragment.newInstance(failedTip)
                            .show(getSupportFragmentManager(), getClass().getName());
                }
            }
        }
    }

    public void hideInputKeyboard() {
        // peekDecorView returns null while the window has no decor view yet, and then nothing is
        // done.
        View windowDecorView = getWindow().peekDecorView();
        if (windowDecorView != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(windowDecorView.getWindowToken(), 0);
            }
        }
    }

    private void sendConnectRequest() {
        // First step of the save chain. If the service is not bound, nothing is sent, yet the
        // inputs are still locked and the watchdog started, so the timeout message appears after
        // 10 s.
        Log.e(TAG, String.format("ssid=%s", ssid));
        LinkSetCollectorReq req;
        if (modbusTCPService != null) {
            req = new LinkSetCollectorReq((byte) CollectorParam.CONNECT_ROUTER_SSID, ssid);
            boolean result = modbusTCPService.writeFrame(req,
                    new DefaultResponseHandler(RESULT_SSID_SET,
                            3, mHandler));
            // A refused write returns before the UI is locked, leaving the form editable.
            if (!result) {
                toastTip(getString(R.string.link_collector_result_tip_error_status));
                return;
            }
        }

        setUIDisable();
        mSavingProgressView.setVisibility(View.VISIBLE);
        mResponseCountDownTimer.start();
    }

    private String ssidCheckFormat(int deviceVersion, int flag, boolean showNoShow) {
        // Picks a format-error string from deviceVersion and flag, where 0 means the name and any
        // other value the password. Version 1 uses the v2_first strings, 2 the v2 strings, 3 the
        // v3 strings, and 4 and 7 the v1 strings. Any other version leaves strId at 0.
        int strId = 0;

        if (deviceVersion == 1) {
            // v1
            if (flag == 0) {
                strId = R.string.ssid_v2_first_format_error_name;
            } else {
                strId = R.string.ssid_v2_first_format_error_pwd;
            }
        } else if (deviceVersion == 2) {
            // v2
            if (flag == 0) {
                strId = R.string.ssid_v2_format_error_name;
            } else {
                strId = R.string.ssid_v2_format_error_pwd;
            }
        } else if (deviceVersion == 3) {
            //v3
            if (flag == 0) {
                strId = R.string.ssid_v3_format_error_name;
            } else {
                strId = R.string.ssid_v3_format_error_pwd;
            }
        } else if (deviceVersion == 4) {
            // v4
            if (flag == 0) {
                strId = R.string.ssid_v1_format_error_name;
            } else {
                strId = R.string.ssid_v1_format_error_pwd;
            }
        } else if (deviceVersion == 7) {
            // v7
            if (flag == 0) {
                strId = R.string.ssid_v1_format_error_name;
            } else {
                strId = R.string.ssid_v1_format_error_pwd;
            }
        }

        // With showNoShow true, the text is returned, or "" when no string was chosen. With false,
        // it is shown as a long toast. Both the toast path and a missing resource end in null.
        if (showNoShow) {
            try {
                return strId != 0 ? getResources().getString(strId) : "";
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (strId != 0) {
                    CustomToast.longToast(this, getResources().getString(strId));
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void showErrorDialog(int id, boolean showRetry) {
        // Suppressed during the automatic query. Otherwise the loading dialog is dismissed and, if
        // no tips dialog is showing, a new one is built on the UI thread.
        if (initLoadingFlag) {
            return;
        }
        Utils.dimissDialogSilently(dialog);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == tipsDialog || !tipsDialog.isShowing()) {
                    try {
                        // With showRetry true, confirming resends the list request; every answer
                        // dismisses the dialog.
                        tipsDialog = new CommonDialog(LinkRouterSettingActivity.this,
                                R.style.CommonDialog, getString(id), false, (dialog, confirm) -> {
                            //根据标记，重新发送查询指令
                            if (confirm && showRetry) {
                                sendRequestOrder();
                            }
                            tipsDialog.dismiss();
                        });
                        tipsDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void toastTip(CharSequence tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Request code for WifiScanActivity, matched in onActivityResult.
     */
    public static final int REQUEST_WIFI_LIST_CODE = 0x400;

    @Override
    public void onPause() {
        super.onPause();
        // Queued list replies are discarded when the activity leaves the foreground.
        reqHandler.removeMessages(RESULT_QUERY_WIFI_LIST);
    }

    /**
     * 如果软引用键盘是一直显示的，就把它隐藏了。
     *
     * @param context Activity 对象
     */
    public static void closeKeyboard(Activity context) {
        // A null context is ignored. Otherwise the soft keyboard is hidden using the decor view's
        // window token.
        if (context == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so their callbacks cannot touch views or call finish after
        // destruction. The service bound in initViews is released.
        mReconnectTimer.cancel();
        mResponseCountDownTimer.cancel();
        unbindService(mServiceConnection);
    }


    @Override
    public void onWifiChange(String currentSSID) {
        //获取当前WiFi
        if (storedSSID == null) {
            // Without a stored network name there is nothing to compare against.
            L.e("get current ssid failed");
            return;
        }
        //判断当前网络
        if (storedSSID.equals(currentSSID)) {
            // Back on the stored network: the base class's connect prompt is dismissed if it is
            // showing.
            if (mConnectDialog != null && mConnectDialog.isShowing()) {
                mConnectDialog.dismiss();
            }
        } else {//与可采集数据WiFi不一致，提示用户重新设置
            // On any other network, the WiFi popup is closed; the connect prompt is shown only
            // when the current name is non-empty.
            if (wifiListPopupWindow != null && wifiListPopupWindow.isShowing()) {
                wifiListPopupWindow.dismiss();
            }
            L.e("onWifiChange: the old ssid is:" + storedSSID + ",current ssid :" + currentSSID);
            if (!TextUtils.isEmpty(currentSSID)) {
                initConnectDialog(this);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_WIFI_LIST_CODE:
                    boolean isQueryed = false;
                    // A list from an earlier phone scan is cleared so this result replaces it; a
                    // list from the collector is kept.
                    if (isCanQueryWifiByPhone) {
                        wifiList.clear();
                        isQueryed = true;
                    }
                    isCanQueryWifiByPhone = false;
                    List<WifiListBean> listBeans = null;
                    Bundle bundle = null;
                    if (data != null) {
                        bundle = data.getExtras();
                    }
                    if (bundle != null) {
                        listBeans = bundle.getParcelableArrayList("WIFI_LIST");
                    }

                    // The scan result is used only when it is non-empty and wifiList is empty. The
                    // success toast goes through showToast, so it stays hidden while
                    // initLoadingFlag is set.
                    if (listBeans != null && wifiList.size() <= 0 && listBeans.size() > 0) {
                        isCanQueryWifiByPhone = true;
                        wifiList.addAll(listBeans);
                        if (isQueryed || initLoadingFlag) {
                            showToast(R.string.link_wifi_list_refresh_succ, true);
                        }
                    } else {
                        Log.e(TAG, "onActivityResult: 未获取到WiFi列表");
                    }
                    // 刷新wifi
                    if (wifiListPopupWindow != null) {
                        // An existing popup is handed the scan result itself, not wifiList.
                        wifiListPopupWindow.setWiFiScanResult(listBeans);
                    }
                    break;
            }
        }
    }
}
