/*
 * Shows a vendor device map as a web page inside a WebView and adds native controls around it: a
 * status filter, a region breakdown panel and an add-collector button. Choosing a status stores it
 * in deviceStatus, and getWebViewUrl then adds it as a query parameter, so the page is reloaded
 * rather than filtered natively. The page calls back through the "fragmentMap" JavaScript bridge
 * to open the device screen for a tapped device. Opening the region panel fetches per-region
 * device counts over HTTP; the response fills the shared list behind the RecyclerView adapter and
 * feeds the pie chart. The WebView follows the fragment lifecycle, and EventBus registration runs
 * from onStart to onDestroy.
 */
package com.calmeto.smartclient.energymate.vender.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.smartclient.energymate.adapter.QuickAdapterNoDate;
import com.calmeto.smartclient.energymate.bean.DeviceStatusPercentageBean;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.bean.Popbean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.chart.PieChart;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.custom.component.CommonPopupWindow;
import com.calmeto.smartclient.energymate.custom.component.SpinnerPopwindow;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.ui.ESMainActivity;
import com.calmeto.smartclient.energymate.ui.addcol.AddCollectorActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseFragment;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.LogUtils;
import com.calmeto.smartclient.energymate.utils.PermissionPageUtils;
import com.calmeto.smartclient.energymate.utils.ScreenUtils;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.vender.entity.DeviceAreaViewBean;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Overrides initLayout and initData from BaseFragment. It also uses mContext, rxPermissions,
 * baseDialog and isHidden from that base class.
 */
public class VenderMapFragmentWebView extends BaseFragment {


    /**
     * The same instance is exposed to page scripts under the name "fragmentMap" in initWebSetting.
     */
    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;

    private WebSettings webSettings;
    @BindView(R.id.map_view_iv)
    FloatingActionButton mapTypeBtn;
    private CommonPopupWindow mapType;
    private ImageView normalIv;
    private ImageView satelliteIv;
    private TextView normalTv;
    private TextView satelliteTv;

    @BindView(R.id.map_dev_status_tv)
    TextView devStatusTv;
    @BindView(R.id.status_layout)
    LinearLayout statusLayout;
    @BindView(R.id.type_iv)
    ImageView statusIv;
    /**
     * A null value means no status filter, and the URL then carries no status parameter. The value
     * comes from the desc of the chosen status entry, and "-1" is turned into null.
     */
    private Integer deviceStatus;
    /**
     * Filled once by initStatusData. Index 0 is the "all statuses" entry, and spinner positions
     * index straight into this list.
     */
    private List<Popbean> statusList = new ArrayList<>();
    private SpinnerPopwindow spinnerPopwindow = null;

    @BindView(R.id.area_recyclerview)
    RecyclerView recyclerView;

    private QuickAdapterNoDate adapter;
    /**
     * The same list instance is handed to the adapter, so responses clear it and add to it in
     * place before calling notifyDataSetChanged. Replacing the reference would leave the adapter
     * showing the old list.
     */
    private List<DeviceStatusPercentageBean> list;
    private static final int HEIGHT_LIST_MAX = 200;
    /**
     * True while the status arrow is turned to 180 degrees. It is toggled once when the spinner
     * opens and once when it closes.
     */
    private boolean isChange = false;

    @BindView(R.id.piechart)
    PieChart piechart;

    @BindView(R.id.piechart_layout)
    ConstraintLayout percentageLayout;
    @BindView(R.id.area_add_collector_iv)
    FloatingActionButton addCollectorFb;

    private Marker currentMarker = null;

