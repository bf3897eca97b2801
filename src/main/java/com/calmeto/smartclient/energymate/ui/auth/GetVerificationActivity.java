/*
 * Second step of a phone login: it shows the masked number passed in the intent, runs a
 * five-minute resend countdown and collects a code from the PhoneCode input. Confirming sends an
 * authMobile request. On success it saves the token, role and secret, then calls
 * logoutVerifiction, whose outcome and the role decide the next screen. The reacquire link sends
 * the SMS again through a salted, signed request and restarts the countdown. startCountDown and
 * onDestroy share countDownTimer. All three requests are tagged with this activity and show
 * baseDialog while they run.
 */
package com.calmeto.smartclient.energymate.ui.auth;

import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.LoginBean;
import com.calmeto.smartclient.energymate.bean.LoginDataBean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.callback.ServerNoDataCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.MainActivityV3;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.ui.logout.ApplicationResultActivity;
import com.calmeto.smartclient.energymate.utils.DateUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.utils.constant.WapConstant;
import com.calmeto.smartclient.energymate.vender.VenderMainActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 获取验证码
 */
public class GetVerificationActivity extends BaseActivity {

    /**
     * This is the only value findType ever holds in this class, so checkInformation appends the
     * mobile and channel parameters whenever it runs.
     */
    private static final int FIND_TYPE_PHONE = 1;

    protected static final int CHANNEL_PHONE = 2;

    protected static final int SMS_CODE_FAILURE = 1;
    /**
     * Error code that checkInformation's failure handler maps to the
     * find_phone_code_sended_next_tips message.
     */
    protected static final int SMS_CODE_ERR_SENDED = 525;
    @BindView(R.id.ed_code)
    public PhoneCode editCode;
    @BindView(R.id.ed_phone)
    public EditText editPhone;
    @BindView(R.id.code_sure)
    public TextView tvSureCode;
    //获取验证码
    @BindView(R.id.get_code_again)
    public TextView tvVerificationCode;
    @BindView(R.id.view20)
    public TextView View20;
    @BindView(R.id.after)
    public TextView After;
    @BindView(R.id.reacquire)
    public TextView Reacquire;
    @BindView(R.id.phone_number)
    public TextView myphoneNumber;
    private int findType = FIND_TYPE_PHONE;
    /**
     * Read only by getSmsCode. While it is false, a reacquire tap sends a new code. While it is
     * true, the tap just disables Reacquire.
     */
    private boolean isMsgSendSuccess = false;

    /**
     * The full, unmasked number. It is used for the masked label, the resend request and the
     * authMobile request.
     */
    String phone;

    @Override
    protected int initLayout() {
        return R.layout.activity_get_verification;
    }

    @Override
    protected void initData() {

        // From API 21 the status bar is black. From API 23 the layout also extends under the
        // status bar, uses dark status icons, and colours the navigation bar black.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getColor(R.color.black));
            getWindow().setNavigationBarColor(getColor(R.color.black));
        }
        // Masks the number by keeping its first three characters and everything from index 7 on,
        // so "12345678901" becomes "123****8901". The number needs at least seven characters.
        phone = getIntent().getStringExtra(PhoneActivity.phoneNumber);
        String substring = phone.substring(0, 3);
        String substring1 = phone.substring(7, phone.length());
        String phoneNum = substring + "****" + substring1;
        myphoneNumber.setText(String.format(mContext.getResources().getString(R.string.send_verification_code)) + phoneNum);
        //开启倒计时
        startCountDown();
        // The confirm button is enabled only after PhoneCode reports a complete code through
        // onSucess. Any further input disables it again and switches it to the inactive
        // background.
        editCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSucess(String code) {
                tvSureCode.setEnabled(true);
                tvSureCode.setBackgroundResource(R.drawable.selector_bg_btn_login);
            }

