/*
 * Shows the K-coin shop: a goods list, the user's point balance and an empty-state image. onResume
 * reloads both each time the screen comes back. The goods response replaces the list adapter and
 * toggles the empty image, and the points response sets the balance text. The activity passes
 * itself to each adapter as an AdvRefreshListener, so calling getPageData on it reloads the whole
 * list.
 */
package com.cysavia.huosuapp.ui.welfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.recyclerview.swipe.RecycleViewDivider;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.KCoinShopAdapter;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.KCoinShopListBean;
import com.cysavia.huosuapp.bean.KUserCoinBean;
import com.cysavia.huosuapp.http.AppApi;

public class KCoinShopActivity extends MyBaseActivity implements AdvRefreshListener {
    @BindView(R.id.tv_mycoin)
    TextView tvMycoin;
    @BindView(R.id.bg_dg)
    ImageView imageView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    /**
     * Set to this activity in setupUI and read inside the callback, where this refers to the
     * callback object.
     */
    private AdvRefreshListener advRefreshListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kshop);
        ButterKnife.bind(this);
        setupUI();
    }

    protected void setupUI() {
        tvTitleName.setText("商城");
        advRefreshListener = this;
        // A one-column grid lays the goods out as a single vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));

        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.bg_common)));
    }


    /**
     * requestPageNo is never sent, because the request carries only the common parameters, so any
     * page number fetches the same full goods list.
     */
    @Override
    public void getPageData(final int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        NetRequest.request(this).setParams(httpParams).post(AppApi.GOODS_LIST, new HttpJsonCallBackDialog<KCoinShopListBean>() {

            @Override
            public void onDataSuccess(KCoinShopListBean data) {
                // If the body or its data is null, the screen keeps its current adapter. Otherwise
                // a new KCoinShopAdapter replaces the old one, and the empty image is shown for a
                // zero-length list and hidden for any other length.
                if (data != null && data.getData() != null) {
                    // mActivity comes from MyBaseActivity and is handed to the adapter along with
                    // the listener.
                    recyclerView.setAdapter(new KCoinShopAdapter(data.getData().getList(), mContext, mActivity, advRefreshListener));
                    if (data.getData().getList().size() > 0) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Public, so code holding the activity can refresh the balance; it posts the common parameters
     * and shows real_points when the request succeeds.
     */
    public void sendCoin() {
        HttpParams params = AppApi.getHttpParams(true);
        String url = AppApi.GET_USER_POINTS;
        NetRequest.request(mContext).setParams(params).post(url, new HttpJsonCallBackDialog<KUserCoinBean>() {

            @Override
            public void onDataSuccess(KUserCoinBean data) {
                tvMycoin.setText(data.getData().getReal_points());
            }
        });
    }

    /**
     * Finishes the activity when the return button is clicked.
     */
    @OnClick(R.id.iv_return)
    public void onClick(View v) {
        if (v.getId() == R.id.iv_return) {
            finish();
        }
    }
    public static void start(Context context) {
        Intent starter = new Intent(context, KCoinShopActivity.class);
        context.startActivity(starter);
    }

    /**
     * The list loads before the balance, and each callback updates only its own views, so either
     * response may arrive first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPageData(1);
        sendCoin();
    }
}
