/*
 * Shows a vendor's accounts in two tabs: a paged, filterable account list, and a list of account
 * groups whose members load when a group is expanded. In the group tab, typing a name switches the
 * same RecyclerView to account search results. Shared state links the parts: `actionType` picks
 * the tab, the page counters drive paging, and the three filter indexes pick dropdown entries that
 * `queryAccount` turns into query parameters. Call order matters: `initData` builds adapters and
 * lists before `switchTitleSelected` runs the first query, `onViewCreated` wires pull-to-refresh,
 * and `onResume` reloads the active tab. Tapping an account asks for browse permission and, on
 * success, stores the returned credentials and opens a main screen.
 */
package com.calmeto.smartclient.energymate.vender.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.smartclient.energymate.adapter.GroupExpandRecyclerAdapter;
import com.calmeto.library.helpandfeedback.adapter.QuickAdapter;
import com.calmeto.library.helpandfeedback.adapter.RecyclerViewClickListener;
import com.calmeto.smartclient.energymate.bean.LoginDataBean;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.bean.Popbean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.EmptyViewProducer;
import com.calmeto.smartclient.energymate.custom.chart.PieChart;
import com.calmeto.smartclient.energymate.custom.component.SpinnerPopwindow;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.MainActivityV3;
import com.calmeto.smartclient.energymate.ui.base.BaseFragment;
import com.calmeto.smartclient.energymate.utils.InputMethodUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.SkinResUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.vender.AccountManageActivity;
import com.calmeto.smartclient.energymate.vender.AddAccountActivity;
import com.calmeto.smartclient.energymate.vender.GroupManageActivity;
import com.calmeto.smartclient.energymate.vender.VenderMainActivity;
import com.calmeto.smartclient.energymate.vender.entity.AccounRegionViewBean;
import com.calmeto.smartclient.energymate.vender.entity.AccountListBean;
import com.calmeto.smartclient.energymate.vender.entity.GroupAccountBean;
import com.calmeto.smartclient.energymate.vender.entity.GroupBean;
import com.calmeto.smartclient.energymate.vender.entity.GroupChilcBean;
import com.calmeto.smartclient.energymate.vender.entity.GroupListBean;
import com.calmeto.smartclient.energymate.vender.entity.GroupViewBean;
import com.calmeto.smartclient.energymate.vender.entity.VenderUserBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Members not declared here (`isHidden`, `baseDialog`, `getMContext`, `getStringRes`,
 * `getStringColor`, `initLayout`, `initData`) are inherited from `BaseFragment`.
 */
public class VenderAccountFragment extends BaseFragment {

    @BindView(R.id.refreshLayout_user)
    SmartRefreshLayout refreshLayoutUser;

    @BindView(R.id.account_group)
    Group accountGroup;

    @BindView(R.id.proto_iv)
    ImageView protoIv;

    @BindView(R.id.order_by_iv)
    ImageView sortIv;

    @BindView(R.id.recyclerView_group)
    RecyclerView recyclerViewGroup;

    @BindView(R.id.recyclerView_user)
    RecyclerView recyclerViewUser;

    @BindView(R.id.layout_account)
    ConstraintLayout accountLayout;
    /**
     * These chart and label views are not bound from the fragment layout; `showViewPop` assigns
     * them from a freshly inflated popup, so they are null until the statistics popup is first
     * opened.
     */
    PieChart totalPiechart;
    PieChart adminPiechart;
    PieChart ownerPiechart;
    TextView totalNumTv;
    TextView textTotalTv;
    TextView textAdminTv;
    TextView textOwnerTv;

    @BindView(R.id.type_iv)
    ImageView typeIv;

    @BindView(R.id.sory_layout)
    LinearLayout sortLayout;

    @BindView(R.id.proto_gruop)
    LinearLayout sortGroup;

    @BindView(R.id.dev_type_tv)
    TextView devTypeTv;

    @BindView(R.id.dev_order_by_tv)
    TextView devOrderByTv;

    @BindView(R.id.dev_proto_tv)
    TextView devProtoTv;

    @BindView(R.id.user_group_tv)
    TextView groupTv;

    @BindView(R.id.user_account_tv)
    TextView accountTv;

    @BindView(R.id.dev_search_et)
    EditText devSearchEt;

    @BindView(R.id.title_right_iv3)
    AppCompatImageView groupManageIv;

    /**
     * Holds the total count from the last statistics response; it is written only in
     * `queryAccountRegionView`.
     */
    int accountTotal = 0;

    /**
     * Option lists for the role, status and sort dropdowns; each `Popbean` pairs a display name
     * with a desc that `queryAccount` sends as the parameter value.
     */
    private List<Popbean> devStatusList = new ArrayList<>();
    private List<Popbean> devProList = new ArrayList<>();
    private List<Popbean> devSortList = new ArrayList<>();

    private List<Popbean> popList = new ArrayList<>();
    /**
     * Zero-based page of the account list, requested with page size 10; load-more increments it
     * and a failed load-more request decrements it again.
     */
    private int page = 0;
    private int total = 0;
    /**
     * Page sent with the account search in the group tab; the shown code only ever sets it to 0,
     * and the group-list handlers clear old data when it is 0.
     */
    private int groupPage = 0;
    private int groupTotal = 0;
    /**
     * Index into `devStatusList` for the role filter; -1 means nothing picked, so the first entry
     * is shown and no role parameter is sent.
     */
    private int devSelectIndex = -1;
    /**
     * Index into `devProList` for the enable-status filter; -1 behaves like the role filter's -1.
     */
    private int devPopIndex = -1;
    /**
     * Sort index starts at 0, so the first sort entry's desc is sent as `orderBy` even before the
     * user picks one.
     */
    private int devSortIndex = 0;
    /**
     * Which dropdown is active: 0 is role, 1 is status, 2 is sort. It stays -1 until a dropdown
     * header is tapped, and then no arrow or list matches.
     */
    private int typeIndex = -1;
    /**
     * One rotation flag shared by all three arrows; each `setAnimationRote` call flips it, so
     * rotations alternate between 180 and 0 degrees.
     */
    private boolean isChange = false;
    private SpinnerPopwindow spinnerPopwindow = null;
    /**
     * true while the account tab is active and false for the group tab; it decides what searches,
     * refreshes, filter picks and `onResume` reload.
     */
    private boolean actionType = true;
    /**
     * Skin index into `leftRes`; it must stay between 0 and 4 because `switchTitleSelected` uses
     * it directly as an array index.
     */
    private int skinIndex = 0;

