/*
 * Runs one of two forms, chosen by the IS_TEAM_WORK extra: a single-field suggestion form, or a
 * cooperation request form prefilled from the passed UserInfo. onClickListener validates the
 * input, then commitSuggestion or commitTeamWork builds a GET URL through NetUtils.getCFBUrl and
 * sends it with OkHttpUtils. The callbacks show baseDialog before the request, dismiss it
 * afterwards and toast the server's result. The screen closes once any response arrives. Both
 * submits do nothing when no UserInfo was passed, because the encoded user name is required.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.library.helpandfeedback.NetUtils;
import com.calmeto.library.helpandfeedback.R;
import com.calmeto.library.helpandfeedback.bean.UserInfo;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.library.helpandfeedback.custom.EmoticonsFilter;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.library.helpandfeedback.utils.Utils;
import com.calmeto.library.helpandfeedback.utils.WapConstant;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Both forms live in one layout; initData hides one Group and shows the other, and every view is
 * bound whichever mode is active.
 */
public class SuggestionAndTeamWorkActivity extends MyBaseActivity {
    @BindView(R.id.title_center_tv)
    TextView titleTv;
    @BindView(R.id.nestedScrollView)
    NestedScrollView rootLayout;
    @BindView(R.id.suggestion_layout_tv)
    Group suggestionGroup;
    @BindView(R.id.demand_layout_Tv)
    Group demandGroup;
    @BindView(R.id.desc_Tv)
    EditText suggestionEt;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.company_et)
    EditText companyEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.wechart_et)
    EditText wechartEt;
    @BindView(R.id.email_et)
    EditText emailEt;
    @BindView(R.id.demand_et)
    EditText demandEt;
    @BindView(R.id.demand_submit_tv)
    TextView teamWorkSubmitTv;
    /**
     * Defaults to false, so a missing extra or bundle shows the suggestion form.
     */
    private boolean isTeamWork = false;

    private UserInfo userInfo;

    @Override
    protected int initLayout() {
        return R.layout.activity_suggestion_team_work;
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Read here, before the base calls initImmersionBar, so the status bar uses this
                // user's skin.
                userInfo = extras.getParcelable(HelpAndFeedbackActivity.USER);
                isTeamWork = extras.getBoolean(HelpAndFeedbackActivity.IS_TEAM_WORK, false);
            }
        }

        // Each Group switches the visibility of one form's views together; only the cooperation
        // form gets the keyboard scroll listener and the prefilled contact fields.
        if (isTeamWork) {
            titleTv.setText(R.string.cfb_team_work);
            suggestionGroup.setVisibility(View.GONE);
            demandGroup.setVisibility(View.VISIBLE);

            addLayoutListener(rootLayout, teamWorkSubmitTv);
            appendMessage();

        } else {
            titleTv.setText(R.string.cfb_suggestion);
            suggestionGroup.setVisibility(View.VISIBLE);
            demandGroup.setVisibility(View.GONE);
        }
        // Applied in both modes, including to fields hidden by the inactive Group.
        setInputFilter();
    }

    private void setInputFilter() {

        // Each EditText gets its own EmoticonsFilter; setFilters replaces any filters declared in
        // the layout.
        suggestionEt.setFilters(new InputFilter[]{new EmoticonsFilter()});
        nameEt.setFilters(new InputFilter[]{new EmoticonsFilter()});
        companyEt.setFilters(new InputFilter[]{new EmoticonsFilter()});
        wechartEt.setFilters(new InputFilter[]{new EmoticonsFilter()});
        demandEt.setFilters(new InputFilter[]{new EmoticonsFilter()});
        phoneEt.setFilters(new InputFilter[]{new EmoticonsFilter()});
        emailEt.setFilters(new InputFilter[]{new EmoticonsFilter()});
    }

    /**
     * Scrolls main to keep scroll reachable when more than a quarter of the root view's height
     * lies below the visible display frame, as happens when the soft keyboard opens.
     */
    public void addLayoutListener(final View main, final View scroll) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();

                main.getWindowVisibleDisplayFrame(rect);

                int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;

                int screenHeight = main.getRootView().getHeight();

                // Example: a root height of 2000 and a visible bottom of 1200 hide 800, which is
                // above 500, so the form scrolls; a bottom of 1900 hides only 100 and resets the
                // scroll to 0.
                if (mainInvisibleHeight > screenHeight / 4) {

                    int[] location = new int[2];

                    scroll.getLocationInWindow(location);

                    int distance = location[1];

                    // The submit view's current y position in the window is used as the scroll
                    // offset, which moves it up toward the top.
                    main.scrollTo(0, distance);

                } else {

                    main.scrollTo(0, 0);
                }
            }
        });

    }

    @Override
    protected void initImmersionBar() {
        setInitImmersionBar(userInfo);
    }

    /**
     * Copies only non-empty name, phone and email values, each with the cursor placed at the end;
     * with no user the fields stay blank.
     */
    private void appendMessage() {
        if (userInfo != null) {
            String name = userInfo.getName();
            String phoneNo = userInfo.getPhone();
            String email = userInfo.getEmill();
            if (!TextUtils.isEmpty(name)) {
                nameEt.setText(name);
                nameEt.setSelection(name.length());
            }
            if (!TextUtils.isEmpty(phoneNo)) {
                phoneEt.setText(phoneNo);
                phoneEt.setSelection(phoneNo.length());
            }
            if (!TextUtils.isEmpty(email)) {
                emailEt.setText(email);
                emailEt.setSelection(email.length());
            }
        }
    }


    @OnClick({R.id.back, R.id.demand_submit_tv, R.id.submit_tv})
    public void onClickListener(View view) {

        int id = view.getId();
        if (id == R.id.back) {
            finish();

        } else if (id == R.id.demand_submit_tv) {


            String name = nameEt.getText().toString().trim();
            String phone = phoneEt.getText().toString().trim();
            String email = emailEt.getText().toString().trim();
            String wechat = wechartEt.getText().toString().trim();
            String content = demandEt.getText().toString().trim();

            String company = companyEt.getText().toString().trim();

            // Name, phone and request text are required and are checked in that order, stopping at
            // the first empty one with its own toast; wechat and company may be empty.
            if (TextUtils.isEmpty(name)) {
                CustomToast.longToast(mContext, R.string.tips_name_empty);
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                CustomToast.longToast(mContext, R.string.tips_phone_empty);
                return;
            }

            if (TextUtils.isEmpty(content)) {
                CustomToast.longToast(mContext, R.string.hint_team_work_tips);
                return;
            }

            // Email is optional, but a non-empty one must fully match WapConstant.Pattern_Email,
            // because matches() rejects partial matches.
            if (!TextUtils.isEmpty(email)) {

                Pattern pattern = Pattern.compile(WapConstant.Pattern_Email);

                Matcher matcher = pattern.matcher(email);

                if (!matcher.matches()) {

                    CustomToast.longToast(mContext, R.string.cfb_regpage_email_format_tip);
                    return;
                }

            }


            // Receives the raw trimmed text; commitTeamWork does all the encoding itself.
            commitTeamWork(content, name, phone, wechat, email, company);

        } else if (id == R.id.submit_tv) {
            String content2 = suggestionEt.getText().toString().trim();
            if (TextUtils.isEmpty(content2)) {

                // The error text joins the input prompt string and the suggestion hint string.
                String error = getString(R.string.input) + getString(R.string.hint_suggestion);

                CustomToast.longToast(mContext, error);
                return;
            }

            commitSuggestion(content2);

        }
    }

    private void commitSuggestion(String content) {

        String encodeName = getEncodedUserName();
        // Without a UserInfo the submit stops quietly: no request is sent, no toast appears and
        // the screen stays open.
        if (encodeName == null) return;

        String action = Misc.printf2Str("&action=advice/save&content=%s&usr=%s", Utils.getValueUrlEncode(content), encodeName);

        // The action fragment and the client value taken from userInfo are combined by
        // NetUtils.getCFBUrl into the request URL.
        String url = NetUtils.getCFBUrl(mContext, action, Utils.getClientContent(userInfo));
        L.d(url);

        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // baseDialog was created in the base onCreate, so it exists before any
                        // submit.
                        Utils.showDialog(baseDialog);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                    }

                    // A network failure closes the dialog and shows the error; the screen stays
                    // open.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomToast.longToast(mContext, e.toString());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Rsp rsp;
                        try {
                            // An empty body, or one that is not valid Rsp JSON, leaves rsp null,
                            // which skips the toast but still finishes below.
                            rsp = new Gson().fromJson(response, Rsp.class);
                        } catch (JsonSyntaxException e) {
                            rsp = null;
                        }


                        if (rsp != null) {


                            String result = SuggestionAndTeamWorkActivity.this.mContext.getString(R.string.commit_suggestion_succ_tips);
                            // err 0 means success; any other code replaces the success text with
                            // the message Utils.getErrMsg builds from the code and desc.
                            if (rsp.err != 0) {
                                result = Utils.getErrMsg(SuggestionAndTeamWorkActivity.this.mContext, rsp.err, rsp.desc);
                            }

                            CustomToast.longToast(SuggestionAndTeamWorkActivity.this.mContext, result);

                        }

                        // Any response closes the screen, whether it reports success or an error
                        // code; only onError keeps it open.
                        finish();

                    }
                });


    }

    private void commitTeamWork(String content2, String name, String phone, String wechat, String email, String company) {

        String action;
        String content = Utils.getValueUrlEncode(content2);
        String perName = Utils.getValueUrlEncode(name);
        String encodeEmail = Utils.getValueUrlEncode(email);
        String encodeCompany = Utils.getValueUrlEncode(company);
        String encodeName = getEncodedUserName();
        if (encodeName == null) return;

        // Content, user, contact name, phone and wechat always go into the action, with wechat
        // possibly empty; email and company are appended only when their encoded values are
        // non-empty.
        action = Misc.printf2Str("&action=business/save&content=%s&usr=%s&username=%s&phoneNo=%s&wechat=%s",
                content, encodeName, perName, Utils.getValueUrlEncode(phone), Utils.getValueUrlEncode(wechat));

        if (!TextUtils.isEmpty(encodeEmail)) {

            String s = Misc.printf2Str("&email=%s", encodeEmail);
            action = action + s;
        }

        if (!TextUtils.isEmpty(encodeCompany)) {

            String s = Misc.printf2Str("&company=%s", encodeCompany);
            action = action + s;
        }

        String url = NetUtils.getCFBUrl(mContext, action, Utils.getClientContent(userInfo));

        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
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
                    public void onError(Call call, Exception e, int id) {
                        CustomToast.longToast(mContext, e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty body skips parsing and the toast, but the screen still closes.
                        if (!TextUtils.isEmpty(response)) {

                            Rsp rsp;
                            try {
                                rsp = new Gson().fromJson(response, Rsp.class);
                            } catch (JsonSyntaxException e) {
                                rsp = null;
                            }
                            if (rsp != null) {

                                String result = getStringRes(R.string.submit_succ);
                                if (rsp.err != 0) {
                                    // This path passes the whole Rsp to getErrMsg, not err and
                                    // desc, and shows a short toast instead of a long one.
                                    result = Utils.getErrMsg(SuggestionAndTeamWorkActivity.this.mContext, rsp);
                                }

                                CustomToast.shortToast(mContext, result);
                            }

                        }
                        finish();

                    }
                });


    }

    /**
     * Returns null when no UserInfo arrived, which both commit methods take as the signal to stop
     * before any request.
     */
    private String getEncodedUserName() {

        if (userInfo == null) {

            return null;
        }
        return Utils.getValueUrlEncode(userInfo.getName());
    }
}
