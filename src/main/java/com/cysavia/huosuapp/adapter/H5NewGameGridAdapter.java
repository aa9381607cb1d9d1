/*
 * Creates a GridH5NewGameItem view for each cell in code instead of inflating a layout, and hands
 * it the game through the IH5GameLayout interface. Each cell gets a click that opens
 * H5GameDetailActivity with the game id. The list is held as given, and a null list shows no
 * cells.
 */
package com.cysavia.huosuapp.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.bean.H5GameBean;
import com.cysavia.huosuapp.listener.IH5GameLayout;
import com.cysavia.huosuapp.ui.H5GameDetailActivity;
import com.cysavia.huosuapp.view.GridH5NewGameItem;

import java.util.List;

/**
 * The recommended H5 games of the H5 tab, a grid cell each: icon, name, type and an open button.
 * A cell opens the game's detail.
 */
public class H5NewGameGridAdapter extends RecyclerView.Adapter<H5NewGameGridAdapter.ViewHolder> {

    private final List<H5GameBean> games;

    public H5NewGameGridAdapter(List<H5GameBean> games) {
        this.games = games;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        GridH5NewGameItem item = new GridH5NewGameItem(parent.getContext());
        // The cell fills the width of its slot and is as tall as its content; a view made in code
        // has no layout params otherwise.
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final H5GameBean game = games.get(position);
        // The row index is written onto the bean before the view receives it, and again on every
        // bind.
        game.setItemPosition(position);
        ((IH5GameLayout) holder.itemView).setGameBean(game);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the clicked view's context, because the adapter keeps none.
                H5GameDetailActivity.start(v.getContext(), game.getGameid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
