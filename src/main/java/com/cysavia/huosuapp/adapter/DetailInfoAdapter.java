/*
 * Shows a list of game news items, each row giving a title and a creation time, and opens the
 * tapped item as a web page in WebViewActivity. onCreateViewHolder inflates one row layout, and
 * ButterKnife binds its views into ViewHolder. onBindViewHolder fills those views from the shared
 * datas list and attaches the click handler. The list is held by reference, so the caller's
 * changes appear after it notifies the adapter.
 */
package com.cysavia.huosuapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvivex.application.BaseApplication;
import com.welvivex.utils.BaseAppUtil;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.GameDetailBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.web.WebViewActivity;

import java.util.List;

public class DetailInfoAdapter extends RecyclerView.Adapter {
    /**
     * Caller's list, stored as given; every bind, count and click reads it directly.
     */
    private List<GameDetailBean.DeInfo> datas;

    int itemWidth;

    public DetailInfoAdapter(List<GameDetailBean.DeInfo> datas) {
        this.datas = datas;
        int parentWidth = BaseAppUtil.getDeviceWidth(BaseApplication.getInstance());
        itemWidth = (parentWidth - BaseAppUtil.dip2px(BaseApplication.getInstance(), 12) * 2) / 3;//将屏幕宽度平分3份
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_detailinfo, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.tvInforTitle.setText(datas.get(position).getTitle());
        vh.tvInfotTime.setText(datas.get(position).getCreate_time());
        // Each bind sets a new listener, replacing the old one, so a recycled row opens the item
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转资讯页面
                String url = AppApi.NEWS_WEBDETAIL_ID + datas.get(vh.getAdapterPosition()).getId();
                try {
                    // Share type 1 opens the page with the item's share title, icon, text, URL and
                    // id. Any other value opens it with only a title and URL.
                    if (datas.get(position).getShare_type() == 1) {
                        WebViewActivity.start(v.getContext(),"资讯详情",url,
                                datas.get(position).getShare_type(),datas.get(position).getShare_title(),
                                datas.get(position).getShare_icon(),datas.get(position).getShare_content(),
                                datas.get(position).getShare_url(),datas.get(position).getShare_id());
                    }else{
                        WebViewActivity.start(v.getContext(), "资讯详情",url);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    WebViewActivity.start(v.getContext(), "资讯详情",url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    //item自定义的xml形式
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_infor_title)
        TextView tvInforTitle;
        @BindView(R.id.tv_infot_time)
        TextView tvInfotTime;

        ViewHolder(View view) {

            super(view);
            // Fills tvInforTitle and tvInfotTime from this row's view through the generated
            // DetailInfoAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
