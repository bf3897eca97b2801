/*
 * Converts between a fixed-width byte field and a trimmed, readable-ASCII serial string.
 * Unreadable fields are reported as null or as "err:" with a hex prefix.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_sn_121B16byte
        extends FieldStruct {
    public Fs_sn_121B16byte() {
        super(256);
    }

    @Override
    public Object decode(byte[] data, int off) {
        int len = bits / 8;
        // The length comes from the inherited bits, and the bytes are decoded with the platform
        // default charset before trimming.
        String sn = Misc.trim(new String(data, off, len));
        if (sn != null && Misc.isReadableAscii(sn.getBytes())) {
            return sn;
        }
        if (Log.isTrace()) {
            Log.trace("STRING(%d) format error: %s", new Object[]{Integer.valueOf(len), Net.byte2HexStrSpace(data, off, len)});
        }
        return checkField ? null : ("err:" + Net.byte2HexStr(data, off, (len <= 16) ? len : 16));
    }

    // right-aligns the text in a 32-byte field
    @Override
    public byte[] encode(String value) {
        // Leading unused bytes stay 0. A value over 32 bytes makes the start index negative, and
        // arraycopy throws.
        byte[] field = new byte[32];
        int len = value.getBytes().length;
        System.arraycopy(value.getBytes(), 0, field, 32 - len, len);
        return field;
    }
}
