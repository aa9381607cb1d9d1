/*
 * Lists a game's articles in a lazily created fragment, or shows a background image instead when
 * there are none. getInstance keeps the bean, a page number and the activity in fields, and also
 * stores the bean as JSON in the arguments. onCreateViewLazy sets the layout, rebuilds the bean
 * from that JSON if the field is empty, and then fills the list. showInfo reads the @BindView
 * fields, so they must already hold views by then.
 */
package com.cysavia.huosuapp.ui.cloudgame;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welvivex.views.recyclerview.swipe.RecycleViewDivider;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.DetailInfoAdapter;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.bean.GameDetailBean;
import com.cysavia.huosuapp.util.GsonUtil;

import java.util.List;

public class DetailWelfareFragment extends AutoLazyFragment {


    @BindView(R.id.bg_dg)
    ImageView imageView;
    @BindView(R.id.recyclerView_info)
    RecyclerView recyclerViewInfo;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;

    private GameDetailBean gameDetailBean;
    /**
     * Like the activity below, this is set only by getInstance and is not written to the
     * arguments.
     */
    int page;
    GameDetailHavePayActivity gameDetailHavePayActivity;

    /**
     * The bean also goes into the arguments, from which a fragment that the system recreates
     * takes it back.
     */
    public static DetailWelfareFragment getInstance(GameDetailBean gameDetailBean, int page, GameDetailHavePayActivity gameDetailHavePayActivity) {
        DetailWelfareFragment fragment = new DetailWelfareFragment();
        fragment.gameDetailBean = gameDetailBean;
        fragment.page = page;
        fragment.gameDetailHavePayActivity = gameDetailHavePayActivity;
        Bundle bundle = new Bundle();
        // The key "data" must match the one read back in onCreateViewLazy.
        bundle.putString("data", GsonUtil.getGson().toJson(gameDetailBean));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_detail_welfare);
        // A fragment that the system recreated has only its arguments.
        if (gameDetailBean == null) {
            // The bean is decoded from the same JSON that getInstance stored.
            gameDetailBean = GsonUtil.getGson().fromJson(getArguments().getString("data"), GameDetailBean.class);
        }

        setupUI();
    }



    private void setupUI() {
        showInfo();
    }

    private void showInfo() {
        // An article list of size zero takes the else branch, which hides the list section.
        List<GameDetailBean.DeInfo> deInfos = gameDetailBean.getData().getGame_article().getArticle();
        if (deInfos.size()>0) {
            llInfo.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            recyclerViewInfo.setLayoutManager(linearLayoutManager);
            recyclerViewInfo.setAdapter(new DetailInfoAdapter(deInfos));
            // The list does not take part in nested scrolling, so an enclosing scrolling parent
            // handles the scroll.
            recyclerViewInfo.setNestedScrollingEnabled(false);
            recyclerViewInfo.addItemDecoration(new RecycleViewDivider(
                    mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.bg_common)));
        } else {
            llInfo.setVisibility(View.GONE);

            // With no articles, the bg_dg image takes the place of the list.
            imageView.setVisibility(View.VISIBLE);

        }

    }


}
