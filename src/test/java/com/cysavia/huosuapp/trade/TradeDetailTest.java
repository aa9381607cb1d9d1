/*
 * Drives BusinessDetailActivity through Robolectric against the server that startServer brings up.
 * A listing id goes in as the bId extra, and the screen loads that listing from busuness_info. A
 * tap on btn_done then does one of three things: it opens the buy dialog, it sends the user to
 * LoginActivity, or it does nothing. The dialog's confirm checks the phone and QQ fields, then
 * starts ChargeBussinessActivityForWap with id, phone and qq extras. Each test calls startServer
 * first. It calls login before tapping wherever a logged-in user is needed, because the login
 * check happens at the tap and not when the screen opens.
 */
package com.cysavia.huosuapp.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.pay.ChargeBussinessActivityForWap;
import com.cysavia.huosuapp.ui.BusinessDetailActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A listing's detail: pictures and info from busuness_info, and buying it. */
public class TradeDetailTest extends TradeTestBase {

    /**
     * Builds the detail screen for id and steps the main looper until the price reads ￥88, the
     * price in the served listing, so callers always get a filled-in screen. The test fails if
     * that takes longer than stepUntil's ten seconds.
     */
    private Activity open(String id) throws Exception {
        Intent intent = new Intent().putExtra("bId", id);
        Activity detail = Robolectric.buildActivity(BusinessDetailActivity.class, intent).setup().get();
        final TextView price = detail.findViewById(R.id.tv_price);
        assertTrue(stepUntil(() -> "￥88".equals(price.getText().toString())));
        return detail;
    }

    /**
     * The buy dialog uses its own layout, so its fields are looked up on the dialog rather than on
     * the activity.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsListingAndBuyOpensPayPage() throws Exception {
        startServer();
        login();
        Activity detail = open("31");
        // The bId extra is what the screen sends as busuness_info's id parameter.
        assertEquals("31", server.getRequests("busuness_info").get(0).params.get("id"));
        assertEquals("区服：S1", ((TextView) detail.findViewById(R.id.tv_server)).getText().toString());
        assertEquals("角色|格斗", ((TextView) detail.findViewById(R.id.tv_language)).getText().toString());
        RecyclerView pics = detail.findViewById(R.id.recyclerpic);
        // The served listing has two pictures and two info rows. Only the adapters are counted, so
        // no layout is needed here.
        assertEquals(2, pics.getAdapter().getItemCount());
        RecyclerView info = detail.findViewById(R.id.recyclerinfo);
        assertEquals(2, info.getAdapter().getItemCount());

        tap(detail.findViewById(R.id.btn_done));
        // The buy dialog is found as the latest dialog shown, since ShadowDialog hands back only
        // the most recent one.
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("Stand-in Heroes", text(buy, R.id.tv_buy_game));
        ((EditText) buy.findViewById(R.id.et_buy_phone)).setText("13812345678");
        ((EditText) buy.findViewById(R.id.et_buy_qq)).setText("123456");
        // With a full 11-digit phone and an accepted QQ number, the confirm passes both checks,
        // closes the dialog and starts the pay page.
        buy.findViewById(R.id.btn_buy_confirm).performClick();
        assertFalse(buy.isShowing());
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // checked only once.
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChargeBussinessActivityForWap.class.getName(), pay.getComponent().getClassName());
        assertEquals("31", pay.getStringExtra("id"));
        assertEquals("13812345678", pay.getStringExtra("phone"));
        assertEquals("123456", pay.getStringExtra("qq"));
    }

    @Test
    public void buyDialogChecksPhoneAndQqAndCancels() throws Exception {
        startServer();
        login();
        Activity detail = open("31");
        tap(detail.findViewById(R.id.btn_done));
        Dialog buy = ShadowDialog.getLatestDialog();
        ((EditText) buy.findViewById(R.id.et_buy_phone)).setText("1381234");
        buy.findViewById(R.id.btn_buy_confirm).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) buy.findViewById(R.id.et_buy_phone)).setText("13812345678");
        ((EditText) buy.findViewById(R.id.et_buy_qq)).setText("0123");
        buy.findViewById(R.id.btn_buy_confirm).performClick();
        assertEquals("请填写正确的QQ号", ShadowToast.getTextOfLatestToast());
        // Failed checks leave the dialog open so the user can correct the fields.
        assertTrue(buy.isShowing());
        // Cancel closes the dialog without starting anything, which the null next-started intent
        // confirms.
        buy.findViewById(R.id.tv_buy_cancel).performClick();
        assertFalse(buy.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void buyingNeedsLogin() throws Exception {
        // There is no login call here, so the tap leads to LoginActivity instead of the buy
        // dialog.
        startServer();
        Activity detail = open("31");
        tap(detail.findViewById(R.id.btn_done));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyWhenTheDetailFailedAsksForLoginThenStartsNothing() throws Exception {
        // busuness_info answers with status 500, so the listing never loads and the screen shows
        // its server-busy toast instead.
        startServer(dataWith("status.properties", "busuness_info=500\n"));
        // The activity is built directly instead of through open, because open would wait for a
        // price that never arrives.
        Activity detail = Robolectric.buildActivity(BusinessDetailActivity.class, new Intent().putExtra("bId", "31")).setup().get();
        assertTrue(stepUntil(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast())));
        tap(detail.findViewById(R.id.btn_done));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Even after login, neither btn_done nor btn_download acts while the listing is missing.
        // No dialog appears, no activity starts and the screen stays open.
        login();
        tap(detail.findViewById(R.id.btn_done));
        tap(detail.findViewById(R.id.btn_download));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }
}
