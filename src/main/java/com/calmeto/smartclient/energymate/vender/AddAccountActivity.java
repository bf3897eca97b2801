/*
 * Screen for adding a sub-account, either a distributor or a plant owner, on behalf of the
 * signed-in vendor. On start it fills the account-type dropdown from a string array and queries
 * the account info to learn a vcode, retrying every 3 seconds through the shared handler and
 * runnable while that query fails. On submit it checks the fields, turns the password into a
 * lowercase hex string using the stored vendor secret, and sends one GET request. A successful
 * reply posts a sticky list-refresh event and closes the screen.
 */
package com.calmeto.smartclient.energymate.vender;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.bean.Popbean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.component.SpinnerPopwindow;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.InputMethodUtils;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.vender.entity.AccountInfoBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class AddAccountActivity
        extends BaseActivity {

    @BindView(R.id.add_ac_user_type_txt)
    TextView typeTv;
    @BindView(R.id.add_ac_user_name_txt)
    EditText userNameTv;
    @BindView(R.id.add_ac_pwd_txt)
    EditText pwdTv;
    @BindView(R.id.add_ac_pwd_twice_txt)
    EditText pwdAgainTv;
    @BindView(R.id.add_ac_email_txt)
    EditText emailTv;
    @BindView(R.id.add_ac_phone_txt)
    EditText phoneTv;
    @BindView(R.id.title_left_iv)
    ImageView backIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    /**
     * Built in initData after list is filled, because the popup is given that same list.
     */
    private SpinnerPopwindow spinnerPopwindow = null;
    /**
     * Position picked in the dropdown, which is the account_type array index minus one; 0 selects
     * addDist and 1 selects addPlantOwner in createUser.
     */
    private int typeIndex = 0;
    List<Popbean> list = new ArrayList<>();
    /**
     * First vcode from the account info; stays null until a query succeeds with a role of 1 or 2
     * and a non-empty vcode list.
     */
    private String vcode = null;

    @Override
    protected int initLayout() {
        return R.layout.activity_add_account;
    }

    @Override
    protected void initData() {
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.add_account);
        initStatusData();
        spinnerPopwindow = new SpinnerPopwindow(mContext, list, itemClickListener);
        spinnerPopwindow.setWidth(550);
        spinnerPopwindow.setOnDismissListener(() -> spinnerPopwindow.dismiss());
        // The first query is made directly; the runnable only takes over after this query fails.
        queryAccountInfo();
    }

    private void initStatusData() {
        String[] statusStr =
                mContext.getResources().getStringArray(R.array.account_type);
        Popbean popbean = null;
        // Starts at 1, so the array's first entry is never offered; an array of three entries
        // gives list positions 0 and 1.
        for (int i = 1; i < statusStr.length; i++) {
            popbean = new Popbean();
            popbean.setName(statusStr[i]);
            list.add(popbean);
        }
        // With a one-entry array the list is empty and the type text keeps its layout value.
        if (list.size() > 0) {
            typeTv.setText(list.get(0).getName());
        }
    }

    @OnClick({R.id.title_left_iv, R.id.add_btn_cure, R.id.add_ac_user_type_txt})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                InputMethodUtils.closeKeyboard(this);
                finish();
                break;
            case R.id.add_btn_cure:
                InputMethodUtils.closeKeyboard(this);
                String userName = userNameTv.getText().toString().trim();
                String pwd = pwdTv.getText().toString().trim();
                String pwdAgain = pwdAgainTv.getText().toString().trim();
                String email = emailTv.getText().toString().trim();
                String phone = phoneTv.getText().toString().trim();
                // Lengths are counted after trim, so "  a  " is one character and is rejected.
                if (TextUtils.isEmpty(userName) || userName.length() < 2 || userName.length() > 32) {
                    CustomToast.longToast(this, getString(R.string.reg_name_tip));
                    return;
                }

                // The match check runs before the length check, so "abc" against "abd" shows the
                // mismatch tip, while two empty fields pass here and then fail on length.
                if (!pwd.equals(pwdAgain)) {
                    CustomToast.longToast(this, getString(R.string.reg_pwd_inconstent_tip));
                    return;
                }
                if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 32) {
                    CustomToast.longToast(this, getString(R.string.reg_pwd_length_tip));
                    return;
                }
                if (TextUtils.isEmpty(email)) {
                    CustomToast.longToast(this, getString(R.string.reg_email_length_tip));
                    return;
                }
                if (!Utils.checkEmailFormat(email)) {
                    CustomToast.longToast(this, getString(R.string.reg_email_format_tip));
                    return;
                }
                // Only the length of the phone number is checked, from 6 to 32 characters; its
                // characters are not.
                if (TextUtils.isEmpty(phone) || phone.length() < 6 || phone.length() > 32) {
                    CustomToast.longToast(this, getString(R.string.reg_phone_length_tip));
                    return;
                }
                createUser(typeIndex, userName, pwd, email, phone);
                break;
            case R.id.add_ac_user_type_txt:
                spinnerPopwindow.showAsDropDown(typeTv);
                break;
        }
    }

    /**
     * Dismisses the popup first, then shows the picked name; the try keeps a bad position from
     * crashing the screen.
     */
    private AdapterView.OnItemClickListener itemClickListener =
            (parent, view, position, id) -> {
                spinnerPopwindow.dismiss();
                typeIndex = position;
                try {
                    typeTv.setText(list.get(typeIndex).getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };

    private void queryAccountInfo() {
        // Misc.printf2Str is called with no arguments here; the vendor URL is then built around
        // the query fragment.
        String realUrl = "&action=queryAccountInfo";
        realUrl = Misc.printf2Str(realUrl);
        realUrl = VertifyUtils.getVendorUrl(mContext, realUrl);
        OkHttpUtils
                .get()
                .url(realUrl)
                .tag(this)
                .build()
                .execute(new AccountInfoCallback());
    }

    /**
     * Sets vcode from whichever section of the response matches the role; an error reply or
     * network failure schedules a retry in 3 seconds.
     */
    private class AccountInfoCallback extends ServerJsonGenericsCallback<AccountInfoBean> {
        @Override
        public void onServerRspSuccess(AccountInfoBean response, int id) {
            try {
                if (response != null) {
                    int role = response.role;
                    // Role 1 reads the vendor section and role 2 reads the dist section; any other
                    // role leaves vcode unchanged.
                    switch (role) {
                        case 1:
                            AccountInfoBean.VendorBean vendorBean = response.vendor;
                            if (vendorBean != null) {
                                try {
                                    // A null or empty vcode list throws here; the exception is
                                    // caught, so vcode stays null.
                                    vcode = vendorBean.vcode.get(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 2:
                            AccountInfoBean.DistBean distBean = response.dist;
                            if (distBean != null) {
                                try {
                                    vcode = distBean.vcode.get(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                    }
                    // Once vcode is known, the queued poll is removed, which ends the loop. When
                    // the response is non-null, no retry is scheduled here.
                    if (vcode != null)
                        handler.removeCallbacks(runnable);
                } else {
                    // A null parsed body counts as a failure and is retried like an error.
                    handler.postDelayed(runnable, 3000L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServerRspException(Rsp rsp, int id) {
            // Schedules the retry before showing the server's error text.
            handler.postDelayed(runnable, 3000L);
            CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            handler.postDelayed(runnable, 3000L);
        }
    }

    /**
     * Builds the create request for the chosen type; index comes from typeIndex and must be 0 or
     * 1.
     */
    private void createUser(int index, String userName, String pwd, String email, String phone) {
        int source = 1;
        String action = "";
        if (index == 0) {
            action = "addDist";
        } else if (index == 1) {
            action = "addPlantOwner";
        }
        // Any other index returns without a request or a message.
        if (TextUtils.isEmpty(action)) return;
        String realUrl = "&action=%s&usr=%s&pwd=%s&email=%s&mobile=%s&source=%s";
        // The password bytes use the platform default charset, and the result is hashed to a
        // lowercase string by Misc.sha1StrLowerCase.
        String lowercasePwd = Misc.sha1StrLowerCase(pwd.getBytes());

        String vsecret = SharedPreferencesUtils.get(mContext, "ems_vender_secret");
        // Without a stored secret this stays empty, so the pwd parameter is sent as an empty
        // string.
        byte[] encryResult = new byte[0];
        if (vsecret != null)
            encryResult = Misc.rc4enc(vsecret.getBytes(), lowercasePwd.getBytes());
        // User name, email and phone are URL-encoded, while action and the hex password are
        // inserted as they are; source fills the last %s as "1".
        realUrl = Misc.printf2Str(realUrl, action, Utils.getValueUrlEncode(userName),
                Misc.byte2HexStr(encryResult).toLowerCase(), Utils.getValueUrlEncode(email),
                Utils.getValueUrlEncode(phone), source);
        // Only distributors carry the vcode; if it is still null, string concatenation appends the
        // text null.
        if (index == 0) realUrl += ("&vcode=" + vcode);
        realUrl = VertifyUtils.getVendorUrl(mContext, realUrl);
        OkHttpUtils
                .get()
                .url(realUrl)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog is shown before the request and dismissed in onAfter.
                        Utils.showDialog(baseDialog);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        Rsp rsp = gson.fromJson(response, Rsp.class);
                        // Success means the reply parses and err is 0; a null rsp takes the error
                        // branch with a null passed to getErrMsg.
                        if (null != rsp && rsp.err == 0) {
                            //创建成功
                            EventBus.getDefault().postSticky(new MessageEvent("vender_user_list"));
                            CustomToast.longToast(mContext, R.string.create_user_succ);
                            finish();
                        } else {
                            CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued poll so that it cannot run after the screen is gone.
        if (handler != null && runnable != null)
            handler.removeCallbacks(runnable);
    }

    // Polls for the vcode every 3 seconds until it is known; a failed query's repost is dropped
    // here, so only one poll stays queued
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (vcode == null)
                queryAccountInfo();
            handler.removeCallbacks(this);
            handler.postDelayed(this, 3000L);
        }
    };

    /**
     * Messages are not handled, since the callback returns false; the handler only posts the
     * polling runnable. It is bound to the looper of the thread that creates the activity.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });
}
