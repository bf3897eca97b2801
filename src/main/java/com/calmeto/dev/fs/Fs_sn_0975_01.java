/*
 * Uses the same layout as Fs_sn_0975: two characters from the bytes at offsets +2 and +3, then the
 * bytes at the offset and at +1 as decimal numbers, with an extra "0" added when the last byte is
 * zero.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_0975_01 extends FieldStruct {
    public Fs_sn_0975_01() {
        super(32);
    }

    @Override
    public Object decode(byte[] data, int pos_bit) {
        int pos = pos_bit;
        String substring = Net.byte2HexStr(data, pos + 2, 2);
        String s = convertHexToString(substring);
        String substring0 = Net.byte2HexStr(data, pos, 1);
        String substring1 = Net.byte2HexStr(data, pos + 1, 1);

        // Each value comes from one byte's hex, so it lies between 0 and 255.
        int arg0 = Integer.valueOf(substring0, 16);
        int arg1 = Integer.valueOf(substring1, 16);

        String s1 = s + arg0 + arg1;
        // With arg1 zero the tail becomes "00" instead of "0", so the bytes 0x14 0x00 'A' 'B' give
        // "AB2000" rather than "AB200".
        if (arg1 == 0) {
            s1 += "0";
        }
        return s1;
    }

    @Override
    public byte[] encode(String s_val) {
        return s_val.getBytes();
    }

    /**
     * Turns each two-digit hex pair into one char and skips an odd final digit.
     */
    public String convertHexToString(String hex) {
        StringBuilder sb = new StringBuilder();

        // 每次循环遍历两个字符（即一个字节）
        for (int i = 0; i < hex.length() - 1; i += 2) {
            // 获取当前字节的十六进制字符串
            String output = hex.substring(i, i + 2);
            // 将十六进制字符串转换为十进制
            int decimal = Integer.parseInt(output, 16);
            // 将十进制数转换为字符并添加到字符串构建器中
            sb.append((char) decimal);
        }

        return sb.toString();
    }
}
