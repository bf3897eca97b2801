/*
 * Declares size 0 and computes value0 × (value1 + value2) from text read before offset. value0 is
 * a five-character number just before offset, and value1 and value2 are four-character numbers 240
 * and 16 bytes back. Unreadable or skipped parts count as 0.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_str_964power extends FieldStruct {

    public Fs_str_964power() {
        super(0);
    }

    @Override
    public Object decode(byte[] data, int offset) {

        int valOffset = offset - 5;
        String val = Misc.trim(new String(data, valOffset, 5));
        double value0;
        if (val == null || val == null || !Misc.isReadableAscii(val.getBytes())) {
            value0 = (double) 0;
        } else {
            value0 = Double.parseDouble(val);
        }
        // Dumps the bytes whenever tracing is on, whether or not parsing failed.
        if (Log.isTrace()) {
            Log.trace("STRING(%d) format error: %s", 5, Net.byte2HexStrSpace(data, valOffset, 5));
        }

        int offset1 = offset - 240;
        double value1 = 0;
        if (offset1 > 0) {
            String val1 = Misc.trim(new String(data, offset1, 4));
            // This check also requires the five-character text to be readable, so an unreadable
            // value0 leaves value1 at 0 as well.
            if (val1 != null && Misc.isReadableAscii(val.getBytes()) && val1 != null && Misc.isReadableAscii(val1.getBytes())) {
                value1 = Double.parseDouble(val1);
            }
            if (Log.isTrace()) {
                Log.trace("STRING(%d) format error: %s", 4, Net.byte2HexStrSpace(data, offset1, 4));
            }
        }

        int offset2 = offset - 16;
        double value2 = 0;
        if (offset2 > 0) {
            String val2 = Misc.trim(new String(data, offset2, 4));
            if (val2 != null && Misc.isReadableAscii(val.getBytes()) && val2 != null && Misc.isReadableAscii(val2.getBytes())) {
                value2 = Double.parseDouble(val2);
            }
            if (Log.isTrace()) {
                Log.trace("STRING(%d) format error: %s", 4, Net.byte2HexStrSpace(data, offset2, 4));
            }
        }
        // Example: 2.5, 10.0 and 4.00 give 2.5 × 14 = 35.0.
        return value0 * (value1 + value2);
    }

    @Override
    public byte[] encode(String value) {
        // Encode writes one byte with only the low eight bits of the integer.
        return new byte[]{(byte)Misc.forceInt0(value)};
    }
}
