// Stand-in for okhttputils' RequestCall, written from this project's callers: execute(callback) sends
// the request on okhttp's dispatcher and delivers the callback on the Android main thread
// (onBefore, then onResponse or onError, then onAfter). A request cancelled through
// OkHttpUtils.cancelTag only gets onAfter, since its screen is stopping.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static Handler mainHandler;

    private final Request request;
    private final int id = 0;

    public RequestCall(Request request) {
        this.request = request;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void execute(Callback callback) {
        send((Callback<Object>) callback);
    }

    private <T> void send(final Callback<T> callback) {
        final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        runOnMain(() -> callback.onBefore(request, id));
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        deliverError(call, new IOException("Canceled"), callback);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        deliverError(call, new IOException("request failed, response code " + response.code()), callback);
                        return;
                    }
                    final T result;
                    try {
                        result = callback.parseNetworkResponse(response, id);
                    } catch (Exception e) {
                        deliverError(call, e, callback);
                        return;
                    }
                    runOnMain(() -> {
                        callback.onResponse(result, id);
                        callback.onAfter(id);
                    });
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private <T> void deliverError(final Call call, final Exception e, final Callback<T> callback) {
        runOnMain(() -> {
            // Skipping onError for a cancelled call differs from okhttputils, whose failure path
            // calls onError and then onAfter even when the call was cancelled.
            if (!call.isCanceled()) {
                callback.onError(call, e, id);
            }
            callback.onAfter(id);
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        synchronized (RequestCall.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }
}
