/*
 * Binds each cover video in the feed to a full-item player row with author, title, follow button
 * and like, comment and view counts, and sends like and follow requests for that row. The fragment
 * fills the list through setList or addList. Each bind sets up a looping data source, loads poster
 * and avatar images, and attaches click handlers that read the bean at the bound position.
 * sendLike writes the server result back into both the bean and the holder, while sendFocus only
 * hides the holder's follow button. A bind that carries a payload refreshes just the comment
 * count.
 */
package com.cysavia.huosuapp.ui.tiktok;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;

import com.bumptech.glide.Glide;
import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.CollectChangeBean;
import com.cysavia.huosuapp.bean.CommonBean;
import com.cysavia.huosuapp.bean.CoverListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.my.FocusActivity;
import com.cysavia.huosuapp.ui.my.MyMessageActivity;
import com.cysavia.huosuapp.ui.tiktok.view.CommentDialog;
import com.cysavia.huosuapp.ui.tiktok.view.JzvdStdTikTok;
import com.cysavia.huosuapp.util.AppLoginControl;

import java.util.ArrayList;
import java.util.List;

public class TikTokRecyclerViewAdapter extends RecyclerView.Adapter<TikTokRecyclerViewAdapter.MyViewHolder> {

    public static final String TAG = "AdapterTikTokRecyclerView";
    private Context context;
    /**
     * Internal list that this adapter owns. setList and addList copy elements into it rather than
     * keeping the caller's list.
     */
    private List<CoverListBean.CoverBean> list;
    /**
     * Used for its child fragment manager when the comment dialog is shown.
     */
    private TikTokFragment fragment;

    public TikTokRecyclerViewAdapter(Context context, TikTokFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        list = new ArrayList<>();
    }

    public void setList(List<CoverListBean.CoverBean> list) {
        // Clears before adding so a refresh replaces the whole feed, then redraws all rows.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<CoverListBean.CoverBean> list) {
        this.list.addAll(list);
        // The start index is the old size. With 10 rows plus 10 new ones, the size becomes 20, so
        // rows 10 to 19 are reported as inserted.
        notifyItemRangeInserted(this.list.size() - list.size(), list.size());
    }

    public List<CoverListBean.CoverBean> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. Any non-empty payload only refreshes the
        // comment count text and leaves the player setup untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            CoverListBean.CoverBean coverBean = list.get(position);
            MyViewHolder myViewHolder = holder;
            myViewHolder.chat_tv.setText(coverBean.getComment_num());
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_videos, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        JZDataSource jzDataSource = new JZDataSource(list.get(position).getCover_video());
        // Looping makes the item's video repeat instead of stopping at its end.
        jzDataSource.looping = true;
        holder.jzvdStd.setUp(jzDataSource, JzvdStdTikTok.SCREEN_NORMAL);

        Glide.with(holder.jzvdStd.getContext())
                .load(list.get(position).getCover_image())
                .into(holder.jzvdStd.posterImageView);

        holder.name_item.setText("@" + list.get(position).getAuth());
        holder.title_item.setText(list.get(position).getTitle());
        Glide.with(holder.jzvdStd.getContext())
                .load(list.get(position).getAuth_icon())
                .into(holder.iv_avatar);

        // A mem_id of "0" hides the follow button; otherwise the button is shown only while
        // is_fans is "0".
        if (!"0".equals(list.get(position).getMem_id())) {
            if ("0".equals(list.get(position).getIs_fans())) {
                //没关注
                holder.isfans_fl.setVisibility(View.VISIBLE);
            } else {
                //已经关注
                holder.isfans_fl.setVisibility(View.GONE);
            }
        } else {
            holder.isfans_fl.setVisibility(View.GONE);
        }

        // A user_like of "0" leaves the like icon unselected; any other value selects it.
        if ("0".equals(list.get(position).getUser_like())) {
            //用户未点赞
            holder.like_tv.setSelected(false);
        } else {
            holder.like_tv.setSelected(true);
        }
        holder.like_tv.setText(list.get(position).getLike_num());
        holder.chat_tv.setText(list.get(position).getComment_num());
        holder.look_tv.setText(list.get(position).getView_num());

