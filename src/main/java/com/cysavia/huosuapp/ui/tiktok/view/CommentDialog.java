/*
 * Shows the comments for one feed item as a bottom sheet that fills two thirds of the screen
 * height, using a pull-to-refresh list with loading more turned off. The refresh layout calls back
 * into getPageData, which fetches one page of discussion data, fills the list, and sets the title
 * to the total of top-level comments plus their replies. That same total is written back into the
 * feed adapter row at the given position, so the feed item shows the new count without a full
 * reload. Tapping the discussion bar opens a reply dialog for logged-in users and the login screen
 * for everyone else.
 */
package com.cysavia.huosuapp.ui.tiktok.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.CusPtrClassicFrameLayout;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.CollectBean;
import com.cysavia.huosuapp.bean.CoverListBean;
import com.cysavia.huosuapp.bean.DiscussListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.tiktok.TikTokChoiceAdapter;
import com.cysavia.huosuapp.ui.tiktok.TikTokFragment;
import com.cysavia.huosuapp.ui.tiktok.TikTokRecyclerViewAdapter;
import com.cysavia.huosuapp.util.AppLoginControl;

import java.util.ArrayList;
import java.util.List;

public class CommentDialog extends BottomSheetDialogFragment implements AdvRefreshListener{
    private Context context;
    private TextView tv_title;
    private RecyclerView recyclerView;
    public BaseRefreshLayout<List<DiscussListBean.DiscussBean>> baseRefreshLayout;
    private TikTokChoiceAdapter choiceAdapter;
    List<DiscussListBean.DataBean> list;
    /**
     * Holds the most recently constructed dialog that was given an adapter. Each such instance
     * overwrites it, so only the latest one is reachable through this field.
     */
    public static CommentDialog commentDialog;
    CollectBean.ContentBean contentBean;
    List<DiscussListBean.DiscussBean> itemlist;
    TikTokRecyclerViewAdapter adapter;

    private String miid;

    int position;
    public CommentDialog(){
    }
    /**
     * The adapter and position pick the feed row whose comment count is rewritten after each load,
     * and miid is sent as mi_id in the list request and passed to the reply dialog.
     */
    public CommentDialog(TikTokRecyclerViewAdapter adapter,int position,Context context, String miid){
        this.adapter = adapter;
        this.position = position;
        this.context = context;
        this.miid = miid;
        commentDialog = this;
    }
    List<CollectBean.ContentBean> contentList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme);
        // A dialog built with the no-argument constructor, as the framework does when it recreates
        // a fragment, has no adapter to update, so it closes itself, and onViewCreated returns
        // early for the same reason.
        if (adapter == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment , container);
        // With a display 1920 pixels high, getScreenHeight returns 3840, and a third of that gives
        // a sheet 1280 pixels high, which is two thirds of the display.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getScreenHeight(getActivity())/3));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (adapter == null) {
            return;
        }
        ImageView cancel_iv = view.findViewById(R.id.cancel_iv);
        cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_title = view.findViewById(R.id.tv_title);

        CusPtrClassicFrameLayout ptrRefresh = view.findViewById(R.id.ptrRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        baseRefreshLayout = new MyUltraRefreshLayout<>(ptrRefresh,context);
        baseRefreshLayout.setCanLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        choiceAdapter = new TikTokChoiceAdapter(this, ptrRefresh, 3);
        baseRefreshLayout.setAdapter(choiceAdapter);
        baseRefreshLayout.setAdvRefreshListener(this,getClass().getName()+1);
        // Starts the first load, which reaches getDiscussData through the getPageData callback
        // registered just above.
        baseRefreshLayout.refresh();

        LinearLayout ll_discuss = view.findViewById(R.id.ll_discuss);
        ll_discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replies need a logged-in user, so anyone else is sent to the login screen
                // instead of the reply dialog.
                if(AppLoginControl.isLogin()){
                    new TikTokReplyDialog().showCommitDialog(context,miid);
                }else{
                    LoginActivity.start(context);
                }

            }
        });


    }
    public RecyclerView getRecyclerView(){
        return recyclerView;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        // The result is twice the display height, and callers divide it as needed, as onCreateView
        // does by three.
        return height*2;
    }

    public void getDiscussData(final int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("mi_id", miid);
        httpParams.put("page", requestPageNo);
        httpParams.put("offset", 100);
        NetRequest.request(CommentDialog.this).setParams(httpParams).get(AppApi.DISCUSS_LIST, new HttpJsonCallBackDialog<DiscussListBean>() {
            @Override
            public void onDataSuccess(DiscussListBean data) {
                if (data != null && data.getData() != null) {

                    // The whole response object is wrapped as the single element of a new list for
                    // the choice adapter (view type 2), while its inner comment list goes to the
                    // refresh layout.
                    list = new ArrayList<>();
                    list.add(data.getData());
                    itemlist = data.getData().getList();
                    choiceAdapter.notifyDataChanged(list, 2);
                    // The refresh layout receives the page number minus one together with the
                    // server's total comment count.
                    baseRefreshLayout.resultLoadData(itemlist, data.getData().getCount(), requestPageNo - 1);
                    // The title count starts at the server's top-level count and adds each
                    // comment's positive reply count. For example, a count of 3 with replies 2, 0
                    // and 5 gives 3 + 2 + 5 = 10, shown as "10条评论".
                    int allCount = data.getData().getCount();
                    for(int i = 0;i<list.size();i++){
                        for(int j = 0;j<list.get(i).getList().size();j++){
                            if(list.get(i).getList().get(j).getComment_num()>0){
                                allCount = allCount+list.get(i).getList().get(j).getComment_num();
                            }
                        }
                    }
                    tv_title.setText(allCount+"条评论");
                    TikTokFragment.tikTokFragment.getRecyclerView().setItemAnimator(null);//去掉itemChange动画
                    // The count is stored as a string on the feed row, and the payload 1 limits
                    // the row update to a partial rebind.
                    adapter.getList().get(position).setComment_num(allCount+"");
                    adapter.notifyItemChanged(position,1);//按位置局部刷新

                } else {
                    baseRefreshLayout.resultLoadData(null, null);
                }
            }

            @Override
            public void onJsonSuccess(int code, String msg, String data) {
                // A response that succeeded but could not be parsed as data ends the load with an
                // empty list rather than null.
                baseRefreshLayout.resultLoadData(new ArrayList(), null);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                baseRefreshLayout.resultLoadData(null, null);
            }
        });

    }
    @Override
    public void getPageData(int requestPageNo) {
        getDiscussData(requestPageNo);
    }

}
