/*
 * Passes null as the third constructor argument of BaseMissionAdapter and adds nothing else, so
 * everything else comes from that class.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;

import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.cysavia.huosuapp.bean.MissionListBean;

import java.util.List;

/**
 * The member missions: the same rows and buttons as the other mission lists, on a screen that
 * shows no balance.
 */
public class MemMissionAdapter extends BaseMissionAdapter {

    public MemMissionAdapter(List<MissionListBean.MissionBean> datas, Context context, AdvRefreshListener advRefreshListener) {
        super(datas, context, null, advRefreshListener);
    }
}
