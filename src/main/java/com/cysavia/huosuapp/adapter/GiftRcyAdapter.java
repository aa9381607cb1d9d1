/*
 * Feeds one RecyclerView with up to four section header rows (recommended, today, yesterday,
 * history), each present only while its list is non-null, followed by one row for each entry in
 * datas. getItemCount and getItemViewType recompute the header counts from which lists are null,
 * and onBindViewHolder subtracts those counts to turn a row position into a datas index. Section
 * lists arrive through notifyDataChanged(List, int), which tries to rebind only the matching
 * visible header. The flat gift list arrives through the IDataAdapter notifyDataChanged(List,
 * boolean), which appends or replaces it and refreshes every row.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.IDataAdapter;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.GiftCodeBean;
import com.cysavia.huosuapp.listener.IGiftLayout;
import com.cysavia.huosuapp.ui.welfare.GiftListFragment;
import com.cysavia.huosuapp.ui.welfare.view.GiftItem;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row order is fixed: the present headers in the order recommended, today, yesterday, history,
 * then the datas rows; e.g. with only today and history set, positions 0 and 1 are those headers
 * and position 2 shows datas.get(0).
 */
public class GiftRcyAdapter extends RecyclerView.Adapter implements IDataAdapter<List<GiftCodeBean.Gift>> {
    private Context context;
    /**
     * Starts empty and is never reassigned, only cleared and appended to, so getData returns the
     * same live list the rows read from.
     */
    private List<GiftCodeBean.Gift> datas = new ArrayList<>();
    private AdvRefreshListener advRefreshListener;
    private PtrFrameLayout mPtrFrame;
    private GiftListFragment giftListFragment;
    /**
     * null means that header row is absent; for recommended, today and yesterday an empty but
     * non-null list still yields a header row whose body is hidden in onBindViewHolder.
     */
    List<GiftCodeBean.Gift> recommondList;
    List<GiftCodeBean.Gift> todayList;
    List<GiftCodeBean.Gift> yestordayList;
    List<GiftCodeBean.Gift> historyList;
    /**
     * These values are both the RecyclerView view types and the type argument of
     * notifyDataChanged(List, int); TYPE_OTHER marks rows backed by datas.
     */
    public final static int TYPE_RECOMMOND = 1;     // 推荐
    public final static int TYPE_TODAY = 2;         //今日
    public final static int TYPE_YESTORDAY = 3;         //昨日
    public final static int TYPE_HISTORY = 4;         //历史
    public final static int TYPE_OTHER = 5;           //其他的礼包
    /**
     * Each is 0 or 1, telling whether that header row exists; getItemCount and getItemViewType
     * rewrite them on every call, and onBindViewHolder reads the values they left.
     */
    int recommondSize;
    int todaySize;
    int yestordaySize;
    int historySize;

