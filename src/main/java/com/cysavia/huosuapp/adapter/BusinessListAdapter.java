/*
 * Holds its own list of GameDetailBean.BusinessInfo, filled through notifyDataChanged by the
 * paging layout, and binds each entry to a row from item_business_list_adapter. A refresh page
 * replaces the list, later pages are appended, a null page adds nothing, and the whole list is
 * redrawn each time. A tap opens BusinessDetailActivity with the listing's id, using the tapped
 * view's context.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.utils.GlideDisplay;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.welvivex.views.refresh.mvc.IDataAdapter;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.GameDetailBean;
import com.cysavia.huosuapp.ui.BusinessDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The trade list: one row per listed account with its game, server, description, price and
 * listing time; a row opens the listing's detail. Pages come from the refresh layout.
 */
public class BusinessListAdapter extends RecyclerView.Adapter<BusinessListAdapter.ViewHolder>
        implements IDataAdapter<List<GameDetailBean.BusinessInfo>> {

    private final List<GameDetailBean.BusinessInfo> datas = new ArrayList<>();
    private final Context context;

    /**
     * The refresh layout argument is not kept; the layout delivers pages by calling
     * notifyDataChanged.
     */
    public BusinessListAdapter(Context context, BaseRefreshLayout<List<GameDetailBean.BusinessInfo>> baseRefreshLayout) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_business_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GameDetailBean.BusinessInfo info = datas.get(position);
        GlideDisplay.display(holder.ivIcon, info.getIcon());
        holder.tvGameName.setText(info.getGame_name());
        // Server and price get fixed prefixes: server S1 and amount 99 show as 区服：S1 and ￥99. The
        // amount is shown as given, without formatting.
        holder.tvServer.setText("区服：" + info.getServer_name());
        holder.tvDesc.setText(info.getRemarks());
        holder.tvPrice.setText("￥" + info.getAmount());
        holder.tvTime.setText(info.getCreate_time());
        // A new listener on every bind captures this row's info, so a recycled row opens its
        // current listing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessDetailActivity.start(v.getContext(), info.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void notifyDataChanged(List<GameDetailBean.BusinessInfo> list, boolean isRefresh) {
        if (isRefresh) {
            datas.clear();
        }
        // A null page still triggers the redraw, so a refresh with null shows an empty list.
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public List<GameDetailBean.BusinessInfo> getData() {
        // The live list, not a copy.
        return datas;
    }

    @Override
    public boolean isEmpty() {
        return datas.isEmpty();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvGameName;
        final TextView tvServer;
        final TextView tvDesc;
        final TextView tvPrice;
        final TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_business_icon);
            tvGameName = itemView.findViewById(R.id.tv_business_game_name);
            tvServer = itemView.findViewById(R.id.tv_business_server);
            tvDesc = itemView.findViewById(R.id.tv_business_desc);
            tvPrice = itemView.findViewById(R.id.tv_business_price);
            tvTime = itemView.findViewById(R.id.tv_business_time);
        }
    }
}
