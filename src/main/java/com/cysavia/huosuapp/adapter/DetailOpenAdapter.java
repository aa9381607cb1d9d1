/*
 * Inflates item_detail_open_adapter for each opening and fills its two text views straight from
 * the bean. The list handed in is the adapter's data as is, so its size is the row count.
 */
package com.cysavia.huosuapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.GameDetailBean;

import java.util.List;

/**
 * The server openings of a game on its detail screen: a row with the server's name and when it
 * opens.
 */
public class DetailOpenAdapter extends RecyclerView.Adapter<DetailOpenAdapter.ViewHolder> {

    /**
     * The caller's list, used as is; it must be non-null because getItemCount reads its size.
     */
    private final List<GameDetailBean.OpenInfo> datas;

    public DetailOpenAdapter(List<GameDetailBean.OpenInfo> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_detail_open_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GameDetailBean.OpenInfo info = datas.get(position);
        // Server name and start time are shown exactly as the bean holds them, with no formatting.
        holder.tvServerName.setText(info.getServer_name());
        holder.tvStartTime.setText(info.getStart_time());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvServerName;
        final TextView tvStartTime;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder so binding only sets text.
            tvServerName = itemView.findViewById(R.id.tv_open_server_name);
            tvStartTime = itemView.findViewById(R.id.tv_open_start_time);
        }
    }
}
