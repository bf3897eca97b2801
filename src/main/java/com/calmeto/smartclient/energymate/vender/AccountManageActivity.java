/*
 * Shows vendor user accounts in a pull-to-refresh list where several can be selected and then
 * enabled, disabled or handed to GroupActivity. initData reads the intent: with manage_type true
 * it pages through all accounts via queryAccount; otherwise it seeds the list from the intent and
 * pages through one group's accounts via queryAccountFromGroup. onRefresh resets page to 0 and
 * onLoadMore increments it. Each response either replaces (page 0) or extends userList, and turns
 * load-more on or off from the reported total. Selected uids live in uidList, kept in step by the
 * adapter's check callback and the select-all button, and joined by getUserId_2 for the status and
 * group actions.
 */
package com.calmeto.smartclient.energymate.vender;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.AccountManageAdapter;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.vender.entity.AccountListBean;
import com.calmeto.smartclient.energymate.vender.entity.GroupChilcBean;
import com.calmeto.smartclient.energymate.vender.entity.VenderUserBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class AccountManageActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Intent key under which the number of selected accounts is passed to GroupActivity.
     */
    public static final String EXTRA_MEMBER_COUNT = "GroupActivity.EXTRA_MEMBER_COUNT";

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title_left_iv)
    ImageView backIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_tv)
    TextView selectAllTv;

    /**
     * uids of the checked rows, in the order they were checked; emptied by clearData and by
     * deselect-all, and joined into a comma list by getUserId_2.
     */
    private List<Integer> uidList = new ArrayList<Integer>();

    private AccountManageAdapter groupAdapter;

    /**
     * The same list instance is handed to AccountManageAdapter, so the field is only changed in
     * place (clear/add) and each change is followed by notifyDataSetChanged.
     */
    private List<VenderUserBean> userList;
    private String uid = "";
    private String groupId = "";
    //当前页面是否是账户管理页面
    private boolean isAccountManage = false;

    /**
     * Zero-based index of the page being requested, at 10 rows per page; total is the row count
     * reported by the last successful list response.
     */
    private int page = 0;
    private int total = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_account_manage;
    }

    @Override
    protected void initData() {
        titleTv.setText(R.string.select_account);
        backIv.setVisibility(View.VISIBLE);
        selectAllTv.setVisibility(View.VISIBLE);
        selectAllTv.setText(R.string.select_all);

        // refreshLayout is bound as optional and may be null, so it is looked up again here and
        // later code still null-checks it.
        if (refreshLayout == null) {
            refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        }
        // Created before the adapter, because the adapter is given this instance.
        userList = new ArrayList<>();

        Intent intent = getIntent();
        if (intent != null) {
            //true：账户管理页面显示全部账户
            isAccountManage = intent.getBooleanExtra("manage_type", false);
            // Group mode: the caller supplies the group id and an initial account list, which is
            // shown before the group query returns.
            if (!isAccountManage) {
                this.uid = intent.getStringExtra("vender_user_id");
                this.groupId = intent.getStringExtra("group_item_id");

                List<VenderUserBean> list;
                list = intent.getParcelableArrayListExtra("user_list_manage");
                if (list != null && list.size() > 0) {
                    userList.addAll(list);
                }
            }
        }

        groupAdapter = new AccountManageAdapter(mContext, userList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, 1));
        recyclerView.setAdapter(groupAdapter);

        groupAdapter.setOnItemClickListener(onItemClickListener);

        if (refreshLayout != null) {
            // Load-more starts off; each list response turns it on only while rows remain beyond
            // the current page.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);
        }

        // In group mode with no group id, no query runs and only the passed-in list is shown.
        if (isAccountManage) {
            queryAccount();
        } else if (!TextUtils.isEmpty(groupId)) {
            queryAccountFromGroup();
        }
    }

    /**
     * Fetches one page of all accounts, with the page field filled into the query template, and
     * merges it into userList. A failure on page 0 empties the list; a failure on a later page
     * decrements page so the next load-more asks for the same page again.
     */
    private void queryAccount() {
        String t = "&action=webQueryUsrEs&page=%s&pagesize=10";
        String urlParam = Misc.printf2Str(t, page);
        String url = VertifyUtils.getHttpUrl(mContext, urlParam);
        L.e(url);

        OkHttpUtils
                .get().tag(this)
                .url(url)
                .build()
                .execute(new ServerJsonGenericsCallback<AccountListBean>() {

                    @Override
                    public void onServerRspSuccess(AccountListBean response, int id) {
                        if (response != null) {
                            total = response.total;
                            // Page 0 means a refresh, so old rows and the selection are dropped
                            // before the new rows are added.
                            if (page == 0) {
                                clearData();
                            }

                            if (refreshLayout != null) {
                                // Example: with total 25, page 1 gives 20 < 25 and load-more stays
                                // on; page 2 gives 30 >= 25 and it is turned off.
                                if ((page + 1) * 10 >= total) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }

                            List<VenderUserBean> list = response.account;
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    VenderUserBean bean = list.get(i);
                                    // visable is the row's checked flag; new rows start unchecked,
                                    // so uidList needs no change for them.
                                    bean.visable = false;
                                    userList.add(bean);
                                }
                            }

                            groupAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        if (page == 0) {
                            clearData();
                        } else {
                            page--;
                        }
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

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (page == 0) {
                            clearData();
                        } else {
                            page--;
                        }
                    }
                });
    }

    /**
     * One handler serves back, enable, disable, the group action and select-all; the view binding
     * routes all five views here.
     */
    @OnClick({R.id.account_open, R.id.account_forbid, R.id.account_remove, R.id.title_right_tv, R.id.title_left_iv})
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.account_open:
                setAccountStatus(true);
                break;
            case R.id.account_forbid:
                setAccountStatus(false);
                break;
            case R.id.account_remove:
                int count = 0;
                try {
                    count = uidList.size();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A non-empty selection opens GroupActivity with the comma-joined uids and the
                // selection size.
                if (count > 0) {
                    Intent intent = new Intent(mContext, GroupActivity.class);
                    intent.putExtra("vender_user_id", getUserId_2());
                    intent.putExtra(EXTRA_MEMBER_COUNT, count);
                    startActivity(intent);
                } else {
                    CustomToast.shortToast(mContext, R.string.choose_at_least_one_account);
                }
                break;
            case R.id.title_right_tv:
                //全选
                VenderUserBean bean = null;
                int select_count = 0;
                for (int i = 0; i < userList.size(); i++) {
                    bean = userList.get(i);
                    if (!bean.visable) {
                        bean.visable = true;
                        uidList.add(bean.uid);
                    } else {
                        select_count++;
                    }
                }

                //取消全选
                if (select_count == userList.size()) {
                    for (int i = 0; i < userList.size(); i++) {
                        bean = userList.get(i);
                        if (bean.visable) {
                            bean.visable = false;
                        }
                    }
                    uidList.clear();
                }

                groupAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Same paging as queryAccount, but for one group. The raw body is parsed with Gson into
     * GroupChilcBean, and an empty or unparsable body is ignored. A transport error rolls page
     * back the same way.
     */
    private void queryAccountFromGroup() {
        String url = "&action=webQueryUsrEs&groupid=%s&page=%s&pagesize=10";
        String urlParam = Misc.printf2Str(url, groupId, page);
        url = VertifyUtils.getVendorUrl(mContext, urlParam);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {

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
                if (page == 0) {
                    clearData();
                } else {
                    page--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                GroupChilcBean rspBean = null;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        rspBean = new Gson().fromJson(response, GroupChilcBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                if (rspBean != null) {
                    GroupChilcBean.DatBean datBean = rspBean.dat;

                    // clearData also drops the selection and redraws the adapter.
                    if (page == 0) {
                        clearData();
                    }

                    if (datBean != null) {
                        total = datBean.total;
                        if (refreshLayout != null) {
                            if ((page + 1) * 10 >= total) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        }

                        // This local hides the field, so the outer list is reached through
                        // AccountManageActivity.this.
                        List<VenderUserBean> userList = datBean.account;
                        if (userList != null && AccountManageActivity.this.userList != null) {
                            // Page 0 replaces the whole list; later pages append to it.
                            if (page == 0) {
                                AccountManageActivity.this.userList.clear();
                            }
                            AccountManageActivity.this.userList.addAll(userList);
                        }

                        groupAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Joins uidList with commas and no trailing comma, e.g. [3, 7, 9] gives "3,7,9"; an empty list
     * gives an empty string.
     */
    private String getUserId_2() {
        StringBuilder builder = new StringBuilder();
        if (uidList != null) {
            for (int i = 0; i < uidList.size(); i++) {
                builder.append(uidList.get(i));
                if (i < uidList.size() - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Sends one request that enables or disables every selected account. On err 0 it closes the
     * screen and posts a vender_user_list MessageEvent on the default EventBus; otherwise it
     * toasts the server's error message.
     */
    private void setAccountStatus(boolean enable) {
        if (uidList.size() <= 0) {
            CustomToast.shortToast(mContext, R.string.choose_at_least_one_account);
            return;
        }

        String uid = getUserId_2();
        if (TextUtils.isEmpty(uid)) {
            CustomToast.longToast(mContext, R.string.update_account_status_uid_error);
            return;
        }
        String url = "&action=disableOrEnableAccount&uid=%s&enable=%s";
        String urlParams = Misc.printf2Str(url, uid, enable);
        String httpUrl = VertifyUtils.getVendorUrl(mContext, urlParams);

        // Unlike the list queries, this request is not tagged with the activity.
        OkHttpUtils.get().url(httpUrl).build().execute(new StringCallback() {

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

            }

            @Override
            public void onResponse(String response, int id) {
                // Gson returns null for an empty body, which the null check below covers.
                Rsp rspBean = new Gson().fromJson(response, Rsp.class);
                if (rspBean != null) {
                    if (rspBean.err == 0) {
                        CustomToast.longToast(mContext, R.string.action_succ);
                        finish();

                        EventBus.getDefault().post(new MessageEvent("vender_user_list"));
                    } else {
                        CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rspBean));
                    }
                }

            }
        });

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request, so the callbacks see the page being fetched;
        // a failed request steps it back.
        page++;
        if (isAccountManage) {
            queryAccount();
        } else {
            queryAccountFromGroup();
        }
        // finishLoadMore(2000) ends the footer animation after a 2000 ms delay, independent of
        // when the request completes.
        refreshlayout.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Back to the first page, so the response replaces the list instead of appending to it.
        page = 0;
        if (isAccountManage) {
            queryAccount();
        } else {
            queryAccountFromGroup();
        }
        refreshlayout.finishRefresh(2000);
    }

    /**
     * itemChecked reads the row's visable flag, not the checked argument, to decide the change:
     * unchecked removes the first matching uid, checked appends the uid.
     */
    private AccountManageAdapter.OnItemClickListener onItemClickListener = new AccountManageAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {

        }

        @Override
        public void itemChecked(VenderUserBean model, boolean checked, int pos) {
            if (!model.visable) {
                for (int i = 0; i < uidList.size(); i++) {
                    if (model.uid == uidList.get(i)) {
                        uidList.remove(i);
                        break;
                    }
                }
            } else {
                uidList.add(model.uid);
            }
        }
    };

    /**
     * Rows and selection are emptied together, so uidList never holds uids of rows no longer
     * shown; the redraw is skipped while no adapter exists.
     */
    private void clearData() {
        if (userList != null) {
            userList.clear();
        }
        uidList.clear();
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }

}
