/*
 * Lists the routers from a single Wi-Fi scan taken when the screen opens, and hands the tapped one
 * back to the caller. Scan rows arrive as maps keyed "SSID" and "LEVEL", are copied into beans,
 * and are passed to the adapter. A row click looks up the name and ends the activity with the
 * result.
 */
package com.calmeto.smartclient.energymate.adapter.bluetooth.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.bluetooth.activitys.adapters.WifiAdapter;
import com.calmeto.wificonfig.Link.bean.WifiListBean;
import com.calmeto.wificonfig.Link.util.WiFiAdmin;
import com.selrivia.frame10.frame.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The routers the phone can see, to pick the one the datalogger should join. The chosen name goes
 * back to WifiLinkActivity as "wifi_name" (result code 9).
 */
public class WifiMessageActivity extends BaseActivity {

    private final List<WifiListBean> routers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_message);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.wifi_message_title);
        findViewById(R.id.title_finish).setOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.wifi_list);
        WifiAdapter adapter = new WifiAdapter(routers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The position is looked up in routers, which is the list given to the adapter's
        // constructor.
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent data = new Intent();
            data.putExtra("wifi_name", routers.get(position).wifiName);
            // Leaving by the title arrow calls finish with no result set, so the caller gets no
            // wifi_name on that path.
            setResult(9, data);
            finish();
        });

        WiFiAdmin wiFiAdmin = new WiFiAdmin(this, "ROUTER");
        List<WifiListBean> found = new ArrayList<>();
        List<HashMap<String, String>> scan = wiFiAdmin.getWiFiScanResult();
        // A null scan leaves found empty, so an empty list is shown.
        if (scan != null) {
            for (HashMap<String, String> item : scan) {
                WifiListBean bean = new WifiListBean();
                bean.wifiName = item.get("SSID");
                bean.wifiLevel = item.get("LEVEL");
                found.add(bean);
            }
        }
        adapter.setWiFiScanResult(found);
    }
}
