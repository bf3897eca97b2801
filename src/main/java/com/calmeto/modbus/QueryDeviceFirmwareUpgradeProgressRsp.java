/*
 * Reply carrying a single progress byte val, encoded after the header fields and printed as two
 * hex digits.
 */
package com.calmeto.modbus;

import misc.Misc;

public class QueryDeviceFirmwareUpgradeProgressRsp extends ModBusMsg{
    /**
     * A val equal to this constant denotes an error.
     */
    public static final byte ERROR = (byte)0xFE;
    public byte val;
    @Override
    public byte[] bytes(){
        return ModBus.encodeQueryDeviceFirmwareUpgradeProgressRsp(header.tid, header.devcode, header.devaddr, val);
    }
    @Override
    public String toString(){
        return Misc.printf2Str("%s, val: %02X", header, val);
    }
}
