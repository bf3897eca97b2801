/*
 * Shows a datalogger's PN and MAC, and fills in its signal, router and server state from one BLE
 * query. onCreate writes the query; once the write succeeds it sets a deadline and starts read one
 * second later. read decodes the reply bytes to hex and then to text, and then either reads again,
 * gives up with a toast, or updates the three views. The handler and readUntil are shared between
 * these steps, and onDestroy drops any read that is still pending.
 */
package com.calmeto.smartclient.energymate.ble.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.bluetooth.activitys.utils.BinaryConversionUtils;
import com.calmeto.smartclient.energymate.ble.util.BleUtils;
import com.calmeto.smartclient.energymate.ble.util.ReadListener;
import com.calmeto.smartclient.energymate.ble.util.WriteListener;
import com.clj.fastble.data.BleDevice;
import com.selrivia.frame10.frame.BaseActivity;

/**
 * The datalogger's page in the local monitor: its PN and MAC, and its network state asked over
 * BLE with "AT+INTPARA48?" (reply fields: 1 the Wi-Fi signal, 0..100; 2 and 3 the router and
 * server links, "0" when up). A "---" reply means the datalogger is still busy: it is read again
 * for up to two seconds.
 */
public class AbleMessageActivity extends BaseActivity {

    /**
     * Counted from the moment the write succeeds, so after the one-second wait before the first
     * read only about one more second of re-reads remains.
     */
    private static final long READ_WINDOW_MS = 2000;
    private BleDevice bleDevice;
    private ImageView ivSignal;
    private TextView tvRouter;
    private TextView tvServer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A wall-clock deadline in milliseconds; a "---" reply after it passes ends with a toast
     * instead of another read.
     */
    private long readUntil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_able_message);
        bleDevice = getIntent().getParcelableExtra("bleDevice");
        ((TextView) findViewById(R.id.title_text)).setText(R.string.able_message_title);
        findViewById(R.id.title_finish).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_able_pn)).setText(bleDevice.getName());
        ((TextView) findViewById(R.id.tv_able_mac)).setText(bleDevice.getMac());
        ivSignal = findViewById(R.id.iv_able_signal);
        tvRouter = findViewById(R.id.tv_able_router);
        tvServer = findViewById(R.id.tv_able_server);
        BleUtils.getInstance().sendDirective(bleDevice, "AT+INTPARA48?", new WriteListener() {
            @Override
            public void writeSuccess(int current, int total, byte[] justWrite) {
                readUntil = System.currentTimeMillis() + READ_WINDOW_MS;
                // The first read starts one second after the write succeeds, not at once.
                handler.postDelayed(() -> read(), 1000);
            }

            @Override
            public void writeFailure() {
                showToast(getString(R.string.bluetooth));
            }
        });
    }

    private void read() {
        BleUtils.getInstance().readDirective(bleDevice, new ReadListener() {
            @Override
            public void readSuccess(byte[] data) {
                // The bytes are turned into hex and back into UTF-8 text, then trimmed so
                // surrounding whitespace does not reach the first or last field.
                String reply = BinaryConversionUtils.decode(BinaryConversionUtils.byte2hex(data)).trim();
                if (reply.contains("---")) {
                    if (System.currentTimeMillis() < readUntil) {
                        // Each re-read starts straight away, with no delay, until the deadline
                        // passes.
                        read();
                    } else {
                        showToast(getString(R.string.loding_no));
                    }
                    return;
                }
                String[] split = reply.split(",");
                // A reply without exactly four comma-separated fields is treated as a failed read.
                if (split.length != 4) {
                    showToast(getString(R.string.loding_no));
                    return;
                }
                // A non-numeric signal leaves 0, which shows the empty-signal icon.
                int signal = 0;
                try {
                    signal = Integer.parseInt(split[1].trim());
                } catch (NumberFormatException ignored) {
                }
                int[] icons = {R.mipmap.wifi_signal_0, R.mipmap.wifi_signal_1, R.mipmap.wifi_signal_2,
                        R.mipmap.wifi_signal_3, R.mipmap.wifi_signal_4};
                // The icon index goes up one step every 20 points: 55 is above 40 and at most 60,
                // so it gets index 2. Values of 81 and above get 4, and 0 or negative values get
                // 0.
                ivSignal.setImageResource(icons[signal <= 20 ? 0 : signal <= 40 ? 1 : signal <= 60 ? 2 : signal <= 80 ? 3 : 4]);
                // Only an exact "0" counts as connected; any other value shows not connected.
                tvRouter.setText("0".equals(split[2].trim()) ? R.string.yi_lian_jie : R.string.wei_lian_jie);
                tvServer.setText("0".equals(split[3].trim()) ? R.string.yi_lian_jie : R.string.wei_lian_jie);
            }

            @Override
            public void readFailure() {
                showToast(getString(R.string.loding_no));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a first read still waiting from writeSuccess, so it does not start after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