    /**
     * Created in initData and used for the delayed reload after a status change. Its pending
     * callbacks are removed in onDestroy.
     */
    private Handler handler;
    private CommonDialog permissionDialog;
    /**
     * Sixteen row icons used to colour region rows. Row i takes imgId[i % 16]; for example, the
     * 18th region (index 17) gets imgId[1], the yellow circle. The last three entries repeat the
     * first three colours.
     */
    private int[] imgId = {R.drawable.dev_status_circle_green, R.drawable.dev_status_circle_yellow, R.drawable.dev_status_circle_blue
            , R.drawable.dev_status_circle_red, R.drawable.dev_status_circle_light_blue
            , R.drawable.dev_status_circle_purple, R.drawable.dev_status_circle_light_dkgray
            , R.drawable.dev_status_circle_light_dark_blue, R.drawable.dev_status_circle_light_grey
            , R.drawable.dev_status_circle_light_dark_green, R.drawable.dev_status_circle_light_deep_purple
            , R.drawable.dev_status_circle_light_green, R.drawable.dev_status_circle_light_black
            , R.drawable.dev_status_circle_green, R.drawable.dev_status_circle_yellow
            , R.drawable.dev_status_circle_blue};
    @BindView(R.id.no_area_data_tv)
    TextView noDataTv;

    @Override
    protected int initLayout() {
        return R.layout.vender_map_fragment_layout_webview;
    }

