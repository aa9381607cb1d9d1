/*
 * Robolectric tests of the game tab in MainActivity: which label each row's download button shows,
 * and how failed open-app and category answers leave the tab. Installed games are set up by
 * registering a package with the shadow package manager and storing a task marked STATUS_INSTALLED
 * through TasksManager. Each task added is kept in tasks and deleted after the test, so later
 * tests start without it. Failures come from data copies whose status.properties makes one
 * endpoint answer 500.
 */
package com.cysavia.huosuapp.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.TasksManagerModel;
import com.cysavia.huosuapp.db.TasksManager;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.game.GameListNewFragment;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The rules the game rows and the game tab rest on: the button's state and the failed answers. */
public class GameRowStateTest extends GameStandInTest {

    /**
     * Tasks this test added, each deleted in deleteTasks.
     */
    private final List<TasksManagerModel> tasks = new ArrayList<>();

    @After
    public void deleteTasks() {
        for (TasksManagerModel task : tasks) {
            TasksManager.getImpl().deleteTaskByModel(task);
        }
    }

    /**
     * Registers the package as installed and stores a matching installed task; the version given
     * is what the row compares with the version in the list answer.
     */
    private void installedTask(String gameId, String packageName, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        TasksManagerModel task = TasksManager.getImpl().addTask(gameId, "", "", "",
                System.getProperty("huosu.server") + "game_1.apk", packageName, version);
        task.setStatus(TasksManager.STATUS_INSTALLED);
        TasksManager.getImpl().updateTask(task);
        tasks.add(task);
    }

    /**
     * Reads the button text of the list child at that position, so the row must already be laid
     * out.
     */
    private static String button(MainActivity activity, int row) {
        View item = list(activity, GameListNewFragment.class).getChildAt(row);
        return ((TextView) item.findViewById(R.id.btn_download)).getText().toString();
    }

    @Test
    public void installedGameOffersOpenAndOneWithANewerListedVersionOffersUpdate() throws Exception {
        startServer();
        installedTask("1", "com.standin.heroes", "1.0.0");
        installedTask("2", "com.standin.racer", "2.0");
        MainActivity activity = openGameTab();
        assertTrue(stepUntil(() -> rows(activity, GameListNewFragment.class) == 3));

        // Game 1's stored version matches the list, so its row offers opening; game 2's stored
        // version is older than the listed one, so its row offers an update.
        assertEquals("启动", button(activity, 1));
        assertEquals("更新", button(activity, 2));
    }

    @Test
    public void experienceServerRowsOnlyOfferTheDetails() throws Exception {
        // The open-app answer is replaced by one with isreal 0 and a single category; under it,
        // both rows checked show the same details label.
        startServer(dataWith("url_openapp.json", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"isreal\":0,"
                + "\"list_classify\":[{\"name\":\"Hot\",\"en\":\"hot\"}]}}"));
        MainActivity activity = openGameTab();
        assertTrue(stepUntil(() -> rows(activity, GameListNewFragment.class) == 3));

        assertEquals("查看", button(activity, 1));
        assertEquals("查看", button(activity, 2));
    }

    @Test
    public void failedOpenAppLeavesThePagesEmptyAndIsSentAgainOnReopening() throws Exception {
        startServer(dataWith("status.properties", "url_openapp=500\n"));
        MainActivity first = openOnGameTab();
        assertTrue(stepUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        // No pager adapter and no type on the app: the failed answer stored nothing.
        assertNull(((ViewPager) first.findViewById(R.id.vp_game)).getAdapter());
        assertNull(app().getType());

        first.finish();
        // A new screen sends url_openapp again, the second recorded request.
        openOnGameTab();
        assertTrue(stepUntil(() -> server.getRequests("url_openapp").size() == 2));
    }

    /** MainActivity opened on the game tab, so that no showing of the tab asks for the open-app answer again. */
    private static MainActivity openOnGameTab() {
        // type 1 in the Intent makes MainActivity open on the game tab.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", 1)).setup().get();
    }

    /** An open-app request that failed is sent again when the user comes back to the game tab. */
    @Test
    public void failedOpenAppIsSentAgainWhenTheTabIsShownAgain() throws Exception {
        File data = dataWith("status.properties", "url_openapp=500\n");
        startServer(data);
        MainActivity activity = openOnGameTab();
        assertTrue(stepUntil(() -> ShadowToast.showedToast("服务器忙")));
        SlidingTabLayout tabs = activity.findViewById(R.id.tab_game);
        assertEquals(0, tabs.getTabCount());

        // Deleting status.properties from the live data folder lets the server answer the retry
        // normally.
        assertTrue(new File(data, "status.properties").delete());
        ViewGroup bar = activity.findViewById(R.id.ll_tabs);
        // Showing the first bottom tab and then the game tab again sends the open-app request once
        // more; its normal answer yields two category tabs.
        bar.getChildAt(0).performClick();
        bar.getChildAt(1).performClick();
        assertTrue(stepUntil(() -> tabs.getTabCount() == 2));
        assertEquals(2, server.getRequests("url_openapp").size());
    }

    @Test
    public void failedCategoryListShowsTheErrorAndNoRows() throws Exception {
        startServer(dataWith("status.properties", "classifygame_list=500\n"));
        MainActivity activity = openGameTab();
        assertTrue(stepUntil(() -> ShadowToast.getLatestToast() != null));

        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        // The adapter exists but holds no rows.
        assertEquals(0, list(activity, GameListNewFragment.class).getAdapter().getItemCount());
    }
}
