/*
 * Tests daily sign-in, reached from row 1 of the points screen. openSignIn waits until the month
 * summary reports two signed days; a tap on the sign button then posts sign_in. On success the
 * button turns to 已签到 and stays disabled, the balance goes from 120 to 130, and the shared check
 * red dot drops to 0. On a refused answer the button comes back enabled and the red dot stays at
 * 1.
 */
package com.cysavia.huosuapp.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.ui.welfare.SignInActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Daily sign-in, from the points screen's 每日签到 row. */
public class SignInTest extends PointsTestBase {

    /**
     * Opening counts as done only once the month's sign-in record has arrived, shown as 本月已签到2天.
     */
    private Activity openSignIn() throws Exception {
        Activity signIn = openRow(1, SignInActivity.class);
        final TextView checked = signIn.findViewById(R.id.tv_checked);
        assertTrue(waitFor(() -> "本月已签到2天".contentEquals(checked.getText())));
        return signIn;
    }

    @Test
    public void userSignsInForToday() throws Exception {
        startServer();
        login();
        Activity signIn = openSignIn();
        RecyclerView calendar = signIn.findViewById(R.id.rv_calendar);
        // December 2026 starts on a Tuesday: two blank cells, then 31 days
        assertEquals(33, calendar.getAdapter().getItemCount());
        assertEquals("2026年12月", text(signIn.getWindow().getDecorView(), R.id.tv_month));
        final TextView button = signIn.findViewById(R.id.btn_sign);
        assertEquals("签到", button.getText().toString());

        button.performClick();
        // The button is disabled at the tap itself, before the server has answered.
        assertFalse(button.isEnabled());
        assertTrue(waitFor(() -> "已签到".contentEquals(button.getText())));
        assertEquals("POST", server.getRequests("sign_in").get(0).method);
        assertEquals("签到成功，获得10K金", ShadowToast.getTextOfLatestToast());
        // The 120 shown before, plus the 10 named in the toast, gives 130.
        assertEquals("130", text(signIn.getWindow().getDecorView(), R.id.tv_mycoin));
        assertFalse(button.isEnabled());
        // A successful sign-in clears the check red dot in the application state.
        assertEquals(0, ((HsApplication) HsApplication.getInstance()).getkCoinRed().getCheck_rp());
    }

    @Test
    public void refusedSignInCanBeTriedAgain() throws Exception {
        startServer(dataWith("sign_in.json", "{\"code\":400,\"msg\":\"今日已签到\",\"data\":null}"));
        login();
        Activity signIn = openSignIn();
        final TextView button = signIn.findViewById(R.id.btn_sign);
        button.performClick();
        assertTrue(waitFor(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast())));
        // A refused sign-in gives the button back, so the user can try again.
        assertTrue(button.isEnabled());
        assertEquals("签到", button.getText().toString());
        // The check red dot is left at 1 after the refusal.
        assertEquals(1, ((HsApplication) HsApplication.getInstance()).getkCoinRed().getCheck_rp());
    }
}
