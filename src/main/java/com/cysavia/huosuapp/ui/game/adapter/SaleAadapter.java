/*
 * Holds the discount game list as an IDataAdapter, so a refresh layout can replace the list on
 * refresh or add pages on load more. Each game is drawn as a SaleGameItem created in code. A tap
 * on a row opens GameDetailActivity with the game's id.
 */
package com.cysavia.huosuapp.ui.game.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.views.refresh.mvc.IDataAdapter;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.ui.game.view.SaleGameItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The discount list: one SaleGameItem row per game, fed page by page by the refresh layout; a tap
 * on a row opens the game's detail screen.
 */
public class SaleAadapter extends RecyclerView.Adapter<SaleAadapter.ViewHolder> implements IDataAdapter<List<GameBean>> {

    /**
     * getData returns this list itself, so a caller that changes it changes the rows without a
     * notify.
     */
    private final List<GameBean> datas = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SaleGameItem item = new SaleGameItem(parent.getContext());
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GameBean bean = datas.get(position);
        // The row index is written into the bean before binding and is also passed to setType.
        bean.setItemPosition(position);
        holder.item.setType(bean, position);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameDetailActivity.start(v.getContext(), bean.getGameid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void notifyDataChanged(List<GameBean> data, boolean isRefresh) {
        // For example, 20 shown plus a load-more page of 20 gives 40, while a refresh with 20
        // gives 20. A null page throws in addAll.
        if (isRefresh) {
            datas.clear();
        }
        datas.addAll(data);
        // The whole list is redrawn even when only a page was appended.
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

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SaleGameItem item;

        ViewHolder(SaleGameItem item) {
            super(item);
            this.item = item;
        }
    }
}
