/*
 * Binds discussion entries into grid rows. Each inflated row root that implements IDiscussLayout
 * receives its DiscussListBean.DiscussBean and draws itself. The holder keeps no view references,
 * so all of the row's display logic lives in that layout's root view.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.DiscussListBean;
import com.cysavia.huosuapp.listener.IDiscussLayout;

import java.util.ArrayList;
import java.util.List;

public class GameDiscussAadapter extends RecyclerView.Adapter {

    List<DiscussListBean.DiscussBean> discussList = new ArrayList<>();
    private Context mContext;
    private DiscussListBean.DiscussBean discussBean;

    /**
     * The passed list replaces the empty default and is shared with the caller, whose later
     * changes show once the adapter is notified.
     */
    public GameDiscussAadapter( List<DiscussListBean.DiscussBean> datas, Context context) {
        this.discussList = datas;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_discussgame_grid_item, parent, false);
        DiscussGridViewHolder viewHolder = new DiscussGridViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows whose root is not an IDiscussLayout receive nothing, so
        // adapter_discussgame_grid_item must use such a view as its root.
        if (holder.itemView instanceof IDiscussLayout) {
            IDiscussLayout iDiscussLayout = (IDiscussLayout) holder.itemView;
            DiscussListBean.DiscussBean discussBean = discussList.get(position);
            // Writes the current position into the bean before the row reads it, so the row knows
            // its own index.
            discussBean.setItemPosition(position);
            iDiscussLayout.setDiscussBean(discussBean);
        }
    }

    @Override
    public int getItemCount() {
        return discussList.size();
    }

    static class DiscussGridViewHolder extends RecyclerView.ViewHolder {

        DiscussGridViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
