/*
 * Shows one tab of the user's message list, as a paged, pull-to-refresh list whose kind is fixed
 * by the int stored under TYPE in the fragment arguments. setupUI reads that type and builds one
 * of two refresh layouts with its adapter, registering this fragment as the page loader. The
 * layout then calls back into getPageData, which sends a GET to AppApi.MY_MSG_LIST with an
 * action_type chosen by the type. Each reply is handed back through resultLoadData on the same
 * layout that asked for it. Video players in list rows are released when their row scrolls out of
 * view and when the fragment pauses.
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
import com.cysavia.huosuapp.ui.my.adapter.MyCoverAdapter;
import com.cysavia.huosuapp.util.AppLoginControl;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The refresh layout drives paging by calling getPageData; the view is built lazily through
 * onCreateViewLazy rather than at fragment creation.
 */
public class MyMessageListFragment extends AutoLazyFragment implements AdvRefreshListener {

    /**
     * Tab kinds passed to getInstance; TYPE_LIKE, the default, is the only one shown with the
     * cover adapter.
     */
    public static final int TYPE_LIKE = 0;
    public static final int TYPE_DISCUSS = 1;
    public static final int TYPE_SHARE = 2;
    public static final int TYPE_NOTIF = 3;
    public static final String TYPE = "type";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.iv_gotoTop)
    ImageView ivGotoTop;

    /**
     * Fixed once in setupUI and read again later by getPageData and by the network callbacks.
     */
    private int type;
    /**
     * Set only when type is TYPE_LIKE; otherwise it stays null, so only sendMsg1 may use it.
     */
    private BaseRefreshLayout<List<CoverListBean.CoverBean>> refreshLayout;
    /**
     * Set for every type except TYPE_LIKE; sendMsg2 and sendMsg3 report through it.
     */
    private BaseRefreshLayout<List<MessageLikeListBean.MessageLikeBean>> baseRefreshLayout;
    private MyCoverAdapter adapter;
    private MessageAdapter messageAdapter;

    /**
     * Build instances here so the type reaches setupUI through the arguments Bundle.
     */
    public static Fragment getInstance(int type) {
        MyMessageListFragment messageListFragment = new MyMessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        messageListFragment.setArguments(bundle);
        return messageListFragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list_message);
        setupUI();
    }

    private void setupUI() {

        Bundle bundle = getArguments();

        if (bundle != null) {
            // A missing key falls back to 0, which is TYPE_LIKE; with no Bundle at all, the field
            // keeps its default of 0 with the same result.
            type = bundle.getInt(TYPE, 0);
        }
        if (type == TYPE_LIKE) {
            refreshLayout = new MyUltraRefreshLayout<>(ptrRefresh, mContext);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter = new MyCoverAdapter(getContext(), refreshLayout);
            refreshLayout.setAdapter(adapter);
            // The key appends the type to the class name, so each tab gets its own key, for
            // example the class name followed by 2 for the share tab.
            refreshLayout.setAdvRefreshListener(this, getClass().getName() + type);
            // Starts the first load, which ends in a call to getPageData.
            refreshLayout.refresh();
            ptrRefresh.autoRefresh(false);
            ivGotoTop.setVisibility(View.GONE);

        } else {

            // Same setup as the TYPE_LIKE branch, but the rows are message items held by the
            // second layout field.
            baseRefreshLayout = new MyUltraRefreshLayout<>(ptrRefresh, mContext);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            messageAdapter = new MessageAdapter(getContext(), baseRefreshLayout);
            baseRefreshLayout.setAdapter(messageAdapter);
            baseRefreshLayout.setAdvRefreshListener(this, getClass().getName() + type);
            baseRefreshLayout.refresh();
            ptrRefresh.autoRefresh(false);
            ivGotoTop.setVisibility(View.GONE);

        }

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without a player view give null and leave playback alone.
                JZVideoPlayer jzVideoPlayer = (JZVideoPlayer) view.findViewById(R.id.player);

                if (jzVideoPlayer != null) {
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    // a player in screen mode 2 keeps playing when its row scrolls away
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });

    }

    @Override
    public void getPageData(int requestPageNo) {

        if (this.type == TYPE_LIKE) {
            sendMsg1(requestPageNo);

        } else if (this.type == TYPE_DISCUSS) {
            sendMsg2(requestPageNo);
        } else if (this.type == TYPE_SHARE) {
            sendMsg3(requestPageNo);
        }

    }


    /**
     * Loads one page of liked covers; each method of this group asks for 10 items per page, with
     * the page number given by the refresh layout.
     */
    private void sendMsg1(final int requestPageNo) {

        // The true flag is passed to AppApi when it builds the shared base parameters.
        HttpParams params = AppApi.getHttpParams(true);
        params.put("action_type", 0);
        params.put("page", requestPageNo);
        params.put("offset", 10);

        NetRequest.request(this).setParams(params).get(AppApi.MY_MSG_LIST, new HttpJsonCallBackDialog<CoverListBean>() {
            @Override
            public void onDataSuccess(CoverListBean data) {

                if (data != null && data.getData() != null) {

                    if (type == TYPE_NOTIF) {
                        refreshLayout.resultLoadData(new ArrayList(), null);
                    } else {
                        // The page size 10 given here matches the offset sent in the request, so
                        // the layout can compare the item count with the total count to tell
                        // whether more pages remain.
                        refreshLayout.resultLoadData(data.getData().getList(), data.getData().getCount(), 10);
                    }

                } else if (data.getCode() == 404) {
                    // A 404 ends paging with an empty list and reports the page before the one
                    // requested; asking for page 3, for example, reports 2.
                    refreshLayout.resultLoadData(new ArrayList(), requestPageNo - 1);
                } else {
                    refreshLayout.resultLoadData(null, null);
                }


            }

            @Override
            public void onJsonSuccess(int respCode, String respMsg, String strData) {
                // A JSON reply that did not parse into the bean counts as an empty page, not as a
                // failure.
                refreshLayout.resultLoadData(new ArrayList(), null);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                // Null data with a null count is how a failed load is reported, as opposed to the
                // empty list used above.
                refreshLayout.resultLoadData(null, null);
            }
        });
    }


    /**
     * Fetches discussion messages with action_type 2; the reply handling matches sendMsg1 but goes
     * through the message layout.
     */
    private void sendMsg2(final int requestPageNo) {

        HttpParams params = AppApi.getHttpParams(true);
        params.put("action_type", 2);
        params.put("page", requestPageNo);
        params.put("offset", 10);

        NetRequest.request(this).setParams(params).get(AppApi.MY_MSG_LIST, new HttpJsonCallBackDialog<MessageLikeListBean>() {
            @Override
            public void onDataSuccess(MessageLikeListBean data) {

                if (data != null && data.getData() != null) {

                    if (type == TYPE_NOTIF) {

                        baseRefreshLayout.resultLoadData(new ArrayList(), null);
                    } else {
                        baseRefreshLayout.resultLoadData(data.getData().getList(), data.getData().getCount(), 10);
                    }

                } else if (data.getCode() == 404) {
                    // Same rule as for likes: an empty page, reported as the requested page minus
                    // one.
                    baseRefreshLayout.resultLoadData(new ArrayList(), requestPageNo - 1);

                } else {

                    baseRefreshLayout.resultLoadData(null, null);
                }


            }

            @Override
            public void onJsonSuccess(int respCode, String respMsg, String strData) {
                baseRefreshLayout.resultLoadData(new ArrayList(), null);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                baseRefreshLayout.resultLoadData(null, null);
            }
        });
    }

    /**
     * Fetches share messages with action_type 1 into the message layout, with the same reply rules
     * as sendMsg2.
     */
    private void sendMsg3(final int requestPageNo) {

        HttpParams params = AppApi.getHttpParams(true);
        params.put("action_type", 1);
        params.put("page", requestPageNo);
        params.put("offset", 10);

        NetRequest.request(this).setParams(params).get(AppApi.MY_MSG_LIST, new HttpJsonCallBackDialog<MessageLikeListBean>() {
            @Override
            public void onDataSuccess(MessageLikeListBean data) {

                if (data != null && data.getData() != null) {

                    if (type == TYPE_NOTIF) {

                        baseRefreshLayout.resultLoadData(new ArrayList(), null);
                    } else {
                        baseRefreshLayout.resultLoadData(data.getData().getList(), data.getData().getCount(), 10);
                    }

                } else if (data.getCode() == 404) {
                    // For example, a 404 on page 2 returns an empty list and reports page 1.
                    baseRefreshLayout.resultLoadData(new ArrayList(), requestPageNo - 1);

                } else {

                    baseRefreshLayout.resultLoadData(null, null);
                }


            }

            @Override
            public void onJsonSuccess(int respCode, String respMsg, String strData) {
                baseRefreshLayout.resultLoadData(new ArrayList(), null);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                baseRefreshLayout.resultLoadData(null, null);
            }
        });
    }


    /**
     * setupUI hides this button, so this only runs if something makes it visible again.
     */
    @OnClick(R.id.iv_gotoTop)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_gotoTop) {
            // Logged-in users go to PushActivity; anyone else is sent to log in first.
            if (AppLoginControl.isLogin()) {
                PushActivity.start(mContext);
            } else {
                LoginActivity.start(mContext);
            }
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Stops every player when the fragment pauses, including a screen-mode 2 player that the
        // detach listener leaves playing.
        JZVideoPlayer.releaseAllVideos();
    }

}
