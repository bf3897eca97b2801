/*
 * Reply carrying raw bytes, dat, which bytes() encodes with the header fields through
 * ModBus.encodeForward2DeviceRsp. toString prints "null" when dat is absent.
 */
package com.calmeto.modbus;

import misc.Misc;
import misc.Net;

/**
 * Description: 转发给设备终端回复
 *
 */
public class Forward2DeviceRsp extends ModBusMsg {

    public byte[] dat;

    @Override
    public byte[] bytes() {
        return ModBus.encodeForward2DeviceRsp(header.tid, header.devcode, header.devaddr, dat);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, dat: (%s)", header, (dat == null) ? "null" : Net.byte2HexStrSpace(dat));
    }

}
