/*
 * Runs the sign-in screen: it restores remembered credentials, sends the login request, and, on
 * success, stores the session and fires a follow-up verification request whose outcome picks the
 * next screen by role. On first launch it gates setup behind a two-step consent dialog that also
 * sets the AMap privacy flags. Once consent exists, it starts the Bluetooth permission prompt and
 * BLE advertising. Other entry points are a visitor-code login, password recovery, a toolbox that
 * checks permissions before opening the Bluetooth or Wi-Fi tools, and a server-node picker whose
 * label updates through EventBus. The userName, password and ToolboxClickSkip fields carry state
 * between these flows, and SharedPreferences keys carry it across launches.
 */
package com.calmeto.smartclient.energymate.ui.auth;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.amap.apis.utils.core.api.AMapUtilCoreApi;
import com.clj.fastble.BleManager;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.bluetooth.activitys.AbleActivity;
import com.calmeto.smartclient.energymate.bean.LoginBean;
import com.calmeto.smartclient.energymate.bean.LoginDataBean;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.bean.NodeInfoBean;
import com.calmeto.smartclient.energymate.bean.SavedAccountBean;
import com.calmeto.smartclient.energymate.bean.UrgentFeedBackBean;
import com.calmeto.smartclient.energymate.ble.util.BLEPeripheralManager;
import com.calmeto.smartclient.energymate.custom.AgreementAndPolicyDialog;
import com.calmeto.smartclient.energymate.custom.AgreementAndPolicyDialogFirst;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.LocationPermissionDialog;
import com.calmeto.smartclient.energymate.custom.NodeCutDialog;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.custom.findPwdDialog;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.NodeInfoJsonCallback;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.EmailResetPwdActivity;
import com.calmeto.smartclient.energymate.ui.MainActivityV3;
import com.calmeto.smartclient.energymate.ui.PhoneResetPwdActivity;
import com.calmeto.smartclient.energymate.ui.PolicyDetailActivity;
import com.calmeto.smartclient.energymate.ui.base.AppManager;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseApplication;
import com.calmeto.smartclient.energymate.ui.logout.ApplicationResultActivity;
import com.calmeto.smartclient.energymate.utils.AppUtils;
import com.calmeto.smartclient.energymate.utils.BlePermissionUtils;
import com.calmeto.smartclient.energymate.utils.HttpUtils;
import com.calmeto.smartclient.energymate.utils.InputMethodUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.LanguageUtils;
import com.calmeto.smartclient.energymate.utils.PermissionPageUtils;
import com.calmeto.wificonfig.Link.util.PermissionUtils;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.commonrequest.CommonHttpUtils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.utils.constant.WapConstant;
import com.calmeto.smartclient.energymate.utils.view.SavedAccountPopWindow;
import com.calmeto.smartclient.energymate.vender.VenderMainActivity;
import com.calmeto.wificonfig.Link.ui.LinkMainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yiyatech.utils.ext.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Plugs into BaseActivity through the initLayout, initData and initImmersionBar overrides;
 * mContext and baseDialog are not declared here, so they come from that base class.
 */
public class LoginActivityV3 extends BaseActivity {

