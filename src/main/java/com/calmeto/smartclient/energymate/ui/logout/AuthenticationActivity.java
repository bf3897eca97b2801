/*
 * Asks for the user's password before a logout and sends it to the server. Each edit of the
 * password field restarts an 800 ms timer. When the timer fires, a Handler message recolors the
 * confirm button according to whether the trimmed text is empty. Tapping the field's right-hand
 * icon switches between masked and plain text and stores that choice in shared preferences. On
 * confirm, a GET request is sent carrying only a hash of the password; success stores the entered
 * password and opens ApplicationResultActivity.
 */
package com.calmeto.smartclient.energymate.ui.logout;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.StatusBarUtil;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;

public class AuthenticationActivity extends BaseActivity {
    @BindView(R.id.title_left_iv)
    ImageView titleLiftIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private final static String TAG = "AuthenticationActivity";


    @Override
    protected int initLayout() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initData() {

        StatusBarUtil.setStatusBarColor(this, R.color.color_sun_background);
        StatusBarUtil.StatusBarLightMode(this);
        titleLiftIv.setVisibility(View.VISIBLE);
        titleLiftIv.setImageResource(R.drawable.icon_back);
        // The bound view is checked for null before any listener is attached, and later methods
        // repeat this guard.
        if (etPassword != null) {
            etPassword.setOnTouchListener(onPasswordTouchListener);
            etPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Every edit first resets the button to the lighter background, so the button
                    // looks inactive until the debounce below decides otherwise.
                    tvSure.setBackgroundResource(R.drawable.bg_99d7aa_btn_default);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Log.d(TAG, "onTextChanged() returned:   ");
                    // Removing the pending runnable before reposting it debounces typing: if "a",
                    // "b" and "c" are typed less than 800 ms apart, only one check runs, 800 ms
                    // after "c".
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 800);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    private static final int EDIT_OK = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage can touch the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (EDIT_OK == msg.what) {
                Log.d(TAG, "handleMessage()   returned:输入完成 ");
                // Trimming makes a field holding only spaces count as empty, which keeps the
                // lighter background.
                if (!TextUtils.isEmpty(etPassword.getText().toString().trim())) {
                    tvSure.setBackgroundResource(R.drawable.bg_43bc5f_btn_default);
                } else {
                    tvSure.setBackgroundResource(R.drawable.bg_99d7aa_btn_default);
                }
            }
        }
    };
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable only posts EDIT_OK, so the view work stays in handleMessage.
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };
    /**
     * 密码 的忽略，可见点击监听
     */
    public View.OnTouchListener onPasswordTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Drawable drawable = null;
            if (etPassword != null) {
                // Index 2 of getCompoundDrawables is the right-hand drawable (left, top, right,
                // bottom).
                drawable = etPassword.getCompoundDrawables()[2];
            }

            // Acting only on ACTION_UP toggles once per tap rather than on both down and up.
            if (drawable != null
                    && event.getAction() == MotionEvent.ACTION_UP) {
                // 判断是否点击到的是右侧控件
                if (event.getX() > etPassword.getWidth()
                        - etPassword.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    // The preference is a string, and parseBoolean gives false for a missing
                    // value. So the first tap stores "true" and masks the text. From then on, a
                    // stored "true" goes with masked text and "false" with plain text.
                    if (Boolean.parseBoolean(SharedPreferencesUtils.getData(AuthenticationActivity.this.mContext, "isAuthenticationPwdShow"))) {
                        SharedPreferencesUtils.setData(AuthenticationActivity.this.mContext, "isAuthenticationPwdShow", "false");
                        setTextImg(R.drawable.link_pwd_visible_v3, HideReturnsTransformationMethod.getInstance());
                    } else {
                        SharedPreferencesUtils.setData(AuthenticationActivity.this.mContext, "isAuthenticationPwdShow", "true");
                        setTextImg(R.drawable.link_pwd_invisible_v3, PasswordTransformationMethod.getInstance());
                    }
                }
            }
            // Returning false lets the EditText still handle the touch itself, for example for
            // focus and cursor placement.
            return false;
        }
    };

    @OnClick({R.id.tv_sure, R.id.title_left_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                logoutPasswordVerify();
                break;
            case R.id.title_left_iv:
                finish();
                break;


        }
    }

    private void setTextImg(int drawableId, TransformationMethod transformationMethod) {
        Drawable drawable = getResources().getDrawable(drawableId);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        if (etPassword != null) {
            etPassword.setCompoundDrawables(null, null, drawable, null);
            etPassword.setTransformationMethod(transformationMethod);
        }
    }


    public void logoutPasswordVerify() {
        // pwd stays null if the view is missing; TextUtils.isEmpty treats null as empty, so that
        // case stops at the toast.
        String pwd = null;
        if (etPassword != null) {
            pwd = etPassword.getText().toString().trim();
        }
        if (TextUtils.isEmpty(pwd)) {
            CustomToast.longToast(mContext, R.string.login_hint_password);
            return;
        }
        // A final copy is needed so the anonymous callback can store the password after the
        // request succeeds.
        final String password = pwd;

        // The query carries only the lowercase SHA-1 of the trimmed password's bytes; getBytes()
        // uses the platform default charset.
        String params = Misc.printf2Str("&action=sendPasswordLogout&pwd=%s", Misc.sha1StrLowerCase(pwd.getBytes()));
        // The action query string is handed to VertifyUtils.getHttpUrl, which returns the URL the
        // request is sent to.
        String url = VertifyUtils.getHttpUrl(mContext, params);
        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new ServerJsonGenericsCallback<String>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog shown here is dismissed in onAfter, so the loading indicator
                        // brackets the whole request.
                        Utils.showDialog(baseDialog);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures are only printed to the log; the user sees no message
                        // beyond the dialog closing.
                        e.printStackTrace();
                    }

                    @Override
                    public void onServerRspSuccess(String response, int id) {
                        // On success the trimmed plain password is saved under "ems_password"
                        // before moving on to ApplicationResultActivity.
                        SharedPreferencesUtils.setData(mContext, "ems_password", password);
                        Utils.startActivity(mContext, ApplicationResultActivity.class);
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        // A failure reported by the server is shown as a long toast built from the
                        // Rsp by Utils.getErrMsg.
                        CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
                    }


                });


    }
}
