/*
 * Shows a mission list screen with the user's point balance and a promotional image. Each time the
 * activity resumes, it sends three separate requests. The mission-list response replaces the
 * RecyclerView adapter and toggles an empty-state image. The points response is written into a
 * text view, and the ad response sets the image and click routing on freeImg. setupUI must run
 * after view binding in onCreate because it touches the bound views, and it only prepares the
 * layout, since the adapter arrives with the first list response.
 */
package com.cysavia.huosuapp.ui.welfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.welvivex.utils.GlideDisplay;
import com.welvivex.views.recyclerview.swipe.RecycleViewDivider;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.BaseMissionAdapter;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.AdBean;
import com.cysavia.huosuapp.bean.KUserCoinBean;
import com.cysavia.huosuapp.bean.MissionListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.ui.web.WebViewActivity;

public class BaseMissionActivity extends MyBaseActivity implements AdvRefreshListener {
    @BindView(R.id.tv_mycoin)
    TextView tvMycoin;
    @BindView(R.id.bg_dg)
    ImageView imageView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.free_img)
    ImageView freeImg;
    /**
     * Holds this activity so it can be handed to BaseMissionAdapter from inside the anonymous
     * callback, where this refers to the callback object.
     */
    BaseMissionActivity activity;
    /**
     * Set to this activity in setupUI and passed to every adapter built from a list response.
     */
    private AdvRefreshListener advRefreshListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kcoin);
        ButterKnife.bind(this);
        activity = this;
        setupUI();
    }

    protected void setupUI() {
        tvTitleName.setText("新手任务");
        advRefreshListener = this;
        // A one-column grid lays the items out as a single vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));

        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.bg_common)));
    }

    /**
     * Ignores requestPageNo and always asks for the whole list with types set to 1, so every call
     * reloads the entire list whatever page number is given.
     */
    @Override
    public void getPageData(final int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("types", 1);
        NetRequest.request(this).setParams(httpParams).post(AppApi.MISSION_LIST, new HttpJsonCallBackDialog<MissionListBean>() {

            @Override
            public void onDataSuccess(MissionListBean data) {
                // A null body or null data leaves the current adapter and empty-state image
                // unchanged. Otherwise a new adapter is built for each response rather than the
                // old one being updated, and bg_dg is hidden when the list has items; for example,
                // an empty list makes it visible.
                if (data != null && data.getData() != null) {
                    recyclerView.setAdapter(new BaseMissionAdapter(data.getData().getList(), mContext, activity, advRefreshListener));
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
     * Fetches the user's points and shows real_points, and the concatenation with an empty string
     * turns the value into text before it reaches setText.
     */
    public void sendCoin() {
        HttpParams params = AppApi.getHttpParams(true);
        String url = AppApi.GET_USER_POINTS;
        NetRequest.request(mContext).setParams(params).post(url, new HttpJsonCallBackDialog<KUserCoinBean>() {

            @Override
            public void onDataSuccess(KUserCoinBean data) {
                tvMycoin.setText(data.getData().getReal_points() + "");
            }
        });
    }
    /**
     * Requests the ad with type 3 and shows its image in freeImg. The click listener is installed
     * only after a successful response, so before that the image does nothing when tapped.
     */
    private void sendAd(){
        HttpParams params = AppApi.getHttpParams(true);
        params.put("type", 3);
        String url = AppApi.GET_AD;
        NetRequest.request(mContext).setParams(params).post(url, new HttpJsonCallBackDialog<AdBean>() {

            @Override
            public void onDataSuccess(final AdBean data) {
                GlideDisplay.display(freeImg,data.getData().getImage());
                freeImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A type_id of "2" ignores the tap. An empty or "0" app_id opens the ad's
                        // url in WebViewActivity titled with its name, for example app_id "0" goes
                        // to the web page, and any other app_id opens GameDetailActivity for that
                        // id.
                        if ("2".equals(data.getData().getType_id())) {
                            return;
                        }
                        if (TextUtils.isEmpty(data.getData().getApp_id()) || "0".equals(data.getData().getApp_id())) {
                            WebViewActivity.start(mContext, data.getData().getName(), data.getData().getUrl());
                        } else {
                            GameDetailActivity.start(mContext, data.getData().getApp_id());
                        }
                    }
                });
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
        Intent starter = new Intent(context, BaseMissionActivity.class);
        context.startActivity(starter);
    }

    /**
     * Runs all three loads on every resume, so coming back from the web page or game detail screen
     * refreshes the list, the points and the ad.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPageData(1);
        sendCoin();
        sendAd();
    }
}
