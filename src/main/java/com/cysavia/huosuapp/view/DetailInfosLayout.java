package com.cysavia.huosuapp.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.DetailInfoAdapter;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.bean.GameDetailBean;

/**
 * Fragment listing a game's articles, or showing a placeholder image when there are none.
 */
public class DetailInfosLayout extends AutoLazyFragment {

    @BindView(R.id.bg_in)
    ImageView imageView;
    @BindView(R.id.recyclerView_in)
    RecyclerView recyclerView;
    @BindView(R.id.layout_in)
    LinearLayout linearLayout;

    private GameDetailBean gameGDetailBean;
    private int height;


    /**
     * The bean is held in a field rather than in fragment arguments, so it must be set through
     * this factory.
     */
    public static DetailInfosLayout getInstance(GameDetailBean gameDetailBean) {
        DetailInfosLayout mf = new DetailInfosLayout();
        mf.gameGDetailBean = gameDetailBean;
        return mf;
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_detail_infos);
        setupUI();

    }

    private void setupUI() {
        // Assumes data, game_article and article are all non-null; an empty list shows the
        // placeholder image.
        if (gameGDetailBean.getData().getGame_article().getArticle().size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(linearLayoutManager);
            DetailInfoAdapter detailInfoAdapter = new DetailInfoAdapter(gameGDetailBean.getData().getGame_article().getArticle());
            recyclerView.setAdapter(detailInfoAdapter);
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }


}
