/*
 * Drives a fixed four-row menu at the bottom of the user centre, taking its labels, row count and
 * click targets from NAMES and the index constants. Only the posts row shows a badge, which adds
 * two unread counters from MessageRedBean once hasMsg finds them loaded. notifyDataChanged swaps
 * in new counts and redraws the rows. The switch-account row starts LoginActivity, passing the
 * origin type unless it is -1, and then finishes the hosting activity.
 */
package com.cysavia.huosuapp.ui.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.MessageRedBean;
import com.cysavia.huosuapp.ui.NickNameActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.my.MyMessageActivity;
import com.cysavia.huosuapp.ui.my.bottom.SafetyActivity;

/**
 * The user centre's bottom list: the user's posts (with their unread count), nickname, account
 * safety and switching account. Switching account closes the user centre and opens the login,
 * which brings the user back to the main tab the user centre was opened from (type).
 */
public class UserCenterBottomAdapter extends RecyclerView.Adapter<UserCenterBottomAdapter.ViewHolder> {

    /**
     * The order of these labels must match the index constants below. Moving a label without
     * changing its constant would open the wrong screen for that row.
     */
    private static final String[] NAMES = {"我的动态", "修改昵称", "账号安全", "切换账号"};
    private static final int POSTS = 0;
    private static final int NICKNAME = 1;
    private static final int SAFETY = 2;
    private static final int CHANGE_ACCOUNT = 3;

    private final Activity activity;
    private final Context mContext;
    private final int type;
    /**
     * Not final: notifyDataChanged replaces it once the counts load, and clicks read it again at
     * tap time, so a tap always uses the latest counts.
     */
    private MessageRedBean messageRedBean;

    /**
     * @param messageRedBean the unread counts; null while they are not loaded
     * @param type           the main tab the user centre was opened from, -1 for none
     */
    public UserCenterBottomAdapter(Activity activity, Context context, MessageRedBean messageRedBean, int type) {
        this.activity = activity;
        this.mContext = context;
        this.messageRedBean = messageRedBean;
        this.type = type;
    }

    /**
     * Takes newly loaded unread counts and redraws the badges.
     */
    public void notifyDataChanged(MessageRedBean messageRedBean) {
        this.messageRedBean = messageRedBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_center_middle_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvName.setText(NAMES[position]);
        // The count stays 0 for every other row, and for the posts row until the counts load. For
        // example, msg1 3 and msg2 2 give a badge of 5.
        int count = 0;
        if (position == POSTS && hasMsg()) {
            MessageRedBean.MsgBean msg = messageRedBean.getData().getMsg();
            count = msg.getMsg1() + msg.getMsg2();
        }
        // Badge drawing is shared with UserCenterTopAdapter, so both lists treat a count the same
        // way.
        UserCenterTopAdapter.showBadge(holder.tvRed, count);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder when the row is tapped rather than captured
                // at bind time, so the tap follows the row's current position.
                switch (holder.getAdapterPosition()) {
                    case POSTS:
                        // When counts are loaded they are handed on to MyMessageActivity;
                        // otherwise it starts without them.
                        if (hasMsg()) {
                            MyMessageActivity.start(mContext, messageRedBean);
                        } else {
                            MyMessageActivity.start(mContext);
                        }
                        break;
                    case NICKNAME:
                        NickNameActivity.start(mContext);
                        break;
                    case SAFETY:
                        SafetyActivity.start(mContext);
                        break;
                    case CHANGE_ACCOUNT:
                        // -1 means there is no origin tab, so login starts without one. Any other
                        // value is passed on so login can return there.
                        if (type == -1) {
                            LoginActivity.start(activity);
                        } else {
                            LoginActivity.start(activity, type);
                        }
                        // The user centre finishes right after starting login, so pressing back
                        // from login does not return to the previous account's screen.
                        activity.finish();
                        break;
                }
            }
        });
    }

    private boolean hasMsg() {
        // All three levels are checked because any of them may be absent. Both binding and clicks
        // rely on this check before calling getMsg.
        return messageRedBean != null && messageRedBean.getData() != null && messageRedBean.getData().getMsg() != null;
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvRed;

        ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.option_name);
            tvRed = (TextView) view.findViewById(R.id.redpoint_img);
        }
    }
}
