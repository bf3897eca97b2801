/*
 * Shows eight bytes as four dash-joined groups of four hex digits, each group prefixed with 0x.
 * Encode is inherited from FieldStruct.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_str121Btohex extends FieldStruct {
    public Fs_str121Btohex() {
        super(32);
    }

    @Override
    public final Object decode(byte[] data, int offset) {
        byte[] sample = new byte[8];
        System.arraycopy(data, offset, sample, 0, 8);
        String hexStr = Net.byte2HexStr(sample);
        StringBuffer sb = new StringBuffer();
        // Example: bytes 01 through 08 give 0x0102-0x0304-0x0506-0x0708.
        for (int i = 0; i < 16; i += 4) {
            String temp = hexStr.substring(i, i + 4);
            sb.append("0x" + temp + "-");
        }
        String val = sb.toString();
        // Drops the trailing dash.
        val = val.substring(0, val.length() - 1);
        return val;
    }


}
