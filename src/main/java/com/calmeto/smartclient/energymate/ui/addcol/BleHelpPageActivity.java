package com.calmeto.smartclient.energymate.ui.addcol;

import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ui.base.BaseActivity;

/**
 * Help for adding a datalogger over Bluetooth: what to check when none is found.
 */
public class BleHelpPageActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_ble_help_page;
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_left_iv).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_center_title_tv)).setText(R.string.ble_help_title);
    }
}
