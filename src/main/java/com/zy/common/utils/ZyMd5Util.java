/*
 * Turns text into a lowercase hex MD5 digest, returning "" for null input or when no MD5 provider
 * is available.
 */
package com.zy.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests for the request signs and the DES keys of the server's answers.
 */
public class ZyMd5Util {

    /**
     * Lowercase hex MD5 of the UTF-8 text; "" when it cannot be computed.
     */
    public static String encryptionCode(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // The mask keeps negative bytes from sign-extending: byte -1 becomes 255 and
                // prints "ff", so 16 bytes always give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
