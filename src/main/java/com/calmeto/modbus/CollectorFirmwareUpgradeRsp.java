/*
 * Holds a one-byte code with named values 0x00 to 0x02, which bytes() encodes with the header's
 * tid, devcode and devaddr.
 */
package com.calmeto.modbus;

import misc.Misc;

public class CollectorFirmwareUpgradeRsp extends ModBusMsg {
    /**
     * code is passed to the encoder as it stands, so values outside these three are encoded just
     * the same.
     */
    public static final byte SUCCES = 0x00;
    public static final byte FAILED = 0x01;
    public static final byte ERROR = 0x02;

    public byte code;

    @Override
    public byte[] bytes() {
        return ModBus.encodeCollectorFirmwareUpgradeRsp(
                header.tid, header.devcode, header.devaddr,
                this.code);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, code: %02X", header, code);
    }
}
