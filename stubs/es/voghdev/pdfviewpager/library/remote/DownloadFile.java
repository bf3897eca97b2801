// Stand-in for PdfViewPager's DownloadFile: written from this project's caller (DocLinkActivity
// implements DownloadFile.Listener: onSuccess(url, destinationPath), onFailure, onProgressUpdate).
// Downloads a URL to a file over okhttp; the listener is called on the main thread.
package es.voghdev.pdfviewpager.library.remote;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The library declares DownloadFile as an interface that its downloader classes implement; in this
 * stub it is a concrete class that does the download over okhttp itself.
 */
public class DownloadFile {

    public interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Listener listener;

    public DownloadFile(Listener listener) {
        this.listener = listener;
    }

    public void download(String url, String destinationPath) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onFailure(e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    int total = (int) body.contentLength();
                    File file = new File(destinationPath);
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int done = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            int progress = done;
                            mainHandler.post(() -> listener.onProgressUpdate(progress, total));
                        }
                    }
                    mainHandler.post(() -> listener.onSuccess(url, destinationPath));
                } catch (IOException e) {
                    new File(destinationPath).delete();
                    mainHandler.post(() -> listener.onFailure(e));
                }
            }
        });
    }
}
