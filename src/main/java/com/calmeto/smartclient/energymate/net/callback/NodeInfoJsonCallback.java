/*
 * Reads a list of NodeInfoBean from a reply's dat field and dispatches it by err and desc through
 * serverRsp, which parseNetworkResponse fills and onResponse reads. Unlike the other list
 * callbacks, it has no bracket check or try block, so a syntax error in the slice propagates out
 * of parseNetworkResponse.
 */
package com.calmeto.smartclient.energymate.net.callback;

import com.calmeto.smartclient.energymate.bean.NodeInfoBean;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class NodeInfoJsonCallback extends Callback<List<NodeInfoBean>> {
    private Rsp serverRsp;

    @Override
    public List<NodeInfoBean> parseNetworkResponse(Response response, int id) throws Exception {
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

        // The slice runs from just after "dat": to one before the last character, which drops the
        // envelope's closing }. For ..."dat":[{...}]} it keeps [{...}].
        List<NodeInfoBean> t = gson.fromJson(jsonStr.substring(datStart + 6, jsonStr.length()-1), new TypeToken<List<NodeInfoBean>>() {
        }.getType());

        serverRsp.dat = t;

        return t;
    }

    @Override
    public void onResponse(List<NodeInfoBean> response, int id) {
        if (serverRsp.err == 0 && serverRsp.desc != null) {
            onServerRspSuccess(response, id);
        } else {
            onServerRspException(serverRsp, id);
        }
    }

    public abstract void onServerRspSuccess(List<NodeInfoBean> dat, int id);

    public abstract void onServerRspException(Rsp rsp, int id);
}
