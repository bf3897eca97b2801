package com.calmeto.library.helpandfeedback.net;

import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Maps the whole reply (err, desc and dat) onto T, fixed by the subclass; err 0 goes to
 * onServerRspSuccess, any other err to onServerRspException with the reply's err and desc.
 */
public abstract class ServerJsonGenericsCallback<T> extends Callback<T> {
    private Rsp serverRsp;

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String json = response.body().string();
        Gson gson = new Gson();
        // The same JSON is parsed twice: once as Rsp for err and desc, and once as T for the
        // caller.
        serverRsp = gson.fromJson(json, Rsp.class);
        // This works only for a subclass that fixes T directly, e.g. new
        // ServerJsonGenericsCallback<SomeBean>() {}. A raw or still-generic subclass fails the
        // cast.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return gson.fromJson(json, type);
    }

    @Override
    public void onResponse(T response, int id) {
        if (serverRsp != null && serverRsp.err == 0) {
            onServerRspSuccess(response);
        } else {
            // An empty Rsp stands in when none was parsed, so onServerRspException never gets
            // null.
            onServerRspException(serverRsp != null ? serverRsp : new Rsp());
        }
    }

    public abstract void onServerRspSuccess(T response);

    public abstract void onServerRspException(Rsp rsp);
}
