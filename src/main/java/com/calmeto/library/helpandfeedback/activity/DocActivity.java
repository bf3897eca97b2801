/*
 * Shows one of two help lists in a single RecyclerView, chosen by the IS_DOC extra. In document
 * mode it pages through online documents, with search and pull-up loading, and a tap opens
 * DocDetailActivity. In advisory mode it first fetches document types to find the id whose name
 * matches the pro_advisory_type string, then fetches that type's documents, and a tap opens
 * DocLinkActivity with the tapped URL. Both modes share page, total and the refresh layout. Both
 * list requests append to a backing list, so the refresh and search paths must clear the list and
 * reset page before requesting.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.library.helpandfeedback.NetUtils;
import com.calmeto.library.helpandfeedback.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.library.helpandfeedback.adapter.DocExpandRecyclerAdapter;
import com.calmeto.library.helpandfeedback.adapter.QuickAdapter;
import com.calmeto.library.helpandfeedback.adapter.RecyclerViewClickListener;
import com.calmeto.library.helpandfeedback.bean.DocAdvisoryListBean;
import com.calmeto.library.helpandfeedback.bean.DocBean;
import com.calmeto.library.helpandfeedback.bean.DocChildBean;
import com.calmeto.library.helpandfeedback.bean.DocOnlineListBean;
import com.calmeto.library.helpandfeedback.bean.DocTypeListBean;
import com.calmeto.library.helpandfeedback.bean.QuestionTypeBean;
import com.calmeto.library.helpandfeedback.bean.UserInfo;
import com.calmeto.library.helpandfeedback.custom.EmoticonsFilter;
import com.calmeto.library.helpandfeedback.net.DocListCallback;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.library.helpandfeedback.net.ServerJsonGenericsCallback;
import com.calmeto.library.helpandfeedback.utils.KeyBoardUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.library.helpandfeedback.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 在线文档
 */
public class DocActivity extends MyBaseActivity {

    /**
     * Bundle keys for the detail screens. Document mode puts the whole DocBean under PARAM_LINK
     * and the user under PARAM_USER; advisory mode puts only the URL string under PARAM_LINK and
     * the user under "USER_FEED_BACK".
     */
    public final static String PARAM_LINK = "paramLink";
    public final static String PARAM_USER = "PARAM_USER";


    /**
     * Fixes the mode for the whole life of the screen. It stays false, meaning advisory mode, when
     * the intent has no extras or no IS_DOC entry.
     */
    boolean isDoc = false;
    @BindView(R.id.title_center_tv)
    TextView titleTv;

