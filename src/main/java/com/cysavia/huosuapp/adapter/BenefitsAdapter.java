/*
 * Binds a list of BenefitBean.MemberBenefit to rows from item_benefits_adapter, each showing the
 * benefit's title and content text as given. The context argument is not kept; inflation uses the
 * parent's context.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.BenefitBean;

import java.util.List;

/**
 * The member benefits of a benefit offer: one row per member level with what it gets.
 */
public class BenefitsAdapter extends RecyclerView.Adapter<BenefitsAdapter.ViewHolder> {

    /**
     * Not copied: the caller's edits show after it notifies the adapter.
     */
    private final List<BenefitBean.MemberBenefit> datas;

    public BenefitsAdapter(List<BenefitBean.MemberBenefit> datas, Context context) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_benefits_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BenefitBean.MemberBenefit benefit = datas.get(position);
        holder.tvTitle.setText(benefit.getTitle());
        holder.tvContent.setText(benefit.getContent());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is shown rather than an error.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
