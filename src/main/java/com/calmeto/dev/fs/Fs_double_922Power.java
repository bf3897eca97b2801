/*
 * Sums three 5-byte text numbers, at offset - 17, offset - 11 and offset - 5, as an int. One
 * unread byte separates each pair, and text that Misc.isDigital rejects counts as 0.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_double_922Power extends FieldStruct {

    public Fs_double_922Power() {
        super(0);
    }

    @Override
    public Object decode(byte[] data, int offset) {
        String str = Misc.trim(new String(data, offset - 17, 5));
        String str1 = Misc.trim(new String(data, offset - 11, 5));
        String str2 = Misc.trim(new String(data, offset - 5, 5));
        int case1 = !Misc.isDigital(str) ? 0 : Integer.parseInt(str);
        int case2 = !Misc.isDigital(str1) ? 0 : Integer.parseInt(str1);
        int case3 = !Misc.isDigital(str2) ? 0 : Integer.parseInt(str2);
        if (Log.isTrace())
            Log.trace("STRING(%d) format error: %s", 5, Net.byte2HexStrSpace(data, offset - 6, 5));
        // Fields that read 100, 20 and 3 give 123.
        return case1 + case2 + case3;
    }

    @Override
    public byte[] encode(String value) {
        return value.getBytes();
    }


}
