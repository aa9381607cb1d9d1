/*
 * Opens a one-page pager whose only page is a GiftListFragment of type
 * GiftListFragment.TYPE_GIFT_NEW; the return button closes the screen.
 */
package com.cysavia.huosuapp.ui.my.top;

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

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.ui.my.adapter.CommonVpAdapter;
import com.cysavia.huosuapp.ui.welfare.GiftListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼包: the gift list, where the gifts the user has taken offer their code again.
 */
public class UserGiftActivity extends MyBaseActivity {

    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.vp_gift)
    ViewPager vpGift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_gift);
        // Binding must follow setContentView so the @BindView fields find their views, and must
        // come before setupUI, which uses them.
        ButterKnife.bind(this);
        setupUI();
    }

    private void setupUI() {
        tvTitleName.setText("我的礼包");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(GiftListFragment.getInstance(GiftListFragment.TYPE_GIFT_NEW));
        // The title array has one entry for the one fragment, so the pager's page count and its
        // titles line up.
        vpGift.setAdapter(new CommonVpAdapter(getSupportFragmentManager(), fragmentList, new String[]{"我的礼包"}));
    }

    @OnClick(R.id.iv_return)
    public void onClick() {
        finish();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, UserGiftActivity.class);
        context.startActivity(starter);
    }
}
