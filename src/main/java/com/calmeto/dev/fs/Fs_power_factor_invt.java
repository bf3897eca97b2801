/*
 * Decodes the 16-bit word at the offset as a non-negative float in thousandths, turning a negative
 * word into its magnitude first.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_power_factor_invt extends FieldStruct {

    public Fs_power_factor_invt() {
        super(16);
    }

    @Override
    public Object decode(byte[] data, int poff_bit) {
        final short lsw = Net.byte2short(data, poff_bit);
        if (lsw < 0) {
            // XOR with all ones plus one is two's-complement negation, so a word of -950 becomes
            // 950 and decodes to 0.95.
            int positiveValue = (lsw ^ 0xFFFFFFFF) + 1;
            return positiveValue / 1000.0f;
        } else {
            // A non-negative word is scaled as it is, so 950 also gives 0.95.
            return Net.short2int(lsw) / 1000.0f;
        }
    }

    @Override
    public byte[] encode(String s_val) {
        // TODO encode
        return s_val.getBytes();
    }
}
