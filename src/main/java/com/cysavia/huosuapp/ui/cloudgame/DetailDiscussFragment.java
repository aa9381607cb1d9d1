/*
 * Lists player comments on one game ten at a time inside a NestedScrollView, and reloads them
 * after a comment is posted. index counts pages already loaded, so getPageData(index) asks the
 * server for page index+1. Each success appends to list, updates count and installs a new adapter
 * over the whole list. Reaching the bottom of the scroll view triggers the footer's load-more,
 * which asks for another page while count exceeds the items held. While resumed the fragment is
 * registered with EventBus, and a DiscussEvent clears everything through rePage and starts again
 * from page 1.
 */
package com.cysavia.huosuapp.ui.cloudgame;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.GameDiscussAadapter;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.bean.DiscussEvent;
import com.cysavia.huosuapp.bean.DiscussListBean;
import com.cysavia.huosuapp.bean.GameDetailBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.dialog.ReplyDialog;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailDiscussFragment extends AutoLazyFragment implements AdvRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Set by getInstance, or parsed back from the arguments after recreation; getPageData does
     * nothing while it is null.
     */
    private GameDetailBean gameDetailBean;
    int page;
    GameDetailHavePayActivity gameDetailHavePayActivity;
    /**
     * Pages loaded so far; starts at 0 and only grows on a response that carries data.
     */
    int index ;
    /**
     * Total comment count from the last response; 0 until the first one arrives.
     */
    int count;
    List<DiscussListBean.DiscussBean> list = new ArrayList<>();


    public static DetailDiscussFragment getInstance(GameDetailBean data, int page, GameDetailHavePayActivity gameDetailHavePayActivity) {
        DetailDiscussFragment mf = new DetailDiscussFragment();
        mf.gameDetailBean = data;
        mf.page = page;
        mf.gameDetailHavePayActivity = gameDetailHavePayActivity;
        Bundle bundle = new Bundle();
        bundle.putString("data", GsonUtil.getGson().toJson(data));
        mf.setArguments(bundle);
        return mf;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_detail_discuss);
        // A fragment that the system recreated has only its arguments.
        if (gameDetailBean == null) {
            gameDetailBean = GsonUtil.getGson().fromJson(getArguments().getString("data"), GameDetailBean.class);
        }
        setupUI();
    }


    private void setupUI() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Turned off so the list moves with the outer NestedScrollView, whose scroll position
        // drives load-more below.
        recyclerView.setNestedScrollingEnabled(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        smartRefreshView();
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrolled to the bottom: load the next page
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    refreshLayout.autoLoadMore();
                }
            }
        });

        getPageData(index);
    }

    private void smartRefreshView() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh only ends its animation; it does not reload.
                refreshlayout.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // E.g. count 25 with 20 items held requests page 3, while 25 held shows no more
                // data; before the first response count is 0, so nothing more is requested.
                if(count > list.size()) {
                    getPageData(index);
                    // Ends the footer animation as soon as the request is sent, not when the page
                    // arrives.
                    refreshlayout.finishLoadMore();
                }else{
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Clears the list and asks for page 1; later loads go on from there.
     */
    public void rePage(){
        // A new list object is made; the adapter showing the old one keeps it until the next
        // success installs a fresh adapter.
        list = new ArrayList<>();
        index = 0;
        getPageData(0);
    }



    @Override
    public void getPageData(final int requestPageNo) {
        if(gameDetailBean==null){
            return;
        }
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("gameid", gameDetailBean.getData().getGame_info().getGameid());
        // Turns the zero-based index into a one-based page: index 0 asks for page 1.
        httpParams.put("page",requestPageNo+1);
        httpParams.put("offset",10);
        NetRequest.request(this).setParams(httpParams).get(AppApi.GAME_DISCUSS_LIST, new HttpJsonCallBackDialog<DiscussListBean>() {

            @Override
            public void onDataSuccess(DiscussListBean data) {
                if(data!=null&&data.getData()!=null){
                    // A response without data, or a failure, leaves index unchanged, so the next
                    // load asks for the same page again.
                    index++;
                    count = data.getData().getCount();

                    for (int i = 0; i < data.getData().getList().size(); i++) {
                        list.add(data.getData().getList().get(i));
                    }

                    // A new adapter over the whole list is set for every page instead of notifying
                    // the old one.
                    GameDiscussAadapter gameDiscussAadapter = new GameDiscussAadapter(list,mContext);
                    recyclerView.setAdapter(gameDiscussAadapter);
                }
            }

            @Override
            public void onJsonSuccess(int i, String strMsg, String completionInfo) {

            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {

            }
        });
    }

    @OnClick({R.id.ll_discuss})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ll_discuss:
                // Only logged-in users get the comment dialog; others are sent to login.
                if(AppLoginControl.isLogin()){

                    if(gameDetailBean!=null){
                        new ReplyDialog().showCommitDialog(mContext,gameDetailBean.getData().getGame_info().getGameid(),2);
                    }
                }else{
                    LoginActivity.start(mContext);
                }

                break;
        }
    }







    /**
     * Any DiscussEvent, whatever its content, restarts the list from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DiscussEvent change) {
        changeDiscuss(change);
    }

    private void changeDiscuss(DiscussEvent change) {
        rePage();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Registered on each resume and unregistered on each pause, so events arrive only while
        // the page is in front.
        EventBus.getDefault().register(this);//在欲接收消息的地方注册广播
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // The isRegistered check keeps unregister from running for a fragment that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
