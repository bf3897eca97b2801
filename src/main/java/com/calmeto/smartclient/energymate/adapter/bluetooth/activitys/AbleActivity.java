/*
 * Drives a chain of callbacks from scan to hand-off. onCreate sets the scan rules and asks for
 * Bluetooth permission and power. startScan fills bleDevices from BleManager callbacks, a tapped
 * row goes to connect, and a verified connection opens chooseJob. The monitor branch then runs
 * through the ICommonPresenter callbacks: onSuccess handles the protocol list and then the
 * download info, fetchProtocolFile fetches the file on an OkHttp thread, and openMonitor starts
 * DeviceMessageActivity. Fields carry the shared state: bleDevice is set before chooseJob, and
 * protocol is set in the protocol dialog before the download request whose reply reads it.
 */
package com.calmeto.smartclient.energymate.adapter.bluetooth.activitys;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.bluetooth.activitys.adapters.BleDeviceAdapter;
import com.calmeto.smartclient.energymate.bean.BtParseInfo;
import com.calmeto.smartclient.energymate.ble.activity.DeviceMessageActivity;
import com.calmeto.smartclient.energymate.ble.model.ProtocolModel;
import com.calmeto.smartclient.energymate.ble.util.BleUtils;
import com.calmeto.smartclient.energymate.ble.util.Constants;
import com.calmeto.smartclient.energymate.ui.base.BaseApplication;
import com.calmeto.smartclient.energymate.utils.BlePermissionUtils;
import com.calmeto.smartclient.energymate.utils.OtherUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.selrivia.datalibrary.AbleDownLoadInfo;
import com.selrivia.datalibrary.BaseInfo;
import com.selrivia.datalibrary.ProtocolInfo;
import com.selrivia.frame10.constants.ApiConfig;
import com.selrivia.frame10.frame.BaseActivity;
import com.selrivia.frame10.frame.EncryptUtils;
import com.selrivia.frame10.frame.ICommonPresenter;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Entry screen of the BLE tool: scans for dataloggers (the name is the PN, or the PN rides in the
 * advertising data), connects the one tapped, and then opens its Wi-Fi settings or the local
 * monitor. The local monitor first has the device's protocol chosen from the server's list, its
 * protocol file fetched into the download folder and checked against the md5 the server gives.
 * "CollectorWifi" of the starting intent is handed to WifiLinkActivity as "collectorWifi"; without
 * it WifiLinkActivity ends on the success page.
 */
public class AbleActivity extends BaseActivity implements ICommonPresenter {

