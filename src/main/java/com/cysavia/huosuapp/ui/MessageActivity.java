/*
 * A message centre with four tabs, each a MessageListFragment built with index 0 to 3, shown in a
 * ViewPager that is tied to a SlidingTabLayout. Unread badges for the first three tabs come from
 * the application-wide MessageRedBean (at1 to at3); the fourth tab never gets a badge here.
 * Selecting tab 0, 1 or 2 hides its badge and, when the stored count is non-zero, posts a read
 * mark with action_type 1, 2 or 3. The stored counts are not changed in this class, so each later
 * selection of that tab posts again.
 */
package com.cysavia.huosuapp.ui;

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
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.HiddenActivateCodeUiEvent;
import com.cysavia.huosuapp.bean.MessageReadBean;
import com.cysavia.huosuapp.bean.MessageRedBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.fragment.MessageListFragment;
import com.cysavia.huosuapp.ui.my.adapter.CommonVpAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends MyBaseActivity {
    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tab_message)
    SlidingTabLayout tabMessage;
    @BindView(R.id.vp_message)
    ViewPager vpMessage;
    /**
     * The titles are matched to fragments by position, so this order has to match the order in
     * which setupUI adds the fragments.
     */
    private String[] titleNames = {"赞", "评论", "分享","通知"};
    private List<Fragment> fragmentList;
    CommonVpAdapter commonVpAdapter;
    Intent intent ;
    MessageRedBean messageRedBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        setupUI();
    }


    private void setupUI() {
        tvTitleName.setText("消息中心");
        fragmentList = new ArrayList<>();
        // Each index passed to getInstance gives the fragment for the tab at the same position.
        fragmentList.add(MessageListFragment.getInstance(0));
        fragmentList.add(MessageListFragment.getInstance(1));
        fragmentList.add(MessageListFragment.getInstance(2));

        fragmentList.add(MessageListFragment.getInstance(3));

        commonVpAdapter = new CommonVpAdapter(getSupportFragmentManager(), fragmentList, titleNames);
        vpMessage.setAdapter(commonVpAdapter);

        tabMessage.setViewPager(vpMessage);
        // Declared final so the tab listener below can read it; the counts are read again on each
        // selection, not cached.
        final HsApplication instance = (HsApplication) HsApplication.getInstance();
        // This assumes the application already holds a MessageRedBean with data, because a null
        // value at any step throws here.
        if (instance.getMessageRedBean().getData().getAt1()!=0){
            // For example, an at1 of 3 shows a badge with 3 on the first tab.
            tabMessage.showMsg(0,instance.getMessageRedBean().getData().getAt1());
            tabMessage.setMsgMargin(0, 45, 5);
        }
        if (instance.getMessageRedBean().getData().getAt2()!=0){
            tabMessage.showMsg(1,instance.getMessageRedBean().getData().getAt2());
            tabMessage.setMsgMargin(1, 45, 5);
        }
        if (instance.getMessageRedBean().getData().getAt3()!=0){
            tabMessage.showMsg(2,instance.getMessageRedBean().getData().getAt3());
             tabMessage.setMsgMargin(2, 45, 5);
        }

        tabMessage.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpMessage.setCurrentItem(position);
                // Tab position p maps to action_type p + 1, so selecting tab 0 sends 1.
                if (position==0){
                    tabMessage.hideMsg(0);
                    if (instance.getMessageRedBean().getData().getAt1()!=0){
                        sendRead(1);
                    }

                }
                if (position==1){
                    tabMessage.hideMsg(1);
                    if (instance.getMessageRedBean().getData().getAt2()!=0){
                        sendRead(2);
                    }
                }
                if (position==2){
                    tabMessage.hideMsg(2);
                    if (instance.getMessageRedBean().getData().getAt3()!=0){
                        sendRead(3);
                    }
                }
            }

            // Reselecting the current tab does nothing, so it neither hides a badge nor sends a
            // read mark.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    /**
     * Removes the fragment at index 1, which setupUI added second, so later fragments move down
     * one place. It then refreshes the adapter and the tab strip and finally hides the strip.
     */
    public void onChangeGift(HiddenActivateCodeUiEvent hiddenActivateCodeUiEvent){
        fragmentList.remove(1);
        commonVpAdapter.notifyDataSetChanged();
        tabMessage.notifyDataSetChanged();

        tabMessage.setVisibility(View.GONE);


    }


    public static void start(Context context) {
        Intent starter = new Intent(context, MessageActivity.class);
        context.startActivity(starter);
    }



    /**
     * Both messageRedBean and its getData().getMsg() must be non-null, or building the extras
     * throws.
     */
    public static void start(Context context, MessageRedBean messageRedBean) {
        Intent starter = new Intent(context, MessageActivity.class);
        starter.putExtra("msg1",messageRedBean.getData().getMsg().getMsg1());
        starter.putExtra("msg2",messageRedBean.getData().getMsg().getMsg2());
        context.startActivity(starter);
    }

    @OnClick(R.id.iv_return)
    public void onClick() {
        finish();
    }


    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * ct is the action_type chosen by the tab listener (1 to 3); the success callback ignores the
     * response.
     */
    private void  sendRead(int ct){
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("action_type",ct);
        NetRequest.request(this).setParams(httpParams).post(AppApi.MSG_READ_MSG, new HttpJsonCallBackDialog<MessageReadBean>() {
            @Override
            public void onDataSuccess(MessageReadBean data) {

            }
        });
    }
}
