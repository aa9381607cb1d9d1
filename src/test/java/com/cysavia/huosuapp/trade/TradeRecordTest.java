/*
 * Walks from UserCenterActivity's middle grid to BusinessRecordActivity. Its ViewPager holds a
 * buyer page fed by busuness_buy_list and a seller page fed by busuness_sale_list. A bought row
 * opens BusinessSaleDetailActivity, which loads busuness_info_sale and shows the price, order date
 * and status. The tap on its button depends on the record's status. The second test holds that
 * answer back to check that the button does nothing until the detail arrives.
 */
package com.cysavia.huosuapp.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.ui.my.BusinessSaleDetailActivity;
import com.cysavia.huosuapp.ui.my.UserCenterActivity;
import com.cysavia.huosuapp.ui.my.middle.BusinessRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The trade records from the user centre: buyer and seller pages, a record's sale detail. */
public class TradeRecordTest extends TradeTestBase {

    /**
     * Reads a TextView under any parent view. It is used both on list rows and on the activity's
     * content root.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void userCentreOpensRecordsWhoseRowOpensSaleDetail() throws Exception {
        startServer();
        login();
        Activity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        RecyclerView middle = centre.findViewById(R.id.middle_recyclerView);
        // The grid is laid out 800 pixels tall so that its fourth item, the records entry, exists
        // as a child.
        layout(middle, 800);
        middle.getChildAt(3).performClick();
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(BusinessRecordActivity.class.getName(), opened.getComponent().getClassName());

        Activity records = Robolectric.buildActivity(BusinessRecordActivity.class, opened).setup().get();
        // The records list lives in a pager fragment and may be null until the fragment is
        // created. The checks run in order so that the cast and getAdapter are reached only once
        // the list exists.
        assertTrue(stepUntil(() -> !server.getRequests("busuness_buy_list").isEmpty()
                && records.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) records.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1));
        assertEquals("1", server.getRequests("busuness_buy_list").get(0).params.get("page"));
        // The seller page: busuness_sale_list has no data (404), an empty list.
        ViewPager pager = records.findViewById(R.id.vp_message);
        // Switching to the seller page is what sends its busuness_sale_list request.
        pager.setCurrentItem(1);
        assertTrue(stepUntil(() -> !server.getRequests("busuness_sale_list").isEmpty()));

        // The pager's first child is the buyer page's view, which holds the one bought record.
        RecyclerView bought = pager.getChildAt(0).findViewById(R.id.recyclerView);
        layout(bought, 800);
        assertEquals("已下架", text(bought.getChildAt(0), R.id.tv_record_status));
        bought.getChildAt(0).performClick();
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(BusinessSaleDetailActivity.class.getName(), detail.getComponent().getClassName());

        Activity sale = Robolectric.buildActivity(BusinessSaleDetailActivity.class, detail).setup().get();
        // Lookups go through android.R.id.content, the root of the activity's own layout.
        View root = sale.findViewById(android.R.id.content);
        // Waits for the real price, written with a space after the currency sign; once it shows,
        // the detail has loaded.
        assertTrue(stepUntil(() -> "￥ 83.60".equals(text(root, R.id.tv_realprice))));
        assertEquals("31", server.getRequests("busuness_info_sale").get(0).params.get("id"));
        assertEquals("下单时间：2026-01-05", text(root, R.id.tv_saledata));
        // tv_price stays empty for this record while the real price is filled in.
        assertEquals("", text(root, R.id.tv_price));
        assertEquals(View.VISIBLE, sale.findViewById(R.id.ll_rare).getVisibility());
        assertEquals("已下架", text(root, R.id.btn_done));
        // Status 6: the button only shows the server's message.
        tap(sale.findViewById(R.id.btn_done));
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("该账号已下架", ((TextView) message.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void saleDetailButtonTappedBeforeTheDetailArrivesDoesNothing() throws Exception {
        startServer();
        login();
        // Holding busuness_info_sale keeps the detail from arriving, so the tap below happens with
        // no data loaded.
        server.hold("busuness_info_sale");
        // An explicit intent carrying bId, the same kind of intent the records list sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessSaleDetailActivity.class).putExtra("bId", "31");
        Activity sale = Robolectric.buildActivity(BusinessSaleDetailActivity.class, intent).setup().get();
        // With no detail loaded, the tap shows no dialog and starts nothing.
        tap(sale.findViewById(R.id.btn_done));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(sale).getNextStartedActivity());
    }
}