    private TextView tvTips;
    private TextView tvRefresh;
    /**
     * The adapter reads this list directly, so every change here is followed by
     * notifyDataSetChanged.
     */
    private final List<BleDevice> bleDevices = new ArrayList<>();
    private BleDeviceAdapter adapter;
    private BluetoothAdapter bluetoothAdapter;
    private ActivityResultLauncher<Intent> enableBluetooth;
    private LoadingDialog ld;
    /**
     * Takes 2 when the starting intent has no CollectorWifi extra.
     */
    private int collectorWifi;
    /**
     * The connected datalogger; it is set before chooseJob, and both job branches read it.
     */
    private BleDevice bleDevice;
    private final String rw_uuid_service = Constants.SERVICE_UUID;
    private final String rw_uuid_chara = Constants.WRITE_UUID;
    private final ProtocolModel protocolModel = new ProtocolModel();
    /**
     * Each protocol list reply replaces this list, so the dialog's index picks from the same list
     * the dialog shows.
     */
    private List<ProtocolInfo.DataBean.RecordsBean> protocols = new ArrayList<>();
    /**
     * Set when the user picks a protocol; the download reply and openMonitor read it, and it is
     * null before the first pick.
     */
    private ProtocolInfo.DataBean.RecordsBean protocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_able);
        collectorWifi = getIntent().getIntExtra("CollectorWifi", 2);
        ld = new LoadingDialog(this);
        ImageView titleFinish = findViewById(R.id.title_finish);
        TextView titleText = findViewById(R.id.title_text);
        tvTips = findViewById(R.id.able_tips);
        tvRefresh = findViewById(R.id.able_refresh);
        RecyclerView recyclerView = findViewById(R.id.able_device_list);
        titleText.setText(R.string.able_title);
        titleFinish.setOnClickListener(v -> finish());

        // BleUtils gets its own scan rule with the application context, and BleManager's scans
        // time out after 10000 ms; at that point onScanFinished shows the refresh control again.
        BleUtils.getInstance().setScanRule(BaseApplication.sApplication, 5, 1000);
        BleManager.getInstance().initScanRule(new BleScanRuleConfig.Builder().setScanTimeOut(10000).build());

        adapter = new BleDeviceAdapter(bleDevices);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Ignores a tap on a position that a new scan has just cleared.
            if (position < bleDevices.size()) {
                connect(bleDevices.get(position));
            }
        });
        tvRefresh.setOnClickListener(v -> {
            // With Bluetooth on, the scan starts at once; otherwise the permission helper gets the
            // enable launcher, with startScan as the step to run afterwards.
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                startScan();
            } else {
                BlePermissionUtils.getInstance().initBluetooth(this, bluetoothAdapter, enableBluetooth, this::startScan);
            }
        });

        // The launcher is registered in onCreate because registerForActivityResult must run before
        // the activity reaches the STARTED state.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        enableBluetooth = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // When the enable-Bluetooth screen returns, the permission step resumes only if
            // Bluetooth is now on; if the user refused, the screen stays idle.
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                BlePermissionUtils.getInstance().setPermissions(this, bluetoothAdapter, enableBluetooth, this::startScan);
            }
        });
        BlePermissionUtils.getInstance().setFirstPermissionPrompt(this, bluetoothAdapter, enableBluetooth, this::startScan, true);
    }

    /** Lists the dataloggers found: a device whose name is a PN, or whose advertising carries one. */
    private void startScan() {
        // A refresh during a running scan is ignored, so repeated taps neither restart the scan
        // nor duplicate its results.
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            return;
        }
        // Clearing first keeps only this pass's devices on screen; the refresh control stays
        // hidden until the scan ends or fails to start.
        bleDevices.clear();
        adapter.notifyDataSetChanged();
        tvTips.setText(R.string.connecting_device_tips);
        tvRefresh.setVisibility(View.GONE);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                if (!success) {
                    tvTips.setText(R.string.device_not_found);
                    tvRefresh.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScanning(BleDevice device) {
                if (isDatalogger(device)) {
                    bleDevices.add(device);
                    adapter.notifyDataSetChanged();
                    // The tip shows the running count, for example 3 after the third datalogger is
                    // found.
                    tvTips.setText(String.format(getString(R.string.ble_device), bleDevices.size()));
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                tvRefresh.setVisibility(View.VISIBLE);
                if (bleDevices.isEmpty()) {
                    tvTips.setText(R.string.device_not_found);
                }
            }
        });
    }

    private static boolean isDatalogger(BleDevice device) {
        // The name is checked first; the scan record is parsed only for a device whose name is not
        // a PN.
        if (OtherUtils.isPnCode(device.getName())) {
            return true;
        }
        // Any RuntimeException from parsing the scan record counts as not a datalogger, so one bad
        // record cannot break the scan callback.
        try {
            return device.getScanRecord() != null && OtherUtils.isPnCode(new BtParseInfo(device.getScanRecord()).getLocalPN());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void connect(BleDevice device) {
        // Cancelling the scan stops new additions, so list positions stay fixed while the
        // connection is made.
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }
        // Tapping a device that is already connected skips the reconnect and goes straight to the
        // job choice.
        if (BleManager.getInstance().isConnected(device)) {
            bleDevice = device;
            chooseJob();
            return;
        }
        ld.setLoadingText(getString(R.string.loding)).show();
        // Only one datalogger stays connected; any other connection is dropped before this one
        // starts.
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().connect(device, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice failed, BleException exception) {
                ld.close();
                showLog("connect failed: " + exception);
                showToast(getString(R.string.bluetooth));
            }

            @Override
            public void onConnectSuccess(BleDevice connected, BluetoothGatt gatt, int status) {
                ld.close();
                adapter.notifyDataSetChanged();
                // Only a datalogger offers the read/write service the tool talks through.
                if (gatt.getService(UUID.fromString(rw_uuid_service)) == null) {
                    BleManager.getInstance().disconnect(connected);
                    showToast(getString(R.string.able_not_datalogger));
                    return;
                }
                bleDevice = connected;
                chooseJob();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                // A drop also closes a loading dialog that is still showing; the saved bleDevice
                // is left unchanged.
                ld.close();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** The connected datalogger's jobs: its Wi-Fi settings, or the local monitor. */
    private void chooseJob() {
        String[] jobs = {getString(R.string.wifi_se_zhi), getString(R.string.able_local_monitor)};
        new AlertDialog.Builder(this)
                .setTitle(bleDevice.getName())
                .setItems(jobs, (dialog, which) -> {
                    // Index 0 matches the order of the jobs array above; any other index means the
                    // local monitor.
                    if (which == 0) {
                        Intent intent = new Intent(this, WifiLinkActivity.class);
                        intent.putExtra("bleDevice", bleDevice);
                        intent.putExtra("rw_uuid_chara", rw_uuid_chara);
                        intent.putExtra("rw_uuid_service", rw_uuid_service);
                        intent.putExtra("collectorWifi", collectorWifi);
                        startActivity(intent);
                    } else {
                        ld.setLoadingText(getString(R.string.loding)).show();
                        // Goes straight to protocolModel; the reply comes back in onSuccess or
                        // onFailed under ApiConfig.PROTOCOL.
                        protocolModel.getData(ApiConfig.PROTOCOL, this, new Object[]{"", ""});
                    }
                })
                .show();
    }

    @Override
    public void getData(int requestCode, Object... param) {
        // Routes every request through protocolModel, with this activity receiving onSuccess or
        // onFailed.
        protocolModel.getData(requestCode, this, param);
    }

    @Override
    public void onSuccess(int requestCode, Object... param) {
        if (requestCode == ApiConfig.PROTOCOL) {
            ProtocolInfo info = (ProtocolInfo) param[0];
            ld.close();
            // A non-zero code, or a null or empty record list, counts as failure, and no dialog is
            // shown.
            if (info.code != 0 || info.data == null || info.data.records == null || info.data.records.isEmpty()) {
                showToast(getString(R.string.able_protocol_failed));
                return;
            }
            protocols = info.data.records;
            // The dialog items are the protocol names in list order, so the chosen index maps back
            // to the same record.
            String[] names = new String[protocols.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = protocols.get(i).proname;
            }
            new AlertDialog.Builder(this)
                    .setTitle(R.string.able_choose_protocol)
                    .setItems(names, (dialog, which) -> {
                        protocol = protocols.get(which);
                        ld.setLoadingText(getString(R.string.loding)).show();
                        // Asks for the download info of the chosen protocol's devcode; the reply
                        // comes back under AbleDownload.
                        getData(ApiConfig.AbleDownload, protocol.devcode);
                    })
                    .show();
        } else if (requestCode == ApiConfig.AbleDownload) {
            BaseInfo<AbleDownLoadInfo> info = (BaseInfo<AbleDownLoadInfo>) param[0];
            // The file URL comes from the chosen protocol, not from the reply, so a protocol with
            // an empty download URL fails here even when the reply succeeds.
            if (info.code != 0 || info.data == null || TextUtils.isEmpty(protocol.download)) {
                protocolFailed();
                return;
            }
            fetchProtocolFile(info.data);
        }
    }

    @Override
    public void onSuccessWithLoadType(int loadType, int requestCode, Object... param) {
    }

    @Override
    public void onFailed(int requestCode, Throwable throwable) {
        // A failure of either request ends the same way: the loading dialog closes and the failure
        // toast shows.
        protocolFailed();
    }

    private void protocolFailed() {
        ld.close();
        showToast(getString(R.string.able_protocol_failed));
    }

    /**
     * The protocol file goes into the download folder under the name its URL ends with. A copy
     * already there with the server's md5 is used as it is.
     */
    private void fetchProtocolFile(AbleDownLoadInfo info) {
        String url = protocol.download;
        // Example: a URL ending in /x/proto.bin is saved as proto.bin; a URL with no slash keeps
        // the whole string, because lastIndexOf gives -1 and the substring starts at 0.
        File file = new File(getExternalFilesDir("download"), url.substring(url.lastIndexOf('/') + 1));
        // A matching copy skips the network and opens the monitor at once.
        if (md5Matches(file, info.md5)) {
            openMonitor(file, info);
            return;
        }
        // OkHttp runs these callbacks off the main thread, so both outcomes use runOnUiThread
        // before touching the dialog or starting an activity.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> protocolFailed());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean saved = false;
                if (response.isSuccessful() && response.body() != null) {
                    // The whole body is read into memory and then written over any earlier file of
                    // the same name.
                    byte[] bytes = response.body().bytes();
                    // Creates the download folder when it does not exist yet.
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(bytes);
                    }
                    // The new copy gets the same md5 check as a cached one; a download that fails
                    // the check stays on disk but is not opened.
                    saved = md5Matches(file, info.md5);
                }
                response.close();
                // Copied into a final local so the UI-thread lambda can read it.
                boolean ok = saved;
                runOnUiThread(() -> {
                    if (ok) {
                        openMonitor(file, info);
                    } else {
                        protocolFailed();
                    }
                });
            }
        });
    }

    /** An empty md5 from the server accepts any file that is there. */
    private static boolean md5Matches(File file, String md5) {
        if (!file.isFile()) {
            return false;
        }
        if (TextUtils.isEmpty(md5)) {
            return true;
        }
        try {
            // The bytes are decoded as UTF-8 text, hashed as a string by EncryptUtils.getMD5, and
            // compared ignoring case, so an upper-case md5 from the server still matches.
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return md5.equalsIgnoreCase(EncryptUtils.getMD5(text));
        } catch (IOException e) {
            return false;
        }
    }

    private void openMonitor(File file, AbleDownLoadInfo info) {
        ld.close();
        Intent intent = new Intent(this, DeviceMessageActivity.class);
        intent.putExtra("bleDevice", bleDevice);
        intent.putExtra("rw_uuid_chara", rw_uuid_chara);
        intent.putExtra("rw_uuid_service", rw_uuid_service);
        intent.putExtra("devbrand", protocol.devbrand);
        intent.putExtra("devtype", protocol.devtype);
        intent.putExtra("devNum", protocol.proname);
        // Only the file's name goes into the intent, not its folder.
        intent.putExtra("fileName", file.getName());
        intent.putExtra("devcode", protocol.devcode);
        // The baud rate is sent as a string, and devaddr is always 1.
        intent.putExtra("baudrate", String.valueOf(protocol.baudrate));
        intent.putExtra("devaddr", 1);
        intent.putParcelableArrayListExtra("kanbanList", info.kanbanFieldList);
        intent.putParcelableArrayListExtra("typeList", info.list);
        intent.putExtra("devtemp", info.data);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog in case a request is still pending, then calls BleUtils'
        // cancelLink.
        ld.close();
        BleUtils.getInstance().cancelLink();
    }
}
