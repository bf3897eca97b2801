/*
 * Holds one cancel byte and, in bytes(), passes it with the inherited header's tid, devcode and
 * devaddr to ModBus.encodeCancelDeviceFirmwareUpgradeReq.
 */
package com.calmeto.modbus;

import misc.Misc;

public class CancelDeviceFirmwareUpgradeReq extends ModBusMsg {
    public byte cancel;

    @Override
    public byte[] bytes() {
        return ModBus.encodeCancelDeviceFirmwareUpgradeReq(
                header.tid, header.devcode, header.devaddr,
                this.cancel);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, cancel: %02X", header, cancel);
    }
}
