/*
 * Renders eight bytes at off as hex and returns a StringBuffer, not a String, with the characters
 * of each 2-byte group reversed.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_0x026B_01
        extends FieldStruct {
    public Fs_sn_0x026B_01() {
        super(64);
    }

    @Override
    public Object decode(byte[] data, int off) {
        StringBuffer snBuffer = new StringBuffer();
        String sn1 = Net.byte2HexStr(data, off, 2);
        String sn2 = Net.byte2HexStr(data, off + 2, 2);
        String sn3 = Net.byte2HexStr(data, off + 4, 2);
        String sn4 = Net.byte2HexStr(data, off + 6, 2);
        snBuffer.append(sn4);
        snBuffer.append(sn3);
        snBuffer.append(sn2);
        snBuffer.append(sn1);
        // Appending groups 4 to 1 and then reversing the whole buffer puts the groups back in
        // order, so hex 12345678 at the start reads 43218765.
        snBuffer.reverse();
        return snBuffer;
    }

    @Override
    public byte[] encode(String param) {
        return super.encode(param);
    }
}
