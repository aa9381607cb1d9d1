/*
 * Shows a server pay page for a game inside a WebView. onCreate wires up the back arrow and the
 * title, then runs setupWebView before loadPage, so the bridge and the URL handling are in place
 * when the first request goes out. loadPage builds the request from pageParams, which subclasses
 * override to send other fields. It appends the query to the url and sends the headers with the
 * load. Non-web links are handed to whatever app claims them, and the WebView is taken down in
 * onDestroy.
 */
package com.cysavia.huosuapp.pay;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

/**
 * The charge page of a game: the server's pay page in a web view, opened with the logged-in
 * user's token and the game's id. The page talks to the app through "huosdk"
 * ({@link AndroidJSInterfaceForWeb}); links of a payment app (alipays:, weixin:, …) are handed to
 * that app. The payment happens on the page.
 */
public class ChargeActivityForWap extends MyBaseActivity {

    /**
     * Intent extra keys; they are package-private so that ChargeBussinessActivityForWap's start
     * can fill the same url and title keys this class reads.
     */
    static final String URL = "url";
    static final String TITLE = "title";
    static final String GAMEID = "gameid";

    WebView webView;
    TextView tvTitleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_for_wap);
        webView = findViewById(R.id.wv_charge);
        tvTitleName = findViewById(R.id.tv_titleName);
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String title = getIntent().getStringExtra(TITLE);
        // An empty title leaves the header to be filled from the page's own title once that
        // arrives.
        if (!TextUtils.isEmpty(title)) {
            tvTitleName.setText(title);
        }
        setupWebView();
        loadPage();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        // Scripts must be on for the huosdk bridge to be reachable; the bridge is bound to this
        // activity, so its WebViewActivity-only calls do nothing here.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(new AndroidJSInterfaceForWeb(this), "huosdk");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https itself; any other scheme,
                // such as weixin: or alipays:, goes to openPayApp and is not loaded by the
                // WebView.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                openPayApp(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title passed by the caller always wins over the page's title.
                if (TextUtils.isEmpty(getIntent().getStringExtra(TITLE))) {
                    tvTitleName.setText(title);
                }
            }
        });
    }

    /**
     * The common parameters with the login headers, and what this page is about.
     */
    protected HttpParams pageParams() {
        HttpParams params = AppApi.getHttpParams(true);
        params.put("gameid", getIntent().getStringExtra(GAMEID));
        return params;
    }

    private void loadPage() {
        String url = getIntent().getStringExtra(URL);
        if (TextUtils.isEmpty(url)) {
            T.s(getApplicationContext(), "无效的请求地址");
            return;
        }
        HttpParams params = pageParams();
        // Worked example: url …/pay?a=1 with query ?gameid=7 gives …/pay?a=1&gameid=7; a url
        // without ? keeps the query's leading ? unchanged.
        String query = params.getUrlParams().toString();
        if (url.contains("?") && query.startsWith("?")) {
            query = "&" + query.substring(1);
        }
        // The header map from pageParams goes with this first load only; later navigations inside
        // the page do not resend it.
        webView.loadUrl(url + query, params.getHeaderMap());
    }

    private void openPayApp(String url) {
        try {
            // ActivityNotFoundException means no installed app claims the scheme; the user gets a
            // toast and the page stays as it was.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            T.s(mContext, "未安装对应的支付应用");
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page's history, so leaving after the page has navigated takes
        // several presses.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of its parent before destroy, so destroy runs on a view that is
        // no longer attached.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
        super.onDestroy();
    }

    public static void start(Context context, String url, String title, String gameid) {
        Intent starter = new Intent(context, ChargeActivityForWap.class);
        starter.putExtra(URL, url);
        starter.putExtra(TITLE, title);
        starter.putExtra(GAMEID, gameid);
        context.startActivity(starter);
    }
}
