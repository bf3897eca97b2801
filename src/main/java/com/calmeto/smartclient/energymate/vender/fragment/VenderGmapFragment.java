/*
 * Shows the account's devices as markers on a Google map, with a status filter, a normal/satellite
 * picker and a per-region pie chart with a list. initData registers for EventBus, builds the
 * status choices, asks for the map asynchronously, loads account info, sets up the adapter and
 * popups, and requests every device position. Position results are deduplicated into positionList
 * and drawn by addListMarkersToMap, either right away or from onMapReady if the map arrives later.
 * Each marker's snippet holds its index in positionList, which onMarkerClick uses to open
 * ESMainActivity for that device. The my-location button asks for permission, then starts GPS
 * updates with a network fallback that drop a single marker.
 */
package com.calmeto.smartclient.energymate.vender.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import com.calmeto.library.helpandfeedback.custom.WrapContentLinearLayoutManager;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.CommonRecDivider;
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
import com.calmeto.smartclient.energymate.utils.LocationUtils;
import com.calmeto.smartclient.energymate.utils.PermissionPageUtils;
import com.calmeto.smartclient.energymate.utils.ScreenUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.calmeto.smartclient.energymate.vender.entity.DeviceAreaViewBean;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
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
 * 谷歌地图
 */
public class VenderGmapFragment extends BaseFragment implements
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMyLocationClickListener, GoogleMap.OnMyLocationButtonClickListener,
        GoogleMap.OnMapClickListener {

    /**
     * Zoom level createMarker uses when it centers on the user's own fix.
     */
    private static final int DEFAULT_ZOOM = 15;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;

    private static final String KEY_LOCATION = "location";
    /**
     * Starting camera center set in onMapReady, before any device markers move the camera.
     */
    private final LatLng mDefaultLocation = new LatLng(39.9096, 116.3972);

    /**
     * Null until onMapReady runs, so every drawing path checks it first or relies on being called
     * after the map exists.
     */
    private GoogleMap mMap;
    /**
     * Best fix so far from the location listeners, compared with each new fix by
     * LocationUtils.isBetterLocation; restored from the saved state in onCreate.
     */
    private Location mLocation;
    private UiSettings mUiSettings;
    private Context context;

    private static final String LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * Only read by initSetting, where it decides whether the map's my-location button is enabled.
     */
    private boolean mLocationPermissionGranted;// 被授予定位权限

    @BindView(R.id.area_add_collector_iv)
    FloatingActionButton addCollectorFb;

    @BindView(R.id.map_dev_status_tv)
    TextView devStatusTv;
    @BindView(R.id.status_layout)
    LinearLayout statusLayout;
    @BindView(R.id.type_iv)
    ImageView down;

    //弹出窗口的实例
    private CommonPopupWindow mapType;
    private TextView normalTv;
    private TextView satelliteTv;
    private ImageView normalIv;
    private ImageView satelliteIv;

    /**
     * Rebuilt on each showPopupWindow call; itemClickListener dismisses it and marks the chosen
     * row.
     */
    private SpinnerPopwindow spinnerPopwindow = null;

    /**
     * Created lazily by initLocation on the first granted location-button press; removeListener
     * does nothing while it is null.
     */
    private LocationManager mLocationManager = null;

    //状态列表
    private List<Popbean> devStatusList = new ArrayList<>();
    /**
     * Current arrow state for setAnimationRote: true means the arrow is turned 180 degrees.
     */
    private boolean isChange = false;
    /**
     * One handler for all bound clicks; it either opens a popup or toggles the region chart
     * overlay, and while the overlay is open it keeps the add-collector button hidden.
     */
    @OnClick({R.id.status_layout, R.id.area_group_iv, R.id.close_iv,
            R.id.map_view_iv, R.id.area_add_collector_iv, R.id.piechart_layout})
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.area_add_collector_iv:
                startActivity(new Intent(getMContext(), AddCollectorActivity.class));
                break;
            case R.id.map_view_iv:
                //popupwindow 弹出地图视图选择
                PopupWindow popupWindow = mapType.getPopupWindow();
                // The popup is created once in initPopupWindow and shown again on each tap.
                popupWindow.setAnimationStyle(R.style.popAnimTranslate);
                //弹出PopupWindow
                popupWindow.showAsDropDown(mapTypeBtn, 0, 0,3);
                break;
            case R.id.status_layout:
                //显示状态下拉列表
                setAnimationRote();
                showPopupWindow();
                break;
            // Toggles the chart overlay; closing it shows the add-collector button again only for
            // dealer accounts.
            case R.id.area_group_iv:
                //饼状图列表
                if (chartLayout.getVisibility() == View.VISIBLE) {
                    chartLayout.setVisibility(View.GONE);
                    if (VertifyUtils.isDealer(getMContext())) {
                        addCollectorFb.show();
                    }
                } else {
                    // Data is requested again on each opening, so the chart reflects the server
                    // when it is shown.
                    chartLayout.setVisibility(View.VISIBLE);
                    addCollectorFb.hide();
                    // 异步加载分区数据显示内容 每次点击刷新数据
                    queryAccountRegionView();
                }

                break;
            case R.id.close_iv:
                chartLayout.setVisibility(View.GONE);
                if (VertifyUtils.isDealer(context)) {
                    addCollectorFb.show();
                }
                break;
            // A tap on the overlay's own background closes it the same way the close icon does.
            case R.id.piechart_layout:
                if (chartLayout.getVisibility() == View.VISIBLE) {
                    chartLayout.setVisibility(View.GONE);
                    if (VertifyUtils.isDealer(getMContext())) {
                        addCollectorFb.show();
                    }
                }
                break;
            default:
                break;
        }
    }

    //设备的状态百分图
    private List<DeviceStatusPercentageBean> list;
    /**
     * Bound to list; queryAccountRegionView refills that same list and then calls
     * notifyDataSetChanged.
     */
    private QuickAdapterNoDate adapter;
    @BindView(R.id.area_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.piechart)
    PieChart piechart;
    @BindView(R.id.no_area_data_tv)
    TextView noDataTv;
    private Dialog permissionDialog;
    @BindView(R.id.map_view_iv)
    FloatingActionButton mapTypeBtn;
    @BindView(R.id.area_group_iv)
    FloatingActionButton percentageBtn;
    @BindView(R.id.piechart_layout)
    ConstraintLayout chartLayout;

    private UserBean userBean;
    private static final String TAG = "谷歌地图，******";

    /**
     * Restores the last fix saved by onSaveInstanceState so the location listeners can compare new
     * fixes with it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mLocation = savedInstanceState.getParcelable(KEY_LOCATION);
        }
        // Cached hosting activity, used later for resources, dialogs and URL building.
        this.context = getActivity();
    }

    /**
     * Hiding covers the add-collector button too, but showing leaves it alone; getUserInfo and the
     * dealer checks decide its visibility.
     */
    private void switchFloatingBtn(boolean isShow) {
        if (isShow) {
            percentageBtn.show();
            mapTypeBtn.show();
        } else {
            percentageBtn.hide();
            addCollectorFb.hide();
            mapTypeBtn.hide();
        }
    }

    /**
     * Does nothing while the fragment is hidden. The EventBus check prevents a second registration
     * when this runs again.
     */
    @Override
    protected void initData() {
        if (isHidden) {
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initStatusData();

        // Map buttons stay hidden until onMapReady shows them, so the map-type and chart actions
        // cannot run before the map exists.
        switchFloatingBtn(false);

        // The map is a child fragment in this layout; onMapReady arrives later through
        // getMapAsync.
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        if (null != mapFragment) {
            mapFragment.getMapAsync(this);
        }
        titleTv.setText(R.string.vender_main_tab_map);

        //1、百分比图
        piechart.setNoDataTextColor(getResources().getColor(R.color.color_sun_dominant));

        try {
            piechart.setNoDataText(getResources().getString(R.string.tips_no_data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The account role from this request decides whether the add-collector button is visible.
        getUserInfo();

        initAdapter();
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new CommonRecDivider(context, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        //2、地图视图选择弹窗设置
        initPopupWindow();

        // -1 means no status filter, so every device position is loaded.
        queryDeviceLocationList(-1);
    }

    /**
     * Loads the account record and shows or hides the add-collector button by role; on error or a
     * server exception the button keeps its current state.
     */
    private void getUserInfo() {
        String urlParam = Misc.printf2Str("&action=queryAccountInfo", "");
        String url = VertifyUtils.getVendorUrl(getMContext(), urlParam);
        OkHttpUtils
                .get()
                .tag(this)
                .url(url)
                .build()
                .execute(new ServerJsonGenericsCallback<UserBean>() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onServerRspException(com.calmeto.smartclient.energymate.net.entity.Rsp rsp, int i) {

                    }

                    @Override
                    public void onServerRspSuccess(UserBean response, int id) {
                        userBean = response;
                        if (userBean != null) {
                            int role = userBean.getRole();
                            Log.e("role", "role===" + role);
                            // Role 1 hides the button and any other role shows it.
                            if (role == 1) {
                                addCollectorFb.hide();
                            } else {
                                addCollectorFb.show();
                            }
                        }
                    }
                });
    }

    /**
     * Creates the list and the adapter around it; each row shows the region title, its share of
     * the total, its count with a unit, and a color dot.
     */
    private void initAdapter() {
        list = new ArrayList<>();
        adapter = new QuickAdapterNoDate<DeviceStatusPercentageBean>(list) {
            @Override
            public void convert(QuickAdapterNoDate.VH holder, final DeviceStatusPercentageBean item, int position) {
                try {
                    holder.setText(R.id.dev_title, item.title);
                    // The share uses the total that queryAccountRegionView writes into every item
                    // once all counts are summed.
                    holder.setText(R.id.dev_percentage_tv, Utils.getPercentage(item.num, item.total));
                    holder.setText(R.id.dev_num_tv, item.num + " " + item.unit);
                    holder.setImageResources(R.id.dev_status_iv, item.colorId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_status_percentage_layout;
            }

        };
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the map-type popup: each option highlights itself, dims the other, dismisses the
     * popup and switches the map type.
     */
    private void initPopupWindow() {
        final DisplayMetrics dm = new DisplayMetrics();
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        mapType = new CommonPopupWindow(context, R.layout.map_type_layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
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
                // The border and text colors mark the chosen type; the other option is reset so
                // only one looks selected.
                normalIv.setOnClickListener(v -> {
                    normalIv.setBackgroundResource(R.drawable.map_border);
                    normalTv.setTextColor(getResources().getColor(R.color.color_sun_dominant));
                    satelliteTv.setTextColor(getResources().getColor(R.color.theme_text));
                    satelliteIv.setBackground(null);
                    //地图类型切换后，记得dismiss 窗口
                    getPopupWindow().dismiss();
                    // A tap before the map is ready only changes the popup's look.
                    if (mMap != null)
                        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                });
                satelliteIv.setOnClickListener(v -> {
                    satelliteIv.setBackgroundResource(R.drawable.map_border);
                    satelliteTv.setTextColor(getResources().getColor(R.color.color_sun_dominant));
                    normalTv.setTextColor(getResources().getColor(R.color.theme_text));
                    normalIv.setBackground(null);
                    getPopupWindow().dismiss();
                    if (mMap != null)
                        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                // On dismiss the window alpha is set back to 1 and the dim flag is cleared.
                getPopupWindow().setOnDismissListener(() -> {
                    if (activity != null) {
                        WindowManager.LayoutParams params = activity.getWindow()
                                .getAttributes();
                        params.alpha = 1f;
                        activity.getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        activity.getWindow().setAttributes(params);
                    }
                });
            }
        };
    }

    /**
     * Asks for the camera permission; if granted it posts a sticky event, otherwise a dialog
     * offers the permission settings page, and cancel shows a toast.
     */
    private void addCollector() {
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                // Sticky, so a subscriber registered after the post still receives it.
                EventBus.getDefault().postSticky(new MessageEvent("mapAddCollector"));
            } else {
                permissionDialog = new CommonDialog(context, R.style.CommonDialog, getStringRes(R.string.permission_camera_add_coll), (dialog, confirm) -> {
                    if (confirm) {
                        Utils.dismissDialog(permissionDialog);
                        new PermissionPageUtils(context).jumpPermissionPage();
                    } else {
                        CustomToast.longToast(context, R.string.permission_camera_no_open);
                    }
                });
                permissionDialog.show();
            }
        });
    }

    /**
     * Requests per-region device counts and fills the pie chart and the list; empty or unparsable
     * replies show the no-data text instead.
     */
    private void queryAccountRegionView() {
        // Fixed device type passed to the server; queryDeviceLocationList sends the same value.
        int devType = 2304;
        String usedUrl = Misc.printf2Str("&action=webQueryDeviceRegionViewEs&devtype=%s", devType);

        String url = VertifyUtils.getVendorUrl(context, usedUrl);
        L.d(url);
        OkHttpUtils.get()
                .url(url)
                .tag(VenderGmapFragment.this)
                .build()
                .execute(new StringCallback() {

                    // Chart and list are made visible before the reply arrives; the reply hides
                    // them again if there is no data.
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        Utils.showDialog(baseDialog);
                        piechart.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataTv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Stays null when parsing fails, so the code falls through to the error
                        // branch below, which draws an empty chart.
                        DeviceAreaViewBean viewBean = null;
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                viewBean = new Gson().fromJson(response, DeviceAreaViewBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // The catch hides the chart and list but does not return; the null
                                // check below handles the rest.
                                noDataTv.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                piechart.setVisibility(View.GONE);
                            }
                        } else {
                            noDataTv.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            piechart.setVisibility(View.GONE);
                            // An empty body returns before the chart is touched, so the previous
                            // chart drawing stays behind the hidden view.
                            return;
                        }
                        // err equal to 0 marks a successful reply; any other code is treated like
                        // missing data.
                        if (viewBean != null && viewBean.err == 0) {
                            // Cleared even when dat is empty, so the list then shows no rows while
                            // the chart and list views keep the visibility set in onBefore.
                            list.clear();
                            List<DeviceAreaViewBean.AreaViewBean> dat = viewBean.dat;
                            List<String> dataColor = getColorList();
                            // Each region becomes one list item and one chart slice in the same
                            // order, so slice i and row i describe the same region.
                            if (dat != null && dat.size() > 0) {
                                noDataTv.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                piechart.setVisibility(View.VISIBLE);
                                int[] data = new int[dat.size()];
                                L.d("piechart", "response size:" + dat.size());
                                int total = 0;
                                for (int i = 0; i < dat.size(); i++) {
                                    DeviceAreaViewBean.AreaViewBean areaViewBean = dat.get(i);
                                    DeviceStatusPercentageBean deviceStatusPercentageBean = new DeviceStatusPercentageBean();
                                    deviceStatusPercentageBean.num = areaViewBean.num;
                                    deviceStatusPercentageBean.title = areaViewBean.country;
                                    // Dots cycle through the 13 drawables: region 0 gets the
                                    // first, region 13 gets the first again.
                                    int colorIndex = i % imgId.length;
                                    deviceStatusPercentageBean.colorId = imgId[colorIndex];
                                    total += areaViewBean.num;
                                    deviceStatusPercentageBean.unit = getMContext().getResources().getString(R.string.device_unit);
                                    list.add(deviceStatusPercentageBean);
                                    data[i] = areaViewBean.num;
                                }
                                //刷新总数
                                for (int j = 0; j < list.size(); j++) {
                                    // The total is known only after the loop. For counts 3 and 1
                                    // each item gets total 4, so the rows show the shares of 3 of
                                    // 4 and 1 of 4.
                                    list.get(j).total = total;
                                }
                                // Slice sizes come from the raw counts, and the colors come from
                                // the chart_color resource array.
                                piechart.initview(data, dataColor);
                            }
                            // Runs after the list has been cleared, so the adapter never shows
                            // rows from an earlier reply.
                            adapter.notifyDataSetChanged();
                        } else {
                            noDataTv.setVisibility(View.VISIBLE);
                            piechart.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            // Two zero values reset the chart drawing even though the chart view
                            // is hidden.
                            piechart.initview(new int[]{0, 0}, getColorList());
                        }
                    }
                });
    }

    /**
     * Shared by the position query, the marker drawing and onMarkerClick; a marker's snippet is an
     * index into this list.
     */
    private List<DevicePositionBean> positionList = new ArrayList<>();

    /**
     * Loads device positions, optionally filtered by a status code, and redraws the markers. Each
     * call first clears the list and the map, so stale markers go away while loading.
     */
    private void queryDeviceLocationList(int status) {
        int devType = 2304;
        String usedUrl = Misc.printf2Str("&action=webQueryDevicePositionEs&devtype=%s", devType);
        // Any status other than -1 is appended as a filter; itemClickListener passes the status
        // code parsed from the chosen entry.
        if (status != -1) {
            usedUrl += Misc.printf2Str("&status=%s", status);
        }
        String url = VertifyUtils.getVendorUrl(context, usedUrl);
        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new DevicePositionJsonCallback() {
                    // Clearing here means a failed request leaves an empty map rather than old
                    // markers.
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        Utils.showDialog(baseDialog);
                        if (null != positionList)
                            positionList.clear();
                        if (mMap != null)
                            mMap.clear();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        Utils.dismissDialog(baseDialog);
                    }

                    // Clears again, in case anything was added between onBefore and now. A null
                    // response leaves the list empty, and the call below then only clears the map.
                    @Override
                    public void onServerRspSuccess(List<DevicePositionBean> response, int id) {
                        try {
                            if (null != positionList)
                                positionList.clear();
                            if (mMap != null)
                                mMap.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (response != null) {
                            // Deduplication is by coordinates, so the order of the list can differ
                            // from the server's order.
                            List<DevicePositionBean> unique = removeRepeatData(response);
                            List<DevicePositionBean> list = new ArrayList<>();
                            for (int i = 0; i < unique.size(); i++) {
                                DevicePositionBean positionBean = unique.get(i);
                                // The status icon is stored on each bean; drawing looks the icon
                                // up again from status.
                                int resId = Utils.getResIdByStatus(positionBean.status);
                                positionBean.bgImg = resId;
                                list.add(positionBean);
                            }
                            positionList.addAll(list);
                        }
                        Utils.dismissDialog(baseDialog);
                        // Does nothing if the map is not ready yet; onMapReady draws the list
                        // later.
                        addListMarkersToMap();
                    }

                    @Override
                    public void onServerRspException(Rsp rsp, int id) {
                        L.desc(rsp);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Color dots for region rows, picked by index modulo the array length.
     */
    private int[] imgId = {R.drawable.dev_status_circle_green, R.drawable.dev_status_circle_yellow,//绿色，黄色
            R.drawable.dev_status_circle_blue, R.drawable.dev_status_circle_red, R.drawable.dev_status_circle_light_blue,//蓝色、红色
            R.drawable.dev_status_circle_purple, R.drawable.dev_status_circle_light_dkgray,   //紫色、灰色
            R.drawable.dev_status_circle_light_dark_blue, R.drawable.dev_status_circle_light_grey, //深灰蓝色、浅灰色
            R.drawable.dev_status_circle_light_dark_green, R.drawable.dev_status_circle_light_deep_purple,//深青色、深紫色
            R.drawable.dev_status_circle_light_green, R.drawable.dev_status_circle_light_black //淡绿色、黑色
    };

    /**
     * Builds the status filter entries once from two parallel string arrays: display names and
     * status codes.
     */
    private void initStatusData() {
        // Skipped when entries already exist, so running initData again does not duplicate them.
        if (null != devStatusList && devStatusList.size() <= 0) {
            // Icons by array position; -1 at position 0 marks the all-status entry, which gets no
            // icon.
            int[] resIds = {-1, R.drawable.dev_status_circle_green, R.drawable.dev_status_circle_yellow,
                    R.drawable.dev_status_circle_red, R.drawable.dev_status_circle_blue, R.drawable.dev_status_circle_gray};
            String[] strValue = context.getResources().getStringArray(R.array.dev_status);
            String[] strDesc = context.getResources().getStringArray(R.array.dev_status_desc);
            for (int i = 0; i < strValue.length; i++) {
                Popbean p = new Popbean();
                // The first entry's name comes from a separate string instead of the array.
                if (i == 0) {
                    p.setName(getStringRes(R.string.all_status));
                } else {
                    p.setName(strValue[i]);
                }
                // The code stored here is what itemClickListener parses and sends as the status
                // filter.
                p.setDesc(strDesc[i]);
                if (resIds[i] != -1) {
                    Drawable drawable = null;
                    try {
                        drawable = getMContext().getDrawable(resIds[i]);
                        if (null != drawable) {
                            p.setDrawable(drawable);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                }
                devStatusList.add(p);
            }
        }
    }

    /**
     * Flips the arrow between 0 and 180 degrees over 500 ms; each call reverses the previous one.
     */
    private void setAnimationRote() {
        try {
            if (isChange) {
                isChange = false;
                down.animate().setDuration(500).rotation(0).start();
            } else {
                isChange = true;
                down.animate().setDuration(500).rotation(180).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the last known location while the map is available.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The last fix is kept under KEY_LOCATION only once the map exists; onCreate reads it
        // back.
        if (mMap != null) {
            outState.putParcelable(KEY_LOCATION, mLocation);
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Handles a pick in the status dropdown: dismisses it, remembers the row, updates the label
     * and reloads positions for that status. A code that is not a number is caught and the query
     * is skipped.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            spinnerPopwindow.dismiss();
            // Kept so the next popup opens with this row marked.
            itemIndex = i;
            spinnerPopwindow.setCurrentItem(itemIndex);
            try {
                Popbean p = devStatusList.get(i);
                setAnimationRote();
                if (p != null) {
                    devStatusTv.setText(p.getName());
                    // The entry's description is its status code, sent as the filter.
                    queryDeviceLocationList(Integer.parseInt(p.getDesc()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Index of the selected status row; 0 is the all-status entry until the user picks another.
     */
    private int itemIndex = 0;

    /**
     * Creates a new dropdown each time, full width, with a height computed from the status bar's
     * position, and marks the saved row.
     */
    private void showPopupWindow() {
        spinnerPopwindow = new SpinnerPopwindow(context, devStatusList, itemClickListener);

        spinnerPopwindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // ScreenUtils computes the height from statusLayout so the list fits below it.
        spinnerPopwindow.setHeight(ScreenUtils.getPopHeight(getMContext(), statusLayout));

        spinnerPopwindow.showAsDropDown(statusLayout);
        spinnerPopwindow.setCurrentItem(itemIndex);
        // Any dismissal, including a pick, turns the arrow back.
        spinnerPopwindow.setOnDismissListener(() -> {
            setAnimationRote();
            spinnerPopwindow.dismiss();
        });
    }

    /**
     * Fallback listener: once any fix is held it stops its own updates and places a single marker.
     */
    LocationListener networkListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // mLocation is replaced only when the new fix counts as better than the one held.
            if (LocationUtils.isBetterLocation(location, mLocation)) {
                mLocation = location;
            }
            if (mLocation != null) {
                // Stopping after the first usable fix means the marker is placed once per request.
                mLocationManager.removeUpdates(this);
                L.e(TAG, "la:" + location.getLatitude() + ",lo:" + location.getLongitude());
                // The marker goes at the fix just reported, even when mLocation kept an older,
                // better fix.
                createMarker(location.getLatitude(), location.getLongitude());
            }

        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    /**
     * Main listener started by initLocation or by the location button; a better GPS fix also stops
     * the network listener.
     */
    LocationListener gpsLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            if (LocationUtils.isBetterLocation(location, mLocation)) {
                // Network updates are removed so a later network fix cannot move the marker after
                // GPS succeeded.
                mLocationManager.removeUpdates(networkListener);
                mLocation = location;
            }
            if (mLocation != null) {
                mLocationManager.removeUpdates(this);
                L.e(TAG, "la:" + location.getLatitude() + ",lo:" + location.getLongitude());
                createMarker(location.getLatitude(), location.getLongitude());
            } else {
                // Reached only when no fix has been held yet; network updates are then requested
                // as a fallback.
                mLocationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 0,
                        0.0f, networkListener);
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }

    };

    /**
     * Gets the location service and starts GPS updates with no time or distance limit; exceptions
     * from the provider calls are caught and only logged.
     */
    private void initLocation() {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setCostAllowed(true);
        // The best enabled provider for fine accuracy; it is only used for the last-known-location
        // call below.
        String gpsProvider = mLocationManager.getBestProvider(criteria, true);
        try {
            mLocationManager.getLastKnownLocation(gpsProvider);
            // Updates are always requested from GPS, whatever provider getBestProvider returned.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, gpsLocationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private SupportMapFragment mapFragment;

    /**
     * Stores the map, shows the map buttons, centers the camera on the default point, applies UI
     * settings and listeners, and draws any positions that arrived before the map.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if (mMap != null) {
            // The buttons become usable only now that mMap is set.
            switchFloatingBtn(true);
            mUiSettings = mMap.getUiSettings();// Construct a UiSettings object, allow/disallow customization of the UI settings.
            // move the camera to the default location
            mMap.moveCamera(CameraUpdateFactory.newLatLng(mDefaultLocation));
            initSetting();
            mMap.setOnMarkerClickListener(this);
            mMap.setOnMyLocationButtonClickListener(this);
            mMap.setOnMyLocationClickListener(this);
            // Covers a position reply that arrived before the map, which addListMarkersToMap
            // skipped then.
            if (positionList != null && !positionList.isEmpty()) {
                addListMarkersToMap();
            }
        }
    }

    /**
     * Used by the location listeners; it replaces every device marker with a single marker at the
     * fix.
     */
    private void createMarker(double la, double lo) {
        // Clearing removes the device markers, so they come back only after another position
        // query.
        mMap.clear();
        LatLng place = new LatLng(la, lo);
        mMap.addMarker(new MarkerOptions().position(place));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, DEFAULT_ZOOM));
    }

    /**
     * 设置图钉
     */
    private void addListMarkersToMap1() {
        // Draws a marker for each entry in positionList, with no count limit, then frames them
        // with 50 px padding and zooms out to level 3.
        if (mMap != null) {
            mMap.clear();
            // 设置图钉
            for (int i = 0; i < positionList.size(); i++) {
                final DevicePositionBean venterMarkerBean = positionList.get(i);
                if (venterMarkerBean != null) {
                    //获取位置和名称
                    LatLng position = new LatLng(venterMarkerBean.lat, venterMarkerBean.lon);
                    int resId = Utils.getResIdByStatus(venterMarkerBean.status);
                    try {
                        String marketName = TextUtils.isEmpty(venterMarkerBean.collalias) ? venterMarkerBean.sn : venterMarkerBean.collalias;
                        BitmapDescriptor mercator_img = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), resId));
                        // The snippet is the index into positionList, the same scheme
                        // onMarkerClick parses.
                        String phone = String.valueOf(i);
                        L.d("map>>>" + phone);
                        mMap.addMarker(new MarkerOptions().position(position).icon(mercator_img).title(marketName).snippet(phone));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            //动态设置图钉显示区域
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (int i = 0; i < positionList.size(); i++) {
                DevicePositionBean venterMarkerBean = positionList.get(i);
                builder.include(new LatLng(venterMarkerBean.lat, venterMarkerBean.lon));
            }
            try {
                // build() throws when no point was included, so an empty list leaves the camera
                // unchanged through the catch.
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
                mMap.moveCamera(CameraUpdateFactory.zoomTo(3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a custom info window from a snippet split on '#': serial number, name and address.
     * Coordinates are always filled in; if the split has fewer parts, the catch leaves the rest
     * unset.
     */
    private GoogleMap.InfoWindowAdapter infoWindowAdapter = new GoogleMap.InfoWindowAdapter() {

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            View view = LayoutInflater.from(context).inflate(R.layout.marker_item_layout, null);
            ConstraintLayout baseLayout = view.findViewById(R.id.content_layout);
            TextView latTv = view.findViewById(R.id.map_lat_tv);
            TextView lonTv = view.findViewById(R.id.map_lon_tv);
            TextView addressTv = view.findViewById(R.id.map_address_tv);
            TextView snTv = view.findViewById(R.id.map_dev_sn_tv);
            TextView nameTv = view.findViewById(R.id.map_dev_name_tv);

            LatLng location = marker.getPosition();
            latTv.setText(String.format(getStringRes(R.string.map_lat), location.latitude));
            lonTv.setText(String.format(getStringRes(R.string.map_lon), location.longitude));
            try {
                String snippet = marker.getSnippet();
                // Fields are read by position: 0 is the serial number, 1 the name, 2 the address,
                // which is hidden when empty.
                String[] split = snippet.split("#");
                baseLayout.setBackgroundResource(R.color.white);
                snTv.setText(String.format(getStringRes(R.string.map_dev_sn), split[0]));
                nameTv.setText(String.format(getStringRes(R.string.map_dev_name), split[1]));
                String addressStr = split[2];
                if (!TextUtils.isEmpty(addressStr)) {
                    addressTv.setVisibility(View.VISIBLE);
                    addressTv.setText(String.format(getStringRes(R.string.map_address), addressStr));
                } else {
                    addressTv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;

        }
    };

    /**
     * 设置图钉
     */
    private void addListMarkersToMap() {
        // Redraws the device markers from positionList, at most 400 of them, and moves the camera
        // to frame the drawn ones.
        if (mMap != null) {
            mMap.clear();
            // 设置图钉
            int size = positionList != null ? positionList.size() : 0;
            // Caps the count at 400; devices after that index get no marker and are left out of
            // the camera bounds.
            if (size > 400) {
                size = 400;
            }
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (int i = 0; i < size; i++) {
                final DevicePositionBean venterMarkerBean = positionList.get(i);
                if (venterMarkerBean != null) {
                    //获取位置和名称
                    LatLng position = new LatLng(venterMarkerBean.lat, venterMarkerBean.lon);
                    // Only drawn markers extend the bounds, so the view frames exactly what is on
                    // screen.
                    builder.include(position);
                    int resId = Utils.getResIdByStatus(venterMarkerBean.status);
                    BitmapDescriptor mercator_img = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), resId));
                    String marketName = TextUtils.isEmpty(venterMarkerBean.collalias) ? venterMarkerBean.sn : venterMarkerBean.collalias;
                    // The snippet holds the list index so onMarkerClick can get back to the bean;
                    // the title shows the alias or, if that is empty, the serial number.
                    String phone = String.valueOf(i);
                    mMap.addMarker(new MarkerOptions().position(position).icon(mercator_img).title(marketName).snippet(phone));
                }
            }
            //动态设置图钉显示区域
            try {
                // 150 px padding around the bounds; with no markers build() throws and the catch
                // leaves the camera where it was.
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
                // Keeps the center from the bounds step but sets the zoom to level 3, whatever the
                // spread of the markers.
                mMap.moveCamera(CameraUpdateFactory.zoomTo(3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses a map keyed by latitude to drop repeated coordinates. A bean with a new latitude is
     * stored under that latitude. A bean whose latitude is already a key is dropped if its
     * longitude equals the stored one; otherwise it is stored under its longitude as key. For
     * (10.0, 20.0) then (10.0, 20.0) the second is dropped, while (10.0, 21.0) is kept under key
     * 21.0.
     */
    private List<DevicePositionBean> removeRepeatData(List<DevicePositionBean> list) {
        Map<Double, DevicePositionBean> map = new HashMap<>();
        try {
            for (DevicePositionBean bean : list) {
                Double key = bean.lat;
                /*map.containsKey()方法:
                 * 如果此映射包含指定键的映射关系，则返回true
                 * */
                if (map.containsKey(key)) {
                    DevicePositionBean b = map.get(key);
                    // Longitudes are compared with != on the field values, so only exactly equal
                    // coordinates count as repeats.
                    if (b != null && b.lon != bean.lon) {
                        map.put(bean.lon, bean);
                    }
                } else {
                    map.put(bean.lat, bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result follows HashMap order, not the response order.
        return new ArrayList<>(map.values());
    }

    /**
     * Slice colors for the pie chart, read from resources on each call.
     */
    private List<String> getColorList() {
        return Arrays.asList(context.getResources().getStringArray(R.array.chart_color));
    }

    /**
     * A successful add-collector message reloads every device position, with no status filter,
     * whatever row is selected.
     */
    @Subscribe
    public void onEventRefresh(MessageEvent event) {
        if (event.getMessage().equals("add_collector_succ")) {
            queryDeviceLocationList(-1);
        }
    }

    /**
     * Public so the host can stop both location listeners; it does nothing if location was never
     * started.
     */
    public void removeListener() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(networkListener);
            mLocationManager.removeUpdates(gpsLocationListener);
        }
    }

    /**
     * @title:初始化地图设置
     */
    private void initSetting() {
        // Turns on zoom, scroll and rotate gestures, and sets the my-location button from
        // mLocationPermissionGranted.
        if (mMap == null) {
            return;
        }
        if (mUiSettings != null) {
            mUiSettings.setZoomGesturesEnabled(true);
            mUiSettings.setScrollGesturesEnabled(true);
            mUiSettings.setRotateGesturesEnabled(true);
        }
        try {
            // A SecurityException from the location UI is caught and logged.
            if (mLocationPermissionGranted) {
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
            } else {
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
            }
        } catch (SecurityException e) {
            L.e("Exception: %s" + e.getMessage());
        }
    }

    /**
     * Opens ESMainActivity for the tapped device by reading the positionList index stored in the
     * marker's snippet. Returns true, so the map does not run its default marker handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Intent intent = new Intent(getMContext(), ESMainActivity.class);
        String snippet = marker.getSnippet();
        // A snippet that is not a number throws here, before the try block, so only the list
        // lookup below is protected.
        int position = Integer.parseInt(snippet);
        String deviceName = null;
        try {
            DevicePositionBean deviceBean = positionList.get(position);
            if (deviceBean != null) {
                intent.putExtra("device_pn", deviceBean.pn);
                intent.putExtra("device_sn", deviceBean.sn);
                intent.putExtra("device_devcode", deviceBean.devcode);
                intent.putExtra("device_devaddr", deviceBean.devaddr);
                intent.putExtra("device_status", deviceBean.status);
                // The protocol is derived from the device brand by Utils.getDeviceProto.
                intent.putExtra("device_type", Utils.getDeviceProto(mContext, deviceBean.brand));
                intent.putExtra("mapToEsMainFlag", true);
                deviceName = deviceBean.devalias;
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = deviceBean.sn;
                }
            }
            // Falls back to the serial number when the alias is empty, and stays null if the bean
            // is null or the lookup failed.
            intent.putExtra("device_name", deviceName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getMContext().startActivity(intent);
        // The activity starts even when the lookup failed; it then gets only the map flag, or
        // nothing beyond the device name.
        return true;
    }

    /**
     * Asks for fine location. If granted, it starts or restarts GPS updates; if refused, a dialog
     * offers the permission settings page.
     */
    @Override
    public boolean onMyLocationButtonClick() {
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (granted) {
                // The first press sets up the location manager; later presses only restart GPS
                // updates, since the listeners stop themselves after a fix.
                if (mLocationManager == null) {
                    initLocation();
                } else {
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            0, 0.0f, gpsLocationListener);
                }
            } else {
                // Confirm opens the permission settings page; cancel keeps the dialog open and
                // shows a toast.
                permissionDialog = new CommonDialog(context, R.style.CommonDialog, getStringRes(R.string.permission_location_no_open_request), (dialog, confirm) -> {
                    if (confirm) {
                        Utils.dismissDialog(permissionDialog);
                        new PermissionPageUtils(context).jumpPermissionPage();
                    } else {
                        CustomToast.longToast(context, R.string.permission_location_no_open);
                    }
                });
                permissionDialog.show();
            }
        });
        // Returns false, so the map still runs its default behavior and moves the camera to the
        // user's location.
        return false;
    }

    @Override
    public void onMyLocationClick(Location location) {

    }

    @Override
    protected int initLayout() {
        return R.layout.vender_gmap_layout;
    }

    /**
     * Forwards resume to the map fragment and reloads region data each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapFragment != null)
            mapFragment.onResume();
        // Refreshes the chart data even while the overlay is hidden, so it is current when opened.
        queryAccountRegionView();
    }

    /**
     * Sets the no-data text again before super.onStart, then forwards start to the map fragment.
     */
    @Override
    public void onStart() {
        try {
            piechart.setNoDataText(getResources().getString(R.string.tips_no_data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
        if (mapFragment != null)
            mapFragment.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapFragment != null)
            mapFragment.onStop();
    }

    @Override
    public void onPause() {
        if (mapFragment != null)
            mapFragment.onPause();
        super.onPause();
    }

    /**
     * Unregisters from EventBus before destroying, so no refresh event reaches a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mapFragment != null) {
            mapFragment.onDestroy();
        }
    }
}
