/*
 * Lets the user close the screen or register a datalogger that is not yet on the account. A tap on
 * the add button asks the server for protocols, and onSuccess turns that reply into a pick list.
 * The picked record goes to addDatalogger, and the add reply comes back through onSuccess again.
 * Both requests go through protocolModel with this activity as the callback, and the request code
 * tells the two replies apart. The BLE device read from the intent is the shared state: its name
 * is shown on screen and also sent as the PN.
 */
package com.calmeto.smartclient.energymate.adapter.bluetooth.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ble.model.ProtocolModel;
import com.clj.fastble.data.BleDevice;
import com.selrivia.datalibrary.AddColoterInfo;
import com.selrivia.datalibrary.ProtocolInfo;
import com.selrivia.frame10.constants.ApiConfig;
import com.selrivia.frame10.frame.BaseActivity;
import com.selrivia.frame10.frame.ICommonPresenter;
import com.selrivia.frame10.frame.SmartLinkApplication;

import java.util.List;
import java.util.TimeZone;

/**
 * Shown once the datalogger has taken the router's settings. A datalogger that is not on the
 * account yet (isAddBleDev false) can be added here: its device's protocol is chosen from the
 * server's list, then the datalogger is saved with that protocol.
 */
public class BleConfigSuccessActivity extends BaseActivity implements ICommonPresenter {

    /**
     * May be null when the intent carries no device; the add button then stays hidden, so
     * addDatalogger is never reached without it.
     */
    private BleDevice bleDevice;
    private TextView tvAdd;
    private final ProtocolModel protocolModel = new ProtocolModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_config_success);
        bleDevice = getIntent().getParcelableExtra("bleDevice");
        boolean isAddBleDev = getIntent().getBooleanExtra("isAddBleDev", false);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.wifi_se_zhi);
        ((TextView) findViewById(R.id.tv_config_pn)).setText(bleDevice == null ? "" : bleDevice.getName());
        findViewById(R.id.title_finish).setOnClickListener(v -> finish());
        findViewById(R.id.tv_config_done).setOnClickListener(v -> finish());
        tvAdd = findViewById(R.id.tv_config_add);
        // Shown only when isAddBleDev is false and a device came in; an already-added datalogger
        // or a missing device hides it.
        tvAdd.setVisibility(isAddBleDev || bleDevice == null ? View.GONE : View.VISIBLE);
        tvAdd.setOnClickListener(v -> getData(ApiConfig.PROTOCOL, "", ""));
    }

    @Override
    public void getData(int requestCode, Object... param) {
        protocolModel.getData(requestCode, this, param);
    }

    @Override
    public void onSuccess(int requestCode, Object... param) {
        if (requestCode == ApiConfig.PROTOCOL) {
            ProtocolInfo info = (ProtocolInfo) param[0];
            // A non-zero code, a missing data or records, or an empty list ends here with a toast,
            // so the dialog is only built with at least one protocol.
            if (info.code != 0 || info.data == null || info.data.records == null || info.data.records.isEmpty()) {
                showToast(getString(R.string.able_protocol_failed));
                return;
            }
            List<ProtocolInfo.DataBean.RecordsBean> records = info.data.records;
            String[] names = new String[records.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = records.get(i).proname;
            }
            new AlertDialog.Builder(this)
                    .setTitle(R.string.able_choose_protocol)
                    .setItems(names, (dialog, which) -> addDatalogger(records.get(which)))
                    .show();
        } else if (requestCode == ApiConfig.ADDDCollecotr) {
            AddColoterInfo info = (AddColoterInfo) param[0];
            if (info.code == 0) {
                showToast(getString(R.string.ble_add_success));
                // Hiding the button after success keeps the same datalogger from being added again
                // from this screen.
                tvAdd.setVisibility(View.GONE);
            } else {
                // An error code known to the app is shown by its mapped text; otherwise the
                // server's own message is shown.
                String message = SmartLinkApplication.codeMap.get(info.code);
                showToast(message != null ? message : info.message);
            }
        }
    }

    /** pn, pid, alias, address, timezone, devcode, baudrate, devaddr, lon, lat, imgUrl. */
    private void addDatalogger(ProtocolInfo.DataBean.RecordsBean protocol) {
        String pn = bleDevice.getName();
        // The raw offset is in milliseconds and leaves out daylight saving; dividing by 1000 gives
        // seconds, e.g. UTC+8 gives 28800000 / 1000 = 28800.
        int timezone = TimeZone.getDefault().getRawOffset() / 1000;
        // The alias reuses the PN, pid is 0 and devaddr is fixed at 1, while address, coordinates
        // and image are sent empty.
        getData(ApiConfig.ADDDCollecotr, pn, 0, pn, "", timezone, protocol.devcode, protocol.baudrate, 1, "", "", "");
    }

    @Override
    public void onSuccessWithLoadType(int loadType, int requestCode, Object... param) {
    }

    @Override
    public void onFailed(int requestCode, Throwable throwable) {
        // The same message is shown whichever of the two requests failed.
        showToast(getString(R.string.loding_no));
    }
}
