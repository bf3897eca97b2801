/*
 * Describes a device firmware upgrade by a firmware type byte, a baud rate short, a block count
 * and a block length, and encodes them in that order.
 */
package com.calmeto.modbus;

import misc.Misc;

public class DeviceFirmwareUpgradeReq extends ModBusMsg {
    public static final byte FIRMWARE_UPGRADE_AUTO = 0x00;

    /**
     * There are four named type values, 0x00 to 0x03; type is sent unchanged, so this class checks
     * no range.
     */
    public static final byte FIRMWARE_TYPE_GENERAL = 0x00;
    public static final byte FIRMWARE_TYPE_COMM = 0x01;
    public static final byte FIRMWARE_TYPE_CTRL1 = 0x02;
    public static final byte FIRMWARE_TYPE_CTRL2 = 0x03;

    public byte type;
    public short brate;  //Baudrate

    public int blocknum = 0;
    public int blocklen = 0;

    @Override
    public byte[] bytes() {
        // blocknum and blocklen are narrowed to short, keeping only the low 16 bits: a blocklen of
        // 65537 becomes 1.
        return ModBus.encodeDeviceFirmwareUpgradeReq(
                header.tid, header.devcode, header.devaddr,
                this.type, this.brate, (short) this.blocknum, (short) this.blocklen);
    }

    @Override
    public String toString() {
        // blocknum and blocklen are printed as full ints, so a value above 0xFFFF shows more than
        // the encoded 16 bits.
        return Misc.printf2Str("%s, type: %02X, brate: %04X, blocknum: %04X, blocklen: %04X",
                header, type, brate, blocknum, blocklen);
    }
}
