/*
 * Lays out a RecyclerView whose adapter positions are shifted by getTopCount(), which is 1 while
 * any top game is held and 0 otherwise, so list index = position - getTopCount(). Two calls fill
 * it, in either order. notifyDataChanged(List, int) with TYPE_TOP replaces the strip's games, and
 * notifyDataChanged(List, boolean) replaces or appends list pages. Each list game picks its row
 * type in getItemViewType. onBindViewHolder asks getItemViewType again to know how to bind. The
 * strip row is one view whose children bindTop rebuilds from topDatas each time it is bound.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.utils.BaseAppUtil;
import com.welvivex.views.refresh.mvc.IDataAdapter;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.listener.IGameLayout;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.view.ClassifyBtGameItem;
import com.cysavia.huosuapp.view.ClassifyCommonGameItem;
import com.cysavia.huosuapp.view.ClassifyH5GameItem;
import com.cysavia.huosuapp.view.ClassifyTopGameItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The games of one category: the category's top games as a row of icons above the list (when it
 * has any), then a row per game, fed page by page by the refresh layout. The rows of the "bt"
 * category are ClassifyBtGameItem, H5 games (those with a start URL) ClassifyH5GameItem, the
 * others ClassifyCommonGameItem; a tap on a top game or on a row opens the game's detail screen
 * (an H5 game opens from its own button).
 */
public class ClassifyGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDataAdapter<List<GameBean>> {

    /**
     * Type of notifyDataChanged(List, int) that gives the top games.
     */
    public static final int TYPE_TOP = 1;

    /**
     * RecyclerView view types returned by getItemViewType. They are separate from TYPE_TOP, which
     * only picks what notifyDataChanged(List, int) fills.
     */
    private static final int VIEW_TOP = 0;
    private static final int VIEW_COMMON = 1;
    private static final int VIEW_BT = 2;
    private static final int VIEW_H5 = 3;
    /**
     * Width of each top-game cell, passed through BaseAppUtil.dip2px in bindTop.
     */
    private static final int TOP_ITEM_WIDTH_DP = 80;

    private final String typeName;
    private final Context context;
    /**
     * All top games share the single adapter row at position 0, so this list adds at most 1 to
     * getItemCount however long it is.
     */
    private final List<GameBean> topDatas = new ArrayList<>();
    private final List<GameBean> datas = new ArrayList<>();

    /**
     * @param typeName the category's "en" name
     * @param fragment the fragment showing the list
     */
    public ClassifyGameAdapter(String typeName, Fragment fragment, Context context) {
        this.typeName = typeName;
        this.context = context;
    }

    /**
     * Takes the category's top games (type TYPE_TOP); any other type takes the list's first page.
     */
    public void notifyDataChanged(List<GameBean> data, int type) {
        // A null or empty top list leaves topDatas empty, which drops the strip row and moves
        // every list row up by one.
        if (type == TYPE_TOP) {
            topDatas.clear();
            if (data != null) {
                topDatas.addAll(data);
            }
            notifyDataSetChanged();
        } else {
            // Any type other than TYPE_TOP counts as a refresh, so earlier pages are dropped.
            notifyDataChanged(data, true);
        }
    }

    @Override
    public void notifyDataChanged(List<GameBean> data, boolean isRefresh) {
        if (isRefresh) {
            datas.clear();
        }
        // data must be non-null, since ArrayList.addAll throws on null.
        datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<GameBean> getData() {
        return datas;
    }

    @Override
    public boolean isEmpty() {
        return datas.isEmpty();
    }

    private int getTopCount() {
        // With 5 top games and 20 listed, getItemCount is 21; position 0 is the strip and position
        // 3 binds datas.get(2).
        return topDatas.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getTopCount() + datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getTopCount()) {
            return VIEW_TOP;
        }
        GameBean bean = datas.get(position - getTopCount());
        // The H5 check comes before the category check, so an H5 game in the "bt" category still
        // gets ClassifyH5GameItem.
        if (!TextUtils.isEmpty(bean.getGamelogin())) {
            return VIEW_H5;
        }
        if ("bt".equals(typeName)) {
            return VIEW_BT;
        }
        return VIEW_COMMON;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case VIEW_TOP:
                // The strip is built in code with exactly one LinearLayout child; onBindViewHolder
                // relies on it being child 0.
                HorizontalScrollView scrollView = new HorizontalScrollView(parent.getContext());
                scrollView.setHorizontalScrollBarEnabled(false);
                scrollView.addView(new LinearLayout(parent.getContext()));
                itemView = scrollView;
                break;
            case VIEW_BT:
                itemView = new ClassifyBtGameItem(parent.getContext());
                break;
            case VIEW_H5:
                itemView = new ClassifyH5GameItem(parent.getContext());
                break;
            default:
                itemView = new ClassifyCommonGameItem(parent.getContext());
                break;
        }
        // Every row, the strip included, spans the list's width and is as tall as its content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous holder is enough because binding reaches everything through itemView.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TOP) {
            // The strip is rebuilt on every bind, so new top games show after
            // notifyDataSetChanged.
            bindTop((LinearLayout) ((HorizontalScrollView) holder.itemView).getChildAt(0));
            return;
        }
        final GameBean bean = datas.get(position - getTopCount());
        // The position stored on the bean is its index in datas, not the adapter position, which
        // the strip offsets by one.
        bean.setItemPosition(position - getTopCount());
        ((IGameLayout) holder.itemView).setGameBean(bean);
        if (getItemViewType(position) == VIEW_H5) {
            // An H5 row gets no row-wide tap.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is captured at bind time; a rebind replaces this listener, so a tap
                    // opens the game the row shows now.
                    GameDetailActivity.start(v.getContext(), bean.getGameid());
                }
            });
        }
    }

    private void bindTop(LinearLayout row) {
        // Old cells are removed first so rebinding does not append a second copy of every top
        // game.
        row.removeAllViews();
        int width = BaseAppUtil.dip2px(context, TOP_ITEM_WIDTH_DP);
        for (final GameBean bean : topDatas) {
            ClassifyTopGameItem item = new ClassifyTopGameItem(row.getContext());
            item.setGameBean(bean);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDetailActivity.start(v.getContext(), bean.getGameid());
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
