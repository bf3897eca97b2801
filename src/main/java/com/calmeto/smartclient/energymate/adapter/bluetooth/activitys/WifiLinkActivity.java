/*
 * Lets the user enter a Wi-Fi name and password and sends them over BLE to a device as a text
 * command, then polls the device's reply to decide success or failure. onCreate reads the device,
 * the service and characteristic UUIDs and a mode flag from the intent, and initData pre-fills the
 * current Wi-Fi name and reconnects the device if needed. Pressing the setting button validates
 * the fields and calls wirte. Each successful write starts a one-second ticker whose tick 1 calls
 * read, and read retries on busy replies until the ticker's window ends. The disposable and MaLong
 * fields are the state the ticker and the read loop share.
 */
package com.calmeto.smartclient.energymate.adapter.bluetooth.activitys;

import android.Manifest;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.bluetooth.activitys.utils.BinaryConversionUtils;
import com.calmeto.smartclient.energymate.ble.util.BleUtils;
import com.calmeto.smartclient.energymate.ui.base.BaseApplication;
import com.calmeto.smartclient.energymate.utils.BlePermissionUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.selrivia.frame10.frame.BaseActivity;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WIFI选择
 */
public class WifiLinkActivity extends BaseActivity {

    /**
     * ButterKnife fields, assigned by WifiLinkActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate; they are package-private so that class can set them.
     */
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.wifi_name)
    EditText wifiName;
    @BindView(R.id.wifi_icon)
    ImageView wifiIcon;
    @BindView(R.id.wifi_password)
    EditText wifiPassword;
    @BindView(R.id.wifi_password_repeat)
    EditText wifiPasswordRepeat;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.title_finish)
    ImageView titleFinish;
    /**
     * Taken from the "bleDevice" extra; when it is null, initData skips the reconnect and wirte
     * reports failure at once.
     */
    private BleDevice bleDevice;
    @BindView(R.id.Wifi_diagnosis)
    TextView WifiDiagnosis;

    /**
     * Service and characteristic UUIDs from the intent, used for every write and read to the
     * device.
     */
    private String rw_uuid_service;
    private String rw_uuid_chara;
    private List<String> writeData = new ArrayList<>();
    private LoadingDialog ld;
    /**
     * Ticker of the most recent successful write; read outcomes, onStop and onDestroy dispose it.
     */
    private Disposable disposable;
    private String ActivityName = "null";
    /**
     * Mode from the "collectorWifi" extra, default 2. After a successful reply, 1 returns result
     * 666 and finishes, 2 sends a follow-up command and opens the success page, and any other
     * value sends only the follow-up.
     */
    private int collectorWifi;
    private String wifi_name;
    /**
     * Last tick index (0 to 9) stored by the ticker; read compares it with 9 to stop retrying.
     */
    private Long MaLong;
    private boolean isAddBleDev = false;
    private ActivityResultLauncher<Intent> launcher;
    private ConnectivityManager connectivityManager;
    /**
     * Matches only networks with Wi-Fi transport, so the callback below reports on the Wi-Fi link.
     */
    private NetworkRequest mRequest = new NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
    /**
     * Created only when the Android 12 check passes; otherwise it stays null and the SSID comes
     * from BleUtils instead.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_link);
        ButterKnife.bind(this);
        ld = new LoadingDialog(this);
        collectorWifi = getIntent().getIntExtra("collectorWifi", 2);

        L.e("yangqingyangqing", "WifiLinkActivity=======" + ActivityName);
        Log.i(TAG, "onCreate: +WifiLinkActivity" + collectorWifi);
        // Static handle to the newest instance; it is reassigned on every onCreate.
        mContext = this;
        bleDevice = getIntent().getParcelableExtra("bleDevice");
        rw_uuid_chara = getIntent().getStringExtra("rw_uuid_chara");
        rw_uuid_service = getIntent().getStringExtra("rw_uuid_service");
        isAddBleDev = getIntent().getBooleanExtra("isAddBleDev", false);
        Log.i(TAG, "onCreate: " + wifi_name);
        titleText.setText(getString(R.string.wifi_se_zhi));
        // Registered in onCreate because activity result launchers must be registered before the
        // activity is started. A result with no data or an empty "wifi_name" leaves the field
        // unchanged.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getData() == null || TextUtils.isEmpty(result.getData().getStringExtra("wifi_name"))) {
                return;
            }
            wifiName.setText(result.getData().getStringExtra("wifi_name"));

        });
        initData();


    }

    /**
     * Fills the SSID field from the current Wi-Fi connection, then makes sure the BLE link is up
     * before the user can send anything.
     */
    private void initData() {
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (BlePermissionUtils.getInstance().isAndroid12()) {//适配android12获取
            // FLAG_INCLUDE_LOCATION_INFO asks the system to leave the SSID in the transport info;
            // without it Android 12 and later return it redacted.
            mNetworkCallback = new ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                }

                @Override
                public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    // The request only matches Wi-Fi transport, so the transport info is a
                    // WifiInfo.
                    WifiInfo wifiInfo = (WifiInfo) networkCapabilities.getTransportInfo();
                    if (wifiInfo != null) {
                        // Strips quotes and angle brackets. For example, "\"Home\"" becomes Home,
                        // and the platform's "<unknown ssid>" becomes unknown ssid.
                        String ssid = wifiInfo.getSSID().replace("\"", "").replace("<", "").replace(">", "");
                        Log.e("xx", "wifiInfo == " + ssid);
                        // Network callbacks do not run on the main thread, so the EditText update
                        // is posted to it.
                        runOnUiThread(() -> {
                            wifiName.setText(ssid);
                            wifiName.setSelection(getContent(wifiName).length());
                        });
                        // Unregisters after the first non-null WifiInfo, so the field is filled
                        // once and later network changes do not overwrite the user's typing.
                        connectivityManager.unregisterNetworkCallback(mNetworkCallback);
                    }
                }
            };
        }

        // The SSID lookup runs only with fine location granted; otherwise the field stays empty
        // for manual entry or the picker.
        if (BlePermissionUtils.getInstance().verifyPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (BlePermissionUtils.getInstance().isAndroid12()) {
                if (mNetworkCallback != null)
                    connectivityManager.registerNetworkCallback(mRequest, mNetworkCallback);
            } else {
                wifiName.setText(BleUtils.getInstance().getSSID(this));
                wifiName.setSelection(getContent(wifiName).length());
            }
        }
        // Any other link is dropped before connecting. The loading dialog shown here is closed by
        // the connect callbacks.
        if (bleDevice != null) {
            if (!BleManager.getInstance().isConnected(bleDevice)) {
                ld.setLoadingText(getString(R.string.loding)).show();
                BleManager.getInstance().disconnectAllDevice();
                connect(bleDevice);
            }
        }
    }

    /**
     * Returns trimmed text for any TextView, which includes EditText and Button. It returns null
     * for null or for any other type.
     */
    @Override
    public <T> String getContent(T editText) {
        if (editText == null || !(editText instanceof EditText || editText instanceof TextView || editText instanceof Button)) {
            return null;
        }
        return ((TextView) editText).getText().toString().trim();
    }


    /**
     * 连接蓝牙
     */
    private void connect(BleDevice bleDevice) {
        //设置扫描规则
        BleUtils.getInstance().setScanRule(BaseApplication.sApplication, 5, 1000);
        // A failed connect closes the dialog, disconnects and shows a toast. A success only closes
        // the dialog. A disconnect shows the toast only when it was active.
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {

            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                ld.close();
                showLog("onDisConnected: 蓝牙连接失败");
                BleManager.getInstance().disconnect(bleDevice);
                showLongToast(getString(R.string.bluetooth));
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.i(TAG, "onConnectSuccess: 蓝牙连接成功");
                ld.close();
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                ld.close();
                if (isActiveDisConnected) {
                    showLongToast(getString(R.string.bluetooth));
                }
                Log.i(TAG, "onDisConnected: 蓝牙连接失败");

            }


        });


    }


    /**
     * Only result code 9 is handled; it fills the SSID field when the returned "wifi_name" is
     * non-empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 9:
                if (!TextUtils.isEmpty(data.getStringExtra("wifi_name"))) {
                    wifiName.setText(data.getStringExtra("wifi_name"));
                }
                break;
        }

    }

    /**
     * Stops the ticker and closes the dialog so neither outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        ld.close();
    }

    /**
     * Writes the string's bytes in the platform default charset to the characteristic. Only a
     * successful write starts the ticker and read cycle.
     */
    private void wirte(String wirteData) {
        Log.i(TAG, "wirte: 走了");
        if (bleDevice == null) {
            ld.setFailedText("失败").loadFailed();
            return;
        }
        BleManager.getInstance().write(bleDevice, rw_uuid_service, rw_uuid_chara, wirteData.getBytes(), new BleWriteCallback() {

            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                runOnUiThread(() -> {
                    // interval(0, 1) emits 0 at once and then one value per second, and take(10)
                    // limits the ticks to 0 through 9. The first read therefore starts about one
                    // second after the write, and the window lasts about ten seconds.
                    disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.newThread())
                            .take(10)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // Stored so read can tell how far the window has run when a
                                    // busy reply arrives.
                                    MaLong = aLong;
                                    Log.i(TAG, "wifi_message " + aLong);
                                    if (aLong >= 10) {
                                        disposable.dispose();
                                        Log.i(TAG, "onWriteSuccess: " + disposable.isDisposed());
                                    }
                                    // Only tick 1 starts a read; later reads are issued by read
                                    // itself on busy replies.
                                    if (aLong == 1) {
                                        read();
                                    }
                                }
                            });
                });

            }

            @Override
            public void onWriteFailure(final BleException exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "onWriteFailure: 发送数据到设备失败");
                        // Shows the failed state; no ticker is started, so nothing is read for
                        // this write.
                        ld.setFailedText(getString(R.string.loding_no)).loadFailed();

                    }
                });
            }
        });
    }

    /**
     * Disposing here stops polling when the screen is left, and nothing restarts it on return.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 读取返回的信息
     */
    private void read() {
        // Reads back the same characteristic that wirte wrote to and checks the text reply.
        BleManager.getInstance().read(
                bleDevice,
                rw_uuid_service,
                rw_uuid_chara,
                new BleReadCallback() {


                    @Override
                    public void onReadSuccess(byte[] data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "onReadSuccess: 读特征值数据成功");

                            }
                        });
                        // Reply bytes are turned into a hex string and then decoded to text before
                        // matching.
                        String yuan16 = BinaryConversionUtils.byte2hex(data);
                        String str = BinaryConversionUtils.decode(yuan16);
                        Log.i(TAG, "onReadSuccess: " + str);
                        // A "---" reply means the collector is still busy, so the read is repeated
                        // straight away. It fails once the last tick stored is 9, the final tick
                        // take(10) emits; until then retries continue while busy.
                        if (str.contains("---")) {
                            if (MaLong >= 9) {
                                disposable.dispose();
                                ld.setFailedText(getString(R.string.loding_no)).loadFailed();
                            } else {
                                read();
                                Log.i(TAG, "onReadSuccess:+IIIIIIII: " + str);
                            }
                        } else {
                            // Any reply without "---" ends the polling, whether it reports success
                            // or failure.
                            disposable.dispose();
                            Log.i(TAG, "onReadSuccess:+16进制串 " + str);
                            // Only a reply containing "AT+WFLKAP:W000" counts as success; every
                            // other non-busy reply shows the failed state.
                            if (str.contains("AT+WFLKAP:W000")) {
                                Log.i(TAG, "onReadSuccess: 完成" + str);
                                if (collectorWifi == 1) {
                                    ld.setSuccessText(getString(R.string.loding_yes)).loadSuccess();
                                    // Result code 666 tells the caller the setup succeeded before
                                    // this activity finishes.
                                    setResult(666);
                                    finish();
                                } else if (collectorWifi == 2) {

                                    // This activity is not finished here; the success page is
                                    // started on top of it.
                                    finishWifiBle();
                                    finishActivity();

                                } else {
                                    finishWifiBle();
                                    showLog("本地监控");
                                }
                            } else {
                                ld.setFailedText(getString(R.string.loding_no)).loadFailed();
                            }
                        }
                    }

                    @Override
                    public void onReadFailure(final BleException exception) {
                        runOnUiThread(() -> {
                            Log.i(TAG, "onReadFailure: 读特征值数据失败");
                            ld.setFailedText(getString(R.string.loding_no)).loadFailed();
                        });
                    }
                });
    }

    /**
     * Shows success right away without waiting for this write. Because it goes through wirte, a
     * successful write starts a new ticker and read cycle just like the first.
     */
    public void finishWifiBle() {
        String writeStr = "AT+INTPARA=29,1";
        wirte(writeStr);
        ld.setSuccessText(getString(R.string.loding_yes)).loadSuccess();
    }

    @Override
    public void onBackPressed() {
        // Result 10 matches the title back button, so callers see the same code for both ways out.
        setResult(10);
        finish();
        super.onBackPressed();
    }

    @OnClick({R.id.title_finish, R.id.wifi_icon, R.id.setting, R.id.Wifi_diagnosis})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wifi_icon:
                // The picker's choice comes back through launcher and fills the SSID field.
                Intent intent = new Intent(this, WifiMessageActivity.class);
                intent.putExtra("bleDevice", bleDevice);
                launcher.launch(intent);
                break;
            case R.id.setting:

                // Format checks run only when both fields are filled; empty fields are caught by
                // the checks below.
                if (!TextUtils.isEmpty(wifiName.getText()) && !TextUtils.isEmpty(wifiPassword.getText())) {
                    String regex = "^((?![\\\\~\\\\%\\\\@\\\\#]).)*$";
                    // The name is rejected only when it matches none of the four patterns. The
                    // first pattern matches any text free of backslash, ~, %, @ and #, so "Home#1"
                    // is rejected and "Home-1" passes.
                    if (!Pattern.matches(regex, getContent(wifiName)) && !Pattern.matches("^[A-Za-z0-9]{1,30}$", getContent(wifiName))
                            && !Pattern.matches("^[A-Za-z]{1,30}$", getContent(wifiName)) && !Pattern.matches("^[0-9]{1,30}$", getContent(wifiName))
                    ) {
                        this.showToast(getString(R.string.ssid_v1_format_error_name));
                        return;
                    }

                    // The password needs at least 8 characters, counted untrimmed. A name
                    // containing CJK ideographs is rejected even if it passed the patterns above.
                    if (wifiPassword.length() >= 8) {
                        if (isContainsChinese(getContent(wifiName))) {
                            this.showToast(getString(R.string.ssid_v1_format_error_name));
                            return;
                        }
                    } else {
                        this.showToast(getString(R.string.password_length8));
                        return;
                    }


                }

                if (TextUtils.isEmpty(wifiName.getText())) {
                    showToast(getString(R.string.ed_no));
                    return;
                } else if (TextUtils.isEmpty(wifiPassword.getText())) {
                    showToast(getString(R.string.ed_no));
                    return;
                }
                // Both values are trimmed. For example, name Home and password 12345678 give
                // "AT+WFLKAP=Home,AES,WPA2_PSK,12345678".
                String writeStr = "AT+WFLKAP=" + getContent(wifiName) + ",AES,WPA2_PSK," + getContent(wifiPassword);
                wirte(writeStr);
                // The write is issued first. The loading dialog is then shown only if the device
                // is still connected; otherwise it is closed and a toast is shown.
                if (BleManager.getInstance().isConnected(bleDevice)) {
                    ld.setLoadingText(getString(R.string.loding)).show();
                } else {
                    ld.close();
                    showToast(getString(R.string.bluetooth));
                }

                break;
            case R.id.title_finish:
                setResult(10);
                finish();
                break;
            case R.id.Wifi_diagnosis:
                // The diagnosis screen gets the same device and UUIDs so it can talk to the same
                // characteristic.
                Intent intent1 = new Intent(this, WifiDiagnosisActivity.class);
                intent1.putExtra("bleDevice", bleDevice);
                intent1.putExtra("rw_uuid_chara", rw_uuid_chara);
                intent1.putExtra("rw_uuid_service", rw_uuid_service);
                startActivity(intent1);
                break;
        }
    }


    /**
     * Returns true when any character falls in U+4E00 to U+9FA5, the main CJK ideograph block, and
     * false for null.
     */
    public static boolean isContainsChinese(String str) {
        if (str == null) {
            return false;
        }
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    public static WifiLinkActivity mContext;

    /**
     * 提示设置成功并打开配置成功页面
     */
    public void finishActivity() {
        // Opens the success page with the same device, UUIDs and isAddBleDev flag; this activity
        // stays on the back stack.
        Toast.makeText(this, R.string.router_setting_success, Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(this, BleConfigSuccessActivity.class);
        intent.putExtra("bleDevice", bleDevice);
        intent.putExtra("rw_uuid_chara", rw_uuid_chara);
        intent.putExtra("rw_uuid_service", rw_uuid_service);
        intent.putExtra("isAddBleDev", isAddBleDev);
        startActivity(intent);


    }

}
