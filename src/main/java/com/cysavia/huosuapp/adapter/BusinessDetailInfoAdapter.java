/*
 * Shows two parallel string lists side by side. The row count comes from names alone, and values
 * is read at the same index. Both strings are trimmed and the name gets a full-width colon, so "
 * Server " and " S1 " show as Server： and S1.
 */
package com.cysavia.huosuapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;

import java.util.List;

/**
 * The account details of a trade listing, one row per field: its name (from ba_info) and the
 * seller's answer (from info, at the same place). A name without an answer shows an empty value.
 */
public class BusinessDetailInfoAdapter extends RecyclerView.Adapter<BusinessDetailInfoAdapter.ViewHolder> {

    private final List<String> names;
    private final List<String> values;
    private final Context context;

    /**
     * The activity argument is not kept; context is used for inflation.
     */
    public BusinessDetailInfoAdapter(List<String> names, List<String> values, Context context, Activity activity) {
        this.names = names;
        this.values = values;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_business_detail_info_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Names must hold no null entries, as each one is trimmed.
        holder.tvName.setText(names.get(position).trim() + "：");
        // The size check covers a values list shorter than names: three names and two values give
        // an empty third value, and a null values list empties every value.
        holder.tvValue.setText(values != null && position < values.size() ? values.get(position).trim() : "");
    }

    @Override
    public int getItemCount() {
        // Values beyond names.size() are never shown.
        return names == null ? 0 : names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvValue;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_info_name);
            tvValue = itemView.findViewById(R.id.tv_info_value);
        }
    }
}
