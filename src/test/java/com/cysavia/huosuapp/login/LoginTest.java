/*
 * Logs in with a stored account and checks what is sent and what is kept: the encoded name and
 * password, the token used for the next request and held by AppLoginControl, the welcome toast,
 * and the move to the user centre. openLogin is also used by the other login tests to reach the
 * login screen from MainActivity.
 */
package com.cysavia.huosuapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.db.UserLoginInfodao;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.standin.StandInServer;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.my.UserCenterActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.AuthCodeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in with a name and password. */
public class LoginTest extends UserStandInTest {

    /** MainActivity's "我的" button, while nobody is logged in, opens the login for its tab. */
    public static Activity openLogin() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ll_tabs);
        // The last child of ll_tabs is the 我的 button, which starts LoginActivity while nobody is
        // logged in.
        tap(tabs.getChildAt(tabs.getChildCount() - 1));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The login is built from the started intent, so it gets the extras that MainActivity gave
        // it.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void loginWithTheStoredUserOpensTheUserCentre() throws Exception {
        startServer();
        // The stored account is expected to be filled into the form when the login opens.
        UserLoginInfodao.getInstance(RuntimeEnvironment.getApplication()).saveUserLoginInfo("player01", "secret88");
        Activity login = openLogin();
        assertEquals("player01", ((EditText) login.findViewById(R.id.et_login_username)).getText().toString());
        assertEquals("secret88", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());

        tap(login.findViewById(R.id.btn_login));
        // A successful login finishes the login screen, and that is what the test waits for.
        assertTrue(waitFor(login::isFinishing));

        StandInServer.Request sent = server.getRequests("user_login").get(0);
        // Name and password are sent encoded with authcodeEncode under AppApi.appkey, so the
        // expected values are computed the same way.
        assertEquals(AuthCodeUtil.authcodeEncode("player01", AppApi.appkey), sent.params.get("username"));
        assertEquals(AuthCodeUtil.authcodeEncode("secret88", AppApi.appkey), sent.params.get("password"));
        // The token from the login answer is used at once on the mem_tab request and kept by
        // AppLoginControl.
        assertEquals("standin-token", server.getRequests("mem_tab").get(0).headers.get("hs-token"));
        assertEquals("standin-token", AppLoginControl.getHsToken());
        // The user name kept is Star rather than player01, so it comes from the login answer.
        assertEquals("Star", AppLoginControl.getUserName());
        assertEquals("欢迎Star回来!", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
    }
}
