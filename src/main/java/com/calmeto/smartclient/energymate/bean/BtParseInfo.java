/*
 * Parses a raw BLE advertising record into flags, a local name and a string taken from
 * manufacturer-specific data, and carries the matching BleDevice. The byte-array constructor walks
 * length-type-value structures once, keeping only the types it knows. The object can cross process
 * or component boundaries as a Parcelable, and the Parcel constructor reads fields in exactly the
 * order writeToParcel writes them.
 */
package com.calmeto.smartclient.energymate.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.data.BleDevice;
import com.calmeto.smartclient.energymate.adapter.bluetooth.activitys.utils.BinaryConversionUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BtParseInfo implements Parcelable {
    private byte flags;
    private String localName;
    private String localPN;
    private BleDevice bleDevice;

    public BtParseInfo() {
    }

    /**
     * Each structure is one length byte, one type byte, then length minus one data bytes; for
     * example 02 01 06 gives length 2, type 0x01 and a flags value of 0x06.
     */
    public BtParseInfo(byte[] scanRecord) {
        ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);
        // At least a length byte, a type byte and one data byte must remain before another
        // structure is read.
        while (buffer.remaining() > 2) {
            int length = buffer.get() & 0xff;
            // A zero length marks padding at the end of the record, and a length that runs past
            // the buffer is not trusted, so parsing stops at either.
            if (length == 0 || length > buffer.remaining())
                break;
            byte type = buffer.get();
            // The length byte counts the type byte, so one is subtracted to get the number of data
            // bytes left.
            length -= 1;

            switch (type) {
                case 0x01: // Flags
                    if (length > 0) {
                        flags = buffer.get();
                        length--;
                    }
                    break;
                case 0x08: // Partial Name
                case 0x09: // Complete Name
                    byte[] sb = new byte[length];
                    buffer.get(sb, 0, length);
                    Log.e("local","sb = "+ sb.toString());
                    // The bytes are decoded with the platform default charset and trimmed of
                    // surrounding whitespace.
                    localName = new String(sb).trim();
                    length = 0;
                    Log.e("local","localName = "+ localName);
                    break;
                // The type byte is signed, so -1 is 0xFF, the manufacturer-specific data type.
                case -1:
                    if (scanRecord.length > 3)
                        Log.e("local-value","value = "+ ((scanRecord[3]&0xff)-1));
                    // Only payloads of exactly 14 or 18 bytes are decoded; other lengths fall
                    // through to the skip below.
                    if (length == 14||length==18){
                        byte[] value = new byte[length];
                        buffer.get(value, 0, length);
                        String trim = BinaryConversionUtils.decode(BinaryConversionUtils.byte2hex(value));
                        Log.e("local","trim = "+ trim);
                        if(!TextUtils.isEmpty(trim))
                        localPN = trim.replaceAll("[+.^:,?\uFFFD]","0");
                        length = 0;
                    }
                    break;
                default:
                    break;
            }
            // Data bytes a branch did not consume are skipped so the buffer sits on the next
            // structure's length byte.
            if (length > 0) {
                buffer.position(buffer.position() + length);
            }
        }
    }

    public byte getFlags() {
        return flags;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public void setLocalPN(String localPN) {
        this.localPN = localPN;
    }

    public String getLocalName() {
        return localName;
    }

    public String getLocalPN() {
        return localPN;
    }

    public static final Creator<BtParseInfo> CREATOR = new Creator<BtParseInfo>() {
        @Override
        public BtParseInfo createFromParcel(Parcel in) {
            return new BtParseInfo(in);
        }

        @Override
        public BtParseInfo[] newArray(int size) {
            return new BtParseInfo[size];
        }
    };

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    /**
     * Reads in the same order writeToParcel writes: flags, name, the manufacturer string, then the
     * device.
     */
    protected BtParseInfo(Parcel in) {
        this.flags = in.readByte();
        this.localName = in.readString();
        this.localPN = in.readString();
        this.bleDevice = in.readParcelable(BleDevice.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be read at the matching position in the Parcel constructor, or
        // later fields are misread.
        dest.writeByte(this.flags);
        dest.writeString(localName);
        dest.writeString(localPN);
        dest.writeParcelable(bleDevice, flags);
    }
}
