/*
 * Request holding one status byte: SUCCESS, FAILED or CANCEL, with SUCCESS as the default. bytes()
 * hands it with the header's tid, devcode and devaddr to ModBus.encodeExitFileTranfStatusReq, so
 * header must be set first.
 */
package com.calmeto.modbus;

import misc.Misc;

/**
 * Description: 文件传输状态退出请求
 *
 */
public class ExitFileTranfStatusReq extends ModBusMsg {

    public final static byte SUCCESS = 0;
    public final static byte FAILED = 1;
    public final static byte CANCEL = 2;

    public byte status = SUCCESS;

    @Override
    public byte[] bytes() {
        return ModBus.encodeExitFileTranfStatusReq(header.tid, header.devcode, header.devaddr, status);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, status: %02X", header, status);
    }

}
