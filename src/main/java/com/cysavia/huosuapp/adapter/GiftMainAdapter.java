/*
 * Feeds gift entries into rows whose root view draws itself from a GiftCodeBean.Gift, and lets
 * those entries ask the adapter to redraw. On each bind, the gift receives its position and this
 * adapter as its AdvRefreshListener before it is handed to the row. When anything calls
 * getPageData, every row is rebound from the current list.
 */
package com.cysavia.huosuapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.application.BaseApplication;
import com.welvivex.utils.BaseAppUtil;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.GiftCodeBean;
import com.cysavia.huosuapp.listener.IGiftLayout;

import java.util.List;

public class GiftMainAdapter extends RecyclerView.Adapter implements AdvRefreshListener {
    private List<GiftCodeBean.Gift> datas;

    int itemWidth;

    public List<GiftCodeBean.Gift> getDatas() {
        return datas;
    }

    /**
     * Only swaps the reference, so notifyDataSetChanged must follow before rows show the new list.
     */
    public void setDatas(List<GiftCodeBean.Gift> datas) {
        this.datas = datas;
    }

    public GiftMainAdapter(List<GiftCodeBean.Gift> datas) {
        this.datas = datas;
        int parentWidth = BaseAppUtil.getDeviceWidth(BaseApplication.getInstance());
        itemWidth = (parentWidth - BaseAppUtil.dip2px(BaseApplication.getInstance(), 0) * 4) / 4;//将屏幕宽度平分4份
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_giftmain_grid_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Set to this adapter during binding and then handed to each bound gift. It is never assigned
     * any other value.
     */
    private AdvRefreshListener advRefreshListener;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //把数据bean 传给ItemLayout
        if (holder.itemView instanceof IGiftLayout) {
            advRefreshListener = this;
            IGiftLayout iGameLayout = (IGiftLayout) holder.itemView;
            GiftCodeBean.Gift gameBean = datas.get(position);
            gameBean.setItemPosition(position);
            // Giving each gift this listener lets the gift, or the row that holds it, call
            // getPageData and so redraw the whole list.
            gameBean.setAdvRefreshListener(advRefreshListener);
            iGameLayout.setGiftBean(gameBean);
        }


        //整体条目点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list, from the constructor or from setDatas, shows as zero rows.
        if (datas == null) {
            return 0;
        }

        return datas.size();
    }

    @Override
    public void getPageData(int requestPageNo) {
        notifyDataSetChanged();
    }

    //item自定义的xml形式
    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View view) {

            super(view);
        }
    }
}
