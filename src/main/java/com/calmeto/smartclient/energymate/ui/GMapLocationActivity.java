/*
 * Lets the user pick a point on a Google map and hands it back to the caller as an AddressBean.
 * onCreate binds views and requests the map asynchronously. onMapReady configures gestures and
 * calls startLocation, which checks permission and GPS state before initLocation shows the last
 * known fix and registers GPS and network listeners. Each fix, map tap or camera stop is
 * reverse-geocoded through getAddress, which refreshes the coordinate and address text and
 * replaces the shared addressBean. The confirm button returns that bean, and location listeners
 * are removed on pause and stop.
 */
package com.calmeto.smartclient.energymate.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.AddressBean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.EAlertDialog;
import com.calmeto.smartclient.energymate.custom.component.CustomProgressDialog;
import com.calmeto.smartclient.energymate.utils.InputMethodUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.LocationUtils;
import com.calmeto.smartclient.energymate.utils.SkinResUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.changeskin.SkinManager;

import java.util.List;

public class GMapLocationActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMyLocationClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnCameraIdleListener {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; one
     * request covers both the coarse and fine permissions.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    /**
     * Bundle key under which onSaveInstanceState stores mLocation.
     */
    private static final String KEY_LOCATION = "location";
    private static final String TAG = "GMapActivity";
    private GoogleMap mMap;
    private UiSettings mUiSettings;
    /**
     * Set to true only after a granted permission check or result; startLocation reads it to
     * choose between starting location updates and asking for permission.
     */
    private boolean mLocationPermissionGranted;
    /**
     * Both entries go into one permission request, but getLocationPermission checks only index 0,
     * the coarse permission, before deciding whether to ask.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    @BindView(R.id.title_left_iv)
    ImageView backIv;

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;

    @BindView(R.id.map_address_tv)
    TextView addressTv;

    @BindView(R.id.map_collector_title_tv)
    TextView locationTv;

    private Context mContext;
    /**
     * Read by the branch of startLocation taken when isStartLocation is false; it starts as null.
     */
    private LatLng mDefaultLocation = null;
    /**
     * Request code for the system location-settings screen, checked in onActivityResult.
     */
    private static final int REQUEST_GPS_CODE = 1210; // gps请求码
    /**
     * Last point set by a GPS fix or a camera stop; the network listener fills the address only
     * while this is still null, so it never overwrites a point already set that way.
     */
    private LatLng latLng;
    LocationManager mLocationManager = null;
    /**
     * Best fix so far, compared with each incoming fix through LocationUtils.isBetterLocation and
     * saved in onSaveInstanceState.
     */
    Location mLocation;
    /**
     * The selection returned on confirm; it stays null until a fix, tap or camera stop, so
     * confirming earlier returns a null extra.
     */
    private AddressBean addressBean = null;
    /**
     * Only used to choose the visibility of locationTv; it is false here, so the coordinate text
     * is shown.
     */
    private boolean isBackAddressBeanFlag = false;
    /**
     * Single location marker that moveOrCreateMarker moves instead of adding a new one per update.
     */
    private Marker marker;
    /**
     * When true, startLocation goes through the permission and GPS checks and onCameraIdle updates
     * the selection; onCameraIdle turns a false value back to true and skips that one camera stop.
     */
    private boolean isStartLocation = true;
    private CustomProgressDialog loadingDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the skin manager drops its reference to this
        // activity.
        SkinManager.getInstance().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_location_gmap);

        // Must follow setContentView because the binding looks up views in the inflated layout; it
        // also routes the four clickable views to onClickListener.
        ButterKnife.bind(this);

        SkinManager.getInstance().register(GMapLocationActivity.this);
        mContext = this;
        // Created once here, then shown and dismissed around each location lookup.
        loadingDialog = new CustomProgressDialog(mContext, getResources().getString(R.string.wanming), R.drawable.frame);

        initData(savedInstanceState);

    }

    private void initData(Bundle savedInstanceState) {
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.edit_collector_address);
        // isBackAddressBeanFlag is still false here, so the coordinate line is visible.
        locationTv.setVisibility(isBackAddressBeanFlag ? View.GONE : View.VISIBLE);

        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map);
        if (mapFragment != null) {
            // onMapReady runs once the map is available; if the fragment is absent from the
            // layout, no map callback arrives and location is never started.
            mapFragment.getMapAsync(this);

        }

    }

    /**
     * Back and cancel close without a result, confirm returns addressBean under "device_devaddr"
     * with RESULT_OK, and the locate icon restarts the location flow.
     */
    @OnClick({R.id.title_left_iv, R.id.map_sure_tv, R.id.map_cancel_tv, R.id.location_iv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
            case R.id.map_cancel_tv:
                finish();
                break;

            case R.id.map_sure_tv:
                Intent intent = new Intent();
                // Whichever of fix, tap or camera stop wrote addressBean last is what the caller
                // receives.
                intent.putExtra("device_devaddr", addressBean);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.location_iv:

                startLocation();

                break;


        }
    }

    /**
     * Two paths: with isStartLocation false, a marker is added at mDefaultLocation and that point
     * is geocoded; otherwise permission and enabled GPS are required before initLocation, with a
     * GPS dialog or permission request shown as needed.
     */
    private void startLocation() {
        if (!isStartLocation) {
            // The field is replaced rather than removed, so an earlier Marker object remains on
            // the map.
            marker = null;
            Log.e(TAG, "startLocation: lat:" + mDefaultLocation.latitude
                    + ", lon:" + mDefaultLocation.longitude);
            marker = mMap.addMarker(new MarkerOptions()
                    .position(mDefaultLocation)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.location_marker)));
            setLocation(mDefaultLocation.latitude,mDefaultLocation.longitude,getAddress(new LatLng(mDefaultLocation.latitude,mDefaultLocation.longitude)));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(mDefaultLocation));


        } else {
            // If permission is not yet recorded, getLocationPermission re-checks it and either
            // continues with the same GPS check or asks the user.
            if (mLocationPermissionGranted) {
                // Get the current location of the network device and set the position of the map.

                //判断是否已经打开gps定位
                boolean isGpsOpen = LocationByWebViewActivity.isGpsOpen(this);

                if (isGpsOpen) {
                    initLocation();
                } else {
                    //GPS未开启，提示开启
                    showGpsDialog();
                }

            } else {
                getLocationPermission();
            }

        }

    }

    //定位监听
    //网络
    LocationListener networkListener = new LocationListener() {
        //定位回调
        @Override
        public void onLocationChanged(Location location) {
            Log.e(TAG, "networkListener -> onLocationChanged: ");
            // Keeps mLocation as the better of the stored fix and the new one.
            if (LocationUtils.isBetterLocation(location, mLocation)) {
                mLocation = location;
            }
            // Once any fix is stored this listener unregisters itself; la and lo are taken from
            // the incoming location even when isBetterLocation kept the older one.
            if (mLocation != null) {
                //获取到定位结果
                mLocationManager.removeUpdates(this);
                double la = location.getLatitude();
                double lo = location.getLongitude();

                Log.e(TAG, "la:" + la + ",lo:" + lo);
                // Only the first point fills addressBean and the text views; later calls still
                // move the camera and marker to the new coordinates.
                if (latLng==null){
                    latLng = new LatLng(la, lo);
                    String address = getAddress(latLng);
                    if (latLng != null) {
                        addressBean = new AddressBean();
                        addressBean.setAddress(address);
                        addressBean.setLongitude(lo);
                        addressBean.setLatitude(la);
                        setLocation(la, lo, address);

                    }
                }
                // Also dismisses the loading dialog shown by initLocation.
                moveOrCreateMarker(la, lo,true);


            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };
    //gps
    LocationListener gpsLocationListener = new LocationListener() {
        //定位回调
        @Override
        public void onLocationChanged(Location location) {
            Log.e(TAG, "gpsLocationListener -> onLocationChanged: ");
            // A better GPS fix stops network updates, so a later network fix cannot replace it.
            if (LocationUtils.isBetterLocation(location, mLocation)) {
                mLocationManager.removeUpdates(networkListener);
                mLocation = location;
            }
            // With a fix, the marker and selection are updated and GPS updates stop; with nothing
            // stored, network updates are registered as a fallback.
            if (mLocation != null) {
                setMarkerByLocation(location);
                mLocationManager.removeUpdates(this);
            } else {
                //gps没有定位结果，绑定网络定位监听
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        0, 0, networkListener);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Shows the loading dialog, displays the last known fix of the provider picked by the
     * criteria, then registers GPS updates and, when enabled, network updates; the first usable
     * fix dismisses the dialog through moveOrCreateMarker.
     */
    private void initLocation() {
        try {
//            关闭键盘
            InputMethodUtils.closeKeyboard(GMapLocationActivity.this);
            Utils.showDialog(loadingDialog);
            //初始化定位
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            //粗略精度
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            //不需要获取海拔方向数据
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            //允许产生资费
            criteria.setCostAllowed(true);
            //低功耗
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            //获取最优的定位方式（网络/gps）
            String bestProvider = mLocationManager.getBestProvider(criteria, true);
            // getBestProvider with enabledOnly true returns null when no matching provider is
            // enabled; getLastKnownLocation then throws IllegalArgumentException, handled below.
            @SuppressLint("MissingPermission") Location location = mLocationManager.getLastKnownLocation(bestProvider);
            if (location != null) {
                setMarkerByLocation(location);
            }
            // Minimum time 0 and minimum distance 0 ask for every update the provider produces.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    0, 0, gpsLocationListener);
            Log.e(TAG, "initLocation: start gpsLocationListener");
            // Network updates are requested only when that provider is enabled, since it cannot
            // deliver fixes otherwise.
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        0, 0, networkListener);
            }

        } catch (IllegalArgumentException e) {
            Utils.dismissDialog(loadingDialog);
            // Restarts the whole flow, which repeats the permission and GPS checks before calling
            // initLocation again.
            startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        initImmersionBar();
    }

    protected void initImmersionBar() {

        // Fallback so getSkinColor has a Context even if this runs before onCreate assigns
        // mContext.
        if (mContext == null) {
            mContext = getApplicationContext();
        }


        int color = SkinResUtils.getSkinColor(mContext);
        L.e(String.format("color id:%s", color));
        // -1 means no skin color, so the status bar keeps its current styling.
        if (color == -1) {
            return;
        }

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(color)
                .init();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        if (mMap != null) {
            mUiSettings = mMap.getUiSettings();
            // Runs before startLocation so the camera-idle and map-click listeners are installed
            // before the first fix moves the camera.
            initSetting();
            //打开定位
            startLocation();


        }
    }

    /**
     * Prompts the user for permission to use the device location.
     */

    private void getLocationPermission() {
        Log.e("GMapActivity", "getLocationPermission: 申请定位权限");

        // Only the coarse permission is checked; if granted, the same GPS check as startLocation
        // follows, otherwise both permissions are requested and the answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                needPermissions[0])
                == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
            //判断是否已经打开gps定位
            boolean isGpsOpen = LocationByWebViewActivity.isGpsOpen(this);
            if (isGpsOpen) {
                initLocation();
            } else {
                //GPS未开启，提示开启
                showGpsDialog();

            }
        } else {
            ActivityCompat.requestPermissions(this,
                    needPermissions,
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }

    }

    /**
     * Handles the result of the request for location permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reset first so a denied or cancelled request leaves the flag false.
        mLocationPermissionGranted = false;
        switch (requestCode) {
            // Only grantResults[0] is examined, which is the coarse permission given the order of
            // needPermissions; empty arrays mean the request was cancelled.
            case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    mLocationPermissionGranted = true;
                    //判断是否已经打开gps定位
                    boolean isGpsOpen = LocationByWebViewActivity.isGpsOpen(this);
                    if (isGpsOpen) {
                        initLocation();
                    } else {
                        //GPS未开启，提示开启
                        showGpsDialog();
                    }
                } else {
                    CustomToast.longToast(GMapLocationActivity.this, R.string.permission_location_no_open);
                }
            }
        }
    }

    //定位到当前位置
    private void moveOrCreateMarker(double la, double lo,boolean isMove) {
        // Every fix and camera stop ends here, so this is where the loading dialog closes.
        Utils.dismissDialog(loadingDialog);
        if (mMap != null) {
            LatLng latLng = new LatLng(la, lo);
            // onCameraIdle passes false so the idle callback does not move the camera itself; true
            // zooms to level 17 centred on the point.
            if (isMove){
                //缩放地图的级别
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, 17f);
                mMap.moveCamera(cu);
                mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            }

            // Reuses one marker rather than adding a new one per update.
            if (marker == null){
                marker = mMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.location_marker)));
            }else {
                marker.setPosition(new LatLng(la, lo));
            }
        }


    }

    /**
     * Turns on gestures and zoom buttons, hides the built-in my-location button because the
     * layout's locate icon starts location instead, and registers this activity for map clicks and
     * camera stops.
     */
    private void initSetting() {
        if (mMap == null) {
            return;
        }
        if (mUiSettings != null) {
            mUiSettings.setZoomGesturesEnabled(true);
            mUiSettings.setScrollGesturesEnabled(true);
            mUiSettings.setRotateGesturesEnabled(true);

            mUiSettings.setZoomControlsEnabled(true);
            try {
                mUiSettings.setMyLocationButtonEnabled(false);
                // On the first onMapReady the flag is still false, so this branch runs only after
                // permission has been recorded.
                if (mLocationPermissionGranted) {
                    getLocationPermission();
                }

                mMap.setOnCameraIdleListener(this);
                mMap.setOnMapClickListener(this);


            } catch (SecurityException e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Returning null from both methods makes the map draw its default info window, which shows the
     * marker title set in onMapClick.
     */
    private GoogleMap.InfoWindowAdapter infoWindowAdapter = new GoogleMap.InfoWindowAdapter() {

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };


    /**
     * Required by the implemented interface; no action is taken.
     */
    @Override
    public void onMyLocationClick(@NonNull Location location) {
    }

    /**
     * Clears the map, adds a titled marker at the tapped point, shows its address, stores the
     * selection and zooms to 17; that camera move then triggers onCameraIdle, which recomputes the
     * selection at the new centre.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (mMap != null) {
            Utils.showDialog(loadingDialog);
            // 清除所有标注
            mMap.clear();
            // 设置infoWindow的适配器
            mMap.setInfoWindowAdapter(infoWindowAdapter);
            // 传入经纬度
             String result = getAddress(latLng);
            // 添加点标记
            mMap.addMarker(new MarkerOptions().position(latLng).title(result)).showInfoWindow();
            addressTv.setText(result);
            addressBean = new AddressBean(latLng.latitude, latLng.longitude, result);
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, 17f);
            mMap.moveCamera(cu);
            Utils.dismissDialog(loadingDialog);
        }
    }

    //先设置  marker 再绘制
    private void setMarkerByLocation(Location location) {
        // Stores the fix in latLng and addressBean, fills both text views, then centres the camera
        // and marker on it.
        double la = location.getLatitude();
        double lo = location.getLongitude();
        Log.e(TAG, "la:" + la + ",lo:" + lo);
        latLng = new LatLng(la, lo);
        String address = getAddress(latLng);
        // latLng was assigned just above, so this branch always runs.
        if (latLng != null) {
            addressBean = new AddressBean();
            addressBean.setAddress(address);
            addressBean.setLatitude(la);
            addressBean.setLongitude(lo);
            addressTv.setText(address);
            setLocation(la, lo, address);
        }
        moveOrCreateMarker(la, lo,true);

    }

    /**
     * Example: latitude 31.2 and longitude 121.5 give "<lat label>:31.2  <lon label>:121.5" with
     * two spaces before the second label; a null address leaves the address text unchanged, while
     * an empty one clears it.
     */
    private void setLocation(double la, double lo, String address) {
        String format = String.format("%s:%s  %s:%s",

                getResources().getString(R.string.lat),
                la,
                getResources().getString(R.string.lon),
                lo);
        locationTv.setText(format);
        if (address != null) {
            addressTv.setText(address);
        }

    }

    //移除监听
     public void removeListener() {
        // Called from both onPause and onStop; the null check covers the case where initLocation
        // never ran.
        if (mLocationManager!=null){
            mLocationManager.removeUpdates(networkListener);
            mLocationManager.removeUpdates(gpsLocationListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        removeListener();
    }

    //根据经纬度获取地址
    private String getAddress(LatLng latLng) {
        Geocoder geocoder = new Geocoder(this);
        StringBuilder stringBuilder = new StringBuilder();
        List<Address> result = null;
        try {
            result = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (result != null && !result.isEmpty()) {
                Address address1 = result.get(0);
                int maxIndex = address1.getMaxAddressLineIndex();
                if (maxIndex>0){
                    for (int i = 0; i < maxIndex; i++) {
                        if (i == 0) {
                            stringBuilder.append(address1.getAddressLine(0));
                        } else {
                            stringBuilder.append(" "+address1.getAddressLine(i));

                        }
                    }
                }else {
                    stringBuilder.append(address1.getAddressLine(0).replace(",",""));

                }
                Log.e(TAG, String.format("地址latitude: %s, longitude: %s,解析后的地址: %s", latLng.latitude, latLng.longitude, stringBuilder));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {

        // mLocation is saved only once the map is ready.
        if (mMap != null) {
            outState.putParcelable(KEY_LOCATION, mLocation);
            super.onSaveInstanceState(outState);
        }
    }

    private EAlertDialog gpsDialog;

    /**
     * The positive button opens the system location settings, whose return is handled in
     * onActivityResult via REQUEST_GPS_CODE; the negative button only shows a toast.
     */
    private void showGpsDialog() {
        Context context = mContext;
        String gpsMessage = context.getResources().getString(R.string.permission_map_gps_not_open);
        String tips = getResources().getString(R.string.tips);
        gpsDialog = new EAlertDialog.Builder(GMapLocationActivity.this).setTitle(tips)
                .setMessage(gpsMessage)
                .setPositiveButton(v -> {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_GPS_CODE);
                    gpsDialog.dismiss();
                })
                .setNegativeButton(v -> {
                    CustomToast.longToast(GMapLocationActivity.this, R.string.permission_location_no_open);

                    gpsDialog.dismiss();

                })
                .create();
        gpsDialog.show();
        gpsDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from settings, GPS is checked again and location starts if it is now on.
        if (REQUEST_GPS_CODE == requestCode) {
            if (LocationByWebViewActivity.isGpsOpen(this)) {//开启了
                initLocation();
            } else {
                CustomToast.longToast(GMapLocationActivity.this, R.string.permission_map_gps_open_tips);
            }
        }
    }

    /**
     * 取得当前地图中心点经纬度
     */
    @Override
    public void onCameraIdle() {
        // A false flag consumes a single camera stop without changing the selection.
        if (!isStartLocation) {
            isStartLocation = true;
            return;
        }

        LatLng target = null;
        try {
            // A failure reading the camera position leaves target null, which leads to the retry
            // toast below.
            target = mMap.getCameraPosition().target;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (target==null){
            CustomToast.longToast(GMapLocationActivity.this, R.string.add_plant_query_address_failed_retry);
            return;
        }
        // The block below geocodes the same point again and writes the same text fields.
        setLocation(target.latitude,target.longitude,getAddress(new LatLng(target.latitude,target.longitude)));

        latLng = new LatLng(target.latitude, target.longitude);
        String address = getAddress(latLng);
        if (latLng != null) {
            addressBean = new AddressBean();
            addressBean.setAddress(address);
            addressBean.setLatitude( target.latitude);
            addressBean.setLongitude(target.longitude);
            addressTv.setText(address);
            setLocation(target.latitude, target.longitude, address);
        }

        // isMove false leaves the camera where the user put it; only the marker follows the
        // centre.
        moveOrCreateMarker(target.latitude,target.longitude,false);
    }

}
