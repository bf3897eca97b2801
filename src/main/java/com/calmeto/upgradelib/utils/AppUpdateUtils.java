/*
 * Checks for a newer apk and installs it. getVersionCode fetches the version JSON, parses it with
 * Gson into UpdateVersionBean and compares the installed versionName with dat.ver; when an update
 * applies, showDialog asks the user. On confirmation, download streams the apk through
 * DownloadUtil behind a ProgressDialog and then opens the package installer. Results go back
 * through IUpgradeListener. The static handler moves DownloadUtil's background-thread callbacks
 * onto the main thread, and pbarDialog is shared static state that each download call replaces.
 */
package com.calmeto.upgradelib.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.calmeto.upgradelib.R;
import com.calmeto.upgradelib.bean.UpdateVersionBean;
import com.calmeto.upgradelib.listener.IUpgradeListener;
import com.calmeto.upgradelib.view.UpgradeDialog;
import com.calmeto.upgradelib.view.UpgradeFileProvider;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

public class AppUpdateUtils {
    /**
     * Created anew by each download call and used by that download's callbacks.
     */
    private static ProgressDialog pbarDialog;
    /**
     * Bound to the main looper so UI work coming from OkHttp callback threads runs on the UI
     * thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param apkUrl  版本信息json文件的地址
     */
    public static void getVersionCode(final Activity context, String apkUrl, IUpgradeListener upgradeListener) {
        OkHttpUtils
                .get()
                .url(apkUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A network error ends the flow through finishListener, so
                        // DownloadActivity closes with no error toast.
                        upgradeListener.finishListener();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String url = null;
                        // An empty body calls no listener method at all.
                        if (!TextUtils.isEmpty(response)) {
                            UpdateVersionBean updateVersionBean = null;
                            try {
                                // Malformed JSON is printed and leaves the bean null, which is
                                // reported below as a request error.
                                updateVersionBean = new Gson().fromJson(response, UpdateVersionBean.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (updateVersionBean != null) {
                                UpdateVersionBean.Dat dat = updateVersionBean.dat;
                                if (dat != null) {
                                    String downloadUrl = dat.url;
                                    String downloadUrlTest = dat.betaUrl;
                                    try {
                                        String nowVersion = UpgradeUtils.getVersionName(context).trim();
                                        String[] currNowVersion = nowVersion.split("\\.");
                                        String serviceVersion = dat.ver;
                                        String[] currServiceVersion = serviceVersion.trim().split("\\.");
                                        if (UpgradeUtils.needUpdateTest(currNowVersion, currServiceVersion)) {
                                            // An empty betaUrl leaves url null even when the
                                            // release version is also newer, because the else
                                            // branch is not reached.
                                            if (!downloadUrlTest.isEmpty()) {
                                                url = downloadUrlTest;
                                            }
                                        } else if (UpgradeUtils.needUpdate(currNowVersion, currServiceVersion)) {
                                            if (!downloadUrl.isEmpty()) {
                                                url = downloadUrl;
                                            }
                                        }
                                        // Null here means neither check passed or the chosen
                                        // address was empty.
                                        if (url == null) {
                                            upgradeListener.noUpgradeListener();
                                            return;
                                        }
                                        showDialog(context, url, dat.desc, upgradeListener);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        upgradeListener.upgradeFailureListener();
                                    }
                                } else {
                                    upgradeListener.upgradeRequestErrorListener();
                                }
                            } else {
                                upgradeListener.upgradeRequestErrorListener();
                            }
                        }
                    }
                });
    }

    /**
     * The context must be an Activity, since both branches cast it. An empty address shows nothing
     * and calls no listener. On confirm, O and later need unknown-sources permission; without it
     * the system request uses code 456, which DownloadActivity picks up and retries. Cancelling
     * finishes the activity, and the dialog is dismissed after either choice.
     */
    private static void showDialog(Context context, String downloadUrl, String desc, IUpgradeListener upgradeListener) {
        if (downloadUrl == null || downloadUrl.isEmpty()) {
            return;
        }
        UpgradeDialog dialog = new UpgradeDialog(context, R.style.upgradeCommonDialog, desc,
                (dialog1, confirm) -> {
                    if (confirm) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean b = context.getPackageManager().canRequestPackageInstalls();
                            if (b) {
                                download((Activity) context, downloadUrl, upgradeListener);
                            } else {
                                ActivityCompat.requestPermissions((Activity) context,
                                        new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 456);
                            }
                        } else {
                            download((Activity) context, downloadUrl, upgradeListener);
                        }
                    } else {
                        try {
                            ((Activity) context).finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (dialog1 != null && dialog1.isShowing()) {
                        dialog1.dismiss();
                    }
                });
        dialog.setTitle(context.getString(R.string.upgrade_check_version));
        dialog.show();
    }

    /**
     * The progress dialog is set up here but first appears on the first progress update. The apk
     * is saved in the directory DownloadUtil resolves from the name "download".
     */
    public static void download(final Activity context, final String url, IUpgradeListener upgradeListener) {
        pbarDialog = new ProgressDialog(context);
        pbarDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pbarDialog.setMessage(context.getString(R.string.update_download_progressing));
        pbarDialog.setCancelable(false);
        DownloadUtil.get().download(url, "download", new DownloadUtil.OnDownloadListener() {

            @Override
            public void onDownloadSuccess(File file) {
                // DownloadUtil calls back on an OkHttp thread, so dismissing the dialog and
                // starting the installer are posted to the main thread.
                handler.post(() -> {
                    pbarDialog.dismiss();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri contentUri = dealUriByFileProvider(context, file);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        i.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    context.startActivity(i);
                    // Closes the caller once the apk has been handed to the installer.
                    upgradeListener.finishListener();
                });
            }

            @Override
            public void onDownloading(int progress) {
                handler.post(() -> {
                    // show is called on every update, which is also what makes the dialog appear
                    // on the first one.
                    pbarDialog.show();
                    pbarDialog.setProgress(progress);
                });
            }

            @Override
            public void onDownloadFailed() {
                handler.post(() -> {
                    pbarDialog.dismiss();
                    upgradeListener.upgradeFailureListener();
                });
            }
        });
    }

    /**
     * Returns null when the file is missing or the provider lookup throws; the authority is the
     * app's package name plus ".versionProvider".
     */
    private static Uri dealUriByFileProvider(Context context, File file) {
        if (context != null && file != null && file.exists()) {
            Uri uri = null;
            try {
                uri = UpgradeFileProvider.getUriForFile(context, context.getPackageName() + ".versionProvider", file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return uri;
        } else {
            return null;
        }
    }
}