    /**
     * `userAdapter` renders `userList`; `resultAdapter` renders account search results in the
     * group tab's RecyclerView.
     */
    private QuickAdapter userAdapter;
    private QuickAdapter resultAdapter;
    private List<VenderUserBean> userList = new ArrayList<>();
    private List<GroupBean> groupList = new ArrayList<>();
    private List<GroupAccountBean> resultList = new ArrayList<>();

    /**
     * Intent extra keys read by `AccountManageActivity`: a manage-mode flag, the member list of a
     * group, and that group's id.
     */
    public static final String MANAGE_TYPE = "manage_type";
    public static final String USER_LIST_MANAGE = "user_list_manage";
    public static final String GROUP_ITEM_ID = "group_item_id";
    private GroupExpandRecyclerAdapter groupAdapter;

    private int[] rightRes = {R.drawable.shape_border_green_right_default,
            R.drawable.shape_border_green_right_lightblue,
            R.drawable.shape_border_green_right_orangered,
            R.drawable.shape_border_green_right_green,
            R.drawable.shape_border_green_right_tibetanblue
    };

    /**
     * Background for the account tab header while the group tab is selected, one per skin index.
     */
    private int[] leftRes = {R.drawable.shape_border_green_left_default,
            R.drawable.shape_border_green_left_lightblue,
            R.drawable.shape_border_green_left_orangered,
            R.drawable.shape_border_green_left_green,
            R.drawable.shape_border_green_left_tibetanblue
    };
    /**
     * Color resource used for the unselected tab's text; `onEvent` replaces it with the entry of
     * `SkinResUtils.textSkinRes` for the new skin.
     */
    private int accountTextColor = R.color.bg_login_start_color_pressed;

    @Override
    protected int initLayout() {
        return R.layout.vender_account_fragment_layout;
    }

