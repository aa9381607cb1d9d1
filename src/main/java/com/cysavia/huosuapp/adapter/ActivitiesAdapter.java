/*
 * Keeps its own list of MessageBean.MsgBean, filled only through notifyDataChanged from the
 * refresh layout, and binds each entry to a card from item_activities_adapter. A refresh page
 * replaces the list, a later page is appended, and the whole list is redrawn either way. Binding
 * shows the title, content and creation time as given. The picture is hidden when its URL is empty
 * and loaded with GlideDisplay otherwise, and a click opens WebViewActivity with the title and
 * URL.
 */
package com.cysavia.huosuapp.adapter;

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
import com.cysavia.huosuapp.bean.MessageBean;
import com.cysavia.huosuapp.ui.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities list: one card per activity with its picture, title, summary and date. Tapping a
 * card opens the activity's page.
 */
public class ActivitiesAdapter extends RecyclerView.Adapter<ActivitiesAdapter.ViewHolder>
        implements IDataAdapter<List<MessageBean.MsgBean>> {

    /**
     * Owned by the adapter, but getData hands out this same list; changes made through it show
     * only after a notify call.
     */
    private final List<MessageBean.MsgBean> datas = new ArrayList<>();
    private final Context mContext;

    /**
     * @param type              the kind of list the screen shows; 1, the activities list, is the
     *                          only one there is
     * @param baseRefreshLayout the layout that pages the list; it hands each page in through
     *                          notifyDataChanged
     */
    public ActivitiesAdapter(int type, Context context, BaseRefreshLayout<List<MessageBean.MsgBean>> baseRefreshLayout) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activities_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MessageBean.MsgBean msg = datas.get(position);
        holder.tvTitle.setText(msg.getTitle());
        holder.tvContent.setText(msg.getContent());
        holder.tvTime.setText(msg.getCreate_time());
        if (TextUtils.isEmpty(msg.getImage())) {
            // GONE rather than INVISIBLE, so a card without a picture takes no room. VISIBLE is
            // set again in the other branch because views are reused.
            holder.ivImage.setVisibility(View.GONE);
        } else {
            holder.ivImage.setVisibility(View.VISIBLE);
            GlideDisplay.display(holder.ivImage, msg.getImage());
        }
        // A new listener on every bind captures this row's msg and replaces the one a recycled
        // view held.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An activity without a page has nothing to open.
                if (!TextUtils.isEmpty(msg.getUrl())) {
                    WebViewActivity.start(mContext, msg.getTitle(), msg.getUrl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void notifyDataChanged(List<MessageBean.MsgBean> msgs, boolean isRefresh) {
        // isRefresh marks the first page. For example, with 10 cards shown, a refresh of 10 leaves
        // 10, and a further page of 10 then makes 20.
        if (isRefresh) {
            datas.clear();
        }
        datas.addAll(msgs);
        notifyDataSetChanged();
    }

    @Override
    public List<MessageBean.MsgBean> getData() {
        return datas;
    }

    @Override
    public boolean isEmpty() {
        return datas.isEmpty();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
