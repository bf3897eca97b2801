/*
 * Parses a document list reply into a DocAdvisoryListBean, keeps its err and desc in an Rsp, and
 * passes the dat list on. onResponse then chooses success or error from that Rsp. It therefore
 * depends on parseNetworkResponse having run first for the same reply.
 */
package com.calmeto.library.helpandfeedback.net;

import com.calmeto.library.helpandfeedback.bean.DocAdvisoryListBean;
import com.calmeto.library.helpandfeedback.bean.DocChildBean;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Response;

/**
 * document/list reply: its dat, the documents of one type, goes to onServerRspSuccess when err is
 * 0; otherwise err and desc go to onServerRspException.
 */
public abstract class DocListCallback extends Callback<List<DocChildBean>> {
    /**
     * Holds the err and desc of the last reply this callback parsed.
     */
    private Rsp serverRsp;

    @Override
    public List<DocChildBean> parseNetworkResponse(Response response, int id) throws Exception {
        // body().string() reads and closes the body, so it can be read only once.
        DocAdvisoryListBean bean = new Gson().fromJson(response.body().string(), DocAdvisoryListBean.class);
        serverRsp = new Rsp();
        serverRsp.err = bean.err;
        serverRsp.desc = bean.desc;
        // When the reply has no dat, Gson leaves the field null, and onServerRspSuccess receives
        // that null if err is 0.
        return bean.dat;
    }

    @Override
    public void onResponse(List<DocChildBean> response, int id) {
        if (serverRsp.err == 0) {
            onServerRspSuccess(response);
        } else {
            onServerRspException(serverRsp);
        }
    }

    public abstract void onServerRspSuccess(List<DocChildBean> response);

    public abstract void onServerRspException(Rsp rsp);
}
