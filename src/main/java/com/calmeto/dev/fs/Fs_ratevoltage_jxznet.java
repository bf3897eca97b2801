/*
 * Reads four bytes at the offset as text, trims it and returns it divided by 10, or 0.0f when the
 * trimmed text is null or not readable ASCII.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_ratevoltage_jxznet extends FieldStruct {

    public Fs_ratevoltage_jxznet() {
        super(32);
    }

    @Override
    public Object decode(byte[] data, int poff_bit) {
        String rateV = new String(data, poff_bit, 4);
        rateV = Misc.trim(rateV);
        if (rateV == null || !Misc.isReadableAscii(rateV.getBytes())) {
            return 0.0f;
        }
        // This path returns a Double while the rejected path returns a Float, so callers see two
        // boxed types.
        return Misc.forceDouble0(rateV) / 10;
    }

    @Override
    public byte[] encode(String s_val) {
        return s_val.getBytes();
    }
}
