/*
 * Shows the missions of a list it shares with the screen and drives each mission's accept state
 * through the server. A tap on a row's button reads the state at the row's current position, then
 * posts MISSION_ACCEPT with the id or GET_POINTS with the id as mid. On reply code 200 the bean is
 * updated in place, that row is redrawn, and advRefreshListener is asked for page 1. Any other
 * code shows the server's message and leaves the row alone. The optional activity and listener are
 * checked for null before use.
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

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.GlideDisplay;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.ApplyGiftBean;
import com.cysavia.huosuapp.bean.MissionListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.welfare.BaseMissionActivity;

import java.util.List;

/**
 * A list of missions. Each row's button follows the mission's accept state: "0" takes the
 * mission, "1" claims its K-coin reward, "2" (done) does nothing. After a success the row changes
 * at once and the screen reloads the list; a claimed reward also reloads the balance.
 */
public class BaseMissionAdapter extends RecyclerView.Adapter<BaseMissionAdapter.ViewHolder> {

    /**
     * Held by reference, not copied: the screen and this adapter see the same beans, and accept
     * and remain are changed here in place.
     */
    private final List<MissionListBean.MissionBean> datas;
    private final Context mContext;
    private final BaseMissionActivity activity;
    private final AdvRefreshListener advRefreshListener;

    /**
     * @param activity           the screen whose balance is reloaded after a reward; may be null
     * @param advRefreshListener reloads the list after a change; may be null
     */
    public BaseMissionAdapter(List<MissionListBean.MissionBean> datas, Context context,
                              BaseMissionActivity activity, AdvRefreshListener advRefreshListener) {
        this.datas = datas;
        this.mContext = context;
        this.activity = activity;
        this.advRefreshListener = advRefreshListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_mission_welfare, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MissionListBean.MissionBean mission = datas.get(position);
        GlideDisplay.display(holder.ivIcon, mission.getIcon());
        // The mission type follows the game name in 【】: game X of type daily reads X【daily】.
        holder.tvName.setText(mission.getGame_name() + "【" + mission.getMission_type() + "】");
        holder.tvContent.setText("获得" + mission.getPoints() + "K金");
        holder.tvMission.setText(mission.getNotices());
        holder.tvTime.setText(mission.getEnd_date() + "结束");
        holder.tvNum.setText("剩余：" + mission.getRemain());
        // An accept value other than "0", "1" or "2" sets no text, so a recycled button keeps the
        // label of the row it showed before.
        if ("0".equals(mission.getAccept())) {
            holder.btnStatus.setText("抢！任务");
        } else if ("1".equals(mission.getAccept())) {
            holder.btnStatus.setText("领！奖励");
        } else if ("2".equals(mission.getAccept())) {
            holder.btnStatus.setText("已完成");
        }
        // The state is read again at tap time rather than captured at bind, so a row changed since
        // binding acts on its new state.
        holder.btnStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the holder has no current place in the data; the tap is
                // ignored.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                if ("0".equals(datas.get(index).getAccept())) {
                    receiveMission(index);
                } else if ("1".equals(datas.get(index).getAccept())) {
                    receiveReward(index);
                }
            }
        });
    }

    /**
     * Takes the mission: on code 200 its state becomes "1" and one fewer is left.
     */
    private void receiveMission(final int position) {
        HttpParams params = AppApi.getHttpParams(true);
        // The mission id goes out as text: 42 becomes "42".
        params.put("id", "" + datas.get(position).getId());
        NetRequest.request(mContext).setParams(params).post(AppApi.MISSION_ACCEPT, new HttpJsonCallBackDialog<ApplyGiftBean>() {
            @Override
            public void onDataSuccess(ApplyGiftBean data) {
                // Only the reply's code decides success; the message is shown only on failure.
                if (data.getCode() == 200) {
                    T.s(mContext, "成功领取任务");
                    MissionListBean.MissionBean mission = datas.get(position);
                    mission.setAccept("1");
                    // remain is parsed as a decimal whole number and lowered by one, so "5"
                    // becomes "4" for the mission just taken.
                    mission.setRemain("" + (Integer.parseInt(mission.getRemain()) - 1));
                    // The row is redrawn at once with its new label and count, before the reload
                    // of page 1 comes back.
                    notifyItemChanged(position);
                    reload();
                } else {
                    T.s(mContext, data.getMsg());
                }
            }
        });
    }

    /**
     * Claims the reward: on code 200 the state becomes "2" and the balance is reloaded.
     */
    private void receiveReward(final int position) {
        HttpParams params = AppApi.getHttpParams(true);
        // The reward endpoint takes the id under the key mid, not id.
        params.put("mid", "" + datas.get(position).getId());
        NetRequest.request(mContext).setParams(params).post(AppApi.GET_POINTS, new HttpJsonCallBackDialog<ApplyGiftBean>() {
            @Override
            public void onDataSuccess(ApplyGiftBean data) {
                if (data.getCode() == 200) {
                    T.s(mContext, "成功领取奖励");
                    datas.get(position).setAccept("2");
                    notifyItemChanged(position);
                    // Only the screen can refresh its coin display; with a null activity that step
                    // is skipped.
                    if (activity != null) {
                        activity.sendCoin();
                    }
                    reload();
                } else {
                    T.s(mContext, data.getMsg());
                }
            }
        });
    }

    private void reload() {
        if (advRefreshListener != null) {
            // Always asks for page 1, the start of the list, whichever page the changed row was
            // on.
            advRefreshListener.getPageData(1);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvContent;
        TextView btnStatus;
        TextView tvMission;
        TextView tvTime;
        TextView tvNum;

        ViewHolder(View view) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            btnStatus = (TextView) view.findViewById(R.id.btn_status);
            tvMission = (TextView) view.findViewById(R.id.tv_mission);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
        }
    }
}
