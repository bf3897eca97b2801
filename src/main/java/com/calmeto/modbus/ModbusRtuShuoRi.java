/*
 * Builds a frame of address, function, start register, register count, byte count, payload, and a
 * CRC over all preceding bytes. The array length comes from payload.length, independent of len.
 */
package com.calmeto.modbus;

import misc.Net;

/**
 * Description: ModBus协议--信源定义
 *
 */
public class ModbusRtuShuoRi {

    public byte devaddr = 0;
    public byte func = 0;
    public short sreg = 0;
    public short len = 0;
    public byte blen = 0;
    public byte[] payload;

    public ModbusRtuShuoRi(byte devaddr, byte func, short sreg, short len, byte[] payload) {
        this.devaddr = devaddr;
        this.func = func;
        this.sreg = sreg;
        this.len = len;
        // Twice the register count, truncated to a byte. For example, len 5 gives 10, while len
        // 128 wraps to 0.
        this.blen = (byte) (len * 2);
        this.payload = payload;
    }

    public final byte[] bytes() {
        // 7 header bytes plus payload plus 2 CRC bytes, so a 6-byte payload gives 15. The local
        // len shadows the field, so this.len fills bytes 4 and 5.
        int len =  7 + this.payload.length + 2;
        byte[] arr = new byte[len];

        arr[0] = this.devaddr;
        arr[1] = this.func;
        arr[2] = Net.short2byte(this.sreg)[0];
        arr[3] = Net.short2byte(this.sreg)[1];
        arr[4] = Net.short2byte(this.len)[0];
        arr[5] = Net.short2byte(this.len)[1];
        arr[6] = this.blen;
        System.arraycopy(this.payload, 0, arr, 7, this.payload.length);
        System.arraycopy(Net.short2byte(Net.h2l_short(CalmetoCollector.crc(arr, 0, len - 2))), 0, arr, len - 2, 2);
        return arr;
    }

}
