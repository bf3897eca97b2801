/*
 * Runs a sign-up screen where a user registers with a user name, a password typed twice, a
 * verification code, a datalogger PN (typed or scanned by camera) and either a phone number or an
 * email address. The shared findType field picks phone or email mode. Every mode switch clears all
 * inputs and cancels any running resend countdown. Requesting a code goes through
 * checkInformation, which validates and stores the phone or email, then sendSmsCode, which signs
 * and sends the request and starts a 60-second countdown on success. Tapping register checks the
 * fields in a fixed order, toasting the first failure, then sends a GET request whose success
 * opens SuccessRegister.
 */
package com.calmeto.smartclient.energymate.ui.auth;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.LoginBean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.HelpDialog;
import com.calmeto.smartclient.energymate.custom.PolicyDialog;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.callback.ServerNoDataCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.PolicyDetailActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.ui.scan.DefinedActivity;
import com.calmeto.smartclient.energymate.utils.DrawableUtil;
import com.calmeto.smartclient.energymate.utils.InfoCheckUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.PermissionPageUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.utils.constant.WapConstant;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Inherits mContext, baseDialog and the initLayout/initData hooks from BaseActivity; the Butter
 * Knife fields below are bound to views in the layout that initLayout returns.
 */
public class RegisterActivity2 extends BaseActivity {

    @BindView(R.id.ask)
    public ImageView ask;

    @BindView(R.id.title_finish)
    public ImageView backIv;

    @BindView(R.id.regist_phone)
    public TextView phoneRegist;

    @BindView(R.id.register_phone_view)
    public View phoneRegistView;

    @BindView(R.id.regist_email)
    public TextView emailRegister;

    @BindView(R.id.regist_email_view)
    public View emailRegistView;

    @BindView(R.id.reg_username_again_et)
    public EditText edPasswordAgain;

    @BindView(R.id.reg_verification_et)
    public EditText edverification;

    @BindView(R.id.reg_password_et)
    public EditText edPassword;

    @BindView(R.id.pn_et)
    public EditText edPn;

    @BindView(R.id.username_et)
    public EditText eduserName;


    @BindView(R.id.phone_et)
    public EditText phoneEt;

    @BindView(R.id.phone_number_view)
    public TextView phoneText;

    @BindView(R.id.regist_btn)
    public TextView registerBtn;

    @BindView(R.id.regist_get_code)
    public TextView getVerificationCode;

    @BindView(R.id.title_text)
    public TextView registertTitle;

    @BindView(R.id.look_pwd)
    CheckBox lookPwd;

    @BindView(R.id.policy_re)
    CheckBox policyRe;

    /**
     * Created once in initData and used only to ask for the camera permission before scanning a
     * PN.
     */
    RxPermissions rxPermissions;
    /**
     * findType is either FIND_TYPE_PHONE or FIND_TYPE_EMAIL and decides input type, validation,
     * which register URL is built and which code-request parameters are sent.
     */
    private static final int FIND_TYPE_PHONE = 0;
    private static final int FIND_TYPE_EMAIL = 2;
    private int findType = FIND_TYPE_PHONE;
    /**
     * The policy dialog is built lazily from policyText; policyReqCount limits how many times a
     * failed policy download is retried.
     */
    private PolicyDialog policyDialog;
    private String policyText;
    private int policyReqCount;

    /**
     * Filled by checkInformation or by the register branch after format checks, and read by
     * sendSmsCode, so the code request always uses the last validated value.
     */
    private String phone;
    private String email;

    @BindView(R.id.llphone)
    LinearLayout llphone;

    /**
     * Request code tying the scanner activity's result back to the PN field in onActivityResult.
     */
    private static int REQUEST_CODE_SCAN = 100;

    /**
     * Intent extra keys under which the new account name and password are handed to
     * SuccessRegister.
     */
    static String accountNumber = "com.example.myapplication.account";
    static String pwdNumber = "com.example.myapplication.pwd";

