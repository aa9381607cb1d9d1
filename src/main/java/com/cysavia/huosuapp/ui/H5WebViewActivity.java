/*
 * Shows an H5 game in a WebView. onCreate reads the title and address from the intent, sets up
 * JavaScript, DOM storage and the "huosdk" bridge, then loadGame opens the address with AppApi's
 * common parameters appended and its headers sent. The static wtx always points at the most
 * recently created or resumed game page, so that login screens can call onRefreshBack on it and
 * reload the game with the new token. onDestroy clears wtx only when it still points at this page,
 * detaches the WebView and destroys it.
 */
package com.cysavia.huosuapp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.T;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.pay.AndroidJSInterfaceForWeb;

/**
 * Plays an H5 game: the game's address (its gamelogin) in a web view, opened with the logged-in
 * user's token so the game knows the player. The game page may ask for the login screen through
 * "huosdk"; after a login, {@link #wtx} is told and the game opens again as the new user.
 */
public class H5WebViewActivity extends MyBaseActivity {

    public static final String TITLE_NAME = "titleName";
    public static final String URL = "url";

    /** The game page on screen, or null; login screens refresh it through onRefreshBack. */
    public static H5WebViewActivity wtx;

    /**
     * webView and tvTitleName are package-private and are looked up in onCreate, so they are null
     * before it runs.
     */
    WebView webView;
    TextView tvTitleName;
    private String titleName;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_web_view);
        // wtx is set here and again in onResume, so that when several game pages exist, the one
        // that came last to the front is the one that gets refreshed.
        wtx = this;
        webView = findViewById(R.id.wv_h5game);
        tvTitleName = findViewById(R.id.tv_titleName);
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleName = getIntent().getStringExtra(TITLE_NAME);
        url = getIntent().getStringExtra(URL);
        if (!TextUtils.isEmpty(titleName)) {
            tvTitleName.setText(titleName);
        }
        setupWebView();
        loadGame();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Media on the game page may start without a tap from the user.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // The game page reaches AndroidJSInterfaceForWeb under the name "huosdk", which is also
        // how it asks for the login screen.
        webView.addJavascriptInterface(new AndroidJSInterfaceForWeb(this), "huosdk");
        // Setting a WebViewClient keeps links and redirects inside this view instead of handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title is used only when the opener gave no title.
                if (TextUtils.isEmpty(titleName)) {
                    tvTitleName.setText(title);
                }
            }
        });
    }

    /**
     * Opens the game's address with the common parameters and the login headers.
     */
    private void loadGame() {
        // With no address, a toast is shown and nothing loads, so the page stays blank.
        if (TextUtils.isEmpty(url)) {
            T.s(getApplicationContext(), "无效的游戏地址");
            return;
        }
        HttpParams params = AppApi.getHttpParams(true);
        // The common parameters are turned into a query string, and the headers from the same
        // HttpParams go with the request.
        String query = params.getUrlParams().toString();
        // When the address already has a query, the leading "?" is turned into "&". For example,
        // "game?id=3" with "?a=1" becomes "game?id=3&a=1", while "game" with "?a=1" becomes
        // "game?a=1".
        if (url.contains("?") && query.startsWith("?")) {
            query = "&" + query.substring(1);
        }
        webView.loadUrl(url + query, params.getHeaderMap());
    }

    /**
     * Called by the login screens; isLogin 1 means a user has just logged in, and the game opens
     * again with that user's token.
     */
    public void onRefreshBack(Intent intent, int isLogin) {
        // Any other value of isLogin leaves the page exactly as it is.
        if (isLogin == 1) {
            loadGame();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        wtx = this;
    }

    @Override
    public void onBackPressed() {
        // The back key first walks back through the page's own history and only leaves the screen
        // once there is none left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The check keeps an older page that is destroyed later from clearing a newer page that is
        // now in wtx.
        if (wtx == this) {
            wtx = null;
        }
        // The WebView is removed from its parent before destroy() is called on it.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
        super.onDestroy();
    }

    public static void start(Context context, String titleName, String url) {
        Intent starter = new Intent(context, H5WebViewActivity.class);
        starter.putExtra(TITLE_NAME, titleName);
        starter.putExtra(URL, url);
        context.startActivity(starter);
    }
}
