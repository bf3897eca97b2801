/*
 * Base callback that turns a JSON reply into an Rsp status and a typed body. parseNetworkResponse
 * fills serverRsp with err and desc and parses the same text as T. onResponse then picks the
 * success or exception handler from that stored status.
 */
package com.calmeto.smartclient.energymate.ui.test;

import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class TestJsonGenericsCallback<T> extends Callback<T> {

    private Rsp serverRsp;

    public abstract void onServerRspSuccess(T response);

    public abstract void onServerRspException(Rsp serverRsp);

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        serverRsp = new Rsp();
        T dat;

        // 获取到源码
        String responseStr = response.body().string();

        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        Type type = Rsp.class;
        Rsp responseRsp = gson.fromJson(responseStr, type);

        // This is a raw text search for the quoted key "dat". Without it, T is never parsed and
        // null is returned.
        int index = responseStr.indexOf("\"dat\"");

        serverRsp.desc = responseRsp.desc;
        serverRsp.err = responseRsp.err;
        if (index < 0)
            return null;

        // 获取子类泛型
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        // 反序列化
        dat = gson.fromJson(responseStr, type);

        serverRsp.dat = dat;

        return dat;
    }

    @Override
    public void onResponse(T response, int id) {
        // A nonzero err or a missing desc goes to the exception handler; otherwise success is
        // called, even with a null body.
        if (serverRsp.err != 0 || serverRsp.desc == null) {
            onServerRspException(serverRsp);
        } else {
            onServerRspSuccess(response);
        }
    }
}