    /**
     * Server error numbers read from Rsp.err in the two onServerRspException switches; some names
     * share a value (525, 26, 18), so either name reaches the same case.
     */
    public static final int VERIFICATION_CODE_NOT_FOUND = 384;
    public static final int USER_IS_EXIST = 519;
    public static final int CODE_MISTAKE = 512;
    public static final int COLLECTOR_HAD_REGISTERED = 520;//采集器已注册
    protected static final int ERR_SMSCODE_TO_SENDED = 525;
    protected static final int SMS_CODE_ERR_SENDED = 525;
    protected static final int ERR_EMAIL_BINDED = 26;
    public static final int EMAIL_BINDED = 26;
    protected static final int MISSING_PARAMENTER = 7;
    protected static final int SMS_CODE_ERR_ACCOUNT_PHONE_OR_EMAIL_NOT_MATCH = 515; //短信账号及邮箱不一致
    protected static final int SMS_COD_BIND =18;
    public static final int PHONE_BINDED = 18;
    protected static final int SMS_CODE_FAILURE =1; //验证码错误
    public static final int SYSTEM_EXCEPTION = 3;
    protected static final int INVALID_PN = 259;
    public static final int BIND_PHONE_CODE_TIME_OUT= 513;

    Dialog permissionDialog = null;

    @Override
    protected int initLayout() {
        return R.layout.activity_register2;
    }

    @Override
    protected void initData() {
        // Paints the status bar black on newer platforms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
        // From API 23 the layout extends under a light-styled status bar, and both system bars are
        // set to black.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getColor(R.color.black));
            getWindow().setNavigationBarColor(getColor(R.color.black));
        }

        rxPermissions = new RxPermissions(this);
        registertTitle.setText(R.string.register);

