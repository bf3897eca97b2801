/*
 * Parses a reply into Rsp and passes it to onServerRspSuccess whatever its err value, leaving
 * status checks to the subclass.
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
public abstract class ServerRspCallback extends StringCallback {
    @Override
    public void onResponse(String response, int id) {

        // A null body or a parse error skips the handler, and the error is only printed.
        if (response != null) {
            try {
                Gson gson = new Gson();
                onServerRspSuccess(gson.fromJson(response, Rsp.class), id);
            } catch (IllegalStateException | JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    public abstract void onServerRspSuccess(Rsp rsp, int id);
}
