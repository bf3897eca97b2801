/*
 * Reply to a firmware block send, holding the block number num and a result byte ret named by
 * SUCCESS or FAILED.
 */
package com.calmeto.modbus;

import misc.Misc;

public class SendFirmwareBlockRsp extends ModBusMsg{
    public static final byte SUCCESS = 0x00;
    public static final byte FAILED = 0x01;
    public short num;
    public byte ret;
    @Override
    public byte[] bytes(){
        return null;
    }
    @Override
    public String toString(){
        return Misc.printf2Str("%s, num: %04X, ret: %02X", header, num, ret);
    }
}
