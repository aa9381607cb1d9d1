/*
 * Opens the user agreement and the forgotten-password page from the login's links, and from the
 * consent dialog that MainActivity shows on its first start. Each link must start WebViewActivity
 * with the page's title and load an address that begins with the expected AppApi address. The
 * first-start test clears the preferences so that the dialog shows, then follows refusing, the
 * agreement link and agreeing across three starts.
 */
package com.cysavia.huosuapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The user agreement (the first start's consent, the login's link) and resetting a forgotten password. */
public class LoginWebPagesTest extends UserStandInTest {

    /**
     * Taps the link on the login and checks the intent it starts with assertIsPage.
     */
    private static void assertOpensPage(Activity login, int link, String title, String url) {
        tap(login.findViewById(link));
        assertIsPage(shadowOf(login).getNextStartedActivity(), title, url);
    }

    /**
     * Builds the WebViewActivity from the intent, then checks its title and that the loaded URL
     * begins with url. startsWith allows a query appended to the address, and the loaded URL is
     * the failure message.
     */
    private static void assertIsPage(Intent intent, String title, String url) {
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

    /** Until the user agrees, each start asks; not agreeing leaves the app (never back: it exits). */
    @Test
    public void theFirstStartAsksForTheAgreementUntilTheUserAgrees() throws Exception {
        startServer();
        // Clearing the preferences forgets any earlier agreement, so this start shows the dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().clear().commit();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Refusing finishes MainActivity.
        tap(dialog.findViewById(R.id.cancel_tv));
        assertTrue(main.isFinishing());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.content_text2);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        assertIsPage(shadowOf(main).getNextStartedActivity(), "用户服务协议及隐私保护政策", AppApi.USER_SERVICE);
        // Agreeing closes the dialog and leaves MainActivity open.
        tap(dialog.findViewById(R.id.confirm_tv));
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        Robolectric.buildActivity(MainActivity.class).setup();
        // The next start shows no new dialog: the latest dialog is still the one that was agreed
        // to.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
