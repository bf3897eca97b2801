/*
 * Shows the recharge order history as a paged list with pull-to-refresh and load-more. initData
 * builds the adapter over orderList, hooks up the refresh listeners and fetches page 0.
 * queryOrderHistory requests one page of ten orders, clears the list in onBefore when page is 0,
 * and appends each successful response. page and total are shared by the request callbacks and the
 * refresh listeners: refresh resets both to 0, load-more increments page only while more orders
 * remain, and a failed request rolls page back.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.library.helpandfeedback.adapter.QuickAdapter;
import com.calmeto.smartclient.energymate.bean.RechargeOrderBean;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.entity.GprsHistoryListRsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class RechargeHistoryAct extends BaseActivity {

    @BindView(R.id.title_left_iv)
    ImageView backIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The adapter holds this same list, and responses change it in place before notifying, so it
     * must not be reassigned.
     */
    private List<RechargeOrderBean> orderList = new ArrayList<>();
    /**
     * Zero-based index of the last requested page; with ten orders per page, page 2 covers orders
     * 20 to 29.
     */
    private int page = 0;
    private int total;
    @BindView(R.id.tv_no_record)
    TextView noRecordTv;
    private QuickAdapter adapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_recharge_history;
    }

    @Override
    protected void initData() {
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.recharge_record);

        adapter = new QuickAdapter<RechargeOrderBean>(orderList) {
            @Override
            public void convert(VH holder, RechargeOrderBean t, int position) {
                if (t != null) {
                    try {
                        holder.setText(R.id.tv_order_time, t.gts);
                        holder.setText(R.id.tv_order_number, getStringRes(R.string.order_no) + t.orderno);
                        // status is used directly as an index into the recharge_status string
                        // array to pick the label.
                        holder.setText(R.id.tv_recharge_status, mContext.getResources().getStringArray(R.array.recharge_status)[t.status]);
                        holder.setText(R.id.tv_recharge_month, String.valueOf(t.months));
                        holder.setText(R.id.tv_recharge_money, t.amount);
                        holder.setText(R.id.tv_recharge_pn, t.pn);
                        holder.setText(R.id.tv_recharge_ccid, t.ccid);

                    } catch (Resources.NotFoundException e) {
                        // A missing string resource only logs the stack trace; the fields after
                        // the failing one keep whatever the recycled holder showed before.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public int getLayoutId(int layoutType) {
                return R.layout.item_recharge_history;
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        initRefreshLayout();
        // Start with the empty-list hint cleared; it is filled in only when the server answers
        // with a non-zero err.
        setNoRecordTvEnable(false);
        queryOrderHistory();
    }

    @OnClick({R.id.title_left_iv})
    public void onClickListener(View v) {
        finish();
    }

    private void queryOrderHistory() {
        // The page number goes into the query with a fixed page size of 10, which the (page + 1) *
        // 10 checks below depend on.
        String url = VertifyUtils.getHttpUrl(this, Misc.printf2Str("&action=queryGprsRechargeQrCodeOrderHistory&page=%s&pagesize=10", page));
        L.d(url);
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        Utils.showDialog(baseDialog);
                        if (page == 0) {//第一页刷新
                            // Clearing here, before the response arrives, makes a refreshed first
                            // page replace the old rows instead of adding to them.
                            orderList.clear();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Undo the page++ done by load-more so the same page is requested next
                        // time; page 0 never goes below zero.
                        if (page > 0) {
                            page--;
                        }
                        adapter.notifyDataSetChanged();
                        CustomToast.longToast(mContext, R.string.network_anomaly);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // An empty body and JSON that Gson cannot parse both end here with no
                        // message, after the spinners have already been stopped.
                        if (!TextUtils.isEmpty(response)) {
                            GprsHistoryListRsp rsp = null;
                            try {
                                rsp = new Gson().fromJson(response, GprsHistoryListRsp.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (rsp != null) {
                                if (rsp.err == 0) {
                                    if (rsp.dat != null) {
                                        total = rsp.dat.total;
                                        orderList.addAll(rsp.dat.order);
                                    }

                                    // With total 25: after page 1, 2 * 10 = 20 < 25, so load-more
                                    // stays on; after page 2, 30 < 25 is false, so it is switched
                                    // off.
                                    refreshLayout.setEnableLoadMore((page + 1) * 10 < total);//当前总共已经加载的数据量 不小于后台总的数据量,不能加载了，提示已经到底
                                    adapter.notifyDataSetChanged();

                                } else {
                                    //没有得到数据，显示无记录的提示
                                    setNoRecordTvEnable(true);
                                    //无记录，不能加载更多了
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 初始化刷新布局
     */

    private void initRefreshLayout() {
        if (refreshLayout != null) {
            // Resetting total to 0 keeps load-more from using the old count until the new first
            // page arrives.
            refreshLayout.setOnRefreshListener(refreshlayout -> {
                page = 0;
                total = 0;
                queryOrderHistory();
                // finishRefresh(2000) closes the header after two seconds even if the request is
                // still running; the callbacks also close it when the request ends.
                refreshlayout.finishRefresh(2000);
            });

            refreshLayout.setOnLoadMoreListener(refreshlayout -> {
                // For example, with total 25 and page 1, 25 > 20, so page 2 is fetched.
                if (total > (page + 1) * 10) {//当前总共已经加载的数据量 小于后台总的数据量,可以加载
                    page++;
                    queryOrderHistory();

                } else {//当前总共已经加载的数据量 不小于后台总的数据量,不能加载了，提示已经到底
                    refreshLayout.setEnableLoadMore(false);
                }
                refreshlayout.finishLoadMore(2000);
            });
        }
    }

    /**
     * Controls the hint through its text, not its visibility: true shows tips_no_data and false
     * empties it.
     */
    private void setNoRecordTvEnable(boolean enable) {
        if (enable) {
            noRecordTv.setText(R.string.tips_no_data);
        } else {
            noRecordTv.setText("");
        }
    }
}
