/*
 * Turns a text and a key into a Base64 string with authcodeEncode; md5 and concat only build its
 * key stream.
 */
package com.cysavia.huosuapp.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keyed encoding of account fields (user name, password, phone) before they are sent.
 * <p>
 * Scheme: the UTF-8 bytes of the text are XORed with a key stream and the result is Base64
 * encoded (no line breaks). The key stream is MD5(key), then MD5(previous block + key), and so
 * on, 16 bytes a block. Decoding is the same XOR applied to the Base64-decoded bytes.
 */
public class AuthCodeUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Encodes text with key; the same text and key always give the same result.
     */
    public static String authcodeEncode(String text, String key) {
        // text and key must be non-null. An empty text gives an empty array and so an empty Base64
        // string.
        byte[] data = text.getBytes(UTF_8);
        byte[] keyBytes = key.getBytes(UTF_8);
        byte[] out = new byte[data.length];
        byte[] block = md5(keyBytes);
        // Example: a 20-byte text uses bytes 0-15 of MD5(key). At i = 16 the block becomes
        // MD5(first block + key), and bytes 16-19 use its first four bytes.
        for (int i = 0; i < data.length; i++) {
            int pos = i % block.length;
            if (i > 0 && pos == 0) {
                block = md5(concat(block, keyBytes));
            }
            out[i] = (byte) (data[i] ^ block[pos]);
        }
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private static byte[] md5(byte[] input) {
        try {
            return MessageDigest.getInstance("MD5").digest(input);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run; it
            // turns the checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
