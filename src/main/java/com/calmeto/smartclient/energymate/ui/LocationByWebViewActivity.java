/*
 * Lets the user pick a location and address, then returns it to the caller as an AddressBean under
 * the "device_devaddr" extra. On start it asks for location permission, takes one GPS fix through
 * the platform LocationManager and loads a web map page seeded with that point; the page reports
 * picks back through a JavaScript bridge. A native AMap view sits alongside: taps, camera moves
 * and a one-shot AMap location fix move its marker and fill in the address by the platform
 * Geocoder, AMap reverse geocoding or a separate conversion activity. Every path writes the shared
 * lat, lng, address and addressBean fields, so the returned bean holds whichever source wrote
 * last.
 */
package com.calmeto.smartclient.energymate.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.AddressBean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.EAlertDialog;
import com.calmeto.smartclient.energymate.custom.component.CustomProgressDialog;
import com.calmeto.smartclient.energymate.utils.AppUtils;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.SkinResUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.utils.constant.WapConstant;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.changeskin.SkinManager;

import java.io.IOException;
import java.util.List;

/**
 * Acts as its own map click, camera and geocode listener and as the JavaScript object handed to
 * the page, so every callback lands on this one instance and its shared fields.
 */
public class LocationByWebViewActivity extends AppCompatActivity implements AMap.OnMapClickListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    private static final String TAG = "AMapActivity";
    /**
     * Used both as the extra key that sends "lat#lng" to LatLngToAddressActivity and as the key
     * read back for the resolved address in onActivityResult.
     */
    public static final String LATLNG_EXCHANGE_PARAM = "mapExchangeParam";
    @BindView(R.id.map)
    MapView mMapView;

    @BindView(R.id.title_left_iv)
    ImageView leftIv;

    @BindView(R.id.map_collector_title_tv)
    TextView locationTv; // 经纬度展示

    @BindView(R.id.map_address_tv)
    TextView addressTv; // 定位到的地址展示

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;

    @BindView(R.id.deviceswebview)
    WebView webview;

    @BindView(R.id.map_sure_tv)
    TextView sureTv; // 确定

    @BindView(R.id.map_cancel_tv)
    TextView cancelTv;

    @BindView(R.id.location_iv)
    ImageView locationIv;

    private RxPermissions rxPermissions;
    /**
     * Created lazily in initLocation and released and nulled in destroyLocation, so a later
     * initLocation builds a fresh client.
     */
    private AMapLocationClient locationClient = null;

    private AMap aMap;
    private Context mContext;

    private EAlertDialog gpsDialog;
    private Marker marker; // 地图标记
    private LatLng currentLatlng; // 当前定位到的经纬
    private CustomProgressDialog loadingDialog;
    /**
     * Request code for the system location settings screen; onActivityResult re-checks GPS when it
     * returns.
     */
    private static final int REQUEST_GPS_CODE = 1210;
    /**
     * Request code for LatLngToAddressActivity; only a RESULT_OK reply with this code is read.
     */
    private static final int EXCHANGE_ADDRESS_REQUEST_CODE = 1231;
    /**
     * Stays null if GeocodeSearch construction throws, and getAddressByLatLon returns early in
     * that case.
     */
    private GeocodeSearch geocoderSearch;

    private WebSettings webSettings;
    /**
     * Last resolved address text; onCameraChangeFinish sets it to null until reverse geocoding
     * answers.
     */
    private String address = "";
    /**
     * Current point shared by every location source; these defaults go into the page URL when
     * permission is denied and no fix was taken.
     */
    private double lat = 39.90712, lng = 116.39128;
    /**
     * Index 0 is coarse and index 1 fine location; requestPermission passes both in this order.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @OnClick({R.id.map_sure_tv, R.id.location_iv, R.id.title_left_iv, R.id.map_cancel_tv})
    public void onClickListener(View view) {
        // Returns addressBean, which is still null if no source has reported a location yet.
        if (view.getId() == R.id.map_sure_tv) {

            Intent intent = new Intent();
            intent.putExtra("device_devaddr", addressBean);
            setResult(RESULT_OK, intent);
            finish();
        }
        // 重新定位
        else if (view.getId() == R.id.location_iv) {
            requestPermission(true);
        }
        // 取消定位
        else {
            // Reached for the title back icon and the cancel button, both of which close without
            // setting a result.
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_amap);
        ButterKnife.bind(this);
        SkinManager.getInstance().register(this);
        mContext = LocationByWebViewActivity.this;
        loadingDialog= new CustomProgressDialog(mContext, getResources().getString(R.string.wanming), R.drawable.frame);
        // Runs after ButterKnife.bind, so the bound views used in initData are already set.
        initData(savedInstanceState);
    }

    private void initData(Bundle savedInstanceState) {
        // The MapView must get onCreate before getMap is called below, as must its onResume,
        // onPause, onSaveInstanceState and onDestroy calls later.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        titleTv.setText(R.string.msg_coll_address);
        rxPermissions = new RxPermissions(this);
        leftIv.setVisibility(View.VISIBLE);
        getIntent();


        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        try {
            geocoderSearch = new GeocodeSearch(LocationByWebViewActivity.this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            // 逆地理编码不可用时记录错误
            Log.e(TAG, "GeocodeSearch init failed", e);
        }
        initMapSetting();
        // Starts the permission, GPS and page-loading chain; the map listeners set up around it
        // are ready before any async result arrives.
        requestPermission(true);
        aMap.setOnMapClickListener(this);
        locationIv.setVisibility(View.GONE);
    }

    @SuppressLint({"ObsoleteSdkInt", "JavascriptInterface"})
    private void initWebSetting() {

        // Colour 0 is fully transparent, letting the layout behind show through.
        webview.setBackgroundColor(0); // 背景设置透明
        webview.getSettings().setJavaScriptEnabled(true);
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setDomStorageEnabled(true); // 本地存储
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // The URL carries the stored token and secret, the app language, the current lat and lng
        // and the API host, so the page opens centred on the fix taken by getLocation or on the
        // default point.
        webview.loadUrl("https://www.monitor-portal.example/plant/SmartClientAddEditPlantMap.html?token=" +
                SharedPreferencesUtils.get(this, "token") +
                "&secret=" + SharedPreferencesUtils.get(this, "secret") +
                "&i18n=" + Utils.getLanguage(this) +
                "&i18n=" + Utils.getLanguage(this) +
                "&lat=" + lat +
                "&lng=" + lng +
                "&node=" + WapConstant.baseApiHost);

        // Exposes this activity to page script as "fragmentMap"; only methods marked
        // @JavascriptInterface, here onLocationChange, can be called from it.
        webview.addJavascriptInterface(this, "fragmentMap");

        // Remote WebView debugging is switched on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // On API 23 and above, any navigation inside the page asks for location permission
                // again if coarse location is not granted; returning false lets the WebView load
                // the URL itself.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(LocationByWebViewActivity.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(LocationByWebViewActivity.this,
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1 );
                        ActivityCompat.requestPermissions( LocationByWebViewActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    }
                }
                return false;
            }
        });
    }

    private AddressBean addressBean = null;
    @JavascriptInterface
    public void onLocationChange(double lng, double lat, String address) {
          runOnUiThread(() -> {
            // Gives text like "lat-label:39.9  lon-label:116.3" using the localized labels.
            String location = String.format("%s:%s  %s:%s",
                     getResources().getString(R.string.lat), lat,
                     getResources().getString(R.string.lon), lng);
              if(addressBean==null)
                  addressBean= new AddressBean();

              addressBean.setAddress(address);
              addressBean.setLongitude(lng);
              addressBean.setLatitude(lat);
             locationTv.setText(location);
              addressTv.setText(address);
         });
    }

    /**
     * Takes a single GPS fix: the first callback stores lat and lng, loads the page via
     * initWebSetting and removes its own listener, so later fixes are not delivered.
     */
    private void  getLocation(){
        LocationManager locationManager  = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
         locationManager .requestLocationUpdates(LocationManager.GPS_PROVIDER, 0,0, new LocationListener(){
             @Override
             public void onLocationChanged(Location location) {
                 lat = location.getLatitude();
                 lng = location.getLongitude();
                 initWebSetting();
                 locationManager .removeUpdates(this); }
         });
    }


    /**
     * Returns early if the map could not be obtained. Registering the camera listener here is what
     * drives onCameraChangeFinish and reverse geocoding.
     */
    private void initMapSetting() {
        if (aMap == null) {
            return;
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setGestureScaleByMapCenter(false);
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * Copies the shared fields into addressBean and the two labels, but with longitude shown
     * before latitude, the reverse of onLocationChange.
     */
    private void setLocation() {
         String location = String.format("%s:%s  %s:%s",
                getResources().getString(R.string.lon), lng,
                getResources().getString(R.string.lat), lat);
        if(addressBean==null)
            addressBean= new AddressBean();
        addressBean.setAddress(address);
        addressBean.setLongitude(lng);
        addressBean.setLatitude(lat);
        locationTv.setText(location);
        addressTv.setText(address);
    }

    /**
     * Called only after the user returns from GPS settings with GPS on. The loading dialog shown
     * here is dismissed by locationListener; exceptions from the client are swallowed.
     */
    private void initLocation() {
        Utils.showDialog(loadingDialog);
        try {
            if (locationClient == null) {
                locationClient = new AMapLocationClient(getApplicationContext());
            }
            //设置后台定位
            locationClient.enableBackgroundLocation(2001, buildNotification());
            locationClient.setLocationOption(getDefaultOption());
            locationClient.setLocationListener(locationListener);
            // 开始定位
            locationClient.startLocation();
            Log.e(TAG, "map 开始定位了");
        } catch (Exception e) {
            // 定位出错时忽略
        }
    }

    /**
     * 设置定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Builds options for one high-accuracy fix that favours network and Wi-Fi sources over
        // GPS, with a 30 s network timeout and an address included in the result.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//不优先使用gps
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(10000);//设置定位间隔
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(true);//单次定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        // This setter is static, so the protocol is set on the option class rather than stored in
        // mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        return mOption;
    }

    /**
     * 隐藏定位框
     * 设置经纬度
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Runs once per fix; with once-location set, one callback is expected, and stopLocation
        // ends the client anyway.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            Utils.dismissDialog(loadingDialog);
            Log.e(TAG, "map 定位结果：" + amapLocation.toString());
            address = amapLocation.getAddress();
            lat = amapLocation.getLatitude();
            lng = amapLocation.getLongitude();
            // A new bean replaces any earlier one, dropping fields such as province that other
            // sources set.
            addressBean = new AddressBean();
            addressBean.setAddress(amapLocation.getAddress());
            addressBean.setCity(amapLocation.getCity());
            addressBean.setCountry(amapLocation.getCountry());
            addressBean.setDistrict(amapLocation.getDistrict());
            addressBean.setLatitude(amapLocation.getLatitude());
            addressBean.setLongitude(amapLocation.getLongitude());
            setCurrentLatlng(); // 定位结果操作
            stopLocation();// 停止定位
        }
    };

    /**
     * 设置当前位置
     */
    private void setCurrentLatlng() {
        // Also kept in currentLatlng, which nothing else in this class reads.
        currentLatlng = new LatLng(lat, lng);
        moveOrCreateMarker(currentLatlng, false);
    }

    /**
     * 移动定位位置到中心点
     * 是否强制移动镜头
     */
    private void moveOrCreateMarker(LatLng currentLatlng, boolean isCreate) {
        // The camera jumps (zoom 17, then centre) only for the first marker or when the caller
        // forces it; otherwise only the marker moves.
        if (marker == null || isCreate) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatlng));
        }

        // The first call adds a draggable marker; later calls reuse it, reposition it and play its
        // animation.
        if (marker == null) {
            MarkerOptions option = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker))
                    .position(currentLatlng)
                    .draggable(true);
            marker = aMap.addMarker(option);
        } else {
            marker.setPosition(currentLatlng);
            marker.startAnimation();
        }
    }

    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    private void destroyLocation() {
        if (null != locationClient) {
            // The client is destroyed before background location is disabled, then the field is
            // cleared so destroyLocation can run twice.
            locationClient.onDestroy();
            locationClient.disableBackgroundLocation(true);
            locationClient = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyLocation();
        mMapView.onDestroy();
        SkinManager.getInstance().unregister(this);
    }

    /**
     * 权限检查
     */
    private void requestPermission(boolean isStart) {
        // Runtime permissions apply only when both the device and the target SDK are API 23 or
        // above; otherwise the fix is taken at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            rxPermissions.request(needPermissions[0], needPermissions[1])
                    .subscribe(granted -> {
                        if (granted) {
                            // GPS 已开启
                            if (isGpsOpen(this)) {
                                getLocation();
                            } else {
                                // 打开GPS
                                showGpsDialog();
                           }

                        }else {
                            // Without permission the page still loads, using the default or last
                            // known lat and lng.
                            CustomToast.longToast(this, R.string.permission_location_no_open);
                            initWebSetting();
                        }
                    });
        }else {
            getLocation();
        }
    }

    /**
     * GPS是否打开
     */
    public static boolean isGpsOpen(Context context) {
        // Returns false for a null context or a missing LocationManager instead of throwing.
        if (context == null)
            return false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initImmersionBar();
        mMapView.onResume();// 此方法必须重写
    }

    protected void initImmersionBar() {
        if (mContext == null) {
            mContext = getApplicationContext();
        }
        int color = SkinResUtils.getSkinColor(mContext);
            // -1 means no skin colour is available, and the status bar is then left as it is.
            if (color == -1) {
            return;
        }
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(color)
                .init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();// 此方法必须重写
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);// 此方法必须重写
    }

    /**
     * The dialog opened here is dismissed right away when the platform Geocoder finds an address,
     * or only on a RESULT_OK reply otherwise.
     */
    @Override
    public void onMapClick(LatLng latlng) {
        Utils.showDialog(loadingDialog);
        lat = latlng.latitude;
        lng = latlng.longitude;
        String foundAddress = getAddress(latlng);
        if (TextUtils.isEmpty(foundAddress)) {
            // Sends the point as "lat#lng", for example "39.90712#116.39128", for another screen
            // to resolve.
            Intent intent = new Intent(this, LatLngToAddressActivity.class);
            intent.putExtra(LATLNG_EXCHANGE_PARAM,
                    String.format("%s#%s", latlng.latitude, latlng.longitude));
            this.startActivityForResult(intent, EXCHANGE_ADDRESS_REQUEST_CODE);
        } else {
            Utils.dismissDialog(loadingDialog);
            address = foundAddress;
            // Passes true so the camera recentres on the tapped point at zoom 17.
            moveOrCreateMarker(new LatLng(lat, lng), true);
        }
    }

    // 将获得的经纬度转换成地址
    private String getAddress(LatLng latlng) {
        // Runs a blocking platform geocoder lookup for one result; an IOException yields an empty
        // string, which sends onMapClick to the fallback activity.
        Geocoder geoCoder = new Geocoder(this);
        StringBuilder builder = new StringBuilder();
        List<Address> listAddress = null;
        try {
            listAddress = geoCoder.getFromLocation(latlng.latitude, latlng.longitude, 1);
            if (null != listAddress && !listAddress.isEmpty()) {
                Address address = listAddress.get(0);
                if (address.getMaxAddressLineIndex() > 0) {
                    for (int i = 0; i < address.getMaxAddressLineIndex(); i++) {
                        builder.append((i == 0 ? address.getAddressLine(0) : " " + address.getAddressLine(i)));
                    }
                } else {
                    builder.append(address.getAddressLine(0).replace(",", ""));
                }
                Log.e(TAG, "address >>>" + "address" + builder);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Guards against creating the channel more than once per activity instance.
     */
    boolean isCreateChannel = false;
    private NotificationManager notificationManager = null;
    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    private Notification buildNotification() {
        Notification.Builder builder;
        Notification notification;
        // From Android O a notification needs a channel; this one uses the package name as its id
        // and "BackgroundLocation" as its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = getPackageName();

            if (!isCreateChannel) {
                @SuppressLint("WrongConstant") NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);//开启指示灯
                notificationChannel.setLightColor(Color.BLUE); //指示灯颜色
                notificationChannel.setShowBadge(true); //显示桌面角标
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }

        // Title is the app name and the text says the app is running in the background, stamped
        // with the current time.
        builder.setSmallIcon(R.drawable.app_logo)
                .setContentTitle(AppUtils.getAppName(this))
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis());
        notification = builder.build();
        return notification;
    }

    /**
     * 打开GPS
     */
    private void showGpsDialog() {
        String content = getResources().getString(R.string.permission_map_gps_not_open);
        String title = getResources().getString(R.string.tips);
        // Positive opens the system location settings for a result; negative only shows a toast,
        // leaving the page unloaded.
        gpsDialog = new EAlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(v1 -> {
                    // GPS 设置页面
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, REQUEST_GPS_CODE);
                    gpsDialog.dismiss();
                }).setNegativeButton(v -> {
                    CustomToast.longToast(this, R.string.permission_map_gps_open_tips);
                    gpsDialog.dismiss();
                }).create();
        gpsDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen gives no useful result code, so GPS state is checked directly.
        if (REQUEST_GPS_CODE == requestCode) {
            if (isGpsOpen(this)) {
                initLocation();
            }else{
                CustomToast.longToast(this, R.string.permission_map_gps_open_tips);
            }
        } else if (resultCode == RESULT_OK && requestCode == EXCHANGE_ADDRESS_REQUEST_CODE) {
            Utils.dismissDialog(loadingDialog);
            // The conversion screen returns the address under the same key used to send the
            // coordinates.
            address = data.getStringExtra(LATLNG_EXCHANGE_PARAM);
            if (address == null) {
                CustomToast.longToast(this, R.string.address_empty_tips);
                return;
            }
            // Uses the lat and lng stored when the map was tapped, recentring the camera on that
            // point.
            moveOrCreateMarker(new LatLng(lat, lng), true);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Fires after each pan or zoom settles; the map centre becomes the picked point.
        LatLng latLng = position.target;
        //记录中心点经纬度
        lat = latLng.latitude;
        lng = latLng.longitude;
        // Cleared so the old address is not shown against the new point while geocoding runs.
        address = null;
        // 移动到中心点
        moveOrCreateMarker(latLng, false);
        getAddressByLatLon();
    }

    /**
     * Counts consecutive empty reverse-geocode replies; reset to 0 after a success.
     */
    private int queryAddressCount = 0; // 查询地址次数
    /**
     * 逆地理编码查询地址
     */
    private void getAddressByLatLon() {
        if (geocoderSearch == null) {
            return;
        }
        Utils.showDialog(loadingDialog);
        LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
        // Searches within 10 metres of the point, treating it as AMap coordinates; the reply comes
        // to onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        Utils.dismissDialog(loadingDialog);
        if (result == null) {
            // A null result retries with the current lat and lng: counts 0, 1 and 2 each trigger a
            // retry, so the fourth null in a row shows the failure toast.
            if (queryAddressCount < 3) {
                queryAddressCount++;
                getAddressByLatLon();
            } else {
                CustomToast.longToast(this, R.string.add_plant_query_address_failed_retry);
            }
            return;
        }
        queryAddressCount = 0; // 重置
        // Only the address field and bean are updated here; the on-screen labels are left as they
        // were.
        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
        address = regeocodeAddress.getFormatAddress();
        Log.e(TAG, "onRegeocodeSearched: " + regeocodeAddress.toString());
        addressBean = new AddressBean();
        addressBean.setAddress(address);
        addressBean.setCountry(regeocodeAddress.getCountry());
        addressBean.setProvince(regeocodeAddress.getProvince());
        addressBean.setCity(regeocodeAddress.getCity());
        addressBean.setDistrict(regeocodeAddress.getDistrict());
        // Coordinates come from the shared fields at reply time, not from the query.
        addressBean.setLongitude(lng);
        addressBean.setLatitude(lat);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }
}
