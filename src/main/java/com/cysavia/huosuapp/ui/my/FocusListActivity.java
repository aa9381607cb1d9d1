/*
 * Shows a pull-to-refresh list of followed members loaded page by page from the MY_FOCUS_LIST
 * endpoint, and reuses the FansAdapter and FansListBean types. setupUI wraps the PtrFrameLayout in
 * a MyUltraRefreshLayout and registers this activity as its AdvRefreshListener, so page requests
 * reach getPageData. Each network callback returns its outcome through one resultLoadData call.
 * onResume calls refresh() every time the screen returns.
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

public class FocusListActivity extends MyBaseActivity implements AdvRefreshListener {


    @BindView(R.id.iv_return)
    LinearLayout ivReturn;  //返回

    @BindView(R.id.tv_titleName)
    TextView tvTitleName;

    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * List state for the screen, typed to the FansBean rows taken from each reply.
     */
    private BaseRefreshLayout<List<FansListBean.FansBean>> baseRefreshLayout;
    /**
     * Read in setupUI from the "memid" extra set by start().
     */
    String memid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_list);
        ButterKnife.bind(this);
        setupUI();
    }

    private void setupUI() {
        memid = getIntent().getStringExtra("memid");
        tvTitleName.setText("关注列表");
        // Created before the adapter and listener are attached, and before onResume calls
        // refresh() on it.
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
     * requestPageNo is final because the 404 branch of the callback reads it.
     */
    @Override
    public void getPageData(final int requestPageNo) {
        HttpParams httpParams=AppApi.getHttpParams(true);
        httpParams.put("page",requestPageNo);
        // The page size 20 is sent as "offset" and passed again to resultLoadData. The two values
        // must stay equal.
        httpParams.put("offset",20);
        NetRequest.request(FocusListActivity.this).setParams(httpParams).get(AppApi.MY_FOCUS_LIST, new HttpJsonCallBackDialog<FansListBean>() {

            @Override
            public void onDataSuccess(FansListBean dataBean) {
                if (dataBean!=null&&dataBean.getData()!=null) {
                        // Hands over the rows, the total count from the reply and the page size.
                        baseRefreshLayout.resultLoadData(dataBean.getData().getList(),dataBean.getData().getCount(),20);
                }else {
                    // A 404 code without data reports an empty list and the previous page number,
                    // so page 2 reports 1.
                    if(dataBean!=null&&dataBean.getCode()==404) {
                        baseRefreshLayout.resultLoadData(new ArrayList(), requestPageNo - 1);
                    }else {
                        // A missing bean, or any other code without data, reports null rows and a
                        // null second argument.
                        baseRefreshLayout.resultLoadData(null, null);
                    }
                }
            }

            @Override
            public void onJsonSuccess(int errorNo, String strMsg, String completionInfo) {
                // A plain-JSON success reports an empty list with a null second argument.
                baseRefreshLayout.resultLoadData(new ArrayList(),null);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                // A failed request reports null, null, the same as an unusable reply.
                baseRefreshLayout.resultLoadData(null,null);
            }
        });
    }

    /**
     * Puts the member id under "memid" for setupUI to read.
     */
    public static void start(Context context, String memid) {
        Intent starter = new Intent(context, FocusListActivity.class);
        starter.putExtra("memid", memid);
        context.startActivity(starter);
    }

    /**
     * The list reloads on every resume, so it is also fetched the first time the screen opens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        baseRefreshLayout.refresh();
    }
}
