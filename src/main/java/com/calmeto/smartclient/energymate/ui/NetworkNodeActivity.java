/*
 * Shows a pull-to-refresh list of server nodes returned by a domain-list query, marks the node
 * whose URL matches the current API host, and on save checks the stored credentials against the
 * chosen node before switching to it. initData reads the credentials, wires the list and adapter,
 * then calls refreshData, which runs getNodeInfo. save reads the adapter's current choice and
 * passes it to overseasLogin. The base URL is changed only in that login's success callback, which
 * also closes the screen.
 */
package com.calmeto.smartclient.energymate.ui;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.NodeListAdapter;
import com.calmeto.smartclient.energymate.bean.LoginDataBean;
import com.calmeto.smartclient.energymate.bean.NodeInfoBean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.NodeInfoJsonCallback;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.HttpUtils;
import com.calmeto.smartclient.energymate.utils.InputMethodUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.utils.constant.WapConstant;
import com.calmeto.smartclient.energymate.xlistview.XListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class NetworkNodeActivity extends BaseActivity {

    /**
     * Backing list shared by reference with the adapter; getNodeInfo clears and refills it in
     * place so that notifyDataSetChanged shows the new rows.
     */
    private List<NodeInfoBean> nodeInfoBeans = new ArrayList<>();
    private NodeListAdapter nodeListAdapter;

    @BindView(R.id.backlay)
    public RelativeLayout backLayout;
    @BindView(R.id.lv_nodes)
    XListView nodesLv;
    private String userName;
    private String password;

    /**
     * True only when the intent extra equals 1; a missing extra falls back to -1 and gives false.
     */
    private boolean vendorRequestFlag;

    @Override
    public void initData() {
        // These stored credentials are reused by overseasLogin to build the login URL for the
        // chosen node.
        userName = SharedPreferencesUtils.get(mContext, "ems_user_name");
        password = SharedPreferencesUtils.get(mContext, "ems_password");
        vendorRequestFlag = getIntent().getIntExtra("EXTRA_NETWORK_NODE_VENDOR", -1) == 1;

        // The adapter must exist before the first refreshData call, because the response callback
        // sets its choice index and notifies it.
        nodeListAdapter = new NodeListAdapter(nodeInfoBeans,this);
        nodesLv.setAdapter(nodeListAdapter);
        nodesLv.setPullRefreshEnable(true);
        // A pull gesture reruns the same node query, while load-more has no action.
        nodesLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        initListener();
        // Initial fetch, so the list fills without waiting for a pull.
        refreshData();
    }

    private void refreshData() {
        getNodeInfo();
    }

    private void getNodeInfo() {
        String doMainListUrl = VertifyUtils.getHttpUrl(this, Misc.printf2Str("&action=queryDomainList"));
        L.e(doMainListUrl);
        HttpUtils.httpGet(doMainListUrl, this, new NodeInfoJsonCallback() {
            @Override
            public void onError(Call call, Exception e, int tag) {
                // Every callback outcome stops the refresh, so the pull header is released even
                // when the request fails.
                nodesLv.stopRefresh();
            }

            @Override
            public void onServerRspSuccess(List<NodeInfoBean> data, int tag) {
                Log.e("NetworkNode", "node info dat list:" + data);
                nodeInfoBeans.clear();
                // Preselects the node matching the current host: with three nodes where only the
                // second matches, the choice index becomes 1. If none match, the adapter's choice
                // is left as it was.
                String baseApiHost = WapConstant.baseApiHost;
                for (int i = 0; i < data.size(); i++) {
                    NodeInfoBean nodeInfoBean = data.get(i);
                    nodeInfoBeans.add(nodeInfoBean);
                    if (nodeInfoBean.getUrl().equals(baseApiHost)) {
                        nodeListAdapter.setChoiceIndex(i);
                    }
                }
                nodeListAdapter.notifyDataSetChanged();
                nodesLv.stopRefresh();
            }

            @Override
            public void onServerRspException(Rsp nodeInoJsonCallback, int tag) {
                nodesLv.stopRefresh();
            }
        });
    }


    public void save(View view) {
        // A null choice means nothing was picked, so the screen closes and the host stays
        // unchanged.
        NodeInfoBean choiceBean = nodeListAdapter.getChoiceBean();
        if (choiceBean == null) {
            finish();
            return;
        }
        // The one fixed host uses login type 1 and every other node uses type 2. The type shapes
        // the login URL and picks which failure message is shown.
        if (choiceBean.getUrl().equals("android1.overseas-node.example")) {
            overseasLogin(choiceBean.getUrl(), 1);
        }else {
            overseasLogin(choiceBean.getUrl(), 2);
        }

    }

    private void overseasLogin(final String getUrl, final int type) {

        // Builds the login request from the saved user name and password for the given type.
        String sourceLoginUrl = VertifyUtils.getSourceLoginUrl(mContext, userName, password, type);

        OkHttpUtils.get()
                .url(sourceLoginUrl)
                .tag(this)
                .build()
                .execute(new ServerJsonGenericsCallback<LoginDataBean>() {
                    @Override
                    public void onBefore(Request request, int i) {
                        super.onBefore(request, i);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network error is only logged; the screen stays open and the base URL
                        // is unchanged.
                        e.printStackTrace();
                    }

                    @Override
                    public void onServerRspSuccess(LoginDataBean response, int i) {
                        // The new host is applied only after the login succeeds, so a node where
                        // the account is missing is never selected.
                        Utils.updateBaseUrl(getUrl);
                        CustomToast.shortToast(mContext, R.string.edit_succ);
                        InputMethodUtils.closeKeyboard(NetworkNodeActivity.this);
                        finish();
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int i) {
                        // On a server-side failure the user is told which kind of account is
                        // missing, then the screen closes without changing the host.
                        if (type == 1) {
                            CustomToast.shortToast(mContext, R.string.no_overseas_account);
                        } else {
                            CustomToast.shortToast(mContext, R.string.no_domestic_account);
                        }
                        finish();
                    }


                    @Override
                    public void onAfter(int i) {
                        super.onAfter(i);
                    }
                });
    }


    private void initListener() {
        //返回按钮
        backLayout.setOnClickListener(view -> {
            // Hides the keyboard before closing, the same as the save path does.
            InputMethodUtils.closeKeyboard(NetworkNodeActivity.this);
            finish();
        });
    }


    @Override
    protected int initLayout() {
        return R.layout.network_node_main;
    }

}
