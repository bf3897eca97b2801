package com.calmeto.smartclient.energymate.adapter.bluetooth.activitys.utils;

import java.nio.charset.StandardCharsets;

/**
 * Hex conversions of the BLE frames: bytes to hex text, and hex text back to the characters the
 * datalogger sent (its AT replies are text).
 */
public class BinaryConversionUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** Uppercase hex, two digits a byte: {0x0A, 0xFF} gives "0AFF". */
    public static String byte2HexStr(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b) {
            // The mask after the shift drops the sign bits of a negative byte, so 0xFF gives "FF"
            // and the index stays within 0..15.
            sb.append(HEX[(x >> 4) & 0x0F]).append(HEX[x & 0x0F]);
        }
        return sb.toString();
    }

    /** Same as byte2HexStr; a null array gives "". */
    public static String byte2hex(byte[] b) {
        return b == null ? "" : byte2HexStr(b);
    }

    /** Hex text (either case) back to the bytes it stands for, read as UTF-8 text. */
    public static String decode(String hex) {
        // An odd-length string loses its last digit: "414" gives one byte.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // A non-hex pair throws NumberFormatException; pairs above 7F wrap to negative bytes
            // in the cast.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        // Bytes that are not valid UTF-8 become replacement characters instead of failing.
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
