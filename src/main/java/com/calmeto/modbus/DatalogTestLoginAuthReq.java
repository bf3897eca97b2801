/*
 * Sends a username, password and auth bundled in extra to ModBus.encodeDatalogTestLoginAuthReq,
 * along with the header's tid, devcode and devaddr.
 */
package com.calmeto.modbus;

import misc.Misc;

public class DatalogTestLoginAuthReq extends ModBusMsg {
    public static final int AUTH_LEN = 16;

    public static class DatalogTestLoginInfoExtra {
        public String username;
        public String password;
        public String auth;
    }

    /**
     * extra is null until it is set; bytes() passes it on as-is, while toString checks for null
     * before it reads username.
     */
    public DatalogTestLoginInfoExtra extra;

    @Override
    public byte[] bytes() {
        return ModBus.encodeDatalogTestLoginAuthReq(
                header.tid, header.devcode, header.devaddr,
                this.extra);
    }

    @Override
    public String toString() {
        // Only the username of extra is logged.
        return Misc.printf2Str("%s, username: %s", header, extra == null ? null : extra.username);
    }
}
