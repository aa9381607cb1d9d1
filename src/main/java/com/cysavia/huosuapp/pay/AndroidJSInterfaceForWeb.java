package com.cysavia.huosuapp.pay;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import androidx.annotation.VisibleForTesting;

import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.web.WebViewActivity;

/**
 * What the app's web pages may ask of the app, as the JavaScript object "huosdk": log in, close
 * the page, share and the share reward, WeChat sign-in and ROM downloads (on the general web
 * page), and report a payment (on the pay pages). Each call is handed to the page's activity on
 * the main thread; a call the activity does not offer is ignored.
 * <p>
 * A payment is not taken from the page's word: whatever status the page reports, the order
 * counts as paid only when the {@link Billing} service says so. The billing service of the pay
 * SDK is not part of this build, so the one in place answers that no order is paid.
 */
public class AndroidJSInterfaceForWeb {

    /**
     * Whether an order has been paid, as the billing service knows it.
     */
    public interface Billing {
        boolean isPaid(String orderid);
    }

    /**
     * A page that takes payments: told when its page reports that a payment ended, with whether
     * the billing service counts the order as paid.
     */
    public interface PayPage {
        void onPayResult(String orderid, boolean paid);
    }

    /** The billing service that can't be had: no order is paid. */
    private static final Billing UNAVAILABLE = new Billing() {
        @Override
        public boolean isPaid(String orderid) {
            return false;
        }
    };

    private static Billing billing = UNAVAILABLE;

    private final Activity activity;

    public AndroidJSInterfaceForWeb(Activity activity) {
        this.activity = activity;
    }

    /**
     * Puts a billing service in place of the unavailable one, or back with null. Only tests call
     * this: the app itself has no billing service to offer.
     */
    @VisibleForTesting
    public static void setBilling(Billing service) {
        billing = service == null ? UNAVAILABLE : service;
    }

    /** Opens the login screen. */
    @JavascriptInterface
    public void login() {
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

    /**
     * The pay page reports that the payment of an order ended. The status the page gives is not
     * trusted: the billing service decides whether the order is paid.
     */
    @JavascriptInterface
    public void payResult(final String orderid, String status) {
        if (activity instanceof PayPage) {
            final boolean paid = orderid != null && billing.isPaid(orderid);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PayPage) activity).onPayResult(orderid, paid);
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
