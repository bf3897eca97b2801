// Stand-in for okhttputils' Callback, written from this project's callers: parseNetworkResponse runs
// on okhttp's worker thread; onBefore, onResponse, onError and onAfter run on the Android main thread.
// id is the request id, 0 for every request in this project.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Called on the main thread before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    /** Called on the main thread after onResponse or onError. */
    public void onAfter(int id) {
    }

    /** Turns a successful (2xx) response into the value handed to onResponse; runs off the main thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
