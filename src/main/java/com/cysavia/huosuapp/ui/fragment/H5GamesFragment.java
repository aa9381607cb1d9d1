/*
 * Shows the H5 games tab: a pull-to-refresh list whose adapter holds a head section, a banner
 * section and a paged game list. setupUI wires the refresh layout to the adapter and to this
 * fragment as listener, then starts the first refresh. getPageData is the single entry for page
 * loads; on page 1 it also fires the head and banner requests, and each response is pushed into
 * the adapter or refresh layout independently. The start and stop hooks resume and pause the
 * banner's automatic turning while the fragment is hidden.
 */
package com.cysavia.huosuapp.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.H5RcyAdapter;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.H5BannerListBean;
import com.cysavia.huosuapp.bean.H5GameBean;
import com.cysavia.huosuapp.bean.H5GameListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.dialog.ActivityDialog;
import com.cysavia.huosuapp.util.RecyclerViewNoAnimator;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class H5GamesFragment extends AutoLazyFragment implements AdvRefreshListener, ActivityDialog.ConfirmDialogListener {

    /**
     * 刷新
     */
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    /**
     * 列表
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Owns paging: it receives each page's result through resultLoadData and calls back into
     * getPageData for the next page.
     */
    private BaseRefreshLayout<List<H5GameBean>> baseRefreshLayout;

    H5RcyAdapter h5RcyAdapter;
    ActivityDialog activityDialog;

    private ActivityDialog.ConfirmDialogListener mlistener;

    /**
     * Arguments are set to an empty Bundle, so the fragment reads nothing from them.
     */
    public static Fragment getInstance() {
        H5GamesFragment fragment = new H5GamesFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before setupUI, which uses the bound ptrRefresh and recyclerView
        // views.
        setContentView(R.layout.fragment_h5games);
        setupUI();
    }


    private void setupUI() {
        // Stops a horizontal drag, such as swiping the banner, from also starting a
        // pull-to-refresh.
        ptrRefresh.disableWhenHorizontalMove(true);
        baseRefreshLayout = new MyUltraRefreshLayout<>(ptrRefresh, mContext);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 设置item动画
        recyclerView.setItemAnimator(new RecyclerViewNoAnimator());
        // The adapter is created only here, so the start and stop hooks below rely on setupUI
        // having run first.
        h5RcyAdapter = new H5RcyAdapter(this, ptrRefresh);

        baseRefreshLayout.setAdapter(h5RcyAdapter);
        // The listener is registered before refresh() so the first load is already routed to
        // getPageData.
        baseRefreshLayout.setAdvRefreshListener(this);
        baseRefreshLayout.refresh();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void onFragmentStartLazy() {
        //如果当前布局有轮播, 回来时重新开启轮播
        Integer bannerAdapterPosition = h5RcyAdapter.getBannerAdapterPosition();
        if (bannerAdapterPosition != null) {
            // This returns null when that row is not laid out; instanceof then fails and the step
            // is skipped.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(bannerAdapterPosition);
            if (viewHolder instanceof H5RcyAdapter.BannerViewHolder) {
                H5RcyAdapter.BannerViewHolder mBannerViewHolder = (H5RcyAdapter.BannerViewHolder) viewHolder;
                // 3000 is the turning interval handed to the banner.
                mBannerViewHolder.convenientBanner.startTurning(3000);
            }
        }
        // Rebinds every visible row when the fragment comes back.
        h5RcyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onFragmentStopLazy() {
        //如果当前布局有轮播, 在停止时停止轮播
        Integer bannerAdapterPosition = h5RcyAdapter.getBannerAdapterPosition();
        if (bannerAdapterPosition != null) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(bannerAdapterPosition);
            if (viewHolder instanceof H5RcyAdapter.BannerViewHolder) {
                H5RcyAdapter.BannerViewHolder mBannerViewHolder = (H5RcyAdapter.BannerViewHolder) viewHolder;
                mBannerViewHolder.convenientBanner.stopTurning();
            }
        }
    }

    /**
     * Exposes the list so other code can reach the fragment's RecyclerView.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    @Override
    public void getPageData(int requestPageNo) {
        // Only page 1, a full refresh, reloads the head and banner sections; later pages fetch
        // only more list items. Type 0 selects the head section in the adapter.
        if (requestPageNo == 1) {
            getHeadGameData(0);
            getBannerData();
        }
        getGameListData(requestPageNo);

    }


    private void getGameListData(final int requestPageNo) {
        // The page number comes from the refresh layout; offset 3 matches the 3 passed to
        // resultLoadData below.
        HttpParams params = AppApi.getHttpParams(true);
        params.put("page", requestPageNo);
        params.put("offset", 3);
        NetRequest.request(this)
                .setParams(params)
                .get(AppApi.URL_GAME_LIST_H5, new HttpJsonCallBackDialog<H5GameListBean>() {
                    @Override
                    public void onDataSuccess(H5GameListBean data) {
                        if (data != null && data.getData() != null) {
                            // Passes the list, the server's total count and 3 so the refresh
                            // layout can judge whether more pages remain.
                            baseRefreshLayout.resultLoadData(data.getData().getList(), data.getData().getCount(), 3);
                        } else {
                            // A missing body is reported as a null result, as a failure is.
                            baseRefreshLayout.resultLoadData(null, null);
                        }
                    }

                    @Override
                    public void onJsonSuccess(int code, String msg, String strData) {
                        // A JSON reply without parsed data counts as an empty list with a total of
                        // 0, not as a failure.
                        baseRefreshLayout.resultLoadData(new ArrayList(), 0);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg,String completionInfo) {
                        baseRefreshLayout.resultLoadData(null,null);
                    }
                });
    }

    /**
     * 热门、推荐
     */
    public void getHeadGameData(final int type){
        // Requests one page of 3 items with hot, cnt and rand set; the result fills the section
        // selected by type.
        HttpParams params = AppApi.getHttpParams(true);
        params.put("hot", 1);
        params.put("cnt", 3);
        params.put("rand", 1);
        params.put("page",1);
        params.put("offset",3);
        NetRequest.request(this)
                .setParams(params)
                .setShowErrorToast(false)
                .get(AppApi.URL_GAME_LISTTJ_H5, new HttpJsonCallBackDialog<H5GameListBean>() {

                @Override
                public void onDataSuccess(H5GameListBean data) {
                    if (data != null && data.getData() != null) {
                        // Whatever the outcome, the adapter is told to update the section for
                        // type, with null when no list arrived.
                        h5RcyAdapter.notifyDataChanged(data.getData().getList(), type);
                    } else if (data.getCode()==404){
                        h5RcyAdapter.notifyDataChanged(null, type);
                    }
                    else {
                        h5RcyAdapter.notifyDataChanged(null, type);
                    }
                }
            });
    }


    private void getBannerData() {

        NetRequest.request(this)
                .setParams(AppApi.getHttpParams(false))
                .setShowErrorToast(false)
                .get(AppApi.SLIDE_LIST_H5, new HttpJsonCallBackDialog<H5BannerListBean>() {
                    @Override
                    public void onDataSuccess(H5BannerListBean data) {
                        if (data != null && data.getData() != null) {
                            // Type 1 selects the banner section, whose position the start and stop
                            // hooks look up.
                            h5RcyAdapter.notifyDataChanged(data.getData().getList(), 1);
                        } else if (data.getCode()==404){
                            h5RcyAdapter.notifyDataChanged(null, 1);
                        }else {
                            h5RcyAdapter.notifyDataChanged(null, 1);
                        }
                    }
                });
    }

    @Override
    public void ok() {
    }

    @Override
    public void cancel() {

    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }
}
