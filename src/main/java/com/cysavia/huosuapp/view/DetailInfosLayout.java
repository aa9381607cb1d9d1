/*
 * A lazily created fragment that lists a game's articles from a GameDetailBean in a RecyclerView,
 * or shows a placeholder image when there are none. getInstance stores the bean both in a field
 * and as JSON in the arguments. onCreateViewLazy falls back to the JSON when the field is empty,
 * and then builds the list.
 */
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
import com.cysavia.huosuapp.util.GsonUtil;

public class DetailInfosLayout extends AutoLazyFragment {

    @BindView(R.id.bg_in)
    ImageView imageView;
    @BindView(R.id.recyclerView_in)
    RecyclerView recyclerView;
    @BindView(R.id.layout_in)
    LinearLayout linearLayout;

    /**
     * Null when the system recreated the fragment, and restored from the "data" argument in
     * onCreateViewLazy.
     */
    private GameDetailBean gameGDetailBean;
    private int height;


    /**
     * The bean is set through this factory, which also puts it into the arguments, from which a
     * fragment that the system recreates takes it back.
     */
    public static DetailInfosLayout getInstance(GameDetailBean gameDetailBean) {
        DetailInfosLayout mf = new DetailInfosLayout();
        mf.gameGDetailBean = gameDetailBean;
        Bundle bundle = new Bundle();
        // Serializing with the same GsonUtil instance that onCreateViewLazy uses to parse keeps
        // the two formats matching.
        bundle.putString("data", GsonUtil.getGson().toJson(gameDetailBean));
        mf.setArguments(bundle);
        return mf;
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_detail_infos);
        // A fragment that the system recreated has only its arguments.
        if (gameGDetailBean == null) {
            gameGDetailBean = GsonUtil.getGson().fromJson(getArguments().getString("data"), GameDetailBean.class);
        }
        setupUI();

    }

    /**
     * Depends on getData(), getGame_article() and getArticle() all being non-null. A non-empty
     * article list fills the list and hides the image, and an empty list shows the image.
     */
    private void setupUI() {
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
