/*
 * Carries an auth string for ModBus.encodeDatalogTestAuthReq; AUTH_LEN declares 16 as its length,
 * but this class passes auth on without comparing it to that length.
 */
package com.calmeto.modbus;

import misc.Misc;

public class DatalogTestAuthReq extends ModBusMsg {
    public static final int AUTH_LEN = 16;

    public String auth;

    @Override
    public byte[] bytes() {
        return ModBus.encodeDatalogTestAuthReq(
                header.tid, header.devcode, header.devaddr,
                this.auth);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, auth: %s", header, auth);
    }
}
