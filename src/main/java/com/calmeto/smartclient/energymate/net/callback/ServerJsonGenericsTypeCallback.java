/*
 * Maps an entire server reply, not only its dat field, to a subclass-chosen type T and dispatches
 * it by status. A null(...) wrapper is stripped first. Gson then fills serverRsp with err and desc
 * and parses the full text as T. onResponse routes through the two abstract methods and prints any
 * exception they throw. onError is empty, so transport failures reach neither method.
 */
package com.calmeto.smartclient.energymate.net.callback;

import android.util.Log;

import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.utils.L;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ServerJsonGenericsTypeCallback<T> extends Callback<T> {
    private Rsp serverRsp;

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        serverRsp = new Rsp();
        String jsonStr = response.body().string();

        if (jsonStr.contains("null(")) {
            jsonStr = jsonStr.substring(jsonStr.indexOf("(") + 1, jsonStr.length() - 1);
        }
        L.e("vss test:" + jsonStr);
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        Rsp rsp = gson.fromJson(jsonStr, Rsp.class);
        int datStart = jsonStr.indexOf("\"dat\"");


        serverRsp.desc = rsp.desc;
        serverRsp.err = rsp.err;

        // T is parsed only when the key "dat" appears somewhere in the text, yet the body is still
        // mapped whole.
        if (datStart < 0) {
            return null;
        } else {
            try {

                Class<T> cls = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                T t = gson.fromJson(jsonStr, cls);
                serverRsp.dat = t;
                return t;
            } catch (JsonSyntaxException e) {
                // A parse failure is logged and yields a null result, while err and desc already
                // sit in serverRsp.
                Log.i("103020", "parseNetworkResponse: e = "+e);
                e.printStackTrace();
            }

            return null;
        }
    }

    @Override
    public void onResponse(T response, int id) {
        try {
            if (serverRsp.err == 0 && serverRsp.desc != null) {
                onServerRspSuccess(response, id);
            } else {
                onServerRspException(serverRsp, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    public abstract void onServerRspSuccess(T dat, int id);

    public abstract void onServerRspException(Rsp rsp, int id);

}
