package com.cysavia.huosuapp.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.StandInTest;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.fragment.H5GamesFragment;
import com.cysavia.huosuapp.view.CusConvenientBanner;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The H5 tab: banner, recommended grid and game list from the server. */
public class H5GamesTest extends StandInTest {

    @Test
    public void h5TabShowsBannerRecommendedGridAndGames() throws Exception {
        startServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.ll_tabs)).getChildAt(2).performClick();
        RecyclerView list = h5List(activity);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 4));

        layout(list);
        CusConvenientBanner<?> banner = list.getChildAt(0).findViewById(R.id.convenientBanner);
        assertEquals(4, banner.getViewPager().getAdapter().getCount());
        RecyclerView grid = list.getChildAt(1).findViewById(R.id.gdl_list);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Sky Tiles", name(list.getChildAt(2)));
        assertEquals("Tiny Racer", name(list.getChildAt(3)));
        assertEquals("1", server.getRequests("url_game_list_h5").get(0).params.get("page"));
    }

    static RecyclerView h5List(FragmentActivity activity) throws Exception {
        waitFor(() -> h5Fragment(activity) != null);
        return h5Fragment(activity).getRecyclerView();
    }

    private static H5GamesFragment h5Fragment(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof H5GamesFragment && fragment.getView() != null) {
                return (H5GamesFragment) fragment;
            }
        }
        return null;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 2400);
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_game_name)).getText().toString();
    }
}
