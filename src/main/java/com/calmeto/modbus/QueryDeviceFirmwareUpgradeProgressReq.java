/*
 * Payload-free request for firmware upgrade progress; encoding passes only the header's tid,
 * devcode and devaddr to ModBus.
 */
package com.calmeto.modbus;

import misc.Misc;

public class QueryDeviceFirmwareUpgradeProgressReq extends ModBusMsg{
    @Override
    public byte[] bytes(){
        return ModBus.encodeQueryDeviceFirmwareUpgradeProgressReq(header.tid, header.devcode, header.devaddr);
    }
    @Override
    public String toString(){
        return Misc.printf2Str("%s", header);
    }
}
