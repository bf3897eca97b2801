/*
 * Describes a collector firmware upgrade by a block count and a block length, both starting at 0,
 * and encodes them after the header fields.
 */
package com.calmeto.modbus;

import misc.Misc;

public class CollectorFirmwareUpgradeReq extends ModBusMsg {
    public static final byte FIRMWARE_UPGRADE_AUTO = 0x00;

    public int blocknum = 0;
    public int blocklen = 0;

    @Override
    public byte[] bytes() {
        // The int fields are narrowed to short, so only the low 16 bits are kept: a blocknum of
        // 70000 is sent as 4464, while toString still prints the full int.
        return ModBus.encodeCollectorFirmwareUpgradeReq(
                header.tid, header.devcode, header.devaddr,
                (short) this.blocknum, (short) this.blocklen);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, blocknum: %04X, blocklen: %04X",
                header, blocknum, blocklen);
    }
}
