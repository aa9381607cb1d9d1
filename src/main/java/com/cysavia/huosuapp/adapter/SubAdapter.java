/*
 * Feeds a list of sub-entries of a discussion item to a RecyclerView. Each row's view renders its
 * entry itself when it implements ISubLayout; otherwise the row is left as inflated. The list is
 * held by reference and can be replaced through setDatas.
 */
package com.cysavia.huosuapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.DiscussListBean;
import com.cysavia.huosuapp.listener.ISubLayout;

import java.util.List;

public class SubAdapter extends RecyclerView.Adapter {
    int itemWidth;
    private List<DiscussListBean.SubBean> datas;

    public List<DiscussListBean.SubBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DiscussListBean.SubBean> datas) {
        this.datas = datas;
    }

    public SubAdapter(List<DiscussListBean.SubBean> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_sub_grid_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder.itemView instanceof ISubLayout) {
            ISubLayout itemView = (ISubLayout) holder.itemView;
            DiscussListBean.SubBean bean = datas.get(position);
            // Unlike the gift and game adapters, this one stores no position on the bean before
            // handing it over.
            itemView.setSubBean(bean);
        }
    }


    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so a null list shows as empty.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View convertView) {
            super(convertView);
        }
    }
}
