/*
 * Shows a fixed grid of four shortcut entries and starts a different screen for the one tapped.
 * The constructor fills ucdatas with four label-and-icon entries, and these alone set the item
 * count. onBindViewHolder takes each icon either from those bundled resources or from a remote
 * list held by the application, depending on a global switch. Clicks are routed by adapter
 * position, so the entry order in ucdatas has to match the case order in the click switch.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvivex.utils.GlideDisplay;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.bean.DiscoverListBean;
import com.cysavia.huosuapp.bean.UserCenterOptionBean;
import com.cysavia.huosuapp.ui.BusinessActivity;
import com.cysavia.huosuapp.ui.web.WebViewActivity;
import com.cysavia.huosuapp.ui.welfare.GiftListAcvitity;
import com.cysavia.huosuapp.ui.welfare.KCoinActivity;

import java.util.ArrayList;
import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter<DiscoverAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Holds the four fixed entries built in the constructor. Their order is the position order
     * used for both the icons and the click routing.
     */
    private List<UserCenterOptionBean> ucdatas = new ArrayList<>();
    private List<DiscoverListBean.DiscoverBean> disdatas;


    public DiscoverAdapter(List<DiscoverListBean.DiscoverBean> datas, Context context) {
        this.disdatas = datas;
        this.mContext = context;
        ucdatas.add(new UserCenterOptionBean("礼包卡券", R.mipmap.main_kaquan));
        ucdatas.add(new UserCenterOptionBean("积分兑换", R.mipmap.main_jifen));
        ucdatas.add(new UserCenterOptionBean("新人好礼", R.mipmap.mian_haoli));
        ucdatas.add(new UserCenterOptionBean("账号交易", R.mipmap.main_jiaoyi));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_option_main, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HsApplication instance = (HsApplication) HsApplication.getInstance();
        // A switch value of 0 uses the bundled icon for this position. Any other value loads the
        // image at the same index of the application's header list, which then needs at least four
        // entries.
        if (instance.getIcon_switch() == 0) {
            holder.optionImg.setImageResource(ucdatas.get(position).getImageId());
        } else {
            GlideDisplay.display(holder.optionImg, instance.getHeader().get(position).getPath());
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the position when the tap happens. Position 0 opens GiftListAcvitity, 1
                // opens KCoinActivity, 2 opens a fixed web page with share details, and 3 opens
                // BusinessActivity; any other position does nothing.
                switch (holder.getAdapterPosition()) {
                    case 0:
                        GiftListAcvitity.start(mContext);
                        break;
                    case 1:
                        KCoinActivity.start(mContext);
                        break;
                    case 2:
                        // The literal 1 after the URL is the same share-type argument that
                        // DetailInfoAdapter passes to this share-enabled overload when an item's
                        // share type is 1.
                        WebViewActivity.start(mContext,"代金券","http://sdk.gamesite.example/float.php/Mobile/Activity/activity_one",
                                1,"优惠券大赠送","http://mtg.gamesite.example/public/agent/index2/logo.png","完善示例资料就送10元优惠券，先到先得","http://sy.gamesite.example/index.php/download/index.html",1);
                        break;
                    case 3:
                        BusinessActivity.start(mContext);

                        break;

                }


            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from ucdatas, not from the list passed to the constructor, so the grid
        // always has four cells.
        return ucdatas.size();
    }


    //item自定义的xml形式
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.option_img)
        ImageView optionImg;

        @BindView(R.id.iv_downnum)
        ImageView ivDownnum;

        ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
