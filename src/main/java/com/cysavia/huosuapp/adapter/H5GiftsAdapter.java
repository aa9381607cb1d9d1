/*
 * Binds each gift row from the list it was given, and picks the button's action from two fields: a
 * non-zero isget means the user already holds a code, and a remain of zero means none are left. A
 * tap first checks login and sends a logged-out user to LoginActivity. Otherwise it posts the gift
 * id to the take endpoint or the 淘号 endpoint, through NetRequest with a callback that shows a
 * dialog. After a first successful take, apply edits the gift object in the shared list and
 * refreshes only that row, so the label turns to 查看 without reloading the list.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.ApplyGiftBean;
import com.cysavia.huosuapp.bean.GiftCodeBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.dialog.GiftApplyDialogUtil;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.util.AppLoginControl;

import java.util.List;

/**
 * The gifts of an H5 game: name, what is in it, how many are left and until when. Its button
 * takes a code (领取) while codes are left, takes a used one (淘号) when none are, and shows the
 * code again (查看) once the user has one; each needs a logged-in user.
 */
public class H5GiftsAdapter extends RecyclerView.Adapter<H5GiftsAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, because apply changes isget and remain on these objects in
     * place.
     */
    private final List<GiftCodeBean.Gift> gifts;
    /**
     * Used to inflate rows, start the login screen, send requests and show dialogs and toasts.
     */
    private final Context context;

    public H5GiftsAdapter(List<GiftCodeBean.Gift> gifts, Context context) {
        this.gifts = gifts;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_h5_gifts_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final GiftCodeBean.Gift gift = gifts.get(position);
        holder.tvName.setText(gift.getGiftname());
        holder.tvContent.setText(gift.getContent());
        holder.tvRemain.setText("剩余:" + gift.getRemain());
        holder.tvEndTime.setText("截至时间: " + gift.getEndtime());
        // The order matters: a held code wins over a zero remain, so a user who took the last code
        // sees 查看, not 淘号. For example, isget 1 with remain 0 gives 查看, isget 0 with remain 0
        // gives 淘号, and isget 0 with remain 5 gives 领取.
        holder.tvGet.setText(gift.getIsget() != 0 ? "查看" : gift.getRemain() == 0 ? "淘号" : "领取");
        holder.tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time, not at bind time, so a user who logs in later can
                // tap without the row being bound again.
                if (!AppLoginControl.isLogin()) {
                    LoginActivity.start(context);
                } else if (gift.getIsget() == 0 && gift.getRemain() == 0) {
                    tao(gift);
                } else {
                    apply(gift, holder);
                }
            }
        });
    }

    /**
     * Takes the gift's code, or gets the one taken before; a first take counts one code less.
     */
    private void apply(final GiftCodeBean.Gift gift, final ViewHolder holder) {
        HttpParams params = AppApi.getHttpParams(true);
        // The gift id is sent as a string, added to the common request params.
        params.put("giftid", gift.getGiftid() + "");
        NetRequest.request(context).setParams(params).post(AppApi.GIFT_ADD, new HttpJsonCallBackDialog<ApplyGiftBean>() {
            @Override
            public void onDataSuccess(ApplyGiftBean data) {
                // Only a non-empty code counts as success; any other reply shows the server's
                // message.
                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getGiftcode())) {
                    GiftApplyDialogUtil.showApplyDialog(context, "礼包", data.getData().getGiftcode(),
                            gift.getUsemethod(), gift.getContent());
                    // Only the first take is counted and relabelled; showing a held code again
                    // leaves remain alone. For example, remain 3 with isget 0 becomes remain 2
                    // with isget 1, and Math.max keeps a remain of 0 from going to -1.
                    if (gift.getIsget() == 0) {
                        gift.setIsget(1);
                        gift.setRemain(Math.max(0, gift.getRemain() - 1));
                        // The position is read now, not captured at bind, because the reply
                        // arrives later and the row may have moved; NO_POSITION means the row is
                        // gone, so nothing is refreshed.
                        int position = holder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            notifyItemChanged(position);
                        }
                    }
                } else {
                    T.s(context, data.getMsg());
                }
            }
        });
    }

    /**
     * Gets a code handed out before (淘号), for a gift with none left.
     */
    private void tao(GiftCodeBean.Gift gift) {
        HttpParams params = AppApi.getHttpParams(true);
        params.put("giftid", gift.getGiftid() + "");
        NetRequest.request(context).setParams(params).post(AppApi.GIFT_TAO, new HttpJsonCallBackDialog<ApplyGiftBean>() {
            @Override
            public void onDataSuccess(ApplyGiftBean data) {
                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getGiftcode())) {
                    // The gift itself is left as it is: isget and remain don't change, so the row
                    // keeps showing 淘号.
                    GiftApplyDialogUtil.showTaoDialog(context, "淘号", data.getData().getGiftcode(), "");
                } else {
                    T.s(context, data.getMsg());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return gifts == null ? 0 : gifts.size();
    }

    /**
     * Caches the row's five text views so that binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvContent;
        final TextView tvRemain;
        final TextView tvEndTime;
        final TextView tvGet;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_h5gift_name);
            tvContent = itemView.findViewById(R.id.tv_h5gift_content);
            tvRemain = itemView.findViewById(R.id.tv_h5gift_remain);
            tvEndTime = itemView.findViewById(R.id.tv_h5gift_endtime);
            tvGet = itemView.findViewById(R.id.tv_h5gift_get);
        }
    }
}
