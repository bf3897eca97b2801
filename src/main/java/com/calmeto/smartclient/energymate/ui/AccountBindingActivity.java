/*
 * Drives the screens for binding, rebinding and unbinding a phone number or email address on the
 * user's account. bindType picks the channel: 0 and 1 while entering and verifying an address, 2
 * and 3 while the bound value is shown. statusType tells switchShowStatusLayout which layout comes
 * next: the send-code form, the code-check form or the bound-status page. backToUpLayout rewinds
 * that flow. Each step is a GET request built with Misc.printf2Str and VertifyUtils.getHttpUrl and
 * run by OkHttpUtils; success callbacks change bindType and statusType and swap layouts, while a
 * failed send, bind or unbind only shows a toast.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.UserBeanRsp;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.EAlertDialog;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.callback.ServerNoDataCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.InfoCheckUtils;
import com.calmeto.smartclient.energymate.utils.InputMethodUtils;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.utils.L;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Besides the intro page, the layout holds three step layouts that hideStatusLayout hides
 * together, so at most one of them is visible after each transition.
 */
public class AccountBindingActivity extends BaseActivity {
    /**
     * Server err code that sendEmailCheckCode turns into the "code already sent" toast instead of
     * the generic message.
     */
    private static final int ERR_SENDED = 525;//该邮箱已发送验证码
    /**
     * Server err code (26) that sendEmailCheckCode turns into the "email already bound" toast.
     */
    private static final int EMAIL_BINFED = 0x1A;//邮箱已被绑定
    /**
     * 账号绑定类型
     */
    public static final String BING_TYPE_PARAM = "ebBindTypeParam";

    /**
     * Values of bindType: 0 and 1 select phone or email while entering an address and verifying a
     * code; 2 and 3 mark the bound-status page. setBindStatusData turns 0/1 into 2/3, and
     * backToUpLayout turns them back.
     */
    public static final int BIND_TYPE_PHONE = 0;
    public static final int BIND_TYPE_EMAIL = 1;
    public static final int BIND_TYPE_STATUS_PHONE = 0x02;
    public static final int BIND_TYPE_STATUS_EMAIL = 0x03;

    /**
     * Sent as the channel value in both the send-code request and the bind request for email.
     */
    private static final int SEND_EMAIL_CODE_CHANNEL = 1;//验证渠道
    /**
     * The same msgType 8 goes into both the send-code request and the bind request for email.
     */
    private static final int SEND_EMAIL_CODE_MSG_TYPE = 8;//邮箱绑定验证码类型
    private static final int UNBIND_EMAIL_CODE_MSG_TYPE = 7;//邮箱解绑验证码类型
    /**
     * Server err code (513) that both bind paths turn into the "verification code expired" toast.
     */
    public static final int BIND_PHONE_CODE_TIME_OUT = 0x00000201;
    /**
     * Passed to bindEmailAction and also sent as the emailAccr query value: 0 unbinds, 1 binds.
     */
    private static final int BIND_EMAIL_ACTION_TYPE_UNBIND = 0x00;
    private static final int BIND_EMAIL_ACTION_TYPE_BIND = 0x01;
    /**
     * Intro page shown for bindType 0 or 1 until binding_now is tapped, which hides it and opens
     * the send-code form.
     */
    @BindView(R.id.noBinding_tip_page)RelativeLayout noBinding_tip_page;
    @BindView(R.id.binding_now)Button binding_now;
    @BindView(R.id.no_binding_image)ImageView no_binding_image;
    @BindView(R.id.no_phone_tips)TextView no_phone_tips;
    @BindView(R.id.no_phone_tips2)TextView no_phone_tips2;

    private int  accountType;

    //绑定状态
    private enum BindStatusType {
        STATUS_SEND, STATUS_CHECK, STATUS_SHOW,
    }

