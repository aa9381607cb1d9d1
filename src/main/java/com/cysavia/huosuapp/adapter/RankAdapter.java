/*
 * Feeds a ranked list of games to a RecyclerView and takes its data from a refresh layout through
 * the IDataAdapter methods, which either replace or append a page. The first three positions use
 * special layouts and the rest use a common one. Item views that implement IGameLayout render the
 * game themselves. A tap opens the game's detail screen by its game id.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.welvivex.views.refresh.mvc.IDataAdapter;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.listener.IGameLayout;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends RecyclerView.Adapter implements IDataAdapter<List<GameBean>> {
    private List<GameBean> datas = new ArrayList<GameBean>();
    private int type;

    private final BaseRefreshLayout<List<GameBean>> baseRefreshLayout;
    private Context context;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_TOP = 1;
    public static final int TYPE_COMMON = 2;

    public RankAdapter(int type, Context context, BaseRefreshLayout<List<GameBean>> baseRefreshLayout) {
        this.type = type;
        this.context = context;
        this.baseRefreshLayout= baseRefreshLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        LayoutInflater layoutInflater=LayoutInflater.from(viewGroup.getContext());
        // getItemViewType only returns these three codes, so one case always matches.
        switch (viewType){
            case TYPE_FIRST:
                View rankFirstLayout=layoutInflater.inflate(R.layout.adapter_rankgamefirst_grid_item, viewGroup, false);
                viewHolder=new RankFirstViewHolder(rankFirstLayout);
                break;
            case TYPE_TOP:
                View rankTopLayout=layoutInflater.inflate(R.layout.adapter_rankgametop_grid_item, viewGroup, false);
                viewHolder=new RankTopViewHolder(rankTopLayout);
                break;
            case TYPE_COMMON:
                View rankCommonLayout=layoutInflater.inflate(R.layout.adapter_rankgame_grid_item, viewGroup, false);
                viewHolder=new RankCommonViewHolder(rankCommonLayout);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        // Rows whose view does not implement IGameLayout get only the click listener.
        if (holder.itemView instanceof IGameLayout){
            IGameLayout itemView = (IGameLayout) holder.itemView;
            GameBean bean = datas.get(position);
            bean.setItemPosition(position);
            itemView.setGameBean(bean);//让自定义View知道自己的position
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, so the game opened is whichever one
                // sits at that index in datas when the row is tapped.
                GameDetailActivity.start(v.getContext(),datas.get(position).getGameid());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Position 1 gets TYPE_FIRST, positions 0 and 2 get TYPE_TOP, and positions 3 and up get
        // TYPE_COMMON; for example 0 gives TYPE_TOP, 1 gives TYPE_FIRST and 5 gives TYPE_COMMON.
        if (position<3){
            if(position==1){
                viewType=TYPE_FIRST;
            }else {
                viewType=TYPE_TOP;
            }
        }else {
            viewType=TYPE_COMMON;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void notifyDataChanged(List<GameBean> gifts, boolean isRefresh) {
        // A refresh clears the list so the new page replaces it; otherwise the page is appended,
        // as when loading more. gifts must not be null, because addAll is called on it.
        if (isRefresh) {
            datas.clear();
        }
        datas.addAll(gifts);
        notifyDataSetChanged();
    }

    @Override
    public List<GameBean> getData() {
        // Returns the adapter's own list, not a copy, so changes made by the caller show up in the
        // adapter.
        return datas;
    }

    @Override
    public boolean isEmpty() {
        return datas.isEmpty();
    }




    static  class RankFirstViewHolder extends RecyclerView.ViewHolder{
        RankFirstViewHolder(View rankLayout) {
            super(rankLayout);
        }
    }
    static  class RankCommonViewHolder extends RecyclerView.ViewHolder{
        RankCommonViewHolder(View rankLayout) {
            super(rankLayout);
        }
    }
    static  class RankTopViewHolder extends RecyclerView.ViewHolder{
        RankTopViewHolder(View rankLayout) {
            super(rankLayout);
        }
    }
}
