/*
 * Builds a fixed 8-byte request frame. It holds the device address and function code, then start
 * register and register count as two-byte fields from Net.short2byte, then the CRC of the first
 * six bytes.
 */
package com.calmeto.modbus;

import misc.Net;

/**
 * Description: ModBus协议定义
 *
 */
public class ModBusReq {

    public int devaddr;
    public int func;
    public int sreg;
    public int regc;

    public ModBusReq(int devaddr, int func, int sreg, int regc) {
        this.devaddr = devaddr;
        this.func = func;
        this.sreg = sreg;
        this.regc = regc;
    }

    public final byte[] bytes() {
        byte[] arr = new byte[8];
        // The int fields are narrowed by casts, so higher bits are dropped. For example, devaddr
        // 0x101 is sent as 0x01, and sreg 0x12345 is sent as 0x2345.
        arr[0] = (byte) this.devaddr;
        arr[1] = (byte) this.func;
        arr[2] = Net.short2byte((short) this.sreg)[0];
        arr[3] = Net.short2byte((short) this.sreg)[1];
        arr[4] = Net.short2byte((short) this.regc)[0];
        arr[5] = Net.short2byte((short) this.regc)[1];
        System.arraycopy(Net.short2byte(Net.h2l_short(CalmetoCollector.crc(arr, 0, 6))), 0, arr, 6, 2);
        return arr;
    }

}
