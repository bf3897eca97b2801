/*
 * Lets the user send a router SSID and password to a data collector over the activity's
 * ModbusTCPService, and fetches the list of networks the collector has scanned so one can be
 * picked. Query frames answer on reqHandler. It first learns the collector's version level, then
 * decides by that level whether and how to ask for the list. Retries on both paths are counted in
 * the shared reqVerCount. Saving runs as a chain on mHandler: configRouter validates,
 * sendConnectRequest writes the SSID, the SSID reply writes the password, the password reply
 * writes a system setting, and a success there starts a 40 s reconnect countdown. The static flags
 * isRequestFlag, initLoadingFlag, isClickable and deviceVersion are shared by every instance, and
 * onHiddenChanged resets most of them each time the page is shown.
 */
package com.calmeto.wificonfig.Link.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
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
import com.calmeto.wificonfig.Link.util.WiFiAdmin;
import com.calmeto.wificonfig.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

/**
 * Inherits mActivity, mAttached and the initRootView, initViews and initData hooks. The code casts
 * mActivity to LinkMainActivity throughout, so it must be hosted there.
 */
public class LinkRouterSettingFragment extends BaseFragment {

    private static final String TAG = "RouterSetting";
    /**
     * Message codes 0 to 3 are for the save chain on mHandler. RESULT_FAILED is also the failure
     * code that query frames deliver to reqHandler.
     */
    private static final int RESULT_PWD_SET = 1;
    private static final int RESULT_SSID_SET = 0;
    /**
     * Retry limit for queries. reqVerCount starts at 0 and a retry happens while it is below 2, so
     * one request is sent at most three times: the first send plus two retries.
     */
    private static final int SEND_REQUEST_COUNT = 2;
    FrameLayout rootLayout;
    /**
     * What codes reqHandler receives when a version query or a list query succeeds. They are kept
     * apart from the 0 to 3 save codes.
     */
    private int RESULT_QUERY_COLLECTOR_MSG = 1011;
    private int RESULT_QUERY_WIFI_LIST = 1012;
    /**
     * Copied from onHiddenChanged. While true, query sends, toasts, loading and dialogs are
     * skipped.
     */
    private boolean isHidden;
    private final static int RESULT_REBOOT = 2;
    private final static int RESULT_FAILED = 3;

    private EditText mSSIDEt;
    private EditText mPwdEt;
    private EditText mPwdEtAgain;
    private LinearLayout mSavingProgressView;
    private TextView mHeaderTitleTv;
    private TextView mHeaderActionTv;
    private TextView mHeaderBackTv;
    private ImageView mPwdVisibleSwitcherIv;
    private ImageView mPwdVisibleSwitcherIvAgain;
    private ImageView mSSIDSelectorIv;
    private WifiListPopupWindow wifiListPopupWindow;
    private List<WifiListBean> wifiList;
    private CustomProgressDialog dialog;
    private CommonDialog tipsDialog;
    private Context context;
    /**
     * Version level: -1 means not yet known, otherwise the value from
     * Utils.checkCollectorVerLevel. It is static, so it outlives this instance, and
     * onHiddenChanged resets it.
     */
    private static int deviceVersion = -1;

    private static final int REQUEST_WIFI_LIST_TIME_OUT = 11000;

    /**
     * Every key outside this set is rejected by the DigitsKeyListener put on the SSID field and
     * both password fields.
     */
    private String DIGITS = "!\"#$%&amp;'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";

