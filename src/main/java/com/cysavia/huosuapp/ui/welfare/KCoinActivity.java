/*
 * Shows the user's K-coin balance above a list built by KCoinAdapter. On each resume it requests
 * the red-point data, stores it on the application object and then installs a fresh adapter;
 * separately, it requests the point balance for tvMycoin. The adapter set in setupUI stays in
 * place until the red-point response replaces it.
 */
package com.cysavia.huosuapp.ui.welfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.KCoinAdapter;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.KCoinRedBean;
import com.cysavia.huosuapp.bean.KUserCoinBean;
import com.cysavia.huosuapp.http.AppApi;

public class KCoinActivity extends MyBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tv_mycoin)
    TextView tvMycoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kcoin);
        ButterKnife.bind(this);
        setupUI();
    }

    protected void setupUI() {
        tvTitleName.setText("K金(会员积分)");
        // A one-column grid gives a single vertical list, separated by dividers in the bg_common
        // colour.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        // An adapter is set at once so the list is not left empty of an adapter before the
        // red-point response arrives.
        recyclerView.setAdapter(new KCoinAdapter(mContext));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.bg_common)));
    }

    /**
     * Only onDataSuccess is overridden, so the balance text changes only when the points request
     * succeeds.
     */
    private void sendCoin() {
        HttpParams params = AppApi.getHttpParams(true);
        String url = AppApi.GET_USER_POINTS;
        NetRequest.request(mContext).setParams(params).post(url, new HttpJsonCallBackDialog<KUserCoinBean>() {

            @Override
            public void onDataSuccess(KUserCoinBean data) {
                tvMycoin.setText(data.getData().getReal_points());
            }
        });
    }

    private void sendKCoinRed() {
        HttpParams httpParams = AppApi.getHttpParams(true);
        NetRequest.request(mContext).setParams(httpParams).post(AppApi.RED_POINT, new HttpJsonCallBackDialog<KCoinRedBean>() {
            @Override
            public void onDataSuccess(KCoinRedBean data) {
                // The red-point data is written to the shared HsApplication instance before the
                // adapter is rebuilt, so the new adapter is created after that shared value
                // changes. The cast requires getInstance to return an HsApplication.
                HsApplication ins = (HsApplication) HsApplication.getInstance();
                ins.setkCoinRed(data.getData());
                recyclerView.setAdapter(new KCoinAdapter(mContext));
            }
        });
    }


    @OnClick(R.id.iv_return)
    public void onClick(View v) {
        if (v.getId() == R.id.iv_return) {
            finish();
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, KCoinActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The red-point request goes out before the balance request, but each response is handled
        // on its own and updates only its own views.
        sendKCoinRed();
        sendCoin();
    }
}
