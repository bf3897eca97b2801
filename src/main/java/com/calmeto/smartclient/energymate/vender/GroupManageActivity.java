/*
 * Shows the account's groups in a pull-to-refresh list and lets the user add, edit and delete them
 * through the vendor server. Each change follows the same cycle: clear groupList, notify the
 * adapter, then call queryAccountGroup, whose response appends the server's groups to the list the
 * adapter displays. Adding and editing run in AddGroupActivity, started for a result; on RESULT_OK
 * the list is reloaded and a MessageEvent is posted on the default EventBus. Deleting first asks
 * for confirmation in a CommonDialog, then calls deleteGroup, which reloads the list on success.
 */
package com.calmeto.smartclient.energymate.vender;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.smartclient.energymate.adapter.GroupRecyclerViewAdapter;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.vender.entity.GroupBean;
import com.calmeto.smartclient.energymate.vender.entity.GroupListBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class GroupManageActivity extends BaseActivity {
    @BindView(R.id.title_left_iv)
    ImageView backIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_iv)
    ImageView addGroup;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Shared with groupAdapter, which renders this very list. queryAccountGroup only appends, so
     * every reload must clear it first or each group would appear twice.
     */
    private List<GroupBean> groupList = new ArrayList<>();
    private GroupRecyclerViewAdapter groupAdapter;

    /**
     * The two request codes tell the results apart, but onActivityResult treats both the same way.
     */
    private static final int REQUEST_ADD_GROUP = 1011;
    private static final int REQUEST_EDIT_GROUP_MSG = 1012;

    @Override
    protected void initData() {
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.group_list_title);
        addGroup.setVisibility(View.VISIBLE);
        addGroup.setImageResource(R.drawable.add);
        // The adapter holds groupList itself, so later changes to the list show up once
        // notifyDataSetChanged is called.
        groupAdapter = new GroupRecyclerViewAdapter(groupList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, RecyclerView.VERTICAL));
        recyclerView.setAdapter(groupAdapter);
        // Paging is off because one query returns the whole group list.
        refreshLayout.setEnableLoadMore(false);

        groupAdapter.setOnItemClickListener(itemClickListener);
        // Clears before querying because the response is appended, not swapped in.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            groupList.clear();
            groupAdapter.notifyDataSetChanged();
            queryAccountGroup();
            // Ends the refresh animation after 2000 ms whether or not the request has come back.
            refreshLayout.finishRefresh(2000);
        });
        queryAccountGroup();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_group_manage;
    }

    @OnClick({R.id.title_left_iv, R.id.title_right_iv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_iv:
                Intent intent = new Intent(this, AddGroupActivity.class);
                startActivityForResult(intent, REQUEST_ADD_GROUP);
                break;
        }
    }

    /**
     * The request is wrapped by baseDialog, shown in onBefore and hidden in onAfter. Network
     * errors are ignored, so a failed load leaves the list as it was.
     */
    private void queryAccountGroup() {
        String url = Misc.printf2Str("&action=queryAccountGroup");
        url = VertifyUtils.getVendorUrl(mContext, url);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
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
                try {
                    // An empty body makes Gson return null, and the resulting exception lands in
                    // the catch below instead of crashing.
                    GroupListBean bean = new Gson().fromJson(response, GroupListBean.class);
                    // A nonzero err is a server-side failure, and the list is left untouched.
                    if (bean.err != 0) {
                        return;
                    }
                    GroupListBean.DatBean datBean = bean.dat;
                    if (datBean == null) {
                        return;
                    }
                    List<GroupBean> group = datBean.group;
                    if (group != null) {
                        groupList.addAll(group);
                    }
                    // Runs even when group is null, so a list cleared earlier is redrawn as empty.
                    groupAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both actions read groupList at the adapter position, so the position must still match the
     * list; each clear is therefore followed at once by notifyDataSetChanged.
     */
    private GroupRecyclerViewAdapter.OnItemClickListener itemClickListener = new GroupRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, GroupRecyclerViewAdapter.ViewName viewName, int position) {
            switch (view.getId()) {
                case R.id.group_manage_delete:
                    // The adapter position indexes groupList directly; position 2 selects the
                    // third group the server returned.
                    GroupBean selectDelGroup = groupList.get(position);
                    if (selectDelGroup != null) {
                        confirmDeleteGroup(selectDelGroup.name, selectDelGroup.id);
                    }
                    break;
                case R.id.group_manage_update:
                    GroupBean selectUpdateGroup = groupList.get(position);
                    if (selectUpdateGroup != null) {
                        Intent intent = new Intent(GroupManageActivity.this, AddGroupActivity.class);
                        // The selected group is handed over under the key edit_group_msg, and the
                        // result comes back under REQUEST_EDIT_GROUP_MSG.
                        intent.putExtra("edit_group_msg", selectUpdateGroup);
                        startActivityForResult(intent, REQUEST_EDIT_GROUP_MSG);
                    }
                    break;
            }
        }

        @Override
        public void onItemLongClick(View view) {

        }
    };

    /**
     * Deletes by server id. On success it toasts, clears and reloads; a server rejection shows the
     * message from Utils.getErrMsg, and a network error shows nothing.
     */
    private void deleteGroup(String groupId) {
        String url = Misc.printf2Str("&action=delAccountGroup&id=%s", groupId);
        url = VertifyUtils.getVendorUrl(mContext, url);
        OkHttpUtils.get().url(url).build().execute(new ServerJsonGenericsCallback() {
            @Override
            public void onServerRspSuccess(Object response, int id) {
                CustomToast.longToast(mContext, R.string.delete_succ);
                if (groupList != null) {
                    // The adapter is told at once, so the emptied list is shown until the reload
                    // refills it.
                    groupList.clear();
                    groupAdapter.notifyDataSetChanged();
                }
                queryAccountGroup();
            }

            @Override
            public void onServerRspException(Rsp rsp, int id) {
                CustomToast.longToast(mContext, Utils.getErrMsg(mContext, rsp));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    private void confirmDeleteGroup(String groupName, String groupId) {
        // With a group named Kitchen the prompt reads as the delete_group text followed by
        // ":Kitchen?".
        String del_tips = getString(R.string.delete_group) + ":" + groupName + "?";
        CommonDialog commonDialog = new CommonDialog(mContext, R.style.CommonDialog, del_tips, (dialog, confirm) -> {
            // The dialog closes for either choice, and only a confirm sends the delete request.
            Utils.dismissDialog(dialog);
            if (confirm) {
                deleteGroup(groupId);
            }
        });
        commonDialog.setTitle(R.string.tips);
        commonDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add or edit leaves the list as it was, with no reload and no event.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_GROUP:
                case REQUEST_EDIT_GROUP_MSG:
                    if (groupList != null) {
                        groupList.clear();
                        groupAdapter.notifyDataSetChanged();
                    }
                    queryAccountGroup();
                    // Posted after the reload has started, not after it finishes, so subscribers
                    // get the event before the new list arrives.
                    EventBus.getDefault().post(new MessageEvent("edit_group_msg"));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // groupList is set to null here, which is what the null checks elsewhere guard against.
        if (groupList != null) {
            groupList.clear();
            groupList = null;
        }
    }
}
