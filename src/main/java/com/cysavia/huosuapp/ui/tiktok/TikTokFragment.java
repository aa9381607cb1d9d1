/*
 * Shows a vertically paged feed of cover videos, plays the visible item automatically and loads
 * more pages from the server as the user nears the end. setupUI wires up several callbacks. A
 * ViewPagerLayoutManager listener starts, stops and prefetches playback. A detach listener stops
 * playback when the playing item leaves the window. Pull-to-refresh reloads page 1. getPageData
 * requests ten items per page and either replaces or appends the adapter list, depending on the
 * shared page field, which loadingNext advances and failures roll back. Lifecycle hooks pause or
 * resume the player library's shared playback according to visibility.
 */
package com.cysavia.huosuapp.ui.tiktok;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.bean.CoverListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.tiktok.view.JzvdStdTikTok;

public class TikTokFragment extends AutoLazyFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    TikTokRecyclerViewAdapter adapter;
    ViewPagerLayoutManager mViewPagerLayoutManager;
    /**
     * Position of the page whose selection was last handled. It is -1 until the first selection,
     * so the first selected position always differs from it.
     */
    int mCurrentPosition = -1;
    /**
     * Static reference to the most recently created instance, assigned in onCreateViewLazy.
     */
    public static TikTokFragment tikTokFragment;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Highest page number requested so far. It starts at 1, is raised by loadingNext and lowered
     * again by onFailure. onDataSuccess reads it to choose between replacing and appending.
     */
    int page = 1;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_videos);
        tikTokFragment = this;
        setupUI();
    }

    private void setupUI() {
        adapter = new TikTokRecyclerViewAdapter(getActivity(), this);
        mViewPagerLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mViewPagerLayoutManager);
        recyclerView.setAdapter(adapter);
        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                //自动播放第一条
                autoPlayVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only releasing the page that is currently playing stops the player library's
                // videos; releasing another page leaves playback running.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            public void onPageSelected(int position, boolean isBottom) {
                // The prefetch check runs before the duplicate test, so re-selecting the same page
                // can still trigger the next page load.
                loadingNext(position);
                // Selecting the page that is already current does not restart its video.
                if (mCurrentPosition == position) {
                    return;
                }
                autoPlayVideo(position);

                mCurrentPosition = position;
            }

        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Compares the detached item's player source with the URL of the globally current
                // player, so only the item actually playing causes a release.
                Jzvd jzvd = view.findViewById(R.id.video_view);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // Playback in fullscreen mode is kept even when its list item detaches.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting paging to 1 makes the response replace the list instead of appending
                // to it.
                page = 1;
                getPageData(page);
            }
        });

        getPageData(page);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Requests one page of ten items (offset 10) from COVER_LIST_NEW. requestPageNo is captured so
     * the failure handler can tell whether the page field still refers to this request.
     */
    public void getPageData(final int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("ct", 2);
        httpParams.put("page", requestPageNo);
        httpParams.put("offset", 10);
        httpParams.put("tab_id", 2);
        NetRequest.request(this)
                .setParams(httpParams).get(AppApi.COVER_LIST_NEW, new HttpJsonCallBackDialog<CoverListBean>() {
            @Override
            public void onDataSuccess(CoverListBean data) {
                // Stops the refresh spinner for both initial and pull-to-refresh loads.
                refreshLayout.setRefreshing(false);
                if (data != null && data.getData() != null) {
                    // The choice uses the shared page field, not requestPageNo: page 1 replaces
                    // the list and any later page is appended.
                    if (page == 1) {
                        adapter.setList(data.getData().getLists());
                    } else {
                        adapter.addList(data.getData().getLists());
                    }
                } else {
                    if(data.getCode() == 404){
                        System.out.println("222222");
                    }else{
                        System.out.println("3333333");
                    }
                }
            }

            @Override
            public void onJsonSuccess(int code, String msg, String data) {
                System.out.println("444444");
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                System.out.println("55555555");
                refreshLayout.setRefreshing(false);
                // Rolls back a failed load-more so a later scroll retries it. For example,
                // loadingNext raises page to 3, the request for page 3 fails, and page returns to
                // 2. Page 1 is never decremented.
                if (page == requestPageNo && page > 1) {
                    page--;
                }
            }
        });
    }

    public void loadingNext(int position) {
        // With ten items per page, this triggers when fewer than three items lie past position. At
        // page 1, position 8 gives 10 - 8 = 2, so page 2 is requested; position 7 gives 3 and does
        // nothing. Because page rises at once, later selections are compared against the new
        // total.
        if (page * 10 - position < 3) {
            page++;
            getPageData(page);
        }
    }

    /**
     * 自动播放
     */
    private void autoPlayVideo(int postion) {
        // Starts the player found in the first attached child of the list. It does nothing if the
        // list has no children yet or if that child holds no player.
        if (recyclerView == null || recyclerView.getChildAt(0) == null) return;
        JzvdStdTikTok player = recyclerView.getChildAt(0).findViewById(R.id.video_view);
        if (player != null) {
            player.startVideoAfterPreloading();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Resumes shared playback when the fragment becomes visible to the user and pauses it when
        // the fragment is hidden.
        if (isVisibleToUser) {
            JzvdStd.goOnPlayOnResume();
        } else {
            JzvdStd.goOnPlayOnPause();
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // On resume, playback continues only if the fragment is also visible, so a resumed but
        // hidden page stays paused.
        if (getUserVisibleHint()) {
            JzvdStd.goOnPlayOnResume();
        } else {
            JzvdStd.goOnPlayOnPause();
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        Jzvd.backPress();
    }
}
