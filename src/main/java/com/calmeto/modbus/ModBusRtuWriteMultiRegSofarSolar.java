/*
 * Builds a frame of address, function, start register and register count, followed directly by the
 * payload and a CRC. There is no byte-count field, and len is not checked against payload.length.
 */
package com.calmeto.modbus;

import misc.Net;

/**
 * Description: ModBus协议--信源定义
 *
 */
public class ModBusRtuWriteMultiRegSofarSolar {

    public byte devaddr = 0;
    public byte func = 0;
    public short sreg = 0;
    public short len = 0;
    public byte[] payload;

    public ModBusRtuWriteMultiRegSofarSolar(byte devaddr, byte func, short sreg, short len, byte[] payload) {
        this.devaddr = devaddr;
        this.func = func;
        this.sreg = sreg;
        this.len = len;
        this.payload = payload;
    }

    public final byte[] bytes() {
        // 6 header bytes plus payload plus 2 CRC bytes, so a 4-byte payload gives 12. The local
        // len shadows the field, so this.len is what gets sent.
        int len = 6 + this.payload.length + 2;
        byte[] arr = new byte[len];

        arr[0] = this.devaddr;
        arr[1] = this.func;
        arr[2] = Net.short2byte(this.sreg)[0];
        arr[3] = Net.short2byte(this.sreg)[1];
        arr[4] = Net.short2byte(this.len)[0];
        arr[5] = Net.short2byte(this.len)[1];
        System.arraycopy(this.payload, 0, arr, 6, this.payload.length);
        System.arraycopy(Net.short2byte(Net.h2l_short(CalmetoCollector.crc(arr, 0, len - 2))), 0, arr, len - 2, 2);
        return arr;
    }

}
