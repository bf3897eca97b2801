/*
 * Decode keeps the low hex digit of each of four bytes and turns the resulting four-digit hex text
 * back into a short. Encode takes four comma-separated parts. It turns the first three into
 * four-digit uppercase hex, appends the fourth unchanged, and writes every character as a byte
 * whose high digit is 3.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_spec_070D_03 extends FieldStruct {

    public Fs_spec_070D_03() {
        super(8 * 4);
    }

    @Override
    public Object decode(byte[] data, int offset) {
        // Example: bytes 0x30 0x31 0x32 0x33 give hex 30313233, whose odd positions yield 0123.
        String hexStr = Net.byte2HexStr(data, offset, 4);
        StringBuffer sb = new StringBuffer();
        // keep the low nibble of each byte
        for (int i = 0; i < 8; i += 2) {
            String digit = hexStr.substring(i + 1, i + 2);
            sb.append(digit);
        }
        hexStr = sb.toString();
        if (hexStr != null && Misc.isReadableAscii(hexStr.getBytes())) {
            byte[] bytes = Net.hex2bytes(hexStr);
            // Text that does not convert to exactly two bytes returns null.
            if (2 == bytes.length) {
                int value = Net.byte2short(bytes, 0);
                return value;
            }
        }
        return null;

    }

    @Override
    public byte[] encode(String value) {
        // Fewer than four parts throws ArrayIndexOutOfBoundsException, and the first three parts
        // must parse as base-10 integers.
        String[] split = value.split(",");
        String val0 = split[0];
        String val1 = split[1];
        String val2 = split[2];
        String val3 = split[3];
        int parseInt0 = Integer.valueOf(val0, 10);
        int parseInt1 = Integer.valueOf(val1, 10);
        int parseInt2 = Integer.valueOf(val2, 10);
        val0 = Integer.toHexString(parseInt0).toUpperCase();
        val1 = Integer.toHexString(parseInt1).toUpperCase();
        val2 = Integer.toHexString(parseInt2).toUpperCase();

        int len0 = val0.length();
        for (int i = 0; i < 4 - len0; i++) {
            val0 = "0" + val0;
        }

        int len1 = val1.length();
        for (int i = 0; i < 4 - len1; i++) {
            val1 = "0" + val1;
        }

        int len2 = val2.length();
        for (int i = 0; i < 4 - len2; i++) {
            val2 = "0" + val2;
        }

        value = val0 + val1 + val2 + val3;

        StringBuffer sb = new StringBuffer();
        // Example: 10,255,1,7 becomes 000A00FF00017 and is sent as the hex bytes 30 30 30 3A 30 30
        // 3F 3F 30 30 30 31 37.
        for (int i = 0; i < value.length(); i++) {
            // 插入高字节
            sb.append("3").append(value.substring(i, i + 1));
        }

        return Net.hex2bytes(sb.toString());
    }
}