    /**
     * Views are injected by ButterKnife from R.layout.activity_loginv3; several methods still
     * null-check the two input fields before use.
     */
    @BindView(R.id.login_account_list_iv)
    RelativeLayout showAccountListIv;
    @BindView(R.id.login_username_et)
    EditText loginUserNameEt;
    @BindView(R.id.login_password_et)
    EditText loginPasswordEt;
    @BindView(R.id.login_remember_cb)
    CheckBox loginRememberCb;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.login_username_rl)
    LinearLayout llLoginUsername;
    @BindView(R.id.tv_node_cut)
    TextView tvNodeCut;
    @BindView(R.id.tv_version_number)
    TextView tvVersionNumber;

    /**
     * Null on hardware without Bluetooth, so every use is guarded together with enableBluetooth.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Registered in blueToothInit; AndroidX only accepts registerForActivityResult before the
     * activity reaches STARTED, so that call has to stay in the setup path.
     */
    private ActivityResultLauncher<Intent> enableBluetooth;
    /**
     * Built lazily on the first tap of the account-list toggle and then reused for later taps.
     */
    private SavedAccountPopWindow savedAccountPopWindow;
    private Context context;
    RxPermissions rxPermissions;

    /**
     * Login input as last read; filled from preferences when "remember" is on, overwritten by
     * login(), and also passed to VertifyUtils.saveAccount by checkVisitorCode.
     */
    private String userName = "";
    private String password = "";
    /**
     * Text shown under the visitor-code box; starts as a string resource and is replaced by
     * queryQRCode's phone number plus a support suffix.
     */
    private String phone = "";
    /**
     * True while the arrow is turned 180 degrees, so setAnimationRote knows which way to rotate
     * next.
     */
    private boolean isChange = false;
    private List<SavedAccountBean> accountBeanList = new ArrayList<>();

    /**
     * Must be set before accessAllPermission, because checkBluetoothPermissions and
     * onRequestPermissionsResult read it later to pick the AbleActivity mode.
     */
    private int ToolboxClickSkip = 0; //EB设备连接跳转 0：蓝牙配网 1：蓝牙通信

    @BindView(R.id.other_view)
    LinearLayout otherView;
    @BindView(R.id.iv_down_arrow)
    ImageView downArrow;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    private BottomSheetDialog bottomSheetDialog;
    private View bottomView;

    /**
     * Filled by getNodeInfo; the node button refetches instead of opening the picker while this
     * list is empty.
     */
    private List<NodeInfoBean> nodeInfoBeans = new ArrayList<>();
    private int wrongTimes = 0;

    /**
     * Bound to the main looper, so the delayed permission prompt in initData runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Request code shared by both Bluetooth permission requests in checkBluetoothPermissions;
     * onRequestPermissionsResult matches on it.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;


    /**
     * Order matters: fields and the Bluetooth launcher are prepared before the consent branch,
     * because both the delayed prompt and the dialog callbacks need bluetoothAdapter and
     * enableBluetooth.
     */
    @Override
    protected void initData() {
        context = this;
        rxPermissions = new RxPermissions(this);
        tvVersionNumber.setText("V" + AppUtils.getVersionName(mContext));

        // The stored flag is the string "1" when the user chose to remember the account; any other
        // value, including a missing key, leaves the saved name and password unread.
        if ("1".equals(SharedPreferencesUtils.get(mContext, "ems_remember_account"))) {
            userName = SharedPreferencesUtils.get(mContext, "ems_user_name");
            password = SharedPreferencesUtils.get(mContext, "ems_password");
            loginRememberCb.setChecked(true);
        } else {
            loginRememberCb.setChecked(false);
        }

        // For non-Chinese locales, both alternative-login areas are hidden and the username hint
        // is swapped for another string.
        if (!Utils.isZh(context)) {
            otherView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            loginUserNameEt.setHint(R.string.login_username1);
        }

        phone = getStringRes(R.string.visitor_apply_now_tips1);
        if (loginUserNameEt != null) {
            loginUserNameEt.setText(TextUtils.isEmpty(userName) ? "" : userName);
            loginUserNameEt.setOnTouchListener(onAccountTouchListener);
        }

        if (loginPasswordEt != null) {
            loginPasswordEt.setText(TextUtils.isEmpty(password) ? "" : password);
            // The password field always starts masked, whatever the stored isPwdShow flag holds.
            loginPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            loginPasswordEt.setOnTouchListener(onPasswordTouchListener);
        }

        // Must run before the consent check below, since both branches use the adapter and
        // launcher it creates.
        blueToothInit();

        // No stored agreement: the consent dialog takes over, and the Bluetooth prompt waits for
        // its positive button. Otherwise the app is initialized, AMap privacy flags are set to
        // agreed, and the prompt is posted after 500 ms.
        if (!SharedPreferencesUtils.getSplash(mContext, "POLICY_AGREE_FLAG")) {
            showPrivacyPolicyTipsFirst();
        } else {
            BaseApplication.setInitialize();
            mapPrivacyCompliance();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bluetoothAdapter != null && enableBluetooth != null) {
                        // The lambda runs once the prompt reports readiness and starts BLE
                        // advertising; the trailing false is passed through unchanged to
                        // BlePermissionUtils.
                        BlePermissionUtils.getInstance().setFirstPermissionPrompt(LoginActivityV3.this,//
                                bluetoothAdapter, enableBluetooth, () -> {
                                    startAdvertising();
                                }, false);
                    }
                }
            }, 500);
        }

        initEvent();
        // Fetched on every start so the node label shows the name of the node whose URL equals
        // WapConstant.baseApiHost.
        getNodeInfo();
    }

    private void initEvent() {
        // Loads the saved-account list written by saveAccountToList under the key
        // "EbSaveAccountList".
        accountBeanList = SharedPreferencesUtils.getListData(context, "EbSaveAccountList", SavedAccountBean.class);
        // The toggle and arrow appear only when more than one account is stored; with a single
        // saved account they keep their layout visibility.
        if (accountBeanList != null && accountBeanList.size() > 1) {
            showAccountListIv.setVisibility(View.VISIBLE);
            downArrow.setVisibility(View.VISIBLE);
        }
        showAccountListIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodUtils.closeKeyboard(LoginActivityV3.this);
                showSaveAccountListPopupWindow();
            }
        });
    }

    /**
     * Turns the arrow to 180 degrees, or back to 0, over 500 ms, flipping isChange so consecutive
     * calls alternate.
     */
    private void setAnimationRote() {
        try {
            if (isChange) {
                isChange = false;
                downArrow.animate().setDuration(500).rotation(0).start();
            } else {
                isChange = true;

                downArrow.animate().setDuration(500).rotation(180).start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存账号信息到列表文件中
     *
     * @param name
     * @param password
     */
    private void saveAccountToList(String name, String password) {
        //若用户未勾选则不保存密码
        if (TextUtils.isEmpty(name)) {
            // A blank account name is never stored.
            return;
        }

        // The name is still saved when "remember" is off, but with an empty password, so the
        // drop-down can offer it without a secret.
        if (TextUtils.isEmpty(password) || !loginRememberCb.isChecked()) {
            password = "";
        }

        SavedAccountBean savedAccountBean = new SavedAccountBean();
        savedAccountBean.setAccountName(name);
        savedAccountBean.setAccountPwd(password);

        SharedPreferencesUtils.setListData(context, "EbSaveAccountList", savedAccountBean);
    }

    /**
     * 显示已保存的账号列表
     */
    private void showSaveAccountListPopupWindow() {
        // The popup is created once and keeps the listeners built here, which index
        // accountBeanList by position.
        if (savedAccountPopWindow == null) {
            if (accountBeanList == null) {
                return;
            }
            // The popup width matches the username row, so the list lines up under the field it
            // drops down from.
            savedAccountPopWindow = new SavedAccountPopWindow(context, llLoginUsername.getWidth(), accountBeanList, new SavedAccountPopWindow.SaveAccountOnClickListener() {

                @Override
                public void OnItemClickListener(int position) {
                    // Fills both fields from the chosen entry and moves the cursor to the end of
                    // the name.
                    SavedAccountBean savedAccountBean = accountBeanList.get(position);
                    if (savedAccountBean != null) {
                        loginUserNameEt.setText(savedAccountBean.getAccountName());
                        loginPasswordEt.setText(savedAccountBean.getAccountPwd());
                        loginUserNameEt.setSelection(loginUserNameEt.getText().length());
                    }
                    // An empty dismiss listener is set before dismissing, replacing any listener
                    // set earlier.
                    savedAccountPopWindow.setOnDismissListener(() -> {

                    });
                    savedAccountPopWindow.dismiss();
                }

                @Override
                public void onItemDeleteClickListener(int position) {
                    // The stored entry is removed by account name before the in-memory entry is
                    // removed, since the name is read from the list at that position.
                    SharedPreferencesUtils.removeListItem(context, "EbSaveAccountList", accountBeanList.get(position).getAccountName());
                    accountBeanList.remove(position);
                    // After the last entry is deleted, the toggle and arrow are hidden and the
                    // popup closes; while entries remain, the popup stays open.
                    if (accountBeanList.size() <= 0) {
                        showAccountListIv.setVisibility(View.GONE);
                        downArrow.setVisibility(View.GONE);
                        savedAccountPopWindow.dismiss();
                    }
                }
            });
        }
        savedAccountPopWindow.showAsDropDown(llLoginUsername);
    }

    /**
     * 登录
     */
    public void login() {

        // Clears the visitor marker that checkVisitorCode sets, so a real login is not treated as
        // a visitor session.
        SharedPreferencesUtils.removeData(mContext, "ems_account_visitor");
        // Values are trimmed; null only arises if the views were not bound, and TextUtils.isEmpty
        // treats that the same as blank.
        userName = loginUserNameEt != null ? loginUserNameEt.getText().toString().trim() : null;
        password = loginPasswordEt != null ? loginPasswordEt.getText().toString().trim() : null;

        if (TextUtils.isEmpty(userName)) {
            CustomToast.longToast(mContext, R.string.login_hint_user_name);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            CustomToast.longToast(mContext, R.string.login_hint_password);
            return;
        }

        // The login URL is built by VertifyUtils from the trimmed name and password, with a fixed
        // trailing 0.
        String url2 = VertifyUtils.getSourceLoginUrl(mContext, userName, password, 0);
        // Tagged with this activity; the shared baseDialog is shown in onBefore and hidden in
        // onAfter for the whole request.
        OkHttpUtils.get().url(url2).tag(this).build().execute(new ServerJsonGenericsCallback<LoginDataBean>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                Utils.showDialog(baseDialog);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                CustomToast.longToast(mContext, R.string.network_anomaly);
            }

            @Override
            public void onServerRspSuccess(LoginDataBean response, int id) {
                if (response == null) {
                    return;
                }
                String token = response.token;
                // The role is compared as a string: a role of 5 becomes "5" and stores type 5, and
                // any value outside 0, 1, 2 and 5 stores type -1.
                String role = String.valueOf(response.role);
                String secret = String.valueOf(response.secret);
                // Runs before the preferences below; the password is blanked in the list entry
                // unless "remember" is checked.
                saveAccountToList(userName, password);
                CommonHttpUtils.queryCurrencyList(mContext, 0);
                SharedPreferencesUtils.setData(context, "ems_user_name", userName);
                // The single remembered password is kept only while the checkbox is ticked;
                // otherwise an empty string replaces it.
                SharedPreferencesUtils.setData(context, "ems_password", loginRememberCb != null && loginRememberCb.isChecked() ? password : "");
                // Marks this as a real plant session; the visitor path writes 1 to the same key.
                SharedPreferencesUtils.setsum(mContext, "isDemoPlant", 0);
                switch (role) {
                    case "0":
                        SharedPreferencesUtils.setsum(context, "type", 0);
                        break;

                    case "1":
                        SharedPreferencesUtils.setsum(context, "type", 1);
                        break;

                    case "2":
                        SharedPreferencesUtils.setsum(context, "type", 2);
                        break;

                    case "5":
                        SharedPreferencesUtils.setsum(context, "type", 5);
                        break;

                    default:
                        SharedPreferencesUtils.setsum(context, "type", -1);
                        break;
                }
                VertifyUtils.saveAccount(mContext, loginRememberCb != null && loginRememberCb.isChecked(), userName, password, token, secret, role);
                // Navigation is left to the verification request; this callback never starts a
                // screen itself.
                logoutVerifiction(role);
            }

            @Override
            public void onServerRspException(Rsp rsp, int id) {
                CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                Utils.dismissDialog(baseDialog);
            }

        });

    }

    /**
     * 忘记密码Dialog
     */
    private void showForgetDialog() {
        // The dialog takes three listeners in order: phone reset, email reset and cancel; only
        // cancel dismisses the dialog explicitly.
        findPwdDialog mFindPwdDialog = new findPwdDialog(mContext, R.style.DialogTheme, getString(R.string.the_way_retrieve_password), new findPwdDialog.OnPhoneListener() {
            @Override
            public void onClick(Dialog dialog) {
                Utils.startActivity(mContext, PhoneResetPwdActivity.class);
            }
        }, new findPwdDialog.OnEmailListener() {
            @Override
            public void onClick(Dialog dialog) {
                Utils.startActivity(mContext, EmailResetPwdActivity.class);
            }
        }, new findPwdDialog.OnCancelListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        });

        mFindPwdDialog.setPhoneButton(getStringRes(R.string.phone_retrieve));
        mFindPwdDialog.setEmailButton(getStringRes(R.string.email_retrieve));
        mFindPwdDialog.setcancelButton(getStringRes(R.string.cancel));

        mFindPwdDialog.show();

    }

    /**
     * 账户注销验证接口
     */
    public void logoutVerifiction(final String role) {
        // The request body is just the action name; VertifyUtils.getHttpUrl turns it into the full
        // URL.
        String safeBody = Misc.printf2Str("&action=logoutVerifiction");
        String logoutVerifictionUrl = VertifyUtils.getHttpUrl(mContext, safeBody);
        OkHttpUtils.get().url(logoutVerifictionUrl).tag(this).build().execute(new ServerJsonGenericsCallback<String>() {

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
            public void onServerRspSuccess(String response, int id) {
                // A success response opens ApplicationResultActivity and does not finish this
                // screen, so back returns to login.
                Utils.startActivity(mContext, ApplicationResultActivity.class);
            }

            @Override
            public void onServerRspException(Rsp rsp, int id) {
                // A server-reported exception is the path to the main app: vendor roles (either
                // vendor constant) go to VenderMainActivity, every other role to MainActivityV3.
                if (VertifyUtils.ROLE_USER_VENDOR.equals(role) || VertifyUtils.ROLE_USER_VENDOR_1.equals(role)) {
                    Utils.startActivity(mContext, VenderMainActivity.class);
                } else {
                    Utils.startActivity(mContext, MainActivityV3.class);
                }
                // Only this branch closes the login screen.
                finish();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure no screen is opened; onAfter still hides the progress
                // dialog, leaving the user on the login form.
                e.printStackTrace();
            }
        });
    }

    /**
     * 访客
     */
    private Dialog visitorDialog = null;

    /**
     * A new dialog and view are inflated on each call, and the result is stored in visitorDialog
     * so the inner listeners can dismiss it.
     */
    private void showVisitorDialog() {

        visitorDialog = new Dialog(mContext, R.style.MessageDialog);
        View vView = View.inflate(mContext, R.layout.visitor_input_dialog, null);
        final EditText editText = (EditText) vView.findViewById(R.id.visitor_code_et);
        TextView submit = (TextView) vView.findViewById(R.id.submit);
        TextView cancel = (TextView) vView.findViewById(R.id.cancel);
        TextView phone_txt = (TextView) vView.findViewById(R.id.visitor_phone_txt);
        phone_txt.setText(phone);
        visitorDialog.setContentView(vView);

        // A blank code shows a toast and keeps the dialog open; otherwise the code is checked
        // against the server.
        submit.setOnClickListener(view -> {
            String code = editText.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                CustomToast.longToast(mContext, R.string.visitor_code_enpty_tips);
            } else {
                checkVisitorCode(code);
            }
        });

        cancel.setOnClickListener(view -> visitorDialog.dismiss());

        // The email link opens registration and the phone link opens the invite screen; both close
        // the dialog first.
        vView.findViewById(R.id.visitor_email_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.startActivity(mContext, RegisterActivity2.class);
                visitorDialog.dismiss();
            }
        });
        vView.findViewById(R.id.visitor_phone_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.startActivity(mContext, InviteActivity.class);
                visitorDialog.dismiss();
            }
        });

        Utils.showDialog(visitorDialog);
    }

    //检查验证码是否正确
    private void checkVisitorCode(String code) {
        // The URL depends only on the code, so no saved session is needed for this request.
        String url = VertifyUtils.getVisitorUrl(code);
        L.e(url);
        // A raw StringCallback is used here, so the envelope and its dat payload are parsed by
        // hand with Gson below.
        OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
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
            public void onResponse(String response, int id) {
                // An empty body, or one Gson cannot parse into LoginBean, ends the callback with
                // no message to the user.
                if (!TextUtils.isEmpty(response)) {

                    LoginBean loginBean = null;
                    try {
                        loginBean = new Gson().fromJson(response, LoginBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (loginBean == null) {
                        return;
                    }
                    // Error codes 1, 7 and 9 share one "not usable" toast and 11 shows "invalid";
                    // any other nonzero code gives no feedback.
                    int err = loginBean.err;
                    if (err == 0) {
                        try {
                            //解析数据
                            LoginDataBean loginDataBean = new Gson().fromJson(loginBean.dat.toString(), LoginDataBean.class);
                            if (loginDataBean == null) {
                                return;
                            }
                            String token = loginDataBean.token;
                            String role = String.valueOf(loginDataBean.role);
                            String secret = String.valueOf(loginDataBean.secret);
                            // Both flags mark a visitor/demo session; login() removes
                            // ems_account_visitor again on the next real login.
                            SharedPreferencesUtils.setsum(mContext, "isDemoPlant", 1);
                            SharedPreferencesUtils.setsum(mContext, "ems_account_visitor", 1);
                            // Saves the session with remember set to false, passing whatever
                            // userName and password currently hold rather than the visitor code.
                            VertifyUtils.saveAccount(mContext, false, userName, password, token, secret, role);
                            // The stored role is forced to the owner role, whatever role the
                            // server returned.
                            SharedPreferencesUtils.setsum(mContext, "ems_role", Integer.parseInt(VertifyUtils.ROLE_USER_OWNER));
                            // The main screen opens on top of login, which stays on the stack.
                            Utils.startActivity(mContext, MainActivityV3.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (err == 1 || err == 7 || err == 9) {
                        CustomToast.longToast(mContext, R.string.visitor_no_use);
                    } else if (err == 11) {
                        CustomToast.longToast(mContext, R.string.visitor_code_invalid);
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 开启广播
     */
    private void startAdvertising() {
        // Each call replaces the application-wide BLEPeripheralManager with a new one and starts
        // advertising through it.
        if (mContext != null) {
            BaseApplication.blePeripheralManager = new BLEPeripheralManager(mContext);
            BaseApplication.blePeripheralManager.startAdvertising();
        }

    }

    /**
     * 初始化蓝牙
     */
    private void blueToothInit() {

        BleManager.getInstance().init(getApplication());
        // FastBle is set to retry a dropped connection once after 5000 ms, give up connecting
        // after 20000 ms, and time out each operation after 5000 ms.
        BleManager.getInstance().enableLog(true).setReConnectCount(1, 5000).setConnectOverTime(20000).setOperateTimeout(5000);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Only when the user accepts the enable-Bluetooth request and the adapter reports enabled
        // are the permissions checked again and advertising started.
        enableBluetooth = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    BlePermissionUtils.getInstance().setPermissions(this, bluetoothAdapter, enableBluetooth, this::startAdvertising);
                }
            }
        });

    }

    /**
     * 蓝牙权限
     */
    private String permissions[] = {"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH_PRIVILEGED", "android.permission.ACCESS_FINE_LOCATION",};

    /**
     * Runtime Bluetooth permissions that exist from Android 12 (API 31); used instead of the
     * legacy set on those versions.
     */
    String[] sPermissions = {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE"};

    /**
     * RxPermissions emits true only when all three are granted; ACCESS_WIFI_STATE is a normal
     * permission, so location decides the result.
     */
    String[] WiFiPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_WIFI_STATE"};


    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.login_remember_cb, R.id.gear_box, R.id.login_login_tv, R.id.login_demo_tv, R.id.login_forget_pwd_tv, R.id.login_register_tv, R.id.tv_node_cut, R.id.phone_login})
    public void onViewClick(View view) {
        // Every id listed in @OnClick lands here; ids without a case fall through to default and
        // do nothing.
        switch (view.getId()) {
            case R.id.gear_box:
                bottomToolBox();
                break;
            case R.id.login_login_tv:
                InputMethodUtils.closeKeyboard(this);
                // The keyboard is closed first so the progress dialog and toasts are not hidden
                // behind it.
                login();
                break;

            case R.id.login_demo_tv:

                showVisitorDialog();

                break;

            case R.id.login_forget_pwd_tv:
                showForgetDialog();
                break;

            case R.id.login_register_tv:
                Utils.startActivity(mContext, RegisterActivity2.class);
                break;

            case R.id.login_remember_cb:
                if (!loginRememberCb.isChecked()) {
                    loginRememberCb.setChecked(false);
                } else {
                    loginRememberCb.setChecked(true);
                }
                break;

            case R.id.phone_login://手机号登录
                Utils.startActivity(mContext, PhoneActivity.class);
                break;

            case R.id.tv_node_cut: //节点设置
                // Registration is guarded because EventBus rejects registering the same subscriber
                // twice; it enables onEventRefresh to update the node label.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                // With no nodes loaded yet, the tap only starts a new fetch; the picker opens on a
                // later tap once the list has entries.
                if (Utils.isListNull(nodeInfoBeans)) {
                    getNodeInfo();
                } else {
                    nodeCutDialog();
                }
                break;

            default:
                break;

        }

    }

    /**
     * 工具箱
     */
    public void bottomToolBox() {
        // A new sheet and view are built on each tap; the fields keep only the latest ones.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomView = getLayoutInflater().inflate(R.layout.dialog_bottomtoolbox, null);
        bottomSheetDialog.setContentView(bottomView);
        // Clears the Material bottom-sheet container background so the inflated layout's own
        // background and shape show.
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);

        TextView tvBlueTooth = bottomView.findViewById(R.id.tv_bluetooth);
        TextView tvWiFi = bottomView.findViewById(R.id.tv_local_monitor);//本地监控
        TextView tvCancel = bottomView.findViewById(R.id.tv_cancel);
        TextView tvBlueToothWifi = bottomView.findViewById(R.id.tv_bluetooth_local_monitor);//蓝牙配网

        // The Bluetooth network-setup row is hidden, but its listener is still wired and would
        // select mode 0.
        tvBlueToothWifi.setVisibility(View.GONE);

        tvBlueToothWifi.setOnClickListener(v -> {
            ToolboxClickSkip = 0;
            accessAllPermission();
            bottomSheetDialog.cancel();
        });
        // Mode 1 is chosen before the permission check, because that check reads ToolboxClickSkip
        // to decide the AbleActivity launch.
        tvBlueTooth.setOnClickListener(view -> {
            ToolboxClickSkip = 1;
            accessAllPermission();
            bottomSheetDialog.cancel();
        });
        tvWiFi.setOnClickListener(view -> {
            accessWifiPermission();
            bottomSheetDialog.cancel();
        });
        tvCancel.setOnClickListener(view -> {
            bottomSheetDialog.cancel();
        });
        bottomSheetDialog.show();
    }


    private void accessWifiPermission() {
        // With fine location already granted, the Wi-Fi tool opens at once; otherwise an
        // explanation dialog comes first and only its positive button asks for permissions.
        if (PermissionPageUtils.lacksPermission(mContext, "android.permission.ACCESS_FINE_LOCATION")) {
            new LocationPermissionDialog(mContext, R.style.CheckPrivacyPolicyDialog, (dialog, isPositive) -> {
                Utils.dismissDialog(dialog);
                if (isPositive) {
                    checkGPSPermission();
                } else {
                    dialog.dismiss();
                }
            }).show();
        } else {
            Utils.startActivity(mContext, LinkMainActivity.class);
        }

    }

    private void checkGPSPermission() {
        // Opens the Wi-Fi tool only when every permission in WiFiPermissions is granted; a refusal
        // shows a dialog offering the system settings page.
        rxPermissions.request(WiFiPermissions).subscribe(isGranted -> {
            if (isGranted) {
                Utils.startActivity(mContext, LinkMainActivity.class);
            } else {
                new CommonDialog(mContext, R.style.CommonDialog, getStringRes(R.string.permission_wifi_no_access), (dialog, isPositive) -> { //定位权限
                    if (isPositive) {
                        new PermissionPageUtils(mContext).jumpPermissionPage();
                        // This check runs right after the settings page is launched, before the
                        // user can act there, so the dialog is closed whenever location is still
                        // missing at that moment.
                        if (PermissionPageUtils.lacksPermission(mContext, "android.permission.ACCESS_FINE_LOCATION")) {
                            dialog.dismiss();
                        }
                    } else {
                        CustomToast.longToast(mContext, R.string.permission_wifi_no_access_toast);
                    }
                }).show();
            }
        });
    }


    private void accessAllPermission() {
        checkBluetoothPermissions();
    }

    /**
     * 检查蓝牙权限
     */
    private void checkBluetoothPermissions() {
        // Android 12 and newer check the BLUETOOTH_SCAN/CONNECT/ADVERTISE group; older versions
        // check the legacy array plus location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//Android 12判断相关权限
            if (PermissionUtils.verifyPermissions(this, sPermissions)) {
                if (ToolboxClickSkip == 0) { //跳转蓝牙配置wifi 状态是0
                    Intent intent = new Intent(mContext, AbleActivity.class);
                    // Mode 0 passes CollectorWifi=0 to AbleActivity; mode 1 starts the same
                    // activity with no extra.
                    intent.putExtra("CollectorWifi", 0);
                    mContext.startActivity(intent);
                } else if (ToolboxClickSkip == 1) { //跳转蓝牙通信 状态是1
                    Utils.startActivity(mContext, AbleActivity.class);
                }

            } else {
                // A missing Android 12 permission leads to an explanation dialog; the system
                // request is made only on its positive button.
                new CommonDialog(mContext, R.style.CommonDialog, getStringRes(R.string.permission_bluetooth_config), (dialog, isPositive) -> {
                    Utils.dismissDialog(dialog);
                    if (isPositive) {
                        ActivityCompat.requestPermissions(LoginActivityV3.this, sPermissions, REQUEST_CODE_PERMISSION_LOCATION);
                    } else {
                        dialog.dismiss();
                    }
                }).show();
            }
        } else if (PermissionUtils.verifyPermissions(this, permissions)) {

            if (ToolboxClickSkip == 0) { //跳转蓝牙配置wifi 状态是0
                Intent intent = new Intent(mContext, AbleActivity.class);
                intent.putExtra("CollectorWifi", 0);
                mContext.startActivity(intent);
            } else if (ToolboxClickSkip == 1) { //跳转蓝牙通信 状态是1
                Utils.startActivity(mContext, AbleActivity.class);
            }

        } else {
            // On older versions the explanation dialog appears only when fine location is missing;
            // if location is granted but another legacy entry is not, the device screen opens
            // anyway.
            if (PermissionPageUtils.lacksPermission(mContext, "android.permission.ACCESS_FINE_LOCATION")) {
                new LocationPermissionDialog(mContext, R.style.CheckPrivacyPolicyDialog, (dialog, isPositive) -> {
                    Utils.dismissDialog(dialog);
                    if (isPositive) {
                        ActivityCompat.requestPermissions(LoginActivityV3.this, permissions, REQUEST_CODE_PERMISSION_LOCATION);
                    } else {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                if (ToolboxClickSkip == 0) { //跳转蓝牙配置wifi 状态是0
                    Intent intent = new Intent(mContext, AbleActivity.class);
                    intent.putExtra("CollectorWifi", 0);
                    mContext.startActivity(intent);
                } else if (ToolboxClickSkip == 1) { //跳转蓝牙通信 状态是1
                    Utils.startActivity(mContext, AbleActivity.class);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not inspected: any answer to request code 2 opens AbleActivity in
        // the mode last stored in ToolboxClickSkip.
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            if (ToolboxClickSkip == 0) { //跳转蓝牙配置wifi 状态是0
                Intent intent = new Intent(mContext, AbleActivity.class);
                intent.putExtra("CollectorWifi", 0);
                mContext.startActivity(intent);
            } else if (ToolboxClickSkip == 1) { //跳转蓝牙通信 状态是1
                Utils.startActivity(mContext, AbleActivity.class);
            }
        }
    }

    @Subscribe
    public void onEventRefresh(MessageEvent messageEvent) {
        // An empty message resets the label to the default-node string; any other message becomes
        // the label text.
        if (StringUtils.isEmpty(messageEvent.getMessage())) {
            tvNodeCut.setText(getString(R.string.default_node));
        } else {
            tvNodeCut.setText(messageEvent.getMessage());
        }
    }

    private void queryQRCode() {
        String safeBody = Misc.printf2Str("&action=consultParam/getParam");
        String url = VertifyUtils.getCFBUrl(mContext, safeBody);
        L.d(url);
        // Not tagged with the activity; a failed or unparsable response leaves phone at its
        // previous value.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                UrgentFeedBackBean urgentFeedBackBean = null;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        urgentFeedBackBean = new Gson().fromJson(response, UrgentFeedBackBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (urgentFeedBackBean != null) {
                    UrgentFeedBackBean.DatBean dat = urgentFeedBackBean.dat;
                    if (dat != null) {
                        // The visitor dialog text becomes the returned number with the
                        // support-name suffix appended.
                        phone = dat.phoneNum + getStringRes(R.string.support_name);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    public View.OnTouchListener onAccountTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            Drawable drawableRight = loginUserNameEt != null ? loginUserNameEt.getCompoundDrawables()[2] : null;
            if (drawableRight != null) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:

                        break;
                }
            }
            return false;
        }
    };

    public View.OnTouchListener onPasswordTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            Drawable drawableRight = loginPasswordEt != null ? loginPasswordEt.getCompoundDrawables()[2] : null;
            if (drawableRight != null) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // The tap counts only inside the right-hand icon area: with width 600,
                        // right padding 20 and a 48-pixel icon, x must exceed 532.
                        if (motionEvent.getX() > loginPasswordEt.getWidth() - loginPasswordEt.getPaddingRight() - drawableRight.getIntrinsicWidth()) {

                            // The state is kept as a string in preferences: a stored "true" flips
                            // to "false" and shows the text, while any other value, including a
                            // missing key, flips to "true" and masks it.
                            if (Boolean.parseBoolean(SharedPreferencesUtils.getData(mContext, "isPwdShow"))) {
                                SharedPreferencesUtils.setData(mContext, "isPwdShow", "false");
                                setTextImg(R.drawable.link_pwd_visible_v3, HideReturnsTransformationMethod.getInstance());
                            } else {
                                SharedPreferencesUtils.setData(mContext, "isPwdShow", "true");
                                setTextImg(R.drawable.link_pwd_invisible_v3, PasswordTransformationMethod.getInstance());
                            }
                        }
                        break;
                }
            }
            // Returns false so the EditText still handles the touch itself, keeping focus and
            // cursor placement working.
            return false;
        }
    };

    /**
     * Rebuilds the left lock icon and the right toggle icon together, because setCompoundDrawables
     * replaces all four sides at once.
     */
    private void setTextImg(int id, TransformationMethod type) {
        Drawable drawableRight = getResources().getDrawable(id);
        Drawable loginPwdV3 = getResources().getDrawable(R.drawable.login_pwd_v3);
        // setCompoundDrawables uses each drawable's current bounds, so bounds are set to the
        // minimum size first, or the icons would not be drawn at a usable size.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        loginPwdV3.setBounds(0, 0, loginPwdV3.getMinimumWidth(), loginPwdV3.getMinimumHeight());
        if (loginPasswordEt != null) {
            loginPasswordEt.setCompoundDrawables(loginPwdV3, null, drawableRight, null);
            loginPasswordEt.setTransformationMethod(type);
        }
    }

    private void showPrivacyPolicyTips() {
        // Second-chance consent dialog, shown after the first one is declined; agreeing here runs
        // the same setup as the first dialog.
        Utils.showDialog(new AgreementAndPolicyDialog(this, new AgreementAndPolicyDialog.PolicyOnClickListener() {
            @Override
            public void positiveClickListener() {//同意
                // Persists consent before initializing, so the next launch takes the
                // returning-user branch in initData.
                SharedPreferencesUtils.setSplash(mContext, "POLICY_AGREE_FLAG", true);
                BaseApplication.setInitialize();
                if (bluetoothAdapter != null && enableBluetooth != null) {
                    BlePermissionUtils.getInstance().setFirstPermissionPrompt(LoginActivityV3.this,//
                            bluetoothAdapter, enableBluetooth, () -> {
                                startAdvertising();
                            }, false);
                }
                MapsInitializer.updatePrivacyAgree(context, true);
                ServiceSettings.updatePrivacyAgree(context, true);
                AMapUtilCoreApi.setCollectInfoEnable(false);
            }

            @Override
            public void negativeClickListener() {//2、不同意并退出
                // Declining here removes the stored agreement and ends the process with
                // System.exit(0).
                SharedPreferencesUtils.removeData(mContext, "POLICY_AGREE_FLAG");
                System.exit(0);
                MapsInitializer.updatePrivacyAgree(context, false);
                ServiceSettings.updatePrivacyAgree(context, false);
            }

            @Override
            public void agreementClickListener() {//用户协议

                showPolicyDetailActivity(false);
            }

            @Override
            public void policyClickListener() {//隐私政策
                //简体中文，文件路径不一样
                if (LanguageUtils.getLanguage(context, true).contains("zh_")) {
                    showPolicyDetail();
                } else {
                    showPolicyDetailActivity(true);
                }
            }
        }));
    }

    /**
     * For returning users who already agreed, marks the AMap map and search SDKs as shown and
     * agreed, and turns off the utility SDK's info collection.
     */
    private void mapPrivacyCompliance() {
        //高德隐私协议
        MapsInitializer.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, true);
        ServiceSettings.updatePrivacyAgree(context, true);
        //初始化
        AMapUtilCoreApi.setCollectInfoEnable(false);
    }

    /**
     * Kept as a field so its own negative callback can dismiss it after opening the second dialog.
     */
    AgreementAndPolicyDialogFirst agreementAndPolicyDialogFirst;

    /**
     * The AMap "shown" flags are set before the dialog appears; the "agreed" flags are set only
     * from the button the user picks.
     */
    private void showPrivacyPolicyTipsFirst() {
        //高德隐私协议
        MapsInitializer.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyShow(context, true, true);
        Utils.showDialog(agreementAndPolicyDialogFirst = new AgreementAndPolicyDialogFirst(this, new AgreementAndPolicyDialogFirst.PolicyOnClickListener() {
            @Override
            public void positiveClickListener() {//同意
                SharedPreferencesUtils.setSplash(mContext, "POLICY_AGREE_FLAG", true);
                BaseApplication.setInitialize();
                if (bluetoothAdapter != null && enableBluetooth != null) {
                    BlePermissionUtils.getInstance().setFirstPermissionPrompt(LoginActivityV3.this,//
                            bluetoothAdapter, enableBluetooth, () -> {
                                startAdvertising();
                            }, false);
                }
                MapsInitializer.updatePrivacyAgree(context, true);
                ServiceSettings.updatePrivacyAgree(context, true);
                AMapUtilCoreApi.setCollectInfoEnable(false);
            }

            @Override
            public void negativeClickListener() {//2、不同意并退出
                // Declining the first dialog does not exit: it opens the second consent dialog,
                // closes this one and records non-agreement with AMap.
                showPrivacyPolicyTips();
                agreementAndPolicyDialogFirst.dismiss();
                MapsInitializer.updatePrivacyAgree(context, false);
                ServiceSettings.updatePrivacyAgree(context, false);
            }

            @Override
            public void agreementClickListener() {//用户协议
                showPolicyDetailActivity(false);
            }

            @Override
            public void policyClickListener() {//隐私政策
                //简体中文，文件路径不一样
                if (LanguageUtils.getLanguage(context, true).contains("zh_")) {
                    showPolicyDetail();
                } else {
                    showPolicyDetailActivity(true);
                }
            }
        }));
    }

    private void showPolicyDetailActivity(boolean type) {
        // The extra is true for the privacy policy and false for the user agreement, matching the
        // two callers in the consent dialogs.
        Intent intent = new Intent(this, PolicyDetailActivity.class);
        intent.putExtra("activity", "LoginActivityV3");
        intent.putExtra("eb_policy_extra", type);
        startActivity(intent);
    }

    private void showPolicyDetail() {
        //跳转到系统浏览器
        Intent intent = new Intent();
        // The action string is the standard view action, so the system picks a browser for the
        // page.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://app.energy-portal.example/bin/PrivacyPolicy/Energy-Mate/SmartClient_essEnergy-Mate_Privacy_Policy_zh_CN.html");
        intent.setData(content_url);
        startActivity(intent);
    }

    private void getNodeInfo() {
        SharedPreferencesUtils.get(context, "ems_token");
        // Uses the action that lists domains without a login, so it can run on the login screen
        // before any session exists.
        String checkCodeBody2 = Misc.printf2Str("&action=queryDomainListNotLogin");
        String url = VertifyUtils.getNodeInfo(mContext, checkCodeBody2);
        L.e(url);
        HttpUtils.httpGet(url, this, new NodeInfoJsonCallback() {
            @Override
            public void onServerRspSuccess(List<NodeInfoBean> response, int id) {
                // The list is rebuilt from each response; when no entry's URL equals
                // WapConstant.baseApiHost, the node label keeps its current text.
                nodeInfoBeans.clear();
                String defaultNode = WapConstant.baseApiHost;
                for (int i = 0; i < response.size(); i++) {
                    NodeInfoBean nodeInfoBean = response.get(i);
                    nodeInfoBeans.add(nodeInfoBean);
                    String url = nodeInfoBean.getUrl();
                    if (url.equals(defaultNode)) {
                        String name = nodeInfoBean.getName();
                        tvNodeCut.setText(name);
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onServerRspException(Rsp response, int id) {
            }
        });
    }

    private void nodeCutDialog() {
        // The callback only dismisses the dialog; within this class, the label changes only in
        // getNodeInfo and onEventRefresh.
        new NodeCutDialog(this, R.style.CommonDialog, getStringRes(R.string.please_select_nodes), getStringRes(R.string.select_overseas_node_only_for_overseas_account), nodeInfoBeans, dialog -> dialog.dismiss()).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system sets this flag when an existing task is brought forward, so this new instance
        // closes and the screen already running stays in front.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Static, so the armed state belongs to the process rather than to one instance of the screen.
     */
    private static boolean mBackKeyPressed = false;//记录是否有首次按键

    @Override
    public void onBackPressed() {
        // The first press only arms the flag, and a Timer thread clears it after 2000 ms; a second
        // press inside that window closes every tracked activity and exits the process.
        if (!mBackKeyPressed) {
            mBackKeyPressed = true;
            new Timer().schedule(new TimerTask() {//延时两秒，如果超出则擦错第一次按键记录
                @Override
                public void run() {
                    mBackKeyPressed = false;
                }
            }, 2000);
        } else {//退出程序
            finish();
            AppManager.getInstance().removeAllActivity();
            System.exit(0);
        }
    }


    @Override
    protected void initImmersionBar() {
        // titleBar offsets the toolbar below the status bar, and transparentBar makes the system
        // bars transparent over the layout.
        ImmersionBar.with(this)
                .titleBar(toolbar, false)
                .transparentBar()
                .init();
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_loginv3;
    }
}
