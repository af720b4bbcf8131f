package com.tormetec.lawyerdove.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests, used to name cached files after their url.
 */
public final class Md5Tool {

    /** The MD5 of the text, as 32 lower-case hex digits. */
    public static String hashKey(String key) {
        try {
            // The UTF-8 bytes are hashed, so the same text always gives the same key.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // A negative byte formats as its unsigned value, so each byte gives exactly two
                // digits: -1 becomes "ff".
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
