/*
 * Base class of the detail tests: it resets process-wide singletons before each test and gives
 * helpers that drive the app the way a user or Android would. Before each test, newProcess drops
 * TasksManager's instance and empties FileDownloader's message queues, so no state carries over
 * between tests. Tests that download call connectDownloadService first, and both wait helpers rely
 * on the downloadService field it sets. endProcess unbinds only when that service was made. Other
 * helpers open the download manager, the detail screen or a game list, and lay out lists so their
 * rows exist.
 */
package com.cysavia.huosuapp.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.StandInTest;
import com.cysavia.huosuapp.adapter.GameNoteAdapter;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.bean.TasksManagerModel;
import com.cysavia.huosuapp.db.TasksManager;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.ui.download.DownloadManagerActivity;
import com.liulishuo.filedownloader.FileDownloadMessageStation;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.download.DownloadLaunchRunnable;
import com.liulishuo.filedownloader.i.IFileDownloadIPCService;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The detail area's tests: each starts as a new process would (no download tasks), with
 * FileDownloader's download service bound the way Android would bind it, and the real-build flag
 * that the open-app answer sets.
 */
public abstract class DetailStandInTest extends StandInTest {

    /**
     * Set only by connectDownloadService. Null means the test never bound the service, so
     * endProcess skips unbinding and waitForHeldDownload cannot be used.
     */
    private IFileDownloadIPCService downloadService;

    /**
     * Runs before every test of the subclasses, including those that never download. It also sets
     * the real flag to 1 once the tasks singleton is cleared.
     */
    @Before
    public void newProcess() {
        // TasksManager is a singleton of the process: each test starts as a new process would.
        ReflectionHelpers.setStaticField(TasksManager.class, "impl", null);
        ((HsApplication) RuntimeEnvironment.getApplication()).setIsReal(1);
        // FileDownloader's message station, a singleton too, hands the download messages to the
        // main looper; one whose last hand-over the last test's looper dropped waits for it forever.
        FileDownloadMessageStation station = FileDownloadMessageStation.getImpl();
        ((Collection<?>) ReflectionHelpers.getField(station, "disposingList")).clear();
        ((Collection<?>) ReflectionHelpers.getField(station, "waitingQueue")).clear();
    }

    /** Starts the app and opens the download manager the way a user does: 游戏, then its download icon. */
    protected DownloadManagerActivity openManagerFromGameTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.ll_tabs)).getChildAt(1).performClick();
        // rv_down exists only once the game tab's page is in place, so the test waits for it
        // before clicking.
        assertTrue(waitFor(() -> main.findViewById(R.id.rv_down) != null));
        main.findViewById(R.id.rv_down).performClick();
        // The manager is built from the intent the icon started, so it gets the same extras as on
        // a device.
        return Robolectric.buildActivity(DownloadManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Makes FileDownloader's download service, which Robolectric does not start, and answers the
     * app's bind with it as Android would; the apk folder has free space, as on a phone.
     */
    protected void connectDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        // registerStats takes the block count, then free and available blocks: 100 blocks with 40
        // available leaves 60 in use.
        ShadowStatFs.registerStats(TasksManager.getImpl().getApkDir(), 100, 40, 40);
        // Robolectric creates the service, and its binder is taken straight from onBind.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get()
                .onBind(new Intent());
        // This proxy lets waitForHeldDownload ask the service for a task's status.
        downloadService = IFileDownloadIPCService.Stub.asInterface(binder);
        // The service runs in its own process on a phone; here it shares the app's, whose
        // download messages go back to the app's tasks as they do there.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Registering the binder makes the app's later bindService call for that component connect
        // to this service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
    }

    @After
    public void endProcess() {
        if (downloadService != null) {
            // Runs only when the service was bound; tests that never connect leave FileDownloader
            // as it is.
            FileDownloader.getImpl().unBindService();
        }
    }

    /**
     * Waits until no download runs in the download service: a paused task whose answer was held
     * still reads it, and resuming it before that has two downloads on one file. The service
     * forgets a paused task at once, so this looks for the download's thread itself.
     */
    protected void waitForDownloadThread() throws Exception {
        // Scans every live thread's stack for a DownloadLaunchRunnable frame. Any such frame means
        // a download still runs, and waitFor keeps polling until none is left.
        assertTrue(waitFor(() -> {
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement call : stack) {
                    if (call.getClassName().equals(DownloadLaunchRunnable.class.getName())) {
                        return false;
                    }
                }
            }
            return true;
        }));
    }

    /**
     * Waits until the download service has read the first half of the game's held apk: its thread
     * then waits for the rest, and nothing but the app changes the task's status meanwhile.
     */
    protected void waitForHeldDownload(String gameId) throws Exception {
        // The task must already exist for the game. Its model id is the id the service knows the
        // download by.
        TasksManagerModel model = TasksManager.getImpl().getTaskModelByGameId(gameId);
        // The status reads progress once the first part of the apk has arrived.
        assertTrue(waitFor(() -> downloadService.getStatus(model.getId()) == FileDownloadStatus.progress));
    }

    /** Starts the server on a copy of stubs/data where the named file holds the given text. */
    protected File startServerWith(String name, String text) throws IOException {
        // Returns the data copy so a test can read or change the served files.
        File data = dataWith(name, text);
        startServer(data);
        return data;
    }

    /** The detail screen of game 1, as a game list opens it, once the game has loaded. */
    protected GameDetailActivity openDetail() throws Exception {
        // Only the gameId extra is given. Waiting for the game's name shows the detail answer has
        // loaded and been shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class)
                .putExtra("gameId", "1");
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        final TextView name = detail.findViewById(R.id.tv_game_name);
        assertTrue(waitFor(() -> "Stand-in Heroes".equals(name.getText().toString())));
        return detail;
    }

    /** Taps a game tag of a GameNoteAdapter list and returns the intent it starts. */
    protected Intent tapGameTag(String id, String name) {
        // A plain activity hosts the list, so the tag's click has a context whose started
        // activities Robolectric records.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView tags = new RecyclerView(host);
        host.setContentView(tags);
        tags.setLayoutManager(new LinearLayoutManager(host));
        GameBean.NoteBean note = new GameBean.NoteBean();
        note.setId(id);
        note.setName(name);
        ArrayList<GameBean.NoteBean> notes = new ArrayList<>();
        notes.add(note);
        tags.setAdapter(new GameNoteAdapter(notes));
        // A RecyclerView has no children until laid out, and getChildAt(0) would then be null.
        layout(tags);
        tags.getChildAt(0).findViewById(R.id.iv_game_note).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Measures with a zero spec (unspecified size) and lays out at 720 by 2000, tall enough for
     * the short lists here to bind every row.
     */
    protected static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
    }
}
