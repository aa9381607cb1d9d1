/*
 * compareVersion splits both versions on dots, pads the shorter one with "0" parts and compares
 * part by part, where the first difference decides. comparePart compares the leading digit runs by
 * value (compareNumbers after stripZeros) and, when these are equal, compares the rest of the part
 * as text.
 */
package com.cysavia.huosuapp.util;

/**
 * Compares dotted version names such as "1.2.10" and "1.3".
 */
public class VersionUtils {

    /**
     * Returns a negative number when version1 is older than version2, 0 when they are the same
     * and a positive number when version1 is newer. Parts are compared one by one as numbers
     * ("1.10" is newer than "1.9"); a missing part counts as 0, so "1.0" equals "1". A part that
     * is not a plain number is compared by its leading digits, then as text. A null or empty
     * version counts as "0".
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = split(version1);
        String[] parts2 = split(version2);
        int count = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < count; i++) {
            String p1 = i < parts1.length ? parts1[i] : "0";
            String p2 = i < parts2.length ? parts2[i] : "0";
            // Traced: "1.2.10" against "1.3" ties at 1, then 2 loses to 3, so the result is
            // negative without looking further.
            int result = comparePart(p1, p2);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    private static String[] split(String version) {
        if (version == null || version.trim().isEmpty()) {
            return new String[]{"0"};
        }
        // split drops trailing empty parts, so "1.2." reads as "1.2", while the empty middle part
        // of "1..2" has no digits and counts as 0.
        return version.trim().split("\\.");
    }

    private static int comparePart(String p1, String p2) {
        String digits1 = leadingDigits(p1);
        String digits2 = leadingDigits(p2);
        int result = compareNumbers(digits1, digits2);
        if (result != 0) {
            return result;
        }
        // Traced: "2beta" against "2alpha" ties at 2, then "beta" sorts after "alpha", so the
        // result is positive. "2" against "2a" compares "" with "a", so the plain number is the
        // older one.
        return p1.substring(digits1.length()).compareTo(p2.substring(digits2.length()));
    }

    private static String leadingDigits(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return part.substring(0, end);
    }

    /**
     * Compares two digit strings by value without parsing them, so long parts cannot overflow.
     */
    private static int compareNumbers(String a, String b) {
        a = stripZeros(a);
        b = stripZeros(b);
        if (a.length() != b.length()) {
            // The result is the difference in length, not just its sign: "100" against "99" gives
            // 1.
            return a.length() - b.length();
        }
        return a.compareTo(b);
    }

    private static String stripZeros(String digits) {
        int start = 0;
        // The loop stops one short of the end so that "000" keeps a single "0". An empty digit run
        // becomes "0", so "beta" against "0" ties on the number and then wins on its text.
        while (start < digits.length() - 1 && digits.charAt(start) == '0') {
            start++;
        }
        return digits.isEmpty() ? "0" : digits.substring(start);
    }
}
