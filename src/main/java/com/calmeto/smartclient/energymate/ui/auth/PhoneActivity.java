/*
 * Screen where the user types a phone number and asks the server to send an SMS code to it. A text
 * watcher enables the request button at only one input length; a tap strips spaces, checks the
 * number with RegularUtils.isPhone and builds a signed GET URL with a time-based salt. On success,
 * or when the server's description says a code was already sent, it opens GetVerificationActivity
 * with the number under the phoneNumber extra key; failures turn the server's error code into a
 * toast. While the request runs, a dialog is shown and the button is disabled.
 */
package com.calmeto.smartclient.energymate.ui.auth;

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
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerNoDataCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.WapConstant;
import com.yiyatech.utils.ext.RegularUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;

public class PhoneActivity extends BaseActivity {
    @BindView(R.id.title_finish)
    ImageView backIv;

    /**
     * Sent as the channel query parameter when the lookup type is phone.
     */
    protected static final int CHANNEL_PHONE = 2;
    @BindView(R.id.ed_phone)
    public EditText editPhone;
    @BindView(R.id.get_phone_code)
    public TextView getPhoneCode;
    /**
     * Server error codes compared with rsp.err in onServerRspException to pick the toast text.
     */
    protected static final int SMS_CODE_FAILURE = 1;
    private static final int FIND_TYPE_PHONE = 1;
    protected static final int ASK_CODE_FREQUENT = 13;
    protected static final int SMS_CODE_ERR_UNBIND = 514; //手机号未绑定
    protected static final int SMS_CODE_ERR_ACCOUNT_PHONE_OR_EMAIL_NOT_MATCH = 515; //手机号与账户不匹配
    protected static final int SMS_CODE_ERR_SENDED = 525; //验证码已经发送
    private static final int authBaseRequestCode = 1;
    private static final String[] authBaseArr = {"android.permission.RECEIVE_SMS", "android.permission.READ_SMS"};

    /**
     * Decides whether checkInformation adds the mobile and channel parameters; it starts as
     * FIND_TYPE_PHONE.
     */
    private int findType = FIND_TYPE_PHONE;
    /**
     * Set from the field with spaces removed just before the request, then reused by the callbacks
     * as the extra handed to the next screen.
     */
    private String phone;
    /**
     * While false, getSmsCode sends the request; when true it only disables the button.
     */
    private boolean isMsgSendSuccess = false;
    /**
     * Used as the Intent extra key for the number, not as a number itself; the receiving screen
     * has to read the same key.
     */
    static String  phoneNumber  = "com.example.myapplication.Message";

    @Override
    protected int initLayout() {
        return R.layout.activity_phone;
    }

