/*
 * Sends an extra object holding ordernum and pn to
 * ModBus.encodeDatalogTestDeliveryOrderProduceReq, along with the header's tid, devcode and
 * devaddr.
 */
package com.calmeto.modbus;

import misc.Misc;

public class DatalogTestDeliveryOrderProduceReq extends ModBusMsg {
    public DatalogTestDeliveryOrderProduceReqExtra extra;

    @Override
    public byte[] bytes() {
        return ModBus.encodeDatalogTestDeliveryOrderProduceReq(
                header.tid, header.devcode, header.devaddr,
                this.extra);
    }

    @Override
    public String toString() {
        // The ordernum label is followed by the whole extra object as JSON, so pn is printed too;
        // extra is handed to Misc.obj2json without a null check.
        return Misc.printf2Str("%s, ordernum: %s", header, Misc.obj2json(extra));
    }

    public static class DatalogTestDeliveryOrderProduceReqExtra {
        public String ordernum;
        public String pn;
    }
}
