/*
 * Stateless helpers for null checks and for validating and masking phone numbers.
 */
package com.welvivex.utils;

import java.util.regex.Pattern;

/**
 * Text helpers.
 */
public final class BaseTextUtil {

    /**
     * A mainland China mobile number: 11 digits starting with 13 to 19.
     */
    private static final Pattern MOBILE_NUMBER = Pattern.compile("1[3-9]\\d{9}");

    private BaseTextUtil() {
    }

    /**
     * Whether the text is null or has no characters.
     */
    public static boolean isEmpty(CharSequence text) {
        // Unlike a trim-based check, "  " counts as not empty.
        return text == null || text.length() == 0;
    }

    /**
     * Whether the text is a mainland China mobile number, e.g. "13812345678".
     */
    public static boolean isMobileNumber(String text) {
        // matches() needs the whole text to fit. "12345678901" fails on its second digit, and a
        // 12-digit text fails on length.
        return text != null && MOBILE_NUMBER.matcher(text).matches();
    }

    /**
     * The phone number with all but its first 3 and last 4 digits hidden, e.g. "13812345678"
     * becomes "138****5678". A text shorter than 8 characters is returned as it is.
     */
    public static String getPhoneHide(String phone) {
        // Example at the limit: "12345678" has 8 characters and becomes "123*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        StringBuilder hidden = new StringBuilder(phone.substring(0, 3));
        // One star for each character between the first 3 and the last 4, so the length is
        // unchanged.
        for (int i = 3; i < phone.length() - 4; i++) {
            hidden.append('*');
        }
        return hidden.append(phone.substring(phone.length() - 4)).toString();
    }
}
