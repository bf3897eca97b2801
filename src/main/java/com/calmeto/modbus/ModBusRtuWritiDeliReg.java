/*
 * Uses the same layout as ModBusRtuWriteMultiReg but keeps one extra zero byte between the payload
 * and the CRC. That byte is included in the CRC.
 */
package com.calmeto.modbus;

import misc.Net;

/**
 * Description: ModBus协议--信源定义
 *
 */
public class ModBusRtuWritiDeliReg {

    public byte devaddr = 0;
    public byte func = 0;
    public short sreg = 0;
    public short len = 0;
    public byte blen = 0;
    public byte[] payload;

    public ModBusRtuWritiDeliReg(byte devaddr, byte func, short sreg, short len, byte[] payload) {
        this.devaddr = devaddr;
        this.func = func;
        this.sreg = sreg;
        this.len = len;
        // Twice the register count, truncated to a byte. For example, len 2 gives 4, while len 128
        // wraps to 0.
        this.blen = (byte) (len * 2);
        this.payload = payload;
    }

    public final byte[] bytes() {
        // 7 header bytes plus payload plus 1 pad byte plus 2 CRC bytes. For example, a 4-byte
        // payload gives 14 bytes, with the payload at indices 7 to 10 and the pad at index 11.
        int len = 7 + this.payload.length + 1 + 2;
        byte[] arr = new byte[len];

        arr[0] = this.devaddr;
        arr[1] = this.func;
        arr[2] = Net.short2byte(this.sreg)[0];
        arr[3] = Net.short2byte(this.sreg)[1];
        arr[4] = Net.short2byte(this.len)[0];
        arr[5] = Net.short2byte(this.len)[1];
        arr[6] = this.blen;

        System.arraycopy(this.payload, 0, arr, 7, this.payload.length);
        // 负载之后、CRC之前的一个填充字节
        arr[len - 3] = 0;
        // The CRC covers indices 0 through len-3, so the pad byte is part of it.
        System.arraycopy(Net.short2byte(Net.h2l_short(CalmetoCollector.crc(arr, 0, len - 2))), 0, arr, len - 2, 2);
        return arr;
    }

}
