/*
 * Keeps one flat list of games with a single view type, so adapter position equals list index. The
 * refresh layout pages it through notifyDataChanged, where a refresh replaces the list and other
 * calls append. getData and isEmpty expose the same live list.
 */
package com.cysavia.huosuapp.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.views.refresh.mvc.IDataAdapter;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.ui.cloudgame.CloudFragment;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.view.CloudGameItem;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud tab's games, a card each (CloudGameItem) whose button starts the game in the cloud;
 * a tap elsewhere on the card opens the game's detail. The cards get the fragment's activity,
 * which the cloud SDK opens its screen from. Pages come from the refresh layout.
 */
public class CloudAdapter extends RecyclerView.Adapter<CloudAdapter.ViewHolder> implements IDataAdapter<List<GameBean>> {

    private final List<GameBean> datas = new ArrayList<>();
    /**
     * Kept so each card can be handed the fragment's activity when it is created.
     */
    private final CloudFragment cloudFragment;

    public CloudAdapter(CloudFragment cloudFragment, PtrFrameLayout ptrFrameLayout) {
        this.cloudFragment = cloudFragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getActivity is read when a holder is created, so the fragment must be attached whenever
        // the list creates rows; a detached fragment yields null here.
        CloudGameItem item = new CloudGameItem(parent.getContext(), cloudFragment.getActivity());
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GameBean bean = datas.get(position);
        // Each game learns its row index before the card binds it.
        bean.setItemPosition(position);
        ((CloudGameItem) holder.itemView).setGameBean(bean);
        // A new listener is set on every bind, capturing this row's game, so a recycled card never
        // opens the previous game.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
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
    public void notifyDataChanged(List<GameBean> games, boolean isRefresh) {
        if (isRefresh) {
            datas.clear();
        }
        // A null page adds nothing; with isRefresh it still empties the list.
        if (games != null) {
            datas.addAll(games);
        }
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
        ViewHolder(CloudGameItem itemView) {
            super(itemView);
        }
    }
}
