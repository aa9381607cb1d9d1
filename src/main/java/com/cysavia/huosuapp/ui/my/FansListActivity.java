/*
 * Shows a pull-to-refresh list of fan entries loaded page by page from the MY_FANS_LIST endpoint.
 * setupUI wraps the PtrFrameLayout in a MyUltraRefreshLayout, gives it a FansAdapter, and
 * registers this activity as its AdvRefreshListener, so the layout's page requests arrive in
 * getPageData. Each of the three network callbacks answers with one resultLoadData call, which
 * hands the rows, or the lack of them, back to the layout. onResume calls refresh() each time the
 * screen comes to the foreground.
 */
package com.cysavia.huosuapp.ui.my;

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
import com.cysavia.huosuapp.adapter.FansAdapter;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.FansListBean;
import com.cysavia.huosuapp.http.AppApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FansListActivity extends MyBaseActivity implements AdvRefreshListener {


    @BindView(R.id.iv_return)
    LinearLayout ivReturn;  //返回

    @BindView(R.id.tv_titleName)
    TextView tvTitleName;

    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Owns the list state. Its element type matches the FansBean list taken from the server reply
     * in onDataSuccess.
     */
    private BaseRefreshLayout<List<FansListBean.FansBean>> baseRefreshLayout;
    /**
     * Filled in setupUI from the "memid" extra that start() puts on the intent.
     */
    String memid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);
        ButterKnife.bind(this);
        setupUI();
    }

    private void setupUI() {
        memid = getIntent().getStringExtra("memid");
        tvTitleName.setText("粉丝列表");
        // The layout must exist before setAdapter and setAdvRefreshListener below. It must also
        // exist before onResume, which calls refresh() on it.
        baseRefreshLayout = new MyUltraRefreshLayout<>(ptrRefresh, mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        baseRefreshLayout.setAdapter(new FansAdapter(this, baseRefreshLayout));
        baseRefreshLayout.setAdvRefreshListener(this);

    }

    @OnClick({ R.id.iv_return})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }

    }

    /**
     * Sends requestPageNo as "page". The callback reads it again in the 404 branch, which is why
     * it is final.
     */
    @Override
    public void getPageData(final int requestPageNo) {
        HttpParams httpParams=AppApi.getHttpParams(true);
        httpParams.put("page",requestPageNo);
        // 20 is sent as "offset" and repeated as the page-size argument of resultLoadData below.
        // Change both together.
        httpParams.put("offset",20);
        NetRequest.request(FansListActivity.this).setParams(httpParams).get(AppApi.MY_FANS_LIST, new HttpJsonCallBackDialog<FansListBean>() {

            @Override
            public void onDataSuccess(FansListBean dataBean) {
                if (dataBean!=null&&dataBean.getData()!=null) {
                        // Passes the rows, the server's total count and the page size 20 to the
                        // layout.
                        baseRefreshLayout.resultLoadData(dataBean.getData().getList(),dataBean.getData().getCount(),20);
                }else {
                    // A reply with code 404 and no data counts as an empty result. The second
                    // argument is requestPageNo - 1, so a request for page 3 reports 2.
                    if(dataBean!=null&&dataBean.getCode()==404) {
                        baseRefreshLayout.resultLoadData(new ArrayList(), requestPageNo - 1);
                    }else {
                        // Any other reply without data reports null rows and a null second
                        // argument.
                        baseRefreshLayout.resultLoadData(null, null);
                    }
                }
            }

            @Override
            public void onJsonSuccess(int errorNo, String strMsg, String completionInfo) {
                baseRefreshLayout.resultLoadData(new ArrayList(),null);
            }
            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                baseRefreshLayout.resultLoadData(null,null);
            }
        });
    }

    /**
     * The memid passed here becomes the extra read in setupUI.
     */
    public static void start(Context context, String memid) {
        Intent starter = new Intent(context, FansListActivity.class);
        starter.putExtra("memid", memid);
        context.startActivity(starter);
    }

    /**
     * Reloads the list every time the activity resumes, including the first time right after
     * onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        baseRefreshLayout.refresh();
    }
}
