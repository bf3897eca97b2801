/*
 * Drives a QR-code login for the key and plant passed in the extras. initData sends the first
 * request (state 0); depending on its err code, the screen then checks again with state 1, either
 * at once or after two seconds, or reports failure. Pressing login sends the confirmation (state
 * 2), and an err of 0 there shows a success toast and closes the screen; the back icon and cancel
 * just finish. The isvenser extra picks the vendor or owner URL builder for every request.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class QRcodeLoginMainActivity extends BaseActivity {

    @BindView(R.id.title_left_iv)
    ImageView titleLeftIv;

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.btn_login)
    Button btnLogin;
    private String key;

    private String plant;

    private Context context;
    /**
     * Read from the isvenser extra; true routes every request through VertifyUtils.getVendorUrl,
     * false through getOwnerUrl.
     */
    private boolean isvenser = false;

    @Override
    protected int initLayout() {
        return R.layout.quick_login_layout;
    }

    @Override
    protected void initData() {

        titleLeftIv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.quick_login_title);
        context = this;

        Intent intent = getIntent();
        if (intent != null){
            Bundle extras = intent.getExtras();
            if (extras != null){
                key = extras.getString("key");
                plant = extras.getString("plant");
                isvenser = extras.getBoolean("isvenser");
            }
        }

        isScan(0);
    }

    @OnClick({R.id.title_left_iv, R.id.btn_login, R.id.tv_cancel})
    public void onClickListener(View v){

        if (v.getId() == R.id.btn_login){
            isScan(2);
        }else {
            finish();
        }

    }

    /*
     * @param state
     * 0 - 祈祷登录请求
     * 1 - 检测是否有登录请求
     * 2 - 确认登录请求
     */

    private void isScan(int state){

        // Any state other than 0, 1 or 2 leaves action empty and still sends a request with no
        // action part.
        String action = "";

        if (state == 0){ // 祈祷登录请求
            action = Misc.printf2Str("&action=qrLogin&key=%s&plant=%s",key,plant);
        }else if (state == 1){ // 检测是否有登录请求
            action = Misc.printf2Str("&action=qrAccept&key=%s",key);
        }else if (state == 2){ // 确认登录请求
            action = Misc.printf2Str("&action=qrConfirm&key=%s",key);
        }

        String url = isvenser ? VertifyUtils.getVendorUrl(context, action) : VertifyUtils.getOwnerUrl(context,action);

        final int finalState = state;
        OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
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

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt yields 0 when err is missing or not numeric, so such a reply is
                    // handled as success.
                    int errState = jsonObject.optInt("err");
                    // Success matters only for state 2; a zero err for states 0 and 1 does
                    // nothing, leaving the user to press login.
                    if (errState == 0){
                        if (finalState == 2){
                            CustomToast.longToast(context, R.string.success);
                            finish();
                        }
                    }else {
                        if (finalState == 0){ // 祈祷登录请求
                            // Only the first request branches on err: 1033 posts runnable to check
                            // with state 1 after 2000 ms, 1040 checks at once, and any other code
                            // shows the failed toast.
                            if (errState == 1033){
                                // 2秒后再次检测登录请求
                                new Handler().postDelayed(runnable, 2000);
                            }else if (errState == 1040){
                                isScan(1);
                            }else {
                                CustomToast.longToast(context, R.string.quick_login_failed);
                            }
                        }else{
                            // Errors from states 1 and 2 are shown with the message that
                            // Utils.getErrMsg builds from the reply.
                            CustomToast.longToast(context, Utils.getErrMsg(context,jsonObject));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id)  {

            }
        });
    }

    /**
     * Posted by the state-0 handler to send a single state-1 check; it does not post itself again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isScan(1);
        }
    };
}
