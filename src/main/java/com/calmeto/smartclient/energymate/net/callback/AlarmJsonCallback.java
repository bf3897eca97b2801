/*
 * Parses a server reply into a list of DeviceWarningBean and dispatches it. parseNetworkResponse
 * stores err and desc in serverRsp, then cuts the dat array out of the raw text. onResponse reads
 * serverRsp afterwards, so both must see the same reply in that order. An err of zero with a
 * non-null desc counts as success; anything else goes to onServerRspException.
 */
package com.calmeto.smartclient.energymate.net.callback;

import com.calmeto.smartclient.energymate.bean.DeviceWarningBean;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class AlarmJsonCallback extends Callback<List<DeviceWarningBean>> {
    private Rsp serverRsp;

    @Override
    public List<DeviceWarningBean> parseNetworkResponse(Response response, int id) throws Exception {
        serverRsp = new Rsp();
        String jsonStr = response.body().string();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        Rsp rsp = gson.fromJson(jsonStr, Rsp.class);
        // Adding 6 skips the quoted key and its colon. In {"err":0,"desc":"ok","dat":[]} the key
        // is at index 21 and the opening bracket at 27.
        int datStart = jsonStr.indexOf("\"dat\"");


        serverRsp.desc = rsp.desc;
        serverRsp.err = rsp.err;

        if (datStart < 0) {
            return null;
        }

        try {
            int datEnd = jsonStr.lastIndexOf("]") + 1;
            // Returns null when the body has no closing bracket at all (lastIndexOf gives -1, so
            // datEnd is 0) or has none after the key.
            if (datEnd <= datStart + 6) {
                return null;
            }
            List<DeviceWarningBean> t = gson.fromJson(jsonStr.substring(datStart + 6, datEnd), new TypeToken<List<DeviceWarningBean>>() {
            }.getType());

            serverRsp.dat = t;

            return t;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResponse(List<DeviceWarningBean> response, int id) {
        if (serverRsp.err == 0 && serverRsp.desc != null) {
            onServerRspSuccess(response, id);
        } else {
            onServerRspException(serverRsp, id);
        }
    }

    public abstract void onServerRspSuccess(List<DeviceWarningBean> dat, int id);

    public abstract void onServerRspException(Rsp rsp, int id);
}
