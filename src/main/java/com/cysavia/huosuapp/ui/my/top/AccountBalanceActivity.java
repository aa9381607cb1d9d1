/*
 * Shows the user's account balance entries in a pull-to-refresh list with a back button. onCreate
 * binds the views, then setupUI wraps the ptrRefresh frame in a MyUltraRefreshLayout with an
 * AccountInfoAdapter and registers this activity as its listener. Each refresh calls back into
 * getPageData, which fetches the wallet endpoint in one request and hands the outcome to
 * resultLoadData. The bound views must be set before setupUI runs, because it uses them straight
 * away.
 */
package com.cysavia.huosuapp.ui.my.top;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.AccountBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.my.adapter.AccountInfoAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AccountBalanceActivity extends MyBaseActivity implements AdvRefreshListener {

    /**
     * Created in setupUI and used by onResume and by every network callback, so none of those may
     * run before setupUI.
     */
    private BaseRefreshLayout<List<AccountBean.AccInfo>> baseRefreshLayout;

    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountbalance);
        // Binding must come before setupUI, which reads tvTitleName, ptrRefresh and recyclerView.
        ButterKnife.bind(this);
        setupUI();
    }

    private void setupUI() {

        tvTitleName.setText("账户余额");

        baseRefreshLayout = new MyUltraRefreshLayout<>(ptrRefresh,mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        baseRefreshLayout.setAdapter(new AccountInfoAdapter());

        // The listener is set before refresh() so that the first load reaches getPageData.
        baseRefreshLayout.setAdvRefreshListener(this);
        baseRefreshLayout.refresh();
    }

    @OnClick({R.id.iv_return})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_return) {
            finish();
        }
    }

    @Override
    public void getPageData(int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        NetRequest.request().setParams(httpParams).get(AppApi.URL_USER_WALLET,new HttpJsonCallBackDialog<AccountBean>() {
            @Override
            public void onDataSuccess(AccountBean data) {
                // There are three outcomes. Present data gives its gm list, a 404 code gives an
                // empty list, and any other answer passes null, so "no entries" stays distinct
                // from a failed load.
                if (data != null && data.getData() != null){
                    baseRefreshLayout.resultLoadData(data.getData().getGm(),1);
                } else if (data != null && data.getCode()==404){
                    baseRefreshLayout.resultLoadData(new ArrayList<AccountBean.AccInfo>(), null);
                } else {
                    baseRefreshLayout.resultLoadData(null, null);
                }
            }

            @Override
            public void onJsonSuccess(int code, String msg, String data) {
                // Ends the load with an empty list, as the 404 branch does.
                baseRefreshLayout.resultLoadData(new ArrayList(), null);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                baseRefreshLayout.resultLoadData(null, null);
            }
        });
    }

    public static void start(Context context){
        Intent starter = new Intent(context, AccountBalanceActivity.class);
        context.startActivity(starter);
    }

    /**
     * onResume also runs right after onCreate, so a refresh starts on first show and again each
     * time the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        baseRefreshLayout.refresh();

    }
}
