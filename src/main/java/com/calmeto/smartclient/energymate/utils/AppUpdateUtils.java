/*
 * Checks a remote JSON version descriptor against the installed version name. When the beta or
 * release comparison calls for an update, it offers the APK in a confirmation dialog, downloads it
 * with a progress dialog and hands it to the system installer. Control runs getVersionCode, then
 * showDialog for a non-empty URL, then download on confirmation. showDialog and download cast the
 * context to Activity, so callers must pass one. Results reach the rest of the app only as
 * EventBus MessageEvent posts carrying ConstantAction codes, and every download shares the static
 * progress dialog and main-looper handler.
 */
package com.calmeto.smartclient.energymate.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.bean.UpdateVersionBean;
import com.calmeto.wificonfig.Link.util.CustomToast;
import com.calmeto.smartclient.energymate.custom.component.CommonDialog;
import com.calmeto.smartclient.energymate.utils.constant.ConstantAction;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AppUpdateUtils {
    private static ProgressDialog pbarDialog;
    /**
     * Bound to the main looper so the download listener can touch dialogs and start activities on
     * the UI thread, whichever thread its callbacks arrive on.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static String versionName;
    private static boolean isPathOpen;
    private static String serverName;

    /**
     * Runs asynchronously: the request returns at once and the outcome arrives in one of the
     * callbacks below; a transport error posts UPDATE_REQUEST_FAILED.
     */
    public static void getVersionCode(Activity context, int requestCode) {
        String url = "http://update.example/bin/json/SmartClient_ess_energymate.json";
        OkHttpUtils.get().url(url)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                EventBus.getDefault().post(new MessageEvent(ConstantAction.UPDATE_REQUEST_FAILED));
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body ends the check silently: no event is posted and no dialog is
                // shown.
                if (!TextUtils.isEmpty(response)) {
                    UpdateVersionBean updateVersionBean = new Gson().fromJson(response, UpdateVersionBean.class);
                    String url = null;
                    UpdateVersionBean.Dat dat = null;
                    String desc = null;
                    String urlDate = null;
                    String beta = null;
                    // A null bean leaves dat null, so the first dat.ver below throws inside the
                    // try and the catch reports it as UPDATE_REQUEST_FAILED.
                    if (updateVersionBean != null) {
                        dat = updateVersionBean.dat;
                        urlDate = dat.url;
                        beta = dat.betaUrl;
                    }
                    try {
                        String vName = AppUtils.getVersionName(context);
                        // 先检查测试版，再检查正式版
                        if (Utils.needUpdateTest(vName.trim().split("\\."), dat.ver.trim().split("\\."))) {
                            if (!beta.isEmpty()) {
                                url = beta;
                            }
                        } else {
                            if (Utils.needUpdate(vName.trim().split("\\."), dat.ver.trim().split("\\."))) {
                                if (!urlDate.isEmpty()) {
                                    url = urlDate;
                                }
                            }
                        }
                        // A null URL covers both "no update called for" and "update called for but
                        // its link is empty"; either way the caller gets
                        // UPDATE_REQUEST_NEW_VERSION and no dialog appears.
                        if (url == null) {
                            L.e(">>>>.test无可用更新，发送通知");
                            EventBus.getDefault().post(new MessageEvent(ConstantAction.UPDATE_REQUEST_NEW_VERSION));
                            return;
                        }
                        // enDesc replaces desc only for a non-Chinese locale and only if it is
                        // non-empty; an exception from the locale check keeps desc instead of
                        // aborting the update.
                        desc = dat.desc;
                        try {
                            if (!Utils.checkLanguageZh() && !TextUtils.isEmpty(dat.enDesc)) {
                                desc = dat.enDesc;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showDialog(context, url, desc);
                    } catch (Exception e) {
                        e.printStackTrace();
                        EventBus.getDefault().post(new MessageEvent(ConstantAction.UPDATE_REQUEST_FAILED));
                    }
                }
            }
        });
    }

    /**
     * 弹出升级的对话框
     */
    private static void showDialog(Context context, String apkUrl, String desc) {
        if (apkUrl == null || apkUrl.isEmpty()) return;
        // The callback receives the dialog and whether the user confirmed; every branch ends by
        // dismissing the dialog, so after a trip to the settings page the check must run again to
        // reach the download.
        CommonDialog commonDialog = new CommonDialog(context, R.style.CommonDialog, desc, (dialog, confirm) -> {
            if (confirm) {
                // 8.0及以上仅在允许安装未知来源应用时才下载
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Without the unknown-sources allowance the system settings page for this
                    // package is opened and nothing is downloaded.
                    boolean b = context.getPackageManager().canRequestPackageInstalls();
                    if (b) {
                        download(apkUrl, (Activity) context);
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                } else {
                    download(apkUrl, (Activity) context);
                }
            } else {
                // Declining closes the host activity; a failure to finish is only logged.
                try {
                    ((Activity) context).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        commonDialog.setTitle(context.getString(R.string.check_version));
        commonDialog.show();
    }

    /**
     * 下载apk文件
     */
    public static void download(String url, Activity context) {
        // A new dialog replaces the shared static one on each call; it is not shown here but on
        // the first progress callback, and back presses and outside taps cannot cancel it.
        pbarDialog = new ProgressDialog(context);
        pbarDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pbarDialog.setMessage(context.getString(R.string.update_download_progressing));
        pbarDialog.setCancelable(false);
        DownloadUtil.get().download(url, "download", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // On success the progress dialog is closed and an ACTION_VIEW intent with the APK
                // MIME type launches the installer as a new task.
                handler.post(() -> {
                    EventBus.getDefault().post(new MessageEvent(ConstantAction.UPDATE_REQUEST_FAILED));
                    pbarDialog.dismiss();
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = Utils.dealUriByFileProvider(context, file);
                        // 授予安装程序读取该Uri的权限
                        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        it.setDataAndType(uri, "application/vnd.android.package-archive");
                    } else {
                        it.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    context.startActivity(it);
                });
            }

            @Override
            public void onDownloading(int progress) {
                // show() is repeated on every progress tick, which makes the dialog appear on the
                // first one; progress goes straight to setProgress, whose default maximum is 100.
                handler.post(() -> {
                    pbarDialog.show();
                    pbarDialog.setProgress(progress);
                });
            }

            @Override
            public void onDownloadFailed() {
                // A failed download shows a toast, closes the progress dialog and reports
                // UPDATE_REQUEST_FAILED.
                handler.post(() -> {
                    CustomToast.shortToast(context, R.string.update_download_failed);
                    pbarDialog.dismiss();
                    EventBus.getDefault().post(new MessageEvent(ConstantAction.UPDATE_REQUEST_FAILED));
                });
            }
        });

    }
}
