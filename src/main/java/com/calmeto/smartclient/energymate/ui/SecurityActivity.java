/*
 * Runs the security settings screen, which shows the user name, the phone and email binding
 * states, entries to the binding and account-deletion screens, and an in-place change-password
 * panel. initData fills the views from intent extras and from the phone-bind flag cached in
 * preferences. Each onResume asks the server for the current phone and account status, and those
 * replies set the bind-type codes later passed to AccountBindingActivity. The field layoutIndex
 * records whether the main list or the password panel is showing, and both the title back icon and
 * the system back key use it. A password change is checked locally, sent as a hashed request, and
 * then either shows a toast or forces a re-login dialog that blocks the back key.
 */
package com.calmeto.smartclient.energymate.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.PhoneBindStatusRsp;
import com.calmeto.smartclient.energymate.bean.UserBeanRsp;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.auth.LoginActivityV3;
import com.calmeto.smartclient.energymate.ui.base.AppManager;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.ui.logout.LogoutAccountApplyActivity;
import com.calmeto.smartclient.energymate.utils.InputMethodUtils;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.yiyatech.utils.ext.RegularUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 安全设置
 */
public class SecurityActivity extends BaseActivity {
    @BindView(R.id.title_left_iv)
    ImageView titleLiftIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;

    @BindView(R.id.bind_phone_line)
    LinearLayout bindPhoneRl;
    @BindView(R.id.bind_phont_status_tv)
    TextView bindPhontStatusTv;
    @BindView(R.id.bind_email_line)
    LinearLayout bindEmailRl;
    @BindView(R.id.bind_email_status_tv)
    TextView bindEmailStatusTv;
    @BindView(R.id.bind_wechat_all)
    LinearLayout bind_wechatRL;
    @BindView(R.id.sec_group)
    LinearLayout secGroup;
    /**
     * Entry to the account-deletion screen; initData shows it, with its separator secView2, only
     * when the account type equals the owner role string.
     */
    @BindView(R.id.cancebtnmm)
    TextView bindLogoutAccountRl;
    /**
     * Change-password panel, shown in place of secGroup; while it is visible layoutIndex is 0.
     */
    @BindView(R.id.sec_change_pwd_layout)
    ConstraintLayout changePwdLayout;
    /**
     * Both username views get the same text in initData, and updateSure reads its name from
     * userTv.
     */
    @BindView(R.id.update_user_txt)
    TextView userEt;
    @BindView(R.id.userId_name_wv)
    TextView userTv;
    @BindView(R.id.update_pwd_old_txt)
    EditText pwdTv;
    @BindView(R.id.update_pwd_new_txt)
    EditText pwdNewTv;
    @BindView(R.id.update_pwd_new_repeat_txt)
    EditText pwdNewAgainTv;

    /**
     * Each checkbox switches one password field between plain and masked text in onClickListener.
     */
    @BindView(R.id.look_pwd1)
    CheckBox lookPwd1;
    @BindView(R.id.look_pwd2)
    CheckBox lookPwd2;
    @BindView(R.id.look_pwd3)
    CheckBox lookPwd3;


    @BindView(R.id.sec_view2)
    View secView2;


    /**
     * Set by exitApp once the forced re-login dialog is built; while existFlag is true
     * onBackPressed does nothing.
     */
    private Dialog existDialog = null;
    private boolean existFlag = false;

    /**
     * -1 means the main option list is showing, 0 means the change-password panel is showing.
     */
    private int layoutIndex = -1;
    /**
     * Defaults to 2 when the intent has no "venderUserInfo" extra, and is forwarded unchanged to
     * AccountBindingActivity.
     */
    private int venderEnterUserInfo = 2;

    private String accountType = "";

    /**
     * Bind-type codes sent as "ebBindTypeParam": phone is 0 when unbound and 2 when bound, email
     * is 1 when unbound and 3 when bound, and isPhoneBind and isEmailBind keep them current.
     */
    private int bindPhoneType = 0;
    private int bindEmailType = 1;

