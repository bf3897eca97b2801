/*
 * Shows the account's devices as status-colored markers on an AMap map, with a status filter, a
 * switch between map and satellite views, and a per-region statistics panel. initData binds the
 * map and the lists, then loads device positions for every status, loads the account info that
 * decides whether the add-collector button shows, and builds the map-type popup. Position results
 * fill positionList, which addListMarkersToMap turns into markers whose snippet holds the list
 * index, so a marker click reads positionList by that index and opens ESMainActivity for that
 * device. Choosing a status in the spinner reruns the position query with that status code, and
 * the region panel fills the pie chart and percentage list from a second request. The fragment
 * registers on EventBus in onStart and reloads positions when a collector is added, and it
 * forwards onCreate, onResume, onPause and onDestroy to the MapView from the matching fragment
 * callbacks.
 */
package com.calmeto.smartclient.energymate.vender.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
import com.calmeto.smartclient.energymate.adapter.MapSearchResultAdapter;
import com.calmeto.smartclient.energymate.adapter.QuickAdapterNoDate;
import com.calmeto.smartclient.energymate.bean.DevicePositionBean;
import com.calmeto.smartclient.energymate.bean.DeviceStatusPercentageBean;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.bean.Popbean;
import com.calmeto.smartclient.energymate.bean.UserBean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.chart.PieChart;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.custom.component.CommonPopupWindow;
import com.calmeto.smartclient.energymate.custom.component.SpinnerPopwindow;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.callback.DevicePositionJsonCallback;
import com.calmeto.smartclient.energymate.net.callback.ServerJsonGenericsCallback;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.ESMainActivity;
import com.calmeto.smartclient.energymate.ui.addcol.AddCollectorActivity;
import com.calmeto.smartclient.energymate.ui.base.BaseFragment;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.PermissionPageUtils;
import com.calmeto.smartclient.energymate.utils.ScreenUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.vender.entity.DeviceAreaViewBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives POI search results through onPoiSearched, and implements the map-click callback that
 * hides currentMarker's info window.
 */
public class VenderMapFragment extends BaseFragment implements PoiSearchV2.OnPoiSearchListener, AMap.OnMapClickListener {
    private AMap aMap;
    //切换地图类型
    private TextView normalTv, satelliteTv;
    private ImageView normalIv, satelliteIv;
    private UserBean userBean;
    /**
     * MapSearchResultAdapter is given this exact list instance, and onPoiSearched clears and
     * refills it in place, so the field must not be reassigned or the adapter would keep showing
     * the old list.
     */
    private List<PoiItemV2> mapListData = new ArrayList<>(); //地图搜索结果
    /**
     * Order matters here because each marker's snippet stores its index into this list. The list
     * is cleared before every position request and refilled only when a successful response
     * arrives.
     */
    private List<DevicePositionBean> positionList = new ArrayList<>(); //设备经纬度
    /**
     * Filled once by initStatusData. Each entry's desc holds the numeric status code that
     * itemClickListener parses and passes to the position query.
     */
    private List<Popbean> statusList = new ArrayList<>(); //状态列表
    /**
     * A new spinner is created on every showPopupWindow call, so this field always refers to the
     * most recently opened one.
     */
    private SpinnerPopwindow spinnerPopwindow = null;
    /**
     * Tracks the arrow rotation: true while statusIv is turned 180 degrees (spinner open), false
     * when it is back at 0.
     */
    private boolean isChange = false;
    private Marker currentMarker = null;
    /**
     * Maximum height of the search-result list, in dp, converted to pixels with Utils.dp2px before
     * use.
     */
    private static final int HEIGHT_LIST_MAX = 200;
    /**
     * Dot icons for the region rows, used cyclically as imgId[i % imgId.length]; with these 13
     * entries, the 14th region (i = 13) wraps back to the green dot.
     */
    private int[] imgId = new int[]{
            R.drawable.dev_status_circle_green,
            R.drawable.dev_status_circle_yellow,
            R.drawable.dev_status_circle_blue,
            R.drawable.dev_status_circle_red,
            R.drawable.dev_status_circle_light_blue,
            R.drawable.dev_status_circle_purple,
            R.drawable.dev_status_circle_light_dkgray,
            R.drawable.dev_status_circle_light_dark_blue,
            R.drawable.dev_status_circle_light_grey,
            R.drawable.dev_status_circle_light_dark_green,
            R.drawable.dev_status_circle_light_deep_purple,
            R.drawable.dev_status_circle_light_green,
            R.drawable.dev_status_circle_light_black
    };
    /**
     * Selected spinner position, restored each time the spinner is reopened; it starts at 0, the
     * all-status entry.
     */
    private int itemIndex = 0;
    /**
     * Backing list of the region adapter; created in initAdapter and refilled by
     * queryAccountRegionView.
     */
    private List<DeviceStatusPercentageBean> list;
    private QuickAdapterNoDate adapter;
    @BindView(R.id.map_dev_status_tv)
    TextView devStatusTv;
    @BindView(R.id.type_iv)
    ImageView statusIv;
    @BindView(R.id.status_layout)
    LinearLayout statusLayout;
    @BindView(R.id.map_view_iv)
    FloatingActionButton mapTypeBtn;
    /**
     * Created by initPopupWindow only when the fragment has an activity.
     */
    private CommonPopupWindow mapType;
    @BindView(R.id.no_area_data_tv)
    TextView noDataTv;
    @BindView(R.id.piechart)
    PieChart piechart;
    @BindView(R.id.piechart_layout)
    ConstraintLayout percentageLayout;
    @BindView(R.id.area_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.amapview)
    MapView aMapView;
    @BindView(R.id.area_add_collector_iv)
    FloatingActionButton addCollectorFb;
    private CommonDialog permissionDialog;
    @BindView(R.id.lv_search_result)
    ListView resultLv;
    private BaseAdapter mapSearchAdapter;

