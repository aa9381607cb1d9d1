/*
 * Shows a fixed menu of five entries, each with a title, icon and description, and opens a
 * different screen when a row is tapped. The entries are built once in the constructor. Binding
 * reads badge counts from the application object so that rows 1, 2 and 4 can show a red count
 * badge. The icon resource id is both the picture and the key the click handler uses to pick the
 * target screen, so each entry needs its own icon.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.bean.KCoinBean;
import com.cysavia.huosuapp.ui.welfare.BaseMissionActivity;
import com.cysavia.huosuapp.ui.welfare.KCoinShopActivity;
import com.cysavia.huosuapp.ui.welfare.RechargeMissionActivity;
import com.cysavia.huosuapp.ui.welfare.SignInActivity;
import com.cysavia.huosuapp.ui.welfare.TryMissionActivity;

import java.util.ArrayList;
import java.util.List;

public class KCoinAdapter extends RecyclerView.Adapter<KCoinAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Order of entries matters: onBindViewHolder ties badge counts to positions 1, 2 and 4, which
     * are the kz_mrqd, kz_xsrw and kz_fjtx entries as added below.
     */
    private List<KCoinBean> datas = new ArrayList<KCoinBean>();

    public KCoinAdapter(Context context) {
        this.mContext = context;
        datas.add(new KCoinBean("商城", R.mipmap.kz_ksc, "购买商品时，请您注意商品下面的介绍，里面有购买次数和消耗的积分"));
        datas.add(new KCoinBean("每日签到", R.mipmap.kz_mrqd, "签到领取K金，坚持连续签到可以获得奖励"));
        datas.add(new KCoinBean("新手任务", R.mipmap.kz_xsrw, "简单赚取K金，送送送"));
        datas.add(new KCoinBean("试玩天地", R.mipmap.kz_sw, "简单，试玩，赚取K金"));
        datas.add(new KCoinBean("富甲天下", R.mipmap.kz_fjtx, "冲冲冲，充值还送K金"));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_kcoin, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.optionImg.setImageResource(datas.get(position).getImageId());
        holder.optionName.setText(datas.get(position).getName());
        holder.optionContent.setText(datas.get(position).getContent());
        // The badge is hidden first because holders are reused; without this, a badge from an
        // earlier row would stay on a recycled view.
        holder.redImg.setVisibility(View.GONE);
        HsApplication mApplication = (HsApplication) HsApplication.getInstance();
        // Counts above 99 show as "..." instead of digits: a count of 5 shows "5", and 120 shows
        // "...". A count of 0 or less leaves the badge hidden.
        if (position == 1 && mApplication.getkCoinRed().getCheck_rp() > 0) {
            holder.redImg.setVisibility(View.VISIBLE);
            if (mApplication.getkCoinRed().getCheck_rp() > 99) {
                holder.redImg.setText("...");
            } else {
                holder.redImg.setText(mApplication.getkCoinRed().getCheck_rp() + "");
            }
        }
        if (position == 2 && mApplication.getkCoinRed().getNew_rp() > 0) {
            holder.redImg.setVisibility(View.VISIBLE);
            if (mApplication.getkCoinRed().getNew_rp() > 99) {
                holder.redImg.setText("...");
            } else {
                holder.redImg.setText(mApplication.getkCoinRed().getNew_rp() + "");
            }
        }
        if (position == 4 && mApplication.getkCoinRed().getPay_rp() > 0) {
            holder.redImg.setVisibility(View.VISIBLE);
            if (mApplication.getkCoinRed().getPay_rp() > 99) {
                holder.redImg.setText("...");
            } else {
                holder.redImg.setText(mApplication.getkCoinRed().getPay_rp() + "");
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry at the holder's current adapter position at tap time, not the
                // bound position, then switches on its icon id to choose the screen; an icon not
                // listed here does nothing.
                switch (datas.get(holder.getAdapterPosition()).getImageId()) {
                    case R.mipmap.kz_ksc:
                        KCoinShopActivity.start(mContext);
                        break;
                    case R.mipmap.kz_mrqd:
                        SignInActivity.start(mContext);
                        break;
                    case R.mipmap.kz_xsrw:
                        BaseMissionActivity.start(mContext);
                        break;
                    case R.mipmap.kz_sw:
                        TryMissionActivity.start(mContext);
                        break;
                    case R.mipmap.kz_fjtx:
                        RechargeMissionActivity.start(mContext);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // Always five, since the list is only filled in the constructor.
        return datas.size();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor and are null before it runs.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.option_img)
        ImageView optionImg;
        @BindView(R.id.option_name)
        TextView optionName;
        @BindView(R.id.redpoint_img)
        TextView redImg;
        @BindView(R.id.option_content)
        TextView optionContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
