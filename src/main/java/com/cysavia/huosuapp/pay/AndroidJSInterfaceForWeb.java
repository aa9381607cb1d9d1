/*
 * Bridges page scripts to the activity that shows the page. Bridge methods are called on the
 * WebView's own background thread, so each one posts its work to the main thread with
 * runOnUiThread. The four share calls all go through shareBack with a type number: 1 share, 2
 * reward, 3 shared content, 4 ROM share. The two calls that carry content pack their arguments
 * into an Intent as extras. Apart from login and closeWeb, a call reaches the activity only when
 * it is a WebViewActivity.
 */
package com.cysavia.huosuapp.pay;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.web.WebViewActivity;

/**
 * What the app's web pages may ask of the app, as the JavaScript object "huosdk": log in, close
 * the page, share and the share reward, WeChat sign-in and ROM downloads (on the general web
 * page). Each call is handed to the page's activity on the main thread; a call the activity does
 * not offer is ignored.
 */
public class AndroidJSInterfaceForWeb {

    /**
     * The activity hosting the page; every call acts on it, and its type decides which calls have
     * any effect.
     */
    private final Activity activity;

    public AndroidJSInterfaceForWeb(Activity activity) {
        this.activity = activity;
    }

    /** Opens the login screen. */
    @JavascriptInterface
    public void login() {
        // Bridge calls do not arrive on the main thread, and starting an activity belongs there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginActivity.start(activity);
            }
        });
    }

    /** Closes the page. */
    @JavascriptInterface
    public void closeWeb() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /** Opens the share sheet for the page's own share data. */
    @JavascriptInterface
    public void share() {
        // Types 1 and 2 carry no Intent, so only the number tells onShareBack what the page asked
        // for.
        shareBack(null, 1);
    }

    /** Asks for the reward of a share. */
    @JavascriptInterface
    public void getShareReward() {
        shareBack(null, 2);
    }

    /** Opens the share sheet for content of the page, e.g. an activity; actid marks the activity. */
    @JavascriptInterface
    public void shareContent(String title, String text, String acturl, String imgurl, int actid) {
        // The Intent is filled here, on the bridge thread, and handed over only on the main
        // thread; type 3 marks content sharing, and 4 below marks a ROM share.
        shareBack(shareIntent(title, text, acturl, imgurl, actid), 3);
    }

    /** Opens the share sheet for a ROM, after its page registered the user. */
    @JavascriptInterface
    public void romShare(String title, String text, String acturl, String imgurl, int actid) {
        shareBack(shareIntent(title, text, acturl, imgurl, actid), 4);
    }

    /** Signs in with WeChat, to bind it to the account. */
    @JavascriptInterface
    public void wxLogin() {
        // On any other activity, such as the charge page, the call is dropped and nothing is sent
        // back to the page.
        if (activity instanceof WebViewActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((WebViewActivity) activity).onWxLogin();
                }
            });
        }
    }

    /** Downloads a ROM: its file's url, package name, name and id. */
    @JavascriptInterface
    public void romDown(String url, String packname, String name, String id) {
        if (activity instanceof WebViewActivity) {
            // The four strings travel as Intent extras keyed url, packname, name and id; the
            // Intent is final so that the Runnable can capture it.
            final Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.putExtra("packname", packname);
            intent.putExtra("name", name);
            intent.putExtra("id", id);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((WebViewActivity) activity).onRomDownBack(intent);
                }
            });
        }
    }

    private void shareBack(final Intent intent, final int type) {
        if (activity instanceof WebViewActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((WebViewActivity) activity).onShareBack(intent, type);
                }
            });
        }
    }

    private static Intent shareIntent(String title, String text, String acturl, String imgurl, int actid) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        intent.putExtra("acturl", acturl);
        intent.putExtra("imgurl", imgurl);
        intent.putExtra("actid", actid);
        return intent;
    }
}
