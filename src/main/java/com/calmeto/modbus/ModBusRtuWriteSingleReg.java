/*
 * Builds a frame of device address, function code, two-byte start register, the payload as given,
 * and a CRC over the preceding bytes. With a two-byte register value as payload, the frame is 8
 * bytes.
 */
package com.calmeto.modbus;

import misc.Net;

/**
 * Description: ModBus协议--信源定义
 *
 */
public class ModBusRtuWriteSingleReg {

    public byte devaddr = 0;
    public byte func = 0;
    public short sreg = 0;
    public byte[] payload;

    public ModBusRtuWriteSingleReg(byte devaddr, byte func, short sreg, byte[] payload) {
        this.devaddr = devaddr;
        this.func = func;
        this.sreg = sreg;
        this.payload = payload;
    }

    public final byte[] bytes() {
        // 4 header bytes plus payload plus 2 CRC bytes, so a 2-byte payload gives 8.
        int len = 4 + this.payload.length + 2;
        byte[] arr = new byte[len];

        arr[0] = this.devaddr;
        arr[1] = this.func;
        arr[2] = Net.short2byte(this.sreg)[0];
        arr[3] = Net.short2byte(this.sreg)[1];
        System.arraycopy(this.payload, 0, arr, 4, this.payload.length);
        System.arraycopy(Net.short2byte(Net.h2l_short(CalmetoCollector.crc(arr, 0, len - 2))), 0, arr, len - 2, 2);
        return arr;
    }

}
