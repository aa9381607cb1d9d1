/*
 * Builds and sends one HTTP request through a shared OkHttp client and routes the outcome to an
 * HttpJsonCallBackDialog. The factories set the host and the fluent setters set parameters and
 * flags. get or post turns the parameters into a query string or a form body, and both end in
 * send, which adds headers, opens an optional progress dialog and enqueues the call. OkHttp calls
 * back on a background thread, so every outcome is posted to the main looper, where the dialog is
 * closed before the callback runs.
 */
package com.welvivex.rxvolley;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.kymjs.rxvolley.client.HttpParams;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request to the app's server: request(host).setParams(params).get(url, callback) or post.
 * The answer is handed to the callback on the main thread.
 */
public class NetRequest {

    /**
     * One client for all requests, so connections and threads are pooled. A connect or a read
     * taking over 15 seconds fails through onFailure.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    /**
     * Posting to this handler moves results off OkHttp's threads onto the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Object host;
    /**
     * Starts empty, so a request without setParams sends no parameters or headers.
     */
    private HttpParams params = new HttpParams();
    private boolean showDialog;
    private boolean showErrorToast = true;

    private NetRequest(Object host) {
        this.host = host;
    }

    /** host is the activity, fragment, view, dialog or context that asks; it may be absent. */
    public static NetRequest request(Object host) {
        return new NetRequest(host);
    }

    public static NetRequest request() {
        return new NetRequest(null);
    }

    public NetRequest setParams(HttpParams params) {
        this.params = params;
        return this;
    }

    public NetRequest showDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public NetRequest setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
        return this;
    }

    public void get(String url, HttpJsonCallBackDialog<?> callback) {
        String query = params.getUrlParams().toString();
        // Joins the parameters onto an existing query. Example: url "a?b=1" with parameters "?c=2"
        // gives "a?b=1&c=2".
        if (url.contains("?") && query.startsWith("?")) {
            query = "&" + query.substring(1);
        }
        send(new Request.Builder().url(url + query).get(), callback);
    }

    public void post(String url, HttpJsonCallBackDialog<?> callback) {
        FormBody.Builder form = new FormBody.Builder();
        // Each parameter becomes one form field; keys come from a map, so none repeats.
        for (Map.Entry<String, String> entry : params.getUrlParamsMap().entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(url).post(form.build()), callback);
    }

    private void send(Request.Builder builder, final HttpJsonCallBackDialog<?> callback) {
        for (Map.Entry<String, String> entry : params.getHeaderMap().entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        // The flag is stored on the callback, so a callback shared by two requests keeps the last
        // request's setting.
        callback.setShowErrorToast(showErrorToast);
        // Opened on the calling thread before enqueueing. It is null when no dialog applies, and
        // closeDialog accepts null.
        final ProgressDialog dialog = openDialog();
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        closeDialog(dialog);
                        callback.onError(-1, e.toString(), null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int status = response.code();
                final String reason = response.message();
                final String body;
                try {
                    // Read here on OkHttp's thread because string() reads from the network. A
                    // failure while reading takes the same path as a failed call.
                    body = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    // Closed on both paths so the connection is released.
                    response.close();
                    onFailure(call, e);
                    return;
                }
                response.close();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        closeDialog(dialog);
                        // Only 2xx statuses reach JSON parsing. Any other status goes to onError
                        // with the HTTP status as errorNo and the reason phrase as message, e.g.
                        // 500.
                        if (status >= 200 && status < 300) {
                            callback.onResponse(body);
                        } else {
                            callback.onError(status, reason, body);
                        }
                    }
                });
            }
        });
    }

    private ProgressDialog openDialog() {
        Context context = hostContext();
        // No dialog unless one was asked for and the host resolves to an Activity that is not
        // finishing, since a dialog needs a live window. An Application context, or a fragment
        // with no activity, gives none.
        if (!showDialog || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.show();
        return dialog;
    }

    private static void closeDialog(ProgressDialog dialog) {
        // isShowing keeps a dialog the user already cancelled from being dismissed again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Resolves the host to a Context. Any other object, and null, gives null.
     */
    private Context hostContext() {
        if (host instanceof Context) {
            return (Context) host;
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        } else if (host instanceof View) {
            return ((View) host).getContext();
        } else if (host instanceof android.app.Dialog) {
            return ((android.app.Dialog) host).getContext();
        }
        return null;
    }
}
