/*
 * Tests the app's web screen. openForgotPassword reaches it as a logged-out user through tab 6,
 * the login screen and its forgot-password link. huosdk fetches the bridge object registered on
 * the page as "huosdk". Through that bridge, a failed share only shows a toast, while a reported
 * success calls is_shares with the activity id and the saved account. A download request, once the
 * mobile-network prompt is confirmed, reaches the download service. The last test builds the
 * screen from a banner intent and checks which links stay in the page and which go to an outside
 * viewer.
 */
package com.cysavia.huosuapp.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.StandInTest;
import com.cysavia.huosuapp.db.TasksManager;
import com.cysavia.huosuapp.down.DownloadService;
import com.cysavia.huosuapp.pay.AndroidJSInterfaceForWeb;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.web.WebViewActivity;
import com.cysavia.huosuapp.util.AppLoginControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** A web page: its title and address, the page's calls to the app, sharing and downloads. */
public class WebViewTest extends StandInTest {

    /** The login screen's "forgot password" link, as a user who is not logged in reaches it. */
    private WebViewActivity openForgotPassword() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(6).performClick();
        // Tab 6 starts the login screen here, even after the share test's saveAccount call.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Activity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        loginScreen.findViewById(R.id.tv_forgot_password).performClick();
        Intent web = shadowOf(loginScreen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
    }

    /**
     * Returns the object the screen added as the JavaScript interface "huosdk", cast to
     * AndroidJSInterfaceForWeb.
     */
    private static AndroidJSInterfaceForWeb huosdk(Activity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        return (AndroidJSInterfaceForWeb) shadowOf(webView).getJavascriptInterface("huosdk");
    }

    @Test
    public void forgotPasswordPageShowsTitleAndLoadsTheAddress() throws Exception {
        startServer();
        WebViewActivity web = openForgotPassword();

        assertEquals("忘记密码", ((TextView) web.findViewById(R.id.tv_titleName)).getText().toString());
        // The share icon stays hidden on this page.
        assertEquals(View.GONE, web.findViewById(R.id.iv_share).getVisibility());
        String loaded = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(System.getProperty("huosu.server") + "forget_pwd?"));
        assertNotNull(huosdk(web));
    }

    @Test
    public void pageSharesContentAndTheShareIsReported() throws Exception {
        startServer();
        // The saved account name is what the share report later sends as username.
        AppLoginControl.saveAccount("tester");
        WebViewActivity web = openForgotPassword();

        // The last argument, 7, is the activity id that comes back as actid.
        huosdk(web).shareContent("Event", "Come", "http://event.example/a", "http://event.example/i.png", 7);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        GridView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share);
        // Picking the first platform ends in a failure toast, and a failed share sends no report.
        platforms.performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败")));
        assertTrue(server.getRequests("is_shares").isEmpty());

        // the share service's answer when a share went through
        web.onComplete(ShareSDK.getPlatform(Wechat.NAME), Platform.ACTION_SHARE, null);
        // Only the success callback sends is_shares.
        assertTrue(waitFor(() -> !server.getRequests("is_shares").isEmpty()));
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
        // actid carries the 7 given to shareContent, and username carries the account saved above.
        assertEquals("7", server.getRequests("is_shares").get(0).params.get("actid"));
        assertEquals("tester", server.getRequests("is_shares").get(0).params.get("username"));
    }

    @Test
    public void pageRomDownloadGoesToTheDownloadService() throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Grants storage writing, and makes binding to DownloadService return the service's own
        // binder, so the download can reach the service inside the test.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        WebViewActivity web = openForgotPassword();

        huosdk(web).romDown(System.getProperty("huosu.server") + "game_1.apk", "com.example.rom", "Rom One", "901");
        // not on Wi-Fi: the user confirms downloading over the mobile network
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        // This wait's result is not asserted; if no toast comes, the next assertion fails instead.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("开始下载Rom One，可在下载管理中查看", ShadowToast.getTextOfLatestToast());
        // The task is looked up by game id 901 and must carry the package name passed in.
        assertEquals("com.example.rom", TasksManager.getImpl().getTaskModelByGameId("901").getPackageName());
    }

    @Test
    public void bannerPageLinksToOtherSitesOpenOutsideAndToTheServerInPlace() throws Exception {
        startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Built directly from a banner intent, without the login path, with a title and a start
        // address on another site.
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.TITLE_NAME, "H5 week").putExtra(WebViewActivity.URL, "https://h5.example.com/week");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, banner).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // true means the client handled the link itself; for another site it starts an ACTION_VIEW
        // intent instead of loading the link in the page.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://other.example/x"));
        Intent outside = shadowOf(web).getNextStartedActivity();
        assertNotNull("the other site was loaded in the page, with the app's bridge", outside);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://other.example/x", outside.getDataString());

        String forgotPassword = System.getProperty("huosu.server") + "forget_pwd";
        // A server address is also handled by the client, but it is loaded into the same web view
        // and no activity is started.
        assertTrue(client.shouldOverrideUrlLoading(webView, forgotPassword));
        assertNull(shadowOf(web).getNextStartedActivity());
        assertEquals(forgotPassword, shadowOf(webView).getLastLoadedUrl());
    }
}
