/*
 * Shows the business offers from one game's detail data as a list, or a background image when
 * there are none. getInstance keeps the bean in a field and as JSON in the arguments.
 * onCreateViewLazy falls back to that JSON when the field is empty, then setupUI chooses between
 * list and image. The bean must hold getData().getBusiness() by the time the view is built.
 */
package com.cysavia.huosuapp.ui.cloudgame;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.DetailBusinessAdapter;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.bean.GameDetailBean;
import com.cysavia.huosuapp.util.GsonUtil;

public class DetailBusinessFragment extends AutoLazyFragment {
    @BindView(R.id.recyclerView_in)
    RecyclerView recyclerView;
    @BindView(R.id.layout_in)
    LinearLayout linearLayout;
    @BindView(R.id.bg_in)
    ImageView imageView;
    /**
     * Set directly by getInstance; null after the system recreates the fragment, until
     * onCreateViewLazy parses the arguments.
     */
    private GameDetailBean gameDetailBean;
    int page;
    GameDetailHavePayActivity gameDetailHavePayActivity;
    ViewPager vp;
    int index = 0;




    /**
     * The bean also goes into the arguments, from which a fragment that the system recreates
     * takes it back.
     */
    public static DetailBusinessFragment getInstance(GameDetailBean gameDetailBean,int page, GameDetailHavePayActivity gameDetailHavePayActivity) {
        DetailBusinessFragment mf = new DetailBusinessFragment();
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
        setContentView(R.layout.fragment_detail_infos);
        // A fragment that the system recreated has only its arguments.
        if (gameDetailBean == null) {
            gameDetailBean = GsonUtil.getGson().fromJson(getArguments().getString("data"), GameDetailBean.class);
        }
        setupUI();
    }


    private void setupUI() {
        // The server's count, not the list length, picks the branch: a count of 0 or below shows
        // the image, and the recycler view then gets no adapter.
        if(gameDetailBean.getData().getBusiness().getCount()>0){
            //  有优惠
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(linearLayoutManager);
            DetailBusinessAdapter detailBusinessAdapter = new DetailBusinessAdapter(gameDetailBean.getData().getBusiness().getList());
            recyclerView.setAdapter(detailBusinessAdapter);
            imageView.setVisibility(View.GONE);
        }else {
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
