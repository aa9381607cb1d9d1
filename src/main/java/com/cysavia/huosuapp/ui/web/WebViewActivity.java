/*
 * Shows one web page in a WebView that has JavaScript enabled, a JS bridge object and a user-agent
 * suffix, and routes link clicks: links on the start page's host or the API host stay in the view,
 * and all others go to outside activities. The start URL, title and share data arrive as intent
 * extras, and later calls to onShareBack can replace the share data. The share dialog's choice
 * builds ShareSDK params for Weibo, WeChat, Moments or QQ. ShareSDK results come back through the
 * PlatformActionListener methods and are posted to a Handler that shows toasts, and a successful
 * share reports the activity id to the server. A bound DownloadService handles ROM downloads
 * requested through onRomDownBack, and every onResume reloads the start URL with fresh request
 * params.
 */
package com.cysavia.huosuapp.ui.web;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.application.BaseApplication;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.BaseAppUtil;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.CommonBean;
import com.cysavia.huosuapp.bean.ShareIsBean;
import com.cysavia.huosuapp.db.UserLoginInfodao;
import com.cysavia.huosuapp.down.DownloadService;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.pay.AndroidJSInterfaceForWeb;
import com.cysavia.huosuapp.ui.dialog.DownHintDialog;
import com.cysavia.huosuapp.ui.dialog.ShareDialog;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.LogUtils;
import com.cysavia.huosuapp.util.ShareSDKUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.HashMap;

/**
 * 通用WebView页面
 */
public class WebViewActivity extends MyBaseActivity implements PlatformActionListener {

    /**
     * Pull-to-refresh container around the WebView; its handler, set in setupUI, reloads the
     * current page.
     */
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;//下拉刷新布局
    @BindView(R.id.webView)//进行加载WebView页面
    WebView webView;
    @BindView(R.id.iv_return)
    LinearLayout ivReturn;//返回按钮
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;//标题名称
    @BindView(R.id.iv_share)
    RelativeLayout ivShare;//分享按钮布局
    @BindView(R.id.iv_shareimg)
    ImageView ivShareImg;//分享按钮图片

    /**
     * Assigned only in getWebViewData, so it stays null when the URL extra is empty; onStop and
     * onResume then skip both the JavaScript toggling and the page load.
     */
    private WebSettings webSettings;

    /**
     * Intent extra keys: the start overloads write them and setupUI reads them back.
     */
    public static final String TITLE_NAME = "titleName";
    public static final String URL = "url";
    //类型
    public static final String TYPE = "type";
    //分享信息
    public static final String SHARETITLE = "shareTitle";   //分享标题
    public static final String SHAREIMG = "shareImg";       //分享图片
    public static final String SHARETXT = "shareTxt";       //分享html文本
    public static final String SHAREURL = "shareUrl";       //分享链接

    public static final String SHAREID = "shareId"; //分享活动标识

    /**
     * Static handle to the live instance, set in onCreate and again in every onResume. onDestroy
     * clears it only inside its webView null check.
     */
    public static WebViewActivity wtx;

    String titleName;
    String url;
    /**
     * Zero hides the share button. Type 2 uses fixed texts and links. Types 1 and 4 use the passed
     * title, text, image and URL. Any other value, including 3, takes the article branch with
     * fixed text.
     */
    int shareType; //分享类型 1.游戏分享 2.官网分享 3.网页内容分享 4.ROM分享
    String shareTitle;   //分享标题
    String shareImg;       //分享图片
    String shareText;       //分享html文本
    String shareUrl;       //分享链接
    /**
     * Zero means a successful share is not reported to the server (see shareSuccess).
     */
    int shareId; //分享活动标识
    /**
     * Only onWxLogin sets this, to LOGINTYPE, and no code in this class resets it, so every later
     * onComplete also takes the login branch.
     */
    private int SharesdkType;       //sharesdk类型
    ShareDialog shareDialog;

