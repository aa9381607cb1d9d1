/*
 * Drives MainActivity's cloud tab against a local server whose answers each test replaces through
 * startServerWith. Each test starts the server first and then builds the activity. It waits on the
 * asynchronous loads with waitFor, then acts on views or dialogs and checks the screen and the
 * requests the server recorded. Dialogs are found through shownDialog, so a dismissed dialog reads
 * the same as none. The promotion tests set the application's real flag before the activity is
 * built, because whether the promotion dialog appears depends on it.
 */
package com.cysavia.huosuapp.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The cloud tab: its paged game list, the promotion dialog and the version check. */
public class CloudTabTest extends CloudTest {

    /**
     * One promotion whose picture is bg.png. The no-picture test blanks that name with
     * String.replace, so the name must stay in this text.
     */
    private static final String PROMOTION = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"count\":1,\"list\":[{\"bgm\":\"bg.png\","
            + "\"act_name\":\"Summer\",\"act_url\":\"http://127.0.0.1/summer\",\"share_type\":0}]}}";

    /**
     * Returns null both when no dialog was ever made and when the latest one was dismissed. Tests
     * can therefore assert that a dialog closed or never opened.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // The answer reports a count of 12 but holds only two games, so the list has more pages to
        // ask for. The same answer serves every page, which is why two pages make four items.
        startServerWith("cloud_game_list.json", "{\"code\":200,\"data\":{\"count\":12,\"game_list\":["
                + "{\"gameid\":\"101\",\"rate\":\"1\"},{\"gameid\":\"102\",\"rate\":\"1\"}]}}");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // Robolectric lays out nothing by itself. Measuring and laying out at 720 by 200 gives the
        // list a viewport, so scrolling 5000 pixels reaches its end and brings on the next page's
        // request.
        list.measure(0, 0);
        list.layout(0, 0, 720, 200);
        list.scrollBy(0, 5000);

        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 4));
        // The second recorded request is the next page's, and it is sent with page=2.
        assertEquals("2", server.getRequests("cloud_game_list").get(1).params.get("page"));
    }

    @Test
    public void reusedCardShowsTheRebateOfItsNewGame() throws Exception {
        String noBenefit = "{\"gameid\":\"101\",\"rate\":\"1\",\"benefit_type\":\"0\"},";
        // Four copies of a game with benefit_type 0, each ending with a comma, then game 105 with
        // rate 0.5 and benefit_type 2. The count of 5 matches, so all five come in one page.
        startServerWith("cloud_game_list.json", "{\"code\":200,\"data\":{\"count\":5,\"game_list\":["
                + String.join("", Collections.nCopies(4, noBenefit)) + "{\"gameid\":\"105\",\"rate\":\"0.5\",\"benefit_type\":\"2\"}]}}");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5));
        list.measure(0, 0);
        list.layout(0, 0, 720, 200);
        // Scrolled to the end, the last game gets a card of a game scrolled away.
        list.scrollBy(0, 5000);

        // The last child is the card now bound to game 105.
        TextView rate = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_rate);
        assertEquals(View.VISIBLE, rate.getVisibility());
        // Game 105's rate of 0.5 is expected as 返5.0%, on a card that earlier showed a game with
        // no benefit.
        assertEquals("返5.0%", rate.getText().toString());
    }

    @Test
    public void promotionDialogOpensTheActivityPage() throws Exception {
        startServerWith("main_promotion.json", PROMOTION);
        ((HsApplication) HsApplication.getInstance()).setIsReal(1);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the promotion dialog is showing.
        assertTrue(waitFor(() -> shownDialog() != null));
        // the version check runs alongside; the server's version is this one
        assertEquals("1.0", server.getRequests("version_update").get(0).params.get("verid"));

        // Tapping the picture must both start the activity page and dismiss the dialog; the last
        // assertion checks the dismissal.
        shownDialog().findViewById(R.id.ac_img).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // An intent's URI form includes its extras, so finding summer there shows the page was
        // given the act_url.
        assertTrue(page.toUri(0).contains("summer"));
        assertNull(shownDialog());
    }

    @Test
    public void promotionWithoutPictureOrNotRealOnlyChecksVersion() throws Exception {
        startServerWith("main_promotion.json", PROMOTION.replace("bg.png", ""));
        ((HsApplication) HsApplication.getInstance()).setIsReal(1);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The version request shows that the start-up calls have run, while the blank picture
        // keeps the promotion from showing.
        assertTrue(waitFor(() -> !server.getRequests("version_update").isEmpty()));
        // Its result is ignored: the wait only gives a dialog time to appear, and the next line
        // asserts that none is showing.
        waitFor(() -> shownDialog() != null);
        assertNull(shownDialog());

        ((HsApplication) HsApplication.getInstance()).setIsReal(0);
        // The server is restarted with the full promotion, so only the real flag, now 0, differs
        // from the dialog test.
        server.stop();
        startServerWith("main_promotion.json", PROMOTION);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the second activity's start-up calls before looking for a dialog.
        assertTrue(waitFor(() -> !server.getRequests("version_update").isEmpty()));
        waitFor(() -> shownDialog() != null);
        assertNull(shownDialog());
    }

    @Test
    public void newerVersionOffersItsDownload() throws Exception {
        // Version 1.10 must read as newer than the app's 1.0 for the update dialog to appear.
        startServerWith("version_update.json",
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"version\":\"1.10\",\"url\":\"http://127.0.0.1/app.apk\",\"content\":\"新功能\"}}");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // instanceof is false for null, so this waits for a showing AlertDialog rather than any
        // dialog.
        assertTrue(waitFor(() -> shownDialog() instanceof AlertDialog));
        AlertDialog dialog = (AlertDialog) shownDialog();
        // The answer's content field becomes the dialog's message.
        assertEquals("新功能", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent in place for getNextStartedActivity to take on the next line.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/app.apk", download.getDataString());
    }

    @Test
    public void refusedVersionCheckShowsTheServersMessage() throws Exception {
        // A refusal with code 400 and a message, with no data.
        startServerWith("version_update.json", "{\"code\":400,\"msg\":\"版本检查失败\",\"data\":null}");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("版本检查失败", ShadowToast.getTextOfLatestToast());
        // A missing dialog and a non-alert dialog both pass; only an update dialog fails.
        assertFalse(shownDialog() instanceof AlertDialog);
    }
}
