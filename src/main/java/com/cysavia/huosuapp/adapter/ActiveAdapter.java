/*
 * Binds a list of WelfareBean.ActiveBean to rows inflated from item_active_adapter. A row shows
 * data only when its root view implements IActiveLayout. Each bind copies the icon and url into a
 * fresh ActiclesListBean.ActiveBean, the type that interface takes, and hands it over. The list is
 * held by reference, so changes to it show once the caller notifies the adapter.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.ActiclesListBean;
import com.cysavia.huosuapp.bean.WelfareBean;
import com.cysavia.huosuapp.listener.IActiveLayout;

import java.util.List;

/**
 * The activity tiles of the welfare page. Each row is an ActiveItem, which shows the tile's image
 * and opens its page when tapped.
 */
public class ActiveAdapter extends RecyclerView.Adapter<ActiveAdapter.ViewHolder> {
    private List<WelfareBean.ActiveBean> datas;
    private Context mContext;

    public ActiveAdapter(List<WelfareBean.ActiveBean> datas, Context context) {
        this.datas = datas;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when none was given.
        View view = LayoutInflater.from(mContext != null ? mContext : parent.getContext())
                .inflate(R.layout.item_active_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A root of any other view type is left blank.
        if (holder.itemView instanceof IActiveLayout) {
            WelfareBean.ActiveBean active = datas.get(position);
            ActiclesListBean.ActiveBean bean = new ActiclesListBean.ActiveBean();
            bean.setAuth_icon(active.getAuth_icon());
            bean.setUrl(active.getUrl());
            ((IActiveLayout) holder.itemView).setActiveBean(bean);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }
}
