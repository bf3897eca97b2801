/*
 * Shows the screen reached after an account cancellation request and offers exactly two ways out,
 * because the back button is disabled. The withdraw button opens a confirmation dialog, then sends
 * the userCancelLogout request through logoutApply. On success it signs in again with the stored
 * credentials through login(), which opens the main screen that matches the account role. The
 * log-out button opens a second confirmation dialog; it clears the stored login flags and the
 * activity stack, then opens either the vendor main screen or the login screen. Both requests show
 * and hide the shared baseDialog while they run.
 */
package com.calmeto.smartclient.energymate.ui.logout;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.LoginDataBean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.LogoutCommonDialog;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.MainActivityV3;
import com.calmeto.smartclient.energymate.ui.auth.LoginActivityV3;
import com.calmeto.smartclient.energymate.ui.base.AppManager;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.StatusBarUtil;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.commonrequest.CommonHttpUtils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.vender.VenderMainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;

public class ApplicationResultActivity extends BaseActivity {
    /**
     * Filled in by ApplicationResultActivity_ViewBinding; this icon gets no click listener on this
     * screen.
     */
    @BindView(R.id.title_left_iv)
    ImageView titleLiftIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;

    /**
     * Kept as fields so the quitLogin callback can dismiss commonDialog by reference.
     */
    private LogoutCommonDialog logoutCommonDialog;
    private CommonDialog commonDialog;

    @Override
    protected int initLayout() {
        return R.layout.activity_application_result;
    }

    @Override
    protected void initData() {
        titleTv.setText(R.string.application_result);

        StatusBarUtil.setStatusBarColor(this, R.color.color_sun_background);
        StatusBarUtil.StatusBarLightMode(this);
    }

    /**
     * Both buttons route here; the binder wraps each in a debouncing listener, so a quick double
     * tap fires once.
     */
    @OnClick({R.id.tv_withdrawal_application, R.id.tv_login_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_withdrawal_application:
                cancelLogoutApply();
                break;
            case R.id.tv_login_out:
                quitLogin();
                break;


        }
    }


    /**
     * Asks the server to withdraw the pending cancellation. On success it shows a toast and chains
     * into login(). A server-reported failure is shown as a toast, while a network error is only
     * printed.
     */
    public void logoutApply() {

        String params = Misc.printf2Str("&action=userCancelLogout");
        String url = VertifyUtils.getHttpUrl(mContext, params);
        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new ServerJsonGenericsCallback<String>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // onBefore shows the loading dialog and onAfter hides it, so the dialog
                        // covers the whole request.
                        Utils.showDialog(baseDialog);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onServerRspSuccess(String response, int id) {
                        CustomToast.longToast(mContext, R.string.revoking_logout_succeeded);
                        login();
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
                    }


                });


    }


    /**
     * Left empty so back presses are swallowed; the user can leave only through the two buttons.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The first callback only dismisses the dialog; the second sends the withdraw request before
     * dismissing it.
     */
    private void cancelLogoutApply() {
        logoutCommonDialog = new LogoutCommonDialog(this, R.style.CommonDialog, getStringRes(R.string.withdrawal_application_cancellation), getStringRes(R.string.withdrawal_application_cancellation_hint),
                (Dialog mDialog) -> mDialog.dismiss(),
                (Dialog mDialog) -> {
                    logoutApply();
                    mDialog.dismiss();
                }, 2);

        logoutCommonDialog.show();
    }

    private void quitLogin() {

        // The callback acts only when OK is true, so cancelling leaves state and the activity
        // stack untouched.
        commonDialog = new CommonDialog(this, R.style.CommonDialog, getStringRes(R.string.login_out), ((dialog, OK) -> {
            if (OK) {
                Utils.dismissDialog(commonDialog);
                // When the VENDER_LOGIN_OWNER flag is set, that flag and venderLoginChild are
                // removed and the vendor main screen opens; otherwise the login screen opens. The
                // activity stack is cleared first in both branches.
                if (SharedPreferencesUtils.getSplash(ApplicationResultActivity.this, "VENDER_LOGIN_OWNER")) {
                    SharedPreferencesUtils.removeData(ApplicationResultActivity.this, "VENDER_LOGIN_OWNER");
                    SharedPreferencesUtils.removeData(ApplicationResultActivity.this, "venderLoginChild");

                    AppManager.getInstance().removeAllActivity();
                    Utils.startActivity(ApplicationResultActivity.this, VenderMainActivity.class);
                } else {
                    AppManager.getInstance().removeAllActivity();
                    Utils.startActivity(ApplicationResultActivity.this, LoginActivityV3.class);
                }
                // Runs in both branches, after the next screen has been started.
                SharedPreferencesUtils.removeData(ApplicationResultActivity.this, "ems_account_visitor");

            }
        }));
        commonDialog.show();
    }


    /**
     * 跳转登录页
     */
    public void finishActivity() {

        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing LoginActivityV3 in the
        // task; this activity is not finished here.
        Intent intent = new Intent(this, LoginActivityV3.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /**
     * Signs in again with the user name and password held in shared preferences. If either value
     * is empty, a hint toast is shown and no request is sent.
     */
    public void login() {

        final String user_name = SharedPreferencesUtils.get(mContext, "ems_user_name");
        final String password = SharedPreferencesUtils.get(mContext, "ems_password");

        if (TextUtils.isEmpty(user_name)) {
            CustomToast.longToast(mContext, R.string.login_hint_user_name);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            CustomToast.longToast(mContext, R.string.login_hint_password);
            return;
        }
        String url = VertifyUtils.getSourceLoginUrl(mContext, user_name, password, 0);
        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new ServerJsonGenericsCallback<LoginDataBean>() {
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
                    public void onServerRspSuccess(LoginDataBean bean, int id) {
                        // A null body returns silently, so the user stays on this screen.
                        if (bean == null)
                            return;
                        // The role is turned into a string so it can be compared with the role
                        // constants. Either vendor role opens VenderMainActivity; any other role
                        // opens MainActivityV3.
                        String role = String.valueOf(bean.role);
                        CommonHttpUtils.queryCurrencyList(mContext, 0);

                        if (VertifyUtils.ROLE_USER_VENDOR.equals(role) || VertifyUtils.ROLE_USER_VENDOR_1.equals(role)) {
                            Utils.startActivity(mContext, VenderMainActivity.class);
                        } else {
                            Utils.startActivity(mContext, MainActivityV3.class);
                        }
                        // Closes this screen once the next one has been started.
                        finish();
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

}
