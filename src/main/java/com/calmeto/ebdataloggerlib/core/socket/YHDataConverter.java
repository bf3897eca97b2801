/*
 * Provides byte helpers for the frames: big-endian integer packing, hex text in both directions,
 * reading bytes as an unsigned number, and joining and slicing arrays. bytesToUint formats bytes
 * as hex and then parses the hex back with hexStringToUint.
 */
package com.calmeto.ebdataloggerlib.core.socket;

import java.io.UnsupportedEncodingException;

public class YHDataConverter {

    // 大端序(网络序)
    public static byte[] intToBytes(int data, int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // intToBytes(0x0102, 2) gives {0x01, 0x02}. The % keeps the value congruent mod 256,
            // so the cast still takes the low 8 bits of a negative number.
            bytes[size - i - 1] = (byte) ((data >> (i * 8)) % 256);
        }

        return bytes;
    }

    public static String bytesToHexString(byte[] bytes)
    {
        return bytesToHexString(bytes, true);
    }

    public static String bytesToHexString(byte[] bytes, boolean hasSpace)
    {
        String string = "";
        if (bytes == null || bytes.length == 0)
            return string;

        for (int i = 0; i < bytes.length; i++)
        {
            byte num = bytes[i];
            if (string.length() > 0) {
                if (hasSpace) {
                    // Formatter prints a negative Byte as its unsigned value, so {0x0a, -1} gives
                    // "0a ff", or "0aff" without spaces.
                    string = String.format("%s %02x", string, num);
                }
                else {
                    string = String.format("%s%02x", string, num);
                }
            }
            else {
                string = String.format("%02x", num);
            }
        }

        return string;

    }

    public static int bytesToUint(byte[] bytes)
    {
        // {0x01, 0x00} becomes "0100" and then 256.
        String hexString = bytesToHexString(bytes, false);
        return hexStringToUint(hexString);
    }

    public static byte[] bytesAppendOtherbytes(byte[] bytes1, byte[] bytes2) {
        // Returns a new array and leaves both inputs unchanged; both must be non-null.
        byte[] bytes = new byte[bytes1.length + bytes2.length];

        for (int i = 0; i < bytes1.length; i++) {
            bytes[i] = bytes1[i];
        }

        for (int i = 0; i < bytes2.length; i++) {
            bytes[bytes1.length + i] = bytes2[i];
        }


        return bytes;
    }

    public static byte[] bytesSubdata(byte[] bytes, int startIndex, int length) {

        // A 4-byte array with start 2 and length 3 would need index 4, so null is returned. A
        // length of 0 gives an empty array.
        if (bytes.length < (startIndex + length) || startIndex < 0)
        {
            return null;
        }

        byte[] nextBytes = new byte[length];

        for (int i = 0; i < length; i++) {
            nextBytes[i] = bytes[i + startIndex];
        }

        return nextBytes;
    }

    private static int hexStringToUint(String hexString) {
        if (hexString.length() <= 0) {
            return 0;
        }

        int uint = 0;
        String string = hexString.toLowerCase();
        for (int i = 0; i < string.length(); i++) {
            // Digits are read from the last one, and position i is weighted by 16^i, so "1f" gives
            // 15 + 1*16 = 31. Characters outside 0-9 and a-f count as 0.
            int c = string.charAt(string.length() - 1 - i);

            if (c >= 48 && c <= 57) {
                c -= 48;
            }
            else if (c >= 97 && c <= 102) {
                c -= 97;
                c += 10;
            }
            else {
                c = 0;
            }

            // The double-to-int cast clamps any sum above Integer.MAX_VALUE to it, as "ffffffff"
            // shows.
            uint = (int) (uint + (c * Math.pow(16, i)));
        }

        return uint;
    }

    public static String bytesToASCIIString(byte[] bytes) {

        if (bytes.length == 0) {
            return "";
        }

        String string = "";
        try {
            // If this charset name is not supported, the platform default charset decodes the
            // bytes instead.
            string = new String(bytes, "US_ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            string = new String(bytes);
        }
        return string;
    }

    public static byte[] hexStringTobytes(String hexString) {
        if (hexString.length() <= 0) {
            return null;
        }

        String string = hexString.toLowerCase();
        // Only even indexes start a pair, and the length must be even, because an odd last digit
        // makes charAt(i + 1) throw. "0aFf" gives {0x0a, (byte) 0xff}.
        byte[] bytes = new byte[string.length() / 2];
        for (int i = 0; i < string.length(); i++) {
            if (i % 2 != 0) {
                continue;
            }

            int c1 = string.charAt(i);
            int c2 = string.charAt(i + 1);

            if (c1 >= 48 && c1 <= 57) {
                c1 -= 48;
            }
            else if (c1 >= 97 && c1 <= 102) {
                c1 -= 97;
                c1 += 10;
            }
            else {
                c1 = 0;
            }

            if (c2 >= 48 && c2 <= 57) {
                c2 -= 48;
            }
            else if (c2 >= 97 && c2 <= 102) {
                c2 -= 97;
                c2 += 10;
            }
            else {
                c2 = 0;
            }

            int nextint = c1 * 16 + c2;

            bytes[i / 2] = (byte) nextint;
        }

        return bytes;
    }
}