        // The input type set here is overwritten by switchFindLayout or showFindByEmailLayout a
        // few lines below.
        if (findType == FIND_TYPE_EMAIL) {
            phoneEt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        //空的时候显示成自带的样式
        edPassword.setTypeface(Typeface.DEFAULT);
        edPasswordAgain.setTypeface(Typeface.DEFAULT);

        // One shared watcher on these four fields keeps the register button's enabled state in
        // step with whether all four hold text.
        phoneEt.addTextChangedListener(tw);
        edverification.addTextChangedListener(tw);
        edPassword.addTextChangedListener(tw);
        edPasswordAgain.addTextChangedListener(tw);

        // Chinese-language devices get the phone/email tabs and start in phone mode, since
        // findType still holds its default; all others hide the tabs and are forced into email
        // mode.
        if (Utils.checkLanguageZh()){
            llphone.setVisibility(View.VISIBLE);
            switchFindLayout();
        } else {
            llphone.setVisibility(View.GONE);
            showFindByEmailLayout();
        }

        // Enables the get-code button only for plausible input: in phone mode exactly 11
        // characters (for example a 10-character entry leaves it disabled), in email mode any
        // non-empty text.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (findType == FIND_TYPE_PHONE) {//手机号
                    if (!TextUtils.isEmpty(phoneEt.getText()) && phoneEt.length() == 11) {
                        getVerificationCode.setEnabled(true);
                        getVerificationCode.setBackgroundResource(R.drawable.selector_bg_btn_login);
                    } else {
                        getVerificationCode.setEnabled(false);
                        getVerificationCode.setBackgroundResource(R.drawable.selector_bg_btn_login_no);
                    }
                } else { //邮箱
                    if (!TextUtils.isEmpty(phoneEt.getText())) {
                        getVerificationCode.setEnabled(true);
                        getVerificationCode.setBackgroundResource(R.drawable.selector_bg_btn_login);
                    } else {
                        getVerificationCode.setEnabled(false);
                        getVerificationCode.setBackgroundResource(R.drawable.selector_bg_btn_login_no);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A tap on the PN field's right drawable starts the scanner; the left drawable does
        // nothing.
        new DrawableUtil(edPn, new DrawableUtil.OnDrawableListener() {
            @Override
            public void onLeft(View v, Drawable left) {

            }

            @Override
            public void onRight(View v, Drawable right) {
                //动态判断相机权限
                if (PermissionPageUtils.lacksPermission(mContext,Manifest.permission.CAMERA)){
                    new CommonDialog(mContext,R.style.CommonDialog, getStringRes(R.string.app_request_camera), (dialog, confirm) -> {
                        Utils.dismissDialog(dialog);
                        if(confirm){
                            // On grant the scan starts at once; on refusal a second dialog offers
                            // the app's permission settings page, or shows a toast if declined.
                            rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                                if (granted) {
                                    startScan();
                                } else {
                                    new CommonDialog(mContext, R.style.CommonDialog,
                                            getStringRes(R.string.permission_camera_no_access), (dialog1, confirm1) -> {
                                        if (confirm1) {
                                            new PermissionPageUtils(mContext).jumpPermissionPage();
                                        }else {
                                            CustomToast.longToast(mContext,
                                                    R.string.permission_camera_no_access_toast);
                                        }

                                    }).show();
                                }
                            });
                        }
                    }).show();
                }else {
                    startScan();
                }
            }
        });
    }

    /**
     * Clears the PN field, then opens DefinedActivity, passing this activity's class name and
     * login=false; the scanned value comes back through onActivityResult.
     */
    private void startScan() {
        edPn.setText("");
        Intent intent = new Intent(mContext, DefinedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("class", mContext.getClass().getName());
        bundle.putBoolean("login", false);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * Single click handler for every bound button, dispatched on the view id.
     */
    @OnClick({R.id.title_finish, R.id.regist_phone, R.id.regist_email,
            R.id.look_pwd, R.id.ask, R.id.ey_bond,R.id.policy_re, R.id.regist_btn, R.id.regist_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.policy_re:
            case R.id.look_pwd:

                // Toggles plain or masked display on both password fields together, driven by the
                // show-password box's checked state.
                if(lookPwd.isChecked()){
                    edPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    //隐藏密码，显示密码
                    edPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.ask:

                showHelpDialog();
                break;

            case R.id.title_finish:
                onBackPressed();
                break;

            // Switching to phone mode clears all inputs through switchFindLayout and stops any
            // countdown, so a resend timer started in the other mode cannot carry over.
            case R.id.regist_phone:

                getVerificationCode.setEnabled(true);
                findType = FIND_TYPE_PHONE;
                switchFindLayout();
                cancelTimer();

                break;

            case R.id.regist_email:

                getVerificationCode.setEnabled(true);
                findType = FIND_TYPE_EMAIL;
                switchFindLayout();
                cancelTimer();
                break;

            case R.id.regist_get_code:

                // Only validates and stores the phone or email here; sendSmsCode is called from
                // inside checkInformation after a passing check.
                checkInformation();
                break;


            case R.id.regist_btn://注册

                // Values are trimmed before every check, so surrounding spaces count toward
                // neither emptiness nor length.
                String userName = eduserName != null ? eduserName.getText().toString().trim() : null;
                String password = edPassword != null ? edPassword.getText().toString().trim() : null;
                String passwordAgain = edPasswordAgain != null ? edPasswordAgain.getText().toString().trim() : null;
                String phoneEmail = phoneEt != null ? phoneEt.getText().toString().trim() : null;
                String plcPn = edPn != null ? edPn.getText().toString().trim() : null;
                String verification = edverification != null ? edverification.getText().toString().trim() : null;


                // Captured once so the URL choice below matches the mode in force at the moment of
                // the tap.
                boolean useMobile = (findType == FIND_TYPE_PHONE);


             // Checks run in this order and stop at the first failure: user name 2 to 32
             // characters, matching passwords, code present and at most 6 characters, password 6
             // to 32 characters, then phone or email format, PN present and well formed, and
             // policy accepted.
             if (TextUtils.isEmpty(userName) || userName.length() < 2
                        || userName.length() > 32){

                   CustomToast.longToast(this,getString(R.string.reg_name_tip));

             }else if (!password.equals(passwordAgain)) {

                    CustomToast.longToast(this, getString(R.string.reg_pwd_inconstent_tip));

                }else if(TextUtils.isEmpty(verification) || verification.length() > 6){

                 CustomToast.longToast(this,getString(R.string.code_no));

                }else if(TextUtils.isEmpty(password) || password.length() < 6
                        || password.length() > 32){

                    CustomToast.longToast(this,getString(R.string.reg_pwd_length_tip));
                }else {
                 // A bad phone or email returns from the whole click handler; a good one is stored
                 // in the phone or email field.
                 if (findType == FIND_TYPE_PHONE) {
                     if (TextUtils.isEmpty(phoneEmail) || !InfoCheckUtils.checkPhoneFormat(phoneEmail)) {
                         CustomToast.longToast(this, getString(R.string.reg_phone_length_tip));
                         return;
                     } else {
                         phone = phoneEt.getText().toString().trim();
                     }
                 } else {
                     if (!Utils.checkEmailFormat(phoneEmail)) {
                         CustomToast.longToast(this, getString(R.string.reg_email_format_tip));
                         return;
                     } else
                         email = phoneEt.getText().toString().trim();
                 }

                 // PN must be non-empty and pass Utils.checkPnFormat, and the policy box must be
                 // ticked, before any request is sent.
                 if (TextUtils.isEmpty(plcPn)){
                     CustomToast.longToast(this,getString(R.string.reg_datalogger_pn_tip));
                 }else if (!Utils.checkPnFormat(plcPn)){
                     CustomToast.longToast(this, R.string.regpage_collector_pn_tip);
                 }else if(!policyRe.isChecked()){
                     CustomToast.longToast(this, R.string.register_policy_agree_tips);
                 }else {

                     // The full request URL, including the user's entries and the code, is built
                     // by VertifyUtils, with one builder per mode.
                     String url;
                     if (useMobile) {
                          url = VertifyUtils.registerAccount(userName,password,phoneEt.getText().toString().trim(),plcPn,verification);
                     }else {
                          url = VertifyUtils.registerEmailAccount(userName,password,phoneEt.getText().toString().trim(),plcPn,verification);
                     }

                     String regAccount= userName;
                     String regPwd=password;

                     // The request is tagged with this activity, so it can be looked up by that
                     // tag through OkHttpUtils.
                     OkHttpUtils.get().url(url).tag(this).build()
                             .execute(new ServerJsonGenericsCallback<LoginBean>() {
                                 // Shows the progress dialog and disables the register button so a
                                 // second tap cannot send a duplicate registration.
                                 @Override
                                 public void onBefore(Request request, int id) {
                                     super.onBefore(request, id);
                                     Utils.showDialog(baseDialog);
                                     if (registerBtn != null) {
                                         registerBtn.setEnabled(false);
                                     }
                                 }

                                 // A transport failure is only logged; no toast is shown for it.
                                 @Override
                                 public void onError(Call call, Exception e, int id) {
                                     e.printStackTrace();
                                 }

                                 // On success the entered user name and password are passed to
                                 // SuccessRegister; this screen does not finish itself.
                                 @Override
                                 public void onServerRspSuccess(LoginBean result, int id) {
                                     CustomToast.longToast(mContext, R.string.reg_success);

                                     Intent intent = new Intent(mContext,SuccessRegister.class);
                                     intent.putExtra(accountNumber,regAccount);
                                     intent.putExtra(pwdNumber,regPwd);
                                     startActivity(intent);
                                 }

                                 // Restores the register button and hides the progress dialog; the
                                 // null check covers a view that is no longer bound.
                                 @Override
                                 public void onAfter(int id) {
                                     super.onAfter(id);
                                     if (registerBtn != null) {
                                         registerBtn.setEnabled(true);
                                     }
                                     Utils.dismissDialog(baseDialog);
                                 }

                                 // Maps known server error numbers to specific messages; 384 and
                                 // 513 both show the timeout text, and unknown numbers fall back
                                 // to Utils.getErrMsg.
                                 @Override
                                 public void onServerRspException(Rsp rsp, int id) {

                                     String errMsg = "";
                                     switch (rsp.err) {
                                         case PHONE_BINDED:
                                             errMsg = mContext.getString(R.string.find_account_phone_is_bind);
                                             break;
                                         case ERR_EMAIL_BINDED:
                                             errMsg = mContext.getString(R.string.find_account_email_is_bind);
                                             break;
                                         case INVALID_PN:
                                             errMsg = mContext.getString(R.string.invalid_PN);
                                             break;
                                         case VERIFICATION_CODE_NOT_FOUND:
                                             errMsg = mContext.getString(R.string.verification_time_out);
                                             break;
                                         case ERR_SMSCODE_TO_SENDED:
                                             errMsg = mContext.getString(R.string.code_sended);
                                             break;

                                         case CODE_MISTAKE:
                                             errMsg = mContext.getString(R.string.code_mistake);
                                             break;
                                         case BIND_PHONE_CODE_TIME_OUT:
                                             errMsg = mContext.getString(R.string.verification_time_out);
                                             break;
                                         case USER_IS_EXIST:
                                             errMsg = mContext.getString(R.string.user_exist);
                                             break;
                                         case COLLECTOR_HAD_REGISTERED:
                                             errMsg = mContext.getString(R.string.collector_has_been_registered);
                                             break;
                                         default:
                                             errMsg = Utils.getErrMsg(mContext, rsp);
                                             break;
                                     }


                                     CustomToast.longToast(mContext, errMsg);
                                 }
                             });
                 }}
                break;

            // Opens the policy detail page with extras naming this screen and setting the
            // eb_policy_extra flag.
            case R.id.ey_bond:

                Intent intent = new Intent(this, PolicyDetailActivity.class);
                intent.putExtra("activity", "RegisterActivity");
                intent.putExtra("eb_policy_extra",true);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private void showHelpDialog() {
        HelpDialog helpDialog = new HelpDialog(mContext, R.style.DialogTheme);
        helpDialog.show();
    }

    /**
     * Resets the form for the current mode: phone mode clears every field, sets the phone
     * keyboard, hint and label and highlights the phone tab; email mode is handed to
     * showFindByEmailLayout.
     */
    private void switchFindLayout() {
        if (findType == FIND_TYPE_PHONE) {

            phoneEt.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneEt.setText("");
            edverification.setText("");
            edPassword.setText("");
            edPasswordAgain.setText("");
            edPn.setText("");
            eduserName.setText("");

            phoneEt.setHint(R.string.user_phone);
            phoneText.setText(R.string.phone);
            getVerificationCode.setText(R.string.search_pwd_get_verification_code);
            phoneRegist.setTextColor(getResources().getColor(R.color.color_sun_dominant));
            emailRegister.setTextColor(getResources().getColor(R.color.login_text));
            emailRegistView.setVisibility(View.INVISIBLE);
            phoneRegistView.setVisibility(View.VISIBLE);

        } else {
            showFindByEmailLayout();
        }
    }

    /**
     * Sets findType itself, so initData can call it directly to force email mode without going
     * through switchFindLayout.
     */
    private void showFindByEmailLayout() {
        findType = FIND_TYPE_EMAIL;

        phoneEt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        phoneEt.setText("");
        edverification.setText("");
        edPassword.setText("");
        edPasswordAgain.setText("");
        edPn.setText("");
        eduserName.setText("");

        phoneEt.setHint(R.string.need_email);
        phoneText.setText(R.string.email_re);
        getVerificationCode.setText(R.string.search_pwd_get_verification_code);
        phoneRegist.setTextColor(getResources().getColor(R.color.login_text));
        emailRegister.setTextColor(getResources().getColor(R.color.color_sun_dominant));
        emailRegistView.setVisibility(View.VISIBLE);
        phoneRegistView.setVisibility(View.GONE);
    }

    /**
     * Reads phoneEt into phone or email by mode and checks its format; on failure it toasts and
     * returns, so no code is requested.
     */
    private void checkInformation() {
        if (findType == FIND_TYPE_PHONE) {
            phone = phoneEt.getText().toString().trim();
            if (!InfoCheckUtils.checkPhoneFormat(phone)) {
                CustomToast.longToast(mContext, R.string.phone_number_format_error_tips);
                return;
            }
        } else {
            email = phoneEt.getText().toString().trim();
            boolean formatCheck = Utils.checkEmailFormat(email);
            if (!formatCheck) {
                CustomToast.longToast(mContext, R.string.regpage_email_format_tip);
                return;
            }
        }
        sendSmsCode();
    }

    /**
     * Countdown of 60,000 ms with a tick every 1,000 ms; the timer object is created by startTimer
     * and set back to null by cancelTimer.
     */
    private MyCountDownTimer timer;
    private final long TIME = 60 * 1000;
    private final long INTERVAL = 1000;




    /**
     * 发送验证码
     */
    public void sendSmsCode() {

        // The current time in milliseconds, as a string, serves as the salt and is also sent in
        // the URL.
        String salt = System.currentTimeMillis() + "";

        // Base query string; the mode then appends either the raw phone with channel=0 or the
        // URL-encoded email with channel=1.
        String parameter = Misc.printf2Str("&action=sendSmsCodeMobile&msgType=0");

        final boolean isSendPhoneCode = (findType == FIND_TYPE_PHONE);

        if (isSendPhoneCode) {
            parameter = Misc.printf2Str("%s&mobile=%s&channel=0", parameter,
                    phone);
        } else {
            parameter = Misc.printf2Str("%s&email=%s&channel=1", parameter,
                    Utils.getValueUrlEncode(this.email));
        }

        // The signed text is the salt followed directly by the parameter string, for example salt
        // S and "&action=sendSmsCodeMobile&msgType=0&mobile=P&channel=0" give
        // "S&action=...&channel=0".
        String targetSign = salt + parameter;

        // SHA-1 over those bytes, written as lowercase text, becomes the sign value.
        String sign = Misc.sha1StrLowerCase(targetSign.getBytes());

        // Query order is sign, salt, then the same parameter string that was signed, appended
        // after the base prefix.
        String actionUrl = Misc.printf2Str(WapConstant.URL_SHINEMONITOR_PREFIX + "?sign=%s&salt=%s%s",
                sign, salt, parameter);

        // The assembled URL is passed through Utils.getBaseAction before it is logged and sent.
        actionUrl = Utils.getBaseAction(mContext, actionUrl);

        L.d(actionUrl);

        OkHttpUtils.get().url(actionUrl).tag(this).build()
                .execute(new ServerNoDataCallback() {
                    // The toast wording depends on whether a phone or an email code was sent, and
                    // the resend countdown starts only on success.
                    @Override
                    public void onServerRspSuccess() {
                        CustomToast.longToast(mContext,
                                isSendPhoneCode ? R.string.search_pwd_code_send_succ : R.string.find_email_code_sended_next_tips);

                        startTimer();
                    }

                    @Override
                    public void onServerRspException(Rsp rsp) {
                        int err = rsp.err;
                        String errMsg = "";
                        switch (err) {
                            case SMS_CODE_FAILURE:
                                errMsg = mContext.getString(R.string.find_email_code_send_failed);
                                break;

                            case SMS_CODE_ERR_ACCOUNT_PHONE_OR_EMAIL_NOT_MATCH:
                                errMsg = mContext.getString((isSendPhoneCode ? R.string.phone_numbers_not_match : R.string.mailbox_mismatch));
                                break;

                            case PHONE_BINDED:
                                errMsg = mContext.getString(R.string.find_account_phone_is_bind);
                                break;

                            case EMAIL_BINDED:
                                errMsg = mContext.getString(R.string.find_account_email_is_bind);
                                break;

                            case SMS_CODE_ERR_SENDED:
                                errMsg = mContext.getString(R.string.code_sended);
                                break;

                            default:
                                errMsg = Utils.getErrMsg(mContext, rsp);
                                break;
                        }

                        CustomToast.longToast(mContext, errMsg);
                    }

                    // Shows the progress dialog and disables the get-code button while the request
                    // is in flight.
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        Utils.showDialog(baseDialog);
                        getVerificationCode.setEnabled(false);
                    }

                    // Hides the dialog and re-enables the button; once the countdown is running,
                    // each onTick disables it again.
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                        if (getVerificationCode != null) {
                            getVerificationCode.setEnabled(true);
                        }

                    }
                });
    }

    /**
     * 开始计时器，并回调他的方法onTick设置倒计时时间。并激活计时器
     */
    private void startTimer() {
        // Reuses an existing timer and restarts it from the full 60 seconds; a new one is built
        // only after cancelTimer has cleared it.
        if (this.timer == null) {
            timer = new MyCountDownTimer(TIME, INTERVAL);
        }
        timer.start();
    }

    /**
     * 取消倒计时
     */
    private void cancelTimer() {
        // Setting the field to null after cancel makes the next startTimer build a fresh timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Stops the countdown before teardown, so no tick touches the button after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }

    private boolean isMsgSendSuccess = false;
    /**
     * Drives the resend countdown shown on the get-code button; it reads and writes the activity's
     * views directly.
     */
    private class MyCountDownTimer extends CountDownTimer {


        /**
         * 构造方法 millisInFuture 表示以毫秒为单位 倒计时的总数
         * <p>
         * 例如 millisInFuture=1000 表示1秒
         * <p>
         * countDownInterval 表示 间隔 毫秒
         * <p>
         * 例如 countDownInterval=1000 表示每1秒
         */

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        /**
         * 固定间隔被调用,就是每隔countDownInterval会回调一次方法onTick
         */
        @Override
        public void onTick(long millisUntilFinished) {

            // Whole seconds by truncating division, for example 42,500 ms left shows 42.
            long sec = millisUntilFinished / 1000;

            // While ticking the button shows the remaining seconds, uses the disabled background
            // and stays disabled.
            getVerificationCode.setText("" + getString(R.string.bind_countdown_leave) + "" + sec + " s)");
            getVerificationCode.setBackgroundResource(R.drawable.selector_bg_btn_login_no);
            getVerificationCode.setEnabled(false);
        }


        @Override
        public void onFinish() {
            // Restores the button as a "get again" action and clears the timer field through
            // cancelTimer.
            getVerificationCode.setText(R.string.get_again);
            getVerificationCode.setEnabled(true);
            getVerificationCode.setBackgroundResource(R.drawable.selector_bg_btn_login);
            cancelTimer();
        }
    }

    /**
     * Accepts only a successful result for the scan request; the scanned text is trimmed when
     * non-empty, put into the PN field, and the cursor is moved to its end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SCAN) {
            String codeChar = data.getStringExtra("scanResult");
            if (!TextUtils.isEmpty(codeChar)) {
                codeChar = codeChar.trim();
            }
            L.d("saoma","code>>>>>>>"+codeChar);
            edPn.setText(codeChar);
            edPn.setSelection(edPn.getText().length());
        }
    }

    /**
     * Downloads the policy HTML and shows it in a dialog; each failure retries while
     * policyReqCount is below 3, so starting at 0 there are at most three retries and four
     * attempts.
     */
    private void queryPolicyText() {
        String policyUrl = VertifyUtils.getPolicyUrl(mContext, true, "html");
        L.d(policyUrl);
        Utils.showDialog(baseDialog);
        OkHttpUtils.get().url(policyUrl).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (policyReqCount < 3) {
                    queryPolicyText();
                    policyReqCount++;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body is ignored, so neither policyText nor the dialog changes.
                if (!TextUtils.isEmpty(response)) {
                    policyText = response;
                    showPrivacyPolicyTips();
                }
            }

            @Override
            public void onAfter(int id) {
                // Dismisses the progress dialog shown at the start of each attempt.
                super.onAfter(id);
                Utils.dismissDialog(baseDialog);
            }
        });
    }

    /**
     * Builds the dialog once from policyText, logging and swallowing a construction exception, and
     * shows it only when it exists, is not already showing and the activity is not finishing.
     */
    private void showPrivacyPolicyTips() {
        if (TextUtils.isEmpty(policyText)) {
            return;
        }
        if (policyDialog == null) {
            try {
                policyDialog = new PolicyDialog(this, policyText, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (policyDialog != null && !policyDialog.isShowing() && !isFinishing()) {
            policyDialog.show();
        }

    }

    /**
     * 输入框都不为空时才启用注册按钮
     */
    TextWatcher tw = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Only these four fields gate the button; user name and PN are checked when the button
            // is tapped.
            if (TextUtils.isEmpty(phoneEt.getText())
                    || TextUtils.isEmpty(edverification.getText()) || TextUtils.isEmpty(edPassword.getText())
                    || TextUtils.isEmpty(edPasswordAgain.getText())) {
                registerBtn.setEnabled(false);
                registerBtn.setBackgroundResource(R.drawable.selector_bg_btn_login_no);
            } else {
                registerBtn.setEnabled(true);
                registerBtn.setBackgroundResource(R.drawable.selector_bg_btn_login);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
