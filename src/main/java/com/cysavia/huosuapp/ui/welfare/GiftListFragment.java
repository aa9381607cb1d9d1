/*
 * Loads gifts ten per request into a pull-to-refresh list whose paging is driven by
 * BaseRefreshLayout. The layout calls back into getPageData with the page it wants. The fragment
 * picks the endpoint from its type argument, tags each returned gift with this fragment as
 * listener and with the page number, and hands the page back through resultLoadData. The view is
 * built lazily in onCreateViewLazy, and setupUI then starts the first load.
 */
package com.cysavia.huosuapp.ui.welfare;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.recyclerview.swipe.RecycleViewDivider;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.GiftRcyAdapter;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.GiftCodeBean;
import com.cysavia.huosuapp.http.AppApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包列表
 */

public class GiftListFragment extends AutoLazyFragment implements AdvRefreshListener {

    /**
     * Argument key for the list type; getInstance writes it and setupUI reads it.
     */
    public static final String TYPE = "type";
    public static final int TYPE_GIFT_TJ = 0;//推荐礼包
    public static final int TYPE_GIFT_NEW = 1;//最新礼包
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    private BaseRefreshLayout<List<GiftCodeBean.Gift>> baseRefreshLayout;
    private GiftRcyAdapter giftRcyAdapter;
    /**
     * Read from the arguments: 0 selects the recommended endpoint, and any other value selects the
     * general gift list.
     */
    private int type;
    private AdvRefreshListener advRefreshListener;

    /**
     * Passes the type through arguments, which Android restores when the fragment is recreated.
     */
    public static Fragment getInstance(int type) {
        GiftListFragment giftListFragment = new GiftListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        giftListFragment.setArguments(bundle);
        return giftListFragment;
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_list_gift);
        setupUI();
    }
    private void setupUI() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, type keeps its default 0, which equals TYPE_GIFT_TJ, so both
            // paths pick the recommended list.
            type = bundle.getInt(TYPE, TYPE_GIFT_TJ);
        }
        advRefreshListener = this;
        baseRefreshLayout = new MyUltraRefreshLayout<>(ptrRefresh, mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        giftRcyAdapter = new GiftRcyAdapter(this, ptrRefresh, mContext, this);
        baseRefreshLayout.setAdapter(giftRcyAdapter);
        // The key joins the class name and the type, for example the class name followed by 1 for
        // the newest list, so the two pages in GiftListAcvitity get separate keys.
        baseRefreshLayout.setAdvRefreshListener(this, this.getClass().getName() + type);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.bg_common)));
        // refresh() starts the first load through the layout, and autoRefresh then triggers the
        // pull-to-refresh header.
        baseRefreshLayout.refresh();
        ptrRefresh.autoRefresh(false);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void getPageData(final int requestPageNo) {
        // Page 0 is answered locally with an empty list and a zero total, without any request;
        // every other page number, 1 included, is fetched from the server.
        if (requestPageNo == 0) {
            baseRefreshLayout.resultLoadData(new ArrayList<GiftCodeBean.Gift>(), 0);
        } else if (requestPageNo == 1) {
            getGiftListData(1);
        } else {
            getGiftListData(requestPageNo);
        }
    }

    /**
     * 获取礼包列表
     */
    private void getGiftListData(final int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("page", requestPageNo);
        // offset is the page size, and the same 10 is passed to resultLoadData below, so the two
        // values must change together.
        httpParams.put("offset", 10);
        String URL;
        if (type == TYPE_GIFT_TJ) {
            URL = AppApi.GIFT_LISTS_TJ;
        } else {
            URL = AppApi.GIFT_LIST;
        }
        NetRequest.request(this).setParams(httpParams).get(URL, new HttpJsonCallBackDialog<GiftCodeBean>() {

            @Override
            public void onDataSuccess(GiftCodeBean data) {
                if (data != null && data.getData() != null) {
                    // Each gift gets the listener and its page number before the list is handed
                    // over; for example, items from page 3 carry page 3.
                    for (int i = 0; i < data.getData().getGift_list().size(); i++) {
                        data.getData().getGift_list().get(i).setAdvRefreshListener(advRefreshListener);
                        data.getData().getGift_list().get(i).setPage(requestPageNo);
                    }
                    // Reports the page's items with the server's total count and the page size 10.
                    baseRefreshLayout.resultLoadData(data.getData().getGift_list(), data.getData().getCount(), 10);
                } else {
                    // A response without data reports a null list and a null count, as onFailure
                    // does.
                    baseRefreshLayout.resultLoadData(null, null);
                }
            }

            @Override
            public void onJsonSuccess(int code, String msg, String data) {
                // This override receives the raw code, message and data string, and it answers
                // with an empty list and a zero total rather than the null pair used for failures.
                baseRefreshLayout.resultLoadData(new ArrayList<GiftCodeBean.Gift>(), 0);

            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                baseRefreshLayout.resultLoadData(null, null);
            }
        });
    }

}
