/*
 * Fills the order screen from two intent extras: a Parcelable tariff package and a list of
 * datalogger numbers. The total is worked out once from the package's sellPrice and the list size.
 * A tap on pay builds a WeChat PayReq and, if it cannot be sent, opens WXPayEntryActivity with an
 * error code and closes this screen.
 */
package com.calmeto.smartclient.energymate.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.bean.GPRSTariffPackageBean;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * GPRS recharge order (from GPRSRechargeActivity): the chosen tariff package and the dataloggers
 * it is bought for, the total, and a pay button that hands the order to WeChat Pay. When the
 * WeChat SDK does not take the request (no WeChat app, no payment arguments), nothing is paid and
 * WXPayEntryActivity shows the failure.
 */
public class OrderConfirmActivity extends BaseActivity {

    /**
     * Callers put the package under this key as a Parcelable, and the numbers under the next key
     * as an ArrayList of String.
     */
    public static final String EXTRA_GPRS_PACKAGE = "com.calmeto.smartclient.activitys.OrderConfirmActivity.EXTRA_GPRS_PACKAGE";
    public static final String EXTRA_GPRS_COLLECTOR_LIST = "com.calmeto.smartclient.activitys.OrderConfirmActivity.EXTRA_GPRS_COLLECTOR_LIST";
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private GPRSTariffPackageBean tariffPackage;
    private ArrayList<String> pns;

    @Override
    protected int initLayout() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.title_left_iv).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_center_title_tv)).setText(R.string.order_confirm_title);

        Intent intent = getIntent();
        tariffPackage = intent.getParcelableExtra(EXTRA_GPRS_PACKAGE);
        pns = intent.getStringArrayListExtra(EXTRA_GPRS_COLLECTOR_LIST);
        // A missing list becomes empty, so the count shows 0 and the total becomes sellPrice times
        // 0 rather than failing.
        if (pns == null) {
            pns = new ArrayList<>();
        }
        // Without a package, the three package views keep their layout text, and totalAmount
        // returns "-".
        if (tariffPackage != null) {
            ((TextView) findViewById(R.id.tv_package_name)).setText(tariffPackage.name);
            ((TextView) findViewById(R.id.tv_package_months)).setText(getString(R.string.gprs_package_months, tariffPackage.months));
            ((TextView) findViewById(R.id.tv_package_price)).setText(tariffPackage.sellPrice);
        }
        ((TextView) findViewById(R.id.tv_collector_count)).setText(String.valueOf(pns.size()));
        ((ListView) findViewById(R.id.lv_order_pns)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, pns));
        ((TextView) findViewById(R.id.tv_total_amount)).setText(totalAmount());
        findViewById(R.id.tv_pay).setOnClickListener(v -> pay());
    }

    /** sellPrice times the number of dataloggers; "-" when the price is not a number. */
    private String totalAmount() {
        try {
            // The total keeps the price's decimal places. For example, "12.50" with three numbers
            // gives 37.50. A null package or price, or text BigDecimal cannot parse, throws and is
            // turned into "-".
            return new BigDecimal(tariffPackage.sellPrice.trim()).multiply(BigDecimal.valueOf(pns.size())).toPlainString();
        } catch (RuntimeException e) {
            return "-";
        }
    }

    private void pay() {
        // The third argument asks the SDK to check the app signature. The same app id is used for
        // creation, registration and the request.
        IWXAPI api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        api.registerApp(WECHAT_APP_ID);
        PayReq req = new PayReq();
        req.appId = WECHAT_APP_ID;
        // extData is the package number, "#", then the datalogger numbers joined by commas. For
        // example, P1 with A and B gives "P1#A,B"; with no package it is "#A,B", and with no
        // numbers "P1#".
        req.extData = (tariffPackage == null ? "" : tariffPackage.number) + "#" + String.join(",", pns);
        // sendReq is only tried when WeChat is installed, because && stops at false.
        boolean sent = api.isWXAppInstalled() && api.sendReq(req);
        L.e("OrderConfirmActivity", "WeChat pay request sent: " + sent);
        if (!sent) {
            Intent intent = new Intent(this, WXPayEntryActivity.class);
            // Instead of a WeChat response, the entry screen is started with these two extras,
            // with -1 as the error code.
            intent.putExtra("CONTEXT_CUSTOM", true);
            intent.putExtra("CONTEXT_CUSTOM_ERROR_CODE", -1);
            startActivity(intent);
            // Finishing here means back from the result screen does not return to this order.
            finish();
        }
    }
}
