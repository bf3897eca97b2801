/*
 * Collects an email address for a password reset and asks the server to send a code to it. A text
 * watcher enables the send button only while the field has text. A click strips spaces, checks the
 * address format, and passes through getSmsCode to checkInformation, which builds a salted, signed
 * GET request. A success reply, or an error saying a code was already sent, opens
 * GetEmailCodeActivity with the email and a user name; other errors become toast messages. The
 * button is disabled while the request runs and re-enabled afterward.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.SmsCodeBean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.auth.GetEmailCodeActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.WapConstant;
import com.yiyatech.utils.ext.RegularUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;

public class EmailResetPwdActivity extends BaseActivity {

    private String email;
    private static final int authBaseRequestCode = 0x01;
    private static final String[] authBaseArr = {"android.permission.RECEIVE_SMS",
            "android.permission.READ_SMS"};

    /**
     * Used as the intent extra keys under which the email and the user name are passed to
     * GetEmailCodeActivity.
     */
    public static String emailNumber = "com.example.myapplication.Message";
    public static String userName1 = "aaa";

    protected static final int CHANNEL_EMAIL = 1;
    protected static final int CHANNEL_PHONE = 2;


    @BindView(R.id.title_finish)
    ImageView backIv;


    @BindView(R.id.ed_email)
    public EditText editEmail;


    @BindView(R.id.get_email_code)
    public TextView getEmailCode;

    private static final int FIND_TYPE_EMAIL = 2;


    /**
     * Server error codes that onServerRspException maps to their own messages; any other code
     * falls back to Utils.getErrMsg.
     */
    protected static final int SMS_CODE_ERR_UNBIND = 0x105;
    protected static final int SMS_CODE_ERR_ACCOUNT_PHONE_OR_EMAIL_NOT_MATCH = 0x203;
    protected static final int SMS_CODE_ERR_SENDED = 0x20d;
    protected static final int ASK_CODE_FREQUENT = 0x0d;


    private int findType = FIND_TYPE_EMAIL;
    /**
     * getSmsCode only sends while this is false; when it is true, it just disables the button.
     */
    private boolean isMsgSendSuccess = false;


    @Override
    protected int initLayout() {
        return R.layout.activity_email_reset_pwd;
    }


    @Override
    protected void initData() {
        // setStatusBarColor and getColor(int) need API 21 and 23. This branch runs from LOLLIPOP
        // onward and reads the colour through getResources().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
        // From M on, content is laid out behind the status bar with dark status bar icons, and
        // both the status and navigation bars are set to black through getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getColor(R.color.black));
            getWindow().setNavigationBarColor(getColor(R.color.black));
        }
        editEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, so clearing the field disables the button and swaps its
                // background to the disabled selector.
                if (TextUtils.isEmpty(editEmail.getText())) {
                    getEmailCode.setEnabled(false);
                    getEmailCode.setBackgroundResource(R.drawable.selector_bg_btn_login_no);
                } else {
                    getEmailCode.setEnabled(true);
                    getEmailCode.setBackgroundResource(R.drawable.selector_bg_btn_login);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    @OnClick({R.id.get_email_code, R.id.title_finish})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_finish:
                onBackPressed();
                break;
            case R.id.get_email_code:
                findType = FIND_TYPE_EMAIL;
                // An empty field only shows a prompt, and nothing is sent.
                if (TextUtils.isEmpty(editEmail.getText().toString())) {
                    Toast.makeText(mContext, R.string.tian_email, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Every space is removed before the format check, and this cleaned value is
                    // what gets sent and passed on.
                    email = editEmail.getText().toString().replace(" ", "");
                    if (RegularUtils.isEmail(email)) {
                        getSmsCode();
                    } else {
                        Toast.makeText(this, R.string.email_no, Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

    /**
     * 获取验证码的方法
     */
    public void getSmsCode() {
        // 是否已经发送
        if (!isMsgSendSuccess) {
            getEmailCode.setEnabled(true);
            checkInformation();
        } else {
            getEmailCode.setEnabled(false);
        }

    }




    /**
     * 检测输入信息发送邮箱验证码
     */
    public void checkInformation() {
        String account;
        account = email;

        // The salt is the current time in milliseconds. sign is Misc.sha1StrLowerCase over the
        // salt followed by the action text, and the URL carries sign, salt and that same action
        // text in that order. Example: salt "1000" with action "&action=..." is hashed as
        // "1000&action=...".
        String salt = System.currentTimeMillis() + "";

        String action = Misc.printf2Str("&action=sendSmsCode&email=%s&channel=1&msgType=2", account);
        String unSignTxt = salt + action;
        String sign = Misc.sha1StrLowerCase(unSignTxt.getBytes());
        String tm = Misc.printf2Str(WapConstant.URL_SHINEMONITOR_PREFIX + "?sign=%s&salt=%s%s", sign, salt, action);
        String url = Utils.getBaseAction(mContext, tm);
        L.e(url);
        OkHttpUtils.get().url(url).tag(this).build().execute(new ServerJsonGenericsCallback<SmsCodeBean>() {
            @Override
            public void onServerRspSuccess(SmsCodeBean response, int id) {
                // A null reply does nothing; otherwise the user name from the reply is forwarded
                // together with the email.
                if (response != null) {
                    String usr = response.getUsr();

                    CustomToast.longToast(mContext, R.string.email_search_pwd_code_send_succ);

                    Intent intent = new Intent(EmailResetPwdActivity.this, GetEmailCodeActivity.class);
                    intent.putExtra(emailNumber, email);
                    intent.putExtra(userName1, usr);
                    startActivity(intent);

                }
            }

            @Override
            public void onServerRspException(Rsp rsp, int id) {
                String userName;
                // An already-sent error still opens the code screen. The user name is the rest of
                // desc from a fixed offset, with any ")" removed.
                if (rsp.err == SMS_CODE_ERR_SENDED) {

                    userName = rsp.desc.substring(39);

                    if (userName.contains(")")) {
                        userName = userName.replace(")", "");
                    }

                    Intent intent = new Intent(EmailResetPwdActivity.this, GetEmailCodeActivity.class);
                    intent.putExtra(emailNumber, email);
                    intent.putExtra(userName1, userName);
                    startActivity(intent);

                }
                // Each listed code picks its own message. The toast is shown for every error
                // reply, including the already-sent case handled above.
                String errMsg;
                switch (rsp.err) {

                    case SMS_CODE_ERR_UNBIND://手机/邮箱 未绑定
                        errMsg = mContext.getString(R.string.find_account_email_not_bind);
                        break;
                    case SMS_CODE_ERR_ACCOUNT_PHONE_OR_EMAIL_NOT_MATCH://手机或者邮件不匹配
                        errMsg = mContext.getString(R.string.find_account_email_not_match);
                        break;
                    case SMS_CODE_ERR_SENDED://验证码已经发送
                        errMsg = mContext.getString(R.string.find_email_code_sended_next_tips);
                        break;
                    case ASK_CODE_FREQUENT://验证码检查/发送频繁
                        errMsg = mContext.getString(R.string.access_verification_frequent);
                        break;
                    default:
                        errMsg = Utils.getErrMsg(mContext, rsp);
                        break;
                }
                CustomToast.longToast(mContext, errMsg);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                Utils.showDialog(baseDialog);
                // The button stays disabled until onAfter re-enables it.
                getEmailCode.setEnabled(false);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                Utils.dismissDialog(baseDialog);
                // getEmailCode is set to null by the binding's unbind, so this check covers a
                // reply that arrives after the views were released.
                if (getEmailCode != null)
                    getEmailCode.setEnabled(true);
            }

            // Network failures show no message here.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

}
