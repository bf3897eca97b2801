/*
 * Reply to a block-receive query, made of a status code plus a byte table. Both are passed to the
 * encoder after the header fields.
 */
package com.calmeto.modbus;

import misc.Misc;
import misc.Net;

public class QueryFirmwareBlockRecvInfoRsp extends ModBusMsg{
    public static final byte SUCCESS = 0x00;
    public static final byte FAILED = 0x01;
    public byte status;
    public byte[] table;
    @Override
    public byte[] bytes(){
        return ModBus.encodeQueryFirmwareBlockRecvInfoRsp(header.tid, header.devcode, header.devaddr, status, table);
    }
    @Override
    public String toString(){
        // The table is rendered as space-separated hex pairs for logging.
        return Misc.printf2Str("%s, status: %04X, table: (%s)", header, status, Net.byte2HexStrSpace(table));
    }
}
