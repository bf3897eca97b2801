/*
 * Declares size 0 and decodes the three characters just before offset as an integer. Unreadable
 * text is logged at trace level and yields either null or an err: string with the raw hex,
 * depending on FieldStruct.checkField.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_str3_seek0 extends FieldStruct {

    public Fs_str3_seek0() {
        super(0);
    }

    @Override
    public Object decode(byte[] data, int offset) {
        offset -= 3;
        String val = Misc.trim(new String(data, offset, 3));
        if (val != null && Misc.isReadableAscii(val.getBytes()) && val != null && Misc.isReadableAscii(val.getBytes())) {
            // Readable text that is not an integer throws NumberFormatException.
            return Integer.parseInt(val);
        }
        if (Log.isTrace()) {
            Log.trace("STRING(%d) format error: %s", 3, Net.byte2HexStrSpace(data, offset, 3));
        }
        return FieldStruct.checkField ? null : "err:" + Net.byte2HexStr(data, offset, 3);
    }

    @Override
    public byte[] encode(String value) {
        return value.getBytes();
    }
}
