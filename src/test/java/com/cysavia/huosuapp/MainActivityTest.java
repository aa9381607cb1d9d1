package com.cysavia.huosuapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.standin.StandInServer;
import com.cysavia.huosuapp.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The start: MainActivity opens on the cloud tab, whose list comes from the server. */
public class MainActivityTest extends StandInTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void firstScreenListsTheServersGames() throws Exception {
        startServer();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));

        List<StandInServer.Request> asked = server.getRequests("cloud_game_list");
        assertEquals("1", asked.get(0).params.get("page"));
        assertEquals("10", asked.get(0).params.get("offset"));
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_game_name);
        assertEquals("Star Fleet", name.getText().toString());
    }

    @Test
    public void serverErrorShowsVolleyErrorMessage() throws Exception {
        File data = folder.newFolder();
        for (File file : new File("stubs/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        Files.write(new File(data, "status.properties").toPath(), "cloud_game_list=500\n".getBytes());
        startServer(data);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> !server.getRequests("cloud_game_list").isEmpty() && ShadowToast.getLatestToast() != null));

        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
