/*
 * Builds a playlist from the chosen video and the later video entries of the feed, and shows it in
 * a vertical list through a CoverAdapter. Playback runs through the shared state of
 * JZVideoPlayerManager and JZMediaManager. The setters must be called before the view is created,
 * because onCreateView reads them once. CoverAdapter calls back here when a video ends, when a row
 * is to be scrolled to and when the attach transition ends, and playNextVideo moves
 * JZMediaManager's positionInList forward. After each scroll settles and each play start, showMask
 * dims rows by whether they hold the current player.
 */
package com.cysavia.huosuapp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.log.T;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.CoverAdapter;
import com.cysavia.huosuapp.bean.CoverListBean;
import com.cysavia.huosuapp.bean.ViewAttr;
import com.cysavia.huosuapp.player.JZMediaManager;
import com.cysavia.huosuapp.player.JZUtils;
import com.cysavia.huosuapp.player.JZVideoPlayer;
import com.cysavia.huosuapp.player.JZVideoPlayerManager;
import com.cysavia.huosuapp.player.JZVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * The video list a CoverFragment opens over its feed when a video's title is tapped: the chosen
 * video first, then the feed's other videos after it, played one after the other. When the feed
 * row was playing the video, the list takes that player over and grows it from the row's place
 * (CoverAdapter's attach transition); else it starts the first video itself. The rows but the
 * one playing are dimmed (the mask).
 */
public class VideoListFragment extends Fragment implements CoverAdapter.OnVideoPlayCompleteListener,
        CoverAdapter.OnVideoPlayClickListener, CoverAdapter.OnAttachAnimationFinishListener {

    /**
     * This alpha goes to every row that does not hold the current player; the playing row stays at
     * 1.
     */
    private static final float MASK_ALPHA = 0.3f;

    private ViewAttr attr;
    private CoverListBean.CoverBean news;
    private List<CoverListBean.CoverBean> list;
    /**
     * attach is read once in onCreateView, to choose between taking over the feed's player and
     * starting the first video here.
     */
    private boolean attach;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * videos is the playlist: index 0 is always news, and its indices are the positions that
     * playAt and playNextVideo use.
     */
    private final List<CoverListBean.CoverBean> videos = new ArrayList<>();

    /**
     * Screen position and size of the feed row's player container, where the list grows from.
     */
    public void setAttr(ViewAttr attr) {
        this.attr = attr;
    }

    /**
     * The video whose title was tapped; the list starts with it.
     */
    public void setNews(CoverListBean.CoverBean news) {
        this.news = news;
    }

    /**
     * The feed; its videos after the chosen one follow in the list.
     */
    public void setList(List<CoverListBean.CoverBean> list) {
        this.list = list;
    }

    /**
     * Whether the feed row is playing the chosen video, whose player the list then takes over.
     */
    public void setAttach(boolean attach) {
        this.attach = attach;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        recyclerView = view.findViewById(R.id.rv_video_list);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The list is cleared because onCreateView runs again when the view is recreated, and
        // would otherwise add every video twice.
        videos.clear();
        videos.add(news);
        if (list != null) {
            // The scan starts just after news. If news is not in the list, indexOf gives -1 and
            // the scan takes every video from index 0. For example, news at index 3 of 10 scans
            // indices 4 to 9.
            for (int i = list.indexOf(news) + 1; i < list.size(); i++) {
                CoverListBean.CoverBean bean = list.get(i);
                // Only entries with cover_type 1 and type 3 join the playlist; all other feed
                // entries are skipped.
                if (bean.getCover_type() == 1 && bean.getType() == 3) {
                    videos.add(bean);
                }
            }
        }
        // The rows are the feed's own video rows; they need the CoverFragment whose layout holds
        // the view this list is shown over.
        CoverFragment coverFragment = FragmentManager.findFragment(container);
        CoverAdapter adapter = new CoverAdapter(getContext(), null, coverFragment);
        adapter.setAttach(attach);
        adapter.setAttr(attr);
        adapter.setCompleteListener(this);
        adapter.setPlayClickListener(this);
        adapter.setOnAnimationFinishListener(this);
        recyclerView.setAdapter(adapter);
        // Passing true replaces any data the adapter held with the playlist.
        adapter.notifyDataChanged(videos, true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only vertical movement releases players, with the first and last visible
                // positions passed to JZUtils.
                if (dy != 0) {
                    JZUtils.onScrollReleaseAllVideos(layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition(), 0.2f);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The mask is redone only when a scroll comes to rest, not on every scrolled
                    // frame.
                    showMask(JZVideoPlayerManager.getCurrentJzvd());
                }
            }
        });
        if (!attach) {
            // Nothing to take over: the first video starts once its row is laid out.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    playAt(0);
                }
            });
        }
        return view;
    }

    /**
     * Whether the video playing is the chosen one, still in the first row, so the caller can move
     * its player back into the feed.
     */
    public boolean isPlayingFirst() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        // Any state outside the numeric range from STATE_PREPARING to STATE_PAUSE counts as not
        // playing.
        if (current == null || recyclerView == null
                || current.state < JZVideoPlayer.STATE_PREPARING || current.state > JZVideoPlayer.STATE_PAUSE) {
            return false;
        }
        RecyclerView.ViewHolder first = recyclerView.findViewHolderForAdapterPosition(0);
        // The player must sit inside row 0. If row 0 has scrolled away and been recycled, there is
        // no holder and the answer is false.
        return first != null && isInside(current, first.itemView);
    }

    /**
     * Hides the list, so that the feed shows while the caller moves the playing player back into
     * its row and removes this fragment.
     */
    public void removeVideoList() {
        if (getView() != null) {
            getView().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dims every row but the one holding player; with no player no row is dimmed.
     */
    public void showMask(JZVideoPlayer player) {
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View row = recyclerView.getChildAt(i);
            // isInside is used because the player lies somewhere deep in the row's view tree, not
            // as the row itself.
            row.setAlpha(player == null || isInside(player, row) ? 1f : MASK_ALPHA);
        }
    }

    /**
     * The taken-over player has grown into the first row: taps on it now control it here rather
     * than reopen this list.
     */
    @Override
    public void onAnimationFinish() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current instanceof JZVideoPlayerStandard) {
            ((JZVideoPlayerStandard) current).setOnVideoPlayerContainerClickListener(null);
        }
        showMask(current);
    }

    @Override
    public void scrollToPosition(int position) {
        // The list scrolls by the row's top so the row lands at the list's top edge. A row that is
        // not laid out is not scrolled to, but the mask is still applied.
        View row = layoutManager.findViewByPosition(position);
        if (row != null) {
            recyclerView.smoothScrollBy(0, row.getTop());
        }
        showMask(JZVideoPlayerManager.getCurrentJzvd());
    }

    /**
     * A video ended: the next one in the list plays, in full screen when the ended one was.
     */
    @Override
    public void playNextVideo() {
        // positionInList is the shared index of the current video. For example, at index 2 of 5
        // the next is 3; at index 4 the next is 5, which is not below 5, so playback stops.
        final int next = JZMediaManager.instance().positionInList + 1;
        if (next >= videos.size()) {
            return;
        }
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        // In full screen the same player switches its URL instead of a new row's player starting,
        // so full screen is kept while the list scrolls behind it.
        if (current != null && current.currentScreen == JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
            // The index is set before the switch, so the next completion reads the new position.
            JZMediaManager.instance().positionInList = next;
            current.changeUrl(videos.get(next).getCover_video(), "", 0);
            layoutManager.scrollToPositionWithOffset(next, 0);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    View row = layoutManager.findViewByPosition(next);
                    if (row != null) {
                        // Once the list is laid out, the new row's player becomes the manager's
                        // first-floor player, so it matches the row now showing that video.
                        JZVideoPlayerManager.setFirstFloor((JZVideoPlayer) row.findViewById(R.id.player));
                    }
                }
            });
            return;
        }
        // The list scrolls first and plays after the next layout, because playAt needs the row on
        // screen.
        layoutManager.scrollToPositionWithOffset(next, 0);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                playAt(next);
            }
        });
    }

    @Override
    public void showWillPlayNextTip() {
        // The tip shows only when a next video exists and the fragment still has a context.
        if (JZMediaManager.instance().positionInList + 1 < videos.size() && getContext() != null) {
            T.s(getContext(), "即将播放下一个视频");
        }
    }

    private void playAt(int position) {
        View row = layoutManager.findViewByPosition(position);
        if (row == null) {
            return;
        }
        JZVideoPlayerStandard player = row.findViewById(R.id.player);
        // A player that is already current is not clicked again, so a taken-over or running player
        // keeps playing.
        if (player != null && player != JZVideoPlayerManager.getCurrentJzvd()) {
            player.startButton.performClick();
        }
        showMask(player);
    }

    /**
     * Walks up the parents of view; it is true when ancestor is any of them and false when view is
     * detached or is ancestor itself.
     */
    private static boolean isInside(View view, View ancestor) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent == ancestor) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }
}
