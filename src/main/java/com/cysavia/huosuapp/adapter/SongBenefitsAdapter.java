/*
 * Keeps its own list, filled page by page through notifyDataChanged from the paging layout. A
 * refresh replaces the rows, any other call appends, and every call redraws all rows. Each row
 * loads the icon with GlideDisplay and sets a click that starts BenefitsActivity with the offer's
 * id, using the context given at construction.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.utils.GlideDisplay;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.welvivex.views.refresh.mvc.IDataAdapter;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.GameDetailBean;
import com.cysavia.huosuapp.ui.BenefitsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Benefit offers (送福利): icon, title and game of each; tapping one opens its detail, where it is
 * applied for.
 */
public class SongBenefitsAdapter extends RecyclerView.Adapter<SongBenefitsAdapter.ViewHolder>
        implements IDataAdapter<List<GameDetailBean.BenefitsInfo>> {

    /**
     * Owned by the adapter and never replaced; getData returns this live list.
     */
    private final List<GameDetailBean.BenefitsInfo> datas = new ArrayList<>();
    /**
     * Used to start BenefitsActivity when a row is tapped.
     */
    private final Context mContext;

    /**
     * @param baseRefreshLayout the layout that pages the list; it hands each page in through
     *                          notifyDataChanged
     */
    public SongBenefitsAdapter(Context context, BaseRefreshLayout<List<GameDetailBean.BenefitsInfo>> baseRefreshLayout) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_benefits_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Declared final so the click listener captures this row's offer; each rebind sets a new
        // listener holding the new offer.
        final GameDetailBean.BenefitsInfo benefit = datas.get(position);
        GlideDisplay.display(holder.ivIcon, benefit.getIcon());
        holder.tvTitle.setText(benefit.getTitle());
        holder.tvGameName.setText(benefit.getGame_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BenefitsActivity.start(mContext, benefit.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void notifyDataChanged(List<GameDetailBean.BenefitsInfo> benefits, boolean isRefresh) {
        // A refresh drops the old rows first. For example, 20 rows followed by a refresh of 10
        // leave 10, and a following page of 10 makes 30.
        if (isRefresh) {
            datas.clear();
        }
        // benefits must not be null, because addAll throws on null.
        datas.addAll(benefits);
        notifyDataSetChanged();
    }

    @Override
    public List<GameDetailBean.BenefitsInfo> getData() {
        return datas;
    }

    @Override
    public boolean isEmpty() {
        // True before the first page arrives and after a refresh that brought no offers.
        return datas.isEmpty();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvGameName;

        ViewHolder(View view) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvGameName = (TextView) view.findViewById(R.id.tv_game_name);
        }
    }
}
