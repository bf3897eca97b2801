/*
 * Reads bits / 8 bytes at the offset as text and returns the trimmed string when it is readable
 * ASCII, or else the fixed fallback "0000000000".
 */
package com.calmeto.dev.fs;

import misc.Misc;

/**
 * 特殊sn码
 * <p>
 * 消除乱码 只显示正确sn码,如果不能解析成sn码返回"0000000000"
 */
public class Fs_sn_093D extends FieldStruct {


    public Fs_sn_093D() {
        super(128);
    }

    @Override
    public Object decode(byte[] data, int pos) {
        // new String uses the platform default charset and throws IndexOutOfBoundsException if
        // data is shorter than pos plus the length.
        String sn = new String(data, pos, bits / 8);
        sn = Misc.trim(sn);
        if (sn != null && Misc.isReadableAscii(sn.getBytes())) {
            return sn;
        }
        return "0000000000";
    }

    @Override
    public byte[] encode(String s_val) {
        return s_val.getBytes();
    }

}
