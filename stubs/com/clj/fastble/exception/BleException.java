// Stand-in for FastBle's BleException: written from this project's callers, which receive it in
// the failure callbacks and log getCode() or toString().
package com.clj.fastble.exception;

/**
 * This stub can be constructed directly; FastBle's BleException is abstract.
 */
public class BleException {

    public static final int ERROR_CODE_TIMEOUT = 100;
    public static final int ERROR_CODE_GATT = 101;
    public static final int ERROR_CODE_OTHER = 102;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
