/*
 * Hashes strings to lowercase hex: an HMAC-SHA256 keyed by a secret, a plain SHA-256, and an MD5
 * over UTF-8 bytes. The two SHA methods share bytes2String for hex output, while getMD5 pads its
 * digits itself. Caught failures give null from the SHA methods and an empty string from getMD5.
 */
package com.selrivia.frame10.frame;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    /**
     * HMAC SHA256
     */
    public static String hmacSha256(String content, String deviceSecret) throws NoSuchAlgorithmException {
        String sha256_HMAC = "HmacSHA256";
        // Created outside the try, so a missing algorithm surfaces as the declared
        // NoSuchAlgorithmException. A null or empty key and other errors below are caught instead
        // and give null.
        Mac mac = Mac.getInstance(sha256_HMAC);

        try {
            SecretKeySpec secret_key = new SecretKeySpec(deviceSecret.getBytes(), sha256_HMAC);
            mac.init(secret_key);
            return bytes2String(mac.doFinal(content.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * SHA-256
     */
    public static String sha256(String message) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(message.getBytes());
            return bytes2String(hash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * bytes to hex
     */
    private static String bytes2String(byte[] hash) {
        StringBuilder hashString = new StringBuilder();
        for (int i = 0; i < hash.length; i++) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair. Byte
            // 0x0A gives 10+256=266, "10a", then "0a". Byte -1 masks to 255, giving "1ff", then
            // "ff".
            String hex = Integer.toString((hash[i] & 0xFF) + 0x100, 16).substring(1);
            hashString.append(hex);
        }
        return hashString.toString();
    }

    public static String getMD5(String message) {
        String MD5 = "";

        // Null or empty input returns "" without hashing, the same result as a missing MD5
        // provider.
        if (message == null || message.length() <= 0) {
            return "";
        }

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes(StandardCharsets.UTF_8));
            byte[] array = md.digest();
            StringBuffer sb = new StringBuffer();
            for (byte b : array) {
                //把字节转换为十六进制的字符串形式
                int i = (b & 0xFF);
                // A single hex digit is zero-padded, so byte 5 becomes "05" and the 16-byte digest
                // always yields 32 characters.
                if (Integer.toHexString(i).length() == 1) {
                    sb.append("0").append(Integer.toHexString(i));
                } else {
                    sb.append(Integer.toHexString(i));
                }
            }
            //小写
            MD5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
        return MD5;
    }

}