    @Override
    protected void initData() {
        // When isHidden is set, all setup is skipped, so the handler, adapter, popup and WebView
        // settings stay uninitialised.
        if (isHidden) return;
        piechart.setNoDataTextColor(getResources().getColor(R.color.theme_green));
        initStatusData();
        handler = new Handler();
        // The vendor check runs after the dealer check, so if both return true the add-collector
        // button ends up hidden.
        if (VertifyUtils.isDealer(getMContext())) {
            addCollectorFb.setVisibility(View.VISIBLE);
        }
        if (VertifyUtils.isvendor(getMContext())) {
            addCollectorFb.setVisibility(View.GONE);
        }

        titleTv.setText(R.string.vender_main_tab_map);
        // The map-type button is hidden, but its popup is still built by initPopupWindow.
        mapTypeBtn.setVisibility(View.GONE);
        // The adapter must exist before setAdapter; initAdapter also creates the list that later
        // responses fill.
        initAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerView.addItemDecoration(new CommonRecDivider(getMContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        initPopupWindow();
        // Runs last, and deviceStatus is still null at this point, so the first page load has no
        // status filter.
        initWebSetting();
    }

    /**
     * Invoked by page JavaScript as fragmentMap.onClickWebView(...). WebView runs such calls on
     * its own background thread, not on the UI thread. The name extra falls back to the serial
     * number when name is null or empty; for example, name "" with sn "ABC" gives "ABC". The try
     * only guards the putExtra calls, not startActivity.
     */
    @JavascriptInterface
    public void onClickWebView(String pn, String sn, int devcode, int devaddr, String name) {
        Intent intent = new Intent(getMContext(), ESMainActivity.class);
        try {
            intent.putExtra("device_pn", pn);
            intent.putExtra("device_sn", sn);
            intent.putExtra("device_devcode", devcode);
            intent.putExtra("device_devaddr", devaddr);
            intent.putExtra("mapToEsMainFlag", true);
            intent.putExtra("device_name", !TextUtils.isEmpty(name) ? name : sn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getMContext().startActivity(intent);
    }

    private void initWebSetting() {
        // Colour 0 is fully transparent, so the layout behind the page shows through until the
        // page draws.
        webview.setBackgroundColor(0);         //透明背景
        webSettings = webview.getSettings();
        // 让JavaScript可用
        webSettings.setJavaScriptEnabled(true);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 有缓存就使用缓存（即使已过期），没有缓存才从网络获取
        // 使用dom存储
        webSettings.setDomStorageEnabled(true);
        // 使用数据库
        webSettings.setDatabaseEnabled(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置字符编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //支持缩放
        webSettings.setSupportZoom(true);
        //隐藏缩放按钮
        webSettings.setBuiltInZoomControls(false);
        //隐藏控件
        webSettings.setDisplayZoomControls(false);

        // 加载到webview中（java 与 javascript交互式调用）
        webview.addJavascriptInterface(this, "fragmentMap");
        // 加载地图页面
        webview.loadUrl(getWebViewUrl());

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }

    /**
     * Reads the token and secret from SharedPreferences and the language from Utils on every call.
     * The status is added only when a filter is set; for example, status 2 appends "&status=2".
     * Values are joined as they are, without URL encoding.
     */
    private String getWebViewUrl() {
        String baseUrl = "https://www.monitor-portal.example/plant/VendorMap.html?token=" + SharedPreferencesUtils.get(mContext, "ems_vender_token") + "&secret=" + SharedPreferencesUtils.get(mContext, "ems_vender_secret") + "&i18n=" + Utils.getLanguage(getContext());
        if (deviceStatus != null) {
            baseUrl += ("&status=" + deviceStatus);
        }
        return baseUrl;
    }

    @Override
    public void onStart() {
        // onStart runs on each return to the foreground, so the isRegistered check keeps EventBus
        // from registering twice. Unregistering happens only in onDestroy, so the subscription
        // lasts across stop and start.
        super.onStart();
        piechart.setNoDataTextColor(getResources().getColor(R.color.theme_green));
        try {
            piechart.setNoDataText(getResources().getString(R.string.tips_no_data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Turns the status arrow between 0 and 180 degrees over 500 ms. It is called when the spinner
     * opens and again from its dismiss listener, so the arrow points back after the popup closes.
     */
    private void setAnimationRote() {
        try {
            if (isChange) {
                isChange = false;
                statusIv.animate().setDuration(500).rotation(0).start();
            } else {
                isChange = true;
                statusIv.animate().setDuration(500).rotation(180).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initStatusData() {
        // Builds the entries only while the list is empty, so repeated initData calls do not add
        // duplicates.
        if (statusList != null && statusList.size() <= 0) {
            String[] statusNamesList = getMContext().getResources().getStringArray(R.array.dev_status);
            String[] statusValuesList = getMContext().getResources().getStringArray(R.array.dev_status_desc);
            // Index i pairs the i-th dev_status name, the i-th dev_status_desc value and
            // imgIds[i]. This relies on dev_status_desc having at least as many entries as
            // dev_status, and on there being at most six. The -1 at index 0 leaves the "all" entry
            // without an icon.
            int[] imgIds = {-1, R.drawable.dev_status_circle_green, R.drawable.dev_status_circle_yellow
                    , R.drawable.dev_status_circle_red, R.drawable.dev_status_circle_blue, R.drawable.dev_status_circle_gray};
            for (int i = 0; i < statusNamesList.length; i++) {
                Popbean pop = new Popbean();
                if (i == 0) {
                    // The first array name is replaced by the all_status string, while its desc is
                    // still read from the array.
                    pop.setName(getStringRes(R.string.all_status));
                } else {
                    pop.setName(statusNamesList[i]);
                }
                pop.setDesc(statusValuesList[i]);
                if (imgIds[i] != -1) {
                    try {
                        Drawable drawable = getMContext().getResources().getDrawable(imgIds[i]);
                        if (drawable != null) {
                            pop.setDrawable(drawable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                statusList.add(pop);
            }
        }
    }

    /**
     * Each row shows the region title, num/total as a percentage from Utils.getPercentage, and the
     * count with the device unit. total is filled in after all rows exist and before the adapter
     * is notified.
     */
    private void initAdapter() {
        list = new ArrayList<>();
        adapter = new QuickAdapterNoDate<DeviceStatusPercentageBean>(list) {
            @Override
            public void convert(VH holder, DeviceStatusPercentageBean entity, int position) {
                try {
                    holder.setText(R.id.dev_title, entity.title);
                    holder.setText(R.id.dev_percentage_tv, Utils.getPercentage(entity.num, entity.total));
                    holder.setText(R.id.dev_num_tv, entity.num + " " + entity.unit);
                    holder.setImageResources(R.id.dev_status_iv, entity.colorId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.item_status_percentage_layout;
            }
        };
        // Called on the still-empty list, so the RecyclerView starts with no rows.
        adapter.notifyDataSetChanged();
    }

    private void initPopupWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = getActivity();
        // Without an attached activity, mapType stays null.
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            mapType = new CommonPopupWindow(getMContext(), R.layout.map_type_layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                @Override
                protected void initView() {
                    View view = getContentView();
                    normalTv = view.findViewById(R.id.map_type_normal_tv);
                    satelliteTv = view.findViewById(R.id.map_type_satellite_tv);
                    normalIv = view.findViewById(R.id.map_type_normal_img);
                    satelliteIv = view.findViewById(R.id.map_type_satellite_img);
                }

                @Override
                protected void initEvent() {
                    // Both image listeners only swap the highlight and text colours between the
                    // two options and then dismiss the popup.
                    normalIv.setOnClickListener(view1 -> {
                        normalIv.setBackgroundResource(R.drawable.map_border);
                        normalTv.setTextColor(VenderMapFragmentWebView.this.getResources().getColor(R.color.theme_es_green_end));
                        satelliteTv.setTextColor(VenderMapFragmentWebView.this.getResources().getColor(R.color.text_color));
                        satelliteIv.setBackground(null);
                        getPopupWindow().dismiss();
                    });
                    satelliteIv.setOnClickListener(view12 -> {
                        satelliteIv.setBackgroundResource(R.drawable.map_border);
                        satelliteTv.setTextColor(VenderMapFragmentWebView.this.getResources().getColor(R.color.theme_es_green_end));
                        normalTv.setTextColor(VenderMapFragmentWebView.this.getResources().getColor(R.color.text_color));
                        normalIv.setBackground(null);
                        getPopupWindow().dismiss();
                    });
                }

                @Override
                protected void initWindow() {
                    super.initWindow();
                    PopupWindow pop = getPopupWindow();
                    // On dismiss, the window alpha is reset to 1 and the dim-behind flag is
                    // cleared on the host activity.
                    pop.setOnDismissListener(() -> {
                        // pop消失的时候，恢复成原来的透明度
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.alpha = 1f;
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        activity.getWindow().setAttributes(lp);
                    });
                }
            };
        }

    }

    @OnClick({R.id.map_view_iv, R.id.area_add_collector_iv, R.id.status_layout
            , R.id.piechart_layout, R.id.area_group_iv, R.id.close_iv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.map_view_iv:
                // Uses the popup built in initPopupWindow and drops it below the map-type button,
                // aligned to the start edge.
                PopupWindow pop = mapType.getPopupWindow();
                pop.setAnimationStyle(R.style.popAnimTranslate);
                pop.showAsDropDown(mapTypeBtn, 0, 0, Gravity.START);
                break;
            case R.id.area_add_collector_iv:
                startActivity(new Intent(getMContext(), AddCollectorActivity.class));
                break;
            case R.id.status_layout:
                // The arrow turns before the spinner opens; the spinner's dismiss listener turns
                // it back.
                setAnimationRote();
                showPopupWindow();
                break;
            // Tapping the chart panel itself only closes it. The add-collector button is restored
            // only when VertifyUtils.isDealer returns true.
            case R.id.piechart_layout:
                if (percentageLayout.getVisibility() == View.VISIBLE) {
                    percentageLayout.setVisibility(View.GONE);
                    if (VertifyUtils.isDealer(getMContext())) {
                        addCollectorFb.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Works as a toggle. Each time the panel opens, the add-collector button is hidden and
            // region data is fetched again, so the counts are current.
            case R.id.area_group_iv:
                if (percentageLayout.getVisibility() == View.VISIBLE) {
                    percentageLayout.setVisibility(View.GONE);
                    if (VertifyUtils.isDealer(getMContext())) {
                        addCollectorFb.setVisibility(View.VISIBLE);
                    }
                } else {
                    percentageLayout.setVisibility(View.VISIBLE);
                    addCollectorFb.setVisibility(View.GONE);
                    queryAccountRegionView();
                }
                break;
            case R.id.close_iv:
                percentageLayout.setVisibility(View.GONE);
                if (VertifyUtils.isDealer(getMContext())) {
                    addCollectorFb.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }


    private void showPopupWindow() {
        // A new popup is built on every open from the shared statusList, and setCurrentItem
        // restores the last choice from itemIndex. Its height comes from ScreenUtils.getPopHeight,
        // measured against statusLayout.
        spinnerPopwindow = new SpinnerPopwindow(getMContext(), statusList, itemClickListener);
        spinnerPopwindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spinnerPopwindow.setHeight(ScreenUtils.getPopHeight(getMContext(), statusLayout));
        spinnerPopwindow.showAsDropDown(statusLayout);
        spinnerPopwindow.setCurrentItem(itemIndex);
        spinnerPopwindow.setOnDismissListener(() -> {
            setAnimationRote();
            spinnerPopwindow.dismiss();
        });
    }

    /**
     * Position of the last chosen status; 0 is the "all" entry.
     */
    private int itemIndex = 0;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismissing here also fires the dismiss listener set in showPopupWindow, which turns
            // the arrow back.
            spinnerPopwindow.dismiss();
            itemIndex = position;
            spinnerPopwindow.setCurrentItem(position);
            try {
                Popbean popbean = statusList.get(position);
                if (popbean != null) {
                    // The label is set before parsing. If desc is not numeric, the parse throws,
                    // the catch below swallows it, and the label changes while deviceStatus and
                    // the page stay as they were.
                    devStatusTv.setText(popbean.getName());
                    // For example, desc "-1" becomes null and the page loads unfiltered, while
                    // desc "3" loads the page with "&status=3".
                    deviceStatus = Integer.parseInt(popbean.getDesc());
                    if (deviceStatus == -1) {
                        deviceStatus = null;
                    }
                    // URL contains token and secret, so only the status is logged
                    LogUtils.e("VenderMap", "deviceStatus=" + deviceStatus);
                    webview.loadUrl(getWebViewUrl());
                    // A second reload follows 500 ms after loadUrl. The null check guards the
                    // posted runnable, and onDestroy removes it if the fragment goes away first.
                    handler.postDelayed(() -> {
                        if (webview != null) {
                            webview.reload();
                        }
                    }, 500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void addCollector() {
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        EventBus.getDefault().postSticky(new MessageEvent("mapAddCollector"));
                    } else {
                        permissionDialog = new CommonDialog(getMContext(), R.style.CommonDialog, getStringRes(R.string.permission_camera_add_coll)
                                , (dialog, confirm) -> {
                            if (confirm) {
                                Utils.dismissDialog(permissionDialog);
                                new PermissionPageUtils(getMContext()).jumpPermissionPage();
                            } else {
                                CustomToast.longToast(getMContext(), R.string.permission_camera_no_open);
                            }
                        });
                        permissionDialog.show();
                    }
                });
    }


    private void queryAccountRegionView() {
        // The devtype value 2304 is passed as it stands. VertifyUtils.getVendorUrl builds the full
        // request URL from these parameters.
        String params = Misc.printf2Str("&action=webQueryDeviceRegionViewEs&devtype=%s", 2304);
        String url = VertifyUtils.getVendorUrl(getMContext(), params);
        OkHttpUtils
                .get()
                .url(url)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        // The loading dialog is shown before the request and closed in onAfter,
                        // and the no-data text is hidden while loading.
                        super.onBefore(request, id);
                        Utils.showDialog(baseDialog);
                        noDataTv.setVisibility(View.GONE);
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
                        // An empty body only shows the no-data text; the rows and the chart are
                        // left as they were.
                        if (!TextUtils.isEmpty(response)) {
                            DeviceAreaViewBean bean = null;
                            try {
                                // A parse failure leaves bean null, so control also falls into the
                                // else branch below, which draws the empty chart.
                                bean = new Gson().fromJson(response, DeviceAreaViewBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                noDataTv.setVisibility(View.VISIBLE);
                            }
                            // err 0 marks success. The list is cleared first; if dat is null or
                            // empty, the rows end up empty and the chart is not redrawn.
                            if (bean != null && bean.err == 0) {
                                noDataTv.setVisibility(View.GONE);
                                list.clear();
                                List<DeviceAreaViewBean.AreaViewBean> deviceAreaList = bean.dat;
                                //默认的颜色
                                List<String> colorList = getColorList();
                                if (deviceAreaList != null && deviceAreaList.size() > 0) {
                                    // Holds one count per region, in the same order as the rows,
                                    // for the pie chart.
                                    int[] datas = new int[deviceAreaList.size()];
                                    L.d("piechart", "response size:" + deviceAreaList.size());
                                    int total = 0;
                                    int size = deviceAreaList.size();
                                    for (int i = 0; i < size; i++) {
                                        DeviceAreaViewBean.AreaViewBean deviceAreaViewBean = deviceAreaList.get(i);
                                        DeviceStatusPercentageBean entity = new DeviceStatusPercentageBean();
                                        entity.num = deviceAreaViewBean.num;
                                        entity.title = deviceAreaViewBean.country;
                                        // Both branches give the same result as imgId[i %
                                        // imgId.length], since i % length equals i when i is
                                        // smaller than the length.
                                        if (imgId.length > i) {
                                            entity.colorId = imgId[i];
                                        } else {
                                            entity.colorId = imgId[i % imgId.length];
                                        }
                                        // The total is only known after the loop, so the rows get
                                        // it in the second pass.
                                        total += deviceAreaViewBean.num;
                                        entity.unit = getMContext().getResources().getString(R.string.device_unit);
                                        list.add(entity);
                                        datas[i] = deviceAreaViewBean.num;
                                    }
                                    // For example, region counts 3 and 1 give a total of 4, and
                                    // the rows show 3 of 4 and 1 of 4 through Utils.getPercentage.
                                    for (int i = 0, j = list.size(); i < j; i++) {
                                        DeviceStatusPercentageBean entity = list.get(i);
                                        entity.total = total;
                                    }
                                    // The chart colours come from the chart_color string array,
                                    // separate from the imgId icons used for the rows.
                                    piechart.initview(datas, colorList);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                noDataTv.setVisibility(View.VISIBLE);
                                // A two-slot array of zeros, used when the response reports an
                                // error or fails to parse.
                                int[] datas = new int[2];
                                piechart.initview(datas, getColorList());
                            }
                        } else {
                            noDataTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private List<String> getColorList() {
        // Reads the colours as strings from the chart_color resource array on every call.
        return Arrays.asList(getMContext().getResources().getStringArray(R.array.chart_color));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes lifecycle changes on to the WebView. onPause below is the matching call.
        if (webview != null) {
            webview.onResume();
        }
    }

    @Subscribe
    public void onEventRefresh(MessageEvent event) {
        // Reloads the map page after a successful collector add so the new device can appear.
        // Other messages are ignored.
        if (event.getMessage().equals("add_collector_succ")) {
            L.d(" Amap fragment ,onEventRefresh . 刷新设备列表");
            if (webview != null) {

                webview.reload();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending delayed reloads are removed before the WebView is destroyed, so none can run on
        // a destroyed view. EventBus is unregistered last, matching the registration in onStart.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (webview != null) {
            webview.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webview != null) {
            webview.onPause();
        }
    }
}
