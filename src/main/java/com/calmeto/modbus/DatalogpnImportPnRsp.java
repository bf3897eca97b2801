/*
 * Replies to a PN import with an overall code byte, named 0x00 to 0x03, and optional segments,
 * each pairing its own code with a list of pns.
 */
package com.calmeto.modbus;

import java.util.ArrayList;

import misc.Misc;

public class DatalogpnImportPnRsp extends ModBusMsg {
    public static final byte CODE_SUCCESS = 0x00;
    public static final byte CODE_CHECKSUM_ERR = 0x01;
    public static final byte CODE_EXISTED_ERR = 0x02;
    public static final byte CODE_STORAGE_ERR = 0x03;

    /**
     * A segment has its own code and its own pns list, which starts out empty.
     */
    public static class DatalogpnImportPnRspSeg {
        public byte code;
        public ArrayList<String> pns = new ArrayList<>();
    }

    public byte code;
    /**
     * segs stays null unless it is set, and null is passed to the encoder as it is.
     */
    public ArrayList<DatalogpnImportPnRspSeg> segs = null;

    @Override
    public byte[] bytes() {
        return ModBus.encodeDatalogpnImportPnRsp(
                header.tid, header.devcode, header.devaddr,
                this.code, this.segs);
    }

    @Override
    public String toString() {
        // A null segs prints as NULL in upper case, and otherwise the segment list is printed as
        // JSON.
        return Misc.printf2Str("%s, code: %02X, segs: %s", header, code, segs == null ? "NULL" : Misc.obj2json(segs));
    }
}
