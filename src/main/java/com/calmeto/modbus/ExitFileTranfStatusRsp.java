/*
 * Reply with a single code byte that defaults to SUCCESS. bytes() encodes it with the header's
 * tid, devcode and devaddr through ModBus.encodeExitFileTranfStatusRsp.
 */
package com.calmeto.modbus;

import misc.Misc;

/**
 * Description: 文件传输状态退出回复
 *
 */
public class ExitFileTranfStatusRsp extends ModBusMsg {

    public final static byte SUCCESS = 0;

    public byte code = SUCCESS;

    @Override
    public byte[] bytes() {
        return ModBus.encodeExitFileTranfStatusRsp(header.tid, header.devcode, header.devaddr, code);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, code: %02X", header, code);
    }

}
