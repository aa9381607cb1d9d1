/*
 * Feeds discussion entries into a grid whose row root views draw themselves from a
 * DiscussListBean.DiscussBean. The holder looks up no views. Instead, onBindViewHolder hands the
 * whole bean to the row when the row implements IDiscussLayout. The list can be swapped through
 * setDatas, and a null list shows as empty.
 */
package com.cysavia.huosuapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.application.BaseApplication;
import com.welvivex.utils.BaseAppUtil;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.DiscussListBean;
import com.cysavia.huosuapp.listener.IDiscussLayout;

import java.util.List;

public class DiscussAdapter extends RecyclerView.Adapter {
    private List<DiscussListBean.DiscussBean> datas;

    int itemWidth;

    public List<DiscussListBean.DiscussBean> getDatas() {
        return datas;
    }

    /**
     * Only replaces the reference. The caller must notify the adapter before the grid redraws with
     * the new list.
     */
    public void setDatas(List<DiscussListBean.DiscussBean> datas) {
        this.datas = datas;
    }

    public DiscussAdapter(List<DiscussListBean.DiscussBean> datas) {
        this.datas = datas;
        int parentWidth = BaseAppUtil.getDeviceWidth(BaseApplication.getInstance());
        itemWidth = (parentWidth - BaseAppUtil.dip2px(BaseApplication.getInstance(), 0) * 4) / 4;//将屏幕宽度平分4份
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_discuss_grid_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A row whose root view does not implement IDiscussLayout is left unbound, so
        // adapter_discuss_grid_item needs such a view as its root.
        if (holder.itemView instanceof IDiscussLayout) {
            IDiscussLayout iDiscussLayout = (IDiscussLayout) holder.itemView;
            DiscussListBean.DiscussBean discussBean = datas.get(position);
            // The bean records its own index before the row gets it, which writes into the
            // caller's bean on every bind.
            discussBean.setItemPosition(position);
            iDiscussLayout.setDiscussBean(discussBean);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, whether passed to the constructor or to setDatas, counts as zero rows.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }


    //item自定义的xml形式
    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View view) {

            super(view);
        }
    }
}
