/*
 * Forms a numeric serial string from four 16-bit words at the offset, each written in decimal and
 * padded with zeros to at least four digits.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_0921 extends FieldStruct {

    public Fs_sn_0921() {
        super(64);
    }

    @Override
    public final Object decode(byte[] data, int poff_bit) {
        StringBuffer stringBuffer = new StringBuffer();
        // i steps over byte offsets 0, 2, 4 and 6, so words 12, 3456, 7 and 890 give
        // "0012345600070890", and a word above 9999 keeps all five digits.
        for (int i = 0; i < 8; i+=2) {
            String str = 	Net.short2int(Net.byte2short(data, poff_bit+i)) + "";
            // Zeros are prepended until the group has at least 4
            // digits.
            while(str.length() < 4){
                str = "0" + str;
            }
            stringBuffer.append(str);
        }
        return  stringBuffer;
    }
    @Override
    public byte[] encode(String s_val) {
        return s_val.getBytes();
    }
}
