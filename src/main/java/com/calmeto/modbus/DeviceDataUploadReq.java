/*
 * Carries a raw byte array, which bytes() passes to ModBus.encodeDeviceDataUploadReq with the
 * header's tid, devcode and devaddr.
 */
package com.calmeto.modbus;

import misc.Misc;
import misc.Net;

public class DeviceDataUploadReq extends ModBusMsg {
    /**
     * segments starts out as null; toString checks for that, and bytes() passes it on as it is.
     */
    public byte[] segments = null;

    @Override
    public byte[] bytes() {
        return ModBus.encodeDeviceDataUploadReq(
                header.tid, header.devcode, header.devaddr,
                this.segments);
    }

    @Override
    public String toString() {
        // The byte array is rendered as hex digits before formatting.
        return Misc.printf2Str("%s, val: %s", header, segments == null ? null : Net.byte2HexStrSpace(segments));
    }

}
