/*
 * Keeps its own list, which the paging layout fills through notifyDataChanged. A refresh replaces
 * the rows, a later page is appended, and the whole list is redrawn each time. Each row shows the
 * coupon's value and name, a minimum-spend line built from cp_top, and the end time.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.welvivex.views.refresh.mvc.IDataAdapter;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.CouponListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's coupons: value, the minimum spend it needs, name and the day it ends.
 */
public class MyCouponAdapter extends RecyclerView.Adapter<MyCouponAdapter.ViewHolder>
        implements IDataAdapter<List<CouponListBean.CouponBean>> {

    /**
     * Owned by the adapter and never replaced, so getData hands out the live list.
     */
    private final List<CouponListBean.CouponBean> datas = new ArrayList<>();

    /**
     * @param baseRefreshLayout the layout that pages the list; it hands each page in through
     *                          notifyDataChanged
     */
    public MyCouponAdapter(Context context, BaseRefreshLayout<List<CouponListBean.CouponBean>> baseRefreshLayout) {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_coupon_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CouponListBean.CouponBean coupon = datas.get(position);
        holder.tvNum.setText(coupon.getCp_value());
        // "0" is no minimum spend.
        if ("0".equals(coupon.getCp_top())) {
            // The text is cleared, not left alone, because a recycled row may still show the
            // previous coupon's condition.
            holder.tvCondition.setText("");
        } else {
            // For example, a cp_top of "100" shows 满100元可用; any text other than "0", null
            // included, gets this form.
            holder.tvCondition.setText("满" + coupon.getCp_top() + "元可用");
        }
        holder.tvName.setText(coupon.getCpname());
        holder.tvTime.setText(coupon.getEnd_time());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void notifyDataChanged(List<CouponListBean.CouponBean> coupons, boolean isRefresh) {
        // A refresh drops the old rows first; without it the new page is appended.
        if (isRefresh) {
            datas.clear();
        }
        // coupons must not be null, because addAll throws on null.
        datas.addAll(coupons);
        // Redraws every row, even when only one page was appended.
        notifyDataSetChanged();
    }

    @Override
    public List<CouponListBean.CouponBean> getData() {
        return datas;
    }

    @Override
    public boolean isEmpty() {
        // True before the first page arrives and after a refresh that brought no coupons.
        return datas.isEmpty();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNum;
        TextView tvCondition;
        TextView tvName;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
            tvCondition = (TextView) view.findViewById(R.id.tv_condition);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
