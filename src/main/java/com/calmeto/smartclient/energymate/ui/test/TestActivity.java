/*
 * Admin debug screen that signs in with built-in credentials, searches user accounts by name and,
 * on a tap, fetches that user's own token so the main screen opens as them. initData fills two
 * preset name lists for the drop-down pickers, binds the results list and calls login. The token
 * and secret that login stores then sign every later request through getFormat. Searches and picks
 * go through queryUserListByName, which pages results into userList, and a tapped row's uid goes
 * to QueryApplyBrowsePermission. Every reply is parsed by TestJsonGenericsCallback, which routes
 * it to a success or a server-exception handler.
 */
package com.calmeto.smartclient.energymate.ui.test;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.utils.AppUtils;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.library.helpandfeedback.adapter.RecyclerViewClickListener;
import com.calmeto.smartclient.energymate.bean.Popbean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.component.SpinnerPopwindow;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.MainActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.InputMethodUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.LanguageUtils;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class TestActivity extends BaseActivity {
    /**
     * These values in typeIndex select which preset list showPopupWindow shows and which input
     * field a pick fills.
     */
    private static final int TYPE_EXPAND_USER = 0;
    private static final int TYPE_EXPAND_PLANT = 1;
    /**
     * getFormat puts the query string straight after this base, starting with "?sign=".
     */
    private static final String HOST = "http://web.monitor.example/public/";
    @BindView(R.id.test_user_input)
    EditText userNameEt;
    @BindView(R.id.test_plant_input)
    EditText plantNameEt;
    @BindView(R.id.userRecyclerView)
    RecyclerView userRecyclerView;
    @BindView(R.id.deviceRecyclerView)
    RecyclerView deviceRecyclerView;
    @BindView(R.id.test_status)
    View statusView;

    /**
     * Backing list shared with userListAdapter; each change here is followed by
     * notifyDataSetChanged so the RecyclerView stays in step.
     */
    private List<AdminQueryUserRsp.DatBean.UsersBean> userList = new ArrayList<>();
    private QueryUserAdaper userListAdapter;
    /**
     * Page sent with the next user query. Each response overwrites it with the page number it
     * reports, and onBefore clears the list only while it is 0.
     */
    private int userPage = 0;
    private int plantPage = 0;
    private int userTotal = 0;
    private int plantTotal = 0;
    private List<Popbean> expandUserList;
    private List<Popbean> expandPlantList;
    private int typeIndex = TYPE_EXPAND_USER;
    private String userName;
    private String plantName;
    /**
     * Kept as a field so the selection lambda can dismiss the popup it belongs to.
     */
    private SpinnerPopwindow spinnerPopwindow = null;
    private int role;

    @Override
    protected int initLayout() {
        return R.layout.activity_test_layout;
    }

    @Override
    protected void initData() {
        initExpandData();
        initAdapter();
        // Logs in only when neither credential is held. Until login answers, getFormat treats
        // requests as not logged in.
        if (token == null && secret == null)
            login();
        // The device list is hidden from the start, and nothing in this class makes it visible
        // again.
        deviceRecyclerView.setVisibility(View.GONE);
    }

    //初始化展开列表数据
    private void initExpandData() {
        // The lists are created only if absent, but entries are appended on every call, so each
        // call adds the presets once more.
        if (expandUserList == null)
            expandUserList = new ArrayList<>();
        if (expandPlantList == null)
            expandPlantList = new ArrayList<>();

        //列表数据
        String[] userListString = new String[]{"testuser", "示例公司A", "示例园区B", "示例公司C1", "示例省示例市分公司站点", "examplepv"};
        //列表元素
        for (String str : userListString) {
            Popbean item = new Popbean();
            item.setName(str);
            expandUserList.add(item);
        }

        //列表数据
        String plantListString[] = new String[]{"示例公司A", "示例光伏站", "示例农牧场", "Sample"};
        //列表元素
        for (String str : plantListString) {
            Popbean item = new Popbean();
            item.setName(str);
            expandPlantList.add(item);
        }
    }

    private void initAdapter() {
        userListAdapter = new QueryUserAdaper(mContext, userList);
        userRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        userRecyclerView.addItemDecoration(new CommonRecDivider(mContext, LinearLayoutManager.VERTICAL));
        userRecyclerView.setAdapter(userListAdapter);
        userRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, userRecyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks the request as a user login, so the permission reply stores the returned
                // credentials and opens MainActivity.
                loginType = LOGIN_TYPE.TYPE_USER;
                // The position indexes userList directly, which matches the rows because the
                // adapter shares this list.
                AdminQueryUserRsp.DatBean.UsersBean adminQueryDeviceListRsp = userList.get(position);
                QueryApplyBrowsePermission(adminQueryDeviceListRsp.getUid());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    //显示展开列表
    private void showPopupWindow() {
        // Copies the chosen preset list. The selection handler indexes the original list by
        // position, which lines up because the copy keeps its order.
        List<Popbean> popList = new ArrayList<>();

        if (typeIndex == TYPE_EXPAND_USER) {
            popList.addAll(expandUserList);
        } else {
            popList.addAll(expandPlantList);
        }

        // An empty preset list shows no popup.
        if (popList.size() <= 0) {
            return;
        }
        spinnerPopwindow = new SpinnerPopwindow(mContext, popList, (parent, view, position, id) -> {
            spinnerPopwindow.dismiss();
            List<Popbean> list;
            EditText editText;
            // typeIndex is read when the pick happens, not when the popup was built.
            if (typeIndex == TYPE_EXPAND_USER) {
                list = expandUserList;
                editText = userNameEt;
            } else {
                list = expandPlantList;
                editText = plantNameEt;
            }

            String beanName = list.get(position).getName();
            //设置数据
            editText.setText(beanName);
            // Puts the cursor after the inserted name.
            editText.setSelection(beanName.length());
            //关闭键盘
            InputMethodUtils.closeKeyboard(this);
            // Picking a user name searches at once; a picked plant name is only stored.
            if (typeIndex == TYPE_EXPAND_USER) {
                userName = beanName;
                queryUserListByName();
            } else {
                plantName = beanName;
            }

        });
        //设置宽度
        spinnerPopwindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置高度自适应
        spinnerPopwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        spinnerPopwindow.showAsDropDown(typeIndex == TYPE_EXPAND_USER ? userNameEt : plantNameEt);

        spinnerPopwindow.setOnDismissListener(() -> spinnerPopwindow.dismiss());
    }

    @OnClick(R.id.test_search_btn)
    public void onClickListener(View view) {
        // Text typed by hand replaces any earlier picks.
        userName = userNameEt.getText().toString().trim();
        plantName = plantNameEt.getText().toString().trim();

        boolean userEmptyFlag = TextUtils.isEmpty(userName);
        boolean plantEmptyFlag = TextUtils.isEmpty(plantName);
        // At least one field must be filled. A plant name alone passes this check, but
        // queryUserListByName acts only on userName, so no request goes out then.
        if (userEmptyFlag && plantEmptyFlag) {
            CustomToast.longToast(mContext, "请输入要搜索的用户或电站");
            return;
        }

        queryUserListByName();

    }

    @OnClick({R.id.test_user_iv, R.id.test_plant_iv})
    public void onExpandClickListener(View v) {
        // Both icons share this handler; an id not listed keeps the previous typeIndex.
        switch (v.getId()) {
            case R.id.test_user_iv:
                typeIndex = TYPE_EXPAND_USER;
                break;
            case R.id.test_plant_iv:
                typeIndex = TYPE_EXPAND_PLANT;
                break;
        }

        //显示列表
        showPopupWindow();
    }


    /**
     * Asks the server for browse rights on account uid, with the URL signed by the admin
     * credentials. The reply carries that user's own token and secret.
     */
    private void QueryApplyBrowsePermission(int uid) {
        String url = getFormat(Misc.printf2Str("&action=applyBrowsePermission&uid=%s", uid));
        OkHttpUtils.get().url(url).tag(this).build().execute(new TestJsonGenericsCallback<LoginBeanRsp>() {
            @Override
            public void onServerRspSuccess(LoginBeanRsp loginBeanRsp) {
                // A reply without a "dat" key parses to null, yet it still reaches this method
                // when err is 0 and desc is set.
                if (loginBeanRsp == null) {
                    CustomToast.longToast(mContext, "获取权限失败");
                    return;
                }
                LoginBeanRsp.DatBean bean = loginBeanRsp.getDat();
                // These locals shadow the admin fields, so later requests are still signed with
                // the admin token.
                String token = bean.getToken();
                String secret = bean.getSecret();

                role = bean.getRole();
                switch (loginType) {
                    case TYPE_USER:
                        // The user's credentials are written under ems_token and ems_secret before
                        // MainActivity is started.
                        SharedPreferencesUtils.setData(mContext, "ems_token", token);
                        SharedPreferencesUtils.setData(mContext, "ems_secret", secret);
                        startActivity(new Intent(TestActivity.this, MainActivity.class));
                        break;

                    case TYPE_PLANT:
                        loginPlantInfoActivity();
                        break;
                }

            }

            @Override
            public void onServerRspException(Rsp rsp) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void loginPlantInfoActivity() {
    }


    private void queryUserListByName() {
        // An empty name sends nothing.
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        // Asks for ten rows per page. Only the URL-encoded name and userPage vary between calls.
        String url = getFormat(Misc.printf2Str("&action=adminQueryUsrAccount&usr=%s&page=%s&pagesize=10&timezone=8", Utils.getValueUrlEncode(userName), userPage));
        OkHttpUtils.get().url(url).tag(this).build().execute(new TestJsonGenericsCallback<AdminQueryUserRsp>() {
            @Override
            public void onServerRspSuccess(AdminQueryUserRsp adminQueryUserRsp) {
                AdminQueryUserRsp.DatBean dat = adminQueryUserRsp.getDat();
                if (dat != null) {
                    List<AdminQueryUserRsp.DatBean.UsersBean> userListTemp = dat.getItems();
                    // The next query reuses the page number the server reports here.
                    userPage = dat.getPageNo();
                    userTotal = dat.getTotalCount();

                    // Results are appended, so repeated queries at a non-zero page grow the list.
                    if (userListTemp != null) {
                        userList.addAll(userListTemp);
                        userListAdapter.notifyDataSetChanged();
                        userRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Shows the loading dialog, which onAfter dismisses whether the call succeeds or
                // fails.
                Utils.showDialog(baseDialog);
                // Page 0 means a fresh search, so the old rows are removed before the reply
                // arrives.
                if (userPage == 0) {
                    userList.clear();
                    userListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                Utils.dismissDialog(baseDialog);
            }

            @Override
            public void onServerRspException(Rsp rsp) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

        });

    }

    // 用 salt、secret、token 签名请求；未登录时重新登录并返回未签名地址
    private String getFormat(String action) {
        // The signature covers the whole base action, meaning the action plus the locale and
        // client parameters from getBaseAction.
        String baseAction = getBaseAction(mContext, action);
        long currentTimeMillis = System.currentTimeMillis();
        // The salt is the current time in milliseconds, written as decimal digits.
        String salt = "" + currentTimeMillis;
        // With either credential missing, a new login starts and a toast asks the user to retry.
        // The caller still sends the unsigned URL returned here.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(secret)) {
            login();
            CustomToast.longToast(mContext, "正在重新登录登录权限账号，请重试");
            return Misc.printf2Str("%s%s", HOST, baseAction);
        }

        // The hash input is salt, secret, token and base action joined in that order. For example,
        // salt "123", secret "s" and token "t" hash "123st&action=…".
        String sha1high = Misc.sha1StrLowerCase((salt + secret + token + baseAction).getBytes());
        // Example: HOST?sign=<hash>&salt=123&token=t&action=applyBrowsePermission&uid=42&i18n=….
        // The base action starts with "&", so it joins the fixed parameters cleanly.
        return Misc.printf2Str("%s?sign=%s&salt=%s&token=%s%s", HOST, sha1high, salt, token, baseAction);
    }


    /**
     * Picks the branch the permission reply takes; only TYPE_USER is assigned in this class.
     */
    private enum LOGIN_TYPE {
        TYPE_PLANT,
        TYPE_USER
    }

    private LOGIN_TYPE loginType;
    /**
     * Admin credentials set by login and used by getFormat to sign. While either is empty, every
     * signed request starts a new login instead.
     */
    private String token;
    private String secret;

    private void login() {
        // Uses the same salt scheme as getFormat, but the signature covers the hashed password
        // instead of secret and token, and no locale or client parameters are added.
        long currentTimeMillis = System.currentTimeMillis();
        String salt = "" + currentTimeMillis;

        String password = "";
        password = Misc.sha1StrLowerCase(password.getBytes());
        String manufKey = "YOUR_COMPANY_KEY";
        String successUrlParameter = Misc.printf2Str("&action=auth&usr=%s&company-key=%s", Utils.getValueUrlEncode(""), manufKey);
        //对数据二次加密
        String sha1high = Misc.sha1StrLowerCase((salt + password + successUrlParameter).getBytes());

        // Same base address as HOST.
        String url = Misc.printf2Str("http://web.monitor.example/public/?sign=%s&salt=%s%s", sha1high, salt, successUrlParameter);
        OkHttpUtils.get().url(url).tag(this).build().execute(new TestJsonGenericsCallback<TestLoginBean>() {
            @Override
            public void onServerRspSuccess(TestLoginBean t) {
                TestLoginBean.LoginDataBean dat = t.dat;
                if (dat != null) {
                    // From here on, getFormat signs with these values.
                    token = dat.token;
                    secret = dat.secret;
                    // userName is whatever was last searched or picked, and it is still null on
                    // the first login from initData.
                    VertifyUtils.saveAccount(mContext, false, userName, null, token, secret, String.valueOf(dat.role));
                    // Recolours the status view to show that login succeeded.
                    statusView.setBackgroundColor(getResources().getColor(R.color.zc_color));
                } else {
                    L.e(t.toString());
                    CustomToast.longToast(mContext, "登录返回异常");
                }
            }

            @Override
            public void onServerRspException(Rsp rsp) {
                // Reached when the server reply has a nonzero err or no desc.
                CustomToast.longToast(mContext, "登录失败");
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Builds the locale and client parameters that every request signed by getFormat carries. It
     * is public and static, so other code can build the same suffix.
     */
    public static String getBaseAction(Context context, String action) {
        // Without a context there is nothing to read, so it returns null.
        if (context == null)
            return null;
        String language = Utils.getLanguage(context);

        // Any language string containing one of the three Chinese codes is sent as LANGUAGE_ZH.
        if (language.contains(LanguageUtils.LANGUAGE_ZH) || language.contains(LanguageUtils.LANGUAGE_ZH_MO)
                || language.contains(LanguageUtils.LANGUAGE_ZH_TW)) {
            language = LanguageUtils.LANGUAGE_ZH;
        }

        String packageName = context.getApplicationInfo().processName;
        // The same language value fills both i18n and lang, source is always 1, and the
        // application's process name is sent as _app_id_.
        return Misc.printf2Str("%s&i18n=%s&lang=%s&source=%s&_app_client_=%s&_app_id_=%s&_app_version_=%s", action, language, language, 1, "android", packageName, AppUtils.getVersionName(context));
    }
}
