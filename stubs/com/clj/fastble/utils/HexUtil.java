// Stand-in for FastBle's HexUtil: written from this project's callers, which format received
// bytes as hex text for logging with formatHexString(data, true).
package com.clj.fastble.utils;

public class HexUtil {

    /** Two lowercase hex digits per byte, separated by a space when addSpace is true. */
    public static String formatHexString(byte[] data, boolean addSpace) {
        // FastBle returns null for null input.
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (addSpace && i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02x", data[i] & 0xff));
        }
        return sb.toString();
    }
}
