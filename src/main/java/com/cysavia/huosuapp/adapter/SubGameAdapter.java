/*
 * Wraps each SubGameItem, made in code at full width, in an anonymous ViewHolder, and binds the
 * reply by casting itemView back to SubGameItem. The list is never copied, and a null one shows no
 * rows.
 */
package com.cysavia.huosuapp.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.bean.DiscussListBean;
import com.cysavia.huosuapp.view.SubGameItem;

import java.util.List;

/**
 * The replies under a game review (DiscussGameItem), one SubGameItem each. The list is held by
 * reference: replies the item adds to it show after a notify.
 */
public class SubGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<DiscussListBean.SubBean> datas;

    public SubGameAdapter(List<DiscussListBean.SubBean> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SubGameItem item = new SubGameItem(parent.getContext());
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to create
        // one.
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SubGameItem) holder.itemView).setSubBean(datas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no replies.
        return datas == null ? 0 : datas.size();
    }
}
