/*
 * Reads a server reply as a list of Kv pairs and hands it to a subclass. parseNetworkResponse puts
 * the status fields into serverRsp. In onResponse those fields decide whether onServerRspSuccess
 * or onServerRspException runs. onResponse fails on a null serverRsp if it is called before any
 * parse.
 */
package com.calmeto.smartclient.energymate.net.callback;

import com.calmeto.smartclient.energymate.bean.Kv;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

public abstract class ChartFieldDetailCallback extends Callback<List<Kv>> {
    private Rsp serverRsp;
    @Override
    public List<Kv> parseNetworkResponse(Response response, int id) throws Exception {
        serverRsp = new Rsp();
        String jsonStr = response.body().string();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        Rsp rsp = gson.fromJson(jsonStr, Rsp.class);
        // The array is taken from six characters past this index, which assumes the key is written
        // as "dat": with no space before the colon.
        int datStart = jsonStr.indexOf("\"dat\"");


        serverRsp.desc = rsp.desc;
        serverRsp.err = rsp.err;

        if (datStart < 0) {
            return null;
        }

        try {
            int datEnd = jsonStr.lastIndexOf("]") + 1;
            // This check is strict, unlike the sibling callbacks, so a slice of zero length
            // reaches Gson instead of returning early.
            if (datEnd < datStart + 6) {
                return null;
            }
            List<Kv> t = gson.fromJson(jsonStr.substring(datStart + 6, datEnd), new TypeToken<List<Kv>>() {
            }.getType());

            serverRsp.dat = t;

            return t;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResponse(List<Kv> response, int id) {
        if (serverRsp.err == 0 && serverRsp.desc != null) {
            onServerRspSuccess(response, id);
        } else {
            onServerRspException(serverRsp, id);
        }
    }
    public abstract void onServerRspSuccess(List<Kv> response, int id);
    public abstract void onServerRspException(Rsp rsp, int id);
}
