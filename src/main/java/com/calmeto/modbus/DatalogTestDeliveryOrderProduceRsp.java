/*
 * Replies with a one-byte ret and an optional dat carrying ordernum, pn and stockvcode, both
 * passed to ModBus.encodeTestDeliveryOrderProduceRsp with the header fields.
 */
package com.calmeto.modbus;

import misc.Misc;

public class DatalogTestDeliveryOrderProduceRsp extends ModBusMsg {
    /**
     * There are eight named ret values, from 0x0 to 0x7; ret itself is sent unchanged, so no range
     * check happens here.
     */
    public static final byte RET_SUCCESS = 0x0;
    public static final byte RET_NOT_FOUND = 0x1;
    public static final byte RET_CHECKSUM_ERR = 0x2;
    public static final byte RET_EXCEPTION = 0x3;
    public static final byte RET_NOPLAN_ERR = 0x4;
    public static final byte RET_REPEAT_ERR = 0x5;
    public static final byte RET_STORAGE_ERR = 0x6;
    public static final byte RET_ORDER_COMPLETE = 0x7;

    /**
     * The JSON form of this nested object is what toString prints for dat.
     */
    public static class DatalogTestDeliveryOrderProduceDat {
        public String ordernum;
        public String pn;
        public String stockvcode;
    }

    public byte ret;
    public DatalogTestDeliveryOrderProduceDat dat;

    @Override
    public byte[] bytes() {
        return ModBus.encodeTestDeliveryOrderProduceRsp(
                header.tid, header.devcode, header.devaddr,
                this.ret, this.dat);
    }

    @Override
    public String toString() {
        // When dat is null, Misc.obj2json is not called and the literal text null is printed
        // instead.
        return Misc.printf2Str("%s, ret: %02X, dat: %s", header, ret, dat == null ? "null" : Misc.obj2json(dat));
    }
}
