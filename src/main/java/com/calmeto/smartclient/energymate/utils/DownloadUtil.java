/*
 * A lazily created singleton owns one OkHttpClient with a 60 s connect and a 100 s read timeout.
 * download queues an asynchronous GET; on OkHttp's thread it streams the body in 2 KB chunks into
 * a file named after the URL's last segment, then ends with one success or one failure callback.
 */
package com.calmeto.smartclient.energymate.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder of the external storage, reporting progress. The listener is
 * called on OkHttp's thread.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build();
    }

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param saveDir folder name under the external storage; the file keeps the URL's last segment
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body fails before any file is created.
                if (!response.isSuccessful() || body == null) {
                    listener.onDownloadFailed();
                    return;
                }
                File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                // mkdirs runs only when the folder is missing; if it can't be made, the download
                // fails.
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    listener.onDownloadFailed();
                    return;
                }
                // e.g. ".../fw/app.apk" is saved as app.apk, and an existing file of that name is
                // overwritten.
                File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
                long total = body.contentLength();
                byte[] buf = new byte[2048];
                try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // contentLength is -1 when the length is unknown, so no progress is
                        // reported then; 51,200 of 204,800 bytes gives 25, computed in long.
                        if (total > 0) listener.onDownloading((int) (sum * 100 / total));
                    }
                    fos.flush();
                } catch (IOException e) {
                    listener.onDownloadFailed();
                    return;
                }
                listener.onDownloadSuccess(file);
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
