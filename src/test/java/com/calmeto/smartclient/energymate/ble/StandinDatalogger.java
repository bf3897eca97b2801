package com.calmeto.smartclient.energymate.ble;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.calmeto.smartclient.energymate.ble.util.Constants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import misc.Crypto;
import misc.Net;

/**
 * Test-only stand-in for a datalogger in BLE range: it advertises with its PN as name, offers the
 * read/write and notify characteristics, answers the AT commands written to it (the reply is read
 * back from the same characteristic) and the Modbus requests (the reply comes as a notification
 * behind an 8-byte header) from the registers it keeps: what is written is what is read back.
 * Install GattShadow with @Config(shadows = StandinDatalogger.GattShadow.class).
 */
public final class StandinDatalogger {

    /**
     * Advertised as the device name, so a scan finds this datalogger by its PN.
     */
    public static final String PN = "W0040000000009";
    public static final String MAC = "C0:FF:EE:00:00:09";

    /**
     * The GattShadow reaches the datalogger only through this field, so the last inRange() call
     * wins and must run before any GATT call.
     */
    static StandinDatalogger current;

    /** The router the datalogger was told to join, null until it accepted one. */
    public volatile String ssid;
    public volatile String password;
    public volatile int uartBaud;
    public volatile int modbusAddress = 1;
    /** Result code of the AT+WFLKAP reply; anything but W000 refuses the router. */
    public volatile String wifiReplyCode = "W000";
    /** "0" when the datalogger reaches the server (field 3 of the AT+INTPARA48? reply). */
    public volatile String serverLink = "0";
    /** Modbus replies carry the 8-byte header only. */
    public volatile boolean headerOnlyReplies;
    /** How many times the app read an AT reply. */
    public volatile int reads;
    /**
     * Keyed by register address; unwritten registers read back as 0 and only the low 16 bits of a
     * value are sent.
     */
    public final Map<Integer, Integer> registers = new ConcurrentHashMap<>();
    /** The AT commands and the Modbus requests (as hex) received, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    /**
     * Empty until the first AT command, so a read before any write returns zero bytes.
     */
    private volatile String atReply = "";
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic notifyCh;

    private StandinDatalogger() {
        service = new BluetoothGattService(UUID.fromString(Constants.SERVICE_UUID), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // Readable as well as writable because the app reads each AT reply back from this same
        // characteristic.
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(Constants.WRITE_UUID),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE));
        notifyCh = new BluetoothGattCharacteristic(UUID.fromString(Constants.NOTIFY_UUID),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(notifyCh);
    }