    //下载服务类
    private DownloadService.DownloadBinder downloadBinder;
    /**
     * The binder arrives asynchronously after bindService; until then downloadBinder is null, and
     * createDownTask reads it.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast relies on DownloadService returning its DownloadBinder from onBind.
            downloadBinder = (DownloadService.DownloadBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Publishes the instance before the views are bound and the page is set up.
        wtx = this;
        ButterKnife.bind(this);
        // ShareSDK must be initialised before onShare or onWxLogin ask it for a Platform.
        ShareSDK.initSDK(this);
        setupUI();
        //启动下载服务
        Intent intent = new Intent(WebViewActivity.this, DownloadService.class);
        // Starting the service as well as binding it keeps it running after unbindService in
        // onDestroy.
        startService(intent);
        bindService(intent, connection, BIND_AUTO_CREATE);
        // Request code 1 is the only code onRequestPermissionsResult handles.
        if (ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(WebViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Copies the intent extras into fields, sets up the title bar and share button, configures the
     * WebView, and builds the refresh header.
     */
    private void setupUI() {
        if (getIntent() != null) {
            titleName = getIntent().getStringExtra(TITLE_NAME);
            url = getIntent().getStringExtra(URL);
            shareType = getIntent().getIntExtra(TYPE, 0);
            shareTitle = getIntent().getStringExtra(SHARETITLE);
            shareImg = getIntent().getStringExtra(SHAREIMG);
            shareText = getIntent().getStringExtra(SHARETXT);
            shareUrl = getIntent().getStringExtra(SHAREURL);
            shareId = getIntent().getIntExtra(SHAREID, 0);
        }
        // Any non-zero share type shows the share button; only 0, the default when the extra is
        // missing, hides it.
        if (shareType == 0) {
            ivShare.setVisibility(View.GONE);
        } else {
            ivShare.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(titleName)) {
            tvTitleName.setText(titleName);
        }
        // With no URL the page is never configured, so webSettings stays null and onResume never
        // loads anything; the user sees only the toast.
        if (TextUtils.isEmpty(url)) {
            T.s(getApplicationContext(), "无效的请求地址");
        } else {
            getWebViewData();
        }
        // header
        final MaterialHeader header = new MaterialHeader(mContext);
        // Colours for the material refresh spinner come from the google_colors array resource.
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(ptrRefresh);
        // The header stays at least 1000 ms after a refresh starts and then takes 1500 ms to
        // close.
        ptrRefresh.setLoadingMinTime(1000);
        ptrRefresh.setDurationToCloseHeader(1500);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        ptrRefresh.setDurationToClose(200);
        ptrRefresh.setResistance(1.2f);
        ptrRefresh.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrRefresh.setPinContent(true);
        // False means the refresh fires on release past 1.2 times the header height, not as soon
        // as that height is reached.
        ptrRefresh.setPullToRefresh(false);
        ptrRefresh.setKeepHeaderWhenRefresh(true);
        ptrRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the content can no longer scroll up, meaning the
                // page is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //重新加载
                webView.reload();
                // Completed right after reload() is called, not when the page finishes loading;
                // the 1000 ms minimum loading time keeps the header visible briefly.
                ptrRefresh.refreshComplete();
            }
        });
    }

    // 设置点击事件
    @OnClick({R.id.iv_return, R.id.iv_shareimg})
    public void onClick(View view) {
        // ButterKnife routes only the return button and the share image here.
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_shareimg://分享
                onShare();
                break;
            default:
                break;
        }
    }

    /**
     * Only configures the WebView and does not load the URL. The first load happens in onResume,
     * which runs after onCreate.
     */
    private void getWebViewData() {
        webSettings = webView.getSettings();
        webView.setDownloadListener(new MyWebViewDownLoadListener());

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.requestFocusFromTouch();
        webSettings.setSupportZoom(true);
        String ua = webView.getSettings().getUserAgentString();
        // Every request from this view sends the default agent string with ";57kapp" appended.
        webView.getSettings().setUserAgentString(ua + ";57kapp");

        AndroidJSInterfaceForWeb js = new AndroidJSInterfaceForWeb(this);
        // Exposes the bridge to page scripts under the global name "huosdk"; scripts can reach it
        // because JavaScript was enabled above.
        webView.addJavascriptInterface(js, "huosdk");
        //设置 WebViewClient 类
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Checked first, so any URL containing "wpa" anywhere goes to an outside
                // ACTION_VIEW intent, even one on the start page's own host.
                if (url.contains("wpa")) {//QQ客服
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                } else if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebViewActivity.this.url).getHost())
                        || TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(AppApi.BASE_URL).getHost())) {//本页或本站的链接在本页打开
                    // Reached when the link's host equals the host of the start url or of
                    // AppApi.BASE_URL. For example, with a start url on host a.com, a link to
                    // a.com/x loads here and a link to b.com goes to the else branch.
                    webView.loadUrl(url);
                    return true;
                } else {//站外链接交给系统浏览器打开
                    // Outside links open in another app. If no app can handle the link, the
                    // exception is only logged. Every branch returns true, so the WebView never
                    // navigates by itself.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });
        //设置 WebChromeClient 类
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //获取到网页的标题
                if (TextUtils.isEmpty(titleName)) {
                    // The page's own title is shown only when no title extra was given.
                    tvTitleName.setText(title);
                }
            }

        });
    }

    /**
     * Builds a new dialog on each call and reads the share fields when an item is clicked, so
     * values changed by onShareBack apply.
     */
    private void onShare() {
        shareDialog = new ShareDialog(WebViewActivity.this);
        shareDialog.setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });
        shareDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The dialog items are maps, and the platform is chosen by comparing the
                // "ItemText" label with the displayed Chinese names.
                HashMap<String, Object> map = (HashMap<String, Object>) adapterView.getItemAtPosition(i);
                if (map.get("ItemText").equals("微博")) {
                    // Weibo always gets the same fixed text and image, whatever shareType holds.
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("GameBox平台币白送，玩游戏其乐无穷");
                    sp.setImageUrl("http://sdk.gamebox.example/public/images/icon/Icon-72.png");
                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    weibo.setPlatformActionListener(WebViewActivity.this);
                    weibo.share(sp);

                } else if (map.get("ItemText").equals("微信好友")) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    // Webpage type makes WeChat show a link card built from the title, text, image
                    // and URL.
                    sp.setShareType(Platform.SHARE_WEBPAGE);
            // Type 2 ignores all passed share fields and uses the fixed texts and links.
            if (shareType == 2) {//分享官网
                sp.setTitle("GameBox平台币白送，玩游戏其乐无穷");
                sp.setText("我发现GameBox游戏平台不错，注册就得10平台币，还有很多很多好玩的游戏，还不快来试试！");
                sp.setImageUrl("http://sdk.gamebox.example/public/images/icon/Icon-72.png");
                sp.setUrl("http://sy.gamebox.example/index.php/download/indexm.html");
            } else {
                if (shareType == 1) {//游戏分享
                    sp.setTitle(shareTitle);
                    sp.setText(shareText);
                    sp.setImageUrl(shareImg);
                    sp.setUrl(shareUrl);
                } else if (shareType == 4) {//ROM 分享
                    sp.setTitle(shareTitle);
                    sp.setText(shareText);
                    sp.setImageUrl(shareImg);
                    sp.setUrl(shareUrl);
                } else {//文章分享
                    sp.setTitle(shareTitle);
                    sp.setText("我在GameBox游戏平台上看到一篇文章，觉得还不错，另外这个游戏平台也不错，分享给你们，快去看看吧！");
                    sp.setImageUrl(shareImg);
                    sp.setUrl(shareUrl);
                }
            }
                    // The result comes back through onComplete, onError or onCancel of this
                    // activity.
                    Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                    wx.setPlatformActionListener(WebViewActivity.this);
                    wx.share(sp);

                } else if (map.get("ItemText").equals("朋友圈")) {

                    Platform.ShareParams sp = new Platform.ShareParams();
                    // Moments uses the same params as the WeChat branch above; only the platform
                    // differs.
                    sp.setShareType(Platform.SHARE_WEBPAGE);
            if (shareType == 2) {//分享官网
                sp.setTitle("GameBox平台币白送，玩游戏其乐无穷");
                sp.setText("我发现GameBox游戏平台不错，注册就得10平台币，还有很多很多好玩的游戏，还不快来试试！");
                sp.setImageUrl("http://sdk.gamebox.example/public/images/icon/Icon-72.png");
                sp.setUrl("http://sy.gamebox.example/index.php/download/indexm.html");
            } else {
                if (shareType == 1) {//游戏分享
                    sp.setTitle(shareTitle);
                    sp.setText(shareText);
                    sp.setImageUrl(shareImg);
                    sp.setUrl(shareUrl);
                } else if (shareType == 4) {//ROM 分享
                    sp.setTitle(shareTitle);
                    sp.setText(shareText);
                    sp.setImageUrl(shareImg);
                    sp.setUrl(shareUrl);
                } else {//文章分享
                    sp.setTitle(shareTitle);
                    sp.setText("我在GameBox游戏平台上看到一篇文章，觉得还不错，另外这个游戏平台也不错，分享给你们，快去看看吧！");
                    sp.setImageUrl(shareImg);
                    sp.setUrl(shareUrl);
                }
            }
                    Platform wxf = ShareSDK.getPlatform(WechatMoments.NAME);
                    wxf.setPlatformActionListener(WebViewActivity.this);
                    wxf.share(sp);

                } else if (map.get("ItemText").equals("QQ")) {
                    // QQ takes the link through setTitleUrl rather than setUrl and sets no share
                    // type.
                    Platform.ShareParams sp = new Platform.ShareParams();
            if (shareType == 2) {//分享官网
                sp.setTitle("GameBox平台币白送，玩游戏其乐无穷");
                sp.setText("我发现GameBox游戏平台不错，注册就得10平台币，还有很多很多好玩的游戏，还不快来试试！");
                sp.setImageUrl("http://sdk.gamebox.example/public/images/icon/Icon-72.png");
                sp.setTitleUrl("http://sy.gamebox.example/index.php/download/indexm.html");
            } else {
                if (shareType == 1) {//游戏分享
                    sp.setTitle(shareTitle);
                    sp.setText(shareText);
                    sp.setImageUrl(shareImg);
                    sp.setTitleUrl(shareUrl);
                } else if (shareType == 4) {//ROM 分享
                    sp.setTitle(shareTitle);
                    sp.setText(shareText);
                    sp.setImageUrl(shareImg);
                    sp.setTitleUrl(shareUrl);
                } else {//文章分享
                    sp.setTitle(shareTitle);
                    sp.setText("我在GameBox游戏平台上看到一篇文章，觉得还不错，另外这个游戏平台也不错，分享给你们，快去看看吧！");
                    sp.setImageUrl(shareImg);
                    // Unlike the WeChat branches, the article case on QQ links to the page's start
                    // url rather than shareUrl.
                    sp.setTitleUrl(url);
                }
            }
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(WebViewActivity.this);
                    qq.share(sp);
                }
                // Dismissed right after the share call; the outcome arrives asynchronously through
                // the listener methods.
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Sends the user id, unionid, nickname and avatar from the platform's local auth record to
     * AppApi.WX_BIND. The WebView then loads the bind-success or bind-error page, with fresh
     * common params in the query and headers.
     */
    private void sendWXLogin(Platform plat) {
        HttpParams httpParams = AppApi.getHttpParams(true);

        httpParams.put("openid", plat.getDb().getUserId());
        httpParams.put("unionid", plat.getDb().get("unionid"));
        httpParams.put("nickname", plat.getDb().getUserName());
        httpParams.put("headimgurl", plat.getDb().getUserIcon());

        NetRequest.request(this).setParams(httpParams).get(AppApi.WX_BIND, new HttpJsonCallBackDialog<CommonBean>() {

            @Override
            public void onDataSuccess(CommonBean t) {
                // Common params are rebuilt for each page load; their URL form is appended to the
                // address and their header map is sent as request headers.
                HttpParams httpParams = AppApi.getHttpParams(true);
                StringBuilder par = httpParams.getUrlParams();
                if (t.getCode() == 200) {
                    webView.loadUrl((AppApi.BIND_SUC + par.toString()), httpParams.getHeaderMap());
                }
            }

            // Code 200 loads the success page; any other code shows the server message and loads
            // the error page.
            @Override
            public void onJsonSuccess(int errorNo, String strMsg, String responseString) {
                HttpParams httpParams = AppApi.getHttpParams(true);
                StringBuilder par = httpParams.getUrlParams();
                if (errorNo == 200) {
                    webView.loadUrl((AppApi.BIND_SUC + par.toString()), httpParams.getHeaderMap());
                } else {
                    T.s(mContext, strMsg);
                    webView.loadUrl((AppApi.BIND_ERR + par.toString()), httpParams.getHeaderMap());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String responseString) {
                HttpParams httpParams = AppApi.getHttpParams(true);
                StringBuilder par = httpParams.getUrlParams();
                // Network or parse failure also loads the error page, with no toast.
                webView.loadUrl((AppApi.BIND_ERR + par.toString()), httpParams.getHeaderMap());
            }
        });
    }

    /**
     * ShareSDK callbacks forward to the handler with numbered messages, and the handler shows the
     * toasts. The handler was created while the activity's fields were being initialised.
     */
    public void onCancel(Platform arg0, int arg1) {
        handler.sendEmptyMessage(5);
    }

    /**
     * In login mode only the user-info action goes on to the bind request. Otherwise the platform
     * name picks success code 1 to 4.
     */
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        if (SharesdkType == ShareSDKUtils.LOGINTYPE) {
            if (arg1 == Platform.ACTION_USER_INFOR) {
                LogUtils.Loge("登录成功");
                sendWXLogin(arg0);
            }
        } else {
            if (arg0.getName().equals(SinaWeibo.NAME)) {
                handler.sendEmptyMessage(1);
            } else if (arg0.getName().equals(Wechat.NAME)) {
                handler.sendEmptyMessage(2);
            } else if (arg0.getName().equals(WechatMoments.NAME)) {
                handler.sendEmptyMessage(3);
            } else if (arg0.getName().equals(QQ.NAME)) {
                handler.sendEmptyMessage(4);
            }
        }
    }

    /**
     * Code 6 carries the error message in obj, and the toast appends it to its text.
     */
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        arg2.printStackTrace();
        Message msg = new Message();
        msg.what = 6;
        msg.obj = arg2.getMessage();
        handler.sendMessage(msg);
    }

    /**
     * Message codes: 1 to 4 mean success on Weibo, WeChat, Moments or QQ and also call
     * shareSuccess; 5 means cancelled; 6 means failed. Other codes do nothing.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            Toast toast = null;
            switch (msg.what) {
                case 1:
                    toast = Toast.makeText(getApplicationContext(), "微博分享成功",
                            Toast.LENGTH_LONG);
                    toast.show();
                    shareSuccess();
                    break;
                case 2:
                    toast = Toast.makeText(getApplicationContext(), "微信分享成功",
                            Toast.LENGTH_LONG);
                    toast.show();
                    shareSuccess();
                    break;
                case 3:
                    toast = Toast.makeText(getApplicationContext(), "朋友圈分享成功",
                            Toast.LENGTH_LONG);
                    toast.show();
                    shareSuccess();
                    break;
                case 4:
                    toast = Toast.makeText(getApplicationContext(), "QQ分享成功",
                            Toast.LENGTH_LONG);
                    toast.show();
                    shareSuccess();
                    break;
                case 5:
                    toast = Toast.makeText(getApplicationContext(), "取消分享",
                            Toast.LENGTH_LONG);
                    toast.show();
                    break;
                case 6:
                    toast = Toast.makeText(getApplicationContext(), "分享失败啊" + msg.obj,
                            Toast.LENGTH_LONG);
                    toast.show();
                    break;
            }
        }
    };

    //分享成功调用
    private void shareSuccess() {
        // Zero means no activity is tied to this share, so nothing is reported.
        if (shareId == 0) {
            return;
        }
        String url = AppApi.IS_SHARES;
        UserLoginInfodao.getInstance(this).getUserInfoLast();
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("username", AppLoginControl.getAccount());
        // Reports the logged-in account and the activity id to AppApi.IS_SHARES.
        httpParams.put("actid", shareId);
        NetRequest.request().setParams(httpParams).post(url, new HttpJsonCallBackDialog<ShareIsBean>() {

            @Override
            public void onDataSuccess(ShareIsBean item) {
                // Calls onResume directly on code 200, which reloads the start URL with fresh
                // params so the page shows the new share state.
                if(item.getCode() == 200){
                    //刷新页面
                    onResume();
                }
            }
        });
    }

    //领取分享奖励
    private void sendShareReward() {
        // Only the common params are sent. Only a data-success callback shows the toast; failures
        // are left to the default behaviour of the dialog callback.
        HttpParams httpParams = AppApi.getHttpParams(true);
        NetRequest.request().setParams(httpParams).post(AppApi.AWARD_SHARE, new HttpJsonCallBackDialog<ShareIsBean>() {
            @Override
            public void onDataSuccess(ShareIsBean item) {
                Toast.makeText(getApplicationContext(), "领取成功，请到我的卡券中查看", Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy() and then set to null.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            //解绑
            unbindService(connection);
            // Unbinding happens only inside this null check, just before the WebView is destroyed.
            webView.destroy();
            webView = null;
            WebViewActivity.wtx = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Turns JavaScript off while the activity is hidden; onResume turns it back on.
        if (null != webSettings) {
            webSettings.setJavaScriptEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        wtx = this;
        if (null != webSettings) {
            webSettings.setJavaScriptEnabled(true);
            HttpParams httpParams = AppApi.getHttpParams(true);
            StringBuilder par = httpParams.getUrlParams();
            // Each resume reloads the start url, with the query string from getUrlParams joined on
            // as is. Returning to this screen therefore discards any page the user navigated to.
            webView.loadUrl(url + par.toString(), httpParams.getHeaderMap());
        }

    }

    /**
     * Plain page without sharing: type 0 hides the share button. SHAREID is not written, so
     * setupUI reads 0 and no share report is made.
     */
    public static void start(Context context, String titleName, String url) {
        // When offline it shows a toast and starts nothing.
        if (!BaseAppUtil.isOnline(context)) {
            T.s(context, "网络不通，请稍后再试！");
            return;
        }
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(TITLE_NAME, titleName);
        starter.putExtra(URL, url);
        starter.putExtra(TYPE, 0);
        starter.putExtra(SHARETITLE, "");
        starter.putExtra(SHAREIMG, "");
        starter.putExtra(SHARETXT, "");
        starter.putExtra(SHAREURL, url);
        context.startActivity(starter);
    }

    /**
     * Same offline check as above, then passes every share field, including the activity id that
     * shareSuccess reports.
     */
    public static void start(Context context, String titleName, String url, int shareType, String shareTitle, String shareImg, String shareTxt, String shareUrl, int shareId) {
        if (!BaseAppUtil.isOnline(context)) {
            T.s(context, "网络不通，请稍后再试！");
            return;
        }
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(TITLE_NAME, titleName);
        starter.putExtra(URL, url);
        starter.putExtra(TYPE, shareType);
        starter.putExtra(SHARETITLE, shareTitle);
        starter.putExtra(SHAREIMG, shareImg);
        starter.putExtra(SHARETXT, shareTxt);
        starter.putExtra(SHAREURL, shareUrl);
        starter.putExtra(SHAREID, shareId);
        context.startActivity(starter);
    }

    /**
     * isLogin selects the action: 1 opens the share dialog with the current fields, 2 claims the
     * share reward, and 3 and 4 replace the share fields from the intent before opening the
     * dialog. Other values do nothing.
     */
    public void onShareBack(Intent intent, int isLogin) {//直接分享
        if (isLogin == 1) {
            onShare();
        } else if (isLogin == 2) {//领取分享奖励
            sendShareReward();
        } else if (isLogin == 3) {// webView 的分享
            if (intent != null) {
                // Type 3 has no branch of its own in onShare, so it takes the article branch with
                // the fixed article text.
                shareType = 3;
                shareTitle = intent.getStringExtra("title");
                shareText = intent.getStringExtra("text");
                shareUrl = intent.getStringExtra("acturl");
                shareImg = intent.getStringExtra("imgurl");
                shareId = intent.getIntExtra("actid", 0);
                onShare();
            } else {
                // Without an intent carrying share data, the activity closes instead of sharing.
                finish();
            }
        } else if (isLogin == 4) {// rom 分享注册成功
            if (intent != null) {
                shareType = 4;
                shareTitle = intent.getStringExtra("title");
                shareText = intent.getStringExtra("text");
                shareUrl = intent.getStringExtra("acturl");
                shareImg = intent.getStringExtra("imgurl");
                shareId = intent.getIntExtra("actid", 0);
                onShare();
            } else {
                finish();
            }
        }
    }

    public void onWxLogin() {//微信登录
        // Must be set before the login call so that onComplete routes the result to sendWXLogin
        // instead of the share toasts.
        SharesdkType = ShareSDKUtils.LOGINTYPE;
        ShareSDKUtils.Login(Wechat.NAME, this);
    }

    /**
     * ROM download details, stored by onRomDownBack and read later by createDownTask.
     */
    String romurl, rompackname, romname, romid;

    public void onRomDownBack(Intent intent) {//rom下载
        // Fields are stored before the connectivity checks; an offline call still overwrites them.
        romurl = intent.getStringExtra("url");
        rompackname = intent.getStringExtra("packname");
        romname = intent.getStringExtra("name");
        romid = intent.getStringExtra("id");
        if (!BaseAppUtil.isOnline(BaseApplication.getInstance())) {
            T.s(BaseApplication.getInstance(), "网络不通，请稍后再试！");
            return;
        }
        // On mobile data the user must confirm in DownHintDialog first; cancel does nothing.
        if (!BaseAppUtil.isWifiConnected(BaseApplication.getInstance())) {
            DownHintDialog d = new DownHintDialog();
            d.showDialog(WebViewActivity.this, true, null, new DownHintDialog.ConfirmDialogListener() {
                @Override
                public void ok() {
                    createDownTask();
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            createDownTask();
        }
    }

    /**
     * Starts and binds the service again. If storage permission is missing, it only asks for it
     * and returns without downloading, and after a grant the download must be requested again.
     */
    private void createDownTask() {
        //启动下载服务
        Intent intent = new Intent(WebViewActivity.this, DownloadService.class);
        startService(intent);
        bindService(intent, connection, BIND_AUTO_CREATE);
        if (ContextCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(WebViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // Uses the binder delivered by onServiceConnected.
            downloadBinder.startDownload(romurl, rompackname, romname, romid, WebViewActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        // Only request code 1 is handled: a denial shows a toast and a grant does nothing more.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "拒绝权限将无法下载", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Downloads from the page are not saved by the WebView; the URL goes to an outside ACTION_VIEW
     * intent, and the other arguments are ignored.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        public void onDownloadStart(String url, String userAgent, String contentDisposition
                , String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
