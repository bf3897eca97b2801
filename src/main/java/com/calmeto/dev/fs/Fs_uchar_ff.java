/*
 * Decodes one byte and treats 0xFF as a missing value that returns "NA". Any other byte goes
 * through Net.byte2int, so results are a String or an Integer.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * uchar real data will <= 0x7F
 *
 */
public class Fs_uchar_ff extends FieldStruct {
    public Fs_uchar_ff() {
        super(8);
    }

    @Override
    public Object decode(byte[] buf, int off) {
        String bitStr=Net.byte2HexStr(buf, off, 1);
        if(bitStr.equals("FF")) {
            return "NA";
        }
        return Net.byte2int(buf[off]);
    }

    @Override
    public byte[] encode(String param) {
        return param.getBytes();
    }
}
