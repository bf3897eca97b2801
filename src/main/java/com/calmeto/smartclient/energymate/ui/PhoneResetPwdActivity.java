/*
 * Lets a user ask for a password-reset SMS code by phone number. A text watcher turns the send
 * button on only when the field holds exactly 13 characters. A click strips the spaces, checks the
 * number with RegularUtils.isPhone and, through getSmsCode, calls checkInformation, which sends a
 * salted, signed GET request. A success, or a server error saying a code was already sent, opens
 * GetPhoneCodeActivity with the phone and the account name from the reply. Every other server
 * error is shown as a toast chosen by its error code.
 */
package com.calmeto.smartclient.energymate.ui;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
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
import com.calmeto.smartclient.energymate.ui.auth.GetPhoneCodeActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.WapConstant;
import com.yiyatech.utils.ext.RegularUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;

public class PhoneResetPwdActivity extends BaseActivity {

    /**
     * Server error codes compared with Rsp.err in onServerRspException; 515, 261, 13 and 525 each
     * pick their own toast text, and 525 also opens the code-entry screen.
     */
    protected static final int ASK_CODE_FREQUENT = 13;
    protected static final int CHANNEL_PHONE = 2;
    protected static final int SMS_CODE_ERR_ACCOUNT_PHONE_OR_EMAIL_NOT_MATCH = 515;
    protected static final int SMS_CODE_ERR_SENDED = 525;
    protected static final int SMS_CODE_ERR_UNBIND = 261;
    protected static final int SMS_CODE_FAILURE = 1;

    /**
     * These are intent extra keys, not values: GetPhoneCodeActivity must read the phone and the
     * account name under these same two strings.
     */
    public static String phoneNumber = "com.example.myapplication.Message";
    public static String userName1 ="aaa" ;

    @BindView(R.id.ed_phone)
    public EditText editPhone;




    /**
     * Phone number with all spaces removed, set on each send click and read by checkInformation
     * and its callbacks when building the request and the next screen's extras.
     */
    private String phone;
    private int findType = FIND_TYPE_PHONE;


    //----------定义获取短信验证码类型
    private static final int FIND_TYPE_PHONE=1;
    private static final int authBaseRequestCode= 1;
    /**
     * Gates getSmsCode: while false, each call turns the button on and sends a request; while
     * true, the call only disables the button.
     */
    private boolean isMsgSendSuccess = false;
    private int sendTimes=0;
    private static final String[] authBaseArr={permission.RECEIVE_SMS, permission.READ_SMS};


    @SuppressLint("WrongViewCast")
    @BindView(R.id.title_finish)
    ImageView backIv;
    @SuppressLint("WrongViewCast")
    @BindView(R.id.get_phone_code)
    public TextView getPhoneCode;

    @Override
    protected int initLayout() {
        return R.layout.activity_phone_reset_pwd;
    }

