package com.calmeto.smartclient.energymate.ui.addcol;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.bluetooth.activitys.WifiLinkActivity;
import com.calmeto.smartclient.energymate.bean.MessageEvent;
import com.calmeto.smartclient.energymate.ble.util.Constants;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;
import com.calmeto.smartclient.energymate.utils.constant.ConstantAction;
import com.clj.fastble.data.BleDevice;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown once a datalogger has been added: its PN, and for one found over Bluetooth (add mode 1)
 * the way on to setting up its Wi-Fi network over that Bluetooth link.
 */
public class AddDeviceSucActivity extends BaseActivity {

    /** Add mode of a datalogger picked from a Bluetooth scan. */
    private static final int ADD_MODE_BLE = 1;

    @Override
    protected int initLayout() {
        return R.layout.activity_add_device_suc;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String pn = intent.getStringExtra(ConstantAction.COLLECT_PN_NUMBER);
        int mode = intent.getIntExtra(ConstantAction.COLLECT_PN_MODE, 2);
        BleDevice bleDevice = intent.getParcelableExtra(ConstantAction.COLLECT_BLE_DEVICE);

        findViewById(R.id.title_left_iv).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_center_title_tv)).setText(R.string.add_succ);
        ((TextView) findViewById(R.id.add_suc_pn_tv)).setText(pn);
        findViewById(R.id.add_suc_done_tv).setOnClickListener(v -> finish());

        View wifiTv = findViewById(R.id.add_suc_wifi_tv);
        if (mode == ADD_MODE_BLE && bleDevice != null) {
            // The Bluetooth add list drops the datalogger that is now bound.
            EventBus.getDefault().post(new MessageEvent("add_ble_device_suc"));
            wifiTv.setVisibility(View.VISIBLE);
            wifiTv.setOnClickListener(v -> {
                Intent wifiIntent = new Intent(mContext, WifiLinkActivity.class);
                wifiIntent.putExtra("bleDevice", bleDevice);
                wifiIntent.putExtra("rw_uuid_chara", Constants.WRITE_UUID);
                wifiIntent.putExtra("rw_uuid_service", Constants.SERVICE_UUID);
                wifiIntent.putExtra("isAddBleDev", true);
                startActivity(wifiIntent);
                finish();
            });
        } else {
            wifiTv.setVisibility(View.GONE);
        }
    }
}
