/*
 * Makes the phone act as a connectable BLE peripheral. startAdvertising checks the adapter and
 * runtime permissions, renames the adapter to the hex form of a fixed command string, and
 * advertises that name. Only when advertising succeeds does the callback open a GATT server with
 * one primary service holding one read/write characteristic. Reads of that characteristic get
 * fixed text, and writes are logged and acknowledged. stopAdvertising and stopGattServer are
 * separate, and each must be called to undo its half. A missing permission makes each method
 * return silently, with no log and no signal to the caller.
 */
package com.calmeto.smartclient.energymate.ble.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class BLEPeripheralManager {

    private static final String TAG = "BLEPeripheralManager";
    private Context context;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeAdvertiser advertiser;
    private BluetoothGattServer gattServer;

    public static final int MY_COMPANY_ID = 0x1234;

    /**
     * The only service the GATT server publishes and the only characteristic whose reads and
     * writes the callbacks handle.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("0000180D-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC_UUID = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");

    private static final byte[] MY_CUSTOM_DATA = {0x48, 0x65, 0x6C, 0x6C, 0x6F};

    /**
     * bluetoothAdapter can be null on hardware without Bluetooth; startAdvertising checks for that
     * before using it.
     */
    public BLEPeripheralManager(Context context) {
        this.context = context;
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    @SuppressLint("MissingPermission")
    public void startAdvertising() {
        // A missing or disabled adapter cannot provide an advertiser, so the method logs and
        // returns before asking for one.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Log.e(TAG, "Bluetooth is not enabled.");
            return;
        }

        advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
        if (advertiser == null) {
            Log.e(TAG, "Failed to get BluetoothLeAdvertiser.");
            return;
        }

        // Low-latency mode at high power advertises as often and as strongly as these settings
        // allow. Connectable is required, or centrals could not open the GATT connection the
        // server later accepts.
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(true)
                .build();
        // Returns without any log, so a missing BLUETOOTH_CONNECT grant leaves advertising
        // silently off.
        if (ActivityCompat.checkSelfPermission(context,Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The adapter name becomes the lowercase hex of the command text, for example "AT+"
        // becomes "41542b". The full 11-character string gives a 22-character name.
        String s = stringToHex("AT+BLEBCD=1");
        Log.e(TAG, "startAdvertising: "+s );
        // Sets the Bluetooth device name according to the data
        bluetoothAdapter.setName(s);
        // The payload carries only the device name, so the hex name set above is what scanners
        // see.
        AdvertiseData data = new AdvertiseData.Builder()
                .setIncludeDeviceName(true)
                .build();

        // Advertising needs its own runtime permission, separate from the BLUETOOTH_CONNECT check
        // above.
        if (ActivityCompat.checkSelfPermission(context,Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        advertiser.startAdvertising(settings, data, advertiseCallback);
    }
    /**
     * Encodes the string as UTF-8 and writes two lowercase hex digits per byte. The 0xFF mask
     * stops non-ASCII bytes, which are negative in Java, from sign-extending to "ffffff..". The
     * padding turns 0x0A into "0a" rather than "a". An empty string returns "".
     */
    public static String stringToHex(String str) {
        // Gets a byte array of a string
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        // Converts a byte array to hexadecimal
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            String hex = Integer.toHexString(0xFF &b);
            if (hex.length() == 1) {
                hexString.append('0');//If the hexadecimal string is only 1 digit, it is padded with 0
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }
    @SuppressLint("MissingPermission")
    public void stopAdvertising() {
        // Does anything only after startAdvertising obtained an advertiser. It passes the same
        // callback object used to start, which is how the system identifies the advertisement to
        // stop.
        if (advertiser != null) {
            if (ActivityCompat.checkSelfPermission(context,Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            advertiser.stopAdvertising(advertiseCallback);
        }
    }

    /**
     * One instance, shared by startAdvertising and stopAdvertising.
     */
    private final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            Log.d(TAG, "Advertising started successfully.");
            // The GATT server is opened only after advertising is confirmed; a start failure
            // leaves no server.
            startGattServer();
        }

        @Override
        public void onStartFailure(int errorCode) {
            Log.e(TAG, "Advertising failed with error code: " + errorCode);
        }
    };

    @SuppressLint("MissingPermission")
    private void startGattServer() {
        if (ActivityCompat.checkSelfPermission(context,Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        gattServer = bluetoothManager.openGattServer(context, gattServerCallback);

        // Create a GATT service
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);

        // Creates a GATT characteristic
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
                CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE
        );

        // Add the GATT characteristic to the Service
        service.addCharacteristic(characteristic);

        // Add services to the GATT server
        gattServer.addService(service);
        Log.d(TAG, "GATT service added.");
    }

    /**
     * Connection changes are only logged; no per-device state is kept.
     */
    private final BluetoothGattServerCallback gattServerCallback = new BluetoothGattServerCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            super.onConnectionStateChange(device, status, newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.d(TAG, "Device connected: " + device.getAddress());
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.d(TAG, "Device disconnected: " + device.getAddress());
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicReadRequest(device, requestId, offset, characteristic);
            Log.d(TAG, "Characteristic read request: " + characteristic.getUuid());
            // Reads of any other characteristic get no response here.
            if (CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                // The offset argument is ignored, and the whole text is always returned from
                // offset 0.
                byte[] data = "Hello BLE".getBytes();
                if (ActivityCompat.checkSelfPermission(context,Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, data);
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic,
                                                 boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);
            Log.d(TAG, "Characteristic write request: " + characteristic.getUuid());
            // The written value is only logged, not stored, so later reads still return the fixed
            // text.
            if (CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                // Processing data written by devices
                Log.d(TAG, "Received data: " + new String(value));
            }

            // An acknowledgement is sent only when the client asked for one. It reports success
            // with no data, whichever characteristic was written.
            if (responseNeeded) {
                if (ActivityCompat.checkSelfPermission(context,Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, null);
            }
        }
    };

    @SuppressLint("MissingPermission")
    public void stopGattServer() {
        // Closes the server if one was opened; the field is not cleared afterwards.
        if (gattServer != null) {
            if (ActivityCompat.checkSelfPermission(context,Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            gattServer.close();
        }
    }
}
