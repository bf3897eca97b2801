/*
 * Reads two five-character ASCII number fields before the offset and returns their product as a
 * double: one field ends at the offset and the other starts 11 bytes back. Each field is trimmed,
 * and it counts as 0 unless it is non-null readable ASCII. The second field is read only when the
 * offset is above 11; otherwise the result is 0.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_power_0979_02 extends FieldStruct {

    public Fs_power_0979_02() {
        super(0);
    }

    @Override
    public Object decode(byte[] data, int poff_bit) {
        // both factors are 5-character ASCII numbers
        Integer size = 5;
        int adr = poff_bit;
        String s1 = null;
        double sy1 = 0;
        double sy2 = 0;
        double ret = 0;
        // The first field covers bytes adr-5 to adr-1, and new String decodes them with the
        // platform default charset.
        s1 = new String(data, adr - size, size);
        s1 = Misc.trim(s1);
        if (s1 == null || !Misc.isReadableAscii(s1.getBytes()) || s1 == null || !Misc.isReadableAscii(s1.getBytes())) {
            sy1 = 0;
        } else {
            sy1 = Misc.forceDouble0(s1);
        }
        // This trace is written whenever tracing is on, whether or not the field parsed, and dumps
        // the five raw bytes in hex.
        if (Log.isTrace()) Log.trace("STRING(%d) format error: %s", size,
                Net.byte2HexStrSpace(data, adr - size, size));
        // The second field spans adr-11 to adr-7, so the byte at adr-6 between the two fields is
        // never read.
        if (adr - 11 > 0) {
            s1 = new String(data, adr - 11, size);
            s1 = Misc.trim(s1);
            if (s1 == null || !Misc.isReadableAscii(s1.getBytes()) || s1 == null || !Misc.isReadableAscii(s1.getBytes())) {
                sy2 = 0;
            } else {
                sy2 = Misc.forceDouble0(s1);
            }
            if (Log.isTrace())
                Log.trace("STRING(%d) format error: %s", size, Net.byte2HexStrSpace(data, adr - 11, size));
        }
        // A zero in either field makes the whole product 0.
        ret = (sy2 * sy1);
        return ret;
    }

    @Override
    public byte[] encode(String s_val) {
        return s_val.getBytes();
    }

}