    /** Bluetooth on and its permissions granted, and this datalogger advertising nearby. */
    public static StandinDatalogger inRange() {
        // Granted up front so the app's permission checks pass without a prompt on any API level.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        StandinDatalogger dl = new StandinDatalogger();
        // Set before the device is created so that the shadow sees this instance.
        current = dl;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName(PN);
        // The connected callback is posted to the main looper, so it arrives after connectGatt
        // returns, as it does on a device.
        shadowOf(device).setGattConnectionInterceptor(gatt -> new Handler(Looper.getMainLooper()).post(() ->
                ((ShadowBluetoothGatt) Shadow.extract(gatt)).getGattCallback()
                        .onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)));
        // The scan record is null, so the PN comes only from the device name; -45 is the signal
        // strength reported.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -45, 0));
        return dl;
    }

    /** A write from the app; returns the notification it causes, or null. */
    byte[] onWrite(byte[] value) {
        // ISO-8859-1 maps every byte to one char, so binary Modbus frames survive the prefix test
        // unchanged.
        String text = new String(value, StandardCharsets.ISO_8859_1);
        if (text.startsWith("AT+")) {
            received.add(text);
            atReply = answer(text);
            return null;
        }
        // Modbus requests are logged as hex, so tests can compare them as strings.
        received.add(Net.byte2HexStr(value));
        return modbus(value);
    }

    byte[] onRead() {
        reads++;
        return atReply.getBytes(StandardCharsets.ISO_8859_1);
    }

    private String answer(String cmd) {
        if (cmd.startsWith("AT+WFLKAP=")) {
            // Fields are comma separated; the router is stored only with exactly four fields and a
            // W000 reply code.
            String[] f = cmd.substring("AT+WFLKAP=".length()).split(",");
            if ("W000".equals(wifiReplyCode) && f.length == 4) {
                ssid = f[0];
                password = f[3];
            }
            return "AT+WFLKAP:" + wifiReplyCode;
        }
        if (cmd.startsWith("AT+UART=")) {
            // The baud rate is the first field; a non-numeric value throws NumberFormatException.
            uartBaud = Integer.parseInt(cmd.substring("AT+UART=".length()).split(",")[0]);
            return "AT+UART:W000";
        }
        if (cmd.startsWith("AT+INTPARA=")) {
            return "AT+INTPARA:W000";
        }
        if (cmd.equals("AT+INTPARA48?")) {
            boolean joined = ssid != null;
            // For example, before any router is joined this gives "AT+INTPARA48:R1,0,1,1", and
            // after it gives "AT+INTPARA48:R1,78,0,0" with serverLink "0".
            return "AT+INTPARA48:R1," + (joined ? 78 : 0) + "," + (joined ? "0" : "1") + "," + (joined ? serverLink : "1");
        }
        return "ERROR";
    }

    /** Read holding registers (3) and write one register (6), for its own address, CRC checked. */
    private byte[] modbus(byte[] req) {
        // A request must be exactly 8 bytes and equal the frame getSendBuf builds from its first
        // six, so the last two bytes act as the check. Requests for another address get no reply.
        if (req.length != 8 || !Arrays.equals(req, Crypto.getSendBuf(Net.byte2HexStr(Arrays.copyOf(req, 6))))
                || (req[0] & 0xFF) != modbusAddress) {
            return null;
        }
        // Both fields are big-endian; for example, bytes 00 10 give register 16.
        int reg = ((req[2] & 0xFF) << 8) | (req[3] & 0xFF);
        int arg = ((req[4] & 0xFF) << 8) | (req[5] & 0xFF);
        byte[] body;
        if (req[1] == 0x03) {
            // The reply is address, function, byte count, then two bytes per register. For
            // example, arg 2 gives 7 bytes with a count of 4.
            body = new byte[3 + arg * 2];
            body[0] = req[0];
            body[1] = 0x03;
            body[2] = (byte) (arg * 2);
            for (int i = 0; i < arg; i++) {
                int v = registers.getOrDefault(reg + i, 0);
                body[3 + i * 2] = (byte) (v >> 8);
                body[4 + i * 2] = (byte) v;
            }
        } else if (req[1] == 0x06) {
            // A single write is answered by echoing the request's first six bytes, with a new
            // check added below.
            registers.put(reg, arg);
            body = Arrays.copyOf(req, 6);
        } else {
            return null;
        }
        // In header-only mode the notification is just the 8 header bytes.
        byte[] frame = headerOnlyReplies ? new byte[0] : Crypto.getSendBuf(Net.byte2HexStr(body));
        byte[] notification = new byte[8 + frame.length];
        // "MBRTU" padded with three NUL bytes fills the 8-byte header.
        System.arraycopy("MBRTU\0\0\0".getBytes(StandardCharsets.ISO_8859_1), 0, notification, 0, 8);
        System.arraycopy(frame, 0, notification, 8, frame.length);
        return notification;
    }

    /** The datalogger's side of the GATT link the app opens. */
    @Implements(BluetoothGatt.class)
    public static class GattShadow extends ShadowBluetoothGatt {
        /**
         * The real BluetoothGatt, passed back to the app in every callback.
         */
        @RealObject
        private BluetoothGatt realGatt;

        @Implementation
        protected boolean discoverServices() {
            // Discovery completes synchronously, before discoverServices returns.
            getGattCallback().onServicesDiscovered(realGatt, BluetoothGatt.GATT_SUCCESS);
            return true;
        }

        @Implementation
        protected List<BluetoothGattService> getServices() {
            return Collections.singletonList(current.service);
        }

        @Implementation
        protected BluetoothGattService getService(UUID uuid) {
            return current.service.getUuid().equals(uuid) ? current.service : null;
        }

        /**
         * Every request is accepted, and no descriptor write takes place.
         */
        @Implementation
        protected boolean setCharacteristicNotification(BluetoothGattCharacteristic ch, boolean enable) {
            return true;
        }

        @Implementation
        @SuppressWarnings("deprecation")
        protected boolean writeCharacteristic(BluetoothGattCharacteristic ch) {
            // Captured once, so the posted notification uses this datalogger's characteristic even
            // if current changes meanwhile.
            StandinDatalogger dl = current;
            byte[] notification = dl.onWrite(ch.getValue());
            // The write is acknowledged at once. Any Modbus reply is posted afterwards, so the app
            // always sees the ack before the notification.
            getGattCallback().onCharacteristicWrite(realGatt, ch, BluetoothGatt.GATT_SUCCESS);
            if (notification != null) {
                new Handler(Looper.getMainLooper()).post(() ->
                        getGattCallback().onCharacteristicChanged(realGatt, dl.notifyCh, notification));
            }
            return true;
        }

        @Implementation
        protected boolean readCharacteristic(BluetoothGattCharacteristic ch) {
            // Answered synchronously with the last AT reply, through the callback overload that
            // takes the value.
            getGattCallback().onCharacteristicRead(realGatt, ch, current.onRead(), BluetoothGatt.GATT_SUCCESS);
            return true;
        }
    }
}
