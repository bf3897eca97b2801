/*
 * Register field whose decode reads only the single byte at offset, while encode writes a two-byte
 * short.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sreg02ED extends FieldStruct {
    public Fs_sreg02ED() {
        super(16);
    }

    @Override
    public final Object decode(byte[] data, int offset) {
        // The byte is sign-extended, so 0xFF decodes as -1.
        int value = data[offset];
        return value;
    }

    @Override
    public final byte[] encode(String value) {
        if (value.startsWith("-")) {
            // ~n + 1 is two's-complement negation, so -5 gives the short -5.
            return Net.short2byte((short) (~Integer.valueOf(value.substring(1)) + 1));
        }
        return Net.short2byte((short) Misc.forceInt0(value));
    }
}
