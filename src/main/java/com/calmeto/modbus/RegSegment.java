/*
 * Register range from sreg to ereg with its 16-bit values in dat, as used by SetDeviceRegReq.
 */
package com.calmeto.modbus;

import misc.Misc;
import misc.Net;

public class RegSegment{
    public short sreg = 0x0000, ereg = 0x0000;
    /**
     * Null until filled; toString turns the shorts into bytes for hex printing.
     */
    public short[] dat = null;

    @Override
    public String toString(){
        return Misc.printf2Str("sreg: %04X, ereg: %04X, dat: (%s)", sreg, ereg, Net.byte2HexStrSpace(Net.shortArr2byte(dat)));
    }
}
