/*
 * Gets the chosen accounts' uids and their count from the Intent, then loads the account groups
 * into a list that the adapter reads directly. A tap on a row builds a confirmation text from the
 * count and the group name; only a confirmed dialog sends the move request. Both requests are
 * tagged with the screen, and the move request shows the shared base dialog while it runs. A
 * successful move posts a reload event, then closes the screen; a failed one shows the server's
 * error message and stays open.
 */
package com.calmeto.smartclient.energymate.vender;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.smartclient.energymate.adapter.GroupRecyclerViewAdapter;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.vender.entity.GroupBean;
import com.calmeto.smartclient.energymate.vender.entity.GroupListBean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Moves the accounts chosen in AccountManageActivity into a group: lists the account groups, and
 * a tap on one asks to confirm, then moves the accounts ("vender_user_id", their uids joined with
 * commas) there. On success the account lists are told to reload and the screen closes.
 */
public class GroupActivity extends BaseActivity {

    /**
     * The same list object backs groupAdapter, so it is cleared and refilled in place and never
     * replaced.
     */
    private final List<GroupBean> groupList = new ArrayList<>();
    private GroupRecyclerViewAdapter groupAdapter;
    /**
     * Comma-joined uids, sent unchanged as the move request's uid; null or empty blocks the move.
     */
    private String uids;
    /**
     * Used only in the confirmation text; 0 when the Intent carries no count.
     */
    private int memberCount;

    @Override
    protected int initLayout() {
        return R.layout.activity_group_manage;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        uids = intent.getStringExtra("vender_user_id");
        memberCount = intent.getIntExtra(AccountManageActivity.EXTRA_MEMBER_COUNT, 0);

        View backIv = findViewById(R.id.title_left_iv);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_center_title_tv)).setText(R.string.select_group);
        findViewById(R.id.title_right_iv).setVisibility(View.GONE);

        groupAdapter = new GroupRecyclerViewAdapter(groupList);
        groupAdapter.setShowMenu(false);
        groupAdapter.setOnItemClickListener(new GroupRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, GroupRecyclerViewAdapter.ViewName viewName, int position) {
                // Positions index groupList directly because the adapter was built on that list.
                confirmMove(groupList.get(position));
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, RecyclerView.VERTICAL));
        recyclerView.setAdapter(groupAdapter);
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        // The whole group list comes in one request, so there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> {
            queryAccountGroup();
            // The pull spinner closes after 2000 ms whether or not the request has answered.
            layout.finishRefresh(2000);
        });
        queryAccountGroup();
    }

    private void queryAccountGroup() {
        String url = VertifyUtils.getVendorUrl(mContext, Misc.printf2Str("&action=queryAccountGroup"));
        // tag(this) marks the request with this screen so it can be cancelled by tag.
        OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                GroupListBean bean = null;
                try {
                    bean = new Gson().fromJson(response, GroupListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing comes first, so an unparsable answer or a nonzero err leaves an empty
                // list instead of stale groups.
                groupList.clear();
                if (bean != null && bean.err == 0 && bean.dat != null && bean.dat.group != null) {
                    groupList.addAll(bean.dat.group);
                }
                groupAdapter.notifyDataSetChanged();
            }
        });
    }

    private void confirmMove(GroupBean group) {
        // The string takes the member count and the group name, in that order.
        String tips = getString(R.string.move_to_group_tips, memberCount, group.name);
        new CommonDialog(mContext, R.style.CommonDialog, tips, (dialog, confirm) -> {
            // The dialog is closed before acting on the choice, so it is gone on both buttons.
            Utils.dismissDialog(dialog);
            if (confirm) {
                moveToGroup(group);
            }
        }).show();
    }

    private void moveToGroup(GroupBean group) {
        // Without uids no request is sent; the user sees the uid error toast.
        if (TextUtils.isEmpty(uids)) {
            CustomToast.longToast(mContext, R.string.update_account_status_uid_error);
            return;
        }
        String url = Misc.printf2Str("&action=moveAccountGroup&id=%s&uid=%s", group.id, uids);
        url = VertifyUtils.getVendorUrl(mContext, url);
        OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                // The base dialog covers the screen from the request's start to its end, whether
                // it succeeds or fails.
                Utils.showDialog(baseDialog);
            }

            @Override
            public void onAfter(int id) {
                Utils.dismissDialog(baseDialog);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Rsp rsp = null;
                try {
                    rsp = new Gson().fromJson(response, Rsp.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // err 0 means the move was done; the event lets listening account lists reload
                // before this screen closes.
                if (rsp != null && rsp.err == 0) {
                    CustomToast.longToast(mContext, R.string.action_succ);
                    EventBus.getDefault().post(new MessageEvent("vender_user_list"));
                    finish();
                } else if (rsp != null) {
                    CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
                }
            }
        });
    }
}
