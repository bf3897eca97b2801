package com.calmeto.modbus;

import misc.Misc;

/**
 * Sends a username, password and auth string in one extra object.
 */
public class DatalogTestLoginAuthReq extends ModBusMsg {
    public static final int AUTH_LEN = 16;

    public static class DatalogTestLoginInfoExtra {
        public String username;
        public String password;
        public String auth;
    }

    public DatalogTestLoginInfoExtra extra;

    @Override
    public byte[] bytes() {
        return ModBus.encodeDatalogTestLoginAuthReq(
                header.tid, header.devcode, header.devaddr,
                this.extra);
    }

    @Override
    public String toString() {
        // extra is logged in full as JSON, password field included.
        return Misc.printf2Str("%s, auth: %s", header, Misc.obj2json(extra));
    }
}
