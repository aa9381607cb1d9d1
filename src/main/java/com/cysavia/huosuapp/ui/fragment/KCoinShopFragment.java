/*
 * Shows the shop goods and the user's current points balance. setupUI fires both requests once
 * when the view is created, and tapping the balance row opens KCoinActivity. getPageData ignores
 * its page number: each call loads the whole list and installs a new adapter. The bg_dg image
 * serves as the empty-state view.
 */
package com.cysavia.huosuapp.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.recyclerview.swipe.RecycleViewDivider;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.KCoinShopFragAdapter;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.bean.KCoinShopListBean;
import com.cysavia.huosuapp.bean.KUserCoinBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.welfare.KCoinActivity;

public class KCoinShopFragment extends AutoLazyFragment implements AdvRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds this fragment so the anonymous callback, where this is the callback object, can pass
     * the fragment to the adapter.
     */
    Fragment fragment;
    @BindView(R.id.bg_dg)
    ImageView imageView;
    @BindView(R.id.tv_mycoin)
    TextView tvMycoin;
    @BindView(R.id.rvr_coin)
    LinearLayout rvrCoin;
    private AdvRefreshListener advRefreshListener;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_kshop);
        fragment = this;
        setupUI();
    }

    private void setupUI() {
        // A span count of 1 makes the grid a single column. Rows are separated by a divider in the
        // bg_common colour.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.bg_common)));
        // Both requests are started directly here, because no refresh helper calls getPageData in
        // this fragment.
        getPageData(1);
        sendCoin();
        rvrCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KCoinActivity.start(mContext);
            }
        });

    }

    @Override
    public void getPageData(int requestPageNo) {
        HttpParams params = AppApi.getHttpParams(true);
        NetRequest.request(this)
                .setParams(params)
                .post(AppApi.GOODS_LIST, new HttpJsonCallBackDialog<KCoinShopListBean>() {
                    @Override
                    public void onDataSuccess(KCoinShopListBean data) {
                        if (data != null && data.getData() != null) {
                            // Each success replaces the adapter with a new one built from the
                            // returned list, along with the context, the fragment and
                            // advRefreshListener.
                            recyclerView.setAdapter(new KCoinShopFragAdapter(data.getData().getList(), mContext, fragment, advRefreshListener));
                            // The background image appears only when the list is empty. If the
                            // body or its data is missing, neither the adapter nor the image
                            // changes.
                            if (data.getData().getList().size() > 0) {
                                imageView.setVisibility(View.GONE);
                            } else {
                                imageView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }


    public void sendCoin() {
        HttpParams params = AppApi.getHttpParams(true);
        String url = AppApi.GET_USER_POINTS;
        // This request is tied to mContext, whereas the goods request is tied to the fragment.
        NetRequest.request(mContext)
                .setParams(params)
                .post(url, new HttpJsonCallBackDialog<KUserCoinBean>() {
                    @Override
                    public void onDataSuccess(KUserCoinBean data) {
                        // Appending "" turns the points value into a string, so setText never
                        // treats a number as a resource id.
                        tvMycoin.setText(data.getData().getReal_points()+"");
                    }
                });
    }
}
