/*
 * Adjusts window layout parameters for a vendor notch display. adaptNotch asks a vendor utility
 * class whether the screen has a notch and, if so, clears a vendor window flag through a wrapper
 * around the caller's layout params. Both steps use reflection, so on devices without those
 * classes each failure is caught and logged and nothing further happens.
 */
package com.huawei.cloudappsdk.util;

import android.content.Context;
import android.view.WindowManager;

import com.huawei.cloudappsdk.util2.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotchAdapter {
    private static NotchAdapter sInstance;

    private NotchAdapter() {
    }

    /**
     * Lazily creates the single shared instance under the class lock; the adapter holds no state.
     */
    public static NotchAdapter getInstance() {
        if (null == sInstance) {
            synchronized (NotchAdapter.class) {
                if (null == sInstance) {
                    sInstance = new NotchAdapter();
                }
            }
        }
        return sInstance;
    }

    // Clears the Huawei notch flag (0x00010000) through the LayoutParamsEx API.
    private void clearNotchFlag(WindowManager.LayoutParams layoutParams) {
        try {
            Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con =
                    layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            // The wrapper is constructed around the caller's own layoutParams object, not a copy
            // made here.
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("clearHwFlags",
                    int.class);
            method.invoke(layoutParamsExObj, 0x00010000);
        } catch (ClassNotFoundException e) {
            Logger.error("CasAdaptPhoneUtils", "[adaptNotchAtHuawei] hw clear notch screen flag api error");
        } catch (NoSuchMethodException e) {
            Logger.error("CasAdaptPhoneUtils", "[adaptNotchAtHuawei] hw clear notch screen flag api error");
        } catch (IllegalAccessException e) {
            Logger.error("CasAdaptPhoneUtils", "[adaptNotchAtHuawei] hw clear notch screen flag api error");
        } catch (InstantiationException e) {
            Logger.error("CasAdaptPhoneUtils", "[adaptNotchAtHuawei] hw clear notch screen flag api error");
        } catch (InvocationTargetException e) {
            Logger.error("CasAdaptPhoneUtils", "[adaptNotchAtHuawei] hw clear notch screen flag api error");
        } catch (Exception e) {
            Logger.error("CasAdaptPhoneUtils", "[adaptNotchAtHuawei] other Exception");
        }
    }

    private boolean hasNotch(Context context) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class mNotchSizeClassName = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method mNotchSizeMethod = mNotchSizeClassName.getMethod("hasNotchInScreen");
            // The class object is passed as receiver, which reflection ignores for a static
            // method; a null result fails unboxing, is caught below and yields false.
            return (Boolean) mNotchSizeMethod.invoke(mNotchSizeClassName);
        } catch (ClassNotFoundException e) {
            Logger.error("CasAdaptPhoneUtils", "[hasNotchAtHuawei] ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger.error("CasAdaptPhoneUtils", "[hasNotchAtHuawei] NoSuchMethodException");
        } catch (Exception e) {
            Logger.error("CasAdaptPhoneUtils", "[hasNotchAtHuawei] Exception");
        } catch (Throwable t) {
        }
        // Reached after any caught failure, so an unknown device is treated as having no notch.
        return false;
    }

    /**
     * layoutParams is only touched when hasNotch returns true.
     */
    public void adaptNotch(Context context, WindowManager.LayoutParams layoutParams) {
        if (hasNotch(context)) {
            this.clearNotchFlag(layoutParams);
        }
    }
}
