/*
 * Drives RegisterActivity the way a user reaches it: open the login screen, tap its register link,
 * then build the activity from the intent that tap started. Each test starts the server first,
 * fills fields through set, taps with the debounced tap helper and then polls with waitFor,
 * because the register calls answer asynchronously. Results are checked three ways: the requests
 * the server recorded, the latest toast, and the last user saved by UserLoginInfodao. The refused
 * case writes its own user_register.json into a fresh folder, so the server answers with an error
 * code instead of success.
 */
package com.cysavia.huosuapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.db.UserLoginInfodao;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.standin.StandInServer;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.login.RegisterActivity;
import com.cysavia.huosuapp.util.AuthCodeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Registering from the login screen, by mobile number with an SMS code or by user name. */
public class RegisterTest extends UserStandInTest {

    /**
     * Returns a fully set-up RegisterActivity built from the very intent LoginActivity started, so
     * any extras it passes reach the screen. The class-name check makes a changed link fail here
     * rather than later as a null view.
     */
    private static Activity openRegister() {
        Activity login = LoginTest.openLogin();
        tap(login.findViewById(R.id.tv_user_register));
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /**
     * Replaces the field's whole text, which fires its text watchers as typing would.
     */
    private static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registeringByMobileWithTheSmsCodeReturnsToTheLogin() throws Exception {
        startServer();
        Activity register = openRegister();
        set(register, R.id.et_register_mobile, "13812345678");
        Button getCode = register.findViewById(R.id.btn_register_getcode);
        tap(getCode);
        // The code button turns disabled and its label becomes a resend countdown; waitFor is
        // needed because this may only happen after the request returns.
        assertTrue(waitFor(() -> !getCode.isEnabled()));
        assertTrue(getCode.getText().toString().startsWith("重新发送("));
        StandInServer.Request sms = server.getRequests("smscode_send").get(0);
        assertEquals("1", sms.params.get("type"));
        // The number travels encoded with AuthCodeUtil and the app key, so the check re-encodes
        // the plain number rather than comparing it directly.
        assertEquals(AuthCodeUtil.authcodeEncode("13812345678", AppApi.appkey), sms.params.get("mobile"));

        set(register, R.id.et_register_code, "123456");
        set(register, R.id.et_register_mobile_password, "secret88");
        tap(register.findViewById(R.id.btn_register_mobile));
        // A successful registration finishes the register screen, so finishing marks the end of
        // the whole round trip.
        assertTrue(waitFor(register::isFinishing));
        StandInServer.Request sent = server.getRequests("user_register_mobile").get(0);
        // The register request must carry a session id and the code exactly as typed, not the
        // mobile number alone.
        assertEquals("standin-sms-session", sent.params.get("sessionid"));
        assertEquals("123456", sent.params.get("smscode"));
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        // The new account is stored locally with the mobile number as its user name.
        assertEquals("13812345678", UserLoginInfodao.getInstance(register).getUserInfoLast().username);
        Intent back = shadowOf(register).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // The screen goes back by starting LoginActivity with type 0, not only by finishing.
        assertEquals(0, back.getIntExtra("type", -1));
    }

    @Test
    public void registeringByNameChecksTheRuleAndSendsIt() throws Exception {
        startServer();
        Activity register = openRegister();
        ((ViewPager) register.findViewById(R.id.vp_register)).setCurrentItem(1);
        set(register, R.id.et_register_username, "abc");
        set(register, R.id.et_register_password, "secret88");
        // A three-letter name breaks the rule of 6 to 16 letters or digits, so the tap is rejected
        // with that toast.
        tap(register.findViewById(R.id.btn_register_account));
        assertEquals("账号只能由6至16位英文或数字组成", ShadowToast.getTextOfLatestToast());

        set(register, R.id.et_register_username, "newplayer");
        // Waits for the register button to be usable again after the rejected tap.
        waitFor(() -> register.findViewById(R.id.btn_register_account).isEnabled());
        tap(register.findViewById(R.id.btn_register_account));
        assertTrue(waitFor(register::isFinishing));
        // Like the mobile number, the user name is sent encoded with the app key.
        assertEquals(AuthCodeUtil.authcodeEncode("newplayer", AppApi.appkey),
                server.getRequests("user_register").get(0).params.get("username"));
        assertEquals("newplayer", UserLoginInfodao.getInstance(register).getUserInfoLast().username);
    }

    @Test
    public void aMobileRegistrationNeedsAGoodNumberAndACodeFirst() throws Exception {
        startServer();
        Activity register = openRegister();
        set(register, R.id.et_register_mobile, "1381234");
        tap(register.findViewById(R.id.btn_register_getcode));
        assertEquals("手机号有误", ShadowToast.getTextOfLatestToast());

        set(register, R.id.et_register_mobile, "13812345678");
        set(register, R.id.et_register_code, "123456");
        set(register, R.id.et_register_mobile_password, "secret88");
        // Even with a valid number, code and password, registering is refused because no code was
        // requested on this screen.
        tap(register.findViewById(R.id.btn_register_mobile));
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        // A condition that is never true makes waitFor use up its whole wait, giving any request
        // sent by mistake time to reach the server before the emptiness checks.
        waitFor(() -> false);
        assertTrue(server.getRequests("smscode_send").isEmpty());
        assertTrue(server.getRequests("user_register_mobile").isEmpty());
    }

    @Test
    public void aRefusedRegistrationShowsWhyAndStoresNothing() throws Exception {
        // An answer with code 400 and a message makes the server refuse the name registration.
        File data = folder.newFolder();
        Files.write(new File(data, "user_register.json").toPath(),
                "{\"code\":400,\"msg\":\"用户名已存在\"}".getBytes("UTF-8"));
        startServer(data);
        Activity register = openRegister();
        set(register, R.id.et_register_username, "player01");
        set(register, R.id.et_register_password, "secret88");
        tap(register.findViewById(R.id.btn_register_account));
        // The refusal's msg is shown as a toast unchanged; showedToast checks every toast shown,
        // not just the latest.
        assertTrue(waitFor(() -> ShadowToast.showedToast("用户名已存在")));
        // On refusal the screen stays open and no user is stored, so the login screen gets nothing
        // from the failed attempt.
        assertFalse(register.isFinishing());
        assertNull(UserLoginInfodao.getInstance(register).getUserInfoLast());
    }
}
