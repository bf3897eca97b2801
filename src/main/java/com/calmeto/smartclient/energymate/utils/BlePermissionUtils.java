/*
 * Leads the user through everything a BLE scan needs before ScanListener.startScan is called:
 * runtime permissions, location services on older Android, and an enabled Bluetooth adapter. The
 * usual chain starts with setFirstPermissionPrompt, which may show a confirm dialog. Next,
 * setPermissions requests what is missing through XXPermissions, and initBluetooth then either
 * asks the system to enable Bluetooth through the caller's launcher or starts the scan. Partial or
 * permanent denials and a disabled adapter lead to bottom popups that point to settings or to
 * Bluetooth enabling; these dim the activity window with setAlpha and undim on dismiss.
 */
package com.calmeto.smartclient.energymate.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleScanState;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ble.util.ScanListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;

import java.util.List;

/** 蓝牙权限操作工具
 */
public class BlePermissionUtils {

    /**
     * Holder idiom: the instance is built the first time getInstance runs, and JVM class
     * initialisation makes that happen once even across threads. The object has no fields, so all
     * state comes from the arguments of each call.
     */
    public static final BlePermissionUtils getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final BlePermissionUtils instance = new BlePermissionUtils();
    }


    /**
     * Succeeds as soon as any one permission's app op is MODE_ALLOWED, unlike verifyPermissions
     * which needs every one; no arguments yields false. noteProxyOp also records the op use
     * against this package.
     */
    public static boolean hasOpsPermission(Context context, String... str) {
        for (String item : str) {
            if (AppOpsManagerCompat.noteProxyOp(context,
                    AppOpsManagerCompat.permissionToOp(item),
                    context.getPackageName())
                    == AppOpsManagerCompat.MODE_ALLOWED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否已授予全部权限
     */
    public boolean verifyPermissions(Context context, String... permissions) {
        // Needs every listed permission granted; the loop does not stop early, and an empty list
        // returns true.
        boolean flag = true;
        for (String str : permissions) {
            if (ContextCompat.checkSelfPermission(context, str) != PackageManager.PERMISSION_GRANTED) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Android 12 (API 31) split Bluetooth access into the scan, connect and advertise runtime
     * permissions, which is why the methods below branch on this check.
     */
    public boolean isAndroid12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }



    /** 判断GPS是否开启 */
    public boolean checkGPSIsOpen(Context context) {
        // Only the GPS provider counts, so network-only location reports false; a missing location
        // service also reports false.
        LocationManager locationManager =
                ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        if (locationManager == null) return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** First Permissions Request Prompt */
    public void setFirstPermissionPrompt(
            Activity activity,
            BluetoothAdapter mAdapter,
            ActivityResultLauncher<Intent> enableBluetooth,
            ScanListener scanListener,
            boolean isFinish) {
        // On Android 12 and above the shortcut past the dialog needs only the three Bluetooth
        // permissions; location is checked later in setPermissions, so a user who granted
        // Bluetooth but not location skips the dialog and goes straight to the request.
        if (isAndroid12()) {
            if (verifyPermissions(
                    activity.getApplicationContext(),
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN)) {
                setPermissions(activity, mAdapter, enableBluetooth, scanListener);
            } else {
                // Confirming proceeds to setPermissions. Cancelling stops a running scan,
                // disconnects every device and destroys the BleManager in that order, then
                // finishes the activity only when isFinish is set.
                new XPopup.Builder(activity)
                        .asConfirm(
                                activity.getString(R.string.tips),
                                activity.getString(R.string.ble_location_scan),
                                activity.getString(R.string.policy_not_use),
                                activity.getString(R.string.confirm),
                                () -> setPermissions(activity, mAdapter, enableBluetooth, scanListener),
                                () -> {
                                    if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                                        BleManager.getInstance().cancelScan();
                                    }
                                    BleManager.getInstance().disconnectAllDevice();
                                    BleManager.getInstance().destroy();
                                    if (isFinish) activity.finish();
                                },
                                false)
                        .show();
            }
            return;
        }
        // Below Android 12 fine location is the only permission that decides whether the dialog is
        // shown.
        if (verifyPermissions(
                activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            setPermissions(activity, mAdapter, enableBluetooth, scanListener);
        } else {
            new XPopup.Builder(activity)
                    .asConfirm(
                            activity.getString(R.string.tips),
                            activity.getString(R.string.ble_location_scan),
                            activity.getString(R.string.policy_not_use),
                            activity.getString(R.string.confirm),
                            () -> setPermissions(activity, mAdapter, enableBluetooth, scanListener),
                            () -> {
                                if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                                    BleManager.getInstance().cancelScan();
                                }
                                BleManager.getInstance().disconnectAllDevice();
                                BleManager.getInstance().destroy();
                                if (isFinish) activity.finish();
                            },
                            false)
                    .show();
        }
    }

    /** 设置权限 */
    public void setPermissions(Activity mActivity, BluetoothAdapter mAdapter,
                               ActivityResultLauncher<Intent> enableBluetooth,
                               ScanListener scanListener) {
        // On Android 12 and above all five permissions must already be held to go straight to
        // initBluetooth; GPS state is not checked on this path, unlike the older path below.
        if (isAndroid12()) {
            if (verifyPermissions(
                    mActivity,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                initBluetooth(mActivity, mAdapter, enableBluetooth, scanListener);
            } else {
                XXPermissions.setCheckMode(false);
                XXPermissions.with(mActivity)
                        .permission(Manifest.permission.BLUETOOTH_SCAN)
                        .permission(Manifest.permission.BLUETOOTH_CONNECT)
                        .permission(Manifest.permission.BLUETOOTH_ADVERTISE)
                        .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .request(
                                new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // A full grant continues to initBluetooth; a partial one
                                        // shows a toast and the settings popup, which displays
                                        // whichever permission rows are still missing.
                                        if (all) {
                                            initBluetooth(mActivity, mAdapter, enableBluetooth, scanListener);
                                        } else {
                                            ToastUtils.showToastSHORT(mActivity, mActivity.getString(R.string.permission_fail));
                                            setPopWindow(mActivity, mAdapter, enableBluetooth);
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean p1) {
                                        // When p1 is false nothing happens and the flow stops
                                        // until one of the entry methods runs again; when it is
                                        // true a toast and the settings popup follow.
                                        if (p1) {
                                            ToastUtils.showToastSHORT(mActivity, mActivity.getString(R.string.was_permanently_denied_authorization));
                                            setPopWindow(mActivity, mAdapter, enableBluetooth);
                                        }
                                    }
                                });
            }
            return;
        }

        // Below Android 12 a held permission is not enough: GPS must also be on, otherwise the
        // settings popup is shown instead of continuing.
        if (verifyPermissions(mActivity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (checkGPSIsOpen(mActivity)) {
                initBluetooth(mActivity, mAdapter, enableBluetooth, scanListener);
            } else {
                setPopWindow(mActivity, mAdapter, enableBluetooth);
            }
            return;
        }
        XXPermissions.setCheckMode(false);
        XXPermissions.with(mActivity)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(
                        new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Here a partial grant does nothing, whereas the Android 12 path
                                // above shows the settings popup for it.
                                if (all) {
                                    if (checkGPSIsOpen(mActivity)) {
                                        initBluetooth(mActivity, mAdapter, enableBluetooth, scanListener);
                                    } else {
                                        ToastUtils.showToastSHORT(mActivity, mActivity.getString(R.string.phone_request_location));
                                        setPopWindow(mActivity, mAdapter, enableBluetooth);
                                    }
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean p1) {
                                if (p1) {
                                    ToastUtils.showToastSHORT(mActivity, mActivity.getString(R.string.was_permanently_denied_authorization));
                                    setPopWindow(mActivity, mAdapter, enableBluetooth);
                                }
                            }
                        });
    }


    /** 初始化蓝牙 */
    public void initBluetooth(Activity activity, BluetoothAdapter mAdapter,
                              ActivityResultLauncher<Intent> enableBluetooth,
                              ScanListener scanListener) {
        // A null adapter is treated like a disabled one, so the enable request is made; only an
        // enabled adapter leads to the scan, and a null listener then makes the call do nothing.
        // The caller's launcher receives the outcome of the enable request.
        if (mAdapter == null || !mAdapter.isEnabled()) {
            if (isAndroid12()) {
                // On Android 12 and above, asking the system to enable Bluetooth requires
                // BLUETOOTH_CONNECT, so it is requested on its own first if missing. A grant
                // launches the request, a permanent denial shows the settings popup, and an
                // ordinary denial stops the flow.
                if (verifyPermissions(activity, Manifest.permission.BLUETOOTH_CONNECT)) {
                    enableBluetooth.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                } else {
                    XXPermissions.with(activity)
                            .permission(Manifest.permission.BLUETOOTH_CONNECT)
                            .request(
                                    new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            if (all)
                                                enableBluetooth.launch(
                                                        new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean p1) {
                                            if (p1) {
                                                setPopWindow(activity, mAdapter, enableBluetooth);
                                            }
                                        }
                                    });
                }
            } else {
                enableBluetooth.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            }
        } else {
            if (scanListener != null) {
                scanListener.startScan();
            }
        }
    }



    /** Guide setting pop window */

    public void setPopWindow(Activity activity, BluetoothAdapter mAdapter,
                             ActivityResultLauncher<Intent> enableBluetooth) {
        // The popup fills the width and is 236 dp shorter than the decor view; for example a 2000
        // px decor at density 3 gives 2000 - 708 = 1292 px. Any exception while building or
        // showing it is only logged, so the popup simply does not appear.
        try {
            View mView = LayoutInflater.from(activity).inflate(R.layout.layout_permission, null);
            PopupWindow popupWindow = new PopupWindow(mView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    activity.getWindow().getDecorView().getHeight() - dp2px(236),
                    true);
            ConstraintLayout layoutBleLocationPermission = mView.findViewById(R.id.layout_ble_location_permission);
            TextView tvBleLocationPermissionSetting = mView.findViewById(R.id.tv_ble_location_permission_setting);
            TextView tvPermissionBleOpen = mView.findViewById(R.id.tv_permission_ble_open);
            ConstraintLayout layoutBleOpen = mView.findViewById(R.id.layout_ble_open);
            TextView tvPermissionLocation = mView.findViewById(R.id.tv_permission_location);
            TextView tvLocationPermission = mView.findViewById(R.id.tv_location_permission);
            View line = mView.findViewById(R.id.line_setting);
            // At most one of the two permission texts is made visible: on Android 12 and above a
            // missing scan permission takes precedence over missing fine location. Rows whose
            // condition is not met keep the visibility set in the layout.
            if (isAndroid12()) {
                if (!verifyPermissions(activity, Manifest.permission.BLUETOOTH_SCAN)) {
                    line.setVisibility(View.VISIBLE);
                    layoutBleLocationPermission.setVisibility(View.VISIBLE);
                    tvPermissionLocation.setVisibility(View.VISIBLE);
                    tvLocationPermission.setVisibility(View.GONE);
                } else if (!verifyPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    line.setVisibility(View.VISIBLE);
                    layoutBleLocationPermission.setVisibility(View.VISIBLE);
                    tvPermissionLocation.setVisibility(View.GONE);
                    tvLocationPermission.setVisibility(View.VISIBLE);
                }
            } else {
                if (!verifyPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    line.setVisibility(View.VISIBLE);
                    layoutBleLocationPermission.setVisibility(View.VISIBLE);
                    tvPermissionLocation.setVisibility(View.GONE);
                    tvLocationPermission.setVisibility(View.VISIBLE);
                }
            }

            // The Bluetooth row is set independently of the permission rows, so both can show
            // together.
            if (!mAdapter.isEnabled()) {
                line.setVisibility(View.VISIBLE);
                layoutBleOpen.setVisibility(View.VISIBLE);
            }
            // The settings button leaves the popup open, while the Bluetooth button dismisses it,
            // restores the window alpha and opens the Bluetooth guide popup.
            tvBleLocationPermissionSetting.setOnClickListener(v -> {
                JumpPermissionManagement.GoToSetting(activity);
            });
            tvPermissionBleOpen.setOnClickListener(v -> {
                popupWindow.dismiss();
                setAlpha(activity, 1f);
                setBlePopWindow(activity, enableBluetooth);
            });
            // The popup is focusable and closes on outside touches. Its dismiss listener restores
            // full opacity however it is closed, and the window is dimmed to half only after the
            // popup is shown.
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            popupWindow.setOnDismissListener(() -> {
                setAlpha(activity, 1f);
            });
            setAlpha(activity, 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** dp2px */
    public static int dp2px(float dpValue) {
        // Uses the system display density rather than the activity's resources and rounds to the
        // nearest pixel: 236 dp at density 2.625 gives 619.5 + 0.5 = 620 px.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** 蓝牙开关引导 popWindow */
    public void setBlePopWindow(Activity activity, ActivityResultLauncher<Intent> enableBluetooth) {
        try {
            View mView = LayoutInflater.from(activity).inflate(R.layout.layout_ble_open, null);
            PopupWindow popupWindow = new PopupWindow(
                    mView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);

            // The button proceeds only when the permission that gates scanning on this Android
            // version is held: Bluetooth scan on 12 and above, fine location below. Otherwise a
            // toast is shown and the popup stays open.
            TextView tvPermissionOpen = mView.findViewById(R.id.btn_permission_open);
            tvPermissionOpen.setOnClickListener(v -> {
                if (isAndroid12()) {
                    if (verifyPermissions(activity, Manifest.permission.BLUETOOTH_SCAN)) {
                        popupWindow.dismiss();
                        setAlpha(activity, 1f);
                        enableBluetooth.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                    } else {
                        ToastUtils.showToastSHORT(activity, activity.getString(R.string.request_ble));
                    }
                } else {
                    if (verifyPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        popupWindow.dismiss();
                        setAlpha(activity, 1f);
                        enableBluetooth.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                    } else {
                        ToastUtils.showToastSHORT(activity, activity.getString(R.string.request_ble));
                    }
                }
            });
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            popupWindow.setOnDismissListener(() -> {
                setAlpha(activity, 1f);
            });
            setAlpha(activity, 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /** Set Alpha */
    public static void setAlpha(Activity activity, float alpha) {
        // Alpha applies to the whole activity window, not the popup. The attributes must be
        // written back with setAttributes for the change to take effect, which dims the screen at
        // 0.5 and restores it at 1.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

}
