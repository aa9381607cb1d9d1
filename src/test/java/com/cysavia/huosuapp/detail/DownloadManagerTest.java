/*
 * Checks the download manager against a task left by an earlier run. The test creates the task and
 * its apk with the download service connected, then drops TasksManager's instance so the task is
 * read back from the database, as on a restart. It then opens the manager from the game tab and
 * checks the storage bar, the finished page and the hot list. Last, it checks that deleting the
 * task removes both its file and its database row.
 */
package com.cysavia.huosuapp.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.db.TasksManager;
import com.cysavia.huosuapp.ui.download.DownloadManagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** The download manager, opened from the game tab, with a task kept from an earlier run. */
public class DownloadManagerTest extends DetailStandInTest {

    @Test
    public void gameTabOpensManagerThatListsAndDeletesTasks() throws Exception {
        startServer();
        // An earlier run had the download service going (it marks the app's files as its own).
        connectDownloadService();
        // addTask returns the task's model, whose path is where the apk is kept. Writing three
        // bytes there makes the apk exist.
        File apk = new File(TasksManager.getImpl().addTask("1", "Stand-in Heroes", "", "1.2M",
                System.getProperty("huosu.server") + "game_1.apk", null, "1.0.0").getPath());
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        // The app starts again: the task comes back from the tasks database.
        ReflectionHelpers.setStaticField(TasksManager.class, "impl", null);
        // Registered again through the new instance, with 40 of 100 blocks available, which the
        // bar below reads as 60.
        ShadowStatFs.registerStats(TasksManager.getImpl().getApkDir(), 100, 40, 40);

        DownloadManagerActivity manager = openManagerFromGameTab();

        assertEquals(60, ((ProgressBar) manager.findViewById(R.id.pb_space)).getProgress());
        // Its apk is there: the task is on the finished page.
        RecyclerView finished = (RecyclerView) ((ViewPager) manager.findViewById(R.id.vp_down)).getChildAt(1);
        layout(finished);
        assertEquals("Stand-in Heroes", text(finished, R.id.tv_task_name));
        assertEquals("安装", text(finished, R.id.tv_task_action));
        final RecyclerView hot = manager.findViewById(R.id.gdl_list);
        // The hot list is filled from the rank_list answer, asked for with type=hot.
        assertTrue(waitFor(() -> hot.getAdapter().getItemCount() == 2));
        assertEquals("hot", server.getRequests("rank_list").get(0).params.get("type"));

        finished.findViewById(R.id.tv_task_delete).performClick();
        assertTrue(waitFor(() -> finished.getAdapter().getItemCount() == 0));
        assertFalse(apk.exists());
        // A fresh instance reads the database again, so an empty list shows the row was deleted
        // there and not only in memory.
        ReflectionHelpers.setStaticField(TasksManager.class, "impl", null);
        assertTrue(TasksManager.getImpl().getAllTasks().isEmpty());
    }

    /**
     * Returns the text of the first view with that id in the list, which here belongs to the only
     * task's row.
     */
    private static String text(RecyclerView list, int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }
}
