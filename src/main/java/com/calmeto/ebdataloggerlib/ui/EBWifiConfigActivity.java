/*
 * Starts the datalogger TCP server through EBSocketManager when created and stops it when
 * destroyed. Two buttons act on the most recently connected datalogger: one requests its parameter
 * summary and the other a Wi-Fi scan, and both only log the result. A registered observer shows a
 * toast on each connect and disconnect.
 */
package com.calmeto.ebdataloggerlib.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.calmeto.ebdataloggerlib.R;
import com.calmeto.ebdataloggerlib.base.EBDataloggerModuleBaseActivity;
import com.calmeto.ebdataloggerlib.core.socket.EBSocketManager;
import com.calmeto.ebdataloggerlib.core.socket.YHSocketClient;

import java.util.List;
import java.util.Map;

//Server页面
public class EBWifiConfigActivity extends EBDataloggerModuleBaseActivity {

    /**
     * Log tag for the results printed by both button callbacks.
     */
    private static String TAG = "EBWifiConfigActivity";
    private Button btn, btnWifiList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_b_wifi_config);

        btn = findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // lastClient() may return null when no datalogger is connected, so this click does
                // nothing in that case.
                YHSocketClient client = EBSocketManager.manager().lastClient();
                if (client == null) {
                    return;
                }
                // The parameter summary comes back through the callback as a single string and is
                // only written to the log.
                client.updateShowParameters(new YHSocketClient.YHParameterListCallBack() {
                    @Override
                    public void finished(String dataloggerInfo) {
                        Log.e(TAG, "采集器信息: " + dataloggerInfo);
                    }
                });
            }

        });

        btnWifiList = findViewById(R.id.btn_scan_wifi_list);
        btnWifiList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YHSocketClient client = EBSocketManager.manager().lastClient();
                if (client == null) {
                    return;
                }
                // Only the Wi-Fi list from the callback is logged; the send type, result code and
                // raw bytes are ignored.
                client.scanWifiList(new YHSocketClient.YHScnaWifiListCallBack() {
                    @Override
                    public void finished(YHSocketClient.YHSocketClientSendDataType type, int result, byte[] receiveBytes, int readLength, List<Map> wifiList) {
                        Log.e(TAG, "finished: " + wifiList.toString());

                    }
                });
            }
        });

        //配置参数
        String lang = getResources().getString(R.string.lang);
        // Called before startServer with the app's assets and the language string read from
        // resources.
        EBSocketManager.manager().setupManerger(getAssets(), lang);
        //开启TCP服务
        EBSocketManager.manager().startServer();

        Toast.makeText(this, "EBWifiConfigActivity." + "启动了TCP" + "    <<<:::>>>   " + lang, Toast.LENGTH_SHORT).show();
        //监听TCP服务端状态
        EBSocketManager.observerSocketStatus(new EBSocketManager.EBSocketObserver() {
            @Override
            public void newDataloggerConnected(YHSocketClient client) {
                Toast.makeText(EBWifiConfigActivity.this, "成功连接了采集器", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void dataloggerDidDisconnected(YHSocketClient client) {
                Toast.makeText(EBWifiConfigActivity.this, "采集器已经断开了", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止TCP服务
        EBSocketManager.manager().stopServer();
        Toast.makeText(this, "EBWifiConfigActivity." + "停止了TCP", Toast.LENGTH_SHORT).show();
    }
}
