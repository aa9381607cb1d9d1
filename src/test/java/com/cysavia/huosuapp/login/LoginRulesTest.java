/*
 * Checks the login screen's own rules and edge cases against the test server. Names and passwords
 * outside the rule are refused before any request is sent, a login the server refuses leaves
 * nobody logged in and nothing stored, the eye toggles the password between shown and hidden, and
 * the account picker fills in or deletes stored accounts. Each test opens the login through
 * LoginTest.openLogin, fills the form with type and taps through the base class's tap.
 */
package com.cysavia.huosuapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.db.UserLoginInfodao;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.util.AppLoginControl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The login's rules, a refused login, the password eye, the stored accounts and back. */
public class LoginRulesTest extends UserStandInTest {

    /**
     * Sets both fields straight on the views, without the picker.
     */
    private static void type(Activity login, String name, String password) {
        ((EditText) login.findViewById(R.id.et_login_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
    }

    @Test
    public void namesAndPasswordsOutsideTheRuleAreNotSent() throws Exception {
        startServer();
        Activity login = LoginTest.openLogin();
        // abc12 has 5 characters and is refused by the name check.
        type(login, "abc12", "secret88");
        tap(login.findViewById(R.id.btn_login));
        assertEquals("账号只能由6至16位英文或数字组成", ShadowToast.getTextOfLatestToast());

        // The name is now accepted, but the underscore puts the password outside the rule.
        type(login, "player01", "secret88_");
        // Each later tap first waits for the button to be enabled again after the previous click.
        waitFor(() -> login.findViewById(R.id.btn_login).isEnabled());
        tap(login.findViewById(R.id.btn_login));
        assertEquals("密码只能由6至16位英文或数字组成", ShadowToast.getTextOfLatestToast());

        // This name has 18 characters and is refused like the short one.
        type(login, "player01player0123", "secret88");
        waitFor(() -> login.findViewById(R.id.btn_login).isEnabled());
        tap(login.findViewById(R.id.btn_login));
        assertEquals("账号只能由6至16位英文或数字组成", ShadowToast.getTextOfLatestToast());
        // Queued work gets time to run before the check, which confirms that none of the three
        // attempts reached the server.
        waitFor(() -> false);
        assertTrue(server.getRequests("user_login").isEmpty());
    }

    @Test
    public void refusedLoginShowsTheServersMessageAndKeepsNobody() throws Exception {
        // The fresh folder holds only a login answer with code 400, and that answer's msg is what
        // the toast must show.
        File data = folder.newFolder();
        Files.write(new File(data, "user_login.json").toPath(),
                "{\"code\":400,\"msg\":\"密码错误\"}".getBytes("UTF-8"));
        startServer(data);
        Activity login = LoginTest.openLogin();
        type(login, "player01", "wrong888");
        tap(login.findViewById(R.id.btn_login));
        assertTrue(waitFor(() -> ShadowToast.showedToast("密码错误")));

        // The login stays open, nobody is logged in, no account is stored, and the mem_tab request
        // that follows a successful login is never made.
        assertFalse(login.isFinishing());
        assertFalse(AppLoginControl.isLogin());
        assertNull(UserLoginInfodao.getInstance(login).getUserInfoLast());
        assertTrue(server.getRequests("mem_tab").isEmpty());
    }

    @Test
    public void theEyeShowsAndHidesThePassword() throws Exception {
        startServer();
        Activity login = LoginTest.openLogin();
        EditText password = login.findViewById(R.id.et_login_password);
        // The first tap shows the password and the second hides it again.
        tap(login.findViewById(R.id.iv_hide));
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(login.findViewById(R.id.iv_hide));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void pickingAStoredAccountFillsItInAndDeletingForgetsIt() throws Exception {
        startServer();
        UserLoginInfodao dao = UserLoginInfodao.getInstance(RuntimeEnvironment.getApplication());
        dao.saveUserLoginInfo("player01", "oldpass1");
        dao.saveUserLoginInfo("player02", "secret99");
        // player01 is saved a second time with a new password, so the picker lists 2 accounts, and
        // the last saved one is filled in when the login opens.
        dao.saveUserLoginInfo("player01", "secret88");
        Activity login = LoginTest.openLogin();
        EditText name = login.findViewById(R.id.et_login_username);
        EditText password = login.findViewById(R.id.et_login_password);
        assertEquals("player01", name.getText().toString());
        assertEquals("secret88", password.getText().toString());

        // Editing the name empties the password field.
        name.setText("someone");
        assertEquals("", password.getText().toString());
        tap(login.findViewById(R.id.iv_more));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) pop.getContentView();
        // populateItems makes the ListView create its rows so that they can be tapped.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        // Row 1 is player02: picking it fills in its stored password and closes the popup.
        tap(list.getChildAt(1));
        assertEquals("player02", name.getText().toString());
        assertEquals("secret99", password.getText().toString());
        assertFalse(pop.isShowing());

        tap(login.findViewById(R.id.iv_more));
        list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(list).populateItems();
        // Deleting row 0 removes player01, which leaves player02 as the only account and the last
        // one.
        tap(list.getChildAt(0).findViewById(R.id.iv_record_delete));
        assertEquals(1, dao.getUserLoginInfo().size());
        assertEquals("player02", dao.getUserInfoLast().username);
    }

    @Test
    public void withNoStoredAccountThePickerSaysSo() throws Exception {
        startServer();
        Activity login = LoginTest.openLogin();
        tap(login.findViewById(R.id.iv_more));
        assertEquals("没有保存的账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesToTheMainTabTheLoginWasOpenedFrom() throws Exception {
        startServer();
        Activity login = LoginTest.openLogin();
        // Back finishes the login and starts MainActivity with type 0.
        tap(login.findViewById(R.id.iv_return));
        assertTrue(login.isFinishing());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("type", -1));
    }
}
