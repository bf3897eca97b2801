/*
 * Reads a 32-byte ASCII serial whose bytes are swapped within each 16-bit word, and returns it
 * trimmed if it is readable.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sn_098D
        extends FieldStruct {
    public Fs_sn_098D() {
        super(256);
    }

    @Override
    public Object decode(byte[] data, int off) {
        // swap the bytes of each 16-bit word
        byte[] swapped = new byte[32];
        int i;
        for (i = 0; i < 32; i += 2)
            swapped[i] = data[off + i + 1];
        for (i = 1; i < 32; i += 2)
            swapped[i] = data[off + i - 1];
        StringBuilder stringBuilder = new StringBuilder();
        for (i = 0; i < 32; i++)
            stringBuilder.append((char) (swapped[i] & 0xFF));
        String sn = Misc.trim(stringBuilder.toString());
        // Null or unreadable text gives null when the inherited checkField is set, and otherwise
        // "err:" plus the hex of at most 16 bytes from off.
        return (sn != null && Misc.isReadableAscii(sn.getBytes())) ? sn : (checkField ? null : ("err:" + Net.byte2HexStr(data, off, (bits / 8 <= 16) ? (bits / 8) : 16)));
    }
}
