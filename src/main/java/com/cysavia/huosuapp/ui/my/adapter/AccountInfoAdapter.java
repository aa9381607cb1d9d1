/*
 * Shows a wallet list in a RecyclerView, where each row is one game's icon, name and remaining
 * balance taken from an AccInfo. The refresh framework pushes pages in through notifyDataChanged,
 * which either replaces the list or appends to it and then redraws every row. getData and isEmpty
 * let that framework read the same backing list.
 */
package com.cysavia.huosuapp.ui.my.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.utils.GlideDisplay;
import com.welvivex.views.refresh.mvc.IDataAdapter;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.AccountBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet: one row per game with the balance held in it.
 */
public class AccountInfoAdapter extends RecyclerView.Adapter<AccountInfoAdapter.ViewHolder>
        implements IDataAdapter<List<AccountBean.AccInfo>> {

    /**
     * This is the single backing list for both the RecyclerView callbacks and the IDataAdapter
     * methods. Only notifyDataChanged changes it, so getItemCount always matches what was last
     * notified.
     */
    private final List<AccountBean.AccInfo> datas = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_info_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AccountBean.AccInfo info = datas.get(position);
        GlideDisplay.display(holder.ivIcon, info.getIcon());
        holder.tvName.setText(info.getGamename());
        holder.tvRemain.setText(info.getRemain());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * A refresh clears the list first, so the first page replaces everything; otherwise the page
     * is appended, so 10 rows plus a load-more of 5 gives 15. infos goes straight into addAll, so
     * callers must pass a list, even if it is empty.
     */
    @Override
    public void notifyDataChanged(List<AccountBean.AccInfo> infos, boolean isRefresh) {
        if (isRefresh) {
            datas.clear();
        }
        datas.addAll(infos);
        notifyDataSetChanged();
    }

    @Override
    public List<AccountBean.AccInfo> getData() {
        return datas;
    }

    @Override
    public boolean isEmpty() {
        return datas.isEmpty();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvRemain;

        ViewHolder(View view) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvRemain = (TextView) view.findViewById(R.id.tv_remain);
        }
    }
}