    @BindView(R.id.doc_search_et)
    EditText searchEt;
    QuickAdapter onLineAdapter, advisoryAdapter;
    @BindView(R.id.advisory_btn)
    Button advisoryBtn;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.advisory_tv_tips)
    TextView advisoryTipsTv;

    @BindView(R.id.submit_tv)
    TextView submitTv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list of onLineAdapter. It is created only in initOnlineData, so only document-mode
     * paths may touch it.
     */
    private List<DocBean> docOnlineList;
    /**
     * Backing list of advisoryAdapter. It is created only in advisory mode and filled by
     * queryAdvisoryList.
     */
    private List<DocChildBean> advisoryList;

    private UserInfo userInfo;
    /**
     * total holds totalElements from the last paged response. page is the zero-based pageNum sent
     * with the next paged request, at 10 rows per page.
     */
    private int total = 0;
    private int page = 0;
    private List<QuestionTypeBean> proAdvisoryList;
    DocExpandRecyclerAdapter proAdvisoryAdapter;
    /**
     * Id of the document type whose typeName equals the pro_advisory_type string. A value of 0
     * means no match has been found yet, and queryAdvisoryList then does nothing. It is not reset
     * on refresh, so an id found earlier stays in use.
     */
    private int proAdvisoryId = 0;
    private int docIndex = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_doc_layout;
    }


    @Override
    protected void initData() {
        // Extras must be read first, because isDoc decides which list, adapter, title, visibility
        // and first request are set up below, and userInfo is passed to every detail screen.
        Intent intent=getIntent();
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            if(bundle!=null){
                userInfo = bundle.getParcelable("USER_FEED_BACK");
                isDoc=bundle.getBoolean("IS_DOC",false);
            }
        }


        searchEt.setFilters(new InputFilter[]{new EmoticonsFilter()});
        // Exactly one of the submit text (document mode) and the advisory button (advisory mode)
        // is visible, and both lead to the same AdvisoryActivity.
        if (!isDoc) {
            advisoryTipsTv.setVisibility(View.GONE);
            submitTv.setVisibility(View.GONE);
            advisoryBtn.setVisibility(View.VISIBLE);
        } else {
            advisoryTipsTv.setVisibility(View.VISIBLE);
            submitTv.setVisibility(View.VISIBLE);
            advisoryBtn.setVisibility(View.GONE);
        }
        searchEt.setVisibility(isDoc ? View.VISIBLE : View.GONE);
        // The refresh listeners are installed before the lists exist, but they only run on user
        // gestures, and by then the branch below has created the list for the current mode.
        initRefreshAction();
        // Each branch creates its own list and adapter before its first request, because the
        // response callbacks add straight into that list.
        if (isDoc) {
            initOnlineData();
            titleTv.setText(R.string.online_doc);
            queryOnlineDocList(null);
        } else {
            initProAdvisoryData();
            // Load more stays off in advisory mode until the type-list response sets it. The
            // load-more listener only requests pages in document mode.
            refreshLayout.setEnableLoadMore(false);
            titleTv.setText(R.string.pro_advisory);
            queryDocTypeList();
        }

        // Only the IME search action is handled; returning false for other actions leaves them to
        // the field's default handling. The listener uses docOnlineList, which exists only in
        // document mode, the only mode in which the field is visible.
        searchEt.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyBoardUtils.closeKeyboard(DocActivity.this);
                String search = searchEt.getText().toString().trim();
                // Clears the list so the search results replace the old rows instead of being
                // appended. page is reset, so the search asks for the first page.
                page = 0;
                docOnlineList.clear();
                onLineAdapter.notifyDataSetChanged();
                // An empty trimmed keyword requests the unfiltered first page, because
                // queryOnlineDocList adds the title only for non-empty text.
                queryOnlineDocList(search);
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initImmersionBar() {
        setInitImmersionBar(userInfo);
    }

    @OnClick({R.id.back, R.id.submit_tv, R.id.advisory_btn})
    public void setOnClickListener(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.submit_tv) {
            startActivity();
        } else if (id == R.id.advisory_btn) {
            startActivity();
        }

    }

    /**
     * 下拉刷新  上拉加载
     */
    private void initRefreshAction() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(refLayout -> {
            //下拉刷新
            if (isDoc) {
                // On a document-mode refresh, page returns to 0 and the list is emptied before the
                // request, so the first page replaces the rows instead of following them.
                page = 0;
                docOnlineList.clear();
                onLineAdapter.notifyDataSetChanged();
                queryOnlineDocList(null);
            } else {
                // On an advisory refresh, advisoryList is emptied before queryDocTypeList, whose
                // onAfter then refills it through queryAdvisoryList.
                docIndex = 0;
                page = 0;
                advisoryList.clear();
                advisoryAdapter.notifyDataSetChanged();
                queryDocTypeList();
            }
            // Closes the refresh header after a fixed 2000 ms delay, whether or not the request
            // has answered by then.
            refLayout.finishRefresh(2000);

        });
        refreshLayout.setOnLoadMoreListener(refLayout -> {
            //上拉加载
            if (isDoc) {
                // The page is advanced before the request and rolled back if the request fails.
                page++;
                queryOnlineDocList(null);
            }
            // The load-more footer also closes after 2000 ms, independent of the request. In
            // advisory mode nothing is requested.
            refLayout.finishLoadMore(2000);
        });
    }


    private void initProAdvisoryData() {
        advisoryList = new ArrayList<>();
        // Rows show only the title.
        advisoryAdapter = new QuickAdapter<DocChildBean>(advisoryList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_help_feedback;
            }

            @Override
            public void convert(VH holder, DocChildBean data, int position) {
                holder.setText(R.id.title_tv, data.title);
            }
        };

        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, recyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any exception, such as a position outside advisoryList, is caught and printed,
                // so such a tap opens nothing.
                try {
                    DocChildBean bean = advisoryList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString(PARAM_LINK, bean.url);
                    bundle.putParcelable("USER_FEED_BACK", userInfo);
                    startActivity(DocLinkActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        proAdvisoryList = new ArrayList<>();
        proAdvisoryAdapter = new DocExpandRecyclerAdapter(mContext, proAdvisoryList);
        // The recycler view gets a vertical linear layout and a divider, then shows
        // advisoryAdapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(advisoryAdapter);

        proAdvisoryAdapter.setListener(new BaseExpandableRecyclerViewAdapter.ExpandableRecyclerViewOnClickListener<QuestionTypeBean, DocChildBean>() {
            @Override
            public void onGroupClicked(QuestionTypeBean groupDataBean) {

            }

            @Override
            public void onChildClicked(QuestionTypeBean groupDataBean, DocChildBean childDataBean) {
                String url = null;
                try {
                    url = childDataBean.url;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString(PARAM_LINK, url);
                    bundle.putParcelable("USER_FEED_BACK", userInfo);
                    startActivity(DocLinkActivity.class, bundle);
                }
            }

            @Override
            public boolean onInterceptGroupExpandEvent(QuestionTypeBean groupDataBean, boolean isExpand) {
                return false;
            }

            @Override
            public boolean onGroupLongClicked(QuestionTypeBean groupDataBean) {
                return false;
            }
        });
    }

    /**
     * 在线文档
     */
    private void initOnlineData() {
        docOnlineList = new ArrayList<>();
        onLineAdapter = new QuickAdapter<DocBean>(docOnlineList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_help_feedback;
            }

            @Override
            public void convert(VH holder, DocBean data, int position) {
                holder.setText(R.id.title_tv, data.title);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(onLineAdapter);


        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, recyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // As in advisory mode, an out-of-range position is caught and ignored. Here
                    // the whole DocBean goes to DocDetailActivity as a parcelable.
                    DocBean bean = docOnlineList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(PARAM_LINK, bean);
                    bundle.putParcelable(PARAM_USER, userInfo);
                    startActivity(DocDetailActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }

    /**
     * 查询文档类型
     */
    private void queryDocTypeList() {
        // In advisory mode page is only ever 0, so this always asks for pageNum=0 with 10 types.
        String pagePars = Misc.printf2Str("&action=documentType/listpage&pageNum=%s&pageSize=10", page);
        // This URL adds the client content built from userInfo, which the other two list requests
        // do not.
        String url = NetUtils.getCFBUrlQuery(mContext, pagePars, Utils.getClientContent(userInfo));
        L.d(url);
        OkHttpUtils.get().url(url).build().execute(new ServerJsonGenericsCallback<DocTypeListBean>() {
            @Override
            public void onServerRspSuccess(DocTypeListBean response) {
                // The !isDoc check drops the response if the screen is in document mode.
                if (response != null && !isDoc) {
                    if (response.dat != null) {
                        total = response.dat.totalElements;
                        // For example, total 25 at page 0 gives 10 < 25, so load more is enabled;
                        // total 8 gives 10 >= 8, so it is disabled.
                        if ((page + 1) * 10 >= total) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        List<QuestionTypeBean> list = response.dat.list;
                        if (list != null) {
                            // Scans the returned types in order and keeps the id of the first
                            // whose typeName equals the localized pro_advisory_type string. With
                            // no match, proAdvisoryId keeps its previous value.
                            String keyStr = mContext.getResources().getString(R.string.pro_advisory_type);
                            for (int i = 0; i < list.size(); i++) {
                                QuestionTypeBean bean = list.get(i);
                                if (keyStr.equals(bean.typeName)) {
                                    proAdvisoryId = bean.id;
                                    break;
                                }
                            }
                        }
                    }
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
                // Chained from onAfter rather than the success callback, so the dialog is
                // dismissed first. The proAdvisoryId == 0 check inside queryAdvisoryList stops the
                // chain when no matching type is known.
                queryAdvisoryList();//反馈与咨询列表
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onServerRspException(Rsp rsp) {

            }
        });
    }

    /**
     * 反馈与咨询列表
     */
    private void queryAdvisoryList() {
        // Without a type id there is nothing to ask for, and advisoryList is left as it is.
        if (proAdvisoryId == 0) return;
        String proAdvisoryType = Misc.printf2Str("&action=document/list&typeId=%s", proAdvisoryId);
        // No client content is added here, and the request has no paging parameters.
        String url = NetUtils.getCFBUrlQuery(mContext, proAdvisoryType);
        L.d(url);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                // An empty body leaves both list and adapter untouched. Otherwise the adapter is
                // notified even when parsing fails or err is non-zero, which just redraws the
                // existing rows.
                if (!TextUtils.isEmpty(response)) {
                    DocAdvisoryListBean listBean = null;
                    try {
                        listBean = new Gson().fromJson(response, DocAdvisoryListBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (listBean != null && listBean.err == 0 && listBean.dat != null) {
                        // Rows are appended, so a caller that wants a fresh list must clear
                        // advisoryList first, as the refresh listener does.
                        advisoryList.addAll(listBean.dat);
                    }
                    advisoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 所有在线文档
     *
     * @param keyword 关键字
     */
    private void queryOnlineDocList(String keyword) {
        // pageNum comes from the shared page field, so callers set page before calling: 0 for
        // first load, search and refresh, and one higher for each load more.
        String query = Misc.printf2Str("&action=document/listpage&pageNum=%s&pageSize=10", page);
        if (!TextUtils.isEmpty(keyword)) {
            // The title parameter is appended once to the base query.
            query = query + Misc.printf2Str("&title=%s", Utils.getValueUrlEncode(keyword));
        }
        String url = NetUtils.getCFBUrlQuery(mContext, query);
        L.d(url);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // Malformed JSON is caught here and leaves bean null.
                DocOnlineListBean bean = null;
                try {
                    bean = new Gson().fromJson(response, DocOnlineListBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (bean != null) {
                    if (bean.dat != null) {
                        total = bean.dat.totalElements;
                        // For example, total 25 at page 1 gives 20 <= 25, so load more stays on;
                        // at page 2, 30 > 25 turns it off.
                        if ((page + 1) * 10 <= total) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        List<DocBean> list = bean.dat.list;
                        // Rows are appended to docOnlineList, which is how load more grows the
                        // list page by page.
                        if (list != null)
                            docOnlineList.addAll(list);
                    }
                    // The adapter is notified whenever the body parses, even if dat is null.
                    onLineAdapter.notifyDataSetChanged();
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
                // The page > 0 guard keeps page from going below 0 when a first-page request
                // fails.
                if (page > 0) {
                    page--;
                }
            }
        });
    }

    private void queryOnlineDocList1(QuestionTypeBean groupItem) {

        String query = Misc.printf2Str("&action=document/list&typeId=%s", groupItem.id);
        String url = NetUtils.getCFBUrlQuery(mContext, query);
        L.d(url);

        OkHttpUtils.get().url(url).build().execute(new DocListCallback() {

            @Override
            public void onServerRspException(Rsp rsp) {

            }

            @Override
            public void onServerRspSuccess(List<DocChildBean> response) {
                if (response != null) {
                    groupItem.setChidList(response);
                    L.d("doc test ,name:" + groupItem.typeName + ",size:" + groupItem.getChidList().size());
                    proAdvisoryAdapter.expandGroup(groupItem);
                    proAdvisoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                docIndex++;
                if(docIndex<proAdvisoryList.size()){
                    try {
                        queryOnlineDocList1(proAdvisoryList.get(docIndex));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 进入 反馈与咨询页面
     */
    private void startActivity() {
        // Passes the user under "USER_FEED_BACK", the same key this screen reads its own user
        // from.
        Intent intent = new Intent(this, AdvisoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("USER_FEED_BACK", userInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
