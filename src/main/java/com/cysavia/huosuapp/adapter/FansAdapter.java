/*
 * Gets its pages from the refresh layout through notifyDataChanged. A refresh replaces datas and
 * other calls append to it, and getData returns that same live list. Each bind loads the avatar,
 * name and profile and styles the follow button from isfocused. A tap on the button posts
 * FOCUS_SEND for that member. Only after the request succeeds is the bean's isfocused flipped and
 * its current row redrawn with notifyItemChanged.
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

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.welvivex.views.refresh.mvc.IDataAdapter;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.CommonBean;
import com.cysavia.huosuapp.bean.FansListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.my.FocusActivity;
import com.cysavia.huosuapp.util.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of users (fans or followed users): avatar, name and profile, and a button that follows or
 * unfollows the user. Tapping a row opens the user's page.
 */
public class FansAdapter extends RecyclerView.Adapter<FansAdapter.ViewHolder>
        implements IDataAdapter<List<FansListBean.FansBean>> {

    /**
     * The live list returned by getData; only notifyDataChanged replaces or extends it.
     */
    private final List<FansListBean.FansBean> datas = new ArrayList<>();
    private final Context mContext;

    /**
     * @param baseRefreshLayout the layout that pages the list; it hands each page in through
     *                          notifyDataChanged
     */
    public FansAdapter(Context context, BaseRefreshLayout<List<FansListBean.FansBean>> baseRefreshLayout) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final FansListBean.FansBean fans = datas.get(position);
        // The default user image is passed along with the avatar address.
        GlideLoadUtils.getInstance().glideAvatarLoad(mContext, fans.getHeadimgurl(), holder.ivHead, R.mipmap.userdefault);
        holder.tvName.setText(fans.getNickname());
        // An empty profile gets the same placeholder as the user's page.
        holder.tvDesc.setText(TextUtils.isEmpty(fans.getProfile()) ? "这个人很神秘" : fans.getProfile());
        // The button is restyled on every bind so a recycled row never keeps the previous user's
        // follow state.
        showFocus(holder, fans.getIsfocused());
        holder.btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is captured, not the position, so the request targets this user even if
                // rows move before the tap.
                sendFocus(fans);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FocusActivity.start(mContext, fans.getMem_id());
            }
        });
    }

    private void showFocus(ViewHolder holder, int isfocused) {
        // Only 0 means "not followed"; any other value shows 已关注 in gray.
        if (isfocused == 0) {
            holder.btnFocus.setText("关注");
            holder.btnFocus.setBackgroundResource(R.drawable.bg_btn_newdown);
            holder.btnFocus.setTextColor(mContext.getResources().getColor(R.color.bg_red));
        } else {
            holder.btnFocus.setText("已关注");
            holder.btnFocus.setBackgroundResource(R.drawable.bg_btn_newdown_gray);
            holder.btnFocus.setTextColor(mContext.getResources().getColor(R.color.gray3));
        }
    }

    /**
     * The same request follows and unfollows; on success the row's state flips.
     */
    private void sendFocus(final FansListBean.FansBean fans) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("mem_id", fans.getMem_id());
        // The request is posted with a callback that shows a dialog while it runs.
        NetRequest.request(mContext).setParams(httpParams).post(AppApi.FOCUS_SEND, new HttpJsonCallBackDialog<CommonBean>() {
            @Override
            public void onDataSuccess(CommonBean data) {
                // The state is toggled locally only after success; for example, 0 becomes 1 and
                // the row then shows 已关注.
                fans.setIsfocused(fans.getIsfocused() == 0 ? 1 : 0);
                // The row is found again by indexOf instead of the bound position, because pages
                // may have been added or replaced meanwhile. When the bean is no longer in datas,
                // the index is -1 and nothing is redrawn.
                int index = datas.indexOf(fans);
                if (index >= 0) {
                    notifyItemChanged(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void notifyDataChanged(List<FansListBean.FansBean> fans, boolean isRefresh) {
        if (isRefresh) {
            datas.clear();
        }
        // fans must be non-null, since ArrayList.addAll throws on null.
        datas.addAll(fans);
        notifyDataSetChanged();
    }

    @Override
    public List<FansListBean.FansBean> getData() {
        return datas;
    }

    @Override
    public boolean isEmpty() {
        return datas.isEmpty();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvDesc;
        TextView btnFocus;

        ViewHolder(View view) {
            super(view);
            ivHead = (ImageView) view.findViewById(R.id.iv_head);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            btnFocus = (TextView) view.findViewById(R.id.btn_focus);
        }
    }
}