    /**
     * Toggles the old-password field's visibility when a finger lifts over its right-hand
     * drawable. Example: width 600, right padding 20 and icon width 48 give 600-20-48 = 532, so
     * only x > 532 counts. Both branches return false, so the EditText still gets the event for
     * its own focus and cursor handling.
     */
    public View.OnTouchListener onPasswordTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Drawable drawable = pwdTv != null ? pwdTv.getCompoundDrawables()[2] : null;
            //如果右边没有图片，不再处理
            if (drawable != null) {
                //仅处理手指抬起事件
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() > pwdTv.getWidth() - pwdTv.getPaddingRight() - drawable.getIntrinsicWidth()) {
                        // The flag is stored as a string, and parseBoolean reads a missing or
                        // unexpected value as false, so the first tap stores "true" and masks the
                        // text.
                        if (Boolean.parseBoolean(SharedPreferencesUtils.getData(mContext, "isPwdShow"))) {
                            SharedPreferencesUtils.setData(mContext, "isPwdShow", "false");
                            setTextImg(R.drawable.link_pwd_visible_v3, HideReturnsTransformationMethod.getInstance());
                        } else {
                            SharedPreferencesUtils.setData(mContext, "isPwdShow", "true");
                            setTextImg(R.drawable.link_pwd_invisible_v3, PasswordTransformationMethod.getInstance());
                        }
                    }
                }
                return false;
            } else {
                return false;
            }
        }
    };


    @Override
    protected int initLayout() {
        return R.layout.activity_security;
    }

    @Override
    protected void initData() {
        titleLiftIv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.me_safety);

        // The extra is saved to preferences as received, before the null fallback on the next
        // line.
        String user_name = getIntent().getStringExtra("ems_user_name");
        SharedPreferencesUtils.setData(mContext, "ems_user_name", user_name);
        user_name = user_name == null ? "" : user_name;
        userTv.setText(user_name);
        userEt.setText(user_name);

        Intent intent = getIntent();
        if (intent != null) {
            venderEnterUserInfo = intent.getIntExtra("venderUserInfo", 2);
            accountType = intent.getStringExtra("account_type_code");
        }

        // When Utils.checkLanguage returns false only the email row is offered; otherwise both
        // rows are.
        if (!Utils.checkLanguage()) {
            bindPhoneRl.setVisibility(View.GONE);
            bindEmailRl.setVisibility(View.VISIBLE);
        } else {
            bindPhoneRl.setVisibility(View.VISIBLE);
            bindEmailRl.setVisibility(View.VISIBLE);
        }

        // Shows the phone status cached by the last userBindPhoneStatus reply until this resume's
        // request answers.
        boolean splash = SharedPreferencesUtils.getSplash(mContext, "userBindStatus");
        isPhoneBind(splash);
        // Calling equals on the resource string avoids a null receiver when the intent had no
        // account type.
        if (getString(R.string.user_role_owner).equals(accountType)) {
            bindLogoutAccountRl.setVisibility(View.VISIBLE);
            secView2.setVisibility(View.VISIBLE);
        } else {
            bindLogoutAccountRl.setVisibility(View.GONE);
            secView2.setVisibility(View.GONE);
        }


    }

    @OnClick({R.id.title_left_iv, R.id.update_sure, R.id.sec_change_pwd_tv, R.id.bind_phone_line,R.id.bind_email_line,R.id.cancebtnmm,R.id.look_pwd1, R.id.look_pwd2, R.id.look_pwd3, R.id.bind_wechat_all})
    public void onClickListener(View view) {
        // Every id listed in the @OnClick annotation has its own case here.
        switch (view.getId()) {
            case R.id.update_sure:
                InputMethodUtils.closeKeyboard(this);
                updateSure();
                break;
            case R.id.title_left_iv:
                //关闭软键盘
                InputMethodUtils.closeKeyboard(this);
                //根据位置不同，返回到不同的子页面
                if (layoutIndex == -1)
                    finish();
                else if (layoutIndex == 0) {
                    showFunChoose();
                    titleTv.setText(R.string.me_safety);
                }
                break;
            case R.id.sec_change_pwd_tv:
                layoutIndex = 0;
                changePwdLayout.setVisibility(View.VISIBLE);
                secGroup.setVisibility(View.GONE);
                titleTv.setText(R.string.update_pwd_title);
                break;
            case R.id.bind_phone_line:
                startToAccountBindingActivity(bindPhoneType);
                break;
            case R.id.bind_email_line:
                startToAccountBindingActivity(bindEmailType);
                break;
            case R.id.cancebtnmm:
                Intent intent = new Intent(this, LogoutAccountApplyActivity.class);
                startActivity(intent);
                break;

            // A checked box shows the password in plain text, and an unchecked box masks it again.
            case R.id.look_pwd1:
                if (lookPwd1.isChecked()) {
                    pwdTv.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdTv.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.look_pwd2:
                if (lookPwd2.isChecked()) {
                    pwdNewTv.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdNewTv.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.look_pwd3:
                if (lookPwd3.isChecked()) {
                    pwdNewAgainTv.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdNewAgainTv.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.bind_wechat_all:
                // WeChat binding only shows a toast saying it is not supported yet.
                Toast.makeText(getApplicationContext(),  "暂不支持绑定微信", Toast.LENGTH_LONG).show();;
                break;
        }
    }

    /**
     * Builds the lock icon on the left and the given eye icon on the right, then applies the
     * transformation to the old-password field. setBounds is required because setCompoundDrawables
     * uses each drawable's bounds as they are, and a drawable without bounds has zero size.
     */
    private void setTextImg(int p, TransformationMethod method) {
        Drawable drawableRight = getResources().getDrawable(p);
        Drawable drawableLeft = getResources().getDrawable(R.drawable.login_pwd_v3);

        //这一步必须要做,否则不会显示.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        if (pwdTv != null) {
            pwdTv.setCompoundDrawables(drawableLeft, null, drawableRight, null);
            pwdTv.setTransformationMethod(method);
        }

    }

    /**
     * 启动绑定页面
     */
    public void startToAccountBindingActivity(int ebBindTypeParam) {
        Intent intent = new Intent(this, AccountBindingActivity.class);
        intent.putExtra("ebBindTypeParam", ebBindTypeParam);
        intent.putExtra("venderUserInfo", venderEnterUserInfo);
        startActivity(intent);
    }


    /**
     * 点击确定修改
     */
    public void updateSure() {
        String user = userTv.getText().toString().trim();
        String pwd = pwdTv.getText().toString().trim();
        String pwdNew = pwdNewTv.getText().toString().trim();
        String pwdNewAgain = pwdNewAgainTv.getText().toString().trim();
        //原密码输入框右侧图标点击切换密码显示
        pwdTv.setOnTouchListener(onPasswordTouchListener);

        //用户为空
        if (TextUtils.isEmpty(user)) {
            CustomToast.longToast(mContext, R.string.update_user_empty);
            return;
        }

        // Usernames must be 2 to 32 characters after trimming: "a" fails, and a 32-character name
        // passes.
        if (user.length() < 2 || user.length() > 32) {
            CustomToast.longToast(mContext, R.string.update_user_length_tips);
            return;
        }

        //原密码为空
        if (TextUtils.isEmpty(pwd)) {
            CustomToast.longToast(mContext, R.string.update_pwd_hint);
            return;
        }

        //新密码为空
        if (TextUtils.isEmpty(pwdNew)) {
            CustomToast.longToast(mContext, R.string.update_pwd_new_hint);
            return;
        }

        // An empty repeat field reaches Utils.checkPwdLength before its own emptiness check below,
        // so which message appears for it depends on that method.
        if (Utils.checkPwdLength(pwdNew) || Utils.checkPwdLength(pwdNewAgain)) {
            CustomToast.longToast(mContext, R.string.update_pwd_new_length_hint);
            return;
        }

        //重复密码为空
        if (TextUtils.isEmpty(pwdNewAgain)) {
            CustomToast.longToast(mContext, R.string.update_pwd_again_empty);
            return;
        }

        //密码不相同
        if (!pwdNew.equals(pwdNewAgain)) {
            CustomToast.longToast(mContext, R.string.update_pwd_not_equal);
            return;
        }

        setNewPwd(pwd, pwdNew);
    }

    /**
     * Returns to the option list without clearing the password fields, so their text stays if the
     * panel is opened again.
     */
    private void showFunChoose() {
        layoutIndex = -1;
        changePwdLayout.setVisibility(View.GONE);
        secGroup.setVisibility(View.VISIBLE);
    }

    /**
     * 重新设置密码
     */
    private void setNewPwd(String pwd, String pwdNew) {
        String str_sha = Misc.sha1StrLowerCase(pwd.getBytes());
        String str_sha_new = Misc.sha1StrLowerCase(pwdNew.getBytes());
        String argsStr = Misc.printf2Str("&action=updatePassword&newpwd=%s", Misc.byte2HexStr(Misc.rc4enc(str_sha.getBytes(), str_sha_new.getBytes())).toLowerCase());
        String addr = VertifyUtils.getHttpUrl(mContext, argsStr);

        OkHttpUtils.get()
                .url(addr)
                .tag(this)
                .build()
                .execute(new ServerJsonGenericsCallback<String>() {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        Utils.showDialog(baseDialog);
                    }

                    @Override
                    public void onServerRspSuccess(String response, int id) {
                        // A vendor child login keeps its session and only gets a toast; any other
                        // account must log in again through exitApp.
                        if (VertifyUtils.isVenderLoginChild(mContext)) {
                            CustomToast.longToast(mContext, R.string.update_pwd_success);
                        } else {
                            exitApp();
                        }
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        // Server error 17 gets a specific old-password message, and every other
                        // error code goes through Utils.getErrMsg.
                        if (rsp.err == 17)
                            CustomToast.longToast(mContext, R.string.update_pwd_old_pwd_error);
                        else
                            CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                    }
                });

    }

    /**
     * 修改后退出登录
     */
    private void exitApp() {
        existFlag = true;
        existDialog = new Dialog(mContext, R.style.MessageDialog);
        View view = View.inflate(mContext, R.layout.dialog_confirm, null);
        TextView titleTv = view.findViewById(R.id.tv1);
        TextView messageTv = view.findViewById(R.id.tv2);
        Button confirmBtn = view.findViewById(R.id.okbtn);
        messageTv.setText(R.string.relogin);
        titleTv.setText(R.string.tips);
        existDialog.setContentView(view);
        existDialog.setCancelable(false);
        confirmBtn.setOnClickListener((View v) -> {
            CustomToast.longToast(mContext, R.string.update_pwd_success);
            existDialog.dismiss();
            AppManager.getInstance().removeAllActivity();
            Utils.startActivity(SecurityActivity.this, LoginActivityV3.class);
        });
        // Any exception thrown by show is printed rather than passed up to the caller.
        try {
            existDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (!existFlag) {
            if (layoutIndex == -1)//默认页面，直接返回
                super.onBackPressed();
            else {
                showFunChoose();
            }
        }

    }


    @Override
    protected void onResume() {
        // Both status queries run on every resume, so returning from AccountBindingActivity
        // refreshes the labels and bind codes.
        super.onResume();
        userBindPhoneStatus();

        queryUserInfo();
    }

    /**
     * 登陆后查询用户绑定手机号结果
     */
    public void userBindPhoneStatus() {
        String argsStr_bin = Misc.printf2Str("&action=queryUsrBindMobileStatus");
        String addr_bin = VertifyUtils.getHttpUrl(mContext, argsStr_bin);
        OkHttpUtils.get()
                .url(addr_bin)
                .tag(this)
                .build()
                .execute(new ServerJsonGenericsCallback<PhoneBindStatusRsp>() {
                    @Override
                    public void onServerRspSuccess(PhoneBindStatusRsp response, int id) {
                        if (response != null) {
                            boolean status = response.isStatus();
                            isPhoneBind(status);
                            //记录当前状态
                            SharedPreferencesUtils.setSplash(mContext, "userBindStatus", status);
                            SharedPreferencesUtils.setSplash(mContext, "userBindStatus", RegularUtils.isPhone(response.getMobile()));
                        } else {
                            isPhoneBind(false);
                        }
                    }
                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        isPhoneBind(false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isPhoneBind(false);
                    }
                });
    }


    /**
     * Updates the bind code and the label together, so the next tap on the phone row matches what
     * the label shows.
     */
    private void isPhoneBind(boolean isBind) {
        bindPhoneType = isBind ? 2 : 0;
        bindPhontStatusTv.setText(isBind ? R.string.bind_status_success : R.string.no_bind);
    }



    /**
     * Shows the progress dialog both before building the request and again in onBefore; onAfter
     * dismisses it. A successful but null response leaves the email status unchanged.
     */
    private void queryUserInfo() {
        Utils.showDialog(baseDialog);
        String url = VertifyUtils.getHttpUrl(mContext, "&action=queryAccountInfo");
        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new ServerJsonGenericsCallback<UserBeanRsp>() {
                    @Override
                    public void onServerRspSuccess(UserBeanRsp response, int id) {
                        if (response != null) {
                            isEmailBind(response.isEmailAccr());
                        }
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        isEmailBind(false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        isEmailBind(false);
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

    /**
     * The bind code 3 or 1 is what the email row passes to AccountBindingActivity on its next tap.
     */
    private void isEmailBind(boolean isBind) {
        bindEmailType = isBind ? 3 : 1;
        bindEmailStatusTv.setText(isBind ? R.string.bind_status_success : R.string.no_bind);
    }

}
