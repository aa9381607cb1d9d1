/*
 * Builds a DeviceBean for the server from system settings, Build fields and one value of its own.
 * getUniqueid makes a random id once and keeps it in the "device_util" preferences. getDeviceBean
 * uses that id both as uniqueid and as the device id when ANDROID_ID is empty.
 */
package com.cysavia.huosuapp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.cysavia.huosuapp.bean.DeviceBean;

import java.util.UUID;

/**
 * Describes this device for the server: an id, a readable model line and an install id.
 */
public class DeviceUtil {
    private static final String PREFS_NAME = "device_util";
    private static final String KEY_UNIQUEID = "uniqueid";

    /**
     * device_id is the system's ANDROID_ID (the install id when the system has none), deviceinfo
     * is maker, model and Android version, for example "Xiaomi MI 8|Android 10", and uniqueid is a
     * random id made on the first call and kept in preferences, so it stays the same until the
     * app's data is cleared.
     */
    public static DeviceBean getDeviceBean(Context context) {
        // The kept id is read before ANDROID_ID, so it exists from the first call on, whichever id
        // ends up as device_id.
        String uniqueid = getUniqueid(context);
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        DeviceBean deviceBean = new DeviceBean();
        // ANDROID_ID can be null or empty; the install id is then used as device_id, so that field
        // is never empty.
        deviceBean.setDevice_id(TextUtils.isEmpty(androidId) ? uniqueid : androidId);
        deviceBean.setDeviceinfo(Build.MANUFACTURER + " " + Build.MODEL
                + "|Android " + Build.VERSION.RELEASE);
        deviceBean.setUniqueid(uniqueid);
        return deviceBean;
    }

    /**
     * synchronized so that two threads making a first call do not each make and store a different
     * id.
     */
    private static synchronized String getUniqueid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uniqueid = prefs.getString(KEY_UNIQUEID, null);
        if (TextUtils.isEmpty(uniqueid)) {
            // A UUID without its dashes is 32 hexadecimal characters.
            uniqueid = UUID.randomUUID().toString().replace("-", "");
            // apply updates the in-memory preferences at once, so a later call returns this id
            // even before the disk write ends.
            prefs.edit().putString(KEY_UNIQUEID, uniqueid).apply();
        }
        return uniqueid;
    }
}
