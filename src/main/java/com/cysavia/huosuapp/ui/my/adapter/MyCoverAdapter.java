/*
 * Lists the user's own posts as cards: cover image, a play mark on videos, title, view, like and
 * comment counts, and, when showStatus allows, a review-state label. Tapping a card opens
 * ChoiceActivity with the post and a type chosen from its cover_type, so video and picture posts
 * each open in their own mode. Pages are filled through notifyDataChanged from the refresh
 * framework. A subclass can override showStatus to hide the label, and binding checks it on every
 * row.
 */
package com.cysavia.huosuapp.ui.my.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.cysavia.huosuapp.bean.CoverListBean;
import com.cysavia.huosuapp.ui.my.ChoiceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own posts: cover, title, views, likes and comments, and whether the post is
 * published yet. Tapping a post opens it with its comments.
 */
public class MyCoverAdapter extends RecyclerView.Adapter<MyCoverAdapter.ViewHolder>
        implements IDataAdapter<List<CoverListBean.CoverBean>> {

    /**
     * ChoiceActivity's types: a video post or a picture post.
     */
    private static final int TYPE_VIDEO_CHOICE = 2;
    private static final int TYPE_IMG_CHOICE = 5;

    /**
     * This is the backing list for every callback; only notifyDataChanged changes it.
     */
    private final List<CoverListBean.CoverBean> datas = new ArrayList<>();
    private final Context mContext;

    /**
     * @param baseRefreshLayout the layout that pages the list; it hands each page in through
     *                          notifyDataChanged
     */
    public MyCoverAdapter(Context context, BaseRefreshLayout<List<CoverListBean.CoverBean>> baseRefreshLayout) {
        this.mContext = context;
    }

    /**
     * Whether a row shows its publishing state; only the owner's own list does.
     */
    protected boolean showStatus() {
        return true;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_cover_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CoverListBean.CoverBean cover = datas.get(position);
        GlideDisplay.dispalyWithNoFade(holder.ivCover, cover.getCover_image());
        // A cover_type of 1 marks a video post and shows the play icon; any other value hides it.
        holder.ivPlay.setVisibility(cover.getCover_type() == 1 ? View.VISIBLE : View.GONE);
        // The short title wins when it is present; an empty or null short_title falls back to the
        // full title.
        holder.tvTitle.setText(TextUtils.isEmpty(cover.getShort_title()) ? cover.getTitle() : cover.getShort_title());
        holder.tvLook.setText(cover.getView_num());
        holder.tvLike.setText(cover.getLike_num());
        holder.tvChat.setText(cover.getComment_num());
        // Both branches set the label's visibility, so a recycled row never keeps the state shown
        // for a different row.
        if (showStatus()) {
            holder.tvStatus.setVisibility(View.VISIBLE);
            // status: 0 under review, 1 published, anything else turned down.
            if (cover.getStatus() == 0) {
                holder.tvStatus.setText("审核中");
            } else if (cover.getStatus() == 1) {
                holder.tvStatus.setText("已发布");
            } else {
                holder.tvStatus.setText("未通过");
            }
        } else {
            holder.tvStatus.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A video post (cover_type 1) opens with type 2; a picture post, for example one
                // with cover_type 0, opens with type 5.
                ChoiceActivity.start(mContext, cover, cover.getCover_type() == 1 ? TYPE_VIDEO_CHOICE : TYPE_IMG_CHOICE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void notifyDataChanged(List<CoverListBean.CoverBean> covers, boolean isRefresh) {
        // A refresh replaces the list, anything else appends to it. covers goes straight into
        // addAll, so it must not be null.
        if (isRefresh) {
            datas.clear();
        }
        datas.addAll(covers);
        notifyDataSetChanged();
    }

    @Override
    public List<CoverListBean.CoverBean> getData() {
        return datas;
    }

    @Override
    public boolean isEmpty() {
        return datas.isEmpty();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        ImageView ivPlay;
        TextView tvTitle;
        TextView tvLook;
        TextView tvLike;
        TextView tvChat;
        TextView tvStatus;

        ViewHolder(View view) {
            super(view);
            ivCover = (ImageView) view.findViewById(R.id.iv_cover);
            ivPlay = (ImageView) view.findViewById(R.id.iv_play);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvLook = (TextView) view.findViewById(R.id.tv_look);
            tvLike = (TextView) view.findViewById(R.id.tv_like);
            tvChat = (TextView) view.findViewById(R.id.tv_chat);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
        }
    }
}
