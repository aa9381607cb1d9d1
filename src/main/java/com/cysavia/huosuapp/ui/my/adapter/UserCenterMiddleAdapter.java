/*
 * Drives a fixed four-row menu in the user centre, labelled from NAMES, where each row starts its
 * own screen: balance, missions, activities or trade records. It reuses the bottom menu's row
 * layout but always hides that layout's badge. It holds no data that changes after construction.
 */
package com.cysavia.huosuapp.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.MessageRedBean;
import com.cysavia.huosuapp.ui.ActivitiesActivity;
import com.cysavia.huosuapp.ui.MenMissionActivity;
import com.cysavia.huosuapp.ui.my.middle.BusinessRecordActivity;
import com.cysavia.huosuapp.ui.my.top.AccountBalanceActivity;

/**
 * The user centre's middle list: balance, missions, activities and trade records.
 */
public class UserCenterMiddleAdapter extends RecyclerView.Adapter<UserCenterMiddleAdapter.ViewHolder> {

    /**
     * Index i here must stay in step with case i in the click switch. Reordering one without the
     * other sends that row to a different screen.
     */
    private static final String[] NAMES = {"账户余额", "任务中心", "活动", "交易记录"};

    private final Context mContext;

    /**
     * @param messageRedBean the unread counts; none of these entries shows one
     */
    public UserCenterMiddleAdapter(Context context, MessageRedBean messageRedBean) {
        this.mContext = context;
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
        // The badge is hidden on every bind because this list never shows a count, even though the
        // shared layout includes a badge view.
        holder.tvRed.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time. NO_POSITION matches no case,
                // so a tap during a layout change does nothing.
                switch (holder.getAdapterPosition()) {
                    case 0:
                        AccountBalanceActivity.start(mContext);
                        break;
                    case 1:
                        MenMissionActivity.start(mContext);
                        break;
                    case 2:
                        ActivitiesActivity.start(mContext);
                        break;
                    case 3:
                        BusinessRecordActivity.start(mContext);
                        break;
                }
            }
        });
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
