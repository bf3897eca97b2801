package com.calmeto.smartclient.energymate.utils.commonrequest;

import android.content.Context;
import android.text.TextUtils;

import com.calmeto.smartclient.energymate.bean.CurrencyListBeanRsp;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Server requests shared by several screens.
 */
public class CommonHttpUtils {

    /** Where the currency list is kept; CollectorActivity shows it as "key(val)". */
    private static final String KEY_CURRENCY_LIST = "EbEssCurrencyList";

    /**
     * Fetches the currency list and keeps it for the currency pickers. It is fired right after a
     * login, before the new token is stored, so it is signed like the node list (no token). A
     * failed or empty answer keeps the list stored before.
     *
     * @param type sent as the request's "type"
     */
    public static void queryCurrencyList(Context context, int type) {
        if (context == null) return;
        // The application context is captured, so the callback does not keep a closed screen
        // alive.
        final Context appContext = context.getApplicationContext();
        String body = Misc.printf2Str("&action=queryCurrencyList&type=%d", type);
        // Signed by the node-info builder, which needs no token.
        String url = VertifyUtils.getNodeInfo(appContext, body);
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // An empty body leaves the stored list as it is.
                if (TextUtils.isEmpty(response)) return;
                CurrencyListBeanRsp rsp = null;
                try {
                    rsp = new Gson().fromJson(response, CurrencyListBeanRsp.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Only a non-empty list replaces the one stored before.
                if (rsp != null && rsp.dat != null && !rsp.dat.isEmpty()) {
                    SharedPreferencesUtils.setListData(appContext, KEY_CURRENCY_LIST, rsp.dat);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged; the stored list stays.
                L.e("queryCurrencyList: " + e);
            }
        });
    }
}
