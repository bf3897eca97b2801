/*
 * Declares size 0 and averages two three-character numbers read before offset: one just before it
 * and one 204 bytes back. Unreadable text counts as 0 but is still included, since the sum is
 * always divided by 2.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_str_964percent extends FieldStruct {

    public Fs_str_964percent() {
        super(0);
    }

    @Override
    public Object decode(byte[] data, int offset) {

        int valOffset = offset - 3;
        String val = Misc.trim(new String(data, valOffset, 3));
        double value0;
        if (val == null || val == null || !Misc.isReadableAscii(val.getBytes())) {
            value0 = (double) 0;
        } else {
            value0 = Double.parseDouble(val);
        }
        if (Log.isTrace()) {
            Log.trace("STRING(%d) format error: %s", 5, Net.byte2HexStrSpace(data, valOffset, 3));
        }

        // The earlier number is read only when offset-204 is above 0, so an offset of exactly 204
        // leaves it at 0.
        int prevOffset = offset - 204;
        double value1 = 0;
        if (prevOffset > 0) {
            String prevVal = Misc.trim(new String(data, prevOffset, 3));
            // The readability check looks at prevVal.
            if (prevVal != null && Misc.isReadableAscii(prevVal.getBytes()) && prevVal != null && Misc.isReadableAscii(prevVal.getBytes())) {
                value1 = Double.parseDouble(prevVal);
            }
            if (Log.isTrace()) {
                Log.trace("STRING(%d) format error: %s", 3, Net.byte2HexStrSpace(data, prevOffset, 3));
            }
        }
        // Example: 80 and 90 give 85.0, and 80 with an unreadable partner gives 40.0.
        return (value0 + value1)/2;
    }

    @Override
    public byte[] encode(String value) {
        // Encode writes one byte, keeping only the low eight bits of the integer.
        return new byte[]{(byte)Misc.forceInt0(value)};
    }
}
