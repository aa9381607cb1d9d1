/*
 * Lists the games of one category, whose name arrives as the "name" argument, with pull-to-refresh
 * paging of 20 items. Each page is a POST to CLASSIFYGAME_LIST carrying the name as "en". On
 * success, the response's top items go to the adapter first, and then the game list and total
 * count go to the refresh layout. A 404 ends paging, and a missing body or a network failure is
 * reported as (null, null).
 */
package com.cysavia.huosuapp.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.ClassifyGameAdapter;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.ClassifyGameListBean;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.util.RecyclerViewNoAnimator;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GameRightFragment extends AutoLazyFragment implements AdvRefreshListener {
    public static final String TYPE = "type";
    private BaseRefreshLayout<List<GameBean>> baseRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    private ClassifyGameAdapter classifyGameAdapter;

    /**
     * The category name travels in the arguments, so setupUI can read it again after the fragment
     * is recreated.
     */
    public static Fragment getInstance(String name) {
        GameRightFragment informationFragment = new GameRightFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        informationFragment.setArguments(bundle);
        return informationFragment;

    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_list_gameright);
        setupUI();
    }

    private String typeName;
    private void setupUI() {
        // The arguments must contain "name"; getInstance always puts it there.
        typeName = getArguments().getString("name");
        baseRefreshLayout = new MyUltraRefreshLayout<>(ptrRefresh, mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // Item change animations are turned off and nested scrolling is disabled, so the list
        // scrolls only inside the refresh layout.
        recyclerView.setItemAnimator(new RecyclerViewNoAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        classifyGameAdapter = new ClassifyGameAdapter(typeName, this, mContext);
        baseRefreshLayout.setAdapter(classifyGameAdapter);
        baseRefreshLayout.setAdvRefreshListener(this);
        baseRefreshLayout.refresh();
    }



    @Override
    public void getPageData(final int requestPageNo) {

        HttpParams httpParams = AppApi.getHttpParams(false);
        httpParams.put("en", typeName);
        httpParams.put("page", requestPageNo);
        // Page size 20, matched by the 20 passed to resultLoadData.
        httpParams.put("offset", 20);
        NetRequest.request(this)
                .setParams(httpParams)
                .post(AppApi.CLASSIFYGAME_LIST,
                        new HttpJsonCallBackDialog<ClassifyGameListBean>() {

                            @Override
                            public void onDataSuccess(ClassifyGameListBean data) {
                                if (null != data && null != data.getData()) {

                                    // The top section is pushed on every successful page, not only
                                    // on page 1.
                                    classifyGameAdapter.notifyDataChanged(data.getData().getTop(), 1);
                                    baseRefreshLayout.resultLoadData(data.getData().getGames().getGame_list(),data.getData().getGames().getCount(),20);
                                }  else if (null != data && data.getCode() == 404) {
                                    // A 404 is reported as an empty page numbered one below the
                                    // request.
                                    baseRefreshLayout.resultLoadData(new ArrayList<>(), requestPageNo-1);
                                } else {
                                    baseRefreshLayout.resultLoadData(null, null);
                                }
                            }

                            @Override
                            public void onJsonSuccess(int code, String msg, String strJson) {
                                // This callback reports an empty page rather than an error.
                                baseRefreshLayout.resultLoadData(new ArrayList<>(), null);
                            }

                            @Override
                            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                                baseRefreshLayout.resultLoadData(null, null);
                            }
                        });
    }

    /**
     * Returns null until the lazy view has been created.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
    }
}
