/*
 * Shows a paged, pull-to-refresh list of games fetched from the game-list endpoint, filtered with
 * "keynames" = "zk" and "ct" = 2. When the lazy view is created, it wraps the pull frame in a
 * refresh layout, attaches the adapter and itself as the page listener, then starts the first
 * refresh. The refresh layout then calls getPageData for each page number. Every network outcome
 * is handed back through resultLoadData so the layout can end its loading state. The top button
 * scrolls the list back to its first row.
 */
package com.cysavia.huosuapp.ui.game;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.bean.GameListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.game.adapter.SaleAadapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SaleFragment extends AutoLazyFragment implements AdvRefreshListener {
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_gotoTop)
    ImageView ivGotoTop;
    private BaseRefreshLayout<List<GameBean>> baseRefreshLayout;

    /**
     * The empty Bundle is attached so that getArguments on this fragment returns a Bundle rather
     * than null.
     */
    public static Fragment getInstance() {
        SaleFragment activitiesFragment = new SaleFragment();
        Bundle bundle = new Bundle();
        activitiesFragment.setArguments(bundle);
        return activitiesFragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_sale);
        setupUI();
    }

    private void setupUI() {
        baseRefreshLayout = new MyUltraRefreshLayout<>(ptrRefresh, mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        baseRefreshLayout.setAdapter(new SaleAadapter());
        baseRefreshLayout.setAdvRefreshListener(SaleFragment.this);
        // The listener is set before refresh() so that the first page request reaches getPageData.
        baseRefreshLayout.refresh();
    }

    @Override
    public void getPageData(final int requestPageNo) {
        // The page size sent as "offset" (10) matches the 10 passed to resultLoadData on success;
        // the two values must change together.
        HttpParams httpParams = AppApi.getHttpParams(false);
        httpParams.put("keynames", "zk");
        httpParams.put("ct", 2);
        httpParams.put("page", requestPageNo);
        httpParams.put("offset", 10);
        NetRequest.request(this).setParams(httpParams).get(AppApi.URL_GAME_LIST, new HttpJsonCallBackDialog<GameListBean>() {
            @Override
            public void onDataSuccess(GameListBean data) {
                if (data != null && data.getData() != null) {
                    baseRefreshLayout.resultLoadData(data.getData().getGame_list(), data.getData().getCount(), 10);
                } else if (data != null && data.getCode() == 404) {
                    baseRefreshLayout.resultLoadData(new ArrayList<GameBean>(), requestPageNo - 1);
                } else {
                    baseRefreshLayout.resultLoadData(null, null);
                }
            }

            @Override
            public void onJsonSuccess(int code, String msg, String data) {
                // A reply that arrives only as raw JSON ends the load with an empty list and no
                // page number.
                baseRefreshLayout.resultLoadData(new ArrayList<GameBean>(), null);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                // A failure ends the load the same way as an unreadable response, with null list
                // and null page.
                baseRefreshLayout.resultLoadData(null, null);
            }
        });

    }

    @OnClick({R.id.iv_gotoTop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_gotoTop:
                // Scrolls only when the adapter holds rows.
                if (recyclerView.getAdapter().getItemCount() > 0) {
                    recyclerView.scrollToPosition(0);
                }
                break;
        }
    }


    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }
}