    private BindStatusType statusType = BindStatusType.STATUS_SEND; //默认使用
    //bindType->发送验证码后进入验证sms/email界面，countDown 后类型一直改变，等点击自动返回后，需要回到上次状态
    private int bindType = BIND_TYPE_PHONE;
    /**
     * Kept so countDown can cancel a running countdown before starting another one, and so
     * onDestroy can stop it.
     */
    private CountDownTimer timer = null;
    @BindView(R.id.title_left_iv)
    ImageView backIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.bind_send_title_tv)
    TextView bindTypeTitleTv;//发送验证码界面的title
    @BindView(R.id.bind_send_top_tips_tv)
    TextView bindTypeTipsTv;//顶部提示
    @BindView(R.id.bind_send_address_et)
    EditText sendTypeAddressEt;//发送验证码地址，手机号或者邮箱
    @BindView(R.id.send_have_code_tv)//已有验证码
            TextView haveCodeTv;
    @BindView(R.id.account_bind_send_layout)
    ConstraintLayout bindSendLayout;//获取验证码布局
    @BindView(R.id.check_address_tv)
    TextView checkAddressTv;//顶部显示，验证验证码后，地址不能点击修改，会去重新发补充验证码，
    @BindView(R.id.bind_check_top_tips_tv)
    TextView checkCodeTitleTv;//提示，请输入验证码，提示修改，
    @BindView(R.id.bind_check_code_et)
    EditText smsCodeEt;//输入验证码
    @BindView(R.id.bind_check_resend_btn)
    Button resendBtn;//重新发送验证码btn，需要在验证码发送成功后才激活
    @BindView(R.id.account_bind_check_layout)
    ConstraintLayout bindCheckLayout;//获取邮箱验证码布局
    @BindView(R.id.bind_status_title_tv)
    TextView bindStatusTitleTv;//已绑定 title
    @BindView(R.id.bind_status_value_tv)
    TextView bindStatusValueTv;//已绑定地址
    @BindView(R.id.bind_status_rebind_btn)
    Button statusRebindBtn;//点击重新绑定
    @BindView(R.id.bind_status_unbind_btn)
    Button statusUnbindBtn;//点击解绑定
    @BindView(R.id.tv_bind_status_tips)
    TextView bindStatusBottomTipsTv;//底部提示详情
    @BindView(R.id.account_bind_status_layout)
    LinearLayout bindStatusLayout;//绑定状态布局
    private String userId, userName;
    private Context context;
    //标记，证明是在点击重新绑定后。复用当前逻辑，下次要恢复原记录
    private boolean isChangeBind = false;
    /**
     * Held in a field so the button lambdas can dismiss the dialog they belong to.
     */
    private EAlertDialog unbindDialog;

    @Override
    protected void initData() {
        // Reads the starting bindType from the intent, defaulting to phone. Also reads the stored
        // user name, which is URL-encoded into the usr parameter of most requests. Then it builds
        // the first screen.
        backIv.setVisibility(View.VISIBLE);
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            accountType = intent.getIntExtra("venderUserInfo", 0x02);
            bindType = intent.getIntExtra(BING_TYPE_PARAM, BIND_TYPE_PHONE);
        }

        userName = SharedPreferencesUtils.get(context, "ems_user_name");
        userId = SharedPreferencesUtils.get(context, "user_id");
        setBindData();
    }

    /**
     * Sets up the first screen for the current bindType. For 0 or 1 it only titles the intro page
     * and wires binding_now, so the send form appears after that tap. For 2 or 3 it skips the
     * intro, starts fetching the bound value and shows the status page at once. It runs again
     * during a rebind, after bindType has been reset to 0 or 1.
     */
    private void setBindData() {
        if (bindType == BIND_TYPE_PHONE){
            titleTv.setText(getRes(R.string.bind_phone_title));
            binding_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noBinding_tip_page.setVisibility(View.GONE);
                    bindSendLayout.setVisibility(View.VISIBLE);

                    //发送验证码 信息
                    sendTypeAddressEt.setInputType(InputType.TYPE_CLASS_PHONE);
                    haveCodeTv.setVisibility(View.GONE);
                    bindTypeTipsTv.setText(getRes(R.string.phone_info));
                    bindTypeTitleTv.setText(getRes(R.string.mobile));
                    sendTypeAddressEt.setHint(getRes(R.string.search_pwd_phone));
                    sendTypeAddressEt.setText("");
                }
            });
        } else if (bindType == BIND_TYPE_EMAIL){
            titleTv.setText(getRes(R.string.bind_email_title));
            no_binding_image.setImageResource(R.drawable.ic_no_bind_email);
            no_phone_tips.setText(R.string.bind_email_description_tips);
            no_phone_tips2.setText(R.string.bind_email_description_tips2);
            binding_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noBinding_tip_page.setVisibility(View.GONE);
                    bindSendLayout.setVisibility(View.VISIBLE);

                    //发送验证码 信息
                    sendTypeAddressEt.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    haveCodeTv.setVisibility(View.GONE);
                    bindTypeTipsTv.setText(getRes(R.string.email_info));
                    bindTypeTitleTv.setText(getRes(R.string.email));
                    sendTypeAddressEt.setHint(getRes(R.string.enter_emailaddress));
                    sendTypeAddressEt.setText("");
                }
            });
        } else {
            //展示界面.
            noBinding_tip_page.setVisibility(View.GONE);
            //设置顶部title
            if (bindType == BIND_TYPE_STATUS_EMAIL) {
                titleTv.setText(getRes(R.string.bind_email_title));
                bindStatusTitleTv.setText(getRes(R.string.bind_account_user_email));
            } else {
                titleTv.setText(getRes(R.string.bind_phone_title));
                bindStatusTitleTv.setText(getRes(R.string.bind_phone_user_phone));
            }

            // Asynchronous: the status page is shown below right away, and bindStatusValueTv is
            // filled when the account info arrives.
            queryUserInfo();

            // CHECK while the status page is up sends a back tap through backToUpLayout's CHECK
            // branch. That branch sets SHOW, and with isChangeBind false, switchShowStatusLayout
            // finishes the activity.
            statusType = BindStatusType.STATUS_CHECK;
            hideStatusLayout();
            bindStatusLayout.setVisibility(View.VISIBLE);
            setBindStatusData();
        }

    }

    @OnClick({R.id.bind_check_resend_btn, R.id.send_code_btn, R.id.check_sure_btn, R.id.bind_status_unbind_btn, R.id.title_left_iv, R.id.bind_status_rebind_btn,R.id.send_have_code_tv})
    public void onClickListener(View view) {
        // A single ButterKnife handler for the buttons of all three layouts and the title arrow,
        // dispatching on view id.
        switch (view.getId()) {
            case R.id.bind_check_resend_btn://发送验证码界面的重新发送
                // A resend keeps the code-check form open; only the countdown restarts after
                // success.
                sendSmsCode(true);
                break;
            case R.id.send_code_btn://绑定信息点击提交验证码。-> 弹出验证码界面
                InputMethodUtils.closeKeyboard(this);
                sendSmsCode(false);
                break;
            case R.id.send_have_code_tv://已有验证码->直接进入验证码界面。
                // Validates the text as an email whatever bindType is. It then moves forward using
                // the current statusType; SEND on a fresh form leads to the code-check form.
                String email = sendTypeAddressEt.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    CustomToast.longToast(context, R.string.enter_emailaddress);
                    return;
                }
                if (!Utils.checkEmailFormat(email)) {
                    CustomToast.longToast(context, R.string.regpage_email_format_tip);
                    return;
                }
                checkAddressTv.setText(email);
                switchShowStatusLayout();
                InputMethodUtils.closeKeyboard(this);
                break;
            case R.id.check_sure_btn://提交验证码-> bindStatus界面
                // Only bindType 0 or 1 submits; with 2 or 3 the tap does nothing.
                if (bindType == BIND_TYPE_PHONE) {
                    bandPhoneAction();
                } else if (bindType == BIND_TYPE_EMAIL) {
                    bindEmailAction(BIND_EMAIL_ACTION_TYPE_BIND);
                }
                break;
            case R.id.bind_status_rebind_btn://跳转到绑定信息，发送。
                // Only the phone labels are reset here; for email the send form keeps the texts it
                // already holds.
                if (bindType == BIND_TYPE_STATUS_PHONE) {
                    bindTypeTipsTv.setText(getRes(R.string.phone_info));
                    bindTypeTitleTv.setText(getRes(R.string.mobile));
                    sendTypeAddressEt.setHint(getRes(R.string.search_pwd_phone));
                }
                // Going through backToUpLayout with CHECK resets bindType to 0 or 1. Because
                // isChangeBind is set, switchShowStatusLayout then reopens the send form instead
                // of finishing.
                isChangeBind = true;
                sendTypeAddressEt.setText("");
                checkAddressTv.setText("");
                smsCodeEt.setText("");
                // Made usable for the new flow; a countdown still running is not cancelled and
                // keeps updating the button label.
                resendBtn.setEnabled(true);
                statusType = BindStatusType.STATUS_CHECK;
                backToUpLayout();
                break;
            case R.id.bind_status_unbind_btn://发送解绑请求，重置状态到绑定界面。
                unbindDialog();
                break;
            case R.id.title_left_iv:
                backToUpLayout();
                break;
        }


    }


    /**
     * 发送验证码
     */
    private void sendSmsCode(boolean reSend) {
        // SEND is set before the request so that a successful first send takes
        // switchShowStatusLayout to the code-check form. On a resend the success path skips that
        // switch, so statusType stays SEND while the check form is shown, and a back tap then
        // finishes the activity. Nothing is sent for bindType 2 or 3.
        statusType = BindStatusType.STATUS_SEND;
        if (bindType == BIND_TYPE_PHONE) {
            sendPhoneCheckCode(reSend);
        } else if (bindType == BIND_TYPE_EMAIL) {
            sendEmailCheckCode(reSend);
        }

    }

    private void sendUnbindRequest() {
        // Unbinds the phone by sending the number shown in bindStatusValueTv. An email status is
        // handed to bindEmailAction; for any other bindType, url stays null and no request is
        // made.
        String url = null;
        if (bindType == BIND_TYPE_STATUS_EMAIL) {
            bindEmailAction(BIND_EMAIL_ACTION_TYPE_UNBIND);
            return;
        } else if (bindType == BIND_TYPE_STATUS_PHONE) {
            String tempUrl = bindStatusValueTv.getText().toString();
            url = Misc.printf2Str("&action=editUsrBindMobileStatus&usr=%s&mobile=%s", Utils.getValueUrlEncode(userName), tempUrl);
        }
        if (url == null) return;
        String finalUrl = VertifyUtils.getHttpUrl(mContext, url);
        OkHttpUtils.get().url(finalUrl).tag(this).build().execute(new ServerNoDataCallback() {
            @Override
            public void onServerRspSuccess() {
                CustomToast.longToast(context, R.string.unbind_success);
                // SHOW with isChangeBind false makes switchShowStatusLayout finish the activity
                // after the toast.
                statusType = BindStatusType.STATUS_SHOW;
                if (bindType == BIND_TYPE_STATUS_PHONE) {
                    bindType = BIND_TYPE_PHONE;
                }
                switchShowStatusLayout();
            }

            @Override
            public void onServerRspException(Rsp rsp) {
                // A null Rsp gets a fixed failure text; otherwise Utils.getErrMsg builds the text
                // from the server's error.
                if (rsp == null) {
                    CustomToast.longToast(context, R.string.unbind_failed);
                } else {
                    CustomToast.longToast(context, Utils.getErrMsg(context, rsp));
                }
            }

        });

    }

    /**
     * 发送验证码
     */
    private void sendPhoneCheckCode(boolean reSend) {
        // Checks run in order: not empty, exactly 11 characters, then
        // InfoCheckUtils.checkPhoneFormat. The first check that fails shows its toast and no
        // request is sent; a 10-character entry, for example, stops at the length check.
        String phoneNum = sendTypeAddressEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            CustomToast.longToast(context, R.string.search_pwd_phone);
            return;
        }
        if (TextUtils.isEmpty(phoneNum)) {
            CustomToast.longToast(context, R.string.search_pwd_phone);
            return;
        }
        if (phoneNum.length() != 11) {
            CustomToast.longToast(context, R.string.phone_number_length_check_tips);
            return;
        }
        //校验手机号码格式是否合法
        if (!InfoCheckUtils.checkPhoneFormat(phoneNum)) {
            CustomToast.longToast(context, R.string.phone_number_format_error_tips);
            return;
        }
        // The number goes in without URL encoding, unlike the user name. msgType 9 matches the
        // value bandPhoneAction sends with the code.
        String url = Misc.printf2Str("&action=sendSmsCodeLogin&usr=%s&mobile=%s&msgType=9", Utils.getValueUrlEncode(userName), phoneNum);
        url = VertifyUtils.getHttpUrl(mContext, url);
        Log.i("103020", "sendPhoneCheckCode: url = " + url);
        OkHttpUtils.get().url(url).tag(this).build().execute(new ServerNoDataCallback() {
            @Override
            public void onServerRspSuccess() {
                CustomToast.longToast(context, R.string.search_pwd_code_send_succ);
                // bandPhoneAction reads the number from checkAddressTv, so it is copied again on
                // every successful send, resends included.
                checkAddressTv.setText(sendTypeAddressEt.getText().toString().trim());
                if (!reSend) {
                    switchShowStatusLayout();
                }
                // Runs after both first sends and resends, restarting the 90-second lock on the
                // resend button.
                countDown();
            }

            @Override
            public void onServerRspException(Rsp rsp) {
                CustomToast.longToast(context, Utils.getErrMsg(context, rsp));
            }
        });
    }

    /**
     * @param bindType 绑定类型，0解绑，1绑定
     */
    private void bindEmailAction(final int bindType) {
        // The parameter shadows the bindType field, so the field is reached through
        // AccountBindingActivity.this. Binding sends the address from checkAddressTv with the
        // entered code. Unbinding sends the bound address from bindStatusValueTv and needs no
        // code, which is why the empty-code check applies only to binding.
        String email = checkAddressTv.getText().toString().trim();
        String smsCode = smsCodeEt.getText().toString().trim();
        boolean isBind = bindType == BIND_EMAIL_ACTION_TYPE_BIND;
        int msgType = isBind ? SEND_EMAIL_CODE_MSG_TYPE : UNBIND_EMAIL_CODE_MSG_TYPE;
        if (isBind && TextUtils.isEmpty(smsCode)) {
            CustomToast.longToast(context, R.string.search_pwd_id);
            return;
        }
        String encodedUserName = Utils.getValueUrlEncode(userName);
        // emailAccr carries the action value itself: 1 in the bind URL and 0 in the unbind URL.
        String url = isBind ?
                Misc.printf2Str("&action=bindingEmailStatus&usr=%s&email=%s&msgType=%s&smsCode=%s&channel=%s&emailAccr=%s", encodedUserName, Utils.getValueUrlEncode(email), msgType, smsCode, SEND_EMAIL_CODE_CHANNEL, bindType)
                : Misc.printf2Str("&action=unbindingEmail&usr=%s&email=%s&emailAccr=%s", encodedUserName, Utils.getValueUrlEncode(bindStatusValueTv.getText().toString().trim()), bindType);
        String finalUrl = VertifyUtils.getHttpUrl(mContext, url);
        L.e(finalUrl);
        OkHttpUtils.get().url(finalUrl).tag(this).build().execute(new ServerNoDataCallback() {
            @Override
            public void onServerRspSuccess() {
                // Setting the field to 1 lets setBindStatusData turn it into 3, so the status page
                // shows the email texts.
                AccountBindingActivity.this.bindType = BIND_TYPE_EMAIL;
                int successMsgId;
                if (isBind) {
                    // CHECK makes switchShowStatusLayout show the status page, and queryUserInfo
                    // then fills in the bound address.
                    statusType = BindStatusType.STATUS_CHECK;
                    successMsgId = R.string.bind_success;
                    queryUserInfo();
                } else {
                    // SHOW with no pending rebind makes switchShowStatusLayout finish the
                    // activity.
                    statusType = BindStatusType.STATUS_SHOW;
                    successMsgId = R.string.unbind_success;
                }
                switchShowStatusLayout();
                CustomToast.longToast(context, successMsgId);
            }

            @Override
            public void onServerRspException(Rsp rsp) {
                if (rsp == null) {
                    // A null Rsp shows the unbind failure text whichever action was sent.
                    CustomToast.longToast(context, R.string.unbind_failed);
                } else {
                    if (isBind) {
                        // Only binding maps the expired-code error to its own toast; for unbinding
                        // it falls through to the generic message.
                        if (rsp.err == BIND_PHONE_CODE_TIME_OUT) {
                            CustomToast.longToast(context, R.string.bing_account_verification_code_expired);
                            return;
                        }
                    }
                    CustomToast.longToast(context, Utils.getErrMsg(context, rsp));
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                Utils.showDialog(baseDialog);
                // The resend button is disabled while the bind request runs and re-enabled in
                // onAfter, even if a countdown is still running.
                if (isBind) {
                    resendBtn.setEnabled(false);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                Utils.dismissDialog(baseDialog);
                if (isBind && resendBtn != null) {
                    resendBtn.setEnabled(true);
                }
            }
        });
    }

    /**
     * 验证邮箱
     */
    private void sendEmailCheckCode(boolean reSend) {
        // The address must be non-empty and pass Utils.checkEmailFormat before the bindingEmail
        // code request is sent.
        String email = sendTypeAddressEt.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            CustomToast.longToast(context, R.string.enter_emailaddress);
            return;
        }
        if (!Utils.checkEmailFormat(email)) {
            CustomToast.longToast(context, R.string.regpage_email_format_tip);
            return;
        }
        String url = Misc.printf2Str("&action=bindingEmail&usr=%s&email=%s&msgType=%s&channel=%s", Utils.getValueUrlEncode(userName), Utils.getValueUrlEncode(email), SEND_EMAIL_CODE_MSG_TYPE, SEND_EMAIL_CODE_CHANNEL);
        String finalUrl = VertifyUtils.getHttpUrl(mContext, url);
        Log.i("TEST", "sendEmailCheckCode: " + finalUrl);
        OkHttpUtils.get().url(finalUrl).tag(this).build().execute(new ServerNoDataCallback() {
            @Override
            public void onServerRspSuccess() {
                CustomToast.longToast(context, R.string.find_email_code_send_success);
                // On a resend the check form already holds the address from the first send, so
                // checkAddressTv is not rewritten.
                if (!reSend) {
                    checkAddressTv.setText(sendTypeAddressEt.getText().toString().trim());
                    switchShowStatusLayout();
                }
                countDown();
            }

            @Override
            public void onServerRspException(Rsp rsp) {
                if (rsp != null) {
                    // Two known err codes get their own toasts; any other error uses the server's
                    // message.
                    if (rsp.err == ERR_SENDED) {
                        CustomToast.longToast(context, context.getResources().getString(R.string.find_email_code_sended_next_tips));
                    } else if (rsp.err == EMAIL_BINFED) {
                        CustomToast.longToast(context, context.getResources().getString(R.string.email_binded));
                    } else {
                        CustomToast.longToast(context, Utils.getErrMsg(context, rsp));
                    }

                } else {
                    CustomToast.longToast(context, R.string.find_email_code_send_failed);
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

    private void bandPhoneAction() {
        // Submits the number held in checkAddressTv with the entered code, neither trimmed. Unlike
        // the other requests in this class, it sends no usr parameter.
        String phoneNum = checkAddressTv.getText().toString();
        String code = smsCodeEt.getText().toString();
        if (TextUtils.isEmpty(code)) {
            CustomToast.longToast(context, R.string.search_pwd_id);
            return;
        }

        String url = Misc.printf2Str("&action=bindUsrMobile&mobile=%s&smsCode=%s&msgType=9", phoneNum, code);
        String finalUrl = VertifyUtils.getHttpUrl(mContext, url);
        L.e(finalUrl);
        OkHttpUtils.get().url(finalUrl).tag(this).build().execute(new ServerNoDataCallback() {
            @Override
            public void onServerRspSuccess() {
                CustomToast.longToast(context, R.string.bind_success);
                // The account-info response comes back after this callback returns, so
                // setBindMessage sees bindType 2 from the next line and shows the phone number.
                queryUserInfo();
                bindType = BIND_TYPE_STATUS_PHONE;
                // CHECK makes switchShowStatusLayout show the status page and move to SHOW.
                statusType = BindStatusType.STATUS_CHECK;
                switchShowStatusLayout();
            }

            @Override
            public void onServerRspException(Rsp rsp) {
                if (rsp == null) {
                    CustomToast.longToast(context, R.string.failed);
                } else {
                    if (rsp.err == BIND_PHONE_CODE_TIME_OUT) {
                        CustomToast.longToast(context, R.string.bing_account_verification_code_expired);
                    } else {
                        CustomToast.longToast(context, Utils.getErrMsg(context, rsp));
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                Utils.dismissDialog(baseDialog);
                // Re-enabled after every bind attempt, whether it succeeded or failed.
                if (resendBtn != null) {
                    resendBtn.setEnabled(true);
                }

            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                Utils.showDialog(baseDialog);
            }
        });
    }

    /**
     * 验证码发送成功以后，开始重新发送倒计时
     */
    private void countDown() {
        // Cancelling first means two countdowns never write to the same button.
        this.timerCancel();
        resendBtn.setEnabled(false);
        // The countdown lasts 90 000 ms with a 1 ms tick interval. The label shows whole seconds
        // by integer division: with 45 500 ms left it reads "45 s", so ticks within the same
        // second repeat the same text.
        timer = new CountDownTimer(90000, 1) {

            @Override

            public void onTick(long millisUntilFinished) {

                resendBtn.setText(context.getResources().getString(R.string.leave_out) + millisUntilFinished / 1000 + " s");
            }

            @Override

            public void onFinish() {

                resendBtn.setText(R.string.search_pwd_get_verification_code);
                resendBtn.setEnabled(true);
                // Restores the button background when the lock ends.
                resendBtn.setBackgroundResource(R.drawable.button_selector_no_corner);

            }
        }.start();
    }

    private void timerCancel() {
        if (null != timer) {
            timer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks don't update the buttons after the activity is
        // destroyed.
        timerCancel();
        super.onDestroy();
    }

    /**
     * 解绑前再次提示
     */
    public void unbindDialog() {
        // Uses the email text for bindType 3 and the phone text otherwise. The confirm button
        // sends the matching unbind request; for any other bindType it just closes the dialog.
        String title = context.getResources().getString(R.string.tips);
        String contentPhone = context.getResources().getString(R.string.unbind_phone_content);
        String contentEmail = getResources().getString(R.string.unbind_email_content);
        String content = bindType == BIND_TYPE_STATUS_EMAIL ? contentEmail : contentPhone;
        unbindDialog = new EAlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton((v) -> {
                    if (bindType == BIND_TYPE_STATUS_PHONE) {
                        sendUnbindRequest();
                    } else if (bindType == BIND_TYPE_STATUS_EMAIL) {
                        bindEmailAction(BIND_EMAIL_ACTION_TYPE_UNBIND);
                    }
                    unbindDialog.dismiss();
                })
                .setNegativeButton((v) -> unbindDialog.dismiss())
                .create();
        unbindDialog.show();
    }

    private void setBindMessage(UserBeanRsp rsp) {
        // Shows the phone for bindType 0 or 2 and the email otherwise. A null response, from a
        // failed or empty query, leaves both as "-".
        String email = "-", phone = "-";
        if (rsp != null) {
            email = rsp.getEmail();
            phone = rsp.getMobile();
        }
        bindStatusValueTv.setText(bindType == BIND_TYPE_STATUS_PHONE || bindType == BIND_TYPE_PHONE ? phone : email);
    }

    /**
     * 请求用户信息
     */
    private void queryUserInfo() {
        // Fetches the account info. Success, server errors and network errors in onError all end
        // in setBindMessage, so a failure replaces the shown value with "-".
        String url = "&action=queryAccountInfo";
        url = VertifyUtils.getHttpUrl(mContext, url);
        OkHttpUtils.get().url(url).tag(this).build().execute(new ServerJsonGenericsCallback<UserBeanRsp>() {
            @Override
            public void onServerRspSuccess(UserBeanRsp result, int id) {
                if (result != null) {
                    setBindMessage(result);
                } else {
                    setBindMessage(null);
                }
            }

            @Override
            public void onServerRspException(Rsp rsp, int id) {
                setBindMessage(null);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                setBindMessage(null);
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


    private void backToUpLayout() {
        // Handles back for the title arrow, and for the rebind button after it sets CHECK. From
        // SEND or SHOW it closes the keyboard and finishes. From CHECK it clears the code, sets
        // bindType back to 0 or 1 and sets SHOW, so switchShowStatusLayout either reopens the send
        // form for a rebind or finishes.
        switch (statusType) {
            case STATUS_SEND://发送界面回退，结束自己
            case STATUS_SHOW://绑定界面回退，结束自己
                InputMethodUtils.closeKeyboard(this);
                finish();
                break;
            case STATUS_CHECK://验证界面回退，直接到绑定状态界面
                statusType = BindStatusType.STATUS_SHOW;
                //清理验证码弹框的内容
                smsCodeEt.setText("");
                hideStatusLayout();
                if (bindType == BIND_TYPE_STATUS_PHONE || bindType == BIND_TYPE_PHONE) {
                    bindType = BIND_TYPE_PHONE;
                } else if (bindType == BIND_TYPE_STATUS_EMAIL || bindType == BIND_TYPE_EMAIL) {
                    bindType = BIND_TYPE_EMAIL;
                }
                switchShowStatusLayout();
                break;
        }
    }

    private void switchShowStatusLayout() {
        // Moves one step on from statusType after hiding all three layouts. SEND shows the
        // code-check form and becomes CHECK; CHECK shows the status page and becomes SHOW. SHOW
        // reopens the send form when isChangeBind is set, clearing the flag, and otherwise
        // finishes.
        hideStatusLayout();
        switch (statusType) {
            case STATUS_SEND:
                statusType = BindStatusType.STATUS_CHECK;
                bindCheckLayout.setVisibility(View.VISIBLE);
                // bindType 1 gets the email prompt; any other value gets the phone prompt.
                checkCodeTitleTv.setText(getRes(bindType == BIND_TYPE_EMAIL ? R.string.email_yanzheninfo : R.string.yanzheng_info));
                break;
            case STATUS_SHOW:
                if (isChangeBind) {
                    isChangeBind = false;
                    // With bindType 0 or 1, setBindData only re-titles the screen and rewires
                    // binding_now, so the send form is made visible here directly.
                    bindSendLayout.setVisibility(View.VISIBLE);
                    setBindData();
                } else {
                    finish();
                }
                break;
            case STATUS_CHECK:
                statusType = BindStatusType.STATUS_SHOW;
                bindStatusLayout.setVisibility(View.VISIBLE);
                setBindStatusData();
                break;
        }
    }

    private void setBindStatusData() {
        // Sets bindType to its status value (0 or 2 becomes 2, anything else 3) and sets the
        // rebind button and bottom tips to match. The email texts are the defaults.
        String tipsContent = getRes(R.string.bind_email_description);
        String statusBtnContent = getRes(R.string.bind_email_rebind);
        if (bindType == BIND_TYPE_STATUS_PHONE || bindType == BIND_TYPE_PHONE) {
            tipsContent = getRes(R.string.bind_phone_description);
            statusBtnContent = getRes(R.string.bind_phone_rebind);
            bindType = BIND_TYPE_STATUS_PHONE;
        } else {
            bindType = BIND_TYPE_STATUS_EMAIL;
        }
        statusRebindBtn.setText(statusBtnContent);
        bindStatusBottomTipsTv.setText(tipsContent);
    }



    private void hideStatusLayout() {
        // Hides only the three step layouts; the intro page keeps its visibility.
        bindSendLayout.setVisibility(View.GONE);
        bindStatusLayout.setVisibility(View.GONE);
        bindCheckLayout.setVisibility(View.GONE);
    }

    private String getRes(int resId) {
        return getResources().getString(resId);
    }


    @Override
    protected int initLayout() {
        return R.layout.account_binding;
    }
}
