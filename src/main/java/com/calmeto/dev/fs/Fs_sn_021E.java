/*
 * Combines the two bytes at the offset into an unsigned value from 0 to 65535, with the first byte
 * as the high one.
 */
package com.calmeto.dev.fs;

public class Fs_sn_021E extends FieldStruct {

    public Fs_sn_021E() {
        super(16);
    }

    @Override
    public Object decode(byte[] data, int poff_bit) {
        // Masking with 0xFF stops sign extension, so 0x80 counts as 128 and the bytes 0x01 and
        // 0x2C give 300.
        int tem0 = data[poff_bit] & 0xFF;
        int tem1 = data[poff_bit + 1] & 0xFF;

        return tem0 * 256 + tem1;
    }

    @Override
    public byte[] encode(String s_val) {
        // TODO encode
        return s_val.getBytes();
    }
}
