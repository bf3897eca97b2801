/*
 * Sends a seqnum and a list of pn strings to ModBus.encodeDatalogpnImportPnReq, along with the
 * header's tid, devcode and devaddr.
 */
package com.calmeto.modbus;

import java.util.ArrayList;

import misc.Misc;

public class DatalogpnImportPnReq extends ModBusMsg {
    public String seqnum;
    /**
     * The list starts out empty rather than null, so callers can add to it right away and toString
     * always has a list to print.
     */
    public ArrayList<String> pns = new ArrayList<>();

    @Override
    public byte[] bytes() {
        return ModBus.encodeDatalogpnImportPnReq(
                header.tid, header.devcode, header.devaddr,
                this.seqnum, this.pns);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, seqnum: %s, pn: %s", header, seqnum, Misc.obj2json(pns));
    }
}
