// Stand-in for FastBle's BleManager: written from this project's callers (BleUtils, MainActivityV3,
// BleAddDeviceFragment, WifiLinkActivity, WifiDiagnosisActivity, DeviceMessageActivity,
// TimeDataFragment ...). It scans, connects and reads/writes/notifies GATT characteristics
// through android.bluetooth (BluetoothLeScanner, BluetoothGatt). Every callback reaches the
// caller on the main thread; GATT operations of one connection run one at a time, in order.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {

    private static final String TAG = "FastBle";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static class Holder {
        private static final BleManager INSTANCE = new BleManager();
    }

    public static BleManager getInstance() {
        return Holder.INSTANCE;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private boolean enableLog;
    private int reConnectCount;
    private long reConnectInterval = 5000;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;
    private int splitWriteNum = 20;

    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private ScanCallback platformScanCallback;
    private final Map<String, BleDevice> scanResults = new LinkedHashMap<>();
    private final Runnable scanTimeout = this::cancelScan;

    /** Connections by MAC address, from connect until they end. */
    private final Map<String, Connection> connections = new HashMap<>();

    public void init(Application app) {
        context = app;
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public BleManager enableLog(boolean enable) {
        enableLog = enable;
        return this;
    }

    /** A failed connect is tried again count more times, interval ms apart. */
    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = Math.max(count, 0);
        reConnectInterval = Math.max(interval, 0);
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    /** Packet size used by write when it splits the data. */
    public BleManager setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    private void log(String msg) {
        if (enableLog) {
            Log.i(TAG, msg);
        }
    }

    // ---------------------------------------------------------------- scan

    public void scan(BleScanCallback callback) {
        // A null callback makes scan return without any callback in this stub, whereas FastBle's
        // scan throws IllegalArgumentException for it.
        if (callback == null) {
            return;
        }
        BluetoothLeScanner scanner = null;
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            scanner = bluetoothAdapter.getBluetoothLeScanner();
        }
        if (scanner == null || scanState == BleScanState.STATE_SCANNING) {
            mainHandler.post(() -> callback.onScanStarted(false));
            return;
        }
        scanResults.clear();
        scanCallback = callback;
        platformScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                mainHandler.post(() -> onFound(this, result));
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    onScanResult(0, result);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                log("scan failed: " + errorCode);
                mainHandler.post(() -> {
                    if (platformScanCallback == this) {
                        cancelScan();
                    }
                });
            }
        };
        // "started" reaches the caller before the results, which the platform may give while startScan runs
        ScanCallback platform = platformScanCallback;
        mainHandler.post(() -> callback.onScanStarted(platformScanCallback == platform));
        try {
            scanner.startScan(platform);
        } catch (RuntimeException e) {
            log("scan refused: " + e);
            scanCallback = null;
            platformScanCallback = null;
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        // Of the scan rule only the timeout is used here, so every advertising device reaches the
        // callback; FastBle also filters results by the rule's service UUIDs, device names and
        // MAC, and can connect on its own when the rule asks for it.
        if (scanRuleConfig.getScanTimeOut() > 0) {
            mainHandler.postDelayed(scanTimeout, scanRuleConfig.getScanTimeOut());
        }
    }

    private void onFound(ScanCallback from, ScanResult result) {
        if (from != platformScanCallback || scanCallback == null || result.getDevice() == null) {
            return;
        }
        byte[] record = result.getScanRecord() != null ? result.getScanRecord().getBytes() : null;
        BleDevice device = new BleDevice(result.getDevice(), result.getRssi(), record);
        scanCallback.onLeScan(device);
        String mac = device.getMac();
        if (!scanResults.containsKey(mac)) {
            scanResults.put(mac, device);
            scanCallback.onScanning(device);
        }
    }

    /** Stops a running scan; its callback then gets onScanFinished with the devices found. */
    public void cancelScan() {
        mainHandler.removeCallbacks(scanTimeout);
        if (scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        scanState = BleScanState.STATE_IDLE;
        try {
            BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(platformScanCallback);
            }
        } catch (RuntimeException e) {
            log("stop scan: " + e);
        }
        BleScanCallback callback = scanCallback;
        List<BleDevice> found = new ArrayList<>(scanResults.values());
        scanCallback = null;
        platformScanCallback = null;
        if (callback != null) {
            mainHandler.post(() -> callback.onScanFinished(found));
        }
    }

    // ---------------------------------------------------------------- connections

    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        // This connect returns nothing, while FastBle's connect returns the BluetoothGatt it
        // opens. FastBle also rejects a null callback with IllegalArgumentException and reports
        // onConnectFail at once when Bluetooth is off; neither check is made here, so with
        // Bluetooth off the attempt goes through connectGatt and the retry path.
        if (bleDevice == null || bleDevice.getDevice() == null || context == null) {
            mainHandler.post(() -> callback.onConnectFail(bleDevice,
                    new BleException(BleException.ERROR_CODE_OTHER, "no device, or BleManager not initialised")));
            return;
        }
        Connection old = connections.remove(bleDevice.getMac());
        if (old != null) {
            old.close();
        }
        Connection connection = new Connection(bleDevice, callback);
        connections.put(bleDevice.getMac(), connection);
        connection.start();
    }

    public boolean isConnected(BleDevice bleDevice) {
        return connected(bleDevice) != null;
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        Connection connection = connected(bleDevice);
        return connection != null ? connection.gatt : null;
    }

    /** Ends the link; a connected device reports onDisConnected(true, ...). */
    public void disconnect(BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        Connection connection = connections.remove(bleDevice.getMac());
        if (connection != null) {
            connection.disconnect();
        }
    }

    public void disconnectAllDevice() {
        List<Connection> all = new ArrayList<>(connections.values());
        connections.clear();
        for (Connection connection : all) {
            connection.disconnect();
        }
    }

    /** Stops any scan and closes every connection, without further callbacks. */
    public void destroy() {
        scanCallback = null;
        cancelScan();
        for (Connection connection : connections.values()) {
            connection.close();
        }
        connections.clear();
    }

    private Connection connected(BleDevice bleDevice) {
        if (bleDevice == null) {
            return null;
        }
        Connection connection = connections.get(bleDevice.getMac());
        return connection != null && connection.connected ? connection : null;
    }

    // ---------------------------------------------------------------- operations

    /** Writes data, split into packets of setSplitWriteNum bytes. */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        write(bleDevice, uuidService, uuidWrite, data, true, callback);
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, boolean split,
                      BleWriteCallback callback) {
        BluetoothGattCharacteristic ch = characteristic(bleDevice, uuidService, uuidWrite);
        BleException error = ch == null ? notFound(bleDevice)
                : data == null || data.length == 0 ? new BleException(BleException.ERROR_CODE_OTHER, "data is empty") : null;
        if (error != null) {
            mainHandler.post(() -> callback.onWriteFailure(error));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        int size = split ? splitWriteNum : data.length;
        for (int i = 0; i < data.length; i += size) {
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + size)));
        }
        connected(bleDevice).enqueue(new WriteOp(ch, packets, callback));
    }

    public void read(BleDevice bleDevice, String uuidService, String uuidRead, BleReadCallback callback) {
        BluetoothGattCharacteristic ch = characteristic(bleDevice, uuidService, uuidRead);
        if (ch == null) {
            BleException error = notFound(bleDevice);
            mainHandler.post(() -> callback.onReadFailure(error));
            return;
        }
        connected(bleDevice).enqueue(new ReadOp(ch, callback));
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        BluetoothGattCharacteristic ch = characteristic(bleDevice, uuidService, uuidNotify);
        if (ch == null) {
            BleException error = notFound(bleDevice);
            mainHandler.post(() -> callback.onNotifyFailure(error));
            return;
        }
        connected(bleDevice).enqueue(new NotifyOp(ch, callback));
    }

    /** No more values reach the notify callback of this characteristic. */
    public void stopNotify(BleDevice bleDevice, String uuidService, String uuidNotify) {
        BluetoothGattCharacteristic ch = characteristic(bleDevice, uuidService, uuidNotify);
        if (ch != null) {
            Connection connection = connected(bleDevice);
            connection.notifyCallbacks.remove(ch.getUuid());
            connection.enqueue(new NotifyOp(ch, null));
        }
    }

    private BleException notFound(BleDevice bleDevice) {
        return new BleException(BleException.ERROR_CODE_OTHER, isConnected(bleDevice)
                ? "characteristic not found" : "device not connected");
    }

    private BluetoothGattCharacteristic characteristic(BleDevice bleDevice, String uuidService, String uuidChar) {
        Connection connection = connected(bleDevice);
        if (connection == null) {
            return null;
        }
        try {
            BluetoothGattService service = connection.gatt.getService(UUID.fromString(uuidService));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuidChar));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** One queued GATT request; start() issues it and the Connection completes it. */
    private abstract static class Op {
        abstract boolean start(BluetoothGatt gatt);

        abstract void fail(BleException e);
    }

    private static class WriteOp extends Op {
        final BluetoothGattCharacteristic ch;
        final List<byte[]> packets;
        final BleWriteCallback callback;
        int index;

        WriteOp(BluetoothGattCharacteristic ch, List<byte[]> packets, BleWriteCallback callback) {
            this.ch = ch;
            this.packets = packets;
            this.callback = callback;
        }

        @Override
        boolean start(BluetoothGatt gatt) {
            ch.setValue(packets.get(index));
            return gatt.writeCharacteristic(ch);
        }

        @Override
        void fail(BleException e) {
            callback.onWriteFailure(e);
        }
    }

    private static class ReadOp extends Op {
        final BluetoothGattCharacteristic ch;
        final BleReadCallback callback;

        ReadOp(BluetoothGattCharacteristic ch, BleReadCallback callback) {
            this.ch = ch;
            this.callback = callback;
        }

        @Override
        boolean start(BluetoothGatt gatt) {
            return gatt.readCharacteristic(ch);
        }

        @Override
        void fail(BleException e) {
            callback.onReadFailure(e);
        }
    }

    /** Enables notification (callback set) or disables it (callback null) through the CCC descriptor. */
    private static class NotifyOp extends Op {
        final BluetoothGattCharacteristic ch;
        final BleNotifyCallback callback;
        BluetoothGattDescriptor descriptor;

        NotifyOp(BluetoothGattCharacteristic ch, BleNotifyCallback callback) {
            this.ch = ch;
            this.callback = callback;
        }

        @Override
        boolean start(BluetoothGatt gatt) {
            boolean enable = callback != null;
            if (!gatt.setCharacteristicNotification(ch, enable)) {
                return false;
            }
            descriptor = ch.getDescriptor(CLIENT_CONFIG);
            if (descriptor == null) {
                return true;
            }
            boolean indicateOnly = (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                    && (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            descriptor.setValue(!enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    : indicateOnly ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            return gatt.writeDescriptor(descriptor);
        }

        @Override
        void fail(BleException e) {
            if (callback != null) {
                callback.onNotifyFailure(e);
            }
        }
    }

    /** One device link. Platform callbacks arrive on binder threads and are handled on the main thread. */
    private class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final ArrayDeque<Op> ops = new ArrayDeque<>();
        BluetoothGatt gatt;
        Op current;
        boolean connected;
        boolean closed;
        int retriesLeft = reConnectCount;
        final Runnable connectTimeout = () -> {
            closeGatt();
            retryOrFail(new BleException(BleException.ERROR_CODE_TIMEOUT, "connect timed out"));
        };
        final Runnable opTimeout = () -> done(new BleException(BleException.ERROR_CODE_TIMEOUT, "operation timed out"));

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void start() {
            if (closed) {
                return;
            }
            mainHandler.post(() -> {
                if (!closed) {
                    callback.onStartConnect();
                }
            });
            try {
                gatt = device.getDevice().connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            } catch (RuntimeException e) {
                gatt = null;
            }
            if (gatt == null) {
                mainHandler.post(() -> retryOrFail(new BleException(BleException.ERROR_CODE_OTHER, "connectGatt refused")));
                return;
            }
            if (connectOverTime > 0) {
                mainHandler.postDelayed(connectTimeout, connectOverTime);
            }
        }

        void retryOrFail(BleException e) {
            mainHandler.removeCallbacks(connectTimeout);
            if (closed) {
                return;
            }
            if (retriesLeft > 0) {
                retriesLeft--;
                log("connect failed, retrying: " + e);
                mainHandler.postDelayed(this::start, reConnectInterval);
                return;
            }
            closed = true;
            if (connections.get(device.getMac()) == this) {
                connections.remove(device.getMac());
            }
            callback.onConnectFail(device, e);
        }

        /** Called on the main thread after the platform reports the link down. */
        void onLinkLost(BluetoothGatt lost, int status) {
            if (closed || lost != gatt) {
                return;
            }
            if (!connected) {
                closeGatt();
                retryOrFail(new BleException(BleException.ERROR_CODE_GATT, "connect failed, gatt status " + status));
                return;
            }
            if (connections.get(device.getMac()) == this) {
                connections.remove(device.getMac());
            }
            BluetoothGatt old = gatt;
            close();
            callback.onDisConnected(false, device, old, status);
        }

        void disconnect() {
            boolean wasConnected = connected;
            BluetoothGatt old = gatt;
            close();
            if (wasConnected) {
                mainHandler.post(() -> callback.onDisConnected(true, device, old, 0));
            }
        }

        /** Ends the link silently; pending operations fail. */
        void close() {
            if (closed) {
                return;
            }
            closed = true;
            connected = false;
            mainHandler.removeCallbacks(connectTimeout);
            closeGatt();
            notifyCallbacks.clear();
            List<Op> pending = new ArrayList<>(ops);
            if (current != null) {
                pending.add(0, current);
            }
            current = null;
            ops.clear();
            mainHandler.removeCallbacks(opTimeout);
            for (Op op : pending) {
                op.fail(new BleException(BleException.ERROR_CODE_OTHER, "device disconnected"));
            }
        }

        void closeGatt() {
            if (gatt != null) {
                try {
                    gatt.disconnect();
                    gatt.close();
                } catch (RuntimeException e) {
                    log("close: " + e);
                }
            }
        }

        void enqueue(Op op) {
            ops.add(op);
            next();
        }

        void next() {
            if (current != null || ops.isEmpty() || closed) {
                return;
            }
            current = ops.poll();
            restartTimeout();
            boolean started;
            try {
                started = current.start(gatt);
            } catch (RuntimeException e) {
                started = false;
            }
            if (!started) {
                done(new BleException(BleException.ERROR_CODE_GATT, "gatt refused the request"));
            } else if (current instanceof NotifyOp && ((NotifyOp) current).descriptor == null) {
                notifySet((NotifyOp) current, BluetoothGatt.GATT_SUCCESS);
            }
        }

        void restartTimeout() {
            mainHandler.removeCallbacks(opTimeout);
            if (operateTimeout > 0) {
                mainHandler.postDelayed(opTimeout, operateTimeout);
            }
        }

        /** Ends the current operation, failing it when error is set, and starts the next one. */
        void done(BleException error) {
            Op op = current;
            current = null;
            mainHandler.removeCallbacks(opTimeout);
            if (op != null && error != null) {
                op.fail(error);
            }
            next();
        }

        void written(BluetoothGattCharacteristic ch, int status) {
            if (!(current instanceof WriteOp) || ((WriteOp) current).ch != ch) {
                return;
            }
            WriteOp op = (WriteOp) current;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                done(new BleException(BleException.ERROR_CODE_GATT, "write failed, gatt status " + status));
                return;
            }
            op.callback.onWriteSuccess(op.index + 1, op.packets.size(), op.packets.get(op.index));
            op.index++;
            if (closed || current != op) {
                return;
            }
            if (op.index >= op.packets.size()) {
                done(null);
                return;
            }
            restartTimeout();
            boolean started;
            try {
                started = op.start(gatt);
            } catch (RuntimeException e) {
                started = false;
            }
            if (!started) {
                done(new BleException(BleException.ERROR_CODE_GATT, "gatt refused the request"));
            }
        }

        void read(BluetoothGattCharacteristic ch, byte[] value, int status) {
            if (!(current instanceof ReadOp) || ((ReadOp) current).ch != ch) {
                return;
            }
            ReadOp op = (ReadOp) current;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                done(new BleException(BleException.ERROR_CODE_GATT, "read failed, gatt status " + status));
                return;
            }
            done(null);
            op.callback.onReadSuccess(value);
        }

        void notifySet(NotifyOp op, int status) {
            if (current != op) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                done(new BleException(BleException.ERROR_CODE_GATT, "descriptor write failed, gatt status " + status));
                return;
            }
            done(null);
            if (op.callback != null && !closed) {
                notifyCallbacks.put(op.ch.getUuid(), op.callback);
                op.callback.onNotifySuccess();
            }
        }

        // ---- platform callbacks (binder threads)

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            mainHandler.post(() -> {
                if (closed || g != gatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    try {
                        if (!g.discoverServices()) {
                            onLinkLost(g, status);
                        }
                    } catch (RuntimeException e) {
                        onLinkLost(g, status);
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    onLinkLost(g, status);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            mainHandler.post(() -> {
                if (closed || g != gatt || connected) {
                    return;
                }
                mainHandler.removeCallbacks(connectTimeout);
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    closeGatt();
                    retryOrFail(new BleException(BleException.ERROR_CODE_GATT, "service discovery failed, gatt status " + status));
                    return;
                }
                connected = true;
                callback.onConnectSuccess(device, g, status);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            mainHandler.post(() -> written(ch, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value, int status) {
            mainHandler.post(() -> read(ch, value, status));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            byte[] value = ch.getValue();
            mainHandler.post(() -> read(ch, value, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            mainHandler.post(() -> {
                if (current instanceof NotifyOp && ((NotifyOp) current).descriptor == descriptor) {
                    notifySet((NotifyOp) current, status);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value) {
            mainHandler.post(() -> changed(ch, value));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            byte[] value = ch.getValue();
            mainHandler.post(() -> changed(ch, value));
        }

        @SuppressWarnings("deprecation")
        void changed(BluetoothGattCharacteristic ch, byte[] value) {
            BleNotifyCallback notifyCallback = notifyCallbacks.get(ch.getUuid());
            if (notifyCallback != null && !closed) {
                // Callers also read the value back from the characteristic object itself.
                ch.setValue(value);
                notifyCallback.onCharacteristicChanged(value);
            }
        }
    }
}
