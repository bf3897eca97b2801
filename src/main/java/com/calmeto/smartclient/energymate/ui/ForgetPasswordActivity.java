/*
 * Drives the forgot-password screen: the user enters a user name and either a phone number or an
 * email, requests a verification code, then submits that code to the server. initData picks phone
 * or email mode, and the tab clicks in onClickListener switch between them, which changes findType
 * and the input type, hint and labels. Clicking for a code runs getSmsCode, then checkInformation
 * to validate the fields, then sendSmsCode to make a signed GET request. Submitting runs
 * checkSmsCode, whose success opens ResetPasswordActivity with the entered values as extras.
 * findType, the copied field values and isMsgSendSuccess are shared between these steps.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerNoDataCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.InfoCheckUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.WapConstant;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;

public class ForgetPasswordActivity extends BaseActivity {
    /**
     * Sent as msgType in both the send-code and confirm-code requests.
     */
    protected static final int FIND_PASSWORD_MSG_TYPE = 2;
    /**
     * Shown as the label in front of the input box in phone mode.
     */
    private static final String MOBILE_AREA_CODE = "+86";
    /**
     * Values of findType, which decides the labels, the validation and the request parameters
     * used.
     */
    private static final int FIND_TYPE_PHONE = 1;
    private static final int FIND_TYPE_EMAIL = 2;
    /**
     * Server error codes compared against rsp.err in the two request callbacks.
     */
    public static final int BIND_PHONE_CODE_TIME_OUT = 513;//验证码超时，重新获取
    protected static final int SMS_CODE_ERR_UNBIND = 514;//手机号或邮箱未绑定
    protected static final int SMS_CODE_ERR_ACCOUNT_PHONE_OR_EMAIL_NOT_MATCH = 515;//账户与手机或邮箱不匹配
    protected static final int SMS_CODE_ERR_SENDED = 525;
    /**
     * Sent as the channel parameter of the send-code request.
     */
    protected static final int CHANNEL_PHONE = 0;//手机短信
    protected static final int CHANNEL_EMAIL = 1;//邮箱
    @BindView(R.id.title_left_iv)
    ImageView backIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.find_by_phone_tips_tv)
    TextView findTipsTv;
    @BindView(R.id.find_password_enter_value_et)
    EditText etPhoneOrEmail;
    @BindView(R.id.tv_verification_code)
    Button tvVerificationCode;
    @BindView(R.id.find_password_enter_title_tv)
    TextView findTypeTitleTv;
    @BindView(R.id.find_password_code_et)
    EditText etSmsCode;
    @BindView(R.id.find_password_user_name_et)
    EditText etUsername;
    @BindView(R.id.find_by_phone_tv)
    TextView findByPhoneTv;
    @BindView(R.id.find_by_email_tv)
    TextView findByEmailTv;
    @BindView(R.id.view_left)
    View viewLeft;
    @BindView(R.id.view_right)
    View viewRight;
    @BindView(R.id.find_switch_layout)
    ConstraintLayout switchLayout;
    private String userName;
    /**
     * Starts in phone mode, but initData always overwrites it.
     */
    private int findType = FIND_TYPE_PHONE;
    private String phone;
    private String email;
    private String smsCode;
    /**
     * Set only when a phone code is sent and the countdown starts, and cleared when the countdown
     * finishes; getSmsCode uses it to refuse a new send.
     */
    private boolean isMsgSendSuccess = false;
    /**
     * Assigned in initData and used by the request callbacks for toasts and strings.
     */
    private Context context;

    @Override
    protected void initData() {
        // Level 19 is the first Android release with translucent status and navigation bar flags.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        backIv.setVisibility(View.VISIBLE);
        context = this;
        titleTv.setText(R.string.get_pass);
        // When Utils.checkLanguage returns false the screen is email-only and the phone/email tabs
        // are hidden; otherwise it opens in phone mode with both tabs.
        if (!Utils.checkLanguage()) {
            findType = FIND_TYPE_EMAIL;
            etPhoneOrEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            hideFindByPhoneLayout();
        } else {
            findType = FIND_TYPE_PHONE;
            etPhoneOrEmail.setInputType(InputType.TYPE_CLASS_PHONE);
            switchFindLayout();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_froget_password;
    }


    /**
     * Every bound click listener calls this handler, and it dispatches on the id of the clicked
     * view.
     */
    @OnClick({R.id.find_by_phone_tv, R.id.find_by_email_tv, R.id.find_password_sure_btn, R.id.title_left_iv, R.id.tv_verification_code})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.find_by_phone_tv:
                findType = FIND_TYPE_PHONE;
                etPhoneOrEmail.setInputType(InputType.TYPE_CLASS_PHONE);
                switchFindLayout();
                break;
            case R.id.find_by_email_tv:
                findType = FIND_TYPE_EMAIL;
                etPhoneOrEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                switchFindLayout();
                break;
            case R.id.tv_verification_code:
                getSmsCode();
                break;
            case R.id.find_password_sure_btn:
                checkSmsCode();
                break;
            case R.id.title_left_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only the code must be non-empty here, because the user name and phone or email were checked
     * before the code was sent. The phone or email is copied again so that goToResetActivity
     * passes on the current text. A success response opens the reset screen; error 513 shows the
     * code-expired message, and any other error shows the message from Utils.getErrMsg.
     */
    private void checkSmsCode() {
        smsCode = etSmsCode.getText().toString().trim();
        userName = etUsername.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            CustomToast.longToast(context, R.string.search_pwd_id);
            return;
        }
        if (findType == FIND_TYPE_PHONE) {
            phone = etPhoneOrEmail.getText().toString().trim();
        } else {
            email = etPhoneOrEmail.getText().toString().trim();
        }
        // The user name is URL-encoded before it is placed in the query string.
        String params = Misc.printf2Str("&action=confirmSmsCode&mobile=%s&usr=%s&smsCode=%s&msgType=%s",
                etPhoneOrEmail.getText().toString().trim(), Utils.getValueUrlEncode(userName), smsCode, FIND_PASSWORD_MSG_TYPE);
        String url = getFormatUrl(params);
        OkHttpUtils.get().url(url).tag(this)
                .build()
                .execute(new ServerNoDataCallback() {
                    @Override
                    public void onServerRspSuccess() {
                        goToResetActivity();
                    }

                    @Override
                    public void onServerRspException(Rsp rsp) {
                        if (rsp.err == BIND_PHONE_CODE_TIME_OUT) {
                            CustomToast.longToast(context, R.string.bing_account_verification_code_expired);
                        } else {
                            CustomToast.longToast(context, Utils.getErrMsg(context, rsp));
                        }
                    }

                    // The progress dialog is shown when the request starts and dismissed in
                    // onAfter when it ends.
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

    /**
     * Passes the user name, the code and a phone-or-email flag to ResetPasswordActivity, plus only
     * the matching phone or email extra. finish removes this screen, so Back from the reset screen
     * does not return here.
     */
    private void goToResetActivity() {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        boolean isPhoneType = false;
        if (findType == FIND_TYPE_PHONE) {
            isPhoneType = true;
        }
        intent.putExtra("ebResetUserName", userName);
        intent.putExtra("ebResetTypeParam", isPhoneType);
        intent.putExtra("ebResetSmsCode", smsCode);
        if (isPhoneType) {
            intent.putExtra("ebResetPhone", phone);
        } else {
            intent.putExtra("ebResetEmail", email);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Email-only layout: email labels are set first, then both tabs and both underline views are
     * hidden.
     */
    private void hideFindByPhoneLayout() {
        showFindByEmailLayout();
        findByPhoneTv.setVisibility(View.GONE);
        findByEmailTv.setVisibility(View.GONE);
        viewLeft.setVisibility(View.GONE);
        viewRight.setVisibility(View.GONE);
    }

    /**
     * In phone mode the left underline is shown under the phone tab and the phone tab turns green.
     * INVISIBLE is used instead of GONE for the other underline so it keeps its space and the
     * layout does not shift.
     */
    private void switchFindLayout() {
        if (findType == FIND_TYPE_PHONE) {
            findTipsTv.setText(getString(R.string.find_by_phone_tips));
            findTypeTitleTv.setText(MOBILE_AREA_CODE);
            etPhoneOrEmail.setHint(getString(R.string.search_pwd_phone));
            viewLeft.setVisibility(View.VISIBLE);
            viewRight.setVisibility(View.INVISIBLE);
            findByPhoneTv.setTextColor(context.getResources().getColor(R.color.green));
            findByEmailTv.setTextColor(context.getResources().getColor(R.color.text_color));
        } else {
            showFindByEmailLayout();
        }
    }

    private void showFindByEmailLayout() {
        findTipsTv.setText(getString(R.string.find_by_email_tips));
        findTypeTitleTv.setText(getString(R.string.email));
        etPhoneOrEmail.setHint(getString(R.string.bind_email_enter_tips));
        viewLeft.setVisibility(View.INVISIBLE);
        viewRight.setVisibility(View.VISIBLE);
        findByEmailTv.setTextColor(context.getResources().getColor(R.color.green));
        findByPhoneTv.setTextColor(context.getResources().getColor(R.color.text_color));
    }

    /**
     * The button is re-enabled in onAfter whenever a request ends, so it is isMsgSendSuccess that
     * blocks a resend during the countdown. A click then only disables the button again.
     */
    private void getSmsCode() {
        if (!isMsgSendSuccess) {
            tvVerificationCode.setEnabled(true);
            checkInformation();
        } else {
            tvVerificationCode.setEnabled(false);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. The user name must be
     * non-empty. In phone mode the number must be non-empty, exactly 11 characters long (a
     * 10-digit entry gets the length message) and accepted by InfoCheckUtils.checkPhoneFormat. In
     * email mode the address must pass Utils.checkEmailFormat. The request is sent only when every
     * check passes.
     */
    private void checkInformation() {
        userName = etUsername.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            CustomToast.longToast(context, R.string.user_name_hint);
            return;
        }
        if (findType == FIND_TYPE_PHONE) {
            phone = etPhoneOrEmail.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                CustomToast.longToast(context, R.string.search_pwd_phone);
                return;
            } else if (phone.length() != 11) {
                CustomToast.longToast(context, R.string.phone_number_length_check_tips);
                return;
            } else if (!InfoCheckUtils.checkPhoneFormat(phone)) {
                CustomToast.longToast(context, R.string.phone_number_format_error_tips);
                return;
            }
        } else {
            email = etPhoneOrEmail.getText().toString().trim();
            if (!Utils.checkEmailFormat(email)) {
                CustomToast.longToast(context, R.string.regpage_email_format_tip);
                return;
            }
        }
        sendSmsCode();
    }

    /**
     * The salt is the current time in milliseconds as a decimal string. The sign is the
     * Misc.sha1StrLowerCase digest of salt followed by params. For salt "1000" and params
     * "&action=x", the digest of "1000&action=x" is taken and the URL becomes
     * prefix?sign=<digest>&salt=1000&action=x, which Utils.getBaseAction then processes.
     */
    private String getFormatUrl(String params) {
        String salt = System.currentTimeMillis() + "";
        String oString = salt + params;
        String sign = Misc.sha1StrLowerCase(oString.getBytes());
        String urlFmt = WapConstant.URL_SHINEMONITOR_PREFIX + "?sign=%s&salt=%s%s";
        String url = Misc.printf2Str(urlFmt, sign, salt, params);
        url = Utils.getBaseAction(context, url);
        return url;
    }

    /**
     * Builds the URL with the same salt-and-sign scheme as getFormatUrl, after appending the
     * mobile or the URL-encoded email, together with the matching channel.
     */
    private void sendSmsCode() {
        String salt = System.currentTimeMillis() + "";
        String paramBody = "&action=sendSmsCode&usr=%s&msgType=%s";

        paramBody = Misc.printf2Str(paramBody, Utils.getValueUrlEncode(userName), FIND_PASSWORD_MSG_TYPE);

        boolean isSendPhoneCode = false;
        if (findType == FIND_TYPE_PHONE) {
            isSendPhoneCode = true;
        }
        if (isSendPhoneCode) {
            paramBody = Misc.printf2Str("%s&mobile=%s&channel=%s", paramBody, phone, CHANNEL_PHONE);
        } else {
            paramBody = Misc.printf2Str("%s&email=%s&channel=%s", paramBody, Utils.getValueUrlEncode(email), CHANNEL_EMAIL);
        }

        String sign = Misc.sha1StrLowerCase((salt + paramBody).getBytes());
        String urlFmt = WapConstant.URL_SHINEMONITOR_PREFIX + "?sign=%s&salt=%s%s";
        String url = Misc.printf2Str(urlFmt, sign, salt, paramBody);
        url = Utils.getBaseAction(context, url);
        L.e(url);
        // The anonymous callback needs an effectively final copy of the mode, which also keeps the
        // callback tied to the mode that was active when the request was sent.
        final boolean finalIsSendPhoneCode = isSendPhoneCode;
        OkHttpUtils.get().url(url).tag(this)
                .build()
                .execute(new ServerNoDataCallback() {
                    @Override
                    public void onServerRspSuccess() {
                        // Only a phone send starts the countdown; after an email send the button
                        // can be pressed again right away.
                        CustomToast.longToast(context, finalIsSendPhoneCode ? R.string.search_pwd_code_send_succ : R.string.find_email_code_send_success);
                        if (finalIsSendPhoneCode) {
                            startCountDown();
                        }
                    }

                    @Override
                    public void onServerRspException(Rsp rsp) {
                        String errMsg = null;
                        // Errors 514 and 515 get messages specific to phone or email, 525 gets a
                        // fixed message, and any other code falls back to Utils.getErrMsg.
                        switch (rsp.err) {
                            case SMS_CODE_ERR_UNBIND:
                                errMsg = context.getString(finalIsSendPhoneCode ? R.string.find_account_phone_not_bind : R.string.find_account_email_not_bind);
                                break;
                            case SMS_CODE_ERR_ACCOUNT_PHONE_OR_EMAIL_NOT_MATCH:
                                errMsg = context.getString(finalIsSendPhoneCode ? R.string.find_account_phone_not_match : R.string.find_account_email_not_match);
                                break;
                            case SMS_CODE_ERR_SENDED:
                                errMsg = context.getString(R.string.find_email_code_sended_next_tips);
                                break;
                            default:
                                errMsg = Utils.getErrMsg(context, rsp);
                                break;
                        }
                        CustomToast.longToast(context, errMsg);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        Utils.showDialog(baseDialog);
                        // Disabling the button while the request runs prevents double sends;
                        // onAfter turns it back on.
                        tvVerificationCode.setEnabled(false);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                        if (tvVerificationCode != null) {
                            tvVerificationCode.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Locks the button for 120000 ms and shows the remaining whole seconds, for example 119500 ms
     * left displays 119. onFinish clears the flag and restores the text, the enabled state and the
     * background.
     */
    private void startCountDown() {
        isMsgSendSuccess = true;
        tvVerificationCode.setBackgroundResource(R.color.gray);
        tvVerificationCode.setEnabled(false);
        countDownTimer = new CountDownTimer(120000L, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvVerificationCode.setText(String.format("%s%s s", context.getResources().getString(R.string.bind_countdown_leave), millisUntilFinished / 1000));

            }

            @Override
            public void onFinish() {
                isMsgSendSuccess = false;
                tvVerificationCode.setText(R.string.search_pwd_get_verification_code);
                tvVerificationCode.setEnabled(true);
                tvVerificationCode.setBackgroundResource(R.drawable.button_selector_default);
            }
        };
        countDownTimer.start();
    }

    private CountDownTimer countDownTimer;

    /**
     * Cancelling the timer stops onTick and onFinish from touching the views after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
