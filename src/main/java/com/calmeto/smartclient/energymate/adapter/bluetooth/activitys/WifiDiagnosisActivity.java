/*
 * Runs a Wi-Fi diagnosis on a Bluetooth LE device passed in the launching intent. If that device
 * is connected at start, every link is dropped and the device is reconnected, with up to five
 * delayed retries after failures or unrequested disconnects. A successful connect sends the
 * AT+INTPARA48? command to the service and characteristic UUIDs from the intent. A successful
 * write starts a one-second timer: tick 1 starts reading the reply, tick 2 ends the run as failed,
 * and the reads check the same tick value and disposable. The reply's comma-separated fields set
 * three yes/no status icons, and the re-diagnosis button repeats the write.
 */
package com.calmeto.smartclient.energymate.adapter.bluetooth.activitys;

import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.selrivia.frame10.frame.BaseActivity;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class WifiDiagnosisActivity extends BaseActivity {
    @BindView(R.id.title_finish)
    ImageView titleFinish;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.device_first)
    ImageView deviceFirst;
    @BindView(R.id.device_second)
    ImageView deviceSecond;
    @BindView(R.id.device_third)
    ImageView deviceThird;
    @BindView(R.id.text_first)
    LinearLayout textFirst;
    @BindView(R.id.text_second)
    LinearLayout textSecond;
    @BindView(R.id.text_third)
    LinearLayout textThird;
    @BindView(R.id.re_diagnosis)
    TextView reDiagnosis;
    /**
     * Timer started after each successful write; it is disposed on a result, on the tick-2 timeout
     * and in onDestroy.
     */
    private Disposable disposable;
    /**
     * Last tick from that timer (0, 1, 2 seconds after the write); read() compares it with 2 to
     * tell whether time has run out.
     */
    private Long MaLong;
    private BleDevice bleDevice;
    private LoadingDialog ld;
    private String rw_uuid_chara;
    private String rw_uuid_service;
    private int retryCount =0;
    /**
     * Set in onDestroy; the delayed retry, the disconnect handler and the read loop check it so
     * they stop starting new BLE work once the screen is gone.
     */
    private boolean destroyed = false;
    private static final int MAX_RETRIES = 5; // 最大重试次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wifi_diagnosis);
        ButterKnife.bind(this);
        ld = new LoadingDialog(this);
        bleDevice = getIntent().getParcelableExtra("bleDevice");
        rw_uuid_chara = getIntent().getStringExtra("rw_uuid_chara");
        rw_uuid_service = getIntent().getStringExtra("rw_uuid_service");
        titleText.setText(R.string.wifi_diagnosis);
        if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
            ld.setLoadingText(getString(R.string.loding)).show();
            // Dropping every existing link first makes connect() open a new session, and only its
            // success callback sends the diagnosis command.
            BleManager.getInstance().disconnectAllDevice();
            connect(bleDevice);
        }
    }
    private void connect(BleDevice device){
        BleManager.getInstance().connect(device, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }
            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                showLog("onDisConnected: 蓝牙连接失败");
                BleManager.getInstance().disconnect(device);
                handleRetry(bleDevice,exception);
            }
            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.i(TAG, "onConnectSuccess: 蓝牙连接成功");
                // Clearing the count on success gives a later drop a fresh round of five attempts.
                ld.close();
                resetRetryCount();
                wirte("AT+INTPARA48?");
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice,  BluetoothGatt gatt, int status) {
                // A disconnect that this class did not ask for starts another reconnect attempt
                // while the screen is alive.
                if (!isActiveDisConnected && !destroyed) {
                    handleRetry(bleDevice,null);
                }
            }
        });
    }
    /**
     * Schedules another connect() 500 ms later while fewer than MAX_RETRIES attempts have been
     * made, otherwise gives up, closes the dialog and resets the count. Example: failures one to
     * five raise retryCount to 1 through 5 and each schedules a retry; the sixth finds 5, gives up
     * and sets the count back to 0, so a later unrequested drop starts a new round. exception is
     * null when called from onDisConnected.
     */
    private void handleRetry(BleDevice bleDevice,BleException exception) {
        if (retryCount < MAX_RETRIES) {
            retryCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the delay expires, so a retry posted just before the screen
                    // closes does not reconnect.
                    if (destroyed) {
                        return;
                    }
                    connect(bleDevice);
                }
            }, 500);
        } else {
            showLog( "达到最大重试次数，不再重试连接");
            ld.close();
            resetRetryCount();
        }
        if (exception!=null){
            Log.e(TAG, "连接失败，原因：" + exception.getCode());
        }
    }

    private void resetRetryCount() {
        retryCount = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (disposable != null) {
            disposable.dispose();
        }
        ld.close();
    }
    /**
     * Sends str as the bytes from String.getBytes(), in the platform default charset, to the
     * characteristic named by the intent.
     */
    private void wirte(String str) {
        BleManager.getInstance().write(
                bleDevice,
                rw_uuid_service,
                rw_uuid_chara,
                str.getBytes(),
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        runOnUiThread(() -> {
                            Log.i(TAG, "onWriteSuccess: 发送数据到设备成功");
                             // Ticks arrive at 0, 1 and 2 seconds: tick 0 does nothing, tick 1
                             // sends the first read, and tick 2 marks the run failed and stops the
                             // timer. A usable reply must therefore arrive within about two
                             // seconds of the write.
                             disposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                                MaLong = aLong;

                                if (MaLong == 2) {
                                    ld.setFailedText("失败").loadFailed();
                                    disposable.dispose();
                                }
                                if (MaLong == 1) {
                                    read();
                                }
                            });
                        });
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        // A failed write starts no timer, so no read follows.
                        runOnUiThread(() -> {
                            ld.setFailedText("失败").loadFailed();
                            Log.i(TAG, "onWriteFailure: 发送数据到设备失败");
                        });
                    }
                });
    }


    /**
     * Reads the characteristic the command was written to and passes its hex form through
     * BinaryConversionUtils.decode. Text with "---" means the reply is not ready and is read
     * again. Text with AT+INTPARA48:R0 is ignored, so tick 2 fails the run. Any other text is
     * taken as the result.
     */
    private void read() {
        BleManager.getInstance().read(
                bleDevice,
                rw_uuid_service,
                rw_uuid_chara,
                new BleReadCallback() {
                    @Override
                    public void onReadSuccess(final byte[] data) {
                        runOnUiThread(() -> Log.i(TAG, "onReadSuccess: 读特征值数据成功"));
                        String decode = BinaryConversionUtils.decode(BinaryConversionUtils.byte2hex(data));
                        if (decode.contains("---")) {
                            // MaLong is 2 once the timer has fired its last tick, so a reply still
                            // showing dashes then ends the run as failed instead of being read
                            // again.
                            if (MaLong == 2) {
                                ld.setFailedText("失败").loadFailed();
                                disposable.dispose();
                            } else if (!destroyed) {
                                // The reread has no delay, so polling continues until time runs
                                // out or the screen is destroyed.
                                read();
                                Log.i(TAG, "onReadSuccess:+IIIIIIII: " + decode);
                            }
                        } else if (!decode.contains("-----") && !decode.contains("AT+INTPARA48:R0")) {
                            ld.setSuccessText(getString(R.string.loding_yes)).loadSuccess();
                            Log.i(TAG, "onReadSuccess:+16进制串 " + decode);
                            disposable.dispose();
                            String[] split = decode.trim().split(",");
                            // RSSI defaults to 1, which counts as connected, when field 1 is
                            // missing or not an integer; the catch covers both the parse error and
                            // an index past the end.
                            int WifiRssi = 1;
                            try {
                                WifiRssi = Integer.parseInt(split[1]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.i(TAG, "AbleMessage切割长度: " + split.length);
                            for (int i = 0; i < split.length; i++) {
                                Log.i(TAG, "切割数据 " + split[i]);
                            }
                            // Example: "x,-60,0,1" gives four fields. RSSI -60 shows the first
                            // icon as no with its hint row, field 2 "0" shows the second as yes,
                            // and field 3 "1" shows the third as no with its hint. Field 0 is not
                            // used.
                            if (split.length == 4) {
                                disposable.dispose();
                                if (WifiRssi > 0) {
                                    // 连接到路由
                                    deviceFirst.setBackgroundResource(R.mipmap.wifi_yes);
                                    textFirst.setVisibility(View.GONE);
                                } else {
                                    deviceFirst.setBackgroundResource(R.mipmap.wifi_no);
                                    textFirst.setVisibility(View.VISIBLE);
                                }
                                if (split[2].equals("0")) {
                                    deviceSecond.setBackgroundResource(R.mipmap.wifi_yes);
                                    textSecond.setVisibility(View.GONE);
                                } else {
                                    deviceSecond.setBackgroundResource(R.mipmap.wifi_no);
                                    textSecond.setVisibility(View.VISIBLE);
                                }
                                if (split[3].equals("0")) {
                                    deviceThird.setBackgroundResource(R.mipmap.wifi_yes);
                                    textThird.setVisibility(View.GONE);
                                } else {
                                    deviceThird.setBackgroundResource(R.mipmap.wifi_no);
                                    textThird.setVisibility(View.VISIBLE);
                                }
                            } else {
                                deviceFirst.setBackground(getResources().getDrawable(R.mipmap.wifi_no));
                                deviceSecond.setBackground(getResources().getDrawable(R.mipmap.wifi_no));
                                deviceThird.setBackground(getResources().getDrawable(R.mipmap.wifi_no));
                            }
                        }

                    }

                    @Override
                    public void onReadFailure(final BleException exception) {
                        runOnUiThread(() -> {
                            ld.setFailedText("失败").loadFailed();
                            Log.i(TAG, "onReadFailure: 读特征值数据失败");
                        });
                    }
                });
    }

    /**
     * Re-diagnosis reopens the dialog and sends the command over the current connection without
     * reconnecting, which starts a new reply timer when the write succeeds.
     */
    @OnClick({R.id.title_finish, R.id.re_diagnosis})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_finish:
                finish();
                break;
            case R.id.re_diagnosis:
                ld.setLoadingText(getString(R.string.loding)).show();
                wirte("AT+INTPARA48?");
                break;
        }
    }
}