    @Override
    protected int initLayout() {
        return R.layout.vender_map_fragment_layout;
    }

    @Override
    protected void initData() {
        // While the fragment is hidden, every step below is skipped, including MapView.onCreate
        // and adapter setup.
        if (isHidden) {
            return;
        }
        // The MapView must receive onCreate with the saved state before getMap is asked for the
        // map object.
        if (aMapView != null) {
            aMapView.onCreate(getSavedInstanceState());
        }
        if (aMap == null && aMapView != null) {
            aMap = aMapView.getMap();
        }
        initStatusData();
        titleTv.setText(R.string.vender_main_tab_map);
        piechart.setNoDataTextColor(getResources().getColor(R.color.color_sun_dominant));
        // Only the text lookup is guarded, so a failure here still lets the rest of the setup run.
        try {
            piechart.setNoDataText(getResources().getString(R.string.tips_no_data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMarkerClickListener(new MarkerClickListener());
        mapSearchAdapter = new MapSearchResultAdapter(getMContext(), mapListData);
        resultLv.setAdapter(mapSearchAdapter);
        // initAdapter creates the adapter and its list, so it has to run before the RecyclerView
        // is given the adapter.
        initAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));
        recyclerView.addItemDecoration(new CommonRecDivider(getMContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        // -1 means no status filter, so the first load shows devices of every status.
        queryDeviceLocationList(-1);
        getUserInfo();
        initPopupWindow();
    }

    private void getUserInfo() {
        // Stores the returned account in userBean and uses the role to toggle the add-collector
        // button: role 1 hides it and any other role shows it. A null account, a server exception
        // or a network error leaves the button as it was.
        String url = Misc.printf2Str("&action=queryAccountInfo", "");
        url = VertifyUtils.getVendorUrl(getMContext(), url);
        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .build()
                .execute(new ServerJsonGenericsCallback<UserBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onServerRspSuccess(UserBean userBean, int id) {
                        VenderMapFragment.this.userBean = userBean;
                        if (userBean != null) {
                            int role = userBean.getRole();
                            Log.e("role", "role===" + role);
                            if (role == 1) {
                                addCollectorFb.setVisibility(View.GONE);
                            } else {
                                addCollectorFb.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setAnimationRote() {
        // Flips the status arrow between 0 and 180 degrees over 500 ms. It is called when the
        // spinner opens and again from its dismiss listener, so the arrow returns to its starting
        // position after each open-and-close cycle.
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
        // Builds the status entries only while the list is empty, so running initData again does
        // not duplicate them.
        if (statusList != null && statusList.size() <= 0) {
            String[] nameArray = getMContext().getResources().getStringArray(R.array.dev_status);
            String[] descArray = getMContext().getResources().getStringArray(R.array.dev_status_desc);
            // Paired by position with the two string arrays, so those arrays must have no more
            // than six entries. Slot 0 is -1, meaning the "all" entry gets no icon.
            int[] drawableIds = new int[]{
                    -1,//全部
                    R.drawable.dev_status_circle_green,
                    R.drawable.dev_status_circle_yellow,
                    R.drawable.dev_status_circle_red,
                    R.drawable.dev_status_circle_blue,
                    R.drawable.dev_status_circle_gray};

            for (int i = 0; i < nameArray.length; i++) {
                Popbean popbean = new Popbean();
                // Entry 0 always takes the all_status string instead of the first name in the
                // array; its desc still comes from descArray, and itemClickListener parses that
                // desc as the status code.
                if (i == 0) {
                    popbean.setName(getStringRes(R.string.all_status));
                } else {
                    popbean.setName(nameArray[i]);
                }
                popbean.setDesc(descArray[i]);
                if (drawableIds[i] != -1) {
                    try {
                        Drawable drawable = getMContext().getDrawable(drawableIds[i]);
                        if (drawable != null) {
                            popbean.setDrawable(drawable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                statusList.add(popbean);
            }
        }
    }

    private void initAdapter() {
        // Each row shows its title, a percentage computed by Utils.getPercentage from num and
        // total, the count with its unit, and a color dot. An exception in one row is caught so
        // the other rows still bind.
        list = new ArrayList<>();
        adapter = new QuickAdapterNoDate<DeviceStatusPercentageBean>(list) {
            @Override
            public void convert(VH vh, DeviceStatusPercentageBean t, int position) {
                try {
                    vh.setText(R.id.dev_title, t.title);
                    String percentage = Utils.getPercentage(t.num, t.total);
                    vh.setText(R.id.dev_percentage_tv, percentage);
                    vh.setText(R.id.dev_num_tv, t.num + " " + t.unit);
                    vh.setImageResources(R.id.dev_status_iv, t.colorId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.item_status_percentage_layout;
            }
        };
        adapter.notifyDataSetChanged();
    }

    private void initPopupWindow() {
        // The popup has two image options; tapping one highlights it and its label, clears the
        // highlight on the other, switches the map type, and dismisses the popup.
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            mapType = new CommonPopupWindow(getMContext(), R.layout.map_type_layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                @Override
                protected void initView() {
                    View view = getContentView();
                    normalTv = (TextView) view.findViewById(R.id.map_type_normal_tv);
                    satelliteTv = view.findViewById(R.id.map_type_satellite_tv);
                    normalIv = view.findViewById(R.id.map_type_normal_img);
                    normalTv.setTextColor(getResources().getColor(R.color.color_sun_dominant));
                    satelliteIv = view.findViewById(R.id.map_type_satellite_img);
                }

                @Override
                protected void initEvent() {
                    normalIv.setOnClickListener(v -> {
                        //标准
                        normalIv.setBackgroundResource(R.drawable.map_border);
                        normalTv.setTextColor(getResources().getColor(R.color.color_sun_dominant));
                        satelliteTv.setTextColor(getResources().getColor(R.color.theme_text));
                        satelliteIv.setBackground(null);
                        aMap.setMapType(AMap.MAP_TYPE_NORMAL); //矢量地图模式
                        getPopupWindow().dismiss();
                    });
                    satelliteIv.setOnClickListener(v -> {
                        //卫星
                        satelliteIv.setBackgroundResource(R.drawable.map_border);
                        satelliteTv.setTextColor(getResources().getColor(R.color.color_sun_dominant));
                        normalTv.setTextColor(getResources().getColor(R.color.theme_text));
                        normalIv.setBackground(null);
                        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);//卫星地图模式
                        getPopupWindow().dismiss();
                    });
                }

                @Override
                protected void initWindow() {
                    super.initWindow();
                    // On dismiss, the window alpha is reset to 1.0 and the dim-behind flag is
                    // cleared, undoing any dimming applied while the popup was shown.
                    getPopupWindow().setOnDismissListener(() -> {
                        WindowManager.LayoutParams params =
                                activity.getWindow().getAttributes();
                        params.alpha = 1.0f;
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        activity.getWindow().setAttributes(params);
                    });
                }
            };
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismisses the spinner, remembers the chosen position, updates the status label, and
            // re-queries positions with the entry's desc parsed as an integer. If the parse fails,
            // the exception is caught and no query is sent.
            spinnerPopwindow.dismiss();
            itemIndex = position;
            spinnerPopwindow.setCurrentItem(itemIndex);
            //查询地图设备数据
            try {
                Popbean item = statusList.get(position);
                if (item != null) {
                    devStatusTv.setText(item.getName());
                    queryDeviceLocationList(Integer.parseInt(item.getDesc()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @OnClick({R.id.map_view_iv, R.id.area_group_iv, R.id.status_layout, R.id.close_iv, R.id.piechart_layout, R.id.area_add_collector_iv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            // The piechart_layout and close_iv cases hide the statistics panel and show the
            // add-collector button again only for a dealer account; area_group_iv toggles the
            // panel and fetches fresh region data each time it opens.
            case R.id.area_add_collector_iv://添加集合器
                Intent intent = new Intent(getMContext(), AddCollectorActivity.class);
                startActivity(intent);
                break;
            case R.id.piechart_layout:
                if (percentageLayout.getVisibility() == View.VISIBLE) {
                    percentageLayout.setVisibility(View.GONE);
                    if (VertifyUtils.isDealer(getMContext())) {
                        addCollectorFb.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.close_iv:
                percentageLayout.setVisibility(View.GONE);
                if (VertifyUtils.isDealer(getMContext())) {
                    addCollectorFb.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.area_group_iv:
                if (percentageLayout.getVisibility() == View.VISIBLE) {
                    percentageLayout.setVisibility(View.GONE);
                    if (VertifyUtils.isDealer(getMContext())) {
                        addCollectorFb.setVisibility(View.VISIBLE);
                    }
                } else {
                    percentageLayout.setVisibility(View.VISIBLE);
                    // While the panel is open the add-collector button is hidden, whatever the
                    // account's role.
                    addCollectorFb.setVisibility(View.GONE);

                    queryAccountRegionView();
                }
                break;
            case R.id.status_layout:
                setAnimationRote();
                showPopupWindow();
                break;
            //切换地图类型
            case R.id.map_view_iv:
                //弹出切换地图类型
                PopupWindow popupWindow = mapType.getPopupWindow();
                popupWindow.setAnimationStyle(R.style.popAnimTranslate);
                popupWindow.showAsDropDown(mapTypeBtn, 0, 0, Gravity.START);
                break;
            default:
                break;
        }
    }

    private void showPopupWindow() {
        // Each call builds a fresh spinner over statusList, full width, with its height from
        // ScreenUtils measured against statusLayout, and reselects itemIndex so the current filter
        // stays highlighted.
        spinnerPopwindow = new SpinnerPopwindow(getMContext(), statusList, itemClickListener);
        spinnerPopwindow.setWidth(RecyclerView.LayoutParams.MATCH_PARENT);
        spinnerPopwindow.setHeight(ScreenUtils.getPopHeight(getMContext(), statusLayout));
        spinnerPopwindow.showAsDropDown(statusLayout);
        spinnerPopwindow.setCurrentItem(itemIndex);
        // Rotates the arrow back whenever the spinner closes, whether by a selection or by tapping
        // outside it.
        spinnerPopwindow.setOnDismissListener(() -> {
            setAnimationRote();
            spinnerPopwindow.dismiss();
        });
    }

    private void addCollector() {
        // Asks for the camera permission. When it is granted, a sticky "mapAddCollector" event is
        // posted; when it is refused, a dialog offers to open the permission settings page, and
        // declining that dialog shows a toast instead.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(has -> {
                    if (has) {
                        EventBus.getDefault().postSticky(new MessageEvent("mapAddCollector"));
                    } else {
                        permissionDialog = new CommonDialog(getMContext(), R.style.CommonDialog, getStringRes(R.string.permission_camera_add_coll), (dialog, message) -> {
                            if (message) {
                                Utils.dismissDialog(permissionDialog);
                                //打开相机权限
                                new PermissionPageUtils(getMContext()).jumpPermissionPage();
                            } else {
                                //取消了开启权限,无法使用相机
                                CustomToast.longToast(getMContext(), R.string.permission_camera_no_open);
                            }
                        });
                        permissionDialog.show();
                    }
                });
    }

    //获取地区统计数据
    private void queryAccountRegionView() {
        // In onBefore the loading dialog is shown and the chart and list are made visible, and
        // onAfter closes the dialog. An empty body, a JSON parse failure or a nonzero err shows
        // the no-data text instead. A parse failure leaves bean null, so the else branch below
        // also runs and resets the chart.
        String url = Misc.printf2Str("&action=webQueryDeviceRegionViewEs&devtype=%s", 2304);
        url = VertifyUtils.getVendorUrl(getMContext(), url);
        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        Utils.showDialog(baseDialog);
                        noDataTv.setVisibility(View.GONE);
                        piechart.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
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
                        if (!TextUtils.isEmpty(response)) {
                            //有数据
                            DeviceAreaViewBean bean = null;
                            try {
                                bean = new Gson().fromJson(response, DeviceAreaViewBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                noDataTv.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                piechart.setVisibility(View.GONE);
                            }
                            if (bean != null && bean.err == 0) {
                                noDataTv.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                piechart.setVisibility(View.VISIBLE);
                                // Cleared before the refill so that reopening the panel does not
                                // stack old rows. If dat is empty, the list stays empty and the
                                // chart keeps its previous slices.
                                list.clear();
                                List<DeviceAreaViewBean.AreaViewBean> data = bean.dat;
                                List<String> arrayList = getColorList();
                                if (data != null && data.size() > 0) {
                                    int[] dataArray = new int[data.size()];
                                    int size = data.size();
                                    L.d("piechart", "response size:" + size);
                                    int total = 0;
                                    // Each region becomes one row and one chart slice. For counts
                                    // 3 and 1, dataArray is [3, 1], total is 4, and the rows show
                                    // the percentages of 3 of 4 and 1 of 4.
                                    for (int i = 0; i < size; i++) {
                                        DeviceAreaViewBean.AreaViewBean areaViewBean = data.get(i);
                                        DeviceStatusPercentageBean devPerBean = new DeviceStatusPercentageBean();
                                        devPerBean.num = areaViewBean.num;
                                        devPerBean.title = areaViewBean.country;
                                        devPerBean.colorId = imgId[i % imgId.length];
                                        total += areaViewBean.num;

                                        devPerBean.unit = getMContext().getResources().getString(R.string.device_unit);
                                        list.add(devPerBean);

                                        dataArray[i] = areaViewBean.num;
                                    }
                                    // total is known only after the first loop ends, so a second
                                    // pass copies it into every row for the percentage
                                    // calculation.
                                    int listSize = list.size();
                                    for (int i = 0; i < listSize; i++) {
                                        list.get(i).total = total;
                                    }

                                    piechart.initview(dataArray, arrayList);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                noDataTv.setVisibility(View.VISIBLE);
                                piechart.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                // Resets the chart to two zero slices so no earlier region data is
                                // left behind while the chart is hidden.
                                piechart.initview(new int[]{0, 0}, getColorList());
                            }
                        } else {
                            //无数据
                            noDataTv.setVisibility(View.VISIBLE);
                            piechart.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * @param status =-1取所有
     */
    private void queryDeviceLocationList(int status) {
        // Adds the status filter only when status is not -1; for example, status 2 appends
        // "&status=2", while -1 requests every status.
        String url = Misc.printf2Str("&action=webQueryDevicePositionEs&devtype=%s", 2304);
        if (status != -1) {
            url += Misc.printf2Str("&status=%s", status);
        }
        url = VertifyUtils.getVendorUrl(getMContext(), url);
        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new DevicePositionJsonCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        // Clears the old positions and markers before the reply arrives, so the
                        // map stays empty if the request fails.
                        super.onBefore(request, id);
                        Utils.showDialog(baseDialog);
                        if (positionList != null) {
                            positionList.clear();
                        }
                        if (aMap != null) {
                            aMap.clear();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                    }

                    @Override
                    public void onServerRspSuccess(List<DevicePositionBean> devicePositionList, int id) {
                        if (positionList != null) {
                            if (devicePositionList != null) {
                                // Duplicates are dropped first, and each remaining bean gets the
                                // status icon in bgImg before positionList is refilled and the
                                // markers are redrawn.
                                List<DevicePositionBean> list = removeRepeatData(devicePositionList);
                                List<DevicePositionBean> newList = new ArrayList<>();
                                int listSize = list.size();
                                for (int i = 0; i < listSize; i++) {
                                    DevicePositionBean positionBean = list.get(i);
                                    int resIdByStatus = Utils.getResIdByStatus(positionBean.status);
                                    positionBean.bgImg = resIdByStatus;
                                    newList.add(positionBean);
                                }
                                positionList.addAll(newList);
                            }
                            Utils.dismissDialog(baseDialog);
                            addListMarkersToMap();
                        }
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        // Only logs the server's error response; the map stays cleared.
                        L.desc(rsp);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    private List<DevicePositionBean> removeRepeatData(List<DevicePositionBean> positionList) {
        // Keys entries by latitude. The first bean for a latitude is stored under that latitude. A
        // later bean with the same latitude but a different longitude is stored under its
        // longitude instead, replacing any earlier bean kept under that value. For example,
        // A(10,20), B(10,20) and C(10,30) give A under 10 and C under 30, while B is dropped. The
        // result follows HashMap order, not input order, and marker indexes then follow that
        // order.
        Map<Object, DevicePositionBean> devicePositionBeanMap = new HashMap<>();
        try {
            for (DevicePositionBean bean : positionList) {
                if (devicePositionBeanMap.containsKey(bean.lat)) {
                    DevicePositionBean bean2 = devicePositionBeanMap.get(bean.lat);
                    if (bean2 != null && bean2.lon != bean.lon) {
                        devicePositionBeanMap.put(bean.lon, bean);
                    }
                } else {
                    devicePositionBeanMap.put(bean.lat, bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>(devicePositionBeanMap.values());
    }

    private List<String> getColorList() {
        // Returns the chart colors from resources; piechart.initview receives them as strings.
        String[] colorArray = getMContext().getResources().getStringArray(R.array.chart_color);
        return Arrays.asList(colorArray);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView is paused and resumed together with the fragment.
        if (aMapView != null) {
            aMapView.onResume();
        }
        // The region statistics are fetched again on every resume once the list is set up, even
        // while the statistics panel is hidden.
        if (adapter != null) {
            queryAccountRegionView();
        }
    }

    private void addListMarkersToMap() {
        // The markers are cleared first so that a redraw never keeps markers from an earlier load.
        if (aMap != null) {
            aMap.clear();
            if (positionList == null) {
                return;
            }
            // 最多标注 400 个设备
            int bound = Math.min(positionList.size(), 400);
            DevicePositionBean positionBean = null;
            for (int i = 0; i < bound; i++) {
                try {
                    // The marker snippet is set to i, the position in positionList, which
                    // MarkerClickListener parses to find the device. The title is the collector
                    // alias, or the serial number when the alias is empty.
                    positionBean = positionList.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (positionBean != null) {
                    LatLng latLng = new LatLng(positionBean.lat, positionBean.lon);
                    int resIdByStatus = Utils.getResIdByStatus(positionBean.status);
                    try {
                        String sn = TextUtils.isEmpty(positionBean.collalias) ? positionBean.sn : positionBean.collalias;
                        Bitmap sourceBitmap = BitmapFactory.decodeResource(getResources(), resIdByStatus);
                        String index = String.valueOf(i);
                        L.d("map>>>" + index + ",>>>index:" + i);
                        MarkerOptions options1 = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(sourceBitmap))
                                .position(latLng)
                                .title(sn)
                                .snippet(index);

                        aMap.addMarker(options1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The bounds include every position, including any past the marker limit, so the
            // camera frame can cover devices that have no marker.
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (int i = 0; i < positionList.size(); i++) {
                DevicePositionBean positionBean1 = positionList.get(i);
                LatLng latLng = new LatLng(positionBean1.lat, positionBean1.lon);
                builder.include(latLng);
            }
            try {
                // Fits the bounds with 150 px padding, then zoomTo(3f) sets the zoom to 3 while
                // keeping that center. Any exception from building the bounds or moving the camera
                // is caught.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(3f));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onPoiItemSearched(PoiItemV2 poiItemV2, int i) {
        //可以得到详细信息
    }

    @Override
    public void onPoiSearched(PoiResultV2 poiResultV2, int i) {
        // The old results are always cleared. New POIs are copied in only when the result code is
        // 1000, and the empty-result toast appears only in that case.
        mapListData.clear();
        L.e("map 搜索》》》" + i);
        if (i == 1000) {
            mapListData.addAll(poiResultV2.getPois());
            L.e("map search,size:" + mapListData.size());
            if (mapListData.size() == 0) {
                CustomToast.longToast(getMContext(), R.string.address_location_error);
            }
        }
        mapSearchAdapter.notifyDataSetChanged();

        // With no results the list is collapsed to zero height rather than hidden; otherwise it is
        // shown and sized to its rows, capped at HEIGHT_LIST_MAX dp.
        if (mapListData.size() == 0) {
            ViewGroup.LayoutParams params = resultLv.getLayoutParams();
            params.height = 0;
            resultLv.setLayoutParams(params);

        } else {
            resultLv.setVisibility(View.VISIBLE);
            Utils.setListViewHeightBasedOnChildren(resultLv, Utils.dp2px(HEIGHT_LIST_MAX, getMContext()));
        }
    }

    @Subscribe
    public void onEventRefresh(MessageEvent messageEvent) {
        // Only the "add_collector_succ" message causes a reload, and the reload uses -1, which
        // shows every status instead of keeping the current spinner filter.
        if (messageEvent.getMessage().equals("add_collector_succ")) {
            //刷新设备列表
            L.d(" Amap fragment ,onEventRefresh . 刷新设备列表");
            queryDeviceLocationList(-1);
        }
    }

    private class MarkerClickListener implements AMap.OnMarkerClickListener {
        //跳到站点
        @Override
        public boolean onMarkerClick(Marker marker) {
            Intent intent = new Intent(getMContext(), ESMainActivity.class);
            int index = Integer.parseInt(marker.getSnippet());
            DevicePositionBean bean = null;
            String devAlias = null;
            try {
                bean = positionList.get(index);

                if (bean != null) {
                    intent.putExtra("device_pn", bean.pn);
                    intent.putExtra("device_sn", bean.sn);
                    intent.putExtra("device_devcode", bean.devcode);
                    intent.putExtra("device_devaddr", bean.devaddr);
                    intent.putExtra("device_status", bean.status);
                    intent.putExtra("device_type", Utils.getDeviceProto(mContext, bean.brand));
                    intent.putExtra("mapToEsMainFlag", true);

                    devAlias = bean.devalias;
                    if (TextUtils.isEmpty(devAlias)) {
                        devAlias = bean.sn;
                    }
                }
                intent.putExtra("device_name", devAlias);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getMContext().startActivity(intent);
            return true;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        //点击地图
        if (currentMarker.isInfoWindowShown()) {
            currentMarker.hideInfoWindow();
        }
    }

    @Override
    public void onDestroy() {
        // aMapView is set to null after it is destroyed so that the null checks in the other
        // lifecycle methods skip it; the fragment also unregisters from EventBus here.
        super.onDestroy();
        if (aMapView != null) {
            //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
            aMapView.onDestroy();
            aMapView = null;
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onPause() {
        // Pausing the MapView stops map drawing while the fragment is not in the foreground.
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        if (aMapView != null) {
            aMapView.onPause();
        }
    }
}
