/*
 * Delivers the list of device parameter settings (DeviceParamSettingBean) from a server reply to a
 * subclass. parseNetworkResponse first fills the shared serverRsp with err and desc, then slices
 * and parses the dat array. onResponse relies on that field and reports the reply through one of
 * the two abstract methods.
 */
package com.calmeto.smartclient.energymate.net.callback;

import com.calmeto.smartclient.energymate.bean.DeviceParamSettingBean;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class DeviceParamListJsonCallback extends Callback<List<DeviceParamSettingBean>> {

    private Rsp serverRsp;

    @Override
    public List<DeviceParamSettingBean> parseNetworkResponse(Response response, int id) throws Exception {
        // A fresh Rsp is made for each reply, so a reused callback never carries dat over from an
        // earlier reply.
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
            int datEnd = jsonStr.lastIndexOf("]") + 1;
            // Returns null when no ] follows the key's colon. For example, with datStart 21, a
            // datEnd of 0 or 27 stops here.
            if (datEnd <= datStart + 6) {
                return null;
            }
            List<DeviceParamSettingBean> t = gson.fromJson(jsonStr.substring(datStart + 6, datEnd), new TypeToken<List<DeviceParamSettingBean>>() {
            }.getType());

            serverRsp.dat = t;

            return t;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResponse(List<DeviceParamSettingBean> response, int id) {
        if (serverRsp.err == 0 && serverRsp.desc != null) {
            onServerRspSuccess(response, id);
        } else {
            onServerRspException(serverRsp, id);
        }
    }

    public abstract void onServerRspSuccess(List<DeviceParamSettingBean> dat, int id);

    public abstract void onServerRspException(Rsp rsp, int id);
}