    @Override
    protected void initData() {
        // A hidden fragment skips all setup, including EventBus registration, until `initData`
        // runs again while visible.
        if (isHidden) {
            return;
        }
        // The check stops a repeated `initData` call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sortGroup.setVisibility(View.VISIBLE);
        devSearchEt.setHint(R.string.login_hint_user_name);
        page = 0;
        groupPage = 0;
        initStatusData();
        // Adapters must exist before `switchTitleSelected(true)` below, because that path calls
        // `clearUserList` or `queryGroupList`, and their results notify these adapters.
        initAdapter();

        userList.clear();
        groupList.clear();

        // The saved skin index is read at start; a non-numeric value keeps the current index of 0,
        // and a number outside leftRes is set back to 0.
        String skinData = SharedPreferencesUtils.get(getMContext(), "venderSkinData");
        if (!TextUtils.isEmpty(skinData)) {
            try {
                skinIndex = Integer.parseInt(skinData);
                if (skinIndex < 0 || skinIndex >= leftRes.length) {
                    skinIndex = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // `isInit` true forces a fresh query for whichever tab `actionType` selects, even if that
        // list still holds data.
        switchTitleSelected(true);
        recyclerViewUser.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerViewUser.addItemDecoration(new CommonRecDivider(getMContext(), 1));
        recyclerViewUser.setAdapter(userAdapter);
        // `adapterPosition` is used as an index into `userList`; a stale position throws inside
        // the try and is only logged. Accounts whose `source` is 1 get a browse-permission
        // request, and any other source shows an error toast.
        recyclerViewUser.addOnItemTouchListener(new RecyclerViewClickListener(getMContext(), recyclerViewUser, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {

                try {
                    VenderUserBean venderUserBean = userList.get(adapterPosition);
                    if (venderUserBean != null) {
                        if (venderUserBean.source == 1) {
                            queryApplyBrowsePermission(venderUserBean.uid);
                        } else {
                            CustomToast.shortToast(getMContext(), R.string.account_type_error);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view, int adapterPosition) {

            }
        }));

        recyclerViewGroup.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerViewGroup.addItemDecoration(new CommonRecDivider(getMContext(), 1));
        recyclerViewGroup.setAdapter(groupAdapter);
        // Load-more stays off in the group tab by default; only the account search in
        // `queryAllAccount` switches it according to its total.
        refreshLayoutGroup.setEnableLoadMore(false);
        // Clicking a group header fetches that group's members with `queryAccountFromGroup`, which
        // expands the group when they arrive.
        groupAdapter.setListener(new BaseExpandableRecyclerViewAdapter.ExpandableRecyclerViewOnClickListener<GroupBean, VenderUserBean>() {
            @Override
            public void onGroupClicked(GroupBean group) {
                if (group != null) {
                    queryAccountFromGroup(group);
                }
            }

            @Override
            public void onChildClicked(GroupBean group, VenderUserBean venderUser) {
                if (venderUser != null) {
                    if (venderUser.source == 1) {
                        queryApplyBrowsePermission(venderUser.uid);
                    } else {
                        CustomToast.shortToast(getMContext(), R.string.account_type_error);
                    }
                }
            }

            @Override
            public boolean onGroupLongClicked(GroupBean group) {
                return false;
            }

            @Override
            public boolean onInterceptGroupExpandEvent(GroupBean group, boolean isExpand) {
                return false;
            }
        });

        // Opens `AccountManageActivity` for the tapped group. If the lookup throws or the group
        // has no child list, the activity still starts, just without the member list and group id
        // extras.
        groupAdapter.setOnItemClickListener(new GroupExpandRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, GroupExpandRecyclerAdapter.ViewName viewName, int adapterPosition) {
                Intent intent = new Intent(getMContext(), AccountManageActivity.class);
                try {
                    GroupBean groupBean = groupList.get(adapterPosition);
                    if (groupBean != null) {
                        List<VenderUserBean> childList = groupBean.getChildList();
                        if (childList != null) {
                            // The cast needs `getChildList` to return an `ArrayList`; any other
                            // list type throws `ClassCastException`, which the surrounding catch
                            // logs.
                            intent.putParcelableArrayListExtra(USER_LIST_MANAGE, (ArrayList<? extends Parcelable>)childList);
                            intent.putExtra(GROUP_ITEM_ID, groupBean.id);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View itemView) {

            }
        });
    }

    @OnClick({R.id.title_left_iv, R.id.dev_type_tv, R.id.dev_proto_tv,
            R.id.title_right_iv1, R.id.title_right_iv2,
            R.id.dev_order_by_tv, R.id.title_right_iv3,
            R.id.user_group_tv, R.id.user_account_tv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            // Each dropdown header first sets `typeIndex`, because both `setAnimationRote` and
            // `showPopupWindow` read it to choose the arrow and the option list.
            case R.id.dev_type_tv:
                typeIndex = 0;
                setAnimationRote();
                showPopupWindow();
                break;

            case R.id.dev_proto_tv:
                typeIndex = 1;
                setAnimationRote();
                showPopupWindow();

                break;
            case R.id.dev_order_by_tv:
                typeIndex = 2;
                setAnimationRote();
                showPopupWindow();
                break;

            // Opens account management in manage mode (`MANAGE_TYPE` true), unlike the group-item
            // path, which passes a member list and group id.
            case R.id.title_right_iv1:
                Intent intent = new Intent(getMContext(), AccountManageActivity.class);
                intent.putExtra(MANAGE_TYPE, true);
                startActivity(intent);
                break;

            case R.id.title_right_iv2:
                Utils.startActivity(getMContext(), AddAccountActivity.class);
                break;

            case R.id.title_right_iv3:
                Utils.startActivity(getMContext(), GroupManageActivity.class);
                break;

            // `showViewPop` must run first: it creates the chart and label views that the
            // statistics response handler fills in.
            case R.id.title_left_iv:
                showViewPop();
                queryAccountRegionView();
                break;

            case R.id.user_group_tv:
                // Hiding and emptying the search box means `queryGroupList` and the group refresh
                // send no name filter.
                devSearchEt.setVisibility(View.GONE);
                devSearchEt.setText("");
                actionType = false;
                // `isInit` false means switching tabs only fetches when the target list is empty,
                // so data already loaded survives tab switches.
                switchTitleSelected(false);
                break;

            case R.id.user_account_tv:
                devSearchEt.setVisibility(View.VISIBLE);
                actionType = true;
                switchTitleSelected(false);
                break;
        }
    }

    /**
     * Swaps the tab headers' background and text colors, shows the matching refresh layout, and
     * hides the filter bar in the group tab. For example, returning to the account tab with 10
     * users loaded returns early with no request, while an empty list triggers `clearUserList` and
     * `queryAccount`.
     */
    private void switchTitleSelected(boolean isInit){
        L.d("换肤   switchTitleSelected：" + skinIndex);
        if (actionType) {
            groupTv.setBackgroundResource(R.color.color_sun_dominant);
            accountTv.setBackgroundResource(R.color.white);
            groupTv.setTextColor(getStringColor(R.color.white));
            accountTv.setTextColor(getStringColor(accountTextColor));
            refreshLayoutUser.setVisibility(View.VISIBLE);
            refreshLayoutGroup.setVisibility(View.GONE);
            sortLayout.setVisibility(View.VISIBLE);
            accountGroup.setVisibility(View.VISIBLE);
            groupManageIv.setVisibility(View.GONE);
            if (!isInit && (userList == null || userList.size() > 0)) {
                return;
            }
            clearUserList();
            queryAccount();
        } else {
            // The account header takes the skinned left-border drawable while the group header
            // turns white; `skinIndex` outside 0 to 4 would throw here.
            accountTv.setBackgroundResource(leftRes[skinIndex]);
            groupTv.setBackgroundResource(R.color.white);
            groupTv.setTextColor(getStringColor(accountTextColor));
            accountTv.setTextColor(getStringColor(R.color.white));
            refreshLayoutUser.setVisibility(View.GONE);
            refreshLayoutGroup.setVisibility(View.VISIBLE);
            sortLayout.setVisibility(View.GONE);
            accountGroup.setVisibility(View.GONE);
            groupManageIv.setVisibility(View.VISIBLE);
            // A non-empty group list returns early. Otherwise the list is emptied and requested
            // again, unless this is the initial call, which always requests.
            if (!isInit && (groupList == null || groupList.size() > 0)) {
                return;
            }
            if (groupList != null) {
                groupList.clear();
            }
            queryGroupList();
        }
    }

    /**
     * Builds a new focusable popup on every call, as wide as `accountLayout` and with a height of
     * -1, Android's `MATCH_PARENT`. It is anchored at the bottom of `accountLayout`, and both the
     * cancel icon and the top area dismiss it.
     */
    private void showViewPop(){
        View popView = LayoutInflater.from(getMContext()).inflate(R.layout.account_view_layout, null);
        final PopupWindow popWindow = new PopupWindow(popView, accountLayout.getWidth(), -1, true);

        ImageView cancelIv = popView.findViewById(R.id.account_cancel);
        cancelIv.setOnClickListener(v->{
            popWindow.dismiss();
        });
        totalPiechart = popView.findViewById(R.id.total_piechart);
        adminPiechart = popView.findViewById(R.id.admin_piechart);
        ownerPiechart = popView.findViewById(R.id.owner_piechart);
        totalNumTv = popView.findViewById(R.id.admin_total_num_tv);
        textTotalTv = popView.findViewById(R.id.text_total_tv);
        textAdminTv = popView.findViewById(R.id.text_admin_tv);
        textOwnerTv = popView.findViewById(R.id.text_owner_tv);

        View top = popView.findViewById(R.id.top_view);

        // The charts start with two zero slots so they can draw before the statistics request
        // returns.
        int[] adminData = {0, 0};
        totalPiechart.initview(adminData, getStringRes(R.string.all_user), true, getColorList(0));
        ownerPiechart.initview(adminData, getStringRes(R.string.all_owner), true, getColorList(1));
        adminPiechart.initview(adminData, getStringRes(R.string.all_admin), true, getColorList(2));

        top.setOnClickListener(view->{
            popWindow.dismiss();
        });
        popWindow.showAtLocation(accountLayout, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Returns the two-color list for a chart: 0 for the total chart, 1 for owners, and any other
     * value for admins.
     */
    private List<String> getColorList(int index){
        String[] totalColorCus = {"#6A79D2", "#A0A0A0"};
        String[] ownerColorCus = {"#FCDA56", "#A0A0A0"};
        String[] adminColorCus = {"#6Ad288", "#A0A0A0"};
        if (index == 0){
            return Arrays.asList(totalColorCus);
        }else if (index == 1){
            return Arrays.asList(ownerColorCus);
        }else {
            return Arrays.asList(adminColorCus);
        }
    }
    /**
     * Creates the two list adapters over the field lists and the expandable group adapter with an
     * empty-state view. It runs on every `initData`, so earlier adapter instances are replaced.
     */
    private void initAdapter() {
        userAdapter = new QuickAdapter<VenderUserBean>(userList) {

            @Override
            public void convert(VH holder, VenderUserBean item, int position) {
                if (item != null) {
                    int accountRes;
                    // The enable flag picks both the status icon and the dot color: enabled
                    // accounts get the enable icon and a green dot, disabled ones a yellow dot.
                    accountRes = item.enable ? R.drawable.svg_status_enable : R.drawable.svg_status_disable;
                    int backgrounId = item.enable ? R.drawable.dev_status_circle_green : R.drawable.dev_status_circle_yellow;
                    holder.setBackground(getMContext(), R.id.dev_es_img, backgrounId);
                    holder.setImageSVG(R.id.account_status, accountRes);
                    holder.setText(R.id.user_name, item.usr);
                    String[] roles = getMContext().getResources().getStringArray(R.array.account_type);
                    // Role 0 is labelled as owner and roles 1 and 2 as dealer; other role values
                    // set no type text.
                    if (item.role == 0) {
                        holder.setText(R.id.user_type, getStringRes(R.string.user_role_owner));
                    } else if (item.role == 1 || item.role == 2) {
                        holder.setText(R.id.user_type, getStringRes(R.string.dealer_account_number));
                    }
                }
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.vender_user_item_layout;
            }
        };


        resultAdapter = new QuickAdapter<GroupAccountBean>(resultList) {

            @Override
            public void convert(VH holder, GroupAccountBean item, int position) {
                if (item != null) {
                    int accountRes;
                    accountRes = item.enable ? R.drawable.svg_status_enable : R.drawable.svg_status_disable;
                    holder.setImageSVG(R.id.account_status, accountRes);
                    holder.setText(R.id.user_name, item.usr);
                    String groupName = item.group;
                    // An empty or null group name is replaced by the no-group text before being
                    // appended after the label and a colon.
                    String showName = TextUtils.isEmpty(groupName) ? getStringRes(R.string.no_group_tips) : groupName;
                    holder.setText(R.id.belong_group_name, getStringRes(R.string.belong_group_name) + ":" + showName);
                    int role = item.role;
                    int accountType;
                    // Roles are matched by parsing `VertifyUtils` string constants to ints. Two
                    // vendor constants map to the admin label, and any role that matches nothing
                    // falls back to the owner label.
                    if (role == Integer.parseInt(VertifyUtils.ROLE_USER_OWNER)) {
                        accountType = R.string.user_role_owner;
                    } else if (item.role == Integer.parseInt(VertifyUtils.ROLE_USER_VENDOR)
                            || item.role == Integer.parseInt(VertifyUtils.ROLE_USER_VENDOR_1)) {
                        accountType = R.string.user_type_admin;
                    } else if (item.role == Integer.parseInt(VertifyUtils.ROLE_USER_BROWSER)) {
                        accountType = R.string.user_type_browser;
                    } else {
                        accountType = R.string.user_role_owner;
                    }
                    holder.setText(R.id.account_type, getStringRes(accountType));

                }
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.group_search_item;
            }
        };

        groupAdapter = new GroupExpandRecyclerAdapter(getMContext(), groupList);
        groupAdapter.setEmptyViewProducer(new EmptyViewProducer());
    }

    /**
     * Fetches the account statistics and fills the three charts and their percentage labels. A
     * loading dialog spans the request, and a network error or a missing `dat` block resets all
     * three labels to bare titles.
     */
    private void queryAccountRegionView() {
        String url = Misc.printf2Str("&action=webQueryDeviceUsrViewEs");
        String http = VertifyUtils.getVendorUrl(getMContext(), url);

        OkHttpUtils.get()
                .tag(this)
                .url(http)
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
                        setPieChartDataTitle(-1, null);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        AccounRegionViewBean bean = null;
                        try {
                            bean = new Gson().fromJson(response, AccounRegionViewBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // `bean` stays null when the JSON does not parse, so bad responses take
                        // the reset branch below.
                        AccounRegionViewBean.DatBean datBean = bean != null ? bean.dat : null;

                        if (datBean != null) {
                            accountTotal = datBean.totol;
                            List<AccounRegionViewBean.DatBean.TotolViewBean> totolView = datBean.totolView;
                            List<AccounRegionViewBean.DatBean.OwnerViewBean> ownerView = datBean.ownerView;
                            List<AccounRegionViewBean.DatBean.AdminViewBean> adminView = datBean.adminView;

                            if (totalNumTv != null) {
                                // The total label is the `account_view_total` text followed
                                // directly by the count.
                                totalNumTv.setText(String.format(getStringRes(R.string.account_view_total) + datBean.totol));
                            }
                            // One two-slot array holds active then silent counts and is refilled
                            // for each chart in turn.
                            int[] datas = new int[2];
                            if (ownerView != null && ownerView.size() > 0) {
                                AccounRegionViewBean.DatBean.OwnerViewBean ownerViewBean = ownerView.get(0);
                                if (ownerViewBean != null && ownerPiechart != null) {
                                    datas[0] = ownerViewBean.active;
                                    datas[1] = ownerViewBean.silence;
                                    ownerPiechart.initview(datas, getStringRes(R.string.all_owner), true, getColorList(1));
                                    // The label shows the active share of all accounts; for
                                    // example, 3 active and 1 silent gives `getPercentage(3, 4)`.
                                    String percentData = Utils.getPercentage(datas[0], datas[0] + datas[1]);
                                    setPieChartDataTitle(2, percentData);
                                }
                            } else {
                                // With no owner entry, only the owner label is reset; the other
                                // charts are still processed.
                                setPieChartDataTitle(2, null);
                            }

                            if (adminView != null && adminView.size() > 0) {
                                AccounRegionViewBean.DatBean.AdminViewBean adminViewBean = adminView.get(0);
                                if (adminViewBean != null && ownerPiechart != null) {
                                    datas[0] = adminViewBean.active;
                                    datas[1] = adminViewBean.silence;
                                    adminPiechart.initview(datas, getStringRes(R.string.all_admin), true, getColorList(2));
                                    String percentData = Utils.getPercentage(datas[0], datas[0] + datas[1]);
                                    setPieChartDataTitle(1, percentData);
                                }
                            } else {
                                setPieChartDataTitle(1, null);
                            }

                            if (totolView != null && totolView.size() > 0) {
                                AccounRegionViewBean.DatBean.TotolViewBean totolViewBean = totolView.get(0);
                                if (totolViewBean != null && totalPiechart != null) {
                                    datas[0] = totolViewBean.active;
                                    datas[1] = totolViewBean.silence;
                                    totalPiechart.initview(datas, getStringRes(R.string.all_user), true, getColorList(0));
                                    String percentData = Utils.getPercentage(datas[0], datas[0] + datas[1]);
                                    setPieChartDataTitle(0, percentData);
                                }
                            } else {
                                setPieChartDataTitle(0, null);
                            }
                        } else {
                            setPieChartDataTitle(-1, null);
                        }
                    }
                });
    }


    /**
     * Index -1 resets all three labels, 0 sets the total label, 1 the admin label and 2 the owner
     * label; a null percentage leaves the label ending in a colon. The text views come from
     * `showViewPop`, so that method must have run first.
     */
    private void setPieChartDataTitle(int index, String percentData) {
        if (percentData == null) {
            percentData = "";
        }

        switch (index) {

            case -1:
                textTotalTv.setText(getStringRes(R.string.all_user) + ":");
                textAdminTv.setText(getStringRes(R.string.all_admin) + ":");
                textOwnerTv.setText(getStringRes(R.string.all_owner) + ":");
                break;
            case 0:
                textTotalTv.setText(getStringRes(R.string.all_user) + ":" + percentData);
                break;
            case 1:
                textAdminTv.setText(getStringRes(R.string.all_admin) + ":" + percentData);
                break;

            case 2:
                textOwnerTv.setText(getStringRes(R.string.all_owner) + ":" + percentData);
                break;

        }
    }

    /**
     * Builds the account-list query from the page, a page size of 10, the URL-encoded search text
     * and the chosen filters, then loads one page. Page 0 replaces the list and later pages append
     * to it.
     */
    private void queryAccount() {
        String url = Misc.printf2Str("&action=webQueryUsrEs&page=%s&pagesize=10", page);
        String usr = "";
        if (devSearchEt != null) {
            usr = devSearchEt.getText().toString().trim();
        }

        if (!TextUtils.isEmpty(usr)) {
            try {
                // Java guarantees UTF-8 support, so the catch below only satisfies the checked
                // exception.
                usr = URLEncoder.encode(usr, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url += "&usr=" + usr;
        }

        // An empty desc or "-1" means "all" and adds no parameter; for example, a role entry whose
        // desc is "1" appends "&role=1". An index beyond a list throws and drops the remaining
        // parameters.
        try {
            if (devSelectIndex != -1) {
                String role = devStatusList.get(devSelectIndex).getDesc();
                if (!TextUtils.isEmpty(role) && !role.equals("-1")) {
                    url += "&role=" + role;
                }
            }

            if (devPopIndex != -1) {
                String enable = devProList.get(devPopIndex).getDesc();
                if (!TextUtils.isEmpty(enable) && !enable.equals("-1")) {
                    url += "&enable=" + enable;
                }
            }

            if (devSortIndex != -1) {
                url += "&orderBy=" + devSortList.get(devSortIndex).getDesc();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String http = VertifyUtils.getHttpUrl(getMContext(), url);
        L.e(http);

        OkHttpUtils.get()
                .tag(this)
                .url(http)
                .build()
                .execute(new ServerJsonGenericsCallback<AccountListBean>() {
                    @Override
                    public void onServerRspSuccess(AccountListBean bean, int id) {
                        // The clear happens when the response arrives, not when the request is
                        // sent, so a refresh keeps showing old rows until new ones are ready.
                        if (page == 0) {
                            clearUserList();
                        }

                        if (bean != null) {
                            total = bean.total;

                            // Load-more turns off once fetched rows reach the total: page 1 with a
                            // total of 20 gives (1+1)*10 = 20, which disables it, while page 0
                            // with a total of 25 gives 10 and leaves it on.
                            if ((page + 1) * 10 >= total) {
                                refreshLayoutUser.setEnableLoadMore(false);
                            }
                            List<VenderUserBean> datList = bean.account;
                            if (datList != null) {
                                for (int index = 0; index < datList.size(); index++) {
                                    VenderUserBean venderUserBean = datList.get(index);
                                    // Each incoming account has its `visable` flag reset to false
                                    // before being appended.
                                    venderUserBean.visable = false;
                                    userList.add(venderUserBean);
                                }
                            }

                            userAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        if (page == 0) {
                            clearUserList();
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        Utils.showDialog(baseDialog);
                        // Load-more and refresh are re-enabled before every request, so the
                        // success handler decides again whether more pages exist.
                        refreshLayoutUser.setEnableLoadMore(true);
                        refreshLayoutUser.setEnableRefresh(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (page == 0) {
                            clearUserList();
                        } else {
                            // A failed load-more rolls the page back, so the next pull requests
                            // the same page again.
                            page--;
                        }
                    }
                });
    }

    /**
     * Loads every account group in one request with no paging parameters, optionally filtered by
     * the search text. Only a parsed response with `err` 0 fills the list; any other response
     * leaves it cleared while `groupPage` is 0.
     */
    private void queryGroupList() {
        String url = Misc.printf2Str("&action=queryAccountGroup");
        String usr = "";
        if (devSearchEt != null) {
            usr = devSearchEt.getText().toString().trim();
        }

        if (!TextUtils.isEmpty(usr)) {
            try {
                usr = URLEncoder.encode(usr, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url += "&usr=" + usr;
        }
        final String http = VertifyUtils.getVendorUrl(getMContext(), url);
        L.d(http);

        OkHttpUtils.get()
                .tag(this)
                .url(http)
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
                        if (groupPage == 0) {
                            clearGroupList();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The clear happens before parsing, so each response replaces the groups
                        // instead of appending to them.
                        if (groupPage == 0) {
                            clearGroupList();
                        }
                        GroupListBean rsp = null;
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                rsp = new Gson().fromJson(response, GroupListBean.class);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        if (rsp != null && rsp.err == 0) {
                            GroupListBean.DatBean datBean = rsp.dat;
                            if (datBean != null) {
                                List<GroupBean> group = datBean.group;
                                if (group != null) {
                                    groupList.addAll(group);
                                }
                                // The adapter is notified only when `dat` is present; otherwise
                                // the earlier clear has already notified it.
                                groupAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (groupPage == 0) {
                                clearGroupList();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches up to 50 members (page 0, page size 50) of the given group and expands it. No
     * loading dialog is shown, and network errors are ignored.
     */
    private void queryAccountFromGroup(final GroupBean bean) {
        String url = Misc.printf2Str("&action=webQueryUsrEs&groupid=%s&page=0&pagesize=50", bean.id);
        final String http = VertifyUtils.getVendorUrl(getMContext(), url);
        OkHttpUtils.get()
                .url(http)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        GroupChilcBean groupBaseBean = new Gson().fromJson(response, GroupChilcBean.class);
                        if (groupBaseBean != null) {
                            GroupChilcBean.DatBean datBean = groupBaseBean.dat;
                            if (datBean != null) {
                                // Old children are cleared first; if the response has no account
                                // list, the group expands with no members.
                                bean.clearChilcList();
                                List<VenderUserBean> childList = datBean.account;
                                if (childList != null) {
                                    bean.setChildList(childList);
                                }

                                groupAdapter.expandGroup(bean);
                                groupAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Asks the server for browse access to the account `uid`. On success, the returned token,
     * secret and role are saved as the child login, and the vendor or owner main screen opens
     * depending on that role.
     */
    private void queryApplyBrowsePermission(int uid) {
        String url = Misc.printf2Str("&action=applyBrowsePermission&uid=%s", uid);
        String network = VertifyUtils.getVendorUrl(getMContext(), url);
        OkHttpUtils.get()
                .tag(this)
                .url(network)
                .build()
                .execute(new ServerJsonGenericsCallback<LoginDataBean>() {
                    @Override
                    public void onServerRspSuccess(LoginDataBean bean, int id) {
                        if (bean != null) {

                            if (VertifyUtils.isVenderAccount(bean.role)) {
                                // A session that is already a vendor child login may not open
                                // another vendor account and only gets a toast.
                                if (VertifyUtils.isVenderLoginChild(getMContext())) {
                                    CustomToast.shortToast(getMContext(), R.string.login_child_admin);
                                } else {
                                    // The login flag and credentials are saved before the activity
                                    // starts, so the new screen starts with them already stored.
                                    SharedPreferencesUtils.setSplash(getMContext(), "VENDER_LOGIN_VENDER", true);
                                    VertifyUtils.saveDataToLoginChild(getMContext(), bean.token, bean.secret, bean.role, true);
                                    Utils.startActivity(getActivity(), VenderMainActivity.class);
                                }

                            } else {
                                SharedPreferencesUtils.setSplash(getMContext(), "VENDER_LOGIN_OWNER", true);
                                VertifyUtils.saveDataToLoginChild(getMContext(), bean.token, bean.secret, bean.role, false);
                                Utils.startActivity(getActivity(), MainActivityV3.class);
                            }
                        }
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        // Server-side failures show the error message from `Utils.getErrMsg` for
                        // the response as a long toast.
                        CustomToast.longToast(getMContext(), Utils.getErrMsg(getMContext(), rsp));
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

                    }
                });
    }

    /**
     * The keyboard action reloads the account list from page 0 in the account tab, or runs the
     * account search in the group tab, then closes the keyboard. Returning true consumes the
     * action.
     */
    @OnEditorAction(R.id.dev_search_et)
    public boolean onEditActionListener() {
        if (actionType) {
            page = 0;
            clearUserList();
            queryAccount();
        } else {
            queryAllAccount();
        }
        InputMethodUtils.closeKeyboard(requireActivity());
        return true;
    }

    /**
     * The adapter is notified right after the clear, so the RecyclerView does not keep positions
     * of removed rows.
     */
    private void clearUserList() {
        if (userList != null) {
            userList.clear();
            userAdapter.notifyDataSetChanged();
        }
    }

    private void clearGroupList() {
        if (groupList != null) {
            groupList.clear();
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Searches accounts by name from the group tab and shows the hits through `resultAdapter` in
     * the same RecyclerView. An empty search text instead restores `groupAdapter`, turns off
     * load-more and reloads the groups.
     */
    private void queryAllAccount() {
        String usr = devSearchEt.getText().toString().trim();
        if (TextUtils.isEmpty(usr)) {
            refreshLayoutGroup.setEnableLoadMore(false);
            recyclerViewGroup.setAdapter(groupAdapter);
            clearGroupList();
            queryGroupList();
            return;
        }
        try {
            usr = URLEncoder.encode(usr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Uses `groupPage` as the page and a page size of 10, with the encoded search text as the
        // name filter.
        String url = Misc.printf2Str("&action=webQueryAccounts&page=%s&pagesize=10&usr=%s", groupPage, usr);
        String http = VertifyUtils.getVendorUrl(getMContext(), url);
        OkHttpUtils.get()
                .url(http)
                .tag(this)
                .build()
                .execute(new ServerJsonGenericsCallback<GroupViewBean>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        if (resultList != null) {
                            resultList.clear();
                        }
                        // Old results are cleared and the result adapter is attached before the
                        // request, so stale group rows or earlier hits do not show during loading.
                        recyclerViewGroup.setAdapter(resultAdapter);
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
                    public void onServerRspException(Rsp rsp, int id) {
                    }

                    @Override
                    public void onServerRspSuccess(GroupViewBean bean, int id) {
                        if (bean != null) {
                            List<GroupAccountBean> list = bean.account;
                            groupTotal = bean.total;
                            // Uses the same load-more rule as `queryAccount`; for example, a total
                            // of 8 on page 0 gives 10, which is at least 8, so load-more turns
                            // off.
                            if ((groupPage + 1) * 10 >= groupTotal) {
                                refreshLayoutGroup.setEnableLoadMore(false);
                            }

                            if (list != null) {
                                resultList.addAll(list);
                            }
                            resultAdapter.notifyDataSetChanged();
                            recyclerViewGroup.setAdapter(resultAdapter);

                        }
                    }
                });
    }



    /**
     * Fills each of the three option lists once from paired name and desc string arrays; a list
     * that already has entries is left alone. Each desc array must be at least as long as its name
     * array, otherwise the loop throws. It then shows the current selections on the three headers.
     */
    private void initStatusData() {

        if (devStatusList != null && devStatusList.size() <= 0) {
            String[] accountType = getMContext().getResources().getStringArray(R.array.account_type);
            String[] accountTypeDesc = getMContext().getResources().getStringArray(R.array.account_type_desc);
            for (int index = 0; index < accountType.length; index++) {
                Popbean pop = new Popbean();
                pop.setName(accountType[index]);
                pop.setDesc(accountTypeDesc[index]);
                devStatusList.add(pop);
            }
        }

        if (devSortList != null && devSortList.size() <= 0) {
            String[] orderType = getMContext().getResources().getStringArray(R.array.account_sort);
            String[] orderTypeDesc = getMContext().getResources().getStringArray(R.array.account_sort_desc);
            for (int index = 0; index < orderType.length; index++) {
                Popbean pop = new Popbean();
                pop.setName(orderType[index]);
                pop.setDesc(orderTypeDesc[index]);
                devSortList.add(pop);
            }
        }

        if (devProList != null && devProList.size() <= 0) {
            String[] orderType = getMContext().getResources().getStringArray(R.array.account_status);
            String[] orderTypeDesc = getMContext().getResources().getStringArray(R.array.account_status_desc);
            for (int index = 0; index < orderType.length; index++) {
                Popbean pop = new Popbean();
                pop.setName(orderType[index]);
                pop.setDesc(orderTypeDesc[index]);
                devProList.add(pop);
            }
        }

        try {
            // A filter index of -1 displays the first entry, matching how `showPopupWindow`
            // preselects it.
            devTypeTv.setText(devStatusList.get(devSelectIndex == -1 ? 0 : devSelectIndex).getName());
            devOrderByTv.setText(devSortList.get(devSortIndex).getName());
            devProtoTv.setText(devProList.get((devPopIndex == -1 ? 0 : devPopIndex)).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a new dropdown on every call from a copy of the list chosen by `typeIndex`,
     * preselecting the current index (-1 becomes 0). All three dropdowns anchor full width under
     * the role header, and dismissing one rotates its arrow back.
     */
    private void showPopupWindow() {
        popList.clear();
        List<Popbean> temList = new ArrayList<>();

        int popIndex = 0;
        if (typeIndex == 0) {
            popIndex = devSelectIndex;
            temList.addAll(devStatusList);
        } else if (typeIndex == 1) {
            popIndex = devPopIndex;
            temList.addAll(devProList);
        }else if (typeIndex == 2){
            popIndex = devSortIndex;
            temList.addAll(devSortList);
        }

        spinnerPopwindow = new SpinnerPopwindow(getMContext(), temList, itemClickListener);
        spinnerPopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        spinnerPopwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        spinnerPopwindow.setCurrentItem(popIndex == -1 ? 0 : popIndex);
        spinnerPopwindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        spinnerPopwindow.showAsDropDown(devTypeTv);
        spinnerPopwindow.setOnDismissListener(() -> {
            setAnimationRote();
            spinnerPopwindow.dismiss();
        });
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
            // Dismissing runs the dismiss listener set in `showPopupWindow`, which rotates the
            // arrow back to its resting angle.
            spinnerPopwindow.dismiss();

            List<Popbean> list = null;
            TextView textView = null;
            // The tapped index is stored in the filter field matching `typeIndex`, and that
            // filter's header shows the chosen name.
            if (typeIndex == 0) {
                list = devStatusList;
                textView = devTypeTv;
                devSelectIndex = index;
            } else if (typeIndex == 1) {
                list = devProList;
                textView = devProtoTv;
                devPopIndex = index;
            } else if (typeIndex == 2) {
                list = devSortList;
                textView = devOrderByTv;
                devSortIndex = index;
            }

            if (list != null && index <= list.size()) {
                try {
                    textView.setText(list.get(index).getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            spinnerPopwindow.setCurrentItem(index);
            // In the account tab, a new pick restarts paging at 0 and reloads with the updated
            // filters.
            if (actionType) {
                page = 0;
                clearUserList();
                queryAccount();
            } else {
                clearGroupList();
                groupAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * `onViewCreated` looks this view up by id if binding has not filled it yet.
     */
    @BindView(R.id.refreshLayout_group)
    SmartRefreshLayout refreshLayoutGroup;

    /**
     * Rotates the arrow of the active dropdown over 500 ms. Because `isChange` flips on every
     * call, opening turns the arrow to 180 degrees and the dismiss turns it back to 0.
     */
    private void setAnimationRote() {
        try {
            ImageView view = null;
            if (typeIndex == 0) {
                view = typeIv;
            } else if (typeIndex == 1) {
                view = protoIv;
            }  else if (typeIndex == 2){
                view = sortIv;
            }
            // The flag flips even when no arrow matches `typeIndex`, which shifts the next
            // rotation's direction.
            int rote = isChange ? 0 : 180;
            isChange = !isChange;
            if (view != null) {
                view.animate().setDuration(500).rotation(rote).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to `findViewById` when the refresh layouts are not bound yet, since the
        // listeners below need them.
        if (refreshLayoutUser == null) {
            refreshLayoutUser = view.findViewById(R.id.refreshLayout_user);
        }

        if (refreshLayoutGroup == null) {
            refreshLayoutGroup = view.findViewById(R.id.refreshLayout_group);
        }

        // Pull-to-refresh reloads the account list from page 0, and load-more fetches the next
        // page. The indicators close after a fixed 2000 ms delay, whether or not the request has
        // finished.
        refreshLayoutUser.setOnRefreshListener(refreshLayout -> {
            page = 0;
            queryAccount();
            refreshLayout.finishRefresh(2000);
        });

        refreshLayoutUser.setOnLoadMoreListener(refreshLayout -> {
            page++;
            queryAccount();
            refreshLayout.finishLoadMore(2000);
        });

        // Group refresh shows the full group list when the search box is empty, or reruns the
        // account search otherwise, attaching the matching adapter first.
        refreshLayoutGroup.setOnRefreshListener(refreshLayout -> {

            String usr = devSearchEt.getText().toString().trim();
            if (TextUtils.isEmpty(usr)) {
                recyclerViewGroup.setAdapter(groupAdapter);
                groupPage = 0;
                queryGroupList();
            } else {
                recyclerViewGroup.setAdapter(resultAdapter);
                queryAllAccount();
            }
            refreshLayout.finishRefresh(2000);
        });
    }


    /**
     * Every resume reloads the active tab from scratch: page 0 for accounts, or a full group
     * reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        L.e("account fragment onResume >>");
        if (actionType) {
            page = 0;
            clearUserList();
            queryAccount();
        } else {
            clearGroupList();
            queryGroupList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in `initData`, so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles skin-change events: the message data is parsed as the new skin index, the tab text
     * color comes from `SkinResUtils`, and the tabs are restyled without forcing a reload.
     * Non-numeric or out-of-range data throws inside the try and is only logged.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {

        if ("ESS_SKIN_INDEX_CHANGE".equals(event.getMessage())) {
            try {
                skinIndex = Integer.parseInt(event.getData());
                accountTextColor = SkinResUtils.textSkinRes[skinIndex];
                L.d("换肤 onEvent  index  ：" + skinIndex);
                switchTitleSelected(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
