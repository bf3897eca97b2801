/*
 * Signed two-byte register in which a word that Net.short2int turns into 65535 decodes to the
 * placeholder "-". Every other word decodes as a signed short.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sreg_ffff extends FieldStruct {
    public Fs_sreg_ffff() {
        super(16);
    }

    @Override
    public final Object decode(byte[] data, int offset) {
        if (65535 == Net.short2int(Net.byte2short(data, offset))) {
            return "-";
        }
        return (int) Net.byte2short(data, offset);
    }

    @Override
    public final byte[] encode(String value) {
        return Net.short2byte((short) Misc.forceInt0(value));
    }
}
