/*
 * Reply to a register write that echoes the range sreg to ereg with a result code, all encoded
 * after the header.
 */
package com.calmeto.modbus;

import misc.Misc;

public class SetDeviceRegRsp extends ModBusMsg{
    public short sreg, ereg;
    public byte code;
    @Override
    public byte[] bytes(){
        return ModBus.encodeSetDeviceRegRsp(header.tid, header.devcode, header.devaddr, sreg, ereg, code);
    }
    @Override
    public String toString(){
        return Misc.printf2Str("%s, sreg: %04X, ereg: %04X, code: %02X", header, sreg, ereg, code);
    }
}
