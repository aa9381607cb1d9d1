/*
 * Shows hot-search games as tiles, each with an icon loaded from the game's icon value and its
 * name, and opens the game's detail screen by id when a tile is tapped. The first constructor
 * supplies the list. The second keeps only type and context, so datas stays null and getItemCount
 * returns 0.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvivex.application.BaseApplication;
import com.welvivex.utils.BaseAppUtil;
import com.welvivex.utils.GlideDisplay;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.SearchBean;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;

import java.util.List;

public class SearchHotAdapter extends RecyclerView.Adapter {
    private int itemWidth;
    int position;
    private List<SearchBean.SearchHotBean> datas;
    private Context context;
    private int type;

    public SearchHotAdapter(List<SearchBean.SearchHotBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
        int parentWidth = BaseAppUtil.getDeviceWidth(BaseApplication.getInstance());
        // A quarter of the screen width after 12dp is taken from each side twice. For example,
        // 1080px at 3x density gives (1080 - 72) / 4 = 252px.
        itemWidth = (parentWidth - BaseAppUtil.dip2px(BaseApplication.getInstance(), 12) * 2) / 4;
    }

    public SearchHotAdapter(int type, Context context, AdvRefreshListener advRefreshListener) {
        this.type = type;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.include_grid_searchhot, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        SearchBean.SearchHotBean bean = datas.get(position);
        holder.tvGameName.setText(bean.getName());
        // The icon is set on every bind, because the holder may have shown another game before.
        GlideDisplay.dispalyWithNoFade(holder.ivGameIcon,bean.getIcon());
        holder.llSearchHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap uses the position given at bind time to look up the game, and passes its
                // id as a string.
                GameDetailActivity.start(context, datas.get(position).getId() + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, as after the second constructor, counts as empty.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_game_icon)
        ImageView ivGameIcon;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.ll_search_hot)
        LinearLayout llSearchHot;

        /**
         * The fields are null until ButterKnife.bind runs here.
         */
        ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }
}