            @Override
            public void onInput() {
                tvSureCode.setEnabled(false);
                tvSureCode.setBackgroundResource(R.drawable.selector_bg_btn_login_no);
            }
        });
    }

    /**
     * Holds at most one running timer, shared by startCountDown and onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        // Cancels the timer so that onTick and onFinish stop updating views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    //开始短信倒计时
    private void startCountDown() {
        // Cancels the previous timer before a new one replaces it, so two timers never write to
        // the same labels.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 300000 ms is five minutes. The label shows whole seconds, so 125400 ms left is displayed
        // as "125s ".
        countDownTimer = new CountDownTimer(300000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvVerificationCode.setText((millisUntilFinished / 1000) + "s ");
                //单行
                if (Utils.checkLanguageZh()){
                    View20.setVisibility(View.VISIBLE);
                } //换行
                else {
                    View20.setVisibility(View.VISIBLE);
                    After.setVisibility(View.VISIBLE);
                }
                Reacquire.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // When time runs out, the count label gets the not-received text, the helper
                // labels are hidden and Reacquire appears.
                tvVerificationCode.setText(R.string.not_receive_verification_code);
                View20.setVisibility(View.GONE);
                Reacquire.setVisibility(View.VISIBLE);
                After.setVisibility(View.GONE);
            }

        }.start();
    }

    @OnClick({R.id.title_finish, R.id.code_sure,R.id.reacquire})
    public void onViewClick(View view) {
        // Handles the three ids bound in the ViewBinding. Any other id does nothing.
        switch (view.getId()) {
            case R.id.title_finish:
                onBackPressed();
                break;
            case R.id.code_sure:
                // The code is trimmed before the empty check, so an input of only spaces gets the
                // empty-code toast and sends no request.
                String phoneCode = editCode.getPhoneCode().trim();
                if (TextUtils.isEmpty(phoneCode)) {
                    CustomToast.longToast(mContext, R.string.verification_code_enpty_tips);
                } else {
                    checkverificationCode(phoneCode, phone);
                }
                break;
            case R.id.reacquire:
                getSmsCode();
                break;
        }
    }

    /**
     * Reacquire is enabled and a new SMS requested only while isMsgSendSuccess is false.
     */
    public void getSmsCode() {
        if (!isMsgSendSuccess){
            Reacquire.setEnabled(true);
            checkInformation();
        }else{
            Reacquire.setEnabled(false);
        }
    }

    /**
     * 短信验证码
     */
    private void checkInformation() {
        // The current time in milliseconds, as a decimal string, is the salt. It goes into the URL
        // and is also prefixed to the query before signing.
        long time = System.currentTimeMillis();
        String salt = time + "";
        String tmp = Misc.printf2Str("&action=sendSmsCodeMobile" + "&msgType=0");
        if (findType == FIND_TYPE_PHONE) {
            // After this step the query reads
            // "&action=sendSmsCodeMobile&msgType=0&mobile=<phone>&channel=2". The final URL is the
            // prefix plus "?sign=<sign>&salt=<salt>" followed by that query.
            tmp = Misc.printf2Str("%s&mobile=%s&channel=%s", tmp, phone, 2);
        }

        // The sign is computed over the salt bytes followed by the query, so changing either one
        // changes the sign.
        String sign = Misc.sha1StrLowerCase((salt + tmp).getBytes());
        String url = Misc.printf2Str(WapConstant.URL_SHINEMONITOR_PREFIX + "?sign=%s&salt=%s%s", sign, salt, tmp);
        url = Utils.getBaseAction(mContext, url);
        L.d(url);
        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new ServerNoDataCallback() {

                    @Override
                    public void onServerRspSuccess() {
                        // Shows a toast and restarts the five-minute timer, which hides Reacquire
                        // again.
                        CustomToast.longToast(mContext, R.string.search_pwd_code_send_succ);
                        // Each successful resend starts a new timer in place of the earlier one.
                        startCountDown();
                    }

                    @Override
                    public void onServerRspException(Rsp rsp) {
                        String errMsg;
                        // Error 1 gets the generic send-failed text and 525 gets the already-sent
                        // text. Any other code is turned into a message by Utils.getErrMsg.
                        if (rsp.err == 1) {
                            errMsg = mContext.getString(R.string.find_email_code_send_failed);
                        } else if (rsp.err == SMS_CODE_ERR_SENDED) {
                            errMsg = mContext.getString(R.string.find_phone_code_sended_next_tips);
                        } else {
                            errMsg = Utils.getErrMsg(mContext, rsp);
                        }

                        CustomToast.longToast(mContext, errMsg);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog shown here is dismissed in onAfter.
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
     * 客户退出成功
     * 审核退出成功
     */
    public void logoutVerifiction(String role) {
        // Unlike the resend request, this URL is built by VertifyUtils.getHttpUrl from the query
        // alone.
        String query = Misc.printf2Str("&action=logoutVerifiction");
        String url = VertifyUtils.getHttpUrl(mContext, query);

        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new ServerJsonGenericsCallback<String>() {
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
                        // The success path opens ApplicationResultActivity and leaves this
                        // activity open. Only the exception path below calls finish().
                        Utils.startActivity(mContext, ApplicationResultActivity.class);
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        // Both vendor role constants lead to VenderMainActivity. Any other role,
                        // including an unknown one, leads to MainActivityV3.
                        if (!VertifyUtils.ROLE_USER_VENDOR.equals(role) && !VertifyUtils.ROLE_USER_VENDOR_1.equals(role)) {
                            Utils.startActivity(mContext, MainActivityV3.class);
                        } else {
                            Utils.startActivity(mContext, VenderMainActivity.class);
                        }
                        finish();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error only prints the stack trace. No screen change and no
                        // toast follow.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * phoneCode and phone are captured by the callback below and later saved together with the
     * account.
     */
    private void checkverificationCode(String phoneCode, String phone) {
        // The query carries the phone, code, a company-key value and the current time zone from
        // DateUtils, with msgType=0 as in the resend request.
        String tmp = Misc.printf2Str("&action=authMobile&mobile=%s&code=%s" +
                "&company-key=%s&timezone=%s&msgType=0", phone, phoneCode, "YOUR_COMPANY_KEY", DateUtils.getCurrentTimeZone());
        String url = VertifyUtils.getHttpUrl(mContext, tmp);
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
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // Transport failures get a network toast. Server-level errors arrive
                        // through onResponse instead.
                        CustomToast.longToast(mContext, R.string.network_anomaly);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty response, or a body Gson cannot parse into LoginBean, ends the
                        // flow with no message.
                        if (!TextUtils.isEmpty(response)) {
                            LoginBean loginBean = null;
                            try {
                                loginBean = new Gson().fromJson(response, LoginBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (loginBean != null) {
                                if (loginBean.err == 0) {
                                    try {
                                        // dat is turned into a string and parsed again, so its
                                        // toString must produce JSON that fits LoginDataBean. A
                                        // parse failure is caught and only printed.
                                        LoginDataBean login = new Gson().fromJson(loginBean.dat.toString(), LoginDataBean.class);
                                        if (login != null) {
                                            String token = login.token;
                                            String role = String.valueOf(login.role);
                                            String secretKey = String.valueOf(login.secret);

                                            // The ems_account_user preference is reset to 0 before
                                            // the account is saved.
                                            SharedPreferencesUtils.setsum(mContext, "ems_account_user", 0);
                                            VertifyUtils.saveAccount(mContext, false, phoneCode, phone, token, secretKey, role);
                                            // The role saved above is also passed on, so
                                            // logoutVerifiction can choose the next screen if its
                                            // request fails.
                                            logoutVerifiction(role);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Codes 16 and 15 share the login-failed message, and 513 and
                                    // 384 share the timeout message. Unlisted codes show nothing.
                                    switch (loginBean.err) {
                                        //登入失败
                                        case 16:
                                            CustomToast.longToast(mContext, R.string.login_failed);
                                            break;
                                        //手机号码不存在
                                        case 261:
                                            CustomToast.longToast(mContext, R.string.user_not_found);
                                            break;
                                        //验证码超时失效
                                        case 513:
                                            CustomToast.longToast(mContext, R.string.verification_time_out);
                                            break;
                                        //验证码错误
                                        case 512:
                                            CustomToast.longToast(mContext, R.string.mistake_verification_code);
                                            break;
                                        //登录token失效
                                        case 384:
                                            CustomToast.longToast(mContext, R.string.verification_time_out);
                                            break;
                                        //账号被冻结
                                        case 25:
                                            CustomToast.longToast(mContext, R.string.account_is_frozen);
                                            break;
                                        //未注册
                                        case 514:
                                            CustomToast.longToast(mContext, R.string.phone_not_register);
                                            break;
                                        case 15:
                                            CustomToast.longToast(mContext, R.string.login_failed);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }

                });
    }
}
