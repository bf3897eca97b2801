package com.calmeto.modbus;

import misc.Misc;

/**
 * Carries raw segment bytes; segments starts null.
 */
public class DeviceDataUploadReq extends ModBusMsg {
    public byte[] segments = null;

    @Override
    public byte[] bytes() {
        return ModBus.encodeDeviceDataUploadReq(
                header.tid, header.devcode, header.devaddr,
                this.segments);
    }

    @Override
    public String toString() {
        // The byte array is passed to %02X as a whole object.
        return Misc.printf2Str("%s, val: %02X", header, segments);
    }

}
