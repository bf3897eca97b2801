/*
 * Maps a server reply to a list of DeviceSoleBean and passes it on according to the reply's
 * status. parseNetworkResponse records err, desc and the list in serverRsp. onResponse is expected
 * to follow for the same reply and chooses onServerRspSuccess only when err is 0 and desc is
 * present.
 */
package com.calmeto.smartclient.energymate.net.callback;

import com.calmeto.smartclient.energymate.bean.DeviceSoleBean;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class DeviceSoleJsonCallback extends Callback<List<DeviceSoleBean>> {

    private Rsp serverRsp;

    @Override
    public List<DeviceSoleBean> parseNetworkResponse(Response response, int id) throws Exception {
        serverRsp = new Rsp();
        // An OkHttp body can be read only once, so every later step works on this string.
        String jsonStr = response.body().string();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        Rsp rsp = gson.fromJson(jsonStr, Rsp.class);
        int datStart = jsonStr.indexOf("\"dat\"");


        serverRsp.desc = rsp.desc;
        serverRsp.err = rsp.err;

        if (datStart < 0) {
            return null;
        }

        try {
            int datEnd = jsonStr.lastIndexOf("]") + 1;
            if (datEnd <= datStart + 6) {
                return null;
            }
            List<DeviceSoleBean> t = gson.fromJson(jsonStr.substring(datStart + 6, datEnd), new TypeToken<List<DeviceSoleBean>>() {
            }.getType());

            serverRsp.dat = t;

            return t;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResponse(List<DeviceSoleBean> response, int id) {
        if (serverRsp.err == 0 && serverRsp.desc != null) {
            onServerRspSuccess(response, id);
        } else {
            onServerRspException(serverRsp, id);
        }
    }

    public abstract void onServerRspSuccess(List<DeviceSoleBean> dat, int id);

    public abstract void onServerRspException(Rsp rsp, int id);
}
