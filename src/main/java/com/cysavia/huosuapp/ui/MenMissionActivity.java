/*
 * Lists member missions in a one-column RecyclerView. Because onResume calls getPageData(1), the
 * list reloads every time the screen comes to the front, including after KCoinActivity returns.
 * Each successful response replaces the adapter. An empty list shows a placeholder image and a
 * button that opens KCoinActivity. The activity passes itself, as an AdvRefreshListener, to the
 * adapter.
 */
package com.cysavia.huosuapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.cysavia.huosuapp.adapter.MemMissionAdapter;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.MissionListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.welfare.KCoinActivity;

/**
 * 会员任务
 */
public class MenMissionActivity extends MyBaseActivity implements AdvRefreshListener {
    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bg_dg)
    ImageView imageView;
    @BindView(R.id.btn_mission)
    Button btnMission;
    /**
     * Set to this in setupUI and given to each new MemMissionAdapter.
     */
    private AdvRefreshListener advRefreshListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mem);
        ButterKnife.bind(this);
        setupUI();
    }

    protected void setupUI() {
        tvTitleName.setText("任务中心");
        advRefreshListener = this;
        // A grid with a span count of 1 lays the items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, 0, 1, getResources().getColor(R.color.bg_common)));
    }

    @Override
    public void getPageData(int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("type", 2);
        NetRequest.request(this).setParams(httpParams).post(AppApi.MISSION_MEM, new
                HttpJsonCallBackDialog<MissionListBean>() {
                    @Override
                    public void onDataSuccess(MissionListBean data) {
                        // A null response or null data leaves the previous list and the
                        // placeholder as they were.
                        if (data != null && data.getData() != null) {
                            recyclerView.setAdapter(new MemMissionAdapter(data.getData().getList(), mContext, advRefreshListener));
                            // A non-empty list hides the placeholder image and button; an empty
                            // one shows both.
                            if(data.getData().getList().size() > 0){
                                imageView.setVisibility(View.GONE);
                                btnMission.setVisibility(View.GONE);
                            } else {
                                imageView.setVisibility(View.VISIBLE);
                                btnMission.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }


    @OnClick({R.id.iv_return, R.id.btn_mission})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_mission:
                KCoinActivity.start(mContext);
                break;
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MenMissionActivity.class);
        context.startActivity(starter);
    }

    /**
     * onResume runs after onCreate and again on each return to this screen, so the first load also
     * happens here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPageData(1);
    }
}
