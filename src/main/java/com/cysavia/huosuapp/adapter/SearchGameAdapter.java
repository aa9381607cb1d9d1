/*
 * Lists hot-search games as numbered rows, showing each game's name with its rank starting at 1,
 * and opens the game's detail screen when a row is tapped. The data list comes from the first
 * constructor. The second constructor stores only type and context and leaves the list null, so
 * the adapter then reports no items.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvivex.application.BaseApplication;
import com.welvivex.utils.BaseAppUtil;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.SearchBean;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;

import java.util.List;

public class SearchGameAdapter extends RecyclerView.Adapter {
    private int itemWidth;
    int position;
    private List<SearchBean.SearchHotBean> datas;
    private Context context;
    private int type;

    public SearchGameAdapter(List<SearchBean.SearchHotBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
        int parentWidth = BaseAppUtil.getDeviceWidth(BaseApplication.getInstance());
        // Half of the screen width after 12dp is taken from each side twice. For example, 1080px
        // at 3x density gives (1080 - 72) / 2 = 504px.
        itemWidth = (parentWidth - BaseAppUtil.dip2px(BaseApplication.getInstance(), 12) * 2) / 2;
    }

    public SearchGameAdapter(int type, Context context, AdvRefreshListener advRefreshListener) {
        this.type = type;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.include_grid_searchgame, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        SearchBean.SearchHotBean bean = datas.get(position);
        holder.tvGameName.setText(bean.getName());
        // The rank is the position plus one followed by a dot, so position 0 shows "1.".
        holder.tvGameNum.setText((position+1)+".");
        holder.llSearchGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game id is turned into a string because the detail screen is started with a
                // string id.
                GameDetailActivity.start(context, datas.get(position).getId() + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_game_num)
        TextView tvGameNum;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.ll_search_game)
        LinearLayout llSearchGame;

        /**
         * ButterKnife.bind fills the three annotated fields; they are null until it runs.
         */
        ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }
}
