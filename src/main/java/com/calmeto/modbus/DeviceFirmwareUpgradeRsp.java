/*
 * Reply carrying one result byte, code, which defaults to SUCCES. bytes() passes the header's tid,
 * devcode and devaddr together with code to ModBus.encodeDeviceFirmwareUpgradeRsp, so header must
 * be set first.
 */
package com.calmeto.modbus;

import misc.Misc;

/**
 * Description: 设备固件升级结果回复
 *
 */
public class DeviceFirmwareUpgradeRsp extends ModBusMsg {

    public final static byte SUCCES = 0;
    public final static byte BUSY = 1;
    public final static byte FAILED = 2;
    public final static byte ERROR = 3;
    public final static byte UPGRADEING = 4;
    public byte code = SUCCES;

    @Override
    public byte[] bytes() {
        return ModBus.encodeDeviceFirmwareUpgradeRsp(header.tid, header.devcode, header.devaddr, code);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, code: %02X", header, code);
    }

}
