/*
 * Binds each gift of the given list to a GiftItem built in code; adapter position is the list
 * index and is stored on the gift before binding.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.bean.GameDetailBean;
import com.cysavia.huosuapp.ui.welfare.view.GiftItem;

import java.util.List;

/**
 * The gifts of a game on its detail screen, one GiftItem row each (claim, tao or look at the
 * code, as on the gift lists).
 */
public class DetailGiftsAdapter extends RecyclerView.Adapter<DetailGiftsAdapter.ViewHolder> {

    /**
     * The caller's list is kept, not copied; it must be non-null, and any later change to it needs
     * a notify call by the caller.
     */
    private final List<GameDetailBean.Gift> datas;
    private final Context context;

    public DetailGiftsAdapter(List<GameDetailBean.Gift> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is built with the context given to the constructor, not the parent's.
        GiftItem item = new GiftItem(context);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GameDetailBean.Gift gift = datas.get(position);
        // The index is set before setGiftBean so the item can see its row.
        gift.setItemPosition(position);
        holder.item.setGiftBean(gift);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The typed item is kept so binding needs no cast of itemView.
         */
        final GiftItem item;

        ViewHolder(GiftItem item) {
            super(item);
            this.item = item;
        }
    }
}
