/*
 * Finishes sign-up by logging in with the credentials the registration screen passed in, then asks
 * the server whether the account is under review and opens the matching next screen. The register
 * button calls loginAccount, whose success handler stores the session and then calls
 * logoutVerifiction; that second request's outcome picks either the review-result screen or a main
 * screen chosen by role. Both requests are tagged with this activity, so the base class cancels
 * them when the screen stops, and each shows the shared loading dialog from onBefore until
 * onAfter.
 */
package com.calmeto.smartclient.energymate.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.LoginDataBean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.MainActivityV3;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.ui.logout.ApplicationResultActivity;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.commonrequest.CommonHttpUtils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.vender.VenderMainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;

public class SuccessRegister extends BaseActivity {

    @BindView(R.id.title_text)
    public TextView title;

    /**
     * Set to this activity in initData, so it refers to the same object as the inherited mContext.
     */
    private Context context;
    /**
     * Read from the launching intent in loginAccount and kept so the success callback stores the
     * same credentials it logged in with.
     */
    private String userName = "";
    private String password = "";

    @Override
    protected void initData() {
        // Window.setStatusBarColor exists from API 21; the subtraction compares SDK_INT with 21,
        // so older devices skip the call.
        if (Build.VERSION.SDK_INT - 21 >= 0) {
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }

        // Context.getColor(int) and the light status bar flag need API 23, so newer devices get
        // this block, which sets the same black again plus the navigation bar.
        if (Build.VERSION.SDK_INT - 23 >= 0) {
            //全屏+状态栏文字黑色
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //状态栏颜色
            getWindow().setStatusBarColor(getColor(R.color.black));
            getWindow().setNavigationBarColor(getColor(R.color.black));
        }

        // Runs from the base onCreate after views are bound, so title has already been looked up.
        title.setText(R.string.register);
        context = this;
    }

    @OnClick({R.id.registe_view, R.id.title_finish})
    public void onViewClicked(View view) {
        // title_finish goes through the base onBackPressed, which finishes with the slide-out
        // animation; registe_view starts the login.
        switch (view.getId()) {
            case R.id.title_finish:
                onBackPressed();
                break;
            case R.id.registe_view:
                loginAccount();
                break;
        }
    }

    /**
     * 登录账号
     */
    private void loginAccount() {
        // The visitor-account entry is cleared before logging in with the newly registered
        // account.
        SharedPreferencesUtils.removeData(mContext, "ems_account_visitor");

        // The extras are read under the keys RegisterActivity2 exposes; if they are absent, both
        // fields become null and are used as they are.
        Intent intent = getIntent();
        userName = intent.getStringExtra(RegisterActivity2.accountNumber);
        password = intent.getStringExtra(RegisterActivity2.pwdNumber);

        // The whole request address comes from this builder, and the request is a plain GET.
        final String url = VertifyUtils.getSourceLoginUrl(mContext, userName, password, 0);
        OkHttpUtils.get().url(url).tag(this).build().execute(new ServerJsonGenericsCallback<LoginDataBean>() {
            @Override
            public void onBefore(Request request, int requestId) {
                super.onBefore(request, requestId);
                // The dialog shown here is dismissed in onAfter.
                Utils.showDialog(baseDialog);
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                e.printStackTrace();
                CustomToast.longToast(mContext, R.string.network_anomaly);
            }

            @Override
            public void onServerRspSuccess(LoginDataBean data, int requestId) {
                // A null payload ends the handler with nothing saved and no review request sent.
                if (data == null) return;
                String token = data.token;
                // String.valueOf gives the text form of role and secret; a field that is an object
                // holding null becomes the four-letter text null, not a null reference.
                String role = String.valueOf(data.role);
                String secret = String.valueOf(data.secret);

                CommonHttpUtils.queryCurrencyList(mContext, 0);
                //保存 token,role,secret
                VertifyUtils.saveAccount(mContext, false, userName, password, token, secret, role);

                // The credentials are written under their own keys as well as being passed to
                // saveAccount.
                SharedPreferencesUtils.setData(context, "ems_user_name", userName);
                SharedPreferencesUtils.setData(context, "ems_password", password);

                // Sets the isDemoPlant value to 0 for the account just logged in.
                SharedPreferencesUtils.setsum(mContext, "isDemoPlant", 0);

                // Reached only on a non-null login result, after the session values have been
                // saved.
                logoutVerifiction(role);
            }

            @Override
            public void onAfter(int requestId) {
                super.onAfter(requestId);
                Utils.dismissDialog(baseDialog);
            }

            @Override
            public void onServerRspException(Rsp rsp, int requestId) {
                CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
            }
        });
    }

    /**
     * 审核方法
     */
    public void logoutVerifiction(final String role) {
        // The action name is formatted by printf2Str and turned into a full address by getHttpUrl.
        String bodyJson = Misc.printf2Str("&action=logoutVerifiction");
        String url = VertifyUtils.getHttpUrl(mContext, bodyJson);
        OkHttpUtils.get().url(url).tag(this).build().execute(new ServerJsonGenericsCallback<String>() {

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
            public void onServerRspSuccess(String msg, int requestId) {
                // A success response opens the review-result screen; this activity is not finished
                // on this path, so it stays underneath.
                Utils.startActivity(mContext, ApplicationResultActivity.class);
            }

            @Override
            public void onServerRspException(Rsp rsp, int requestId) {
                // A server error response routes by role: either vendor constant opens
                // VenderMainActivity, and any other value, for example a role text matching
                // neither constant, opens MainActivityV3.
                if (VertifyUtils.ROLE_USER_VENDOR.equals(role) || VertifyUtils.ROLE_USER_VENDOR_1.equals(role)) {
                    Utils.startActivity(mContext, VenderMainActivity.class);
                } else {
                    Utils.startActivity(mContext, MainActivityV3.class);
                }
                // Finishing here means Back from the main screen does not return to this
                // confirmation screen.
                finish();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only prints the trace; no screen is opened, and the user stays
                // here once the dialog closes.
                e.printStackTrace();
            }
        });
    }

    @Override
    protected int initLayout() {
        // BaseActivity.onCreate inflates this layout before binding views.
        return R.layout.activity_success_register;
    }

}
