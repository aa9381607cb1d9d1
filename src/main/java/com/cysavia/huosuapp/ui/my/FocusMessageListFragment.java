/*
 * Shows one paged list inside a pull-to-refresh layout, chosen by the "type" argument: type 0
 * loads a cover list for a member id, and types 1 and 2 load message lists. setupUI reads the
 * arguments, builds the one refresh layout and adapter that the type needs, registers this
 * fragment as the page-loading listener and starts the first load. The refresh layout then calls
 * getPageData with a page number, which sends the matching request, and each callback hands its
 * result back through resultLoadData. Video playback in list rows is released when a row holding a
 * player scrolls out and when the fragment pauses.
 */
package com.cysavia.huosuapp.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.FocusCoverAdapter;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.CoverListBean;
import com.cysavia.huosuapp.bean.MessageLikeListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.player.JZVideoPlayer;
import com.cysavia.huosuapp.player.JZVideoPlayerManager;
import com.cysavia.huosuapp.ui.PushActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.my.adapter.MessageAdapter;
import com.cysavia.huosuapp.util.AppLoginControl;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */

public class FocusMessageListFragment extends AutoLazyFragment implements AdvRefreshListener{
    /**
     * Values for the "type" argument; getPageData issues a request only for 0, 1 and 2, so
     * TYPE_NOTIF loads nothing.
     */
    public final static int TYPE_LIKE=0;
    public final static int TYPE_DISCUSS=1;
    public final static int TYPE_SHARE=2;
    public final static int TYPE_NOTIF=3;
    /**
     * Bundle keys read in setupUI; getInstance writes the type under the literal "type", which
     * matches TYPE.
     */
    public final static String MEMID="memid";
    public final static String TYPE="type";
    private FocusCoverAdapter adapter;

