/*
 * Makes a GridPlayGameItem for each row in code and binds the game to it directly, with no cast
 * through an interface. A null list is swapped for an empty one at construction, so getItemCount
 * needs no null check.
 */
package com.cysavia.huosuapp.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.view.GridPlayGameItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The games of one play list section (PlayGameItem): a GridPlayGameItem row per game; a tap on a
 * row opens the game's detail screen.
 */
public class PlayInfoAdapter extends RecyclerView.Adapter<PlayInfoAdapter.ViewHolder> {

    private final List<GameBean> datas;

    /**
     * @param datas the section's games; null shows none
     */
    public PlayInfoAdapter(List<GameBean> datas) {
        // A given list is kept by reference, so changes to it show after a notify; a null becomes
        // a private empty list that nothing adds to.
        this.datas = datas == null ? new ArrayList<GameBean>() : datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GridPlayGameItem item = new GridPlayGameItem(parent.getContext());
        // The row is full width and as tall as its content; a view built in code has no layout
        // params otherwise.
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GameBean bean = datas.get(position);
        // The row index is stored on the bean before the item reads the bean.
        bean.setItemPosition(position);
        holder.item.setGameBean(bean);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the clicked view's context, because the adapter keeps none.
                GameDetailActivity.start(v.getContext(), bean.getGameid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * A typed reference to the row view, so binding needs no cast.
         */
        final GridPlayGameItem item;

        ViewHolder(GridPlayGameItem item) {
            super(item);
            this.item = item;
        }
    }
}
