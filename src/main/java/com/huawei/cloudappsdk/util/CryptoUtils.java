package com.huawei.cloudappsdk.util;

import com.huawei.cloudappsdk.util2.Logger;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
    /**
     * Parses two hex digits into a byte.
     * @param inHex 16进制字符串
     * @return byte
     */
    private static byte hexToByte(String inHex) {
        return (byte) Integer.parseInt(inHex, 16);
    }

    /**
     * Returns 16 random bytes as a hex string.
     * @return String
     */
    public static String generateRandomHex() {
        SecureRandom random = new SecureRandom();
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        return bytesToHex(iv);
    }

    /**
     * Encrypts input with AES/GCM/NoPadding.
     * @param input plain text
     * @param key hex encoded 16-byte key
     * @param iv hex encoded IV
     * @return hex encoded cipher text, or "" on failure
     */
    public static String encryptAesGcm(String input, String key, String iv) {
        if (key == null || key.length() == 0 || iv == null || iv.length() == 0) {
            return "";
        }

        byte[] keyBytes = hexToBytes(key);
        if (keyBytes == null || keyBytes.length != 16) {
            Logger.warn("", "encryptWithAESGCM aes key length illegal.");
            return "";
        }
        byte[] ivBytes = hexToBytes(iv);
        try {
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] cipherText = cipher.doFinal(input.getBytes("UTF-8"));
            String output = bytesToHex(cipherText);
            return output;
        } catch (Exception e) {
            Logger.error("", "AESBaseEncrypt Exception", e);
        }
        return "";
    }

    /**
     * Encodes bytes as a lower-case hex string.
     * @param inBytes inBytes
     * @return String
     */
    public static String bytesToHex(byte[] inBytes) {
        StringBuffer outHex = new StringBuffer();
        for (int i = 0; i < inBytes.length; i++) {
            String tmp = Integer.toHexString(inBytes[i] & 0xFF);
            if (tmp.length() < 2) {
                outHex.append(0);
            }
            outHex.append(tmp);
        }
        return outHex.toString();
    }

    // Decodes a hex string; an odd-length string is padded with a leading zero.
    public static byte[] hexToBytes(String inHex) {
        int inHexLen = inHex.length();
        byte[] outBytes;
        int i, j, k;

        if ((inHexLen & 1) == 1) {
            inHex = "0" + inHex;
            ++inHexLen;
            outBytes = new byte[inHexLen / 2];
        } else {
            outBytes = new byte[inHexLen / 2];
        }

        for (i = 0, j = 0, k = i + 2; i < inHexLen; i = k, j++, k = i + 2) {
            outBytes[j] = hexToByte(inHex.substring(i, k));
        }

        return outBytes;
    }
}