    @BindView(R.id.iv_gotoTop)
    ImageView ivGotoTop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    /**
     * Only one of these two layouts is created for a given type and the other stays null, so each
     * request method must use the layout that belongs to its type; both wrap the same ptrRefresh
     * view.
     */
    private BaseRefreshLayout<List<CoverListBean.CoverBean>> refreshLayout;
    private BaseRefreshLayout<List<MessageLikeListBean.MessageLikeBean>> baseRefreshLayout;
    private int type;
    private String memid;
    private MessageAdapter messageAdapter;



    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list_message);
        setupUI();
    }



    /**
     * Must run after setContentView so the bound views exist.
     */
    private void setupUI(){
        Bundle bundle = getArguments();
        // With no arguments, type stays 0 (the cover list) and memid stays null.
        if (bundle != null) {
            type = bundle.getInt(TYPE,TYPE_LIKE);
            memid = bundle.getString(MEMID);
        }


        if(type==TYPE_LIKE ){
            refreshLayout = new MyUltraRefreshLayout<>(ptrRefresh,mContext);

            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter= new FocusCoverAdapter(getContext(),refreshLayout);
            refreshLayout.setAdapter(adapter);

            // The listener key appends the type to the class name, e.g. the class name followed by
            // "2" for TYPE_SHARE, so each list type gets its own key.
            refreshLayout.setAdvRefreshListener(this,getClass().getName() + type);
            // Runs after the adapter and listener are set, so the first getPageData call has
            // somewhere to deliver its rows.
            refreshLayout.refresh();
            ptrRefresh.autoRefresh(false);
            // The go-to-top button is hidden in both branches, so onClick fires only if something
            // else makes it visible.
            ivGotoTop.setVisibility(View.GONE);
        }else{
            baseRefreshLayout= new MyUltraRefreshLayout<>(ptrRefresh,mContext);

            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            messageAdapter= new MessageAdapter(getContext(),baseRefreshLayout);
            baseRefreshLayout.setAdapter(messageAdapter);

            baseRefreshLayout.setAdvRefreshListener(this,getClass().getName() + type);
            baseRefreshLayout.refresh();
            ptrRefresh.autoRefresh(false);
            ivGotoTop.setVisibility(View.GONE);
        }


        // Only detaches matter: a row leaving the window that contains a player can stop playback.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JZVideoPlayer jzVideoPlayer = (JZVideoPlayer) view.findViewById(R.id.player);
                if (jzVideoPlayer != null) {
                    JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
                    // Playback is left running when the current player's currentScreen is 2;
                    // otherwise every video is released, not just the one in the detached row.
                    if (player != null && player.currentScreen != 2) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });

    }


    /**
     * type 0 uses sendMsg1, type 1 (TYPE_DISCUSS) uses sendMsg2 with action_type 2, and type 2
     * (TYPE_SHARE) uses sendMsg3 with action_type 1.
     */
    @Override
    public void getPageData(int requestPageNo) {
        if(type==0){
            sendMsg1(requestPageNo);
        }else if(type==1){
            sendMsg2(requestPageNo);
        }else if(type==2){
            sendMsg3(requestPageNo);
        }

    }



    /**
     * Requests one page of the followed-cover list for memid and reports the result to
     * refreshLayout.
     */
    private void sendMsg1(int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("action_type",0);
        httpParams.put("page",requestPageNo);
        // offset is the page size; the same 10 is passed to resultLoadData so the layout can
        // compare it with the total count.
        httpParams.put("offset", 10);
        httpParams.put("mem_id",memid);
        NetRequest.request(this)
                .setParams(httpParams)
                .get(AppApi.FOCUS_LIST, new HttpJsonCallBackDialog<CoverListBean>() {
                    @Override
                    public void onDataSuccess(CoverListBean data) {
                        if(data!=null&&data.getData()!=null){
                            if(type==TYPE_NOTIF){
                                refreshLayout.resultLoadData(new ArrayList<>(), null);
                            }else{
                                // Passes the page rows, the server's total count and the page size
                                // of 10.
                                refreshLayout.resultLoadData(data.getData().getLists(), data.getData().getCount(), 10);
                            }
                        }else{
                            // For a 404 reply the layout gets an empty list and the previous page
                            // number, e.g. 2 after asking for page 3.
                            if(data.getCode()==404){
                                refreshLayout.resultLoadData(new ArrayList<>(), requestPageNo-1);
                            }else{
                                // Any other code is reported as null data, the same as a network
                                // failure.
                                refreshLayout.resultLoadData(null, null);
                            }

                        }

                    }

                    @Override
                    public void onJsonSuccess(int errorCode,String strData,String callbackInfo) {
                        refreshLayout.resultLoadData(new ArrayList<>(), null);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, String completionInfo) {
                        refreshLayout.resultLoadData(null, null);
                    }
                });
    }


    /**
     * Same flow as sendMsg1, but it calls MY_MSG_LIST with action_type 2, sends no mem_id, reads
     * getList() and reports to baseRefreshLayout.
     */
    private void sendMsg2(int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("action_type",2);
        httpParams.put("page",requestPageNo);
        httpParams.put("offset", 10);
        NetRequest.request(this)
                .setParams(httpParams)
                .get(AppApi.MY_MSG_LIST, new HttpJsonCallBackDialog<MessageLikeListBean>() {
                    @Override
                    public void onDataSuccess(MessageLikeListBean data) {
                        if(data!=null&&data.getData()!=null){
                            if(type==TYPE_NOTIF){
                                baseRefreshLayout.resultLoadData(new ArrayList<>(), null);
                            }else{
                                baseRefreshLayout.resultLoadData(data.getData().getList(), data.getData().getCount(), 10);
                            }
                        }else{

                            if(data.getCode()==404){
                                baseRefreshLayout.resultLoadData(new ArrayList<>(), requestPageNo-1);
                            }else{
                                baseRefreshLayout.resultLoadData(null, null);
                            }
                        }

                    }

                    @Override
                    public void onJsonSuccess(int errorCode,String strData,String callbackInfo) {
                        baseRefreshLayout.resultLoadData(new ArrayList<>(), null);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, String completionInfo) {
                        baseRefreshLayout.resultLoadData(null, null);
                    }
                });
    }

    /**
     * Same as sendMsg2 except action_type is 1; it serves TYPE_SHARE.
     */
    private void sendMsg3(int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("action_type",1);
        httpParams.put("page",requestPageNo);
        httpParams.put("offset", 10);
        NetRequest.request(this)
                .setParams(httpParams)
                .get(AppApi.MY_MSG_LIST, new HttpJsonCallBackDialog<MessageLikeListBean>() {
                    @Override
                    public void onDataSuccess(MessageLikeListBean data) {
                        if(data!=null&&data.getData()!=null){
                            if(type==TYPE_NOTIF){
                                baseRefreshLayout.resultLoadData(new ArrayList<>(), null);
                            }else{
                                baseRefreshLayout.resultLoadData(data.getData().getList(), data.getData().getCount(), 10);
                            }
                        }else{
                            if(data.getCode()==404){
                                baseRefreshLayout.resultLoadData(new ArrayList<>(), requestPageNo-1);
                            }else{
                                baseRefreshLayout.resultLoadData(null, null);
                            }

                        }

                    }

                    @Override
                    public void onJsonSuccess(int errorCode,String strData,String callbackInfo) {
                        baseRefreshLayout.resultLoadData(new ArrayList<>(), null);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, String completionInfo) {
                        baseRefreshLayout.resultLoadData(null, null);
                    }
                });
    }


    /**
     * Signed-in users go to PushActivity; everyone else goes to LoginActivity first.
     */
    @OnClick({R.id.iv_gotoTop})
    public void onClick(View view){
        if(view.getId()==R.id.iv_gotoTop){
            if(AppLoginControl.isLogin()){
                PushActivity.start(mContext);
            }else{
                LoginActivity.start(mContext);
            }
        }
    }


    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        JZVideoPlayer.releaseAllVideos();
    }




    /**
     * Factory that packs the list type and member id into the arguments read by setupUI.
     */
    public static Fragment getInstance(int type,String memid){
        FocusMessageListFragment messageListFragment=new FocusMessageListFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        bundle.putString(MEMID,memid);
        messageListFragment.setArguments(bundle);
        return messageListFragment;
    }

}
