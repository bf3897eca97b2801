/*
 * Runs the upgrade flow on screen: onCreate reads a version-JSON address and an apk address from
 * the intent extras named in ConstantData. On Android M and later it asks for storage permissions
 * without waiting for the answer. On Android O and later it opens the unknown-sources settings
 * page when install permission is missing. startDownload then hands the work to AppUpdateUtils
 * with this activity as the IUpgradeListener, and each listener callback closes the activity. When
 * install permission comes back, through onActivityResult with INSTALL_PERMISSION_CODE or
 * onRequestPermissionsResult with 456, the stored updateUrl is tried again.
 */
package com.calmeto.upgradelib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calmeto.upgradelib.listener.IUpgradeListener;
import com.calmeto.upgradelib.utils.AppUpdateUtils;

public class DownloadActivity extends Activity implements IUpgradeListener {
    public static final String TAG = "DownloadActivity";
    //请求状态码
    private static final int INSTALL_PERMISSION_CODE = 1212;
    /**
     * Request code matched in onRequestPermissionsResult; the install-permission request made from
     * AppUpdateUtils uses 456 instead.
     */
    private final static int READ_AND_WRITE_REQUEST_CODE = 1210;
    /**
     * Index 0 is read and index 1 is write, which is how onCreate checks them one at a time.
     */
    public static String[] permissionsREAD = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Context context;
    private ProgressBar progressBar;
    //请求json文件的地址
    private String updateFileUrl = null;
    //请求下载最新的apk链接
    private String updateUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_download_layout);
        progressBar = this.findViewById(R.id.progress_bar);
        context = this;
        Intent intentUp = getIntent();
        if (intentUp != null) {
            // Either extra may be absent; startDownload picks the JSON check when updateUrl is
            // empty, so one of the two is enough.
            updateFileUrl = intentUp.getStringExtra(ConstantData.EXTRA_REQUEST_CHECK_VERSION);
            updateUrl = intentUp.getStringExtra(ConstantData.EXTRA_REQUEST_DOWNLOAD_VERSION);
        }
        // With neither address there is nothing to do, so a toast is shown and onCreate returns
        // without finishing, leaving the empty screen open.
        if (TextUtils.isEmpty(updateFileUrl) && TextUtils.isEmpty(updateUrl)) {
            Toast.makeText(this, "缺少升级的json文件地址或者apk文件的下载地址", Toast.LENGTH_LONG).show();
            return;
        }
        int readState = ContextCompat.checkSelfPermission(context, permissionsREAD[0]);
        int writeState = ContextCompat.checkSelfPermission(context, permissionsREAD[1]);
        // Runtime permission requests exist only from M; the request is asynchronous, so the code
        // below runs before the user answers.
        if ((readState != PackageManager.PERMISSION_GRANTED
                || writeState != PackageManager.PERMISSION_GRANTED)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, permissionsREAD, READ_AND_WRITE_REQUEST_CODE);
        }
        setProgressGone(View.GONE);
        // Before O there is no per-app unknown-sources permission to check, so the download starts
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                startDownload(updateUrl);
            } else {
                toInstallPermissionSettingIntent();
            }
        } else {
            startDownload(updateUrl);
        }
    }

    /**
     * An empty url means there is no direct apk address, so the version JSON at updateFileUrl is
     * fetched and compared first; otherwise the apk is downloaded straight away. Both calls return
     * at once and report back through the listener methods below.
     */
    public void startDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            AppUpdateUtils.getVersionCode(DownloadActivity.this, updateFileUrl, this);
        } else {
            AppUpdateUtils.download(DownloadActivity.this, url, this);
        }
        setProgressGone(View.GONE);
    }

    /**
     * Called after the installer is launched and also on a network error in the version check, so
     * the activity closes without a toast in both cases.
     */
    @Override
    public void finishListener() {
        finish();
    }

    @Override
    public void noUpgradeListener() {
        showToast(R.string.upgrade_no_version_update_tips);
        finish();
    }

    @Override
    public void upgradeFailureListener() {
        showToast(R.string.upgrade_update_exception_tips);
        finish();
    }

    @Override
    public void upgradeRequestErrorListener() {
        showToast(R.string.upgrade_update_exception_tips);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setProgressGone(View.GONE);
    }

    private void setProgressGone(int visibility) {
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the read permission, is checked; a denial just shows a toast and
        // the flow goes on.
        if (requestCode == READ_AND_WRITE_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0 &&
                    grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast(R.string.upgrade_permission_read_write);
            }
        } else if (requestCode == 456) {
            Log.e(TAG, "onRequestPermissionsResult: 获取到安装权限");
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //直接下载
                startDownload(updateUrl);
            } else {
                toInstallPermissionSettingIntent();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INSTALL_PERMISSION_CODE) {
            // The permission is also re-read from the package manager, so a grant made in settings
            // counts even when the returned result code is not RESULT_OK.
            if (resultCode == RESULT_OK || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && getPackageManager().canRequestPackageInstalls())) {
                //申请权限成功，开始下载
                startDownload(updateUrl);
            } else {
                // Declining in settings ends the upgrade flow.
                finish();
            }
        }
    }

    /**
     * 开启设置安装未知来源应用权限界面
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void toInstallPermissionSettingIntent() {
        // Opens the unknown-sources page for this package only, through a package: URI, and the
        // outcome arrives in onActivityResult. If starting the page throws, the exception is
        // printed and the activity stays open with nothing running.
        try {
            showToast(R.string.permission_install_unknow_resource);
            Uri packageUri = Uri.parse("package:" + getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
            startActivityForResult(intent, INSTALL_PERMISSION_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showToast(int resId) {
        Toast.makeText(DownloadActivity.this, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * 常量
     */
    public static class ConstantData {
        /**
         * 请求升级json文件的地址
         */
        public static final String EXTRA_REQUEST_CHECK_VERSION = "LIB_CHECK_VERSION";
        /**
         * 请求下载apk文件的地址
         */
        public static final String EXTRA_REQUEST_DOWNLOAD_VERSION = "LIB_DOWNLOAD_VERSION";
    }
}
