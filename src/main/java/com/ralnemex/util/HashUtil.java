package com.ralnemex.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests as lowercase hex, and the signature appended to play and download links.
 */
public class HashUtil {

    /**
     * The digest of text with the named algorithm ("MD5", "SHA-1" ...) as lowercase hex, or null
     * when the algorithm is not available.
     */
    public static String hash(String text, String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * The signature of a link for one action ("play" or "down"): the MD5 of action, ':' and the
     * link. Callers append it to the link after their signature parameter.
     */
    public String sign(String url, String action) {
        return hash(action + ":" + url, "MD5");
    }
}
