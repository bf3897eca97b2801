/*
 * Runs the sign-in screen: it pre-fills stored credentials, validates the typed user name and
 * password, sends them in a GET login request, saves the returned token, secret and role, and then
 * opens a vendor or a regular main screen depending on the role. A visitor path instead asks for
 * an invitation code, checks it with a separate request, and saves a session forced to the owner
 * role. The userName, password and phone fields are shared between these paths, so their values
 * depend on which of initData, login and queryQRCode ran last. The screen also handles the
 * first-run privacy-policy dialog and a tap-to-toggle password visibility icon.
 */
package com.calmeto.smartclient.energymate.ui.auth;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.LoginBean;
import com.calmeto.smartclient.energymate.bean.LoginDataBean;
import com.calmeto.smartclient.energymate.bean.UrgentFeedBackBean;
import com.calmeto.smartclient.energymate.custom.AgreementAndPolicyDialog;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.ForgetPasswordActivity;
import com.calmeto.smartclient.energymate.ui.MainActivity;
import com.calmeto.smartclient.energymate.ui.PolicyDetailActivity;
import com.calmeto.smartclient.energymate.ui.base.AppManager;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.AppUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.commonrequest.CommonHttpUtils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.vender.VenderMainActivity;
import com.calmeto.wificonfig.Link.ui.LinkMainActivity;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Uses mContext, baseDialog and getStringRes from BaseActivity; the view fields below are bound by
 * ButterKnife annotations from activity_login, and the code null-checks most of them before use.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_username_et)
    EditText loginUserNameEt;
    @BindView(R.id.login_password_et)
    EditText loginPasswordEt;
    @BindView(R.id.login_remember_cb)
    CheckBox loginRememberCb;
    @BindView(R.id.login_logo_iv)
    TextView loginLogoIv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * After initData, userName and password hold the remembered credentials; after login they hold
     * the typed, trimmed values; checkVisitorCode passes whatever they hold at that moment to
     * saveAccount.
     */
    private String userName = "";
    private String password = "";
    /**
     * Starts as the visitor tip text and is replaced by queryQRCode with a fetched phone number
     * plus support name; showVisitorDialog reads it each time the dialog is built.
     */
    private String phone = "";
    /**
     * Kept as a field so the dialog's own click handlers can dismiss it.
     */
    private Dialog visitorDialog = null;

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // The version name is written into the TextView bound as loginLogoIv.
        loginLogoIv.setText(AppUtils.getVersionName(mContext));
        // Stored credentials are loaded only when the remember flag equals the string "1";
        // otherwise both stay empty and the input fields are set to empty text.
        if ("1".equals(SharedPreferencesUtils.get(mContext, "ems_remember_account"))) {
            userName = SharedPreferencesUtils.get(mContext, "ems_user_name");
            password = SharedPreferencesUtils.get(mContext, "ems_password");
        }
        phone = getStringRes(R.string.visitor_apply_now_tips);
        if (null != loginUserNameEt) {
            loginUserNameEt.setText(TextUtils.isEmpty(userName) ? "" : userName);
        }

        if (null != loginPasswordEt) {
            loginPasswordEt.setText(TextUtils.isEmpty(password) ? "" : password);
            // The touch listener below toggles password visibility when the right-hand icon of
            // this field is tapped.
            loginPasswordEt.setOnTouchListener(onTouchListener);
        }
        //显示隐私政策弹窗
        if (!SharedPreferencesUtils.getSplash(mContext, "POLICY_AGREE_FLAG")) {
            showPrivacyPolicyTips();
        }
    }

    /**
     * 登录
     */
    public void login() {
        // Clears the visitor marker first so that a flag set by an earlier visitor session does
        // not carry over into a normal account login.
        SharedPreferencesUtils.removeData(mContext, "ems_account_visitor");

        // A missing view yields null, which TextUtils.isEmpty treats as empty, so the matching
        // hint toast is shown and no request is sent.
        userName = null != loginUserNameEt ? loginUserNameEt.getText().toString().trim() : null;
        password = null != loginPasswordEt ? loginPasswordEt.getText().toString().trim() : null;
        if (TextUtils.isEmpty(userName)) {
            CustomToast.longToast(mContext, R.string.login_hint_user_name);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            CustomToast.longToast(mContext, R.string.login_hint_password);
            return;
        }
        // VertifyUtils builds the GET url from the user name and password; the last argument is
        // passed as 0.
        String url = VertifyUtils.getSourceLoginUrl(mContext, userName, password, 0);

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
                    public void onServerRspSuccess(LoginDataBean dat, int id) {
                        // A null payload ends silently, with no toast, no navigation and nothing
                        // saved.
                        if (null == dat) {
                            return;
                        }
                        String token = dat.token;
                        // The role is compared as a string below, so it is turned into text with
                        // String.valueOf, and the secret is turned into text the same way.
                        String role = String.valueOf(dat.role);
                        String secret = String.valueOf(dat.secret);
                        CommonHttpUtils.queryCurrencyList(mContext, 0);

                        // The user name is stored whether or not "remember" is ticked; saveAccount
                        // then receives the checkbox state together with the token, secret and
                        // role.
                        SharedPreferencesUtils.setData(mContext, "ems_user_name", userName);

                        // isDemoPlant 0 marks a real account; the visitor path writes 1.
                        SharedPreferencesUtils.setsum(mContext, "isDemoPlant", 0);
                        VertifyUtils.saveAccount(mContext, null != loginRememberCb && loginRememberCb.isChecked(),
                                userName, password, token, secret, role);

                        // The two vendor role constants open VenderMainActivity; any other role,
                        // including an unrecognised value, opens MainActivity.
                        if (VertifyUtils.ROLE_USER_VENDOR.equals(role) || VertifyUtils.ROLE_USER_VENDOR_1.equals(role)) {
                            Utils.startActivity(mContext, VenderMainActivity.class);
                        } else {
                            Utils.startActivity(mContext, MainActivity.class);
                        }
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        // Server-side error responses are turned into text by Utils.getErrMsg and
                        // shown as a toast.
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
     * 邀请码dialog
     */
    private void showVisitorDialog() {
        // A new dialog is built on each call, so the phone text shown is whatever phone holds when
        // the dialog opens.
        visitorDialog = new Dialog(mContext, R.style.MessageDialog);
        View inflate = View.inflate(mContext, R.layout.visitor_input_dialog, null);
        EditText code_et = inflate.findViewById(R.id.visitor_code_et);
        TextView code_submit_tv = inflate.findViewById(R.id.submit);
        TextView code_cancel_tv = inflate.findViewById(R.id.cancel);
        TextView visit_phone_txt = inflate.findViewById(R.id.visitor_phone_txt);
        visit_phone_txt.setText(phone);
        visitorDialog.setContentView(inflate);
        // Empty or whitespace-only codes are rejected locally; any other code goes to
        // checkVisitorCode while the dialog stays open.
        code_submit_tv.setOnClickListener(v -> {
            String code = code_et.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                CustomToast.longToast(mContext, R.string.visitor_code_enpty_tips);
                return;
            }
            checkVisitorCode(code);
        });
        code_cancel_tv.setOnClickListener(v -> visitorDialog.dismiss());
        // Both links start their target screen and then close the dialog.
        inflate.findViewById(R.id.visitor_email_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startActivity(mContext, RegisterActivity2.class);
                visitorDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.visitor_phone_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startActivity(mContext, InviteActivity.class);
                visitorDialog.dismiss();
            }
        });
        Utils.showDialog(visitorDialog);
    }

    private void checkVisitorCode(String code) {
        // The response is taken as a raw string and parsed here with Gson, not through
        // ServerJsonGenericsCallback.
        String url = VertifyUtils.getVisitorUrl(code);
        L.e(url);

        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new StringCallback() {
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
                        // An empty response, unparseable JSON or a null bean all end with no
                        // message to the user.
                        if (!TextUtils.isEmpty(response)) {
                            LoginBean bean = null;
                            try {
                                bean = new Gson().fromJson(response, LoginBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (null != bean) {
                                if (bean.err == 0) {
                                    try {
                                        // dat is re-serialised with toString and parsed again as
                                        // LoginDataBean; a null dat or any parse failure here,
                                        // including from parseInt below, is caught and only
                                        // logged.
                                        LoginDataBean dataBean = new Gson().fromJson(bean.dat.toString(), LoginDataBean.class);
                                        if (null != dataBean) {
                                            String token = dataBean.token;
                                            String role = String.valueOf(dataBean.role);
                                            String secret = String.valueOf(dataBean.secret);
                                            // A visitor session is marked as both demo plant and
                                            // visitor, is saved without "remember", and its stored
                                            // role is forced to the owner constant whatever the
                                            // server returned.
                                            SharedPreferencesUtils.setsum(mContext, "isDemoPlant", 1);
                                            SharedPreferencesUtils.setsum(mContext, "ems_account_visitor", 1);
                                            VertifyUtils.saveAccount(mContext, false, userName, password, token, secret, role);
                                            SharedPreferencesUtils.setsum(mContext, "ems_role", Integer.parseInt(VertifyUtils.ROLE_USER_OWNER));
                                            Utils.startActivity(mContext, MainActivity.class);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Codes 1, 7 and 9 show the same unusable-code message, 11
                                    // shows the invalid-code message, and any other non-zero code
                                    // is ignored.
                                    switch (bean.err) {
                                        case 1:
                                            CustomToast.longToast(mContext, R.string.visitor_no_use);
                                            break;
                                        case 7:
                                            CustomToast.longToast(mContext, R.string.visitor_no_use);
                                            break;
                                        case 9:
                                            CustomToast.longToast(mContext, R.string.visitor_no_use);
                                            break;
                                        case 11:
                                            CustomToast.longToast(mContext, R.string.visitor_code_invalid);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Five clickable views are routed through this one handler and dispatched by view id.
     */
    @OnClick({R.id.login_forget_pwd_tv, R.id.login_login_tv, R.id.login_register_tv, R.id.login_demo_tv,R.id.login_local_monitor_tv})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.login_demo_tv://访客邀请码
                showVisitorDialog();
                break;
            case R.id.login_login_tv:
                login();
                break;
            case R.id.login_register_tv:
                Utils.startActivity(mContext, RegisterActivity2.class);
                break;
            case R.id.login_forget_pwd_tv:
                Utils.startActivity(mContext, ForgetPasswordActivity.class);
                break;
            case R.id.login_local_monitor_tv :
                Utils.startActivity(mContext, LinkMainActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches a support contact; on success phone becomes phoneNum followed by the support name,
     * so later visitor dialogs show it, and on any failure phone keeps its current value.
     */
    private void queryQRCode() {
        String sign = Misc.printf2Str("&action=consultParam/getParam");
        String url = VertifyUtils.getCFBUrl(mContext, sign);
        L.d(url);

        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        UrgentFeedBackBean feedBackBean = null;
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                feedBackBean = new Gson().fromJson(response, UrgentFeedBackBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (null != feedBackBean && null != feedBackBean.dat) {
                            phone = feedBackBean.dat.phoneNum + getStringRes(R.string.support_name);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            Drawable drawable = null;
            if (null != loginPasswordEt) {
                // Index 2 of getCompoundDrawables is the right-hand drawable; if there is none,
                // the touch is ignored.
                drawable = loginPasswordEt.getCompoundDrawables()[2];
            }
            if (null != drawable) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    //点击右侧图标时切换密码显示方式
                    if (motionEvent.getX() > (loginPasswordEt.getWidth() - loginPasswordEt.getPaddingRight() - drawable.getIntrinsicWidth())) {
                        // A missing or non-boolean stored value parses as false, so the first tap
                        // takes the else branch, stores "true" and applies
                        // PasswordTransformationMethod with the invisible icon.
                        if (Boolean.parseBoolean(SharedPreferencesUtils.getData(mContext, "isPwdShow"))) {
                            SharedPreferencesUtils.setData(mContext, "isPwdShow", "false");
                            setTextImg(R.drawable.link_pwd_visible, HideReturnsTransformationMethod.getInstance());
                        } else {
                            SharedPreferencesUtils.setData(mContext, "isPwdShow", "true");
                            setTextImg(R.drawable.link_pwd_invisible, PasswordTransformationMethod.getInstance());
                        }
                    }
                }
            }
            // Returning false lets the EditText still process the touch, so focus and cursor
            // placement keep working.
            return false;
        }
    };

    /**
     * Both drawables need explicit bounds because setCompoundDrawables draws them at their set
     * bounds; the left login_pwd icon is re-applied so that it stays when the right icon changes.
     */
    private void setTextImg(int drawableId, TransformationMethod transformationMethod) {
        Drawable right = getResources().getDrawable(drawableId);
        Drawable left = getResources().getDrawable(R.drawable.login_pwd);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        if (null != loginPasswordEt) {
            loginPasswordEt.setCompoundDrawables(left, null, right, null);
            loginPasswordEt.setTransformationMethod(transformationMethod);
        }
    }


    /**
     * 隐私政策提示
     */
    private void showPrivacyPolicyTips() {
        // The dialog reports four actions: accept, decline, open the agreement, and open the
        // privacy policy.
        Utils.showDialog(new AgreementAndPolicyDialog(LoginActivity.this,
                new AgreementAndPolicyDialog.PolicyOnClickListener() {
                    @Override
                    public void positiveClickListener() {
                        // Storing true stops the dialog from being shown again by initData.
                        SharedPreferencesUtils.setSplash(mContext, "POLICY_AGREE_FLAG", true);
                    }

                    @Override
                    public void negativeClickListener() {
                        // Declining removes the flag, so the dialog returns on the next launch,
                        // and then ends the process at once.
                        SharedPreferencesUtils.removeData(mContext, "POLICY_AGREE_FLAG");
                        System.exit(0);
                    }

                    @Override
                    public void agreementClickListener() {
                        showPolicyDetailActivity(false);
                    }

                    @Override
                    public void policyClickListener() {
                        showPolicyDetailActivity(true);
                    }
                }));

    }

    /**
     * 跳转隐私政策详情页面
     *
     * @param policy 是否是隐私政策
     */
    private void showPolicyDetailActivity(boolean policy) {
        // The "activity" extra names the caller, and eb_policy_extra selects the privacy policy
        // (true) or the agreement (false).
        Intent intent = new Intent(LoginActivity.this, PolicyDetailActivity.class);
        intent.putExtra("activity","LoginActivity");
        intent.putExtra("eb_policy_extra", policy);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this new instance
        // finishes right after super.onCreate, leaving the existing screens in place.
        int intentFlags = getIntent().getFlags();
        if ((intentFlags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not return to a previous screen: it clears every activity tracked by
        // AppManager and ends the process.
        AppManager.getInstance().removeAllActivity();
        System.exit(0);
    }

    @Override
    protected void initImmersionBar() {
        // Makes the system bars transparent and passes the toolbar as the title bar to
        // ImmersionBar, which keeps it clear of the status bar.
        ImmersionBar.with(this)
                .titleBar(toolbar, false)
                .transparentBar()
                .init();
    }
}
