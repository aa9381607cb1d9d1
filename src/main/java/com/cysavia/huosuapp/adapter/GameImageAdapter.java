/*
 * Loads each screenshot address into its cell with GlideDisplay. Position equals index in the
 * caller's list, and a null list shows nothing.
 */
package com.cysavia.huosuapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.utils.GlideDisplay;
import com.cysavia.huosuapp.R;

import java.util.List;

/**
 * A game's screenshots, one picture per cell, for a horizontal list.
 */
public class GameImageAdapter extends RecyclerView.Adapter<GameImageAdapter.ViewHolder> {

    /**
     * The caller's list, not copied; it may be null.
     */
    private final List<String> pics;

    public GameImageAdapter(List<String> pics) {
        this.pics = pics;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game_image_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The address goes to GlideDisplay unchanged.
        GlideDisplay.display(holder.ivImage, pics.get(position));
    }

    @Override
    public int getItemCount() {
        // Null counts as no screenshots, so onBindViewHolder is never called for a null list.
        return pics == null ? 0 : pics.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_game_image);
        }
    }
}
