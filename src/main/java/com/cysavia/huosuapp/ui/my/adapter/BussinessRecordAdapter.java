/*
 * Lists the user's trade records in a RecyclerView and opens a record's detail screen when its row
 * is tapped. Each record fills the icon, game, server, price, time and status views, and the
 * record id captured at bind time is what the click sends to BusinessSaleDetailActivity. Pages
 * arrive through notifyDataChanged, which clears on refresh and appends otherwise. The same list
 * backs getItemCount, getData and isEmpty.
 */
package com.cysavia.huosuapp.ui.my.adapter;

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
import com.cysavia.huosuapp.bean.BussinessRecordListBean;
import com.cysavia.huosuapp.ui.my.BusinessSaleDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's trade records, bought or sold: game, server, price, listing time and the trade's
 * state; a row opens the record's detail. Pages come from the refresh layout.
 */
public class BussinessRecordAdapter extends RecyclerView.Adapter<BussinessRecordAdapter.ViewHolder>
        implements IDataAdapter<List<BussinessRecordListBean.BussinessRecordBean>> {

    private final List<BussinessRecordListBean.BussinessRecordBean> datas = new ArrayList<>();
    /**
     * Used only to inflate rows; the click handler uses the tapped view's own context instead.
     */
    private final Context context;

    public BussinessRecordAdapter(Context context,
                                  BaseRefreshLayout<List<BussinessRecordListBean.BussinessRecordBean>> baseRefreshLayout) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_bussiness_record_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BussinessRecordListBean.BussinessRecordBean record = datas.get(position);
        GlideDisplay.display(holder.ivIcon, record.getIcon());
        holder.tvGameName.setText(record.getGame_name());
        // Server and price are shown with fixed text prefixes, so a record with amount 30 shows
        // the currency sign followed by 30.
        holder.tvServer.setText("区服：" + record.getServer_name());
        holder.tvPrice.setText("￥" + record.getAmount());
        holder.tvTime.setText(record.getCreate_time());
        holder.tvStatus.setText(record.getStatus_msg());
        // A new listener is set on every bind because holders are recycled. It closes over this
        // position's record, so a tap opens the record currently shown rather than one bound
        // earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessSaleDetailActivity.start(v.getContext(), record.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void notifyDataChanged(List<BussinessRecordListBean.BussinessRecordBean> list, boolean isRefresh) {
        // A null page is tolerated here. On a refresh it leaves the list empty, on a load-more it
        // adds nothing, and in both cases the list is still redrawn.
        if (isRefresh) {
            datas.clear();
        }
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public List<BussinessRecordListBean.BussinessRecordBean> getData() {
        return datas;
    }

    @Override
    public boolean isEmpty() {
        return datas.isEmpty();
    }

    /**
     * The views are looked up once per inflated row and kept in final fields, so binding does no
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvGameName;
        final TextView tvServer;
        final TextView tvPrice;
        final TextView tvTime;
        final TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_record_icon);
            tvGameName = itemView.findViewById(R.id.tv_record_game_name);
            tvServer = itemView.findViewById(R.id.tv_record_server);
            tvPrice = itemView.findViewById(R.id.tv_record_price);
            tvTime = itemView.findViewById(R.id.tv_record_time);
            tvStatus = itemView.findViewById(R.id.tv_record_status);
        }
    }
}
