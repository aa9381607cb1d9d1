/*
 * Each isX method passes check a system property that only that system sets, plus a maker name.
 * check answers true when the property has a value, and otherwise compares the name with
 * Build.MANUFACTURER and Build.BRAND, ignoring case. The property is read through reflection on
 * android.os.SystemProperties, which the public SDK does not expose.
 */
package com.cysavia.huosuapp.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells which maker's system the phone runs, from the system's own version property or, when that
 * cannot be read, from the maker name.
 */
public class RomUtil {

    /**
     * Xiaomi's MIUI.
     */
    public static boolean isMiui() {
        return check("ro.miui.ui.version.name", "xiaomi");
    }

    /**
     * Huawei's EMUI.
     */
    public static boolean isEmui() {
        return check("ro.build.version.emui", "huawei");
    }

    /**
     * Oppo's ColorOS.
     */
    public static boolean isOppo() {
        return check("ro.build.version.opporom", "oppo");
    }

    /**
     * Vivo's Funtouch OS.
     */
    public static boolean isVivo() {
        return check("ro.vivo.os.version", "vivo");
    }

    /**
     * Smartisan OS.
     */
    public static boolean isSmartisan() {
        return check("ro.smartisan.version", "smartisan");
    }

    private static boolean check(String romProperty, String manufacturer) {
        // An unset property reads as an empty string and an unreadable one as null;
        // TextUtils.isEmpty treats both as absent.
        if (!TextUtils.isEmpty(getProp(romProperty))) {
            return true;
        }
        // The name fallback ignores case, so a maker string that differs only in case from the
        // given name still matches.
        return manufacturer.equalsIgnoreCase(Build.MANUFACTURER)
                || manufacturer.equalsIgnoreCase(Build.BRAND);
    }

    /**
     * A system property, or null when it cannot be read.
     */
    private static String getProp(String name) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return (String) get.invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }
}