        // Click handlers capture the bind position and read the bean from the list at the moment
        // of the click.
        holder.like_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking requires login; without it, the login screen opens instead.
                if (AppLoginControl.isLogin()) {
                    sendLike(list.get(position), holder);
                } else {
                    LoginActivity.start(context);
                }
            }
        });

        holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar taps do nothing when mem_id is "0". When is_self is "1", they open the
                // user's own page, or the login screen if not logged in. For any other value they
                // open that member's page.
                if (!"0".equals(list.get(position).getMem_id())) {
                    if ("1".equals(list.get(position).getIs_self())) {
                        //是自己
                        if (AppLoginControl.isLogin()) {
                            //已登录
                            MyMessageActivity.start(context);
                        } else {
                            LoginActivity.start(context);
                        }
                    } else {
                        //是他人
                        FocusActivity.start(context, list.get(position).getMem_id());
                    }
                }
            }
        });

        holder.isfans_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a follow for the row's member; on success the button is hidden.
                sendFocus(list.get(position).getMem_id(), holder);
            }
        });

        holder.chat_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this adapter, the position and the item's mi_id to the comment dialog,
                // which is shown in the fragment's child fragment manager.
                new CommentDialog(TikTokRecyclerViewAdapter.this, position, context, list.get(position).getMi_id())
                        .show(fragment.getChildFragmentManager(), "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the views of one item_videos row so each bind avoids repeated lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        JzvdStdTikTok jzvdStd;
        TextView name_item;
        TextView title_item;
        ImageView iv_avatar;
        FrameLayout isfans_fl;
        TextView like_tv;
        TextView chat_tv;
        TextView look_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            jzvdStd = itemView.findViewById(R.id.video_view);
            name_item = itemView.findViewById(R.id.name_item);
            title_item = itemView.findViewById(R.id.title_item);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            isfans_fl = itemView.findViewById(R.id.isfans_fl);
            like_tv = itemView.findViewById(R.id.like_tv);
            chat_tv = itemView.findViewById(R.id.chat_tv);
            look_tv = itemView.findViewById(R.id.look_tv);
        }
    }


    /**
     * Toggles the like for the item's mi_id; the server returns the new like state and count.
     */
    private void sendLike(CoverListBean.CoverBean msg, MyViewHolder viewHolder) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("mi_id", msg.getMi_id());
        NetRequest.request(this)
                .setParams(httpParams).get(AppApi.MI_LIKE, new HttpJsonCallBackDialog<CollectChangeBean>() {
            @Override
            public void onDataSuccess(CollectChangeBean data) {
                // On code 200, the bean is updated first so later rebinds show the same state,
                // then the holder's icon and count are updated. Any other code shows the server
                // message as a toast.
                if (data.getCode() == 200) {
                    msg.setUser_like("" + data.getData().getUser_like());
                    msg.setLike_num(data.getData().getLike_num() + "");
                    // A user_like of 0 in the response means the like was removed.
                    if (data.getData().getUser_like() == 0) {
                        //点赞取消
                        viewHolder.like_tv.setSelected(false);
                    } else {
                        viewHolder.like_tv.setSelected(true);
                    }
                    viewHolder.like_tv.setText("" + data.getData().getLike_num());
                } else {
                    T.s(context, data.getMsg());
                }
            }

            @Override
            public void onJsonSuccess(int code, String msg, String data) {

            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                // A network failure shows the error message as a toast and leaves the bean
                // unchanged.
                T.s(context, strMsg);
            }
        });
    }

    /**
     * Posts a follow for memid. Success hides this holder's follow button only, without changing
     * the bean's is_fans value.
     */
    private void sendFocus(String memid, final MyViewHolder holder) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("mem_id", memid);
        NetRequest.request(this)
                .setParams(httpParams)
                .post(AppApi.FOCUS_SEND, new HttpJsonCallBackDialog<CommonBean>() {
                    @Override
                    public void onDataSuccess(CommonBean data) {
                        holder.isfans_fl.setVisibility(View.GONE);
                    }
                });
    }
}
