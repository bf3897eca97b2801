/*
 * Parses the dat object of a server reply into a subclass-chosen type T and dispatches it by
 * status. parseNetworkResponse unwraps an optional null(...) wrapper, pulls dat out with org.json,
 * maps it to T with Gson, and records err, desc and the result in serverRsp. onResponse reads that
 * field and calls onServerRspSuccess or onServerRspException, printing any exception they throw.
 */
package com.calmeto.smartclient.energymate.net.callback;

import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.utils.L;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class ServerJsonGenericsCallback<T> extends Callback<T> {
    private Rsp serverRsp;

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        serverRsp = new Rsp();
        String jsonStr = response.body().string();

        if (jsonStr.contains("null(")) {
            // Keeps the text between the first ( and the last character, so null({"err":0})
            // becomes {"err":0}.
            jsonStr = jsonStr.substring(jsonStr.indexOf("(") + 1, jsonStr.length() - 1);
        }

        JSONObject jsonObject = new JSONObject(jsonStr);
        // Null when dat is missing or not an object; such replies then yield a null T.
        JSONObject dat = jsonObject.optJSONObject("dat");
        // Logs the whole reply body on every call.
        L.e("vss test:" + jsonStr);
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        Rsp rsp = gson.fromJson(jsonStr, Rsp.class);
        int datStart = jsonStr.indexOf("\"dat\"");


        serverRsp.desc = rsp.desc;
        serverRsp.err = rsp.err;

        if (datStart < 0 || dat == null) {
            return null;
        } else {
            try {
                // T comes from the subclass's type argument and must be a plain class. The dat
                // object is serialised back to text and parsed again as T.
                Class<T> cls = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                T t = gson.fromJson(dat.toString(), cls);
                serverRsp.dat = t;
                return t;
            } catch (JsonSyntaxException e) {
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

    public abstract void onServerRspSuccess(T dat, int id);

    public abstract void onServerRspException(Rsp rsp, int id);

}
