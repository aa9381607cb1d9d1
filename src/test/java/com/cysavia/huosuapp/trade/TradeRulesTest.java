/*
 * Checks three rules of the trade screens, each against server data changed through dataWith.
 * Choosing a sort order reloads busuness_list from page 1 with the new type. A refused
 * busuness_can answer shows the server's msg and opens nothing. A listing with can_buy 0 shows its
 * status_msg in a dialog instead of the buy form.
 */
package com.cysavia.huosuapp.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.ui.BusinessActivity;
import com.cysavia.huosuapp.ui.BusinessDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The rules the trading screens rest on: sort order, refused selling, a listing not for sale. */
public class TradeRulesTest extends TradeTestBase {

    @Test
    public void sortOrderReloadsTheListFromPageOne() throws Exception {
        startServer();
        Activity list = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        // Waits for the first load so that the reload counts as the second request.
        assertTrue(stepUntil(() -> server.getRequests("busuness_list").size() == 1));
        tap(list.findViewById(R.id.ll_fabu));
        AlertDialog orders = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the entry at position 2 of the order dialog's list. The screen labels it 价格倒序 and
        // sends type 3.
        orders.getListView().performItemClick(null, 2, 2);
        assertEquals("价格倒序", ((TextView) list.findViewById(R.id.tv_type)).getText().toString());
        assertTrue(stepUntil(() -> server.getRequests("busuness_list").size() == 2));
        // Page goes back to 1, since a new order starts the list over.
        assertEquals("3", server.getRequests("busuness_list").get(1).params.get("type"));
        assertEquals("1", server.getRequests("busuness_list").get(1).params.get("page"));
    }

    @Test
    public void sellingRefusedShowsServerMessageAndNeedsLogin() throws Exception {
        // busuness_can answers with code 201 and a message, and the sell tap turns that message
        // into a toast.
        startServer(dataWith("busuness_can.json", "{\"code\":201,\"msg\":\"请先实名认证\",\"data\":null}"));
        Activity list = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        // Before login the sell tap leads to the login screen; only the end of the class name is
        // checked.
        tap(list.findViewById(R.id.ll_business));
        assertTrue(shadowOf(list).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        login();
        tap(list.findViewById(R.id.ll_business));
        assertTrue(stepUntil(() -> "请先实名认证".equals(ShadowToast.getTextOfLatestToast())));
        // A refused check starts no activity.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void listingNotForSaleShowsItsStatusInsteadOfBuying() throws Exception {
        // Reads the usual listing data and changes only can_buy to 0 and status_msg. The price
        // stays ￥88, so the wait below still works.
        String info = new String(Files.readAllBytes(new File("stubs/data/busuness_info.json").toPath()), "UTF-8");
        startServer(dataWith("busuness_info.json", info.replace("\"can_buy\":1", "\"can_buy\":0")
                .replace("\"status_msg\":\"购买\"", "\"status_msg\":\"交易中\"")));
        login();
        Activity detail = Robolectric.buildActivity(BusinessDetailActivity.class,
                new Intent().putExtra("bId", "31")).setup().get();
        assertTrue(stepUntil(() -> "￥88".equals(((TextView) detail.findViewById(R.id.tv_price)).getText().toString())));
        // With can_buy 0 the tap shows an AlertDialog whose message is status_msg, not the buy
        // dialog.
        tap(detail.findViewById(R.id.btn_done));
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("交易中", ((TextView) message.findViewById(android.R.id.message)).getText().toString());
    }
}
