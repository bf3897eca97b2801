/*
 * Shows a six-field form for requesting an invite code and posts it as JSON to a remote endpoint,
 * then closes the screen two seconds after a success reply. initData sets the window colours and
 * attaches one shared text watcher that enables the submit button only while every field has text.
 * register validates the email and phone before sending. Tapping the policy text fetches the
 * policy HTML, caches it in policyText and shows it in a PolicyDialog that is reused.
 * InviteActivity_ViewBinding fills the view fields and routes clicks to register, backClick and
 * onClick.
 */
package com.calmeto.smartclient.energymate.ui.auth;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.PolicyDialog;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.ui.scan.DefinedActivity;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteActivity extends BaseActivity {
    Dialog permissionDialog = null;
    /**
     * Request code that startScan passes to startActivityForResult and that onActivityResult
     * matches to recognise the scan reply.
     */
    private static int REQUEST_CODE_SCAN = 100;
    RxPermissions rxPermissions;

    @BindView(R.id.inv_company_name_et)
    public EditText companyNameEt;

    @BindView(R.id.inv_company_address_et)
    public EditText companyAddressEt;

    @BindView(R.id.inv_email_address_et)
    public EditText emailEt;
    @BindView(R.id.inv_contact_number_et)
    public EditText contactNumberEt;
    @BindView(R.id.inv_cause_et)
    public EditText causeEt;
    @BindView(R.id.inv_name_et)
    public EditText nameEt;


    @BindView(R.id.reg_registe_btn)
    public TextView registerBtn;//注册
    @BindView(R.id.title_text)
    public TextView titleTv;
    @BindView(R.id.title_finish)
    public ImageView backIv;

    @BindView(R.id.policy_cb)
    CheckBox policyCb;
    @BindView(R.id.policy_tv)
    TextView policyTv;
    /**
     * Built on first display and reused afterwards, so it keeps the text that policyText held when
     * it was built.
     */
    private PolicyDialog policyDialog;
    private String policyText;
    /**
     * Retries already made after failed policy fetches; onError compares it against 3 to cap
     * retries.
     */
    private int policyReqCount;

    @Override
    protected int initLayout() {
        return R.layout.activity_invite2;
    }

    @Override
    protected void initData() {

        // The M branch below sets the same colour again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Resources.getColor is used because Context.getColor exists only from API 23, while
            // this branch also runs on API 21 and 22.
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 布局延伸到状态栏下，状态栏字体和图标为深色
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //状态栏修改
            getWindow().setStatusBarColor(getColor(R.color.black));
            //底部导航栏修改
            getWindow().setNavigationBarColor(getColor(R.color.black));

        }

        rxPermissions = new RxPermissions(this);

        titleTv.setText(R.string.visitor_apply_invite_code_tips);
        backIv.setVisibility(View.VISIBLE);
        // One watcher is shared by all six fields, and a change in any of them rechecks all six,
        // so the button always reflects the whole form.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Lengths are untrimmed, so a field holding only spaces counts as filled here;
                // register trims before validating, so such input can pass this check and still
                // reach validation as an empty string.
                if (companyNameEt.getText().length() != 0 && emailEt.getText().length() != 0
                        && companyAddressEt.getText().length() != 0 && contactNumberEt.getText().length() != 0
                        && causeEt.getText().length() != 0 && nameEt.getText().length() != 0) {
                    registerBtn.setEnabled(true);
                    // The background drawable is swapped together with the enabled flag so that
                    // the look matches the state.
                    registerBtn.setBackgroundResource(R.drawable.selector_bg_btn_login);
                } else {
                    registerBtn.setEnabled(false);
                    registerBtn.setBackgroundResource(R.drawable.selector_bg_btn_login_no);
                }
            }
        };
        companyNameEt.addTextChangedListener(textWatcher);
        emailEt.addTextChangedListener(textWatcher);
        companyAddressEt.addTextChangedListener(textWatcher);
        contactNumberEt.addTextChangedListener(textWatcher);
        causeEt.addTextChangedListener(textWatcher);
        nameEt.addTextChangedListener(textWatcher);
    }

    private void startScan() {
        Intent intent = new Intent(mContext, DefinedActivity.class);
        Bundle bundle = new Bundle();
        // Puts this activity's class name under the "class" extra for DefinedActivity; the result
        // comes back through onActivityResult with REQUEST_CODE_SCAN.
        bundle.putString("class", mContext.getClass().getName());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @OnClick(R.id.reg_registe_btn)
    public void register(View view) {
        // Each view may be null because the binding looks these fields up as optional, and a
        // missing view gives a null string here instead of an exception.
        String  companyName = companyNameEt != null ? companyNameEt.getText().toString().trim() : null;
        String  email = emailEt != null ? emailEt.getText().toString().trim() : null;
        String  address = companyAddressEt  != null ? companyAddressEt.getText().toString().trim() : null;
        String  phone = contactNumberEt != null ? contactNumberEt.getText().toString().trim() : null;
        String  cause = causeEt != null ? causeEt.getText().toString().trim() : null;
        String  name = nameEt != null ? nameEt.getText().toString().trim() : null;
        // Email is checked first, so when both email and phone are invalid only the email tip is
        // shown.
        if (!Utils.checkEmailFormat(email)) {
            CustomToast.longToast(this, getString(R.string.reg_email_format_tip));
            return;
        }
        // The phone must be exactly 11 characters after trimming: "1380000000" (10 characters)
        // returns with the length tip, and so does a 12-character entry; the characters themselves
        // are not checked.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            CustomToast.longToast(this, getString(R.string.reg_phone_length_tip));
            return;
        }

        String url = "https://apply.service.example/" + "vss/apply/add";
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");

        // Besides the six form values, the body carries fixed values: wechatNumber and createTime
        // are empty, status is "0" and sysType is "1".
        JSONObject inParams = new JSONObject();
        try {
            inParams.put("applyName", name);
            inParams.put("wechatNumber", "");
            inParams.put("phoneNumber", phone);
            inParams.put("email", email);
            inParams.put("companyName", companyName);
            inParams.put("companyAddress",address);
            inParams.put("reason", cause);
            inParams.put("status", "0");
            inParams.put("sysType", "1");
            inParams.put("createTime", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call is enqueued asynchronously, so register returns before any reply arrives and
        // the result is handled only in the callback.
        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(JSON, String.valueOf(inParams));
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as a string, and it is logged below whether or not it
                // parses.
                String string = response.body().string().toString();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // optInt returns 0 when "err" is missing or not a number, so a JSON reply
                    // without that key counts as success; any non-zero value shows the failure
                    // tip.
                    int err = jsonObject.optInt("err");
                    if (err==0){
                        CustomToast.longToast(mContext, R.string.visitor_apply_success_tips);
                        // The handler maps message 0 to finish(), so the success toast stays
                        // visible for two seconds before the screen closes.
                        handler.sendEmptyMessageDelayed(0, 2000);

                    }else {
                        CustomToast.longToast(mContext, R.string.visitor_apply_fail_tips);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON ends up here and shows no toast, only the log line
                    // below.
                    e.printStackTrace();
                }
                L.e("dev申请邀请码接口返回的响应",""+string);
            }
        });
    }
    /**
     * Only message 0 is handled; returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    finish();
                    break;
            }
            return false;
        }
    });
    //这个是接收二维码扫描结果的
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SCAN) {
                String code = data.getStringExtra("code");
            }
        }
    }

    @OnClick(R.id.title_finish)
    public void backClick(View view) {
        finish();
    }

    @OnClick(R.id.policy_tv)
    public void onClick(View view) {
        // Cached policy text is shown at once; otherwise it is fetched, and a successful fetch
        // opens the dialog itself.
        if (!TextUtils.isEmpty(policyText)) {
            showPrivacyPolicyTips();
        } else {
            queryPolicyText();
        }
    }

    private void queryPolicyText() {
        String policyUrl = VertifyUtils.getPolicyUrl(mContext, true, "html");
        L.d(policyUrl);
        // A loading dialog is shown before each request, retries included, and onAfter dismisses
        // it.
        Utils.showDialog(baseDialog);
        OkHttpUtils.get()
                .url(policyUrl)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The retry is issued before the count rises: errors seen at counts 0, 1
                        // and 2 retry and the error at 3 stops, so there are at most four requests
                        // in total.
                        if (policyReqCount < 3) {
                            queryPolicyText();
                            policyReqCount++;
                        }
                    }

                    @Override
                    public void onResponse(String s, int count) {
                        // An empty reply is ignored and policyText stays empty, so the next tap
                        // fetches again.
                        if (!TextUtils.isEmpty(s)) {
                            policyText = s;
                            showPrivacyPolicyTips();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // onAfter follows both success and error, so the loading dialog is
                        // dismissed on either path.
                        Utils.dismissDialog(baseDialog);
                    }
                });
    }

    private void showPrivacyPolicyTips() {
        // Guards direct calls made while no policy text is cached.
        if (TextUtils.isEmpty(policyText)){
            return;
        }
        if (policyDialog == null) {
            try {
                // A constructor failure is caught and leaves policyDialog null, so the next call
                // tries to build the dialog again.
                policyDialog = new PolicyDialog(this, policyText, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Skips showing when the dialog is already visible or the activity is finishing, so a late
        // network reply does not open a dialog over a closing screen.
        if (policyDialog != null && !policyDialog.isShowing() && !isFinishing()) {
            policyDialog.show();
        }
    }


}