    @Override
    protected void initData() {
        // Setting the status bar colour needs API 21 or later.
        if(Build.VERSION.SDK_INT>=21){
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_sun_background));
        }
        // From API 23 the dark-icon status bar flag is set, and the black colours then replace the
        // colour set for API 21 and up.
        if (Build.VERSION.SDK_INT >= 23) {
            // 将状态栏的图标颜色弄成深色，布局延伸到状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getColor(R.color.black));
            getWindow().setNavigationBarColor(getColor(R.color.black));
        }
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled at exactly 13 characters, spaces counted: "138 1234 5678"
                // has 13 and enables it, while the same 11 digits without spaces leave it
                // disabled.
                if(!TextUtils.isEmpty(editPhone.getText())&&editPhone.length()==13){
                    getPhoneCode.setEnabled(true);
                    getPhoneCode.setBackgroundResource(R.drawable.selector_bg_btn_login);
                } else {
                    getPhoneCode.setEnabled(false);
                    getPhoneCode.setBackgroundResource(R.drawable.selector_bg_btn_login_no);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.get_phone_code,R.id.title_finish})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.title_finish:
                onBackPressed();
                break;
            case R.id.get_phone_code:
                // An empty field only shows a prompt; otherwise spaces are stripped so both the
                // number check and the request get the number without them.
                if (TextUtils.isEmpty(editPhone.getText().toString())) {
                    Toast.makeText(mContext, R.string.tian_phone, Toast.LENGTH_SHORT).show();
                } else {
                    phone = editPhone.getText().toString().replace(" ", "");
                    if (RegularUtils.isPhone(phone)) {
                        getSmsCode();
                    } else {
                        Toast.makeText(this, R.string.phone_no, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }
    public void getSmsCode() {
        if (!isMsgSendSuccess) {
            getPhoneCode.setEnabled(true);
            checkInformation();
        } else {
            getPhoneCode.setEnabled(false);
        }
    }

    public void checkInformation() {
        // 发送短信验证码
        String salt = System.currentTimeMillis() + "";
        String extraPath = Misc.printf2Str("&action=sendSmsCodeMobile&msgType=0");
        boolean isPhone = findType == FIND_TYPE_PHONE;
        if (isPhone) {
            extraPath = Misc.printf2Str("%s&mobile=%s&channel=%s", extraPath, phone, CHANNEL_PHONE);
        }
        // With salt "12345" and phone "13812345678", the hashed text is
        // "12345&action=sendSmsCodeMobile&msgType=0&mobile=13812345678&channel=2", and the URL
        // becomes the prefix, then "?sign=" with that hash, "&salt=12345", then the same
        // extraPath.
        String signStr = Misc.sha1StrLowerCase((salt + extraPath).getBytes());
        String signUrl = WapConstant.URL_SHINEMONITOR_PREFIX;
        String gotoUrl = Misc.printf2Str(signUrl + "?sign=%s&salt=%s%s", signStr, salt, extraPath);
        // The result of Utils.getBaseAction, not the URL built above, is what gets logged and
        // requested.
        gotoUrl = Utils.getBaseAction(mContext, gotoUrl);
        L.d(gotoUrl);
        OkHttpUtils.get().url(gotoUrl).tag(this).build().execute(new ServerNoDataCallback() {
            @Override
            public void onServerRspSuccess() {
                CustomToast.longToast(mContext, R.string.search_pwd_code_send_succ);
                Intent intent = new Intent(PhoneActivity.this, GetVerificationActivity.class);
                intent.putExtra(phoneNumber, phone);
                startActivity(intent);
            }

            @Override
            public void onServerRspException(Rsp rsp) {
                // A description containing ERR_SMSCODE_TO_SENDED still opens the verification
                // screen, and the error toast below is shown as well.
                if (rsp.desc.contains("ERR_SMSCODE_TO_SENDED") ) {
                    Intent intent = new Intent(PhoneActivity.this, GetVerificationActivity.class);
                    intent.putExtra(phoneNumber, phone);
                    startActivity(intent);
                }
                String errMsg;
                // Known codes map to fixed strings; any other code falls back to Utils.getErrMsg,
                // which gets the whole response.
                switch (rsp.err) {
                    case SMS_CODE_FAILURE:{
                        errMsg  = mContext.getString(R.string.find_email_code_send_failed);
                        break;
                    }
                    case SMS_CODE_ERR_UNBIND: {
                        errMsg = mContext.getString(R.string.phone_unbind);
                        break;
                    }
                    case ASK_CODE_FREQUENT: {
                        errMsg = mContext.getString(R.string.access_verification_frequent);
                        break;
                    }
                    case SMS_CODE_ERR_SENDED:{
                        errMsg = mContext.getString(R.string.find_phone_code_sended_next_tips);
                        break;
                    }
                    case SMS_CODE_ERR_ACCOUNT_PHONE_OR_EMAIL_NOT_MATCH: {
                        errMsg = mContext.getString(R.string.find_account_phone_not_match);
                        break;
                    }
                    default: {
                        errMsg = Utils.getErrMsg(mContext, rsp);
                    }
                }
                CustomToast.longToast(mContext, errMsg);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Disabling the button here stops further taps from starting a second request
                // while one is running.
                Utils.showDialog(baseDialog);
                getPhoneCode.setEnabled(false);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                Utils.dismissDialog(baseDialog);
                // onAfter runs after both success and failure; the null check covers the
                // activity's bindings being cleared before the response arrives, since unbind sets
                // getPhoneCode to null.
                if (getPhoneCode != null) getPhoneCode.setEnabled(true);
            }
        });
    }

}
