/*
 * Declares size 0 and decodes the product of the two signed shorts just before offset, at offset-2
 * and offset-4. Example: 12 and 5 give 60.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sreg_multiply extends FieldStruct{

    public Fs_sreg_multiply() {
        super(0);
    }
    
    @Override
    public Object decode(byte[] data, int offset) {
        return Net.byte2short(data, offset-2)*Net.byte2short(data, offset-4);
    }

    @Override
    public byte[] encode(String value) {
        return value.getBytes();
    }
    
}
