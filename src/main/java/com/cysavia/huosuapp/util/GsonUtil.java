/*
 * Returns a new default Gson instance on every call.
 */
package com.cysavia.huosuapp.util;

import com.google.gson.Gson;

/**
 * 描述：解析
 */

public class GsonUtil {

    public static Gson getGson() {
         Gson gson = new Gson();
        return gson;
    }
}
