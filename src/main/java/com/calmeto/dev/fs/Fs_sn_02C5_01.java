/*
 * Reads 32 bytes at the offset as characters, dropping zero bytes, and returns the trimmed text
 * when it is readable ASCII. Otherwise it returns null when FieldStruct.checkField is set, or
 * "err:" followed by up to 16 bytes in hex. Encoding writes the trimmed string into the odd
 * positions of a 32-byte buffer and leaves the even positions zero.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * 特殊sn码
 * <p>
 * 消除乱码 只显示正确sn码,如果不能解析成sn码返回null或err:十六进制内容
 */
public class Fs_sn_02C5_01 extends FieldStruct {


    public Fs_sn_02C5_01() {
        super(256);
    }

    @Override
    public Object decode(byte[] data, int pos) {
        StringBuilder sBuilder = new StringBuilder();
        for (int i = pos; i < pos + 32; i++) {
            if (data[i] != 0x00) {
                // Masking with 0xff keeps bytes 0x80 to 0xFF as chars 128 to 255 instead of large
                // sign-extended chars.
                sBuilder.append((char) ((char) data[i] & 0xff));
            }
        }
        String sn = Misc.trim(sBuilder.toString());
        if (sn != null && Misc.isReadableAscii(sn.getBytes())) {
            return sn;
        }
        // bits / 8 is capped at 16, which limits the hex dump to at most 16 bytes.
        return FieldStruct.checkField ? null : "err:" + Net.byte2HexStr(data, pos, bits / 8 > 16 ? 16 : bits / 8);
    }

    @Override
    public byte[] encode(String s_val) {
        byte[] bytes = Misc.trim(s_val).getBytes();
        byte[] holderBytes = new byte[32];
        int j = 0;
        for (int i = 0; i < 32; i++) {
            // Only odd indexes take a character, so "AB" becomes 00 41 00 42 followed by zeros; at
            // most 16 characters fit and any further ones are dropped.
            if (i % 2 != 0) {
                if (j >= bytes.length) {
                    break;
                }
                holderBytes[i] = bytes[j++];
            }
        }
        return holderBytes;
    }

}
