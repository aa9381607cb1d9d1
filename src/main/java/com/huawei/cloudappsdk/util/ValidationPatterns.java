/*
 * Holds compiled regexes for IP, port and key text. They carry no anchors, so the full-match rule
 * depends on callers using matches().
 */
package com.huawei.cloudappsdk.util;

import java.util.regex.Pattern;

/**
 * Patterns the connection parameters must match in full.
 */
public final class ValidationPatterns {
    /**
     * Dotted IPv4 address, each part 0 to 255 without leading zeros.
     */
    public static final Pattern IP_PATTERN = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    /**
     * Port number 1 to 65535.
     */
    public static final Pattern PORT_PATTERN = Pattern.compile(
            "6553[0-5]|655[0-2]\\d|65[0-4]\\d{2}|6[0-4]\\d{3}|[1-5]\\d{4}|[1-9]\\d{0,3}");

    /**
     * 16-byte AES key as 32 hex digits, the form CryptoUtils.encryptAesGcm accepts.
     */
    public static final Pattern AES_KEY_PATTERN = Pattern.compile("[0-9a-fA-F]{32}");

    /**
     * Private so the class is never instantiated.
     */
    private ValidationPatterns() {
    }
}
