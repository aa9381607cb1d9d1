/*
 * Checks the download button text on the game tab's category rows, and how the tab handles failed
 * url_openapp and classifygame_list answers. installedTask fakes an installed game in two steps:
 * it registers the package with Robolectric's package manager and stores a TasksManager task
 * marked STATUS_INSTALLED. The tasks list collects these tasks so that deleteTasks removes them
 * after each test, and later tests see no installed games. Rows are read by position in
 * GameListNewFragment's list, where position 0 is the strip of top games, so rows 1 and 2 are the
 * two games.
 */
package com.cysavia.huosuapp.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.TasksManagerModel;
import com.cysavia.huosuapp.db.TasksManager;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.game.GameListNewFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The rules the game rows and the game tab rest on: the button's state and the failed answers. */
public class GameRowStateTest extends GameStandInTest {

    private final List<TasksManagerModel> tasks = new ArrayList<>();

    @After
    public void deleteTasks() {
        for (TasksManagerModel task : tasks) {
            TasksManager.getImpl().deleteTaskByModel(task);
        }
    }

    private void installedTask(String gameId, String packageName, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The download url points at the server named by the huosu.server system property. The
        // version given is the one the row compares with the listed version.
        TasksManagerModel task = TasksManager.getImpl().addTask(gameId, "", "", "",
                System.getProperty("huosu.server") + "game_1.apk", packageName, version);
        // addTask stores a new task; its status must be set and written back through updateTask to
        // count as installed.
        task.setStatus(TasksManager.STATUS_INSTALLED);
        TasksManager.getImpl().updateTask(task);
        tasks.add(task);
    }

    private static String button(MainActivity activity, int row) {
        View item = list(activity, GameListNewFragment.class).getChildAt(row);
        return ((TextView) item.findViewById(R.id.btn_download)).getText().toString();
    }

    @Test
    public void installedGameOffersOpenAndOneWithANewerListedVersionOffersUpdate() throws Exception {
        startServer();
        installedTask("1", "com.standin.heroes", "1.0.0");
        // Game 1 is recorded at one version and game 2 at another, and the two button texts below
        // tell the resulting installed and outdated states apart.
        installedTask("2", "com.standin.racer", "2.0");
        MainActivity activity = openGameTab();
        assertTrue(stepUntil(() -> rows(activity, GameListNewFragment.class) == 3));

        assertEquals("启动", button(activity, 1));
        assertEquals("更新", button(activity, 2));
    }

    @Test
    public void experienceServerRowsOnlyOfferTheDetails() throws Exception {
        // With isreal 0 in the open-app answer, every row offers only the details label; this
        // answer also lists a single category, hot.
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
        MainActivity first = openGameTab();
        assertTrue(stepUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        // No pages are built after a failure: the pager has no adapter and the app's type stays
        // null.
        assertNull(((ViewPager) first.findViewById(R.id.vp_game)).getAdapter());
        assertNull(app().getType());

        // Reopening must send url_openapp again, because the failed answer stored nothing.
        first.finish();
        openGameTab();
        assertTrue(stepUntil(() -> server.getRequests("url_openapp").size() == 2));
    }

    @Test
    public void failedCategoryListShowsTheErrorAndNoRows() throws Exception {
        startServer(dataWith("status.properties", "classifygame_list=500\n"));
        MainActivity activity = openGameTab();
        assertTrue(stepUntil(() -> ShadowToast.getLatestToast() != null));

        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        // The list exists but holds no rows after the failed category request.
        assertEquals(0, list(activity, GameListNewFragment.class).getAdapter().getItemCount());
    }
}
