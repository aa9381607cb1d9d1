/*
 * Covers the parts of WeChat and QQ login that run without a real sign-in. The first test taps
 * both buttons; their failures show only in the LogUtils log. The second test builds
 * PassSetActivity directly from an intent carrying type 2, the WeChat user name and the union id.
 * It then sets a password and follows the wx_pass request through to the stored token and the user
 * centre.
 */
package com.cysavia.huosuapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.standin.StandInServer;
import com.cysavia.huosuapp.ui.PassSetActivity;
import com.cysavia.huosuapp.ui.my.UserCenterActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.AuthCodeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat and QQ login. ShareSDK is a stand-in whose sign-in always fails (the service can't be had
 * here), so no answer ever reaches WX_LOGIN; a first WeChat login would go on to PassSetActivity.
 */
public class ThirdPartyLoginTest extends UserStandInTest {

    @Test
    public void weChatAndQqLoginReportTheServiceUnavailableAndSendNothing() throws Exception {
        startServer();
        Activity login = LoginTest.openLogin();
        tap(login.findViewById(R.id.tv_wxlogin));
        tap(login.findViewById(R.id.tv_qqlogin));
        // A condition that is never true lets waitFor run out its wait, so both failed sign-ins
        // finish in the background before the log is read.
        waitFor(() -> false);

        // The failures are only logged under the LogUtils tag, so all its messages are joined into
        // one text, which also serves as the assertion message if a check fails.
        StringBuilder logged = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogUtils")) {
            logged.append(item.msg).append('\n');
        }
        assertTrue(logged.toString(), logged.toString().contains("登录失败java.lang.UnsupportedOperationException: Wechat 不可用"));
        assertTrue(logged.toString(), logged.toString().contains("登录失败java.lang.UnsupportedOperationException: QQ 不可用"));
        // Neither failure may send wx_login, log the user in or close the login screen.
        assertTrue(server.getRequests("wx_login").isEmpty());
        assertFalse(AppLoginControl.isLogin());
        assertFalse(login.isFinishing());
    }

    /** Started as LoginActivity starts it when WX_LOGIN answers 202 (a first WeChat login). */
    @Test
    public void settingThePasswordOfAFirstWeChatLoginLogsIn() throws Exception {
        startServer();
        // Type 2 marks the WeChat case; the user name is what tv_account shows, and the union id
        // is what wx_pass later carries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassSetActivity.class)
                .putExtra("type", 2).putExtra("username", "wx_10086").putExtra("unionid", "union-1");
        Activity passSet = Robolectric.buildActivity(PassSetActivity.class, intent).setup().get();
        assertEquals("wx_10086", ((TextView) passSet.findViewById(R.id.tv_account)).getText().toString());
        EditText password = passSet.findViewById(R.id.et_login_password);
        password.setText("abc12");
        tap(passSet.findViewById(R.id.btn_login));
        // Five characters fall below the 6-to-16 rule, so the tap is refused with a toast and
        // nothing is sent.
        assertEquals("密码只能由6到16位英文或数字组成", ShadowToast.getTextOfLatestToast());

        password.setText("abc123");
        // Waits until the button can be used again before the second tap.
        waitFor(() -> passSet.findViewById(R.id.btn_login).isEnabled());
        tap(passSet.findViewById(R.id.btn_login));
        assertTrue(waitFor(passSet::isFinishing));
        StandInServer.Request sent = server.getRequests("wx_pass").get(0);
        assertEquals("union-1", sent.params.get("unionid"));
        // The union id is sent plain, but the password is encoded with the app key.
        assertEquals(AuthCodeUtil.authcodeEncode("abc123", AppApi.appkey), sent.params.get("password"));
        // The token from the wx_pass answer becomes the app's login token, and a welcome toast
        // follows.
        assertEquals("standin-wx-token", AppLoginControl.getHsToken());
        assertEquals("欢迎Wei回来!", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(passSet).getNextStartedActivity();
        // After logging in, the screen starts UserCenterActivity with type 2 and finishes itself.
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", -1));
    }
}
