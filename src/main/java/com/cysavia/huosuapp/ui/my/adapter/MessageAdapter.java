/*
 * Shows interaction messages in a RecyclerView: the sender's avatar and nickname, a sentence built
 * from the action type, the time, and an optional post cover. actionText turns the numeric action
 * type into that sentence. A tap on the avatar or the nickname opens the sender's page through
 * FocusActivity. Pages come in through notifyDataChanged, which clears on refresh and appends
 * otherwise, and the same list feeds getItemCount, getData and isEmpty.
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
import com.cysavia.huosuapp.bean.MessageLikeListBean;
import com.cysavia.huosuapp.ui.my.FocusActivity;
import com.cysavia.huosuapp.util.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Likes, comments, shares and notices: who did it, what they did, when, and the cover of the post
 * it was about. Tapping the sender opens the sender's page.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder>
        implements IDataAdapter<List<MessageLikeListBean.MessageLikeBean>> {

    private final List<MessageLikeListBean.MessageLikeBean> datas = new ArrayList<>();
    /**
     * Kept for two jobs: loading avatars and starting the sender's page from clicks.
     */
    private final Context mContext;

    /**
     * @param baseRefreshLayout the layout that pages the list; it hands each page in through
     *                          notifyDataChanged
     */
    public MessageAdapter(Context context, BaseRefreshLayout<List<MessageLikeListBean.MessageLikeBean>> baseRefreshLayout) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MessageLikeListBean.MessageLikeBean msg = datas.get(position);
        GlideLoadUtils.getInstance().glideAvatarLoad(mContext, msg.getHeadimgurl(), holder.ivHead, R.mipmap.userdefault);
        holder.tvName.setText(msg.getNickname());
        holder.tvContent.setText(actionText(msg));
        holder.tvTime.setText(msg.getCreate_time());
        // Visibility is set in both branches because holders are recycled. Without that, a row
        // with no cover would keep the previous row's cover visible.
        if (TextUtils.isEmpty(msg.getCover_image())) {
            holder.ivCover.setVisibility(View.GONE);
        } else {
            holder.ivCover.setVisibility(View.VISIBLE);
            GlideDisplay.display(holder.ivCover, msg.getCover_image());
        }
        // One listener serves both the avatar and the name, so the two tap targets always behave
        // the same.
        View.OnClickListener openSender = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A notice from the system has no sender to open.
                if (!TextUtils.isEmpty(msg.getMem_id()) && !"0".equals(msg.getMem_id())) {
                    FocusActivity.start(mContext, msg.getMem_id());
                }
            }
        };
        holder.ivHead.setOnClickListener(openSender);
        holder.tvName.setOnClickListener(openSender);
    }

    /**
     * action_type: 1 like, 2 comment, 3 share, 4 notice.
     */
    private static String actionText(MessageLikeListBean.MessageLikeBean msg) {
        // Action type 2 with content "nice" gives the comment prefix followed by "nice", and null
        // content gives only the prefix. Type 4 and any unknown value fall to default and show the
        // content as it is, which may be null.
        switch (msg.getAction_type()) {
            case 1:
                return "赞了你的动态";
            case 2:
                return "评论了你：" + (msg.getContent() == null ? "" : msg.getContent());
            case 3:
                return "分享了你的动态";
            default:
                return msg.getContent();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void notifyDataChanged(List<MessageLikeListBean.MessageLikeBean> msgs, boolean isRefresh) {
        if (isRefresh) {
            datas.clear();
        }
        // msgs goes straight into addAll, so the caller must always hand in a list, even an empty
        // one.
        datas.addAll(msgs);
        notifyDataSetChanged();
    }

    @Override
    public List<MessageLikeListBean.MessageLikeBean> getData() {
        return datas;
    }

    @Override
    public boolean isEmpty() {
        return datas.isEmpty();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        ImageView ivCover;

        ViewHolder(View view) {
            super(view);
            ivHead = (ImageView) view.findViewById(R.id.iv_head);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            ivCover = (ImageView) view.findViewById(R.id.iv_cover);
        }
    }
}
