/*
 * Static helpers that format text and hex, run RC4 over byte ranges, hash with SHA-1 and convert
 * Base64. The crypto and Base64 helpers catch exceptions raised inside their try blocks and return
 * null instead; the crypto ones also print the error through the shared stdout stream, so callers
 * must check for null. Each call builds its own cipher or digest, so no state is kept between
 * calls apart from that output stream.
 */
package com.calmeto.smartclient.energymate.net;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Misc {
    /**
     * Wraps System.out once so every printf call shares one stream; no newline is appended, so
     * callers add it in the format.
     */
    private static final PrintStream out = new PrintStream(System.out);

    public static final void printf(String format, Object... args) {
        out.printf(format, args);
    }

    /**
     * Formats into an in-memory buffer instead of stdout, then turns the bytes back into a String
     * with the platform default charset.
     */
    public static final String printf2Str(String format, Object ...args) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(bos);
        ps.printf(format, args);
        return bos.toString();
    }

    public static final String byte2HexStr(byte[] b) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(bos);
        // Formatter treats a negative byte as unsigned, so {0x0A, -1} gives "0AFF": two uppercase
        // digits per byte, output twice the input length.
        for (int i = 0; i < b.length; i++)
            ps.printf("%02X", b[i]);
        return bos.toString();
    }

    public static final byte[] rc4enc(byte[] key, byte[] source) {
        return rc4enc(key, source, 0, source.length);
    }

    /**
     * A fresh cipher per call restarts the RC4 keystream, so rc4dec with the same key over the
     * matching range reverses this.
     */
    public static final byte[] rc4enc(byte[] key, byte[] source, int off, int len) {
        byte[] encbyte = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "RC4");
            Cipher cipher = Cipher.getInstance("RC4");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            encbyte = cipher.doFinal(source, off, len);
        } catch (Exception e) {
            printf("call RC4-enc function failed: %s", e.toString());
        }
        return encbyte;
    }

    public static final byte[] rc4dec(byte[] key, byte[] source) {
        return rc4dec(key, source, 0, source.length);
    }

    public static final byte[] rc4dec(byte[] key, byte[] source, int off, int len) {
        byte[] decbyte = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "RC4");
            Cipher cipher = Cipher.getInstance("RC4");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            decbyte = cipher.doFinal(source, off, len);
        } catch (Exception e) {
            printf("call RC4-dec function failed: %s", e.toString());
        }
        return decbyte;
    }

    public static final byte[] sha1(byte[] source) {
        byte[] sha1byte = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            sha1byte = md.digest(source);
        } catch (Exception e) {
            printf("call SHA-1 function failed: %s", e.toString());
        }
        return sha1byte;
    }

    public static final String sha1StrUpperCase(byte[] source) {
        return byte2HexStr(sha1(source));
    }

    /**
     * Lowercases the same uppercase hex string, so both variants differ only in case.
     */
    public static final String sha1StrLowerCase(byte[] source) {
        return byte2HexStr(sha1(source)).toLowerCase();
    }

    public static final String base64enc(byte[] source) {
        try {
            // Base64.DEFAULT wraps long output into lines and ends it with a newline.
            return Base64.encodeToString(source, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    public static final byte[] base64dec(String source) {
        try {
            // The text is turned into bytes with the platform default charset; malformed input
            // ends in the catch and yields null.
            return Base64.decode(source.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }
}
