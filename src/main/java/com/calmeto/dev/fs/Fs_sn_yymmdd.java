/*
 * Decodes a date-and-serial field into one zero-padded digit string. Single bytes at offset,
 * offset+1 and offset+2 give the year past 2000, the month and the day, and a word read by
 * Net.byte2short at offset+3 follows them. Encoding returns the text's bytes unchanged.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sn_yymmdd extends FieldStruct {

    public Fs_sn_yymmdd() {
        super(3 * 16);
    }

    @Override
    public Object decode(byte[] data, int offset) {
        int year = Net.byte2int(data[offset]);
        int month = Net.byte2int(data[offset + 1]);
        int day = Net.byte2int(data[offset + 2]);

        // The result is a StringBuilder, not a String.
        return new StringBuilder().append(Misc.printf2Str("%04d%02d%02d%04d", 2000 + year, month, day, Net.short2int(Net.byte2short(data, 3 + offset))));
    }

    @Override
    public byte[] encode(String value) {
        return value.getBytes();
    }
}
