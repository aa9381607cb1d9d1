/*
 * Shows a gift screen with two tabbed pages, each a GiftListFragment created with argument 0 or 1,
 * paged by a ViewPager and linked to a SlidingTabLayout. onCreate sets the layout, binds the view
 * fields with ButterKnife, then builds the pager in setupUI. The return button and the back key
 * both simply finish the activity. start() launches it from any Context.
 */
package com.cysavia.huosuapp.ui.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.cysavia.huosuapp.ui.welfare.GiftListFragment;

import java.util.ArrayList;
import java.util.List;

public class CGiftListAcvitity extends MyBaseActivity {

    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tab_gift)
    SlidingTabLayout tabTicket;
    @BindView(R.id.vp_gift)
    ViewPager vpTicket;
    private List<Fragment> fragmentList;
    CommonVpAdapter commonVpAdapter;

    /**
     * Tab titles in the same order as the pages added in setupUI: index 0 labels the page made
     * with argument 0.
     */
    private String[] titleNames = {"推荐礼包", "最新礼包"};
    @BindView(R.id.iv_return)
    LinearLayout ivReturn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and must precede setupUI, which reads the bound fields.
        ButterKnife.bind(this);
        setupUI();
    }

    private void setupUI() {
        tvTitleName.setText("礼包");
        fragmentList = new ArrayList<>();
        fragmentList.add(GiftListFragment.getInstance(0));
        fragmentList.add(GiftListFragment.getInstance(1));
        commonVpAdapter = new CommonVpAdapter(getSupportFragmentManager(), fragmentList, titleNames);
        vpTicket.setAdapter(commonVpAdapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter is set first.
        tabTicket.setViewPager(vpTicket);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, CGiftListAcvitity.class);
        context.startActivity(starter);
    }

    @OnClick(R.id.iv_return)
    public void onClick() {
        finish();
    }

    /**
     * Behaves the same as the return button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
