package com.calmeto.dev.fs;

import misc.Net;

/**
 * 通用英文机编类
 */
public class Fs_product_name extends FieldStruct {

    public Fs_product_name(){
        super(192);
    }

    @Override
    public Object decode(byte[] data, int poff_bit) {
        StringBuffer stringBuffer = new StringBuffer();
        // bits is 192, so 12 words are read and each word becomes one character. A zero word
        // becomes a space so the result keeps its length.
        for (int i = 0; i < bits / 16; i++) {
            short s = Net.byte2short(data,poff_bit + i*2);
            if (s != 0){
                stringBuffer.append((char) s);
            }else {
                stringBuffer.append(" ");
            }

        }
        return stringBuffer;
    }

    @Override
    public byte[] encode(String s_val) {


        return s_val.getBytes();
    }
}
