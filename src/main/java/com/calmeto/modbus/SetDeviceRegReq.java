/*
 * Request writing device registers, built around one RegSegment whose start, end and values are
 * filled in before encoding.
 */
package com.calmeto.modbus;

import misc.Misc;
import misc.Net;

public class SetDeviceRegReq extends ModBusMsg{
    /**
     * Created eagerly so callers can set seg fields directly; its dat still starts null.
     */
    public RegSegment seg = new RegSegment();
    @Override
    public byte[] bytes(){
        return ModBus.encodeSetDeviceRegReq(header.tid, header.devcode, header.devaddr, seg);
    }
    @Override
    public String toString(){
        return Misc.printf2Str("%s, sreg: %04X, ereg: %04X, dat: (%s)", header, seg.sreg, seg.ereg, Net.byte2HexStrSpace(Net.shortArr2byte(seg.dat)));
    }
}
