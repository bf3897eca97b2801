/*
 * Decodes one byte as sign and magnitude: the top bit gives the sign and the low seven bits give
 * the size.
 */
package com.calmeto.dev.fs;

public class Fs_uchar_090D extends FieldStruct {
    public Fs_uchar_090D() {
        super(8);
    }

    @Override
    public Object decode(byte[] buf, int off) {
        int data = ((int) buf[off]);
        int value = 0;
       if(data>=0)
       {
    	   value=data;
       }else {
    	   // Adding 128 removes the sign bit. Byte 0x81 (-127) gives 1, returned as -1; 0x80 gives
    	   // 0.
    	   int tmp=128+data;
    	   value=-tmp;
       }
        return value;
    }

    @Override
    public byte[] encode(String param) {
        return param.getBytes();
    }
}
