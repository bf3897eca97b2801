/*
 * Extracts the collector list, typed as PlantDeviceViewBean.Collector, from a reply whose dat
 * field is a JSON array, and forwards it by status. One Gson with a fixed date pattern reads the
 * envelope and then the array. serverRsp carries err, desc and the parsed list from
 * parseNetworkResponse to onResponse.
 */
package com.calmeto.smartclient.energymate.net.callback;

import com.calmeto.smartclient.energymate.net.entity.PlantDeviceViewBean;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class CollectorJsonCallback extends Callback<List<PlantDeviceViewBean.Collector>> {
    private Rsp serverRsp;

    @Override
    public List<PlantDeviceViewBean.Collector> parseNetworkResponse(Response response, int id) throws Exception {
        serverRsp = new Rsp();
        String jsonStr = response.body().string();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        // The envelope parse is outside the try, so malformed JSON here leaves the method as an
        // exception rather than a null result.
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
            List<PlantDeviceViewBean.Collector> t = gson.fromJson(jsonStr.substring(datStart + 6, datEnd), new TypeToken<List<PlantDeviceViewBean.Collector>>() {
            }.getType());

            serverRsp.dat = t;

            return t;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResponse(List<PlantDeviceViewBean.Collector> response, int id) {
        if (serverRsp.err == 0 && serverRsp.desc != null) {
            onServerRspSuccess(response, id);
        } else {
            onServerRspException(serverRsp, id);
        }
    }

    public abstract void onServerRspSuccess(List<PlantDeviceViewBean.Collector> dat, int id);

    public abstract void onServerRspException(Rsp serverRsp, int id);
}
