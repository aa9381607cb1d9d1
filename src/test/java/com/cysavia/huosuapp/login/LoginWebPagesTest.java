package com.cysavia.huosuapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The login's web pages: the user agreement and resetting a forgotten password. */
public class LoginWebPagesTest extends UserStandInTest {

    private static void assertOpensPage(Activity login, int link, String title, String url) {
        tap(login.findViewById(link));
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_titleName)).getText().toString());
        String loaded = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(url));
    }

    @Test
    public void theAgreementLinkOpensTheUserServicePage() throws Exception {
        startServer();
        assertOpensPage(LoginTest.openLogin(), R.id.tv_yhxy, "用户服务协议及隐私保护政策", AppApi.USER_SERVICE);
    }

    @Test
    public void forgottenPasswordOpensTheForgetPwdPage() throws Exception {
        startServer();
        assertOpensPage(LoginTest.openLogin(), R.id.tv_forgot_password, "忘记密码", AppApi.FORGET_PWD);
    }
}
