/*
 * Fills a game's notes tab with up to two server-opening entries and the free gift list, both
 * taken from one GameDetailBean. The bean comes from getInstance or, after recreation, from the
 * JSON in the arguments. setupUI then shows or hides the opening list, the shared sections and the
 * background image from the two list sizes, and finishes by calling showGift to fill the gift
 * list. Both lists must be non-null when the view is built, since only their sizes are checked.
 */
package com.cysavia.huosuapp.ui.cloudgame;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.DetailGiftsAdapter;
import com.cysavia.huosuapp.adapter.DetailOpenAdapter;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.bean.GameDetailBean;
import com.cysavia.huosuapp.util.GsonUtil;

import java.util.List;

public class DetailNoteFragment extends AutoLazyFragment {
    @BindView(R.id.recyclerView_info)
    RecyclerView recyclerViewInfo;
    @BindView(R.id.recyclerView_gift)
    RecyclerView recyclerViewGift;
    @BindView(R.id.recyclerView_op)
    RecyclerView recyclerViewOp;
    @BindView(R.id.bg_dg)
    ImageView imageView;
    @BindView(R.id.ll_op)
    LinearLayout llOp;
    @BindView(R.id.ll_common_gift)
    LinearLayout llCommonGift;
    @BindView(R.id.ll_common)
    LinearLayout llCommon;
    @BindView(R.id.ll_gift)
    LinearLayout llGift;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    private GameDetailBean gameDetailBean;
    int page;
    GameDetailHavePayActivity gameDetailHavePayActivity;
    /**
     * Gift list from the detail data, set in setupUI and read again by showGift, which therefore
     * must run after it.
     */
    List<GameDetailBean.Gift> giftbean ;



    public static DetailNoteFragment getInstance(GameDetailBean gameDetailBean,int page, GameDetailHavePayActivity gameDetailHavePayActivity) {
        DetailNoteFragment mf = new DetailNoteFragment();
        mf.gameDetailBean = gameDetailBean;
        mf.page = page;
        mf.gameDetailHavePayActivity = gameDetailHavePayActivity;
        Bundle bundle = new Bundle();
        bundle.putString("data", GsonUtil.getGson().toJson(gameDetailBean));
        mf.setArguments(bundle);
        return mf;
    }
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_detail_note);
        // A fragment that the system recreated has only its arguments.
        if (gameDetailBean == null) {
            gameDetailBean = GsonUtil.getGson().fromJson(getArguments().getString("data"), GameDetailBean.class);
        }
        setupUI();
    }


    private void setupUI() {
        List<GameDetailBean.OpenInfo> bean = gameDetailBean.getData().getGame_kf().getKf();
        giftbean = gameDetailBean.getData().getGame_gift().getGift_list();
        if(bean.size()>0){
            //  有开服信息
            //  大于2个则取2个
            if(bean.size()>2){
                // subList is a view of the first two entries; e.g. five openings leave two shown,
                // and the size checks below then see 2.
                bean = bean.subList(0,2);
            }
            llOp.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            recyclerViewOp.setLayoutManager(linearLayoutManager);
            DetailOpenAdapter detailOpenAdapter = new DetailOpenAdapter(bean);
            recyclerViewOp.setAdapter(detailOpenAdapter);
            recyclerViewOp.setNestedScrollingEnabled(false);


        }else{
            //  无开服信息
            llOp.setVisibility(View.GONE);

        }
        //开服优惠全空 则显示专属的背景 无优惠的背景设置一张就可以

        if(bean.size()==0&&giftbean.size()==0){
            imageView.setVisibility(View.VISIBLE);
            llCommon.setVisibility(View.GONE);
            llCommonGift.setVisibility(View.GONE);

        }else{
            imageView.setVisibility(View.GONE);
            if(bean.size()>0){


                // With openings present, llCommon shows and llCommonGift follows whether any gifts
                // exist.
                llCommon.setVisibility(View.VISIBLE);
                //免费礼包 没有 不显示透明的  有  显示 显示
                if(giftbean.size()==0){
                    llCommonGift.setVisibility(View.GONE);
                }else if(giftbean.size()>0){
                    llCommonGift.setVisibility(View.VISIBLE);

                }else{
                    llCommonGift.setVisibility(View.GONE);

                }

            }else{
                //  开服没有 免费有
                if(bean.size()>0){
                    //  开服有
                    //免费礼包 没有 不显示透明的  有  显示 显示
                    if(giftbean.size()==0){
                        llCommonGift.setVisibility(View.GONE);
                    }else if(giftbean.size()>0){
                        llCommonGift.setVisibility(View.VISIBLE);

                    }else{
                        llCommonGift.setVisibility(View.GONE);

                    }

                }
                // With no openings only llCommon is hidden; llCommonGift keeps whatever visibility
                // it already had.
                llCommon.setVisibility(View.GONE);
            }

        }


        // The gift list is filled whether or not there are openings.
        showGift();

    }

    private void showGift() {
        if(giftbean.size()>0){

            llGift.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            recyclerViewGift.setLayoutManager(linearLayoutManager);
            DetailGiftsAdapter detailGiftsAdapter = new DetailGiftsAdapter(giftbean,mContext);
            recyclerViewGift.setAdapter(detailGiftsAdapter);
            recyclerViewGift.setNestedScrollingEnabled(false);
        }else{
            // An empty gift list hides its section and leaves its recycler view without an
            // adapter.
            llGift.setVisibility(View.GONE);
        }
    }

}
