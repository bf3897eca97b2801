/*
 * A singleton wrapper over FastBle's BleManager. It sets retry and timeout rules, writes, reads
 * and subscribes to notifications on the fixed UUIDs from this package's Constants, and tears down
 * scanning and connections. Notification payloads are posted to EventBus twice, once as the raw
 * byte[] and once as a decoded String, so subscribers choose by parameter type. It also returns
 * the current Wi-Fi SSID and formats bytes as uppercase hex. setScanRule runs init itself, so it
 * can be the first call.
 */
package com.calmeto.smartclient.energymate.ble.util;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.calmeto.smartclient.energymate.adapter.bluetooth.activitys.utils.BinaryConversionUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class BleUtils {

    private static String TAG = BleUtils.class.getSimpleName();

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final BleUtils instance = new BleUtils();
    }

    public static final BleUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 初始化Ble
     */
    public void init(Application application) {
        BleManager.getInstance().init(application);
    }

    /**
     * 设置扫描规则
     */

    public void setScanRule(Application application, int reNum, long reTimeOutTime) {
        // reNum reconnect attempts are made, reTimeOutTime apart. Writes are split into 200-byte
        // packets when splitting is on. A connection times out after 10 s and any other operation
        // after 5 s.
        init(application);
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(reNum, reTimeOutTime)
                .setSplitWriteNum(200)
                .setConnectOverTime(10000L)
                .setOperateTimeout(5000);
    }

    /**
     * 下发指令
     */
    public void sendDirective(BleDevice bleDevice, String data, WriteListener listener) {
        Log.e(TAG, "[ 发送的指令:]" + data);

        // The text is sent as bytes in the platform default charset. The false argument turns off
        // FastBle's packet splitting for this write.
        BleManager.getInstance().write(
                bleDevice,
                Constants.SERVICE_UUID,
                Constants.WRITE_UUID,
                data.getBytes(),
                false,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        // The just-written bytes are turned into hex and back into text only for
                        // the log line.
                        String s = BinaryConversionUtils.byte2HexStr(justWrite);
                        String decoded = BinaryConversionUtils.decode(s);
                        Log.e(TAG, "onWriteSuccess: [ 发送数据到设备成功 ] " + decoded);
                        if (listener != null) {
                            listener.writeSuccess(current, total, justWrite);
                        }
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.e(TAG, "onWriteFailure: [ 发送数据到设备失败 ] ");
                        if (listener != null) {
                            listener.writeFailure();
                        }
                    }
                });
    }

    /**
     * 读指令
     */
    public void readDirective(BleDevice bleDevice, ReadListener listener) {
        // 读
        BleManager.getInstance().read(
                bleDevice,
                Constants.SERVICE_UUID,
                Constants.WRITE_UUID,
                new BleReadCallback() {
                    @Override
                    public void onReadSuccess(byte[] data) {
                        Log.e(TAG, "onReadSuccess: 读取数据到设备成功");
                        if (listener != null) {
                            listener.readSuccess(data);
                        }
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        Log.e(TAG, "onReadFailure: 读取数据到设备失败");
                        if (listener != null) {
                            listener.readFailure();
                        }
                    }
                });
    }

    /**
     * 获取设备消息通知
     */
    public void notifyMessage(BleDevice bleDevice, NotifyListener listener) {
        BleManager.getInstance().notify(
                bleDevice,
                Constants.SERVICE_UUID,
                Constants.NOTIFY_UUID,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        Log.e(TAG, "onNotifySuccess: 打开成功");
                        if (listener != null) {
                            listener.notifySuccess();
                        }
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        Log.e(TAG, "onNotifyFailure: 打开失败");
                        if (listener != null) {
                            listener.notifyFailure();
                        }
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Each notification is logged as hex and decoded text, then posted to
                        // EventBus as the raw bytes first and the decoded String second.
                        String s = BinaryConversionUtils.byte2hex(data);
                        String decoded = BinaryConversionUtils.decode(s);
                        Log.e(TAG, "opeNotify: s == " + s);
                        Log.e(TAG, "opeNotify: decode == " + decoded);
                        EventBus.getDefault().post(data);
                        EventBus.getDefault().post(decoded);
                    }
                });
    }


    /**
     * 获取被连接的wifi名称----ssid
     */
    public String getSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String ssid = wifiInfo.getSSID();
                if (ssid.length() > 2 && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"') {
                    return ssid.substring(1, ssid.length() - 1);
                }
            }
        }
        return "";
    }

    /**
     * 停止接收设备通知
     */
    public void stopNotify(BleDevice bleDevice) {
        BleManager.getInstance().stopNotify(
                bleDevice,
                Constants.SERVICE_UUID,
                Constants.NOTIFY_UUID);
    }

    /**
     * 停止扫描，断开所有已经存在的连接，释放各对象资源
     */
    public void cancelLink() {
        // The scan is cancelled only if one is running, before every connection is dropped and the
        // manager is destroyed.
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();


    }

    /**
     * The last notify characteristic found by getBluetoothGattCharacteristic, or null if none was
     * found.
     */
    private BluetoothGattCharacteristic mCharacteristic;

    public BluetoothGattCharacteristic getCharacteristic() {
        return mCharacteristic;
    }

    public void setCharacteristic(BluetoothGattCharacteristic mCharacteristic) {
        this.mCharacteristic = mCharacteristic;
    }

    /**
     * 遍历当前设备的服务，保存通知特征值并打开通知
     */
    public void getBluetoothGattCharacteristic(BleDevice bleDevice) {

        // Needs a connected device whose services have already been discovered.
        BluetoothGatt bluetoothGatt = BleManager.getInstance().getBluetoothGatt(bleDevice);

        // A null gatt, or no matching characteristic (getCharacteristic() still null at the log
        // line), throws inside this try. The exception is caught and logged, so notifications are
        // not opened.
        try {

            List<BluetoothGattService> serviceList = bluetoothGatt.getServices();

            for (BluetoothGattService service : serviceList) {
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();

                for (BluetoothGattCharacteristic mCharacteristic : characteristics) {
                    UUID uuid_chara = mCharacteristic.getUuid();
                    Log.e(TAG, "uuid_chara: " + uuid_chara.toString());
                    // UUID.toString is lowercase and the constant is uppercase, so the constant is
                    // lowercased before comparing. If several characteristics match, the last one
                    // is kept.
                    if (uuid_chara.toString().equals(Constants.NOTIFY_UUID.toLowerCase())) {
                        setCharacteristic(mCharacteristic);
                    }
                }

            }

            Log.e(TAG, "Characteristic: " + getCharacteristic().toString());
            // Passes a null listener, so data arrives only through the EventBus posts in
            // notifyMessage.
            notifyMessage(bleDevice, null);

        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Formats the whole array as two uppercase hex digits per byte; for example, {0x0A, (byte)
     * 0xFF} gives "0AFF".
     */
    public static final String byte2HexStr(byte[] b) {
        return byte2HexStr(b, 0, b.length);
    }

    /**
     * offset + length must lie within b, and a length below 1 returns "". %02X prints a negative
     * byte as its unsigned value, so -1 becomes "FF".
     */
    public static final String byte2HexStr(byte[] b, int offset, int length) {
        if (length < 1) {
            return "";
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(bos);
        for (int i = offset; i < offset + length; i++) {
            out.printf("%02X", b[i]);
        }
        return bos.toString();
    }

}
