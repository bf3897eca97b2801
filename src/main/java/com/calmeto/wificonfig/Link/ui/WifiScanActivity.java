/*
 * Requests Wi-Fi state and location permissions, requires location (GPS) to be on, reads one Wi-Fi
 * scan through WiFiAdmin and returns the networks to the calling activity. The flow runs from
 * requestPermission through checkGPSPermission and getWifiList to finishSelf. When GPS is off, a
 * dialog sends the user to the location settings screen and onActivityResult resumes the flow.
 * Scan entries are kept as maps in mWiFiScanResult and become WifiListBean objects only in
 * finishSelf. That method sets RESULT_OK with the list under the extra "WIFI_LIST" and closes the
 * activity. Below API 23 the permission and GPS checks are skipped.
 */
package com.calmeto.wificonfig.Link.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.calmeto.wificonfig.Link.bean.WifiListBean;
import com.calmeto.wificonfig.Link.util.CommonDialog;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.wificonfig.Link.util.GpsUtils;
import com.calmeto.wificonfig.Link.util.L;
import com.calmeto.wificonfig.Link.util.WiFiAdmin;
import com.calmeto.wificonfig.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WifiScanActivity extends AppCompatActivity {

    /**
     * Request code for the location settings screen, matched again in onActivityResult.
     */
    private static final int REQUEST_GPS_SETTING= 10;
    /**
     * Created on first need and then reused; together with the isShowing check it keeps a single
     * dialog on screen.
     */
    private CommonDialog gpsDialog = null;
    /**
     * finishSelf reads the "SSID" and "LEVEL" keys of each map; a missing key leaves that bean
     * field null.
     */
    private List<HashMap<String, String>> mWiFiScanResult = new ArrayList<>();
    private Context context;
    private WiFiAdmin mWifiAdmin;
    private RxPermissions rxPermissions;
    public static final String TAG = "WifiScanActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.e(TAG, "onCreate:  starting query wifi list data");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.link_activity_wifi_scan_layout);
        mWifiAdmin = new WiFiAdmin(this, "ALL");

        mWifiAdmin.openNetCard();

        context = this;

        rxPermissions = new RxPermissions(this);
        requestPermission();

        findViewById(R.id.wifi_scan_layout).setOnClickListener(v -> {
            L.e("获取WiFi列表页面点击监听");
        });

    }

    //请求定位及WiFi状态权限
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                checkGPSPermission();
            } catch (Exception e) {
                e.printStackTrace();
                finishSelf();
            }
        } else {
            getWifiList();
        }
    }

    private void finishSelf() {
        Intent intent = new Intent();
        ArrayList<WifiListBean> wifiLists = new ArrayList<>();
        WifiListBean wifiListBean;
        // An empty or failed scan still produces RESULT_OK with an empty list, so the caller has
        // to check the list size.
        if (mWiFiScanResult != null && mWiFiScanResult.size() > 0) {
            for (int i = 0; i < mWiFiScanResult.size(); i++) {
                wifiListBean = new WifiListBean();
                wifiListBean.wifiName = mWiFiScanResult.get(i).get("SSID");
                wifiListBean.wifiLevel = mWiFiScanResult.get(i).get("LEVEL");
                wifiLists.add(wifiListBean);
            }
        }

        Log.e(TAG, "finishSelf: get wifi list success, the list size is:"+ wifiLists.size());
        intent.putParcelableArrayListExtra("WIFI_LIST", wifiLists);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    private void checkGPSPermission() throws Exception {
        // requestEachCombined emits one Permission for all three. It is granted only when all
        // three are granted and carries shouldShowRequestPermissionRationale when any was denied
        // but may be asked again. If neither holds, the user chose not to be asked again.
        rxPermissions
                .requestEachCombined(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(permission -> {
                    L.i(TAG, "request location permission and Wi-Fi state permission ,result back：" + permission.granted);

                    if (permission.granted) {
                        //获取ACCESS_FINE_LOCATION权限成功
                        if (GpsUtils.isGPSOpen(WifiScanActivity.this)) {
                            //获取WiFi列表信息
                            getWifiList();
                        } else {
                            if (gpsDialog == null) {
                                gpsDialog = new CommonDialog(context, R.style.CommonDialog,
                                        getString(R.string.link_permission_gprs_not_open), (dialog, confirm) -> {
                                    // Confirm opens the system location settings for a result;
                                    // cancel finishes with whatever list is held so far.
                                    if (confirm) {
                                        Intent intentGPS = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(intentGPS, REQUEST_GPS_SETTING);
                                    } else {
                                        finishSelf();
                                    }
                                    gpsDialog.dismiss();
                                });
                            }

                            if (!gpsDialog.isShowing()) {
                                gpsDialog.show();
                            }
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        //未获取位置信息权限
                        CustomToast.longToast(context,R.string.link_permission_location);
                        finishSelf();
                    } else {
                        //用户勾选了不再询问
                        //提示用户手动打开权限
                        CustomToast.longToast(context,R.string.link_permission_location_no_open);
                        finishSelf();
                    }
                });
    }

    private void getWifiList() {
        List<HashMap<String, String>> wifiListTemp = mWifiAdmin.getWiFiScanResult();
        // An empty scan keeps the earlier entries instead of clearing them; either way the
        // activity finishes right after.
        if (wifiListTemp != null && wifiListTemp.size() > 0) {
            //如果list中数据不为空
            if (mWiFiScanResult.size() > 0) {
                //先清空
                mWiFiScanResult.clear();
            }
            mWiFiScanResult.addAll(wifiListTemp);
        } else {
            Log.e(TAG, "getWifiList: 获取WiFi列表失败（未获取到）");
        }

        finishSelf();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 请求设置GPS开启提示对话框
            case REQUEST_GPS_SETTING:
                // resultCode is not consulted, so the GPS state is read again to decide between
                // scanning and finishing.
                if (GpsUtils.isGPSOpen(WifiScanActivity.this)) {
                    //获取WiFi列表信息
                    getWifiList();
                } else {
                    // finish() only schedules the teardown, so the toast shown next still has a
                    // live context.
                    finishSelf();
                    CustomToast.longToast(context,R.string.link_permission_location_no_open);
                }
                break;
            default:
                break;
        }
    }
}
