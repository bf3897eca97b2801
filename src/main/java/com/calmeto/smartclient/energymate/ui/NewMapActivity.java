/*
 * Lets the user choose a new location for a device on an AMap map and saves it to the server. A
 * single location fix, a tap on the map, or a pick from the POI search list each place a marker
 * and update the address label. Each of these also updates the shared lat/lon fields. Confirming
 * sends the label text and the current lat/lon as an edit request with the device pn; on success
 * it posts an event, returns RESULT_OK and finishes. Location starts only after the runtime
 * permission and GPS checks, and returns from the system settings screens come back through
 * onActivityResult.
 */
package com.calmeto.smartclient.energymate.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.RotateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.MapSearchResultAdapter;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.ble.util.MyUtil;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.InputMethodUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both AMap search listeners: POI keyword results fill the dropdown list and
 * reverse-geocode results set the address label.
 */
public class NewMapActivity extends BaseActivity implements PoiSearchV2.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Request codes compared in onActivityResult; only REQUEST_GPS_SETTING and requestSetting are
     * started from this class.
     */
    private static final int EXCHANGE_ADDRESS_REQUEST_CODE = 1231;
    /**
     * Cap on the result list height in dp, converted to pixels in onPoiSearched.
     */
    private static final int HEIGHT_LIST_MAX = 200;
    public static final String LATLNG_EXCHANGE_PARAM = "mapExchangeParam";
    public static final String Lat = "Lat";
    public static final String Lon = "Lon";
    /**
     * Success code for AMap search callbacks; any other code in onPoiSearched shows the "enter
     * detailed address" prompt instead of results.
     */
    private static final int PARSE_SUCCESS_CODE = 1000;
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final int REQUEST_CREATE_PLANT_CODE = 1121;
    private static final int REQUEST_GPS_SETTING = 10011;
    private static final String TAG = "Map";
    private AMap aMap;
    @BindView(R.id.map_cancel_tv)
    TextView cancelBtn;
    private LatLng clickPoint;
    private CommonDialog commonDialog;
    private Context context;
    private GeocodeSearch geocodeSearch;
    public Dialog gpsDialog;
    private Intent intent;
    /**
     * lat and lon hold the coordinate sent with the edit request, overwritten by the location fix,
     * a map tap or a picked search result, so whichever happened last is saved.
     */
    private double lat;
    @BindView(R.id.title_left_iv)
    ImageView leftIv;
    private double lon;
    @BindView(R.id.map_collector_title_tv)
    TextView mapCollectorTitleTv;
    private BaseAdapter mapSearchAdapter;
    @BindView(R.id.lv_search_result)
    ListView mapSearchResultLv;
    @BindView(R.id.map)
    MapView mapview;
    @BindView(R.id.map_sure_tv)
    TextView okBtn;
    @BindView(R.id.map_address_tv)
    TextView plantAddressTv;
    private RxPermissions rxPermissions;
    @BindView(R.id.map_search_et)
    EditText searchEt;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    private WebSettings webSettings;
    /**
     * Device pn from the launching intent, sent as the pn parameter; stays null if the intent has
     * no such extra.
     */
    private String devPn = null;
    private AMapLocationClient locationClient = null;
    private List<PoiItemV2> mapListData = new ArrayList<>();
    /**
     * Address passed in by the caller; shown first in the label and used as the fallback when
     * location yields the text "null".
     */
    private String deviceAddress = "";
    protected String[] needPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private boolean isNeedCheck = true;
    /**
     * One-shot flag read by the search box watcher; false means the next text change came from
     * code and must not start a search.
     */
    boolean isShowSearchResultList = true;
    /**
     * Handles the single location fix: stores the coordinate, moves the marker, fills the label,
     * then stops the client.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            String address = aMapLocation.getAddress();
            NewMapActivity.this.lat = aMapLocation.getLatitude();
            NewMapActivity.this.lon = aMapLocation.getLongitude();
            // A fix of exactly (0, 0) is treated as no fix. Each coordinate then comes from the
            // matching intent extra when Utils.isNumeric accepts it, otherwise from the fixed
            // value; e.g. a Lon extra of "103.8" and no Lat extra give lon 103.8 and lat 25.0.
            if (lat == 0.0 && lon == 0.0) {
                //获取不到经纬度 以昆明为默认值
                lon = Double.parseDouble(com.calmeto.smartclient.energymate.utils.Utils.isNumeric(intent.getStringExtra(Lon)) ? intent.getStringExtra(Lon) : "102.7");
                lat = Double.parseDouble(com.calmeto.smartclient.energymate.utils.Utils.isNumeric(intent.getStringExtra(Lat)) ? intent.getStringExtra(Lat) : "25.0");
            }
            LatLng latLng = new LatLng(lat, lon);
            // Clears every overlay and recenters at zoom 11 before drawing the single pin.
            addMarkersToMap(latLng);
            plantAddressTv.setText(address);
            // When the located address is the text "null", the label falls back to the address
            // passed in by the caller.
            if (plantAddressTv.equals("null") || address.equals("null")) {
                plantAddressTv.setText(deviceAddress);
            }
            // The option already asks for one fix; stopping here ends the request once that fix
            // has been handled.
            stopLocation();
        }
    };

    /**
     * Markers added by map taps, removed by clearAllMarker before each new tap marker is added.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * A tap hides the search list, starts a reverse geocode that also stores the tapped point in
     * lat/lon, replaces the pin and zooms to it.
     */
    private AMap.OnMapClickListener onMapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            mapSearchResultLv.setVisibility(View.GONE);
            latlonToAddress(latLng);
            clearAllMarker();
            addMarker(latLng);
            updateMapCenter(latLng);
        }
    };
    /**
     * Request code for the app details settings screen; its return restarts location in
     * onActivityResult.
     */
    private int requestSetting = 1020;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs its lifecycle calls forwarded; this relies on mapview being bound by the
        // time super.onCreate returns, and the same holds for onResume, onPause,
        // onSaveInstanceState and onDestroy below.
        mapview.onCreate(savedInstanceState);
        rxPermissions = new RxPermissions(this);
        // Starts the permission and GPS check that leads to initLocation; the intent is read only
        // afterwards, so the fallback extras in the location listener depend on the fix arriving
        // later.
        requestPermission();
        intent = getIntent();
        if (intent != null) {
            devPn = intent.getStringExtra("device_pn");
            deviceAddress = intent.getStringExtra("device_devaddr");
        }
        // The listener is attached only if the geocoder already exists here; without it, map-tap
        // reverse geocodes never reach onRegeocodeSearched.
        if (geocodeSearch != null) {
            geocodeSearch.setOnGeocodeSearchListener(this);
        }
    }

    @Override
    protected void initData() {
        leftIv.setVisibility(View.VISIBLE);
        try {
            // The geocoder is created only once. If creation throws, it stays null and address
            // lookups are skipped.
            if (geocodeSearch == null) {
                geocodeSearch = new GeocodeSearch(this);
            }
        } catch (AMapException e) {
            e.printStackTrace();
        }
        this.context = this;
        titleTv.setText(R.string.edit_collector_address);
        mapCollectorTitleTv.setText(R.string.map_change_collector_title);
        plantAddressTv.setText(deviceAddress);
        // The adapter shares mapListData, so every change to that list must be followed by
        // notifyDataSetChanged.
        mapSearchAdapter = new MapSearchResultAdapter(this, mapListData);
        mapSearchResultLv.setAdapter(mapSearchAdapter);
        // initMap also calls initLocation; initLocation reuses one client, so a second call just
        // resets options and listener and restarts it.
        initMap();
        initListener();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_map;
    }

    /**
     * Back and cancel both close without saving; confirm saves the address currently shown in the
     * label.
     */
    @OnClick({R.id.title_left_iv, R.id.map_sure_tv, R.id.map_cancel_tv})
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                InputMethodUtils.closeKeyboard(this);
                this.finish();
                break;
            case R.id.map_cancel_tv:
                finish();
                break;
            case R.id.map_sure_tv:
                InputMethodUtils.closeKeyboard(this);
                // The saved address is the label text, not the search box; whitespace-only text
                // counts as empty and blocks the request.
                String address = plantAddressTv.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    CustomToast.longToast(context, R.string.set_collector_location);
                    return;
                }
                editCollectorEsParam(address);
                break;
        }
    }

    private void initListener() {
        // Picking a result builds the label from province, city, district and snippet, e.g.
        // province "A", city "B", district "C", snippet "D" gives "ABCD".
        mapSearchResultLv.setOnItemClickListener((parent, view, position, id) -> {
            try {
                PoiItemV2 poiItemV2 = mapListData.get(position);
                String address = poiItemV2.getProvinceName() + poiItemV2.getCityName() + poiItemV2.getAdName() + poiItemV2.getSnippet();
                plantAddressTv.setText(address);
                // Cleared before setText so the watcher below swallows the change this causes and
                // does not search for the picked address.
                isShowSearchResultList = false;
                searchEt.setText(address);
                searchEt.setSelection(searchEt.getText().length());

                // Emptying the list and hiding it closes the dropdown; the next search refills it.
                mapListData.clear();
                mapSearchAdapter.notifyDataSetChanged();
                mapSearchResultLv.setVisibility(View.GONE);
                // The picked POI's coordinate becomes the one saved, replacing any earlier fix or
                // tap.
                lat = poiItemV2.getLatLonPoint().getLatitude();
                lon = poiItemV2.getLatLonPoint().getLongitude();
                addMarkersToMap(new LatLng(lat, lon));
            } catch (Exception e) {
                L.e("设置地址出现错误");
            }
        });


        // The keyboard action searches straight away without checking the flag, and returning true
        // consumes the action.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // With the keyboard shown this toggle hides it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            searchMapAddress(searchEt.getText().toString().trim());
            L.e("dwb", "kaishi");
            return true;
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Setting the search box from a picked result fires this watcher. The flag,
                // cleared when a result is picked, swallows exactly one text change so the pick
                // does not trigger a new search. The next edit searches again.
                if (!isShowSearchResultList) {
                    isShowSearchResultList = true;
                    return;
                }
                L.e("amap", "搜索。。。。");
                // Every non-empty edit starts a new asynchronous search, so results from several
                // searches can arrive in any order; each one replaces the list.
                String charSequence = searchEt.getText().toString().trim();
                if (TextUtils.isEmpty(charSequence)) {
                    return;
                }
                searchMapAddress(charSequence);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * request修改地址
     *
     * @param address
     */
    private void editCollectorEsParam(String address) {
        // The address is URL-encoded before going into the query string; lon and lat are formatted
        // with %s as plain doubles.
        String encode = com.calmeto.smartclient.energymate.utils.Utils.getValueUrlEncode(address);
        String format = Misc.printf2Str("&action=editCollectorEs&pn=%s&address.address=%s&address.lon=%s&address.lat=%s",
                devPn, encode, lon, lat);
        // VertifyUtils.getHttpUrl turns the parameter string into the request URL.
        String httpUrl = VertifyUtils.getHttpUrl(mContext, format);
        // The progress dialog shown here is dismissed in onAfter.
        com.calmeto.smartclient.energymate.utils.Utils.showDialogSilently(baseDialog);
        OkHttpUtils.get()
                .url(httpUrl)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // An empty body counts as failure and the activity stays open.
                        if (TextUtils.isEmpty(response)) {
                            CustomToast.longToast(mContext, R.string.modify_location_failed);
                            return;
                        }

                        // Malformed JSON leaves rsp null and is reported like an empty body.
                        Rsp rsp = null;
                        try {
                            rsp = new Gson().fromJson(response, Rsp.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (rsp == null) {
                            CustomToast.longToast(mContext, R.string.modify_location_failed);
                            return;
                        }

                        // err 0 is success: other screens are told through the event bus, the
                        // caller gets RESULT_OK and the activity closes.
                        if (rsp.err == 0) {
                            CustomToast.longToast(mContext, R.string.edit_succ);

                            EventBus.getDefault().post(new MessageEvent("editCollectorAddress"));
                            NewMapActivity.this.setResult(RESULT_OK);
                            NewMapActivity.this.finish();
                        } else {
                            // Any non-zero err shows the message Utils.getErrMsg maps from the
                            // response.
                            CustomToast.longToast(mContext, com.calmeto.smartclient.energymate.utils.Utils.getErrMsg(mContext, rsp));
                        }

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Dismisses the progress dialog once the request has finished.
                        com.calmeto.smartclient.energymate.utils.Utils.dismissDialog(baseDialog);
                    }
                });

    }

    /**
     * Creates the location client once, then sets options and listener before starting, since the
     * fix is delivered only to a listener set before startLocation.
     */
    private void initLocation() {
        try {
            if (locationClient == null) {
                locationClient = new AMapLocationClient(getApplicationContext());
            }

            locationClient.setLocationOption(getDefaultOption());
            locationClient.setLocationListener(locationListener);
            locationClient.startLocation();
            L.e("开始定位了");
        } catch (Exception e) {
        }

    }

    private AMapLocationClientOption getDefaultOption() {

        // One high-accuracy fix with address lookup enabled, so the listener can fill the label
        // straight from the fix; geocoding language follows Utils.checkLanguage.
        AMapLocationClientOption option = new AMapLocationClientOption();
        if (com.calmeto.smartclient.energymate.utils.Utils.checkLanguage()) {
            option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);
        } else {
            option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.EN);
        }
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        option.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效
        option.setHttpTimeOut(30000);//可选，设置网络请求超时时间。在仅设备模式下无效
        option.setInterval(10000);//可选，设置定位间隔
        option.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        option.setOnceLocation(true);//可选，设置是否单次定位
        option.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新。如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS
        option.setSensorEnable(false);//可选，设置是否使用传感器
        option.setWifiScan(true); //可选，设置是否开启wifi扫描。如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        option.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        return option;
    }

    private void searchMapAddress(String keyword) {

        // Switches AMap services to English when Utils.checkLanguage is false; this method never
        // switches them back.
        if (!com.calmeto.smartclient.energymate.utils.Utils.checkLanguage()) {
            ServiceSettings.getInstance().setLanguage("en");
        }
        L.e("amap", "搜索。。。。" + keyword);
        // Empty city and type search everywhere for the keyword; page size 20 at page 0 asks for
        // at most the first 20 hits.
        PoiSearchV2.Query query = new PoiSearchV2.Query(keyword, "", "");
        query.setPageSize(20);
        query.setPageNum(0);
        try {
            PoiSearchV2 poiSearch = new PoiSearchV2(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Results arrive in onPoiSearched; a construction failure is swallowed and the list
            // stays as it was.
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
        }
    }

    /**
     * Used for a location fix and for picked results; it clears all overlays, including tap
     * markers, and sets zoom 11 before centering.
     */
    private void addMarkersToMap(LatLng latLng) {

        aMap.clear();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        MarkerOptions markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location_marker)))
                .position(latLng)
                .draggable(true);
        aMap.addMarker(markerOption);
    }

    @Override
    public void onPoiSearched(PoiResultV2 poiResultV2, int changeResultFromV2Code) {
        // The list is cleared first, so a failed search also empties the dropdown.
        mapListData.clear();
        if (changeResultFromV2Code == PARSE_SUCCESS_CODE) {
            ArrayList<PoiItemV2> poiItemV2s = poiResultV2.getPois();
            // Items with an empty snippet are dropped because the snippet ends the address built
            // on pick; e.g. 20 hits with 5 empty snippets leave 15 rows.
            Iterator<PoiItemV2> iterator = poiItemV2s.iterator();
            while (iterator.hasNext()) {
                PoiItemV2 item = iterator.next();
                if (item != null && TextUtils.isEmpty(item.getSnippet())) {
                    iterator.remove();
                }
            }
            if (poiItemV2s.size() > 0) {
                mapListData.addAll(poiItemV2s);
            }
            // Success with every item filtered out shows the "location failed" toast.
            if (mapListData.size() == 0) {
                CustomToast.longToast(this, R.string.location_failed);
            }
        } else {
            CustomToast.longToast(this, R.string.enter_detailed_address);
        }
        mapSearchAdapter.notifyDataSetChanged();

        // With no rows the list is collapsed to height 0 rather than hidden, so a later search
        // only needs it made visible.
        if (mapListData.size() == 0) {
            ViewGroup.LayoutParams layoutParams = mapSearchResultLv.getLayoutParams();
            layoutParams.height = 0;
            mapSearchResultLv.setLayoutParams(layoutParams);
        } else {
            mapSearchResultLv.setVisibility(View.VISIBLE);
            // Sizes the list to its rows, capped at 200 dp converted to pixels.
            com.calmeto.smartclient.energymate.utils.Utils.setListViewHeightBasedOnChildren(mapSearchResultLv, com.calmeto.smartclient.energymate.utils.Utils.dp2px(HEIGHT_LIST_MAX, this));
        }
    }

    @Override
    public void onPoiItemSearched(PoiItemV2 poiItemV2, int i) {
    }

    /**
     * Android O and later check the GPS provider; earlier versions always report true. A null
     * context, set only in initData, also reports false.
     */
    private boolean isGPSOpen() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isOpenGps = false;

            if (context != null) {
                LocationManager locationManager = (LocationManager) (context.getSystemService(Context.LOCATION_SERVICE));
                if (locationManager != null) {
                    isOpenGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                }
            }
            L.i("check GPS is open：" + isOpenGps);
            return isOpenGps;
        } else {
            return true;
        }
    }

    private void latlonToAddress(LatLng latLng) {
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // Reverse geocode within 20 m of the point using AMap coordinates; the lat/lon fields
        // change at once, before the address arrives.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 20, GeocodeSearch.AMAP);
        lat = latitude;
        lon = longitude;
        if (geocodeSearch != null) {
            // Without a geocoder the coordinate is still stored but the label keeps its old text.
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    //参数分别为 当前地图中心点的坐标，地图层级（[3-19]），倾斜角度（[0 , 60]度），地图旋转角度
    private void updateMapCenter(LatLng latLng) {

        // Zoom 18 with a 30 degree tilt, closer than the zoom 11 used by addMarkersToMap.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0));
        aMap.moveCamera(cameraUpdate);
    }

    public void clearAllMarker() {
        // Removes each tracked marker from the map; the list keeps its entries.
        if (markerList != null && markerList.size() > 0) {
            for (Marker marker : markerList) {
                marker.remove();
            }
        }
    }

    private void addMarker(LatLng latLng) {
        // Clears every overlay first, so only the new tap marker remains.
        if (aMap != null) {
            aMap.clear();
        }
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
        markerOption.setFlat(false);
        // Anchor 0.5, 0.5 puts the icon centre on the tapped point.
        markerOption.anchor(0.5f, 0.5f);//设置 icon（图钉） 的中心点（锚点）

        Marker marker = aMap.addMarker(markerOption);
        //设置Marker的动画
        Animation animation = new RotateAnimation(marker.getRotateAngle(), marker.getRotateAngle(), 0, 0, 0);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        marker.setAnimation(animation);
        marker.startAnimation();
        markerList.add(marker);
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // Runs once; the language, click listener and UI settings are applied only when the map is
        // first fetched.
        if (aMap == null) {
            aMap = mapview.getMap();
            if (com.calmeto.smartclient.energymate.utils.Utils.checkLanguage()) {
                aMap.setMapLanguage("zh_cn");
            } else {
                aMap.setMapLanguage("en");
            }

            aMap.setOnMapClickListener(onMapClickListener);
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            // A negative bottom margin moves the AMap logo down by 50 from its default place.
            uiSettings.setLogoBottomMargin(-50);
            L.e("map 初始化，获取map对象");
            initLocation();
        }
    }

    /**
     * 请求定位服务
     */
    private void requestPermission() {
        // Runtime permission is asked only on Android M+ when the app targets M+; otherwise
        // location starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = this.rxPermissions;
            String[] permissions = this.needPermissions;
            // Only the first two entries, coarse and fine location, are asked for. Granted with
            // GPS on starts location and granted with GPS off shows the GPS dialog. Denied with
            // GPS off shows a toast, and denied with GPS on shows the GPS dialog.
            rxPermissions.request(permissions[0], permissions[1]).subscribe(granted -> {
                if (granted) {
                    if (isGPSOpen()) {
                        initLocation();
                    } else {
                        showGpsDialog();
                    }
                } else if (!isGPSOpen()) {
                    CustomToast.longToast(context, R.string.permission_location_no_open);
                } else {
                    showGpsDialog();
                }
            });
        } else {
            initLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapview != null) {
            mapview.onResume();
        }
    }

    private void showGpsDialog() {
        // Dismisses the base progress dialog before the GPS prompt is shown.
        Utils.dismissDialog(baseDialog);
        if (gpsDialog == null) {
            // Built once and reused; confirm opens location settings, whose return is handled
            // under REQUEST_GPS_SETTING, and either choice dismisses the dialog.
            gpsDialog = new CommonDialog(context, R.style.CommonDialog, getString(R.string.request_gps), (dialog, confirm) -> {
                if (confirm) {
                    //跳转GPS设置界面
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_GPS_SETTING);
                }
                gpsDialog.dismiss();
            });
        }
        if (!gpsDialog.isShowing()) {
            gpsDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 is handled here; any denied entry shows the settings prompt.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            }
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        // Confirm opens this app's settings page and cancel closes the activity; the dialog is
        // dismissed first in both cases.
        CommonDialog commonDialog = new CommonDialog(context, R.style.CommonDialog, getString(R.string.notifyMsg), (dialog, confirm) -> {
            Utils.dismissDialogSilently(dialog);
            if (confirm) {
                startAppSettings();
            } else {
                finish();
            }
        });
        commonDialog.setTitle(R.string.tips);
        commonDialog.show();
    }

    /**
     * 检测所有的权限是否都已授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // True only if every result is granted; an empty array returns true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI targets this app's own details page; the return is handled under
        // requestSetting.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, requestSetting);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, except returns from the two settings screens.
        if (resultCode == RESULT_OK || requestCode == requestSetting || requestCode == REQUEST_GPS_SETTING) {
            // Returning from app settings restarts location without rechecking permission;
            // returning from GPS settings reruns the permission flow only if GPS is now on.
            if (requestCode == requestSetting) {
                initLocation();
            } else if (requestCode == REQUEST_GPS_SETTING) {
                if (isGPSOpen()) {
                    requestPermission();
                }
            } else if (requestCode == REQUEST_CREATE_PLANT_CODE) {
                // The same RESULT_OK is passed on to this activity's caller.
                NewMapActivity.this.setResult(RESULT_OK);
                finish();
            } else if (EXCHANGE_ADDRESS_REQUEST_CODE == requestCode) {
                Utils.dismissDialog(baseDialog);
                // This path reads extras from data, so it needs a non-null result intent; a
                // missing address shows a toast and leaves the marker and coordinate unchanged.
                String latLngAddress = data.getStringExtra(LATLNG_EXCHANGE_PARAM);
                if (latLngAddress == null) {
                    CustomToast.longToast(context, R.string.failed_get_address);
                    return;
                }
                // The marker and saved coordinate come from clickPoint, while the label takes the
                // address returned in the result.
                addMarkersToMap(clickPoint);
                lon = clickPoint.longitude;
                lat = clickPoint.latitude;
                plantAddressTv.setText(latLngAddress);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapview != null) {
            mapview.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        mapview.onSaveInstanceState(state);
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (locationClient != null) {
            // Stops requests but keeps the client, so initLocation can start it again.
            locationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            // Nulled after destroy so a later initLocation builds a fresh client instead of
            // reusing a destroyed one.
            locationClient = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapview != null) {
            mapview.onDestroy();
        }
        destroyLocation();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Same success code as PARSE_SUCCESS_CODE; on failure the label keeps its old text even
        // though latlonToAddress has already moved lat/lon to the tapped point.
        if (rCode == 1000) {
            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
            plantAddressTv.setText(address.getFormatAddress());
        } else {
            MyUtil.showToast(getString(R.string.address_empty_tips));
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
