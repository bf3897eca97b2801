/*
 * Reply to a collector setting that echoes par and reports status, which the constants name as
 * success, illegal, not allowed, unsupported or busy.
 */
package com.calmeto.modbus;

import misc.Misc;

public class SetCollectorRsp extends ModBusMsg{
    public static final byte SUCCESS = 0x00;
    public static final byte ILLEGAL = 0x01;
    public static final byte NOTALLOW = 0x02;
    public static final byte UNSUPPORT = 0x03;
    public static final byte BUSY = 0x04;
    public byte par;
    public byte status;
    @Override
    public byte[] bytes(){
        // The encoder takes status before par, the reverse of the field declaration order.
        return ModBus.encodeSetCollectorRsp(header.tid, header.devcode, header.devaddr, status, par);
    }
    @Override
    public String toString(){
        return Misc.printf2Str("%s, par: %04X, status: %02X", header, par, status);
    }
}
