/*
 * Decodes chart data for a device, a list of DeviceChartBean, from the dat array of a server
 * reply. The envelope is parsed whole to fill serverRsp. The list comes from a text slice between
 * "dat": and the last ] of the body. onResponse then picks the success or exception handler from
 * serverRsp.
 */
package com.calmeto.smartclient.energymate.net.callback;

import com.calmeto.smartclient.energymate.bean.DeviceChartBean;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class DeviceChartJsonCallback extends Callback<List<DeviceChartBean>> {
    private Rsp serverRsp;

    @Override
    public List<DeviceChartBean> parseNetworkResponse(Response response, int id) throws Exception {
        serverRsp = new Rsp();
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
            // For a body ending in [{...}]}, datEnd lands one past the final ], so the envelope's
            // trailing } is left out of the slice.
            int datEnd = jsonStr.lastIndexOf("]") + 1;
            if (datEnd <= datStart + 6) {
                return null;
            }
            List<DeviceChartBean> t = gson.fromJson(jsonStr.substring(datStart + 6, datEnd), new TypeToken<List<DeviceChartBean>>() {
            }.getType());

            serverRsp.dat = t;

            return t;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResponse(List<DeviceChartBean> response, int id) {
        // A zero err alone is not enough; a reply without desc is treated as an exception.
        if (serverRsp.err == 0 && serverRsp.desc != null) {
            onServerRspSuccess(response, id);
        } else {
            onServerRspException(serverRsp, id);
        }
    }

    public abstract void onServerRspSuccess(List<DeviceChartBean> dat, int id);

    public abstract void onServerRspException(Rsp rsp, int id);
}
