/*
 * Shows a user's past feedback questions as a pull-to-refresh list, loaded ten at a time from the
 * feedback service. initData reads the user info from the launch bundle. With a user name it loads
 * the first page at once; otherwise it first looks up the account and then loads. Each page
 * response appends rows to historyList, which backs the adapter, and updates page, total and the
 * load-more switch. Tapping a row opens FeedBackHistorySingleActivity with the same user info and
 * that row's id, while error results can swap the list for the no-data text.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.library.helpandfeedback.CFBUtils;
import com.calmeto.library.helpandfeedback.NetUtils;
import com.calmeto.library.helpandfeedback.R;
import com.calmeto.library.helpandfeedback.R2;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.library.helpandfeedback.adapter.QuickAdapter;
import com.calmeto.library.helpandfeedback.adapter.RecyclerViewClickListener;
import com.calmeto.library.helpandfeedback.bean.FeedBackBean;
import com.calmeto.library.helpandfeedback.bean.FeedBackListBean;
import com.calmeto.library.helpandfeedback.bean.UserBean;
import com.calmeto.library.helpandfeedback.bean.UserInfo;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.library.helpandfeedback.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class FeedbackHistoryActivity extends MyBaseActivity {

    /**
     * User name sent as usr in each page request; queryHistoryData refuses to run while it is
     * empty.
     */
    private String usr;

    /**
     * Bundle key under which a row's id is passed, as a string, to FeedBackHistorySingleActivity.
     */
    public static final String PARAM = "paramVal";

    @BindView(R2.id.back)
    ImageView backIv;
    @BindView(R2.id.title_center_tv)
    TextView titleTv;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.no_data_tv)
    TextView noDataTv;

    private QuickAdapter historyAdapter;

    /**
     * Backing list shared with historyAdapter; rows are added only in onResponse and removed only
     * on refresh, and the adapter is notified in onAfter.
     */
    private List<FeedBackBean> historyList;

    private UserInfo userInfo;

    /**
     * Zero-based page number sent as pageNum; total holds totalElements from the latest successful
     * response.
     */
    private int page = 0;
    private int total = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_feedback_history_layout;
    }

    @Override
    protected void initData() {
        titleTv.setText(R.string.my_feedback);
        backIv.setVisibility(View.VISIBLE);
        historyList = new ArrayList<>();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The same key is used when a row is opened, so the detail screen receives this
                // same user info.
                userInfo = bundle.getParcelable("USER_FEED_BACK");
                if (userInfo != null) {
                    usr = userInfo.getName();
                }
            }
        }
        // queryUserInfo is asynchronous, so the history is loaded once the lookup has finished.
        initAdapter();
        if (TextUtils.isEmpty(usr)) {
            queryUserInfo();
        } else {
            queryHistoryData();
        }
    }

    @Override
    protected void initImmersionBar() {
        setInitImmersionBar(userInfo);
    }

    private void initAdapter() {
        // convert fills each row from the FeedBackBean at that position; the numeric question type
        // is turned into a string resource through CFBUtils.
        historyAdapter = new QuickAdapter<FeedBackBean>(historyList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_feed_back_history_layout;
            }

            @Override
            public void convert(VH holder, FeedBackBean t, int position) {
                holder.setText(R.id.his_name_txt, t.simpleDesc);
                holder.setText(R.id.his_time, t.createTime);
                int type = t.questionType;
                int reply = t.reply;
                // red point when there is no reply yet, green otherwise
                int point;
                if (reply == 0) {
                    point = R.drawable.cfb_point_red;
                } else {
                    point = R.drawable.cfb_point_green;
                }
                holder.setImageResources(R.id.his_status, point);
                holder.setText(R.id.his_type_txt, getStringRes(CFBUtils.getQuestionType(type)));
            }
        };
        // position indexes historyList directly, which lines up because the adapter is built on
        // that same list.
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, recyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any exception from reading the row or starting the activity is printed and the
                // tap is ignored.
                try {
                    FeedBackBean bean = historyList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("USER_FEED_BACK", userInfo);
                    bundle.putString(PARAM, String.valueOf(bean.id));
                    startActivity(FeedBackHistorySingleActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(historyAdapter);
        // Load-more starts disabled and is switched on only by a response showing that more rows
        // remain.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        // Resets to page 0 and clears the rows before the request, so the refreshed first page
        // replaces the old list instead of joining it. finishRefresh(2000) ends the spinner after
        // a fixed two-second delay, whatever the request does.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 0;
            historyList.clear();
            historyAdapter.notifyDataSetChanged();
            queryHistoryData();
            refreshLayout.finishRefresh(2000);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is increased before the request and rolled back on error, so a failed
            // load-more asks for the same page on the next try.
            page = page + 1;
            queryHistoryData();
            refreshLayout.finishLoadMore(2000);
        });
    }

    @OnClick({R2.id.back})
    public void onClickListener(View view) {
        // Only the back view is handled: it closes this screen.
        int vId = view.getId();
        if (vId == R.id.back) {
            finish();
        }
    }

    /**
     * 获取问题
     */
    private void queryHistoryData() {
        if (TextUtils.isEmpty(usr)) {
            CustomToast.longToast(mContext, R.string.cfb_user_name_empty_request_again);
            return;
        }
        // The page size of 10 here must match the 10 that onResponse uses to decide whether more
        // pages remain; usr is URL-encoded before it goes into the query.
        String params = Misc.printf2Str("&action=question/listPageByUsr&usr=%s&pageNum=%s&pageSize=10", Utils.getValueUrlEncode(usr), page);
        String url = NetUtils.getCFBUrl(mContext, params, Utils.getClientContent(userInfo));
        L.d(url);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the increment made by the load-more listener; page never drops below 0,
                // so a failed first load still asks for page 0.
                if (page > 0) {
                    page = page - 1;
                }
                // The no-data text replaces the list only when nothing has loaded yet; rows
                // already shown stay visible after an error.
                if (historyList.isEmpty()) {
                    switchNoData(true);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body only turns off load-more and leaves the current rows visible; the
                // empty view appears only on a non-zero err, or on a network error with no rows.
                if (!TextUtils.isEmpty(response)) {
                    // Any non-empty body hides the no-data text first, even if it then fails to
                    // parse.
                    switchNoData(false);
                    FeedBackListBean bean = null;
                    try {
                        Gson gson = new Gson();
                        // A malformed body leaves bean null, which is then handled like an empty
                        // response.
                        bean = gson.fromJson(response, FeedBackListBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (bean != null) {
                        if (bean.err == 0) {
                            FeedBackListBean.DatBean datBean = bean.dat;
                            if (datBean != null) {
                                total = datBean.totalElements;
                                // Example: on page 0 with total 25, 1*10=10 < 25 keeps load-more
                                // on; after page 2 loads, 3*10=30 >= 25 turns it off. With total
                                // 0, the first page already turns it off.
                                if ((page + 1) * 10 >= total) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                                List<FeedBackBean> list = datBean.list;
                                if (list != null) {
                                    historyList.addAll(list);
                                }
                            }
                        } else {
                            // A non-zero err hides the whole list, including rows from earlier
                            // pages.
                            switchNoData(true);
                        }
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The progress dialog shown here is dismissed in onAfter.
                Utils.showDialog(baseDialog);
                switchNoData(false);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Refreshes the list once the callback has run, so rows appended in onResponse
                // become visible.
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
                Utils.dismissDialog(baseDialog);
            }
        });
    }

    /**
     * Fills usr from the account lookup, and creates userInfo if none came from the intent; an
     * empty, unparsable or non-zero-err response leaves both unchanged.
     */
    private void queryUserInfo() {
        Misc.printf2Str("&action=queryAccountInfo", "");
        OkHttpUtils.get().url("").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    UserBean bean = null;
                    try {
                        Gson gson = new Gson();
                        bean = gson.fromJson(response, UserBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (bean != null) {
                        if (bean.err == 0) {
                            UserBean.DatBean datBean = bean.dat;
                            if (datBean != null) {
                                usr = datBean.usr;
                                // A userInfo that came from the intent is kept as it is; only usr
                                // takes the looked-up name.
                                if (userInfo == null) {
                                    userInfo = new UserInfo();
                                    userInfo.setName(datBean.usr);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Runs after the lookup's result is handled, so the history is requested even when
                // the lookup fails; queryHistoryData then shows the empty-name toast if usr is
                // still empty.
                queryHistoryData();
            }
        });
    }

    /**
     * Shows exactly one of the no-data text and the refresh layout.
     */
    private void switchNoData(boolean noData) {
        if (noData) {
            noDataTv.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            noDataTv.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }
}
