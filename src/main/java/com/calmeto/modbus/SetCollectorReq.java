/*
 * Request setting one collector parameter: par picks the parameter and val gives its new value as
 * text, both encoded after the header.
 */
package com.calmeto.modbus;

import misc.Misc;

public class SetCollectorReq extends ModBusMsg{
    public byte par;
    public String val;
    @Override
    public byte[] bytes(){
        return ModBus.encodeSetCollectorReq(header.tid, header.devcode, header.devaddr, par, val);
    }
    @Override
    public String toString(){
        return Misc.printf2Str("%s, par: %04X, val: %s", header, par, val);
    }
}
