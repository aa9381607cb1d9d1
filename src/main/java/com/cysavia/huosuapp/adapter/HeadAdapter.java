/*
 * Shows a list of articles as swipe-card rows with a picture, title and summary, and opens the
 * article in WebViewActivity when the picture or summary is tapped. The adapter keeps the caller's
 * list itself, not a copy. So getItemCount and each bind read whatever that list holds at the
 * time, and the caller must notify the adapter after changing it.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvivex.utils.GlideDisplay;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.ActiclesListBean;
import com.cysavia.huosuapp.ui.web.WebViewActivity;

import java.util.List;

public class HeadAdapter extends RecyclerView.Adapter<HeadAdapter.ViewHolder> {
    private List<ActiclesListBean.ArtiliesBean> disdatas;
    private Context mContext;


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_game_icon)
        ImageView ivGameIcon;
        @BindView(R.id.tv_game_name)
        TextView tv_GameName;
        @BindView(R.id.tv_type_count)
        TextView tv_TypeCount;
        @BindView(R.id.ll_swipe)
        RelativeLayout llSwipe;
        ViewHolder(View view) {
            super(view);
           ButterKnife.bind(this, view);
        }
    }


    public HeadAdapter(List<ActiclesListBean.ArtiliesBean> datas, Context mContext) {
        disdatas = datas;
        this.mContext=mContext;
    }

    @NonNull
    @Override
    public HeadAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View  item_favor = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_grid_swipecard, parent, false);
        return new ViewHolder(item_favor);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //加载图片
        GlideDisplay.displayDefaulNoPlaceHolder(holder.ivGameIcon,disdatas.get(position).getPic());
        holder.tv_GameName.setText(disdatas.get(position).getTitle());
        holder.tv_TypeCount.setText(disdatas.get(position).getSummary());

        // The container's listener does nothing, so only the icon and summary react to taps.
        holder.llSwipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        holder.ivGameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured here is the one from this bind, so a tap resolves the item
                // that sat at that index when the row was bound.
                shareFunc(position);
            }
        });

        holder.tv_TypeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareFunc(position);
            }
        });

    }

    /**
     * A share_type of 1 passes the share title, icon, content, url and id along with the page url;
     * any other value opens only the url. If that call throws, the catch opens the plain url
     * instead, so a bad share field still lets the page open.
     */
    private void shareFunc(int position) {
        try {
            if (disdatas.get(position).getShare_type()==1){
                WebViewActivity.start(mContext, "",
                        disdatas.get(position).getUrl(),
                        disdatas.get(position).getShare_type(),
                        disdatas.get(position).getShare_title(),
                        disdatas.get(position).getShare_icon(),
                        disdatas.get(position).getShare_content(),
                        disdatas.get(position).getShare_url(),
                        disdatas.get(position).getShare_id());
            }else{
                WebViewActivity.start(mContext, "", disdatas.get(position).getUrl());
            }
        }catch(Exception e){
            e.printStackTrace();
            WebViewActivity.start(mContext, "", disdatas.get(position).getUrl());
        }
    }

    @Override
    public int getItemCount() {
        return disdatas.size();
    }
}
