/*
 * Hosts a two-tab transaction record screen. setupUI builds one buy-type and one sale-type
 * BusinessRecordListFragment, hands them and the tab titles to a CommonVpAdapter on the ViewPager,
 * and then links the SlidingTabLayout to that pager. The return button closes the screen, and
 * start launches it from another Context.
 */
package com.cysavia.huosuapp.ui.my.middle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.ui.my.adapter.CommonVpAdapter;

import java.util.ArrayList;
import java.util.List;

public class BusinessRecordActivity extends MyBaseActivity {


    @BindView(R.id.iv_return)
    LinearLayout ivReturn;

    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tab_message)
    SlidingTabLayout tabMessage;
    @BindView(R.id.vp_message)
    ViewPager vpMessage;
    CommonVpAdapter commonVpAdapter;
    /**
     * Tab titles are listed in the same order as the fragments added in setupUI: the buy list
     * first, the sale list second.
     */
    private String[] titleNames = {"买家管理", "卖家管理"};
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussinessrecord);
        ButterKnife.bind(this);
        setupUI();
    }

    protected void setupUI() {
        tvTitleName.setText("交易记录");
        fragmentList = new ArrayList<>();
        // Each instance carries its type in its arguments, and the list fragment reads that type
        // to pick the buy or sale endpoint.
        fragmentList.add(BusinessRecordListFragment.getInstance(BusinessRecordListFragment.TYPE_BUY));
        fragmentList.add(BusinessRecordListFragment.getInstance(BusinessRecordListFragment.TYPE_SALE));
        commonVpAdapter = new CommonVpAdapter(getSupportFragmentManager(), fragmentList, titleNames);
        vpMessage.setAdapter(commonVpAdapter);
        // This comes after setAdapter because the tab layout builds its tabs from the pager's
        // adapter.
        tabMessage.setViewPager(vpMessage);


    }


    @OnClick({R.id.iv_return})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, BusinessRecordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
