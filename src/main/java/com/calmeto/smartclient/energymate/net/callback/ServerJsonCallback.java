/*
 * Maps an entire server reply to a subclass-chosen type T, after copying err and desc into
 * serverRsp. The result reaches the subclass's own onResponse; onError only prints the stack
 * trace.
 */
package com.calmeto.smartclient.energymate.net.callback;

import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ServerJsonCallback<T> extends Callback<T> {
    private Rsp serverRsp;

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        serverRsp = new Rsp();
        String jsonStr = response.body().string();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        Rsp rsp = gson.fromJson(jsonStr, Rsp.class);
        int datStart = jsonStr.indexOf("\"dat\"");


        serverRsp.desc = rsp.desc;
        serverRsp.err = rsp.err;

        if (datStart < 0) {
            return null;
        } else {
            // T is read from the declared superclass, so the callback must be a subclass that
            // names a plain class for T, as in new ServerJsonCallback<Foo>(){}. A parameterized T
            // fails this cast.
            Class<T> cls = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            T t = gson.fromJson(jsonStr, cls);
            serverRsp.dat = t;
            return t;
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
    }
}