    /**
     * The trimmed values that configRouter accepted. sendConnectRequest sends ssid, and
     * handleSSIDResult later sends pwd.
     */
    private String ssid;
    private String pwd;
    private Timer timeOutTimer = new Timer();
    /**
     * Set while the automatic query started by onHiddenChanged runs. It stops toasts, the loading
     * dialog, the list popup and error dialogs, so that query stays silent.
     */
    private static boolean initLoadingFlag;
    /**
     * Read by the selector tap. When false, the tap only shows the loading dialog instead of
     * starting a query.
     */
    private static boolean isClickable = true;
    /**
     * True once writeFrame accepted a query frame and before its reply is handled. It makes
     * getDeviceVersion and sendRequestOrder return early so two queries never overlap.
     */
    private static boolean isRequestFlag;
    private WiFiAdmin mWifiAdmin;
    /**
     * Limits each reconnect countdown to one round of joining the stored network.
     */
    private boolean mReconnected;
    private String storedPwd;
    /**
     * The network to rejoin after the collector reboots. onHiddenChanged may wrap it in double
     * quotes.
     */
    private String storedSSID;
    /**
     * Callbacks from the list popup. A chosen SSID is copied into the field only if it is not
     * empty.
     */
    private WifiListPopupWindow.WiFiListDialogListener listener = new WifiListPopupWindow.WiFiListDialogListener() {

        @Override
        public void onDialogPositiveClick(WifiListPopupWindow dialog) {
            String ssid = dialog.getSsid();
            if (!TextUtils.isEmpty(ssid)) {
                mSSIDEt.setText(ssid);
            }
        }

        @Override
        public void onDialogNegativeClick(WifiListPopupWindow dialog) {

        }

        @Override
        public void onDialogDataRefreshClick() {
            // A query is already pending, so only show progress rather than send a second frame.
            if (isRequestFlag) {
                showLoading();
                return;
            }
            // Clear the counter and the pending flag first, or sendRequestOrder's isRequestFlag
            // guard would stop the refresh.
            resetSetting();
            sendRequestOrder();
        }
    };
    /**
     * Handles replies in the save chain. Replies that arrive after detaching are dropped so no
     * views are touched.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (!mAttached)
                return;

            switch (msg.what) {
                case RESULT_SSID_SET: {
                    handleSSIDResult(msg);
                    break;
                }

                case RESULT_PWD_SET: {
                    handlePwdResult(msg);
                    break;
                }

                case RESULT_REBOOT: {
                    handleRebootResult(msg);
                    break;
                }

                case RESULT_FAILED: {
                    handleFailed(msg);
                    break;
                }
            }
        }
    };

    /**
     * Shared retry counter. The version and list queries compare it with SEND_REQUEST_COUNT,
     * handleFailed compares it with 3, and resetSetting or configRouter put it back to 0.
     */
    private int reqVerCount = 0;
    private String collectorVer = null;
    /**
     * Handles replies to version queries and list queries, deciding on msg.what whether to retry,
     * move on or stop.
     */
    private Handler reqHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg == null) {
                isRequestFlag = false;
                setLoadListEnable(true);
                L.d(TAG, " tips ,成功，msg为null：isRequestFlag：" + isRequestFlag);
                return false;
            }

            // Cleared before any branch so the getDeviceVersion or sendRequestOrder retries below
            // pass their pending-request guard.
            isRequestFlag = false;
            Utils.dimissDialogSilently(dialog);
            L.e(TAG, "router setting request call back , result:" + "msg:" + msg.toString());
            // Version reply. A timeout is retried until reqVerCount reaches SEND_REQUEST_COUNT;
            // after that the selector is enabled again and a timeout toast is shown.
            if(msg.what == RESULT_QUERY_COLLECTOR_MSG) {
                if(msg.arg1 == Collector.ERROR_CODE_RECEIVE_TIMEOUT) {
                    if (reqVerCount < SEND_REQUEST_COUNT) {
                        L.d(TAG, "   发送查询ver返回超时，发送次数：" + reqVerCount + ",重新请求ver数据");
                        reqVerCount++;
                        getDeviceVersion();
                    } else {
                        setLoadListEnable(true);
                        resetSetting();
                        L.d(TAG, "   发送查询ver返回超时，发送次数：" + reqVerCount);
                        showToast(R.string.link_collector_result_tip_timeout, true);
                    }

                    L.d(TAG, " tips ,成功：isRequestFlag：" + isRequestFlag);
                } else {
                    if (msg.obj != null) {
                        // Keeps the text after the last colon, trimmed; for example a reply whose
                        // text is "a:b: 12 " gives "12".
                        collectorVer = msg.obj.toString().substring(msg.obj.toString().lastIndexOf(":") + 1).trim();
                        // Cached on the activity, so the next time the page is shown
                        // onHiddenChanged can skip the version query.
                        LinkMainActivity.collectorVersion = collectorVer;
                        // 版本0， 不允许查询； 版本1，直接允许查询，
                        // 版本2，立即查询，提示给用户
                        deviceVersion = Utils.checkCollectorVerLevel(collectorVer);
                        // Only a level above 2 goes straight to the list query. Lower levels just
                        // enable the selector again, and a later tap goes through
                        // queryWifiListFromCollector.
                        if (deviceVersion > 2) {
                            // 允许查询
                            sendRequestOrder();
                        } else {
                            // 不允许查询
                            setLoadListEnable(true);
                        }
                    } else {
                        // 未查询到版本，尝试重新查询
                        L.d(TAG, "   发送查询ver返回数据为空，发送次数：" + reqVerCount);
                        if (reqVerCount < SEND_REQUEST_COUNT) {
                            reqVerCount++;
                            getDeviceVersion();
                        } else {
                            setLoadListEnable(true);

                            // 当前版本过低，提示用户手动输入
                            if(isRequestFlag) {
                                isRequestFlag = false;
                                showErrorDialog(R.string.link_query_wifi_list_ver_low_input_by_user, false);
                                return false;
                            }
                            // Retries are used up and there is still no version text, so the user
                            // gets an error-status toast.
                            showToast(R.string.link_collector_result_tip_error_status, true);
                        }
                    }
                }
            } else if(msg.what == RESULT_QUERY_WIFI_LIST) {
                if(msg.arg1 == Collector.ERROR_CODE_RECEIVE_TIMEOUT) {
                    if (reqVerCount < SEND_REQUEST_COUNT) {
                        reqVerCount++;
                        L.d(TAG, " 查询WiFi列表为空，重新发起请求");
                        sendRequestOrder();
                    } else {
                        L.d(TAG, " 查询WiFi列表为空，重新发起请求，提示用户");
                        setLoadListEnable(true);
                        showErrorDialog(R.string.link_query_wifi_list_callback_empty, false);
                        resetSetting();
                    }

                } else {
                    if (msg.obj != null) {
                        // 获取获取数据 处理数据
                        String result = msg.obj.toString();
                        // The old entries are cleared before the list reference is replaced.
                        if (wifiList != null) {
                            wifiList.clear();
                        }

                        // null here means nothing could be parsed, and the user is told no
                        // networks were found.
                        wifiList = getWifiListFromString(result);
                        setLoadListEnable(true);
                        if (wifiList == null) {
                            L.d(TAG, "刷新列表成功，列表为空");
                            showErrorDialog(R.string.link_query_wifi_list_callback_empty, false);
                        } else {
                            L.d(TAG, "刷新列表成功，显示WiFi列表");
                            showToast(R.string.link_wifi_list_refresh_succ, true);
                            // 显示数据
                            showWifiListDialog(true);
                        }

                        // initLoadingFlag is cleared only after the popup call, so during an
                        // automatic load the popup is held back. The list is still kept, and the
                        // next selector tap shows it without a new query.
                        resetSetting();
                        initLoadingFlag = false;
                    } else {
                        // 发送返回的数据为空
                        if (reqVerCount < SEND_REQUEST_COUNT) {
                            L.d(TAG, "未查询到列表数据，重新发起请求");
                            reqVerCount++;
                            sendRequestOrder();
                        } else {
                            L.d(TAG, "未查询到列表数据，提示用户  未扫描到周边WiFi信号");
                            setLoadListEnable(true);
                            showErrorDialog(R.string.link_query_wifi_list_callback_empty, false);
                            resetSetting();
                        }
                    }
                }

            } else if (msg.what == RESULT_FAILED) {
                if(initLoadingFlag) {
                    setLoadListEnable(true);
                    return false;
                }

                if(deviceVersion == 2) {
                    L.d(TAG, " tips ,failed***：isRequestFlag：" + isRequestFlag);
                    showErrorDialog(R.string.link_query_wifi_list_ver_low_input_by_user, false);
                    setLoadListEnable(true);
                    return false;
                }

                L.d(TAG, " tips ,failed***：  resend");
                queryWifiListFromCollector();
                setLoadListEnable(true);
            }

            // Returning false hands the message on to the Handler's own handleMessage, which this
            // Handler does not override.
            return false;
        }
    });

    @Override
    protected View initRootView(LayoutInflater inflater) {
        // Inflated with no parent; BaseFragment attaches the returned view.
        return inflater.inflate(R.layout.link_fragment_link_router_setting, null);
    }

    @Override
    protected void initViews(View rootView) {
        // The cast throws ClassCastException unless the host is a LinkMainActivity.
        context = (LinkMainActivity) mActivity;
        rootLayout = (FrameLayout) rootView.findViewById(R.id.router_setting_root_layout);
        mHeaderTitleTv = (TextView) rootView.findViewById(R.id.tv_main_title);
        mHeaderActionTv = (TextView) rootView.findViewById(R.id.tv_action);
        mHeaderBackTv = (TextView) rootView.findViewById(R.id.tv_back);
        mSSIDEt = (EditText) rootView.findViewById(R.id.et_ssid);
        mPwdEt = (EditText) rootView.findViewById(R.id.et_password);
        mPwdEtAgain = (EditText) rootView.findViewById(R.id.et_password_again);
        mSavingProgressView = (LinearLayout) rootView.findViewById(R.id.ll_saving_progress);
        mPwdVisibleSwitcherIv = (ImageView) rootView.findViewById(R.id.iv_pwd_visible_switcher);
        mPwdVisibleSwitcherIvAgain = (ImageView) rootView
                .findViewById(R.id.iv_pwd_visible_switcher_again);
        mSSIDSelectorIv = (ImageView) rootView.findViewById(R.id.iv_ssid_selector);

        // Each field gets its own listener instance built from the same allowed-character set.
        mSSIDEt.setKeyListener(DigitsKeyListener.getInstance(DIGITS));
        mPwdEt.setKeyListener(DigitsKeyListener.getInstance(DIGITS));
        mPwdEtAgain.setKeyListener(DigitsKeyListener.getInstance(DIGITS));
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
        // Both password fields start hidden. switchPwdVisibleState swaps between this
        // class-plus-variation value and the bare visible-password variation.
        mPwdEt.setInputType((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        mPwdEtAgain.setInputType((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));

        // One progress dialog shared by every query path, shown by showLoading and dismissed when
        // a query reply or error dialog arrives.
        dialog = new CustomProgressDialog(context, getResources().getString(R.string.link_loading),
                R.drawable.frame);

        mPwdVisibleSwitcherIv.setOnClickListener(v -> switchPwdVisibleState(0));

        mPwdVisibleSwitcherIvAgain.setOnClickListener(v -> switchPwdVisibleState(1));

        mHeaderActionTv.setOnClickListener(v -> {
            // Passing null for both values makes configRouter read the three fields and show
            // toasts.
            configRouter(null, null, true);
        });
        mHeaderBackTv.setOnClickListener(v -> {
            // Drops list replies that are already queued, so a late one does not open the popup
            // after leaving this tab.
            reqHandler.removeMessages(RESULT_QUERY_WIFI_LIST);
            ((LinkMainActivity) mActivity).selectTab(0);
        });
        // 获取远程的wifi 列表
        mSSIDSelectorIv.setOnClickListener(v -> {
            // A cached non-empty list is shown at once; a query is made only when there is none.
            if (wifiList != null && wifiList.size() > 0) {
                // 显示列表
                showWifiListDialog(false);
            } else {
                // 1.未查询到列表，获取列表
                // 2.显示正在查询
                // 3.初始化查询数据，进入页面自启
                initLoadingFlag = false;
                // The tap has just cleared initLoadingFlag so the user sees feedback again. If
                // loading is marked busy, only the progress dialog is shown.
                if (!isClickable) {
                    L.d(TAG, "获取   WiFi列表，正在查询中");
                    Utils.showDialogSilently(dialog);
                    return;
                }

                queryWifiListFromCollector();
            }
        });

        // mReconnected starts false so the first reconnect countdown may rejoin the stored
        // network.
        mWifiAdmin = new WiFiAdmin(mActivity, "ALL");
        mReconnected = false;

    }

    /**
     * Sends the version query. It does nothing while hidden, while another query is pending, or
     * when the activity has no service.
     */
    private void getDeviceVersion() {
        if (isHidden || isRequestFlag) return;
        L.d(TAG, "   发送查询数采器版本，当前查询次数：" + reqVerCount);
        ModbusTCPService service = ((LinkMainActivity) mActivity).getService();
        if (service != null) {
            // A one-byte payload; the list query sends the same request type with a different
            // byte.
            byte[] content = new byte[1];
            content[0] = 0x05;
            LinkGetDeviceDataReq setCollectorReq =
                    new LinkGetDeviceDataReq(content);
            showLoading();
            // The response handler gets the success and failure codes and reqHandler, so the reply
            // comes back through the version branch or the RESULT_FAILED branch.
            boolean set = service.writeFrame(setCollectorReq,
                    new DefaultResponseHandler(RESULT_QUERY_COLLECTOR_MSG,
                            RESULT_FAILED, reqHandler));

            L.d("query datalogger version ,set frame:" + setCollectorReq);
            // If writeFrame rejects the frame, the flag stays false and the next call may try
            // again.
            isRequestFlag = set;
        }
    }

    /**
     * Does nothing while hidden or during the silent automatic load.
     */
    private void showToast(int resId, boolean isShort) {
        if (isHidden || initLoadingFlag) {
            L.e("  query data >> showToast interrupt initLoadingFlag:" + initLoadingFlag);
            return;
        }

        if (isShort) {
            CustomToast.shortToast(context, resId);
        } else {
            CustomToast.longToast(context, resId);
        }
    }

    /**
     * Posted with runOnUiThread; it does nothing once the fragment has no activity.
     */
    private void showLoading() {
        if (isHidden || initLoadingFlag) {
            L.e("  query data >> showLoading interrupt initLoadingFlag:" + initLoadingFlag);
            return;
        }

        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                Utils.showDialogSilently(dialog);
            });
        }
    }

    /**
     * Picks a path by version level: -1 asks for the version first, 0 refuses with a dialog, 2
     * asks the user to confirm, and every other level sends the list query directly.
     */
    private void queryWifiListFromCollector() {
        if(deviceVersion == -1) {
            // 尝试请求版本
            getDeviceVersion();
        } else if(deviceVersion == 0) {
            // 当前版本过低，不允许使用
            showErrorDialog(R.string.link_query_wifi_list_ver_low_input_by_user, false);
        } else if(deviceVersion == 2) {
            // 不建议使用，提示后确定使用
            if(initLoadingFlag) {
                // The automatic load does not prompt at level 2. It clears the flag and leaves the
                // choice to a later tap.
                initLoadingFlag = false;
                setLoadListEnable(true);
                return;
            }

            // Kept in tipsDialog, so showErrorDialog's isShowing check also counts this dialog.
            // The list query is sent only on confirm.
            tipsDialog = new CommonDialog(context, R.style.CommonDialog,
                    context.getString(R.string.link_query_wifi_list_succ_with_low_ver_tips),
                    (dialog, confirm) -> {
                        if(confirm) {
                            sendRequestOrder();
                        }

                        tipsDialog.dismiss();
                    });
            tipsDialog.show();
        } else {
            // 可以采用
            sendRequestOrder();
        }

    }

    /**
     * Sends the list query, with the same guards and pending-flag handling as getDeviceVersion,
     * but its replies arrive under RESULT_QUERY_WIFI_LIST.
     */
    private void sendRequestOrder() {
        if (isHidden || isRequestFlag) return;
        ModbusTCPService service = ((LinkMainActivity) mActivity).getService();
        if (service != null) {
            byte[] content = new byte[1];
            content[0] = 0x31;
            LinkGetDeviceDataReq setCollectorReq =
                    new LinkGetDeviceDataReq(content);
            showLoading();
            boolean set = service.writeFrame(setCollectorReq,
                    new DefaultResponseHandler(RESULT_QUERY_WIFI_LIST,
                            RESULT_FAILED, reqHandler));

            L.d("query wifi ,set frame:" + setCollectorReq + ",  reqVerCount:" + reqVerCount);
            isRequestFlag = set;
        }
    }

    /**
     * Shows the scanned-network popup. The popup is built once with the current list; after that,
     * new data is pushed into it only when isRefresh is true.
     */
    private void showWifiListDialog(final boolean isRefresh) {
        if (isHidden || initLoadingFlag) {
            L.e("  query data >> showWifiListDialog interrupt ," +
                    "initLoadingFlag:" + initLoadingFlag);
            return;
        }

        if(wifiListPopupWindow == null) {
            wifiListPopupWindow =
                    new WifiListPopupWindow(context, wifiList, listener);
        } else if(isRefresh) {
            wifiListPopupWindow.setWiFiScanResult(wifiList);
            L.d(TAG, "   showWifiListDialog  刷新列表数据");
        }
        wifiListPopupWindow.setTouchable(true);
        wifiListPopupWindow.setFocusable(true);
        Activity activity = getActivity();
        if(activity != null) {
            // Dims the activity window to alpha 0.3 while the popup is open; the dismiss listener
            // sets alpha back to 1.
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 0.3f;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(params);
        }

        // The activity captured when the popup was shown is the one restored; if it was null,
        // nothing is changed.
        wifiListPopupWindow.setOnDismissListener(() -> {
            if(activity != null) {
                WindowManager.LayoutParams params1 = activity.getWindow().getAttributes();
                params1.alpha = 1f;
                final Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(params1);
            }
        });

        // The keyboard is closed first so it does not cover the popup.
        closeKeyboard(getActivity());
        wifiListPopupWindow.showAtLocation(rootLayout, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
        //可设置菜单显示的位置
        wifiListPopupWindow.showAsDropDown(rootLayout,100,100);
    }

    /**
     * Parses a reply such as "...dat:[Home,-40],[Lab,-70]}": it cuts after "dat:" and drops the
     * last character, splits on "]," and removes brackets, giving "Home,-40" and "Lab,-70". It
     * then splits each at the last comma, so a name that contains commas stays whole.
     */
    private static List<WifiListBean> getWifiListFromString(final String result) {
        if (result == null || result.length() <= 0) {
            L.e("deal wifi list error:  result:" + result);
            return null;
        }
        String cutRes = null;
        try {
            // When "dat:" is missing, indexOf gives -1 and the cut starts at index 3. A string too
            // short for that throws, and the exception is caught here as a parse failure.
            cutRes = result.substring(result.indexOf("dat:") + 4, result.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("deal wifi list error:  result:" + result);
            return null;
        }

        List<WifiListBean> wifiList = new ArrayList<>();
        String[] wifiNameAndLevel;
        try {
            wifiNameAndLevel = cutRes.split("],");
        } catch (Exception e) {
            e.printStackTrace();
            L.e("deal wifi list error:  result:" + cutRes);
            return null;
        }

        for (String wifiNameLevel : wifiNameAndLevel) {
            // [name,level]
            String replace = wifiNameLevel.replace("[", "");
            String substring = replace.replace("]", "");

            WifiListBean wifiInfo = new WifiListBean();
            wifiInfo.wifiName = substring.substring(0, substring.lastIndexOf(","));
            wifiInfo.wifiLevel = substring.substring(substring.lastIndexOf(",") + 1);

            wifiList.add(wifiInfo);
        }

        if (wifiList.size() > 0) {
            // Ordered by WifiListBean's own compareTo.
            Collections.sort(wifiList);
            return wifiList;
        }

        L.e("deal wifi list error:  result:" + cutRes);
        return null;
    }

    /**
     * Zeroes the retry counter and clears the pending-query flag so a new query chain can start.
     */
    private void resetSetting() {
        L.d(TAG, "resetSetting重置参数");
        reqVerCount = 0;
        isRequestFlag = false;
    }

    /**
     * Only disabling shows progress. Enabling just records the state, and the dialog is dismissed
     * elsewhere.
     */
    private void setLoadListEnable(final boolean setClickable) {
        L.d(TAG, " 设置获取列表是否可点击》》》》 setClickable "
                + setClickable);
        isClickable = setClickable;

        if(!isClickable) {
            showLoading();
        }
    }

    /**
     * Handles a failed save frame. Busy and timeout set status to 0 and are retried; receive
     * exceptions and unknown codes go straight to a message dialog, and an unknown code gives an
     * empty message.
     */
    private void handleFailed(Message msg) {
        String string = "";
        byte status = 1;
        switch (msg.arg1) {
            case Collector.ERROR_CODE_COLLECTOR_BUSY: {
                string = getString(R.string.link_collector_result_tip_busy);
                status = 0;
                break;
            }
            case Collector.ERROR_CODE_RECEIVE_EXCEPTION: {
                string = getString(R.string.link_collector_result_tip_error_status);
                break;
            }
            case Collector.ERROR_CODE_RECEIVE_TIMEOUT: {
                string = getString(R.string.link_collector_result_tip_timeout);
                status = 0;
                break;
            }
        }

        // The timer is stopped and the UI unlocked before any retry; sendConnectRequest locks the
        // UI again and restarts the 10 s timer for the new attempt.
        mResponseCountDownTimer.cancel();
        mSavingProgressView.setVisibility(View.GONE);
        setUIEnable();
        // busy or timeout: retry the request a few times
        if (status == 0) {
            // Up to three retries after the first failure: the counter climbs 0 to 3. The fourth
            // failure sets it back to 0 and shows the dialog.
            if (reqVerCount < 3) {
                reqVerCount++;
                sendConnectRequest();
                return;
            } else {
                reqVerCount = 0;
            }
        }

        if (getFragmentManager() != null) {
            MessageDialogFragment.newInstance(string).show(getFragmentManager(),
                    getClass().getName());
        }
    }

    /**
     * Last step of the save chain. Only a reply marked successful at the transport level is
     * handled here; transport failures come in as RESULT_FAILED instead.
     */
    private void handleRebootResult(Message msg) {
        Log.e(TAG, "reboot handleResult=" + msg.toString());
        if (msg.arg1 == Collector.ERROR_CODE_SUCCESS) {
            SetCollectorRsp content = (SetCollectorRsp) msg.obj;
            if (content.status == CollectorStatus.STATUS_SUCCESS) {
                mResponseCountDownTimer.cancel();
                mSavingProgressView.setVisibility(View.GONE);
                // The collector accepted the setting, so the response timer is stopped and the
                // reconnect countdown takes over.
                reconnect();
            } else {
                mResponseCountDownTimer.cancel();
                mSavingProgressView.setVisibility(View.GONE);
                setUIEnable();
                String string = getString(R.string.link_network_set_resp_tip_failed);
                if (getFragmentManager() != null) {
                    MessageDialogFragment.newInstance(string).show(getFragmentManager(),
                            getClass().getName());
                }
            }
        }
    }

    /**
     * Created in reconnect and updated or dismissed by mReconnectTimer, so it must be set before
     * that timer starts.
     */
    RouterTipDialogFragment routerTipDialogFragment;

    private void reconnect() {
        routerTipDialogFragment = RouterTipDialogFragment.newInstance(true);

        if (getFragmentManager() != null) {
            routerTipDialogFragment.show(getFragmentManager(), "routerTip");
        }

        // The dialog is created before the timer starts because onTick writes to it on every tick.
        mReconnectTimer.start();
    }

    /**
     * A 40 s countdown with a 1 s tick. During the first 15 s it only shows the remaining seconds.
     * Once less than 25 s remain, each tick asks the service whether the collector is on standby
     * under storedSSID and, once per countdown, tries to rejoin the stored network.
     */
    private CountDownTimer mReconnectTimer = new CountDownTimer(40000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!mAttached) {
                return;
            }
            // Integer division drops the fraction; for example 24500 ms shows "24s".
            routerTipDialogFragment.countdownTime(millisUntilFinished / 1000 + "s");
            if (millisUntilFinished < 25000) {

                ModbusTCPService modbusTCPService = ((LinkMainActivity) mActivity).getService();
                if (modbusTCPService != null) {
                    Log.e(TAG, "service not null next judge standby storedSSID=" + storedSSID);
                    if (modbusTCPService.isCollectorStandby(storedSSID)) {
                        //监听待机状态成功
                        Log.e(TAG, "current init collecor success storedSSID=" + storedSSID);
                        // Stopping the countdown here keeps onFinish from running after the
                        // success dialog has been shown.
                        cancel();
                        try {
                            routerTipDialogFragment.dismissAllowingStateLoss();
                            setUIEnable();
                            FragmentManager fm =
                                    mActivity.getSupportFragmentManager();
                            FragmentTransaction ft =
                                    fm.beginTransaction();
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            // Added with commitAllowingStateLoss, so the transaction still goes
                            // through if the activity state has been saved; any exception from
                            // this block is caught, and the tab switch below still runs.
                            ft.add(android.R.id.content, MessageDialogFragment.newInstance(getString(R.string.link_network_set_resp_tip_success)))
                                    .addToBackStack(null).commitAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ((LinkMainActivity) mActivity).selectTab(0);
                    }
                }


                // A copy of the scan results is walked. A result matches when storedSSID contains
                // its SSID, so a quoted value like "\"Home\"" matches the scan name Home.
                if (!mReconnected) {
                    List<HashMap<String, String>> scanResults =
                            new ArrayList<>(mWifiAdmin.getWiFiScanResult());
                    HashMap<String, String> scanResult;
                    for (int i = 0; i < scanResults.size(); i++) {
                        scanResult = scanResults.get(i);
                        String ssid = scanResult.get("SSID");
                        Log.e(TAG, String.format("stored ssid = %s;each ssid=%s", storedSSID, ssid));
                        if (storedSSID.contains(ssid)) {
                            Log.e(TAG, String.format("contains success ...stored ssid = %s;each ssid=%s", storedSSID, ssid));
                            if (mWifiAdmin == null) {
                                mWifiAdmin = new WiFiAdmin(mActivity, "ALL");
                            }
                            mWifiAdmin.connectEnhanced(scanResult, storedPwd);
                            mReconnected = true;
                        }
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            if (!mAttached) {
                return;
            }
            mReconnected = false;
            mSavingProgressView.setVisibility(View.GONE);
            try {
                if (routerTipDialogFragment != null) {
                    routerTipDialogFragment.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setUIEnable();
        }
    };


    /**
     * A 10 s guard over the whole save chain. It is started by sendConnectRequest, is not
     * restarted between the SSID, password and reboot steps, and is cancelled by whichever handler
     * ends the chain.
     */
    private CountDownTimer mResponseCountDownTimer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // No reply ended the chain in time, so the UI is unlocked and a request-timeout dialog
            // is shown.
            mSavingProgressView.setVisibility(View.GONE);
            setUIEnable();
            String string = getString(R.string.link_network_set_resp_tip_request_timeout);
            if (getFragmentManager() != null) {
                MessageDialogFragment.newInstance(string).show(getFragmentManager(),
                        getClass().getName());
            }
        }
    };

    /**
     * Turns back on the controls that setUIDisable turns off.
     */
    private void setUIEnable() {
        mSSIDEt.setEnabled(true);
        mPwdEt.setEnabled(true);
        mHeaderActionTv.setEnabled(true);
        mHeaderBackTv.setEnabled(true);
        mPwdVisibleSwitcherIv.setEnabled(true);
        mSSIDSelectorIv.setEnabled(true);
    }

    /**
     * Locks the inputs and header buttons while a save is in flight.
     */
    private void setUIDisable() {
        mSSIDEt.setEnabled(false);
        mPwdEt.setEnabled(false);
        mHeaderActionTv.setEnabled(false);
        mHeaderBackTv.setEnabled(false);
        mPwdVisibleSwitcherIv.setEnabled(false);
        mSSIDSelectorIv.setEnabled(false);
    }

    /**
     * Second step: after the collector confirms the password, writes the system-setting frame with
     * value "1", whose reply comes back as RESULT_REBOOT.
     */
    protected void handlePwdResult(Message msg) {
        Log.e(TAG, "pwd handleResult=" + msg.toString());
        if (msg.arg1 == Collector.ERROR_CODE_SUCCESS) {
            // password set, now reboot the collector
            SetCollectorRsp content = (SetCollectorRsp) msg.obj;
            if (content.status == CollectorStatus.STATUS_SUCCESS) {
                ModbusTCPService service = ((LinkMainActivity) mActivity).getService();
                // With no service nothing is written, and the running response timer ends the save
                // with its timeout dialog.
                if (service != null) {
                    boolean set = service.writeFrame(new LinkSetCollectorReq((byte) CollectorParam.SYSTEM_SETTING, "1"),
                            new DefaultResponseHandler(RESULT_REBOOT, RESULT_FAILED,
                                    mHandler));
                    // A rejected write ends the chain here: the timer is stopped, the UI unlocked
                    // and an error toast shown.
                    if (!set) {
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
                String string = getString(R.string.link_network_set_resp_tip_failed);
                if (getFragmentManager() != null) {
                    MessageDialogFragment.newInstance(string).show(getFragmentManager(),
                            getClass().getName());
                }
            }
        }
    }

    /**
     * First step: after the collector confirms the SSID, writes the password frame, whose reply
     * comes back as RESULT_PWD_SET.
     */
    private void handleSSIDResult(Message msg) {
        Log.e(TAG, "ssid handleResult=" + msg.toString());
        if (msg.arg1 == Collector.ERROR_CODE_SUCCESS) {
            byte status = -1;
            SetCollectorRsp content = null;
            try {
                // A wrong object type is caught, leaving status at -1, which is handled as a
                // failed setting below.
                content = (SetCollectorRsp) msg.obj;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (content != null) {
                status = content.status;
            }

            if (status == CollectorStatus.STATUS_SUCCESS) {
                // ssid set, now set the password
                ModbusTCPService service = ((LinkMainActivity) mActivity).getService();
                if (service != null) {
                    boolean set = service.writeFrame(new LinkSetCollectorReq((byte) CollectorParam.CONNECT_ROUTER_PASSWORD, pwd),
                            new DefaultResponseHandler(RESULT_PWD_SET, RESULT_FAILED,
                                    mHandler));
                    if (!set) {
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
                String string = getString(R.string.link_network_set_resp_tip_failed);
                if (getFragmentManager() != null) {
                    MessageDialogFragment.newInstance(string).show(getFragmentManager(),
                            getClass().getName());
                }
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideInputKeyboard() {
        // Does nothing when detached. When attached, requireNonNull throws if the fragment has no
        // activity.
        if (!mAttached) {
            return;
        }

        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);

        //隐藏软键盘
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMgr != null) {
                inputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Called when the tab is shown or hidden. Showing clears the fields and version state, reuses
     * the version cached on the activity or starts a silent automatic query, and loads the stored
     * credentials for the reconnect step. Hiding stops the save timer and unlocks the main
     * controls.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        isHidden = hidden;
        if (!isHidden) {
            mReconnected = false;
            mSSIDEt.setText("");
            mPwdEt.setText("");
            mPwdEtAgain.setText("");

            // The version is worked out again on every show, from the activity's cache when it has
            // one.
            deviceVersion = -1;
            reqVerCount = 0;
            isClickable = true;

            String collectorVersion = LinkMainActivity.collectorVersion;
            if(!TextUtils.isEmpty(collectorVersion)) {
                collectorVer = collectorVersion;
                deviceVersion = Utils.checkCollectorVerLevel(collectorVer);

                // A cached version triggers the silent query only if no list is held yet; without
                // a cache the query always starts, beginning with a version request.
                if(wifiList == null || wifiList.size() <= 0) {
                    // 自动查询
                    initLoadingFlag = true;
                    queryWifiListFromCollector();
                }
            } else {
                // 自动查询
                initLoadingFlag = true;
                queryWifiListFromCollector();
            }
            LinkMainActivity mActivity = (LinkMainActivity) this.mActivity;
            HashMap<String, String> testres = mActivity.getStoredWifiResult();
            storedPwd = mActivity.getStoredPwd();
            storedSSID = mActivity.getStoredSSID();

            if (testres != null) {
                // A stored scan result overrides getStoredSSID with its SSID in double quotes, for
                // example Home becomes "\"Home\"".
                storedSSID = "\"" + testres.get("SSID") + "\"";
            }
        } else {
            mReconnected = false;
            mResponseCountDownTimer.cancel();
            mSavingProgressView.setVisibility(View.GONE);
            mSSIDEt.setEnabled(true);
            mPwdEt.setEnabled(true);
            mHeaderActionTv.setEnabled(true);
            mHeaderBackTv.setEnabled(true);
            // Hiding also closes any open soft keyboard.
            hideInputKeyboard();
        }
    }

    /**
     * 显示或隐藏密码
     */
    private void switchPwdVisibleState(int edIndex) {
        EditText showPwdState = mPwdEt;
        ImageView icon = mPwdVisibleSwitcherIv;

        if (edIndex == 1) {
            showPwdState = mPwdEtAgain;
            icon = mPwdVisibleSwitcherIvAgain;
        }

        // The exact comparison works because the visible state set below is the bare variation
        // value with no class bits.
        if (showPwdState.getInputType()
                == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            icon.setImageResource(R.drawable.link_pwd_invisible);
            showPwdState.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            icon.setImageResource(R.drawable.link_pwd_visible);
            showPwdState.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // Changing the input type resets the text state, so the cursor is moved back to the end
        // and the default typeface applied again.
        showPwdState.setSelection(showPwdState.getText().length());
        showPwdState.setTypeface(Typeface.DEFAULT);
    }

    /**
     * 设置路由器配置
     */
    private void configRouter(String ssid, String pwd, boolean enableToast) {
        if (!mAttached) {
            return;
        }
        String pwdAgain;
        if(ssid == null && pwd == null) {
            // Values are trimmed first, so "  abcdefgh " counts as 8 characters and passes the
            // minimum.
            this.ssid = mSSIDEt.getText().toString().trim();
            this.pwd = mPwdEt.getText().toString().trim();
            pwdAgain = mPwdEtAgain.getText().toString().trim();
        } else {
            this.ssid = ssid;
            this.pwd = pwd;
            pwdAgain = pwd;
        }

        if (TextUtils.isEmpty(this.ssid) || this.ssid.length() < 1) {
            isShowToast(enableToast, R.string.link_network_ssid_set_tip_length_short_illegal, ssid, pwd);
            return;
        }

        if (this.ssid.length() > 30) {
            isShowToast(enableToast, R.string.link_network_ssid_set_tip_length_long_illegal, ssid, pwd);
            return;
        }

        if (TextUtils.isEmpty(this.pwd) || this.pwd.length() < 8) {
            isShowToast(enableToast, R.string.link_network_password_set_tip_length_short_illegal, ssid, pwd);
            return;
        }

        if (TextUtils.isEmpty(pwdAgain) || pwdAgain.length() < 8) {
            isShowToast(enableToast, R.string.link_network_password_set_tip_length_short_illegal, ssid, pwd);
            return;
        }

        if (this.pwd.length() > 30 || pwdAgain.length() > 30) {
            isShowToast(enableToast, R.string.link_network_password_set_tip_length_long_illegal, ssid, pwd);
            return;
        }

        if (!this.pwd.equals(pwdAgain)) {
            isShowToast(enableToast, R.string.link_password_tips, ssid, pwd);
            return;
        }

        L.e("数采器固件版本：" + deviceVersion + ",区分");

        // The same checker is used for the SSID and the password, with the version level deciding
        // which rules apply.
        int nameFormat = Utils.ssidFormatCheck(deviceVersion, this.ssid);
        int pwdFormat = Utils.ssidFormatCheck(deviceVersion, this.pwd);

        // Each value is checked on its own, so with toasts enabled two format toasts can queue one
        // after the other.
        String nameFormatTips = ssidCheckFormat(nameFormat, 0, enableToast);
        String pwdFormatTips = ssidCheckFormat(pwdFormat, 1, enableToast);

        if (nameFormatTips == null && pwdFormatTips == null) {
            // The counter is reset so handleFailed's busy or timeout retries start from zero for
            // this save.
            reqVerCount = 0;
            if(enableToast) {
                sendConnectRequest();
            } else {
                L.d(TAG, "set router test success ," +
                        "router name:" + this.ssid + ", router pwd:***");
            }
        } else {
            L.e(TAG, "set router interrupt !!" +
                    "router name:" + this.ssid + ",  router pwd:***,  "
                    + "check name tips:" + nameFormatTips + ",  check pwd tips:" + pwdFormatTips
                    + ",  deviceVersion:" + deviceVersion);
        }
    }

    /**
     * Shows a long toast in interactive use; in silent runs it prints the rejected SSID with the
     * password masked.
     */
    private void isShowToast(boolean enableToast, int resId, String ssid, String pwd) {
        if(enableToast) {
            CustomToast.longToast(mActivity, resId);
        } else {
            System.out.println("set failed ,router name：" + ssid + "   ,router pwd:***");
        }
    }

    /**
     * Starts the save chain with the SSID frame. If writeFrame rejects the frame, only a toast is
     * shown and the UI stays unlocked.
     */
    private void sendConnectRequest() {
        Log.e(TAG, String.format("ssid=%s pwd = %s", this.ssid, "***"));
        ModbusTCPService service = ((LinkMainActivity) mActivity).getService();
        if (service != null) {
            boolean set =
                    service.writeFrame(new LinkSetCollectorReq((byte) CollectorParam.CONNECT_ROUTER_SSID, this.ssid),
                            new DefaultResponseHandler(RESULT_SSID_SET, RESULT_FAILED,
                                    mHandler));
            if (!set) {
                toastTip(getString(R.string.link_collector_result_tip_error_status));
                return;
            }
        }

        // Also reached when the activity has no service: nothing is sent, and the 10 s timer later
        // shows the timeout dialog.
        setUIDisable();
        mSavingProgressView.setVisibility(View.VISIBLE);
        mResponseCountDownTimer.start();
    }

    /**
     * Runs configRouter silently on 20 sample SSIDs with password "12345678" for levels -1, 0, 2,
     * 3 and 4, skipping 1. deviceVersion is left at 4 afterwards.
     */
    private void testRouterSetting() {
        String[] ssid = new String[]{
                "!abcdef", "&abcdef", ",abcdef",
                "=abcdef", "?abcdef", "测abcdef",
                "abc#def", "abc$def", "_abcdef",
                "abc_def", "ab^cdef", "abc*@def",
                "abcd!ef", "abcd=ef", "abcdef",
                "abcd?ef", "abc,def", ",abc,def",
                "abcde&sdf", ""};

        for(int i = -1; i < 5; i++) {
            if(i == 1) continue;

            deviceVersion = i;
            for(int k = 0; k < 20; k++) {
                configRouter(ssid[k], "12345678", false);
            }
        }
    }

    /**
     * Turns a format-check code into a message: 1, 2 and 3 pick the v2-first, v2 and v3 texts,
     * while 4 and 7 both pick v1. resIndex 0 chooses the name text and any other value the
     * password text. Other codes leave res_id at 0 and return null, which configRouter treats as
     * valid.
     */
    private String ssidCheckFormat(int ssidFormat, int resIndex, boolean enableToast) {
        int res_id = 0;

        switch (ssidFormat) {
            case 1: {
                res_id = resIndex == 0 ? R.string.ssid_v2_first_format_error_name : R.string.ssid_v2_first_format_error_pwd;
                break;
            }
            case 2: {
                res_id = resIndex == 0 ?
                        R.string.ssid_v2_format_error_name : R.string.ssid_v2_format_error_pwd;

                break;
            }
            case 3: {
                res_id = resIndex == 0 ?
                        R.string.ssid_v3_format_error_name : R.string.ssid_v3_format_error_pwd;
                break;
            }
            case 4: {
                res_id = resIndex == 0 ? R.string.ssid_v1_format_error_name : R.string.ssid_v1_format_error_pwd;
                break;
            }
            case 7: {
                res_id = resIndex == 0 ? R.string.ssid_v1_format_error_name : R.string.ssid_v1_format_error_pwd;
                break;
            }
        }

        // A missing resource is caught and also returns null, so configRouter lets that value
        // through.
        try {
            String tips = null;
            if(res_id != 0) {
                tips = getResources().getString(res_id);
            }

            if(enableToast) {
                CustomToast.longToast(getContext(), tips);
            }

            return tips;

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows one tips dialog at a time, skipping while hidden or during the silent load. It
     * dismisses the loading dialog first. Confirming resends the list query only when tryResend is
     * true.
     */
    private void showErrorDialog(int tips_res, boolean tryResend) {
        if (isHidden || initLoadingFlag) {
            L.e("  query data >> showErrorDialog interrupt initLoadingFlag:" + initLoadingFlag);
            return;
        }

        Utils.dimissDialogSilently(dialog);
        Activity activity = getActivity();
        if(activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If a tips dialog, including the level-2 confirm from
                    // queryWifiListFromCollector, is still open, the new message is dropped.
                    if(tipsDialog != null && tipsDialog.isShowing()) {
                        return;
                    }

                    try {
                        tipsDialog = new CommonDialog(context, R.style.CommonDialog,
                                context.getString(tips_res), false, (dialog, confirm) -> {
                            if(confirm) {
                                if(tryResend) {
                                    sendRequestOrder();
                                }
                            }
                            tipsDialog.dismiss();
                        });
                        tipsDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * A plain short toast, skipped once detached.
     */
    private void toastTip(CharSequence tip) {
        if (!mAttached) {
            return;
        }
        Toast.makeText(mActivity, tip, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Drops list replies already queued while the page pauses; replies that arrive later are
        // still delivered.
        reqHandler.removeMessages(RESULT_QUERY_WIFI_LIST);
    }

    /**
     * A static helper that closes the keyboard for the activity's decor window; a null activity
     * does nothing.
     */
    public static void closeKeyboard(Activity activity) {

        if (activity == null) {
            return;
        }
        //关闭软键盘
        InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr != null) {
            inputMgr.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
