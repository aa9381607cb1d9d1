/*
 * Feeds the H5 games screen's RecyclerView with up to three kinds of rows: an optional image
 * carousel first, then an optional grid of recommended games, then one row per entry in
 * gameBeanList. Header lists arrive through notifyDataChanged(List, int), and game pages arrive
 * through notifyDataChanged(List, boolean). The header counts bannerSize and newGameSize are
 * shared state. getItemCount and getItemViewType recompute them, and onBindViewHolder then uses
 * them to turn an adapter position into a game index.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvivex.application.BaseApplication;
import com.welvivex.log.L;
import com.welvivex.utils.BaseAppUtil;
import com.welvivex.utils.GlideDisplay;
import com.welvivex.views.convenientbanner.holder.CBViewHolderCreator;
import com.welvivex.views.convenientbanner.holder.Holder;
import com.welvivex.views.convenientbanner.listener.OnItemClickListener;
import com.welvivex.views.refresh.mvc.IDataAdapter;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.H5BannerListBean;
import com.cysavia.huosuapp.bean.H5GameBean;
import com.cysavia.huosuapp.listener.IH5GameLayout;
import com.cysavia.huosuapp.ui.H5GameDetailActivity;
import com.cysavia.huosuapp.ui.fragment.H5GamesFragment;
import com.cysavia.huosuapp.ui.web.WebViewActivity;
import com.cysavia.huosuapp.view.CusConvenientBanner;
import com.cysavia.huosuapp.view.H5ListGameItem;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class H5RcyAdapter extends RecyclerView.Adapter implements IDataAdapter<List<H5GameBean>> {

    String titleNew;
    String titleFun;
    /**
     * Set to 1 when bannerList has at least one entry, else 0. It is refreshed in getItemCount and
     * getItemViewType, so it is only current after one of them has run.
     */
    int bannerSize;
    /**
     * Set to 1 whenever newgameList is non-null, even if that list is empty, else 0. Unlike the
     * banner, an empty grid list still takes a row.
     */
    int newGameSize;
    List<H5GameBean> newgameList;
    List<H5BannerListBean.Banner> bannerList;
    /**
     * Adapter position of the banner row as recorded at its last bind; it stays null until the
     * banner has been bound once.
     */
    private Integer bannerAdapterPosition = null;
    List<H5GameBean> gameBeanList=new ArrayList<>();
    int deviceWidth = BaseAppUtil.getDeviceWidth(BaseApplication.getInstance());
    /**
     * Banner height in pixels is the width less twice dip2px(12), scaled by 243/546. For example,
     * a width of 1080 with dip2px(12) returning 36 gives (1080 - 72) * 243 / 546 = 448.6,
     * truncated to 448.
     */
    int bannerHeight=(int) ((deviceWidth-BaseAppUtil.dip2px(BaseApplication.getInstance(),12)*2)*243d/546d);

    public static final int TYPE_CUR_HOT = 0;
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_GAME_LIST = 2;
    private H5GamesFragment h5GamesFragment;
    private PtrFrameLayout mPtrFrame;
    String keysNew;

    public H5RcyAdapter(H5GamesFragment h5GamesFragment, PtrFrameLayout mPtrFrame) {
        super();
        this.h5GamesFragment = h5GamesFragment;
        this.mPtrFrame = mPtrFrame;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_BANNER:
                itemView = inflater.inflate(R.layout.adapter_common_h5banner, parent, false);
                viewHolder = new BannerViewHolder(itemView);

                // The carousel is forced to full width and bannerHeight. If it has no layout
                // params, the params are set on the whole row view instead.
                ViewGroup.LayoutParams params = ((BannerViewHolder) viewHolder).convenientBanner.getLayoutParams();
                if (params == null) {
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = bannerHeight;
                }
                ((BannerViewHolder) viewHolder).convenientBanner.setParentView(mPtrFrame);
                break;

            case TYPE_CUR_HOT:
                itemView = inflater.inflate(R.layout.adapter_h5newgame_grid, parent, false);
                viewHolder = new H5NewGameGridViewHolder(itemView);
                break;

            case TYPE_GAME_LIST:
                // Game rows are built in code rather than inflated, so they may start without
                // layout params; either way the row ends up full width and as tall as its content.
                H5ListGameItem gameListView = new H5ListGameItem(parent.getContext());
                ViewGroup.LayoutParams gameListViewParams = gameListView.getLayoutParams();
                if (gameListViewParams == null) {
                    gameListViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    gameListView.setLayoutParams(gameListViewParams);
                } else {
                    gameListViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    gameListViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                viewHolder = new GameListViewHolder(gameListView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position1) {
        if (holder instanceof GameListViewHolder) {
            // Games follow the header rows, so the game index is the position minus both header
            // counts. With a banner and a grid present, position 2 maps to gameBeanList index 0.
            // This depends on the counts last set by getItemCount or getItemViewType.
            int position=position1 - newGameSize  - bannerSize ;
            final H5GameBean gameBean = gameBeanList.get(position);
            gameBean.setItemPosition(position);
            GameListViewHolder gameListViewHolder = (GameListViewHolder) holder;
            if (gameListViewHolder.itemView instanceof IH5GameLayout) {
                IH5GameLayout gameLayout = ((IH5GameLayout) gameListViewHolder.itemView);
                gameLayout.setGameBean(gameBean);
                L.e("hongliang", "gameListView onbind " + gameBean.getName());
            }
            // The listener is set again on every bind, so a recycled row opens the game it
            // currently shows.
            gameListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    H5GameDetailActivity.start(v.getContext(), gameBean.getGameid());
                }
            });

        } else if (holder instanceof H5NewGameGridViewHolder) {
            H5NewGameGridViewHolder newGameGridViewHolder = (H5NewGameGridViewHolder) holder;
            newGameGridViewHolder.ivHotTitle.setText("推荐游戏");
            newGameGridViewHolder.ivHotTitle.setShadowLayer(1, 0f, 0f, Color.BLACK);
            // A new grid adapter over newgameList is made on each bind, so the grid shows the list
            // as it stands at that moment.
            newGameGridViewHolder.recyclerView.setAdapter(new H5NewGameGridAdapter(newgameList));
            L.e("hongliang", "时下热门 onbind ");

        } else if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            // 启动
            bannerViewHolder.convenientBanner.setPages(new CBViewHolderCreator<NetImageHolderView>() {
                @Override
                public NetImageHolderView createHolder() {
                    return new NetImageHolderView();
                }
            }, bannerList)
                    //设置指示器
                    .setPageIndicator(new int[]{R.mipmap.dot_normal, R.mipmap.dot_focus})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            H5BannerListBean.Banner banner = bannerList.get(position);
                            // A banner whose gameid is empty or "0" opens its url in a web page
                            // titled with its name; any other gameid opens that game's detail
                            // screen.
                            if (TextUtils.isEmpty(banner.getGameid()) || "0".equals(banner.getGameid())) {
                                WebViewActivity.start(h5GamesFragment.getContext(), banner.getName(), banner.getUrl());
                            } else {
                                H5GameDetailActivity.start(h5GamesFragment.getContext(), banner.getGameid());
                            }
                        }
                    });

            // Turning is changed only when the carousel is idle. With two or more banners it
            // rotates every 3000 ms, and with one it stays still. A carousel that is already
            // turning is left alone, even if the list has shrunk to one entry.
            if (!bannerViewHolder.convenientBanner.isTurning()) {
                if (bannerList.size() > 1) {
                    bannerViewHolder.convenientBanner.startTurning(3000);
                } else {
                    bannerViewHolder.convenientBanner.stopTurning();
                }
            }
            // getAdapterPosition can return RecyclerView.NO_POSITION while an update is pending,
            // and that value is stored as is.
            bannerAdapterPosition = bannerViewHolder.getAdapterPosition();
        }
    }

    public Integer getBannerAdapterPosition(){
        // Null here means there is no banner list at all; otherwise the result is the last
        // recorded position, which is still null if the banner was never bound.
        if (bannerList == null) {
            return null;
        }
        return bannerAdapterPosition;
    }

    @Override
    public int getItemCount() {
        // The total is banner row plus grid row plus games. For example, two banners, a null grid
        // list and 10 games give 1 + 0 + 10 = 11.
        newGameSize = newgameList == null ? 0 : 1;
        bannerSize = bannerList == null || bannerList.isEmpty() ? 0 : 1;
        return newGameSize + bannerSize + gameBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        bannerSize = bannerList == null || bannerList.isEmpty() ? 0 : 1;
        if (position < bannerSize) {
            return TYPE_BANNER;
        }
        newGameSize = newgameList == null ? 0 : 1;
        if (position < bannerSize + newGameSize) {
            return TYPE_CUR_HOT;
        }
        return TYPE_GAME_LIST;
    }
    /**
     * 刷新页头的接口数据
     */

    public void notifyDataChanged(List list, int type) {
        // The count is taken before the list is swapped, so the check below can tell whether a
        // header row was added or removed.
        int oldCount = getItemCount();
        switch (type) {
            // Only the banner and grid types replace a list; any other type leaves the data
            // unchanged but still runs the refresh below.
            case TYPE_BANNER:
                this.bannerList = list;
                break;
            case TYPE_CUR_HOT:
                this.newgameList = list;
                break;
        }
        // Without the fragment nothing is notified, so the new list shows only after some later
        // refresh.
        if (h5GamesFragment != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) h5GamesFragment.getRecyclerView().getLayoutManager();
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            int visibleItemCount = lastItemPosition - firstItemPosition + 1;
            // If nothing has been laid out yet, or the header row appeared or went, the whole
            // list is refreshed.
            if (firstItemPosition < 0 || visibleItemCount <= 0 || getItemCount() != oldCount) {
                notifyDataSetChanged();
                return;
            }
            int i = firstItemPosition;
            for (; i <= lastItemPosition; i++) {
                // Only on-screen positions are checked. A position with no holder yields null,
                // which matches neither type.
                RecyclerView.ViewHolder viewHolder = h5GamesFragment.getRecyclerView().findViewHolderForAdapterPosition(i);
                if (type == TYPE_CUR_HOT && viewHolder instanceof H5NewGameGridViewHolder) {
                    // 时下热门
                    notifyItemChanged(i);
                    break;
                } else if (type == TYPE_BANNER && viewHolder instanceof BannerViewHolder) {
                    // 轮播图
                    notifyItemChanged(i);
                    break;
                }
            }
            // 可见范围内没有对应的条目时整体刷新
            if (i > lastItemPosition) notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataChanged(List<H5GameBean> newDatas, boolean isRefresh) {
        // A refresh replaces the games, otherwise the new page is appended; either way the whole
        // list, header rows included, is redrawn.
        if (isRefresh) gameBeanList.clear();
        gameBeanList.addAll(newDatas);
        notifyDataSetChanged();
    }

    @Override
    public List<H5GameBean> getData() {
        return gameBeanList;
    }

    @Override
    public boolean isEmpty() {
        // Counts the sources that yield rows, by the same rules getItemCount uses: a non-null grid
        // list, a non-empty banner list and a non-empty game list. The adapter is empty only when
        // none of these holds.
        int result = 0;
        if (newgameList != null) result++;
        if (bannerList != null && !bannerList.isEmpty()) result++;
        if (gameBeanList != null && gameBeanList.size() > 0) result++;
        return result == 0 ? true : false;
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.convenientBanner)
        public CusConvenientBanner convenientBanner;

        BannerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class GameListViewHolder extends RecyclerView.ViewHolder {
        GameListViewHolder(View view) {
            super(view);
        }
    }

    static class H5NewGameGridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_hot_photo)
        ImageView ivHotPhoto;
        @BindView(R.id.iv_hot_title)
        TextView ivHotTitle;
        @BindView(R.id.gdl_list)
        RecyclerView recyclerView;

        H5NewGameGridViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The nested grid lays out recommended games four to a row.
            recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 4));

        }
    }

    /**
     * Click handler for header rows that asks the fragment to load the header data of the given
     * type again.
     */
    public class RefreshHeadDataClickListener implements View.OnClickListener {

        private int type;

        public RefreshHeadDataClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            h5GamesFragment.getHeadGameData(type);
        }
    }


    public class NetImageHolderView implements Holder<H5BannerListBean.Banner> {
        /**
         * Set by createView and used by UpdateUI, so createView must run first, and each holder
         * instance drives a single image view.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position,  H5BannerListBean.Banner data) {
            GlideDisplay.displayDefaulNoPlaceHolder(imageView, data.getImage());
        }
    }
}
