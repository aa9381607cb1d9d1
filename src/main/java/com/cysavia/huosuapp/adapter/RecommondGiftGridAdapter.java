/*
 * Shows a list of gifts in a grid and hands each gift to its item view when that view implements
 * IGiftLayout, which does the rendering. The list is held by reference; setDatas swaps the
 * reference without notifying the RecyclerView.
 */
package com.cysavia.huosuapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.application.BaseApplication;
import com.welvivex.utils.BaseAppUtil;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.GiftCodeBean;
import com.cysavia.huosuapp.listener.IGiftLayout;

import java.util.List;

public class RecommondGiftGridAdapter extends RecyclerView.Adapter{
    private List<GiftCodeBean.Gift> datas;
    int itemWidth;

    public List<GiftCodeBean.Gift> getDatas() {
        return datas;
    }

    public void setDatas(List<GiftCodeBean.Gift> datas) {
        this.datas = datas;
    }

    public RecommondGiftGridAdapter(List<GiftCodeBean.Gift> datas) {
        this.datas = datas;
        int parentWidth = BaseAppUtil.getDeviceWidth(BaseApplication.getInstance());
        // Width of one of three columns: the screen width minus 12dp taken twice, divided by
        // three. For example, 1080px at 3x density gives (1080 - 72) / 3 = 336px.
        itemWidth = (parentWidth - BaseAppUtil.dip2px(BaseApplication.getInstance(),12) * 2) / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recommondgift_grid_item, viewGroup,false);
        ViewHolder viewHolder =new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof IGiftLayout){
            IGiftLayout itemView = (IGiftLayout) holder.itemView;
            GiftCodeBean.Gift bean = datas.get(position);
            // Overwrites the gift's stored position on each bind, so it tracks the row it was last
            // bound to.
            bean.setItemPosition(position);
            itemView.setGiftBean(bean);//让自定义View知道自己的position
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends  RecyclerView.ViewHolder{

        public ViewHolder(View convertView) {
            super(convertView);
        }
    }
}
