/*
 * Base callback that turns a response body into a typed result or an error. NetRequest calls
 * onResponse for a 2xx body and onError for failures, both on the main thread. onResponse reads
 * code, msg and data with org.json, parses the body into the subclass's type argument with Gson,
 * and then chooses onDataSuccess or onJsonSuccess by code. onError shows a toast, then calls
 * onFailure.
 */
package com.welvivex.rxvolley;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.welvivex.application.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Answer of a NetRequest. The server answers {"code":..,"msg":..,"data":..}: a code of 2xx, or 404
 * (the server's "no data"), is parsed into T with Gson and handed to onDataSuccess; any other code
 * goes to onJsonSuccess, which by default shows msg. A request that fails (no connection, an HTTP error, an answer that is not
 * JSON) shows VolleyErrorMsg's text and then calls onFailure.
 */
public abstract class HttpJsonCallBackDialog<T> {

    /**
     * One Gson instance shared by every callback.
     */
    private static final Gson GSON = new Gson();

    /**
     * Set by NetRequest before each send. It gates every toast this class shows, not only error
     * ones.
     */
    private boolean showErrorToast = true;

    public abstract void onDataSuccess(T data);

    public void onJsonSuccess(int code, String msg, String data) {
        toast(msg);
    }

    public void onFailure(int errorNo, String strMsg, String completionInfo) {
    }

    void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    void onResponse(String body) {
        T data;
        int code;
        String msg;
        String rawData;
        try {
            JSONObject json = new JSONObject(body);
            code = json.optInt("code");
            msg = json.optString("msg", null);
            // A non-null data value is passed on as its JSON text, so an object or array arrives
            // as a string.
            rawData = json.has("data") && !json.isNull("data") ? json.get("data").toString() : null;
            // The whole body, not only its data field, is parsed into T, using the type found by
            // dataType.
            data = GSON.fromJson(body, dataType());
        } catch (JSONException | JsonParseException | NullPointerException e) {
            onError(-1, e.toString(), body);
            return;
        }
        // Example: code 200 or 404 goes to onDataSuccess; code 500, or a missing code read as 0,
        // goes to onJsonSuccess.
        if (code >= 200 && code < 300 || code == 404) {
            onDataSuccess(data);
        } else {
            onJsonSuccess(code, msg, rawData);
        }
    }

    void onError(int errorNo, String strMsg, String completionInfo) {
        toast(VolleyErrorMsg.getMessage(errorNo, strMsg));
        onFailure(errorNo, strMsg, completionInfo);
    }

    private void toast(String text) {
        // Empty messages are not shown. The application context is used, so no activity is needed,
        // but BaseApplication must already exist.
        if (showErrorToast && !TextUtils.isEmpty(text)) {
            com.welvivex.log.T.s(BaseApplication.getInstance(), text);
        }
    }

    /**
     * Works for a subclass that names T directly: new HttpJsonCallBackDialog<UserInfo>() {} gives
     * UserInfo. A raw subclass gives Object, which Gson parses into maps and lists.
     */
    private Type dataType() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
