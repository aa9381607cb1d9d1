/*
 * Builds the four fixed tiles of the user centre's top grid and opens the matching screen when a
 * tile is tapped. The tile order set in the constructor is what the position constants and the
 * click switch rely on. Badge counts come from two sources: the unread counts given to the
 * constructor or to notifyDataChanged, and the K-coin red dot, which is read from the application
 * singleton each time that tile binds. Opening the message centre first stores the unread counts
 * in the application.
 */
package com.cysavia.huosuapp.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.bean.MessageRedBean;
import com.cysavia.huosuapp.bean.UserCenterOptionBean;
import com.cysavia.huosuapp.ui.MessageActivity;
import com.cysavia.huosuapp.ui.my.top.MyCouponActivity;
import com.cysavia.huosuapp.ui.my.top.UserGiftActivity;
import com.cysavia.huosuapp.ui.welfare.KCoinActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user centre's top grid: messages, coupons, gifts and K-coin. The messages tile counts the
 * unread likes, comments and shares; the K-coin tile shows the points red dot the application
 * holds.
 */
public class UserCenterTopAdapter extends RecyclerView.Adapter<UserCenterTopAdapter.ViewHolder> {

    /**
     * The tile positions; onBindViewHolder and the click switch compare adapter positions with
     * these, so they must match the add order in the constructor.
     */
    private static final int MESSAGE = 0;
    private static final int COUPON = 1;
    private static final int GIFT = 2;
    private static final int KCOIN = 3;

    private final Context mContext;
    private final List<UserCenterOptionBean> datas = new ArrayList<>();
    /**
     * Replaced as a whole by notifyDataChanged; it may stay null, and every read checks for that.
     */
    private MessageRedBean messageRedBean;

    /**
     * @param messageRedBean the unread counts; null while they are not loaded
     */
    public UserCenterTopAdapter(Context context, MessageRedBean messageRedBean) {
        this.mContext = context;
        this.messageRedBean = messageRedBean;
        // Positions follow the constants above.
        datas.add(new UserCenterOptionBean("消息中心", android.R.drawable.sym_action_email));
        datas.add(new UserCenterOptionBean("我的卡券", R.mipmap.main_kaquan));
        datas.add(new UserCenterOptionBean("我的礼包", R.mipmap.mian_haoli));
        datas.add(new UserCenterOptionBean("我的K金", R.mipmap.main_jifen));
    }

    /**
     * Takes newly loaded unread counts and redraws the badges.
     */
    public void notifyDataChanged(MessageRedBean messageRedBean) {
        this.messageRedBean = messageRedBean;
        // Rebinds every tile, so the K-coin dot is read from the application again too.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_center_top_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.ivIcon.setImageResource(datas.get(position).getImageId());
        holder.tvName.setText(datas.get(position).getName());
        // Tiles other than messages and K-coin always get 0, so their badge stays hidden.
        int count = 0;
        if (position == MESSAGE && messageRedBean != null && messageRedBean.getData() != null) {
            MessageRedBean.DataBean data = messageRedBean.getData();
            // Example: 3, 0 and 1 give 4, shown as "4"; a sum of 120 shows "...".
            count = data.getAt1() + data.getAt2() + data.getAt3();
        } else if (position == KCOIN) {
            HsApplication application = (HsApplication) HsApplication.getInstance();
            // The application's K-coin dot may not be loaded yet; the tile then has no badge.
            if (application.getkCoinRed() != null) {
                count = application.getkCoinRed().getRed_point();
            }
        }
        // Runs on every bind, so a recycled holder never keeps another tile's badge.
        showBadge(holder.tvRed, count);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tile is tapped, not when it is bound; a position
                // of -1, meaning the item is no longer in the adapter, matches no case and the tap
                // does nothing.
                switch (holder.getAdapterPosition()) {
                    case MESSAGE:
                        openMessages();
                        break;
                    case COUPON:
                        MyCouponActivity.start(mContext);
                        break;
                    case GIFT:
                        UserGiftActivity.start(mContext);
                        break;
                    case KCOIN:
                        KCoinActivity.start(mContext);
                        break;
                }
            }
        });
    }

    /**
     * The message centre reads the unread counts from the application, so they are stored there
     * first; without loaded counts it opens with none.
     */
    private void openMessages() {
        MessageRedBean red = messageRedBean;
        if (red == null || red.getData() == null) {
            // A placeholder with an empty data part, so the application and the message centre
            // always get a non-null bean.
            red = new MessageRedBean();
            red.setData(new MessageRedBean.DataBean());
        }
        ((HsApplication) HsApplication.getInstance()).setMessageRedBean(red);
        // Chooses the start overload: the bean is passed along only when it carries a msg part.
        if (red.getData().getMsg() != null) {
            MessageActivity.start(mContext, red);
        } else {
            MessageActivity.start(mContext);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Shows a count on a red badge, "..." above 99, and hides the badge for 0.
     */
    static void showBadge(TextView badge, int count) {
        // Zero and negative counts both hide the badge.
        if (count > 0) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(count > 99 ? "..." : String.valueOf(count));
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the icon, name and red badge views of one tile layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvRed;

        ViewHolder(View view) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.option_img);
            tvName = (TextView) view.findViewById(R.id.option_name);
            tvRed = (TextView) view.findViewById(R.id.redpoint_img);
        }
    }
}
