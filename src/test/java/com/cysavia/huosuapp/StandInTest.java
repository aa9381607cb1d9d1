package com.cysavia.huosuapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cysavia.huosuapp.bean.LoginBean;
import com.cysavia.huosuapp.standin.StandInServer;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.google.gson.Gson;
import com.welvivex.rxvolley.NetRequest;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Base of the tests that run the app against the stand-in server: the server listens where the
 * huosu.server setting (pom.xml) points, answering from the data folder the test names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.cysavia.huosuapp.base.HsApplication.class)
public abstract class StandInTest {

    protected StandInServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * ButterKnife's DebouncingOnClickListener ignores clicks until the main looper has run since
     * the last one, through a static flag that a test ending right after a click leaves set.
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The app has been started before: the user agreed to the user agreement on its first start. */
    @Before
    public void agreeToTheUserAgreement() {
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(MainActivity.KEY_AGREED, true).commit();
    }

    protected void startServer(File dataDir) throws IOException {
        server = StandInServer.start(URI.create(System.getProperty("huosu.server")).getPort(), dataDir);
    }

    /** A copy of the sample data in which each (file name, content) pair replaces a file. */
    protected File dataWith(String... files) throws IOException {
        File data = folder.newFolder();
        for (File file : new File("stubs/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        for (int i = 0; i < files.length; i += 2) {
            Files.write(new File(data, files[i]).toPath(), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return data;
    }

    protected void startServer() throws IOException {
        startServer(new File("stubs/data"));
    }

    /**
     * Stops the server; the screens a test left open stay registered with the app's one EventBus,
     * so the next test gets a new one.
     */
    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.stop();
            // Answers still under way are posted now, to the main looper that the test's end
            // clears, and not during the next test's set-up.
            Dispatcher calls = appCalls();
            for (int i = 0; i < 250 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
                Thread.sleep(20);
            }
        }
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
    }

    /**
     * Runs the main looper, moving its clock on so that animations end, until the condition holds,
     * for ten seconds at most.
     */
    protected static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The calls of the app's requests, from NetRequest's OkHttp client. */
    protected static Dispatcher appCalls() throws Exception {
        Field client = NetRequest.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        return ((OkHttpClient) client.get(null)).dispatcher();
    }

    /** Logs in as the app does with the sample login answer. */
    protected static void login() throws Exception {
        String answer = new String(Files.readAllBytes(new File("stubs/data/user_login.json").toPath()), StandardCharsets.UTF_8);
        AppLoginControl.createHsToken(new Gson().fromJson(answer, LoginBean.class));
    }
}
