/*
 * Lets a user set a new password after receiving a verification code by phone or email. initData
 * reads the user name, the code and either the phone or the email from the launching intent. The
 * confirm button runs checkPassword, which validates the two entries and passes the password to
 * updatePassword. That method derives the pwd value from the password and the contact string and
 * sends a signed GET request. On success it opens ResetPwdSuccess; otherwise it toasts the
 * server's error.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerNoDataCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.WapConstant;
import com.zhy.http.okhttp.OkHttpUtils;

public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.look_pwd)
    CheckBox lookPwd;
    @BindView(R.id.reset_password_et)
    EditText resetPwdEt;
    @BindView(R.id.reset_password_again_et)
    EditText resetPwdAgainEt;
    @BindView(R.id.title_finish)
    ImageView backIv;
    @BindView(R.id.title_text)
    TextView titleTv;

    /**
     * Intent extra keys; RESET_TYPE_PARAM carries a boolean that picks the phone path when true
     * and the email path otherwise.
     */
    public static final String RESET_TYPE_PARAM="ebResetTypeParam";

    public static final String RESET_PARAM_USER_NAME="ebResetUserName";
    public static final String RESET_PARAM_PHONE="ebResetPhone";
    public static final String RESET_PARAM_EMAIL="ebResetEmail";
    public static final String RESET_PARAM_SMSCODE="ebResetSmsCode";


    private String userName;
    private String phone;
    private String email;
    private String smsCode;

    private Context context;

    /**
     * initData overwrites this from the intent, and a missing extra reads as false there, so the
     * default true lasts only when there is no intent.
     */
    private boolean isByPhone = true;

    /**
     * Values sent in the channel query parameter for the phone and email paths.
     */
    protected static final int CHANNEL_PHONE = 0;
    protected static final int CHANNEL_EMAIL = 1;

    @Override
    protected int initLayout() {
        return R.layout.activity_reset_password2;
    }

    @Override
    protected void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the status bar color is set again, together with light status icons and
            // the navigation bar color.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getColor(R.color.black));
            getWindow().setNavigationBarColor(getColor(R.color.black));

        }

        backIv.setVisibility(View.VISIBLE);
        context = this;
        titleTv.setText(getResources().getString(R.string.admin_resetpas));

        Intent intent = getIntent();
        if (intent != null) {
            isByPhone = intent.getBooleanExtra(RESET_TYPE_PARAM,false);
            userName =   intent.getStringExtra(RESET_PARAM_USER_NAME);
               smsCode =   intent.getStringExtra(RESET_PARAM_SMSCODE);
            // Only one of phone and email is filled in; updatePassword reads back the same one
            // through isByPhone.
            if (isByPhone)
                phone =   intent.getStringExtra(RESET_PARAM_PHONE);
            else
                email =   intent.getStringExtra(RESET_PARAM_EMAIL);
        }
    }

    @OnClick({R.id.title_finish, R.id.look_pwd, R.id.reset_password_sure_btn})
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.title_finish:
                this.finish();
                break;
            case R.id.reset_password_sure_btn:
                checkPassword();

                break;
            case R.id.look_pwd:
                // This runs after the checkbox has toggled, so isChecked gives the new state:
                // checked shows both fields in plain text, unchecked masks them.
                if (lookPwd.isChecked()) {
                    resetPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    resetPwdAgainEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    resetPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    resetPwdAgainEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }

    private void checkPassword() {
        String newPwd = resetPwdEt.getText().toString().trim();
        String newPwdAgain = resetPwdAgainEt.getText().toString().trim();

        // Both entries are trimmed first; a 5-character or a 33-character entry shows the length
        // toast.
        if (newPwd.length() < 6 || newPwd.length() > 32 || newPwdAgain.length() < 6 || newPwdAgain.length() > 32) {// 6-32位
            CustomToast.longToast(context, R.string.regpage_pwd_length_tip);
            return;
        }
        if (!newPwd.equals(newPwdAgain)) {
            CustomToast.longToast(context, R.string.confirm_password_error);
            return;
        }
        updatePassword(newPwd);
    }


    private void updatePassword(String newPwd) {
        final long nowTicket = System.currentTimeMillis();
        String secretCode = isByPhone ? phone : email;
        // pwd is built in three steps: take the lowercase hex SHA-1 of the new password, pass its
        // bytes with the contact bytes to Misc.rc4enc, then write the result as lowercase hex.
        byte[] secretKey = Misc.sha1StrLowerCase(newPwd.getBytes()).getBytes();
        byte[] secretKeyRc4Enc = Misc.rc4enc(secretCode.getBytes(), secretKey);
        String pwdSend = Misc.byte2HexStr(secretKeyRc4Enc).toLowerCase();
        // The current time in milliseconds is sent as salt and also placed in front of the signed
        // text.
        String strTicket = nowTicket + "";
        String bodyStr = Misc.printf2Str("&action=smsCodeUpdatePassword&usr=%s&msgType=2&source=1&smsCode=%s&pwd=%s", Utils.getValueUrlEncode(userName), smsCode,
                pwdSend
                        );
        // exArg starts with the & from bodyStr, so it can be appended directly after salt in the
        // URL.
        String exArg = "";
        if (isByPhone) {
            exArg = Misc.printf2Str("%s&mobile=%s&channel=%s",bodyStr,phone,CHANNEL_PHONE) ;
        } else {
            exArg = Misc.printf2Str("%s&email=%s&channel=%s",bodyStr,email,CHANNEL_EMAIL) ;
        }



        // sign is the lowercase SHA-1 of salt followed by exArg, which is exactly the text that
        // follows salt in the URL.
        String strSign = Misc.sha1StrLowerCase((strTicket + exArg).getBytes());
        String url = Misc.printf2Str(WapConstant.URL_SHINEMONITOR_PREFIX + "?sign=%s&salt=%s%s", strSign, strTicket, exArg);
        // tag(this) marks the request with this activity so it can be cancelled by tag.
        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new ServerNoDataCallback() {
                    @Override
                    public void onServerRspSuccess() {
                        Utils.startActivity(mContext, ResetPwdSuccess.class);
                    }

                    @Override
                    public void onServerRspException(Rsp rsp) {
                        CustomToast.longToast(context, Utils.getErrMsg(context, rsp));
                    }
                });

    }

}