    /**
     * giftListFragment supplies the RecyclerView searched in notifyDataChanged(List, int);
     * mPtrFrame, context and advRefreshListener are only stored.
     */
    public GiftRcyAdapter(GiftListFragment giftListFragment, PtrFrameLayout mPtrFrame, Context context, AdvRefreshListener advRefreshListener) {
        this.mPtrFrame = mPtrFrame;
        this.giftListFragment = giftListFragment;
        this.context = context;
        this.advRefreshListener = advRefreshListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_RECOMMOND:
                View recommondView = inflater.inflate(R.layout.adapter_recommondgift_grid, parent, false);
                viewHolder = new GiftRecommondHolder(recommondView);
                break;
            case TYPE_TODAY:
                View todayView = inflater.inflate(R.layout.adapter_recommondgift_grid, parent, false);
                viewHolder = new GiftTodayHolder(todayView);
                break;
            case TYPE_YESTORDAY:
                View yestordayView = inflater.inflate(R.layout.adapter_recommondgift_grid, parent, false);
                viewHolder = new GiftYestordayHolder(yestordayView);
                break;
            case TYPE_HISTORY:
                View historyView = inflater.inflate(R.layout.adapter_recommondgift_grid, parent, false);
                viewHolder = new GiftHistoryHolder(historyView);
                break;
            case TYPE_OTHER:
                View view = new GiftItem(parent.getContext());
                view.setBackgroundResource(R.color.white);
                // A GiftItem built in code usually has no params yet, so the first branch is the
                // normal path; either way the row spans the list's width and sizes its height to
                // its content.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(params);
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                viewHolder = new GiftOtherHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GiftOtherHolder) {
            // Headers come first, so the datas index is the position minus the header count; e.g.
            // with recommended and today present, position 5 maps to datas.get(3).
            int itemPosition = position - recommondSize - todaySize - yestordaySize - historySize;
            final GiftCodeBean.Gift bean = datas.get(itemPosition);
            // The datas index is written onto the bean before the bean is handed to the row view.
            bean.setItemPosition(itemPosition);
            GiftOtherHolder myViewHolder = (GiftOtherHolder) holder;
            // The bean reaches the row only through IGiftLayout; a view without that interface is
            // left unbound.
            if (myViewHolder.itemView instanceof IGiftLayout) {
                IGiftLayout layout = (IGiftLayout) myViewHolder.itemView;
                layout.setGiftBean(bean);
            }
        } else if (holder instanceof GiftRecommondHolder) {
            GiftRecommondHolder myViewHolder = (GiftRecommondHolder) holder;
            // recommondList is non-null here because this holder type is produced only when
            // getItemViewType counted the recommended header; an empty list hides layout_rg but
            // keeps the row.
            if (recommondList.size() < 1) {
                myViewHolder.linearLayout.setVisibility(View.GONE);
            } else {
                myViewHolder.linearLayout.setVisibility(View.VISIBLE);
            }
            myViewHolder.ivHotTitle.setText("推荐");
            // A new grid adapter is built on every bind, so rebinding this row is how a newly
            // assigned list reaches the nested grid.
            myViewHolder.recyclerView.setAdapter(new RecommondGiftGridAdapter(recommondList));
        } else if (holder instanceof GiftTodayHolder) {
            GiftTodayHolder myViewHolder = (GiftTodayHolder) holder;
            if (todayList.size() < 1) {
                myViewHolder.linearLayout.setVisibility(View.GONE);
            } else {
                myViewHolder.linearLayout.setVisibility(View.VISIBLE);
            }
            myViewHolder.ivHotTitle.setText("今日");
            myViewHolder.recyclerView.setAdapter(new RecommondGiftGridAdapter(todayList));
        } else if (holder instanceof GiftYestordayHolder) {
            GiftYestordayHolder myViewHolder = (GiftYestordayHolder) holder;
            if (yestordayList.size() < 1) {
                myViewHolder.linearLayout.setVisibility(View.GONE);
            } else {
                myViewHolder.linearLayout.setVisibility(View.VISIBLE);
            }
            myViewHolder.ivHotTitle.setText("昨日");
            myViewHolder.recyclerView.setAdapter(new RecommondGiftGridAdapter(yestordayList));
        } else if (holder instanceof GiftHistoryHolder) {
            GiftHistoryHolder myViewHolder = (GiftHistoryHolder) holder;
            // The history header sets only its title; historyList decides only whether this row
            // exists.
            myViewHolder.ivHotTitle.setText("历史");
        }
    }

    @Override
    public int getItemCount() {
        // Recounted on each call so headers follow list assignments; e.g. all four lists set and
        // 10 gifts in datas gives 4 + 10 = 14 rows.
        recommondSize = (recommondList == null ? 0 : 1);
        todaySize = (todayList == null ? 0 : 1);
        yestordaySize = (yestordayList == null ? 0 : 1);
        historySize = (historyList == null ? 0 : 1);
        return recommondSize + todaySize + yestordaySize + historySize + datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        recommondSize = (recommondList == null ? 0 : 1);
        todaySize = (todayList == null ? 0 : 1);
        yestordaySize = (yestordayList == null ? 0 : 1);
        historySize = (historyList == null ? 0 : 1);
        // Positions are checked against running totals; e.g. with recommended null and the others
        // set the sizes are 0,1,1,1, so position 0 is today, 1 yesterday, 2 history and 3 onward
        // gift rows.
        if (position < recommondSize)
            return TYPE_RECOMMOND;
        else if (position < recommondSize + todaySize)
            return TYPE_TODAY;
        else if (position < recommondSize + todaySize + yestordaySize)
            return TYPE_YESTORDAY;
        else if (position < recommondSize + todaySize + yestordaySize + historySize)
            return TYPE_HISTORY;
        else
            return TYPE_OTHER;
    }

    /**
     * 刷新推荐位
     */
    public void notifyDataChanged(List dataList, int type) {
        // Taken before the assignment so that a header appearing (null to non-null) or
        // disappearing shows up below as a change in item count.
        int oldCount = getItemCount();
        // A type outside 1 to 4 assigns nothing but still goes through the refresh logic below.
        switch (type) {
            case TYPE_RECOMMOND:
                recommondList = dataList;
                break;
            case TYPE_TODAY:
                todayList = dataList;
                break;
            case TYPE_YESTORDAY:
                yestordayList = dataList;
                break;
            case TYPE_HISTORY:
                historyList = dataList;
                break;
        }
        if (giftListFragment != null) {
            // The fragment's RecyclerView must use a LinearLayoutManager or a subclass, otherwise
            // this cast throws.
            LinearLayoutManager layoutManager = (LinearLayoutManager) giftListFragment.getRecyclerView().getLayoutManager();
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            // Number of visible rows; e.g. first 2 and last 6 gives 5.
            int itemCount = (lastItem - firstItem) + 1;
            // No visible rows (position -1), or a change in the row count, means a full refresh
            // instead of a single row rebind.
            if (firstItem >= 0 && itemCount > 0 && getItemCount() == oldCount) {
                // i is declared outside the loop because its final value is checked afterwards; a
                // break leaves it at the matched row.
                int i = firstItem;
                for (; i <= lastItem; i++) {
                    // Only laid-out rows have a holder; otherwise this returns null, which fails
                    // every instanceof test below.
                    RecyclerView.ViewHolder viewHolder = giftListFragment.getRecyclerView().findViewHolderForAdapterPosition(i);
                    if (type == TYPE_RECOMMOND && viewHolder instanceof GiftRecommondHolder) {
                        // Rebinding this one header reruns onBindViewHolder, which installs a grid
                        // adapter over the new list without redrawing the other rows.
                        notifyItemChanged(i);
                        break;
                    } else if (type == TYPE_TODAY && viewHolder instanceof GiftTodayHolder) {
                        notifyItemChanged(i);
                        break;
                    } else if (type == TYPE_YESTORDAY && viewHolder instanceof GiftYestordayHolder) {
                        notifyItemChanged(i);
                        break;
                    } else if (type == TYPE_HISTORY && viewHolder instanceof GiftHistoryHolder) {
                        notifyItemChanged(i);
                        break;
                    }
                }
                // no matching visible holder was found, refresh everything
                if (i > lastItem) {
                    notifyDataSetChanged();
                }
            } else {
                notifyDataSetChanged();
            }
        }
    }


    @Override
    public void notifyDataChanged(List<GiftCodeBean.Gift> datas, boolean isRefresh) {
        if (isRefresh)
            this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public List<GiftCodeBean.Gift> getData() {
        return datas;
    }

    @Override
    public boolean isEmpty() {
        int count = 0;
        if (recommondList != null) {
            count++;
        }
        if (todayList != null) {
            count++;
        }
        if (yestordayList != null) {
            count++;
        }
        if (historyList != null) {
            count++;
        }
        if (datas != null && datas.size() > 0) {
            count++;
        }
        return count == 0;
    }

    /**
     * Holder for gift rows; it keeps no view fields because binding goes through the IGiftLayout
     * item view.
     */
    static class GiftOtherHolder extends RecyclerView.ViewHolder {
        GiftOtherHolder(View view) {
            super(view);
        }
    }

    /**
     * The three fields are filled by ButterKnife.bind through
     * GiftRcyAdapter$GiftRecommondHolder_ViewBinding; layout_rg is the part hidden when the
     * section list is empty.
     */
    static class GiftRecommondHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_hot_title)
        TextView ivHotTitle;
        @BindView(R.id.rec_game_grid)
        RecyclerView recyclerView;
        @BindView(R.id.layout_rg)
        LinearLayout linearLayout;

        GiftRecommondHolder(View view) {
            super(view);
            // bind must come first, since recyclerView is null until it runs.
            ButterKnife.bind(this, view);
            // The nested list needs a layout manager before it can lay out any items from the grid
            // adapter set in onBindViewHolder.
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Same views and setup as the recommended holder; its class alone routes onBindViewHolder to
     * todayList.
     */
    static class GiftTodayHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_hot_title)
        TextView ivHotTitle;
        @BindView(R.id.rec_game_grid)
        RecyclerView recyclerView;
        @BindView(R.id.layout_rg)
        LinearLayout linearLayout;

        GiftTodayHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Same views and setup as the recommended holder; its class alone routes onBindViewHolder to
     * yestordayList.
     */
    static class GiftYestordayHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_hot_title)
        TextView ivHotTitle;
        @BindView(R.id.rec_game_grid)
        RecyclerView recyclerView;
        @BindView(R.id.layout_rg)
        LinearLayout linearLayout;

        GiftYestordayHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Same views as the other headers, but onBindViewHolder fills only its title.
     */
    static class GiftHistoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_hot_title)
        TextView ivHotTitle;
        @BindView(R.id.rec_game_grid)
        RecyclerView recyclerView;
        @BindView(R.id.layout_rg)
        LinearLayout linearLayout;

        GiftHistoryHolder(View view) {
            super(view);
            // bind fills the three fields before recyclerView receives its vertical layout
            // manager.
            ButterKnife.bind(this, view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }
    }
}
