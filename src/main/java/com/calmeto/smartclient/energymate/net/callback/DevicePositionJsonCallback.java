/*
 * Parses device positions, a list of DevicePositionBean, out of a server reply and routes the
 * result by status code. The reply text is read once. Gson maps it to Rsp for err and desc, and
 * separately maps a substring holding only the dat array to the list. That list is also stored in
 * serverRsp.dat.
 */
package com.calmeto.smartclient.energymate.net.callback;

import com.calmeto.smartclient.energymate.bean.DevicePositionBean;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class DevicePositionJsonCallback extends Callback<List<DevicePositionBean>> {
    private Rsp serverRsp;

    @Override
    public List<DevicePositionBean> parseNetworkResponse(Response response, int id) throws Exception {
        serverRsp = new Rsp();
        String jsonStr = response.body().string();
        // Date fields in the beans are read with this pattern, that is, values of the form
        // year-month-day hour:minute:second.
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
            List<DevicePositionBean> t = gson.fromJson(jsonStr.substring(datStart + 6, datEnd), new TypeToken<List<DevicePositionBean>>() {
            }.getType());

            serverRsp.dat = t;

            return t;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResponse(List<DevicePositionBean> response, int id) {

        // The exception handler gets the whole serverRsp, including dat when it was parsed, rather
        // than the list argument.
        if (serverRsp.err == 0 && serverRsp.desc != null) {
            onServerRspSuccess(response, id);
        } else {
            onServerRspException(serverRsp, id);
        }

    }

    public abstract void onServerRspSuccess(List<DevicePositionBean> dat, int id);

    public abstract void onServerRspException(Rsp rsp, int id);
}
