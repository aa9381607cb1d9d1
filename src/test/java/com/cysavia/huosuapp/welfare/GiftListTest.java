/*
 * Opens GiftListAcvitity from the first banner tile of the welfare tab, moves its ViewPager to a
 * page, and finds that page's fragment list by the fragment's "type" argument. The tests cover
 * taking a recommended gift code (dialog, clipboard, and a row updated from 50 to 49), the tao
 * path for a gift with no codes left, header rows in GiftRcyAdapter, and a gift answer with an
 * empty code.
 */
package com.cysavia.huosuapp.welfare;

import static com.cysavia.huosuapp.welfare.WelfareTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.GiftRcyAdapter;
import com.cysavia.huosuapp.ui.welfare.GiftListAcvitity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The gift lists, opened from the welfare tab's gift tile, and taking a gift code. */
public class GiftListTest extends WelfareTestBase {

    /**
     * Set by openGiftList and read by pageList, so pageList works only after a list has been
     * opened.
     */
    private Activity giftList;

    /**
     * page 0 is the recommended list, loaded from gift_lists_tj. Any other page is loaded from
     * gift_list. The method returns once that request has been made and the page's list holds
     * rows.
     */
    private RecyclerView openGiftList(int page) throws Exception {
        RecyclerView welfare = openWelfareTab();
        // Tile 0 must start GiftListAcvitity, and the activity is built from the intent the tile
        // recorded.
        Intent intent = tapBannerTile(welfare, 0);
        assertEquals(GiftListAcvitity.class.getName(), intent.getComponent().getClassName());
        giftList = Robolectric.buildActivity(GiftListAcvitity.class, intent).setup().get();
        ((ViewPager) giftList.findViewById(R.id.vp_gift)).setCurrentItem(page);
        final String path = page == 0 ? "gift_lists_tj" : "gift_list";
        // Both checks are needed: pageList returns null until the page's fragment has a view.
        assertTrue(waitFor(() -> !server.getRequests(path).isEmpty() && pageList(page) != null
                && pageList(page).getAdapter().getItemCount() > 0));
        RecyclerView list = pageList(page);
        layout(list);
        return list;
    }

    /**
     * Bundle.getInt returns 0 when "type" is missing, so a fragment whose arguments lack it
     * matches page 0.
     */
    private RecyclerView pageList(int page) {
        for (Fragment fragment : ((androidx.fragment.app.FragmentActivity) giftList).getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("type") == page
                    && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    @Test
    public void recommendedGiftCodeIsTakenShownAndCopied() throws Exception {
        startServer();
        RecyclerView list = openGiftList(0);
        View row = list.getChildAt(0);
        assertEquals("Starter pack", text(row, R.id.tv_gift_name));
        // The row starts with 50 codes left. Taking one must bring it to 49.
        assertEquals("剩余:50", text(row, R.id.tv_gift_code));

        row.findViewById(R.id.tv_copy_code).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        // Tapping the take button sends gift_add for gift 21, and a dialog opens when the code
        // comes back.
        assertEquals("21", server.getRequests("gift_add").get(0).params.get("giftid"));
        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("礼包码", text(dialog, R.id.tv_title));
        assertEquals("STANDIN-GIFT-0001", text(dialog, R.id.tv_code));
        assertEquals("礼包内容：Gold x100", text(dialog, R.id.tv_content));
        // The tao tip is hidden for a code taken normally and shown only on the tao path below.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_tao_tip).getVisibility());
        dialog.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) giftList.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts exactly the code shown into the clipboard and then shows a toast.
        assertEquals("STANDIN-GIFT-0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // The rows are laid out again so that the rebound row shows its new button text and count.
        layout(list);
        assertEquals("查看", text(list.getChildAt(0), R.id.tv_copy_code));
        assertEquals("剩余:49", text(list.getChildAt(0), R.id.tv_gift_code));
    }

    @Test
    public void newestGiftWithNoneLeftOffersTao() throws Exception {
        startServer();
        RecyclerView list = openGiftList(1);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // Gift 22 has no codes left, so its button offers tao instead of take, and the request
        // goes to gift_tao instead of gift_add.
        assertEquals("淘号", text(row, R.id.tv_copy_code));

        row.findViewById(R.id.tv_copy_code).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals("22", server.getRequests("gift_tao").get(0).params.get("giftid"));
        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("淘号码", text(dialog, R.id.tv_title));
        assertEquals("STANDIN-GIFT-0000", text(dialog, R.id.tv_code));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_tao_tip).getVisibility());
        // The tao dialog hides the usage line.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_way).getVisibility());
    }

    /**
     * The gift answers only give gift rows; a header row (recommend, today, yesterday, history) shows
     * while its list was handed over by notifyDataChanged(list, type), which nothing in the app calls.
     */
    @Test
    public void headerRowsShowOnlyForTheListsHandedOver() throws Exception {
        startServer();
        RecyclerView list = openGiftList(1);
        GiftRcyAdapter adapter = (GiftRcyAdapter) list.getAdapter();
        // Before any list is handed over, row 0 is a plain gift row.
        assertEquals(GiftRcyAdapter.TYPE_OTHER, adapter.getItemViewType(0));
        // A one-item today list and an empty history list are handed over. Each adds a header row
        // even when its list is empty: 2 headers plus the 2 gifts = 4 rows.
        adapter.notifyDataChanged(adapter.getData().subList(0, 1), GiftRcyAdapter.TYPE_TODAY);
        adapter.notifyDataChanged(new ArrayList<>(), GiftRcyAdapter.TYPE_HISTORY);
        layout(list);
        assertEquals(4, adapter.getItemCount());
        assertEquals("今日", text(list.getChildAt(0), R.id.iv_hot_title));
        // The today header shows its one gift in its own grid.
        assertEquals(1, ((RecyclerView) list.getChildAt(0).findViewById(R.id.rec_game_grid)).getChildCount());
        assertEquals("历史", text(list.getChildAt(1), R.id.iv_hot_title));
        assertEquals("Daily pack", text(list.getChildAt(2), R.id.tv_gift_name));
        assertEquals("Starter pack", text(list.getChildAt(3), R.id.tv_gift_name));
    }

    @Test
    public void giftWithoutCodeShowsTheServersMessage() throws Exception {
        // code 200 with an empty giftcode counts as not taken: the server's msg is shown as a
        // toast, no dialog opens and the button keeps its take label.
        startServer(dataWith("gift_add.json", "{\"code\":200,\"msg\":\"礼包已领完\",\"data\":{\"giftcode\":\"\"}}"));
        RecyclerView list = openGiftList(0);
        list.getChildAt(0).findViewById(R.id.tv_copy_code).performClick();
        assertTrue(waitFor(() -> "礼包已领完".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals("领取", text(list.getChildAt(0), R.id.tv_copy_code));
    }
}
