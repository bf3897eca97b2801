/*
 * Downloads a file over HTTP to external storage. get lazily creates one shared instance that
 * holds a single OkHttpClient with 60-second connect and write timeouts and a 100-second read
 * timeout. download enqueues a GET and copies the body in 2048-byte chunks into a file named after
 * the last URL path segment, inside the directory isExistDir resolves. It reports percent
 * progress, success or failure to OnDownloadListener, and those callbacks run on OkHttp's worker
 * thread, not the main thread.
 */
package com.calmeto.upgradelib.utils;

import android.os.Environment;
import android.util.Log;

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

public class DownloadUtil {
    private static final int CONNECT_TIMEOUT = 60;
    private static final int READ_TIMEOUT = 100;
    private static final int WRITE_TIMEOUT = 60;
    /**
     * 单例
     */
    private static DownloadUtil downloadUtil;
    /**
     * okHttpClient
     */
    private final OkHttpClient okHttpClient;

    /**
     * 获取实例
     */
    static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * @param url       下载连接
     * @param saveDir   储存下载文件的目录
     * @param listener  下载监听
     */
    void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection-level failures such as timeouts arrive here.
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                //储存下载文件的目录
                String savePath = isExistDir(saveDir);
                try {
                    // A non-2xx status is turned into an exception so that it takes the same
                    // onDownloadFailed path as a failed write.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    // The file name is the text after the last slash, so a URL ending in
                    // a/b/app.apk writes app.apk; an existing file with that name is overwritten.
                    File file = new File(savePath, getNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of the total bytes, computed in float: 1024 of 4096 bytes gives
                        // 25. It is reported after every chunk, so the listener gets many calls
                        // per percent.
                        int progress = (int) (sum * 1.0f / total * 100);
                        //下载中
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    //下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // Any error while opening or writing the file is reported as a failure, and
                    // both streams are closed in finally.
                    listener.onDownloadFailed();
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 创建下载目录并返回其路径，外部存储不可用时返回null
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        String downloadFile = null;
        // Returns null when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The directory sits directly under the external storage root, so saveDir "download"
            // gives root/download.
            File downloadFileDir = new File(Environment.getExternalStorageDirectory(), saveDir);
            if (!downloadFileDir.mkdirs()) {//创建文件夹
                downloadFileDir.createNewFile();
            }
            downloadFile = downloadFileDir.getAbsolutePath();
            Log.e("savePath",downloadFile);
        }
        return downloadFile;
    }

    /**
     * @return 从下载连接中解析出文件名
     */
    private String getNameFromUrl(String url) {
        // A URL without a slash is returned whole, because lastIndexOf gives -1 and substring then
        // starts at 0.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Methods are called from the OkHttp callback thread, so implementations that touch UI must
     * post to the main thread, as AppUpdateUtils does.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress
         * 下载进度
         */
        void onDownloading(int progress);
        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
