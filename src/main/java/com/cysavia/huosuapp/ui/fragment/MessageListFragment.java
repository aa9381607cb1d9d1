/*
 * Shows one category of user messages (likes, comments, shares or system notices), chosen by the
 * type stored in the fragment arguments. setupUI reads the type, builds the pull-to-refresh helper
 * and starts the first load. The helper then calls getPageData for each page, and getPageData maps
 * the type to an action_type request parameter. Results return through resultLoadData, with a page
 * size of 10.
 */
package com.cysavia.huosuapp.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.MessageLikeListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.my.adapter.MessageAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞、评论、分享、系统通知提醒
 */
public class MessageListFragment extends AutoLazyFragment implements AdvRefreshListener {

    /**
     * These are the values stored under TYPE. Each one is sent as action_type equal to the
     * constant plus one, for example TYPE_SHARE (2) sends 3.
     */
    public static final int TYPE_LIKE = 0;         // 点赞
    public static final int TYPE_DISCUSS = 1;      // 评论
    public static final int TYPE_SHARE = 2;      // 分享
    public static final int TYPE_NOTIF = 3;      // 系统通知

    /**
     * This is the Bundle key that getInstance writes and setupUI reads.
     */
    public static final String TYPE = "type";
    /**
     * 下拉刷新
     */
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    /**
     * 消息列表
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    // 列表加载帮助类
    private BaseRefreshLayout<List<MessageLikeListBean.MessageLikeBean>> baseRefreshLayout;
    private MessageAdapter messageAdapter;
    private int type;

    public static Fragment getInstance(int type) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list_message);
        setupUI();
    }

    private void setupUI() {

        Bundle args = getArguments();
        // Missing arguments leave type at 0, and a missing key also defaults to 0, so either case
        // shows the likes list.
        if (args != null) {
            type = args.getInt(TYPE, 0);
        }

        baseRefreshLayout = new MyUltraRefreshLayout<>(ptrRefresh, mContext);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives the refresh helper, along with the context.
        messageAdapter = new MessageAdapter(getContext(), baseRefreshLayout);
        baseRefreshLayout.setAdapter(messageAdapter);
        // The key is the class name followed by the type, for example the class name plus "2" for
        // the share tab, so each tab's instance gets its own key.
        baseRefreshLayout.setAdvRefreshListener(this, this.getClass().getName() + type);
        baseRefreshLayout.refresh();
        // Also triggers the PtrFrameLayout's own auto refresh after refresh() has been called.
        ptrRefresh.autoRefresh(false);
    }


    @Override
    public void getPageData(final int requestPageNo) {
        HttpParams params = AppApi.getHttpParams(true);
        // A type outside 0–3 sends no action_type at all.
        if (type == TYPE_LIKE) {
            params.put("action_type", 1);     // 点赞
        } else if (type == TYPE_DISCUSS) {
            params.put("action_type", 2); //  评论
        } else if (type == TYPE_SHARE) {
            params.put("action_type", 3);      // 分享
        } else if (type == TYPE_NOTIF){
            params.put("action_type", 4);      // 系统通知
        }
        params.put("page", requestPageNo);
        // The page size of 10 sent here matches the 10 passed to resultLoadData below.
        params.put("offset", 10);
        NetRequest.request(this)
                .setParams(params)
                .get(AppApi.MSG_LIST, new HttpJsonCallBackDialog<MessageLikeListBean>() {
                    @Override
                    public void onDataSuccess(MessageLikeListBean data) {
                        if (data != null && data.getData() != null) {
                            // The notice tab always gets an empty list with null, whatever the
                            // response contains.
                            if (type ==TYPE_NOTIF) {
                                baseRefreshLayout.resultLoadData(new ArrayList(),null);
                            }else {
                                // The other tabs pass the page's list, the server's total count
                                // and the page size.
                                baseRefreshLayout.resultLoadData(data.getData().getList(), data.getData().getCount(), 10);
                            }
                        } else if (data.getCode() == 404 ){
                            // A 404 reports an empty list with the previous page number, for
                            // example a 404 on page 3 passes 2.
                            baseRefreshLayout.resultLoadData(new ArrayList(),requestPageNo-1);
                        }
                        else {
                            baseRefreshLayout.resultLoadData(null, null);
                        }
                    }

                    @Override
                    public void onJsonSuccess(int code, String msg, String strData) {
                        // A JSON reply that does not parse into data yields an empty list with
                        // null, while a transport failure passes null, null.
                        baseRefreshLayout.resultLoadData(new ArrayList(),null);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg,String completionInfo) {
                        baseRefreshLayout.resultLoadData(null,null);
                    }
                });
    }

}
