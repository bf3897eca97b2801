/*
 * Builds a serial string from four bytes: the bytes at offsets +2 and +3 become two characters,
 * followed by the bytes at the offset and at +1 as unpadded decimal numbers. convertHexToString
 * turns each two-digit hex pair into one char.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_0975 extends FieldStruct {


    public Fs_sn_0975() {
        super(32);
    }

    @Override
    public Object decode(byte[] data, int pos_bit) {
        int pos = pos_bit;
        String substring = Net.byte2HexStr(data, pos + 2, 2);
        String s = convertHexToString(substring);
        String substring0 = Net.byte2HexStr(data, pos, 1);
        String substring1 = Net.byte2HexStr(data, pos + 1, 1);
        // Because s is a String, the two numbers are joined rather than added, so bytes 0x0C 0x05
        // 0x41 0x42 give "AB125"; with no padding, 1 and 25 look the same as 12 and 5.
        return s + Integer.valueOf(substring0, 16) + Integer.valueOf(substring1, 16);
    }

    @Override
    public byte[] encode(String s_val) {
        return s_val.getBytes();
    }

    /**
     * The loop stops at length - 1, so an odd trailing digit is ignored; "4142" gives "AB".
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
