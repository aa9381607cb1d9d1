/*
 * Binds each goods row from the list it was given, loading the image with GlideDisplay and
 * disabling the button when remain is the string "0". A tap posts the goods id to the exchange
 * endpoint. A reply with code 200 toasts success and calls onExchanged; any other reply toasts the
 * server's message. onExchanged is protected so a subclass can reload a different screen; here it
 * asks the refresh listener for page 1 and, when the activity is a KCoinShopActivity, calls its
 * sendCoin.
 */
package com.cysavia.huosuapp.adapter;

import android.app.Activity;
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
import com.cysavia.huosuapp.bean.CommonBean;
import com.cysavia.huosuapp.bean.KCoinShopListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.welfare.KCoinShopActivity;

import java.util.List;

/**
 * The goods of the K-coin shop, each with the K-coin it costs, how many are left and its
 * introduction; the button exchanges K-coin for the goods. After an exchange the screen reloads
 * the goods and the balance.
 */
public class KCoinShopAdapter extends RecyclerView.Adapter<KCoinShopAdapter.ViewHolder> {

    /**
     * Held by reference; the click handler reads it again at tap time.
     */
    private final List<KCoinShopListBean.GoodsBean> datas;
    private final Context mContext;
    /**
     * Used only when it is a KCoinShopActivity; any other activity, or null, skips the balance
     * reload.
     */
    private final Activity activity;
    /**
     * Protected so that a subclass's onExchanged can use it too.
     */
    protected final AdvRefreshListener advRefreshListener;

    /**
     * @param activity           the shop screen, whose balance is reloaded after an exchange
     * @param advRefreshListener reloads the goods after an exchange; may be null
     */
    public KCoinShopAdapter(List<KCoinShopListBean.GoodsBean> datas, Context context, Activity activity,
                            AdvRefreshListener advRefreshListener) {
        this.datas = datas;
        this.mContext = context;
        this.activity = activity;
        this.advRefreshListener = advRefreshListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kcoin_shop_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        KCoinShopListBean.GoodsBean goods = datas.get(position);
        GlideDisplay.display(holder.ivImage, goods.getImage());
        holder.tvName.setText(goods.getName());
        // The points get the K金 suffix, so 50 shows as 50K金.
        holder.tvPoints.setText(goods.getPoints() + "K金");
        holder.tvRemain.setText("剩余：" + goods.getRemain());
        holder.tvContent.setText(goods.getContent());
        // Goods with none left can't be exchanged.
        boolean soldOut = "0".equals(goods.getRemain());
        // remain is compared as a string: only exactly "0" counts as sold out, and any other text,
        // null included, leaves the button enabled.
        holder.btnExchange.setText(soldOut ? "已兑完" : "兑换");
        // A disabled view doesn't perform clicks, so a sold-out row never reaches exchange.
        holder.btnExchange.setEnabled(!soldOut);
        holder.btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up again at tap time because the list may have changed
                // since bind; NO_POSITION means the row is leaving, so nothing is sent.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    exchange(datas.get(index));
                }
            }
        });
    }

    private void exchange(KCoinShopListBean.GoodsBean goods) {
        HttpParams params = AppApi.getHttpParams(true);
        // The goods id is sent as a string in the common params.
        params.put("id", "" + goods.getId());
        NetRequest.request(mContext).setParams(params).post(AppApi.GOODS_EXCHANGE, new HttpJsonCallBackDialog<CommonBean>() {
            @Override
            public void onDataSuccess(CommonBean data) {
                // Only code 200 is taken as success.
                if (data.getCode() == 200) {
                    T.s(mContext, "兑换成功");
                    onExchanged();
                } else {
                    T.s(mContext, data.getMsg());
                }
            }
        });
    }

    /**
     * Reloads the goods and the shop screen's balance.
     */
    protected void onExchanged() {
        if (advRefreshListener != null) {
            // Page 1 reloads the list from the start, so the remain counts come back fresh from
            // the server.
            advRefreshListener.getPageData(1);
        }
        if (activity instanceof KCoinShopActivity) {
            ((KCoinShopActivity) activity).sendCoin();
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Holds the row's views; the exchange button is a TextView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvPoints;
        TextView tvRemain;
        TextView tvContent;
        TextView btnExchange;

        ViewHolder(View view) {
            super(view);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPoints = (TextView) view.findViewById(R.id.tv_points);
            tvRemain = (TextView) view.findViewById(R.id.tv_remain);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            btnExchange = (TextView) view.findViewById(R.id.btn_exchange);
        }
    }
}
