/*
 * Shows a paged list of messages loaded from the server inside a pull-to-refresh list. setupUI
 * wraps the PtrFrameLayout in a MyUltraRefreshLayout, attaches the adapter and registers this
 * activity as its AdvRefreshListener, then starts a refresh. The refresh layout calls getPageData
 * with a page number, and every response path hands its result back through resultLoadData.
 * onResume also refreshes, so the first display requests a refresh from both setupUI and onResume.
 */
package com.cysavia.huosuapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.cysavia.huosuapp.adapter.ActivitiesAdapter;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.MessageBean;
import com.cysavia.huosuapp.http.AppApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesActivity extends MyBaseActivity implements AdvRefreshListener {
    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.iv_gotoTop)
    ImageView ivGotoTop;
    /**
     * Holds the list state, receives each page result and is shared with the adapter.
     */
    private BaseRefreshLayout<List<MessageBean.MsgBean>> baseRefreshLayout;
    private ActivitiesAdapter messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities);
        ButterKnife.bind(this);
        setupUI();
    }

    private void setupUI() {
        tvTitleName.setText("活动");

        baseRefreshLayout = new MyUltraRefreshLayout<>(ptrRefresh, this.mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given the refresh layout as well as this activity; the 1 is passed
        // through as is.
        messageAdapter = new ActivitiesAdapter(1, this, baseRefreshLayout);
        baseRefreshLayout.setAdapter(messageAdapter);
        // The listener key is the class name with 1 appended, e.g.
        // "com.cysavia.huosuapp.ui.ActivitiesActivity1".
        baseRefreshLayout.setAdvRefreshListener(this, getClass().getName() + 1);
        // Starts the first load, which reaches the server through getPageData.
        baseRefreshLayout.refresh();
    }

    @OnClick({ R.id.iv_return, R.id.iv_gotoTop})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_gotoTop:
                // Scrolls only when the list has items, so an empty list is left alone.
                if(recyclerView.getAdapter().getItemCount() > 0 ) {
                    recyclerView.scrollToPosition(0);
                }
                break;

        }
    }

    @Override
    public void getPageData(final int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(false);
        httpParams.put("ct", 2);
        httpParams.put("page", requestPageNo);
        httpParams.put("offset", 10);
        NetRequest.request(this)
                .setParams(httpParams)
                .get(AppApi.MSGS_LIST, new HttpJsonCallBackDialog<MessageBean>() {
                    @Override
                    public void onDataSuccess(MessageBean data) {
                        if (data != null && data.getData() != null) {
                            // The page size 10 passed here matches the "offset" sent in the
                            // request.
                            baseRefreshLayout.resultLoadData(data.getData().getMsg(), data.getData().getCount(), 10);
                        } else {
                            if(data != null && data.getCode() == 404) {
                                // A 404 code with no data reports an empty list and the previous
                                // page number, e.g. a request for page 3 reports 2.
                                baseRefreshLayout.resultLoadData(new ArrayList<>(), Integer.valueOf(requestPageNo - 1));
                            }else {
                                // Any other response without data reports null for both list and
                                // page.
                                baseRefreshLayout.resultLoadData(null,null);
                            }
                        }
                    }

                    @Override
                    public void onJsonSuccess(int code, String msg, String data) {
                        // This path reports an empty list whatever the code and message are.
                        baseRefreshLayout.resultLoadData(new ArrayList(), null);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, String completionInfo) {
                        // Network or parse failure reports nulls, like the no-data case.
                        baseRefreshLayout.resultLoadData(null, null);
                    }
                });
    }


    /**
     * Launches the screen; it takes no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ActivitiesActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list on every resume, so it also reflects changes made on other screens.
        baseRefreshLayout.refresh();
    }
}
