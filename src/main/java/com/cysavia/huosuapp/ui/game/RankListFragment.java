/*
 * Shows one rank list, hot or new according to its int argument, in a pull-to-refresh grid.
 * setupUI reads the type, builds a three-column grid, attaches a RankAdapter and starts a refresh,
 * which calls getPageData. getPageData sends "hot" or "new" with a page number and a size of 20
 * and hands the reply to the refresh layout.
 */
package com.cysavia.huosuapp.ui.game;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.RankAdapter;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.bean.RankBean;
import com.cysavia.huosuapp.http.AppApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends AutoLazyFragment implements AdvRefreshListener {

    public static final int TYPE_HOT = 0;
    public static final int TYPE_NEW = 1;
    public static final String TYPE = "type";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    private BaseRefreshLayout<List<GameBean>> baseRefreshLayout;
    private GridLayoutManager layoutManager;
    private RankAdapter rankAdapter;

    private int type;

    public static Fragment getInstance(int type) {
        RankListFragment rankListFragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        rankListFragment.setArguments(bundle);
        return rankListFragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list_message);
        setupUI();
    }

    private void setupUI() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments the type stays 0, which selects the hot list.
            type = arguments.getInt(TYPE, 0);
        }

        baseRefreshLayout = new MyUltraRefreshLayout<List<GameBean>>(ptrRefresh, mContext);
        layoutManager = new GridLayoutManager(mContext, 3);
        // the first three entries share one row, the rest take a full row each
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < 3) {
                    return 1;
                }
                return 3;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the refresh layout as well as the type.
        rankAdapter = new RankAdapter(type, getContext(), baseRefreshLayout);
        baseRefreshLayout.setAdapter(rankAdapter);
        // The key includes the type, so the two instances pass different keys, for example
        // "com.cysavia.huosuapp.ui.game.RankListFragment0" and
        // "com.cysavia.huosuapp.ui.game.RankListFragment1".
        baseRefreshLayout.setAdvRefreshListener(this, getClass().getName() + type);
        baseRefreshLayout.refresh();
    }

    @Override
    public void getPageData(int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        // Any type other than TYPE_HOT requests the new list.
        if(type ==TYPE_HOT){
            httpParams.put("type", "hot");
        }else {
            httpParams.put("type", "new");
        }
        httpParams.put("page", requestPageNo);
        httpParams.put("offset", 20);
        NetRequest.request(this).setParams(httpParams).get(AppApi.RANK_LIST, new HttpJsonCallBackDialog<RankBean>() {
            @Override
            public void onJsonSuccess(int errorNo, String strMsg, String t) {
                // A bare JSON success is reported as an empty list with a null count.
                baseRefreshLayout.resultLoadData(new ArrayList<>(), null);
            }

            @Override
            public void onDataSuccess(RankBean t) {
                if (t != null && t.getData() != null) {
                    // The whole data list is passed with 0 and 1 as the two numbers, where
                    // GameListNewFragment passes the server count and a page size of 20.
                    baseRefreshLayout.resultLoadData(t.getData(), 0, 1);
                }else if(t != null && t.getCode() == 404){
                    // A 404 code reports an empty list with the page before the one requested.
                    baseRefreshLayout.resultLoadData(new ArrayList<>(), requestPageNo - 1);
                } else {
                    baseRefreshLayout.resultLoadData(null, null);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                // This layout is created only once in setupUI, so unlike GameListNewFragment the
                // callbacks need no check for a replaced layout.
                baseRefreshLayout.resultLoadData(null, null);
            }
        });
    }
}
