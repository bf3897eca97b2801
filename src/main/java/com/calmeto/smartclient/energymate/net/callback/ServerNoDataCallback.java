/*
 * Handles replies that carry only a status. The body string is parsed into Rsp; an err of zero
 * calls onServerRspSuccess, and any other value calls onServerRspException.
 */
package com.calmeto.smartclient.energymate.net.callback;

import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 针对接口无内容回复，如UPDATE等
 */
public abstract class ServerNoDataCallback extends StringCallback {
    @Override
    public void onResponse(String response, int id) {
        Rsp rsp = null;
        try {
            Gson gson = new Gson();
            rsp = gson.fromJson(response, Rsp.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // If the text is not valid JSON or parses to null, neither handler runs.
        if (rsp != null) {
            if (rsp.err == 0) {
                onServerRspSuccess();
            } else {
                onServerRspException(rsp);
            }
        }
    }

    /**
     * Transport failures are ignored here.
     */
    @Override
    public void onError(Call call, Exception e, int id) {

    }

    public abstract void onServerRspSuccess();

    public abstract void onServerRspException(Rsp rsp);
}