    @Override
    protected void initData() {
        // 设置页北背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window window = getWindow();

            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            getWindow().setStatusBarColor(getColor(R.color.black));

            getWindow().setNavigationBarColor(getColor(R.color.black));
        }

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Enabled only at exactly 13 characters, counting any spaces the user typed; any
                // other length, including empty, disables the button and swaps in the disabled
                // background.
                if (!TextUtils.isEmpty(editPhone.getText())&&editPhone.length()==13){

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


    @OnClick({R.id.title_finish,R.id.get_phone_code})
    public void onViewClick(View view) {
        switch (view.getId()) {
            //back button
            case R.id.title_finish:
                onBackPressed();
                break;

            case R.id.get_phone_code:
                findType=FIND_TYPE_PHONE;

                // The input is checked again at click time because onAfter turns the button back
                // on whatever the field holds.
                if (TextUtils.isEmpty(editPhone.getText().toString())){

                    Toast.makeText(mContext, R.string.tian_phone, Toast.LENGTH_SHORT).show();

                    return;
                }

                // Spaces are removed before validation, so "1 23 45" becomes "12345"; the stripped
                // value is what gets sent and passed on.
                phone = editPhone.getText().toString().replace(" ", "");

                if (RegularUtils.isPhone(phone)){

                    getSmsCode();
                }else {
                    Toast.makeText(this, R.string.phone_no, Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }
    }

    //----------根据类型获取短信验证码
    public void getSmsCode(){

        if (!isMsgSendSuccess) {    // 发送短信验证码未成功返回
            getPhoneCode.setEnabled(true);
            checkInformation();
        } else {    // 以及发送短信服务，鼓励用户前去验证
            getPhoneCode.setEnabled(false);
        }


    }

    //----------验证手机号码并获取验证码
    public void checkInformation(){
        // Salt is the current time in milliseconds as a decimal string; sign is
        // Misc.sha1StrLowerCase over the bytes of salt followed by actionPart, so with salt S the
        // final URL reads prefix?sign=<sign>&salt=S&action=sendSmsCode&mobile=... with the same
        // text that was signed.
        String salt = System.currentTimeMillis() + "";

        String actionPart = Misc.printf2Str(
                "&action=sendSmsCode&mobile=%s&channel=0&msgType=2", phone);
        String sign = Misc.sha1StrLowerCase((salt + actionPart).getBytes());

        String action = Misc.printf2Str(
                WapConstant.URL_SHINEMONITOR_PREFIX + "?sign=%s&salt=%s%s", sign,
                salt, actionPart);
        // Utils.getBaseAction is applied to the fully assembled, already signed URL.
        action = Utils.getBaseAction(mContext, action);

        L.e(action);
        OkHttpUtils.get().url(action).tag(this).build().execute(new ServerJsonGenericsCallback<SmsCodeBean>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                Utils.showDialog(baseDialog);
                getPhoneCode.setEnabled(false); // 重置手机button,防止重复操作
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                Utils.dismissDialog(baseDialog);
                // onAfter re-enables the button after any outcome; the null check covers the field
                // having been cleared by unbind before the response arrives.
                if(getPhoneCode != null) {
                    getPhoneCode.setEnabled(true);
                }
            }

            @Override
            public void onServerRspSuccess(SmsCodeBean result, int id) {

                //验证码已发送
                if (result != null) {
                    // 获取账号
                    String userName = result.getUsr();
                    // A non-null result counts as sent: the account name from getUsr goes along
                    // with the phone, so the code-entry screen receives both.
                    CustomToast.longToast(mContext, R.string.search_pwd_code_send_succ);
                    Intent intent = new Intent(PhoneResetPwdActivity.this, GetPhoneCodeActivity.class);
                    intent.putExtra(phoneNumber, phone);
                    intent.putExtra(userName1, userName);
                    startActivity(intent);

                }


            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onServerRspException(Rsp t, int id) {

                //验证码已发送
                if (t.err == SMS_CODE_ERR_SENDED) {

                    // 获取账号
                    String usr = t.desc.substring(39);
                    // desc is cut from index 39 onward, so it must hold at least 39 characters;
                    // every ")" left in the rest is then removed, e.g. a tail of "name)" becomes
                    // "name".
                    if (usr.contains(")"))
                        usr = usr.replace(")", "");
                    Intent intent = new Intent(PhoneResetPwdActivity.this, GetPhoneCodeActivity.class);
                    intent.putExtra(phoneNumber, phone);
                    intent.putExtra(userName1, usr);
                    startActivity(intent);

                }
                // Runs for every server error, including 525 after the screen above is started, so
                // that case both navigates and shows its tip toast; unlisted codes fall back to
                // Utils.getErrMsg.
                String msg;
                switch (t.err) {
                    case SMS_CODE_ERR_ACCOUNT_PHONE_OR_EMAIL_NOT_MATCH:
                        msg = mContext.getString(R.string.find_account_phone_not_match);
                        break;
                    case SMS_CODE_ERR_UNBIND:
                        msg = mContext.getString(R.string.find_account_phone_not_bind);
                        break;
                    case ASK_CODE_FREQUENT:
                        msg = mContext.getString(R.string.access_verification_frequent);
                        break;
                    case SMS_CODE_ERR_SENDED:
                        msg = mContext
                                .getString(R.string.find_phone_code_sended_next_tips);
                        break;
                    default:
                        msg = Utils.getErrMsg(mContext, t);
                        break;
                }
                CustomToast.longToast(mContext, msg);
            }
        });

    }

}
