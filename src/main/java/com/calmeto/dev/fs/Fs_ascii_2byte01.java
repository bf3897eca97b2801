/*
 * Reads a 28-byte block (7 * 4 * 8 bits) and keeps only the second byte of each pair.
 */
package com.calmeto.dev.fs;

public class Fs_ascii_2byte01 extends FieldStruct {
    public Fs_ascii_2byte01() {
        super(7 * 4 * 8);
    }

    // 每两个字节取第二个字节
    @Override
    public Object decode(byte[] data, int offset) {
        byte[] block = new byte[28];
        System.arraycopy(data, offset, block, 0, 28);
        byte[] oddBytes = new byte[14];
        for (int i = 0; i < oddBytes.length; i++) {
            // Bytes 1, 3, 5 … 27 give 14 bytes, which are handed to Fs_string(14) for decoding.
            oddBytes[i] = block[1 + i * 2];
        }
        return new Fs_string(14).decode(oddBytes, 0);
    }

    @Override
    public byte[] encode(String input) {
        return input.getBytes();
    }
}
