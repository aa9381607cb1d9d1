/*
 * Feeds a list of discussion sub-entries into rows inflated from adapter_tiktoksub_item. All
 * display is delegated to the row's root view when that view implements ISubLayout. The adapter
 * holds the list by reference and sets no per-row views of its own.
 */
package com.cysavia.huosuapp.ui.tiktok;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.DiscussListBean;
import com.cysavia.huosuapp.listener.ISubLayout;

import java.util.List;

public class TikTokSubAdapter extends RecyclerView.Adapter {

    private List<DiscussListBean.SubBean> datas;
    int itemWidth;

    public List<DiscussListBean.SubBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DiscussListBean.SubBean> datas) {
        // Swaps the list reference only; no change notification is sent here.
        this.datas = datas;
    }

    public TikTokSubAdapter(List<DiscussListBean.SubBean> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tiktoksub_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows whose root view does not implement ISubLayout are left unbound.
        if (holder.itemView instanceof ISubLayout) {
            ISubLayout iSubLayout = (ISubLayout) holder.itemView;
            DiscussListBean.SubBean gameBean = datas.get(position);
            iSubLayout.setSubBean(gameBean);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (datas == null) {
            return 0;
        } else {
            return datas.size();
        }
    }

    /**
     * Plain holder; binding goes through the item view itself.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View view) {
            super(view);
        }
    }

}
