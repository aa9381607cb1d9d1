/*
 * Fills the mission screen of BaseMissionActivity with the type-3 missions loaded from the mission
 * list endpoint, and sets the screen's title.
 */
package com.cysavia.huosuapp.ui.welfare;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.cysavia.huosuapp.adapter.BaseMissionAdapter;
import com.cysavia.huosuapp.bean.MissionListBean;
import com.cysavia.huosuapp.http.AppApi;

/**
 * 富甲天下: the recharge missions, which give K-coin for topping up. The mission screen with the
 * mission list of type 3.
 */
public class RechargeMissionActivity extends BaseMissionActivity {

    /**
     * The "types" of the recharge missions in the mission list (1 is the newcomer missions).
     */
    private static final int TYPES_RECHARGE = 3;

    @Override
    protected void setupUI() {
        // The base setup runs first so the title view exists before its text is set.
        super.setupUI();
        tvTitleName.setText("富甲天下");
    }

    @Override
    public void getPageData(int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        // The list endpoint uses this value to pick the recharge missions.
        httpParams.put("types", TYPES_RECHARGE);
        NetRequest.request(this).setParams(httpParams).post(AppApi.MISSION_LIST, new HttpJsonCallBackDialog<MissionListBean>() {
            @Override
            public void onDataSuccess(MissionListBean data) {
                // When any part of the answer is missing, the screen keeps what it showed before.
                if (data != null && data.getData() != null && data.getData().getList() != null) {
                    // Each answer gets a new adapter; the activity is passed in as both of its
                    // callbacks.
                    recyclerView.setAdapter(new BaseMissionAdapter(data.getData().getList(), mContext,
                            RechargeMissionActivity.this, RechargeMissionActivity.this));
                    // The empty-state image shows only when the list is empty.
                    imageView.setVisibility(data.getData().getList().isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, RechargeMissionActivity.class);
        context.startActivity(starter);
    }
}
