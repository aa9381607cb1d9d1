/*
 * Shows a paged, pull-to-refresh list of cover videos for one tab and auto-plays the single row
 * whose player is fully on screen once scrolling stops. Tapping a title opens a VideoListFragment
 * overlay, tagged "acg" in R.id.root, which gets the tapped item, the whole loaded list and
 * whether a player was already active. Back press closes the overlay and either re-attaches the
 * still-playing player to its row or rebuilds an idle player there. The fragment's state (lists,
 * clickPosition, isShowVideo, isAttach, playPosition) works together with the global
 * JZMediaManager.positionInList, which links the playing video to its list index. Completion
 * callbacks go through playNextVideo.
 */
package com.cysavia.huosuapp.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.L;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.CoverAdapter;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.CoverListBean;
import com.cysavia.huosuapp.bean.ViewAttr;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.player.DensityUtil;
import com.cysavia.huosuapp.player.JZMediaManager;
import com.cysavia.huosuapp.player.JZUtils;
import com.cysavia.huosuapp.player.JZVideoPlayer;
import com.cysavia.huosuapp.player.JZVideoPlayerManager;
import com.cysavia.huosuapp.player.JZVideoPlayerStandard;
import com.cysavia.huosuapp.player.PlayerContainer;
import com.cysavia.huosuapp.ui.PushActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.util.AppLoginControl;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CoverFragment extends AutoLazyFragment implements AdvRefreshListener,
        CoverAdapter.OnVideoPlayClickListener, CoverAdapter.OnVideoPlayCompleteListener, CoverAdapter.onVideoTitleClickListener {
    private CoverAdapter coverAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.iv_addBig)
    ImageView ivAddBig;
    private BaseRefreshLayout<List<CoverListBean.CoverBean>> baseRefreshLayout;
    private ObjectAnimator showAnimator;

    private LinearLayoutManager mLayoutManager;
    /**
     * Guards onTitleClick against repeated taps: it is set on a title click and cleared 500 ms
     * after the overlay transaction is committed.
     */
    private boolean isChanging;
    private ViewAttr mAttr;
    private int clickPosition;
    /**
     * True while the video overlay is shown; onBackPressed only acts while it is set.
     */
    private boolean isShowVideo;
    private VideoListFragment videoListFragment;
    /**
     * Can be preset through setAttach before the view is created, which is when it is copied to
     * the adapter. onTitleClick later overwrites it with whether a current player existed at the
     * time of the tap.
     */
    private boolean isAttach;
    /**
     * Holds every item loaded so far, in load order, so its indices are the ones used by
     * clickPosition and positionInList.
     */
    List<CoverListBean.CoverBean> lists = new ArrayList<>();

    /**
     * Read from the "id" argument and sent as tab_id on every page request.
     */
    int channelid;

    int position;

    /**
     * The bundle is empty, so position and channelid default to 0 unless the caller puts
     * "position" and "id" into it.
     */
    public static CoverFragment getInstance() {
        CoverFragment activitiesFragment = new CoverFragment();
        Bundle bundle = new Bundle();
        activitiesFragment.setArguments(bundle);
        return activitiesFragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_cover);
        setupUI();
    }

    private void setupUI() {

        // getArguments() must be non-null here; getInstance always supplies a Bundle.
        Bundle arguments = getArguments();
        mLayoutManager = new LinearLayoutManager(mContext);
        position = arguments.getInt("position", 0);;
        channelid = arguments.getInt("id", 0);
        baseRefreshLayout = new MyUltraRefreshLayout<>(ptrRefresh, mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        coverAdapter = new CoverAdapter(getContext(), baseRefreshLayout,this);
        coverAdapter.setOnVideoTitleClickListener(this);
        coverAdapter.setPlayClickListener(this);
        coverAdapter.setCompleteListener(this);
        // setAttach and setAttr only take effect if they are called before the lazy view creation,
        // because their values are handed to the adapter only at this point.
        coverAdapter.setAttach(isAttach);
        coverAdapter.setAttr(mAttr);
        baseRefreshLayout.setAdapter(coverAdapter);
        // The refresh listener is registered under the class name with "1" appended.
        baseRefreshLayout.setAdvRefreshListener(this, getClass().getName() + "1");
        baseRefreshLayout.refresh();
        showRecylerView();

    }

    /**
     * A child index relative to the first visible row, not an adapter position. When the fragment
     * becomes visible again, showPlay restarts the row at this index.
     */
    int playPosition = 0;
    private void showRecylerView() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only on idle. Visible children are scanned from the top, and the first one
                // whose player is 100% visible is started, unless it is already the playing index.
                // Example: first=3 and last=5 check children 0..2, which are positions 3..5. If
                // child 1 qualifies and positionInList is 4, nothing is clicked. The break means
                // at most one row is considered.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                    for (int i = 0; i <= (lastVisibleItem - firstVisibleItem); i++) {
                        JZVideoPlayerStandard player = recyclerView.getChildAt(i).findViewById(R.id.player);
                        if (player != null && JZUtils.getViewVisiblePercent(player) == 1f) {
                            if (JZMediaManager.instance().positionInList != (i + firstVisibleItem)) {
                                player.startButton.performClick();
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical movement lets JZUtils release playback that falls outside the
                // visible range, using the 0.2f visibility threshold.
                if (dy != 0)
                    JZUtils.onScrollReleaseAllVideos(mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition(), 0.2f);
            }

        });



    }

    @Override
    public void getPageData(final int requestPageNo) {

        HttpParams httpParams = AppApi.getHttpParams(true);
        // Pages hold 10 items; the same 10 is passed to resultLoadData as the page size.
        httpParams.put("ct", 2);
        httpParams.put("page", requestPageNo);
        httpParams.put("offset", 10);
        httpParams.put("tab_id", channelid);
        NetRequest.request(this)
                .setParams(httpParams)
                .get(AppApi.COVER_LIST_NEW,
                        new HttpJsonCallBackDialog<CoverListBean>() {

                            @Override
                            public void onDataSuccess(CoverListBean data) {
                                if (data != null && data.getData() != null) {
                                    // Page 1 replaces the accumulated list and later pages append
                                    // to it, so lists stays in step with what the adapter shows
                                    // after a pull-to-refresh.
                                    if (requestPageNo == 1) {
                                        lists = new ArrayList();
                                    }
                                    lists.addAll(data.getData().getLists());
                                    baseRefreshLayout.resultLoadData(data.getData().getLists(),data.getData().getCount(),10);

                                }  else if (data != null && data.getCode() == 404) {
                                    // A 404 is reported as an empty page numbered one below the
                                    // request. For example, a 404 on page 3 reports page 2.
                                    baseRefreshLayout.resultLoadData(new ArrayList<>(), requestPageNo-1);
                                } else {
                                    // A null body or null data is reported to the refresh layout
                                    // as (null, null).
                                    baseRefreshLayout.resultLoadData(null, null);
                                }
                            }

                            @Override
                            public void onJsonSuccess(int code, String msg, String strJson) {
                                // This callback reports an empty page rather than an error.
                                baseRefreshLayout.resultLoadData(new ArrayList<>(), null);
                            }

                            @Override
                            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                                baseRefreshLayout.resultLoadData(null, null);
                            }
                        });
    }


    /**
     * Waits for the next pre-draw so the children are laid out, and removes the listener first so
     * it fires only once. It then clicks the start button of the child at index, which is a child
     * index and not an adapter position.
     */
    private void showPlay(final int index) {
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                View v = recyclerView.getChildAt(index);
                if (v != null) {
                    playPosition = index;
                    JZVideoPlayerStandard p = v.findViewById(R.id.player);
                    if (p != null) {
                        p.startButton.performClick();
                    }
                }
                return true;
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void scrollToPosition(int position) {
        // Converts the adapter position to a child index through the first visible position, then
        // smooth-scrolls so the row's top sits 50dp below the list top. Example: position 7 with
        // first 5 gives child 2; a top of 400px with 50dp = 150px scrolls by 250. When moving past
        // the playing index, a negative offset is clamped to 0, so the list never scrolls
        // backwards.
        if (null != recyclerView && position >= 0) {
            int first = mLayoutManager.findFirstVisibleItemPosition();
            View view = recyclerView.getChildAt(position - first);
            playPosition = position - first;
            if (view != null) {
                int scrollY = view.getTop();
                scrollY -= DensityUtil.dipTopx(getContext(), 50f);
                if (position > JZMediaManager.instance().positionInList && scrollY < 0) scrollY = 0;
                recyclerView.smoothScrollBy(0, scrollY);
            }
        }
    }

    @Override
    public void playNextVideo() {
        if (null != recyclerView) {
            // With currentScreen equal to 2, the same player instance moves on to the next item
            // instead of the list scrolling to another row's player.
            if (JZVideoPlayerManager.getCurrentJzvd().currentScreen == 2) {
                // Stops at the last loaded item.
                if (JZMediaManager.instance().positionInList + 1 >= lists.size()) {
                    return;
                }
                // The global index is advanced before changeUrl and the scroll, because both of
                // them read it.
                JZMediaManager.instance().positionInList++;
                JZVideoPlayerManager.getCurrentJzvd().changeUrl(lists.get(JZMediaManager.instance().positionInList).getCover_video(), "", 0);
                mLayoutManager.scrollToPositionWithOffset(JZMediaManager.instance().positionInList, 0);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //0.5秒后把列表第一项的播放器重新设为当前播放器
                        JZVideoPlayerManager.setFirstFloor((JZVideoPlayerStandard) recyclerView.getChildAt(0).findViewById(R.id.player));
                    }
                }, 500);
            } else {
                // Otherwise, after 500 ms, the row after the playing one is scrolled to 50dp below
                // the top; the idle scroll listener then starts its player.
                long delay = 500;
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int position = JZMediaManager.instance().positionInList;
                        //校验是否超出界限
                        if (position >= 0 && position < lists.size() - 2) {
                            int first = mLayoutManager.findFirstVisibleItemPosition();
                            View view = recyclerView.getChildAt(position + 1 - first);//position+1 滚到下一条
                            // If the next row is not laid out yet, the view is null and no scroll
                            // happens.
                            if (view != null) {
                                int scrollY = view.getTop() - DensityUtil.dipTopx(getContext(), 50f);
                                recyclerView.smoothScrollBy(0, scrollY);
                            }
                        }
                    }
                }, delay);
            }
        }
    }

    @Override
    public void showWillPlayNextTip() {

    }

    @Override
    public void onTitleClick(int position, ViewAttr attr) {
        if (!isChanging) {
            isChanging = true;
            isShowVideo = true;
            this.clickPosition = position;
            // Playback is released only when a different item is playing; -1 means nothing is
            // playing.
            if (JZMediaManager.instance().positionInList != clickPosition) {
                if (JZMediaManager.instance().positionInList != -1) {
                    JZVideoPlayer.releaseAllVideos();
                }
            }
            // Records whether a player was active, so the overlay can continue it and
            // closeVideoListFragment knows which path to take.
            isAttach = JZVideoPlayerManager.getCurrentJzvd() == null ? false : true;
            // A new overlay is created on each accepted tap, so isAdded() is false here; the "acg"
            // tag lookup is what blocks a second overlay.
            videoListFragment = new VideoListFragment();
            videoListFragment.setAttr(attr);
            videoListFragment.setNews(lists.get(position));
            videoListFragment.setList(lists);
            videoListFragment.setAttach(isAttach);
            if (!videoListFragment.isAdded() && getFragmentManager().findFragmentByTag("acg") == null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.root, videoListFragment, "acg");
                transaction.commitAllowingStateLoss();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isChanging = false;
                    }
                }, 500);
            }
        }
    }

    /**
     * Has three paths. If the overlay is still playing the tapped item and the row is visible, the
     * player is moved back into the row. If the row is not visible, everything is released. If the
     * overlay never played that item, everything is released, and an idle player is rebuilt in the
     * row when isAttach was set.
     */
    private void closeVideoListFragment() {
        isShowVideo = false;
        CoverListBean.CoverBean bean = lists.get(clickPosition);
        if (videoListFragment.isPlayingFirst()) {
            videoListFragment.removeVideoList();//视频列表数据一致的话，可以直接获取处于小屏下的列表播放条目
            // The tapped index must be restored as the playing position so the next playNextVideo
            // call or scroll check reads the right item.
            JZMediaManager.instance().positionInList = clickPosition;//绑定点击小屏的位置，下次切换全屏时，根据JZMediaManager.instance().positionInList 获取当前再列表中的索引

            L.e(" coverfragment+closeVideoListFragment1 = " + JZMediaManager.instance().positionInList);
            int first = mLayoutManager.findFirstVisibleItemPosition();
            // The row is looked up as a child index, so it is found only while clickPosition is on
            // screen.
            View v = recyclerView.getChildAt(clickPosition - first);
            if (v != null) {
                PlayerContainer container = v.findViewById(R.id.container);
                // The container is cleared only when no player was attached before the overlay
                // opened.
                if (!isAttach)
                    container.removeAllViews();
                // After 300 ms the current player is put back into the row's container. It is
                // marked as a list player, its completion is wired to playNextVideo, and a
                // container click reopens the overlay. Only then is the overlay removed.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JZVideoPlayerManager.getCurrentJzvd().attachToContainer(container);

                        JZVideoPlayerStandard p = (JZVideoPlayerStandard) JZVideoPlayerManager.getCurrentJzvd();
                        p.showAnimationView();
                        p.positionInList = clickPosition;
                        p.setVideoList(true);
                        p.setVideoActivity(true);
                        p.setOnVideoCompleteListener(new JZVideoPlayer.OnVideoCompleteListener() {
                            @Override
                            public void onVideoPlayComplete() {
                                playNextVideo();
                            }

                        });
                        p.setVideoTime(bean.getDuration()).setOnVideoPlayerContainerClickListener(new JZVideoPlayerStandard.OnVideoPlayerContainerClickListener() {

                            @Override
                            public void videoPlayerContainerClick() {
                                // Passes the container's on-screen position and size, so the
                                // overlay can start from the row's bounds.
                                int[] location = new int[2];
                                container.getLocationOnScreen(location);
                                ViewAttr attr = new ViewAttr();
                                attr.setX(location[0]);
                                attr.setY(location[1]);
                                attr.setWidth(container.getWidth());
                                attr.setHeight(container.getHeight());
                                onTitleClick(clickPosition, attr);
                            }

                        });
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.remove(videoListFragment);
                        transaction.commitAllowingStateLoss();
                    }
                }, 300);

            } else {
                // The row is off screen, so there is no container to receive the player.
                JZVideoPlayer.releaseAllVideos();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.remove(videoListFragment);
                transaction.commitAllowingStateLoss();
            }
        } else {//如果没有播放过
            JZVideoPlayer.releaseAllVideos();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(videoListFragment);
            transaction.commitAllowingStateLoss();
            // Rebuilds an idle player with the cover image, the video URL and the duration, and
            // wires the same container click that reopens the overlay.
            if (isAttach) {
                int first = mLayoutManager.findFirstVisibleItemPosition();
                View v = recyclerView.getChildAt(clickPosition - first);
                if (v != null) {//简单重置小屏的状态就好
                    PlayerContainer container = v.findViewById(R.id.container);
                    container.removeAllViews();
                    JZVideoPlayerStandard p = new JZVideoPlayerStandard(mContext);
                    Glide.with(mContext).load(bean.getCover_image()).into(p.coverImageView);
                    p.positionInList = clickPosition;
                    L.e(" coverfragment+closeVideoListFragment2 = " + JZMediaManager.instance().positionInList);
                    p.setUp(bean.getCover_video(), 0);
                    p.setVideoTime(bean.getDuration()).setOnVideoPlayerContainerClickListener(new JZVideoPlayerStandard.OnVideoPlayerContainerClickListener() {

                        @Override
                        public void videoPlayerContainerClick() {
                            int[] location = new int[2];
                            container.getLocationOnScreen(location);
                            ViewAttr attr = new ViewAttr();
                            attr.setX(location[0]);
                            attr.setY(location[1]);
                            attr.setWidth(container.getWidth());
                            attr.setHeight(container.getHeight());
                            onTitleClick(clickPosition, attr);
                        }

                    });
                    container.addView(p);
                }
            }
        }


    }

    /**
     * Like setAttach, this only affects the adapter if it is called before the view is created.
     */
    public void setAttr(ViewAttr mAttr) {
        this.mAttr = mAttr;
    }

    public void setAttach(boolean attach) {
        isAttach = attach;

    }

    /**
     * Opens the publish screen for logged-in users and the login screen otherwise.
     */
    @OnClick({R.id.iv_addBig})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_addBig) {
            if (AppLoginControl.isLogin()) {
                PushActivity.start(mContext);
            } else {
                LoginActivity.start(mContext);
            }
        }
    }


    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // All playback is released whenever the fragment pauses.
        JZVideoPlayer.releaseAllVideos();
        if (null != showAnimator && showAnimator.isRunning()) {
            showAnimator.cancel();
            showAnimator = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the lazy view exists, so both the refresh layout and the list
        // are null-checked before replaying playPosition. Becoming hidden pauses playback.
        if (isVisibleToUser) {
            if(null!=baseRefreshLayout) {
                if (null != recyclerView) {
                    showPlay(playPosition);
                }
            }
        } else {
            JZMediaManager.pause();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (isShowVideo) {
            // A true return from backPress means the player handled the key itself. After 300 ms
            // the overlay's mask is shown over the current player, and false is returned.
            if (JZVideoPlayer.backPress()) {//如果是全屏播放，则退出全屏，显示蒙层
                if (isShowVideo)
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoListFragment.showMask(JZVideoPlayerManager.getCurrentJzvd());
                        }
                    }, 300);
                return false;
            } else {//否则，则消费掉返回键
                if (isShowVideo) {
                    // Otherwise the overlay is closed and the key is consumed by returning true.
                    closeVideoListFragment();
                    return true;
                } else {
                    super.onBackPressed();
                    return false;
                }
            }
        }
        // With no overlay shown, the key is never consumed here.
        return false;
    }

}
