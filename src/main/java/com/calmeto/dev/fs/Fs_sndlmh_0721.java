package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sndlmh_0721 extends FieldStruct {

    public Fs_sndlmh_0721() {
        super(4 * 16);
    }

    @Override
    public Object decode(byte[] data, int offset) {
        String ss = "" + Net.short2int(Net.byte2short(data, offset));
        String dd = "" + Net.short2int(Net.byte2short(data, offset + 2));
        String ff = "" + Net.short2int(Net.byte2short(data, offset + 4));
        String ee = "" + Net.short2int(Net.byte2short(data, offset + 6));
        // Each 16-bit word is read as unsigned and left-padded with zeros: the first three to four
        // digits, the last to five.
        int len = ss.length();
        if (len <= 4) {
            for (int i = 0; i < 4 - len; i++) {
                ss = "0" + ss;
            }
        }
        len = dd.length();
        if (len <= 4) {
            for (int i = 0; i < 4 - len; i++) {
                dd = "0" + dd;
            }
            // Values wider than the pad width are appended unpadded, so the total length is not
            // fixed.
            ss = ss + dd;
        } else {
            ss = ss + dd;
        }
        len = ff.length();
        if (len <= 4) {
            for (int i = 0; i < 4 - len; i++) {
                ff = "0" + ff;
            }
            ss = ss + ff;
        } else {
            ss = ss + ff;
        }
        len = ee.length();
        // The last word gets five digits because an unsigned 16-bit value can reach 65535.
        if (len <= 5) {
            for (int i = 0; i < 5 - len; i++) {
                ee = "0" + ee;
            }
            ss = ss + ee;
        } else {
            ss = ss + ee;
        }
        return ss;

    }

    @Override
    public byte[] encode(String value) {
        // Do not process the setting of SN number
        return value.getBytes();
    }
}
