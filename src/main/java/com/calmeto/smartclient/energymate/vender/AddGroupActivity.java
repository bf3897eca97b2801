/*
 * Shows a form for a group's name and remark that either creates a new account group or edits an
 * existing one. The mode depends on whether the launching intent carries a GroupBean under
 * "edit_group_msg". initData picks the mode and prefills the fields. A confirm click checks that
 * the name is not blank and calls createGroup or editGroup, which URL-encode the input and send a
 * GET request. Both requests share editGroupCallback, which shows a dialog around the call and,
 * when err is 0, sets RESULT_OK and closes the screen.
 */
package com.calmeto.smartclient.energymate.vender;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.InputMethodUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.vender.entity.GroupBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Request;

public class AddGroupActivity
        extends BaseActivity {

    @BindView(R.id.group_name_et)
    EditText groupNameEt;
    @BindView(R.id.group_remark_et)
    EditText groupRemarkEt;
    @BindView(R.id.title_left_iv)
    ImageView backIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.add_group_btn)
    TextView sure;
    private GroupBean groupBean;
    /**
     * Set once in initData; it decides which request is sent and which success message the
     * callback shows.
     */
    private boolean isEditGroupMsg = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_add_group;
    }

    @Override
    protected void initData() {
        backIv.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            try {
                // A missing extra leaves groupBean null, which selects add mode below.
                groupBean = (GroupBean) intent.getParcelableExtra("edit_group_msg");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (groupBean != null) {
            isEditGroupMsg = true;
            titleTv.setText(R.string.edit_group_msg);
            sure.setText(R.string.save);
            // If name is null, length() throws; the catch keeps the screen open with whatever text
            // was already set.
            try {
                groupNameEt.setText(groupBean.name);
                // Places the cursor after the existing name, e.g. at position 4 for "Home".
                groupNameEt.setSelection(groupBean.name.length());
                groupRemarkEt.setText(groupBean.desc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            titleTv.setText(R.string.add_group_title);
        }
    }

    @OnClick({R.id.title_left_iv, R.id.add_group_btn})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                InputMethodUtils.closeKeyboard(this);
                finish();
                break;
            case R.id.add_group_btn:
                InputMethodUtils.closeKeyboard(this);
                String groupName = groupNameEt.getText().toString().trim();
                String groupRemark = groupRemarkEt.getText().toString().trim();
                // The text is trimmed first, so a name of only spaces counts as empty; the remark
                // may be empty.
                if (TextUtils.isEmpty(groupName)) {
                    CustomToast.longToast(mContext, R.string.group_name_empty_tips);
                    return;
                }
                if (isEditGroupMsg) {
                    editGroup(groupName, groupRemark);
                } else  createGroup(groupName, groupRemark);
                break;
        }
    }

    private void createGroup(String name, String remark) {
        try {
            // Encoding lets the values sit inside the query string, e.g. "My Group" becomes
            // "My+Group" and "&" becomes "%26".
            name = URLEncoder.encode(name, "UTF-8");
            remark = URLEncoder.encode(remark, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Unlike editGroup, desc is always sent here, even when it is an empty string.
        String urlCmd = "&action=addAccountGroup&groupName=%s&desc=%s";
        urlCmd = Misc.printf2Str(urlCmd, name, remark);
        urlCmd = VertifyUtils.getVendorUrl(mContext, urlCmd);
        OkHttpUtils.get().url(urlCmd).build().execute(editGroupCallback);
    }

    private void editGroup(String name, String remark) {
        try {
            name = URLEncoder.encode(name, "UTF-8");
            remark = URLEncoder.encode(remark, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String urlCmd = "&action=editAccountGroup&id=%s&name=%s";
        // groupBean is non-null here because isEditGroupMsg is set only after it was found.
        urlCmd = Misc.printf2Str(urlCmd, groupBean.id, name);
        // The check runs on the encoded remark; an empty remark leaves desc out of the request
        // entirely.
        if (!TextUtils.isEmpty(remark)) {
            urlCmd += ("&desc=" + remark);
        }
        urlCmd = VertifyUtils.getVendorUrl(mContext, urlCmd);
        OkHttpUtils.get().url(urlCmd).build().execute(editGroupCallback);
    }

    /**
     * Serves both createGroup and editGroup; isEditGroupMsg picks which success text is shown.
     */
    private StringCallback editGroupCallback = new StringCallback() {
        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            // onBefore and onAfter bracket each request, so the loading dialog is shown when the
            // request starts and dismissed after it ends.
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
            try {
                Gson gson = new Gson();
                Rsp rsp = gson.fromJson(response, Rsp.class);
                if (rsp != null) {
                    // err 0 means success; any other code is turned into a message by
                    // Utils.getErrMsg and the screen stays open for another try.
                    if (rsp.err == 0) {
                        CustomToast.longToast(mContext, isEditGroupMsg ? R.string.edit_succ : R.string.add_succ);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    };
}
