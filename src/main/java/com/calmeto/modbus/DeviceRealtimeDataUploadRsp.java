/*
 * Reply carrying one type byte, which bytes() encodes with the header's tid, devcode and devaddr
 * through ModBus.encodeDeviceRealtimeDataUploadRsp.
 */
package com.calmeto.modbus;

import misc.Misc;

/**
 * Description: 设备实时数据上传回复
 *
 */
public class DeviceRealtimeDataUploadRsp extends ModBusMsg {

    public final static int TYPE_SUCCESS = 0;
    public final static int TYPE_ERROR = 1;

    /**
     * The field is a byte while the TYPE_ constants are ints. The initializer compiles because
     * TYPE_SUCCESS is a constant 0 that fits in a byte.
     */
    public byte type = TYPE_SUCCESS;

    @Override
    public byte[] bytes() {
        return ModBus.encodeDeviceRealtimeDataUploadRsp(header.tid, header.devcode, header.devaddr, type);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, type: %02X", header, type);
    }

}
