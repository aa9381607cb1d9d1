/*
 * Runs the app's update check. checkVersionUpdate sends the current version name to
 * AppApi.VERSION_UPDATE, compareVersions decides whether the answer names a newer version, and
 * showUpdateDialog lets the user take it. Every branch of the callbacks and both dialog buttons
 * end in a single listener call.
 */
package com.cysavia.huosuapp.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.BaseAppUtil;
import com.cysavia.huosuapp.http.AppApi;

/**
 * Checks the server for a newer version of the app. When there is one, a dialog offers it: the
 * update opens its download address, which the system hands to the browser. The listener hears
 * the outcome: gotoDown when the user takes the update, cancel otherwise, with "无新版本" when
 * this version is the newest, the server's message when it refused, and null when the user
 * declined or the check could not be made.
 */
public class VersionUpdateManager {

    /** Message of {@link VersionUpdateListener#cancel} when this version is the newest. */
    public static final String NO_NEW_VERSION = "无新版本";

    public interface VersionUpdateListener {
        /** The user takes the update; its download has been started. */
        void gotoDown();

        /** No update is made; strMsg says why, or is null when there is nothing to tell. */
        void cancel(String strMsg);
    }

    /**
     * Sends this app's version name (the manifest's versionName) as verid; the answer names the
     * newest version.
     */
    public void checkVersionUpdate(final Activity activity, final VersionUpdateListener listener) {
        // The name is read once, before the request, so the comparison in the callback uses the
        // same name that was sent as verid.
        final String current = BaseAppUtil.getAppVersionName();
        HttpParams httpParams = AppApi.getHttpParams(false);
        httpParams.put("verid", current);
        NetRequest.request(activity)
                .setParams(httpParams)
                .setShowErrorToast(false)
                .get(AppApi.VERSION_UPDATE, new HttpJsonCallBackDialog<VersionBean>() {
                    @Override
                    public void onDataSuccess(VersionBean data) {
                        VersionBean.DataBean version = data.getData();
                        // Without its own version name the app can't tell whether one is newer.
                        if (version == null || TextUtils.isEmpty(version.getUrl()) || current == null
                                || compareVersions(version.getVersion(), current) <= 0) {
                            // A missing body, an empty download address or a version that is not
                            // newer all report NO_NEW_VERSION. For example, server "1.2" against
                            // current "1.2.0" compares as 0 and lands here.
                            listener.cancel(NO_NEW_VERSION);
                            return;
                        }
                        // The answer can arrive after the screen is gone, and a dialog cannot be
                        // shown on a finishing Activity, so the check ends with cancel(null)
                        // instead.
                        if (activity == null || activity.isFinishing()) {
                            listener.cancel(null);
                            return;
                        }
                        showUpdateDialog(activity, version, listener);
                    }

                    @Override
                    public void onJsonSuccess(int code, String msg, String data) {
                        // The answer's own msg is passed on unchanged as the reason, and it may be
                        // null or empty.
                        listener.cancel(msg);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, String completionInfo) {
                        // A failure passes no user text: strMsg is not handed to the listener.
                        listener.cancel(null);
                    }
                });
    }

    private void showUpdateDialog(final Activity activity, final VersionBean.DataBean version,
                                  final VersionUpdateListener listener) {
        // An empty content falls back to a fixed text, so the dialog never shows a blank message.
        String message = TextUtils.isEmpty(version.getContent()) ? "有新版本可以更新" : version.getContent();
        // The dialog is not cancellable, so a back press or an outside tap does not close it, and
        // one of the two buttons always decides the outcome.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version.getVersion())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // ACTION_VIEW on the url lets the system pick the app that opens it.
                            // gotoDown is called only after startActivity returns without
                            // throwing.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                            listener.gotoDown();
                        } catch (ActivityNotFoundException e) {
                            // This is thrown when no installed app can handle the Uri. The user's
                            // choice is then reported as cancelled, with a reason.
                            listener.cancel("无法打开下载地址");
                        }
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel(null);
                    }
                })
                .show();
    }

    /**
     * Compares dotted version names number by number ("1.10" is newer than "1.9"; a missing part
     * counts as 0, so "1.0" equals "1"). A part that is not a number counts as 0; a null name is
     * older than any other.
     */
    static int compareVersions(String a, String b) {
        // Nulls sort first: null against null gives 0, null against "1" gives -1, and "1" against
        // null gives 1.
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        // split takes a regex, so the dot is escaped. Trailing empty parts are dropped, so "1.2."
        // splits to ["1", "2"].
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        // The loop runs to the longer name's length, and the shorter name reads 0 past its end.
        // Example "1.10" vs "1.9": part 0 gives 1 and 1, part 1 gives 10 against 9, so 1 is
        // returned.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long na = i < pa.length ? number(pa[i]) : 0;
            long nb = i < pb.length ? number(pb[i]) : 0;
            if (na != nb) {
                // The first part that differs decides the result; later parts are not read.
                return na < nb ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * long holds parts of up to Long.MAX_VALUE. A part that is longer, empty, or like "2-beta"
     * throws NumberFormatException and reads as 0.
     */
    private static long number(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Answer of the version check: the newest version's name, its download address and what is
     * new in it.
     */
    public static class VersionBean {
        /**
         * Only getData is read in this class; code and msg are carried alongside it.
         */
        private int code;
        private String msg;
        private DataBean data;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public DataBean getData() {
            return data;
        }

        /**
         * Any field may be null. The check tests url for emptiness, and compareVersions treats a
         * null version as the oldest.
         */
        public static class DataBean {
            private String version;
            private String url;
            private String content;

            public String getVersion() {
                return version;
            }

            public String getUrl() {
                return url;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
