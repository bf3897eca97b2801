package com.calmeto.smartclient.energymate.ui.auth;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerNoDataCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.PhoneResetPwdActivity;
import com.calmeto.smartclient.energymate.ui.ResetPasswordActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.WapConstant;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;

/**
 * Forgotten password, step 2 (from PhoneResetPwdActivity): enter the code sent to the phone;
 * confirmSmsCode checks it, then ResetPasswordActivity takes the new password. The code can be
 * asked for again once the countdown has run out.
 */
public class GetPhoneCodeActivity extends BaseActivity {

    /** msgType of the password-reset codes (sendSmsCode, confirmSmsCode). */
    protected static final int FIND_PASSWORD_MSG_TYPE = 2;
    protected static final int CHANNEL_PHONE = 0;
    protected static final int CHANNEL_EMAIL = 1;
    /** Code expired. */
    protected static final int CODE_TIME_OUT = 513;
    protected static final int SMS_CODE_ERR_SENDED = 525;

    public PhoneCode editCode;
    public EditText editPhone;
    public TextView tvVerificationCode;
    public TextView View20;
    public TextView After;
    public TextView nextStip;
    public TextView Reacquire;
    public TextView myphoneNumber;

    /** The phone number (or e-mail address) the code was sent to. */
    protected String address;
    /** The account the server named for that address. */
    protected String userName;
    private CountDownTimer timer;

    @Override
    protected int initLayout() {
        return R.layout.activity_get_verification;
    }

    @Override
    protected void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getColor(R.color.black));
            getWindow().setNavigationBarColor(getColor(R.color.black));
        }
        // EmailResetPwdActivity puts its extras under the same two keys.
        address = getIntent().getStringExtra(PhoneResetPwdActivity.phoneNumber);
        userName = getIntent().getStringExtra(PhoneResetPwdActivity.userName1);
        myphoneNumber.setText(getString(R.string.send_verification_code) + maskedAddress());
        nextStip.setEnabled(false);
        startCountDown();
        editCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSucess(String code) {
                nextStip.setEnabled(true);
                nextStip.setBackgroundResource(R.drawable.selector_bg_btn_login);
            }

            @Override
            public void onInput() {
                nextStip.setEnabled(false);
                nextStip.setBackgroundResource(R.drawable.selector_bg_btn_login_no);
            }
        });
    }

    /** True for a phone number, false in GetEmailCodeActivity. */
    protected boolean isByPhone() {
        return true;
    }

    /** "13812345678" shows as "138****5678". */
    protected String maskedAddress() {
        if (address == null || address.length() < 7) {
            return String.valueOf(address);
        }
        return address.substring(0, 3) + "****" + address.substring(7);
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.title_finish:
                onBackPressed();
                break;
            case R.id.code_sure:
                String code = editCode.getPhoneCode().trim();
                if (TextUtils.isEmpty(code)) {
                    CustomToast.longToast(mContext, R.string.verification_code_enpty_tips);
                } else {
                    confirmSmsCode(code);
                }
                break;
            case R.id.reacquire:
                sendSmsCode();
                break;
            default:
                break;
        }
    }

    private void startCountDown() {
        if (timer != null) {
            timer.cancel();
        }
        Reacquire.setVisibility(View.GONE);
        View20.setVisibility(View.VISIBLE);
        After.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvVerificationCode.setText((millisUntilFinished / 1000) + "s ");
            }

            @Override
            public void onFinish() {
                tvVerificationCode.setText(R.string.not_receive_verification_code);
                View20.setVisibility(View.GONE);
                After.setVisibility(View.GONE);
                Reacquire.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /** Signed like the other pre-login calls: sign = sha1(salt + params), suffix added after. */
    private String signedUrl(String params) {
        String salt = System.currentTimeMillis() + "";
        String sign = Misc.sha1StrLowerCase((salt + params).getBytes());
        String url = Misc.printf2Str(WapConstant.URL_SHINEMONITOR_PREFIX + "?sign=%s&salt=%s%s", sign, salt, params);
        return Utils.getBaseAction(mContext, url);
    }

    private void sendSmsCode() {
        String params = isByPhone()
                ? Misc.printf2Str("&action=sendSmsCode&mobile=%s&channel=%s&msgType=%s", address, CHANNEL_PHONE, FIND_PASSWORD_MSG_TYPE)
                : Misc.printf2Str("&action=sendSmsCode&email=%s&channel=%s&msgType=%s", address, CHANNEL_EMAIL, FIND_PASSWORD_MSG_TYPE);
        String url = signedUrl(params);
        L.e(url);
        OkHttpUtils.get().url(url).tag(this).build().execute(new ServerNoDataCallback() {
            @Override
            public void onServerRspSuccess() {
                CustomToast.longToast(mContext, isByPhone() ? R.string.search_pwd_code_send_succ : R.string.email_search_pwd_code_send_succ);
                startCountDown();
            }

            @Override
            public void onServerRspException(Rsp rsp) {
                CustomToast.longToast(mContext, rsp.err == SMS_CODE_ERR_SENDED
                        ? mContext.getString(R.string.find_phone_code_sended_next_tips) : Utils.getErrMsg(mContext, rsp));
            }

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
        });
    }

    private void confirmSmsCode(String code) {
        // The e-mail address goes in the mobile parameter too, as ForgetPasswordActivity sends it.
        String params = Misc.printf2Str("&action=confirmSmsCode&mobile=%s&usr=%s&smsCode=%s&msgType=%s",
                address, Utils.getValueUrlEncode(userName), code, FIND_PASSWORD_MSG_TYPE);
        OkHttpUtils.get().url(signedUrl(params)).tag(this).build().execute(new ServerNoDataCallback() {
            @Override
            public void onServerRspSuccess() {
                Intent intent = new Intent(mContext, ResetPasswordActivity.class);
                intent.putExtra(ResetPasswordActivity.RESET_PARAM_USER_NAME, userName);
                intent.putExtra(ResetPasswordActivity.RESET_TYPE_PARAM, isByPhone());
                intent.putExtra(ResetPasswordActivity.RESET_PARAM_SMSCODE, code);
                intent.putExtra(isByPhone() ? ResetPasswordActivity.RESET_PARAM_PHONE : ResetPasswordActivity.RESET_PARAM_EMAIL, address);
                startActivity(intent);
                finish();
            }

            @Override
            public void onServerRspException(Rsp rsp) {
                if (rsp.err == CODE_TIME_OUT) {
                    CustomToast.longToast(mContext, R.string.bing_account_verification_code_expired);
                } else {
                    CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
                }
            }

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
        });
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
