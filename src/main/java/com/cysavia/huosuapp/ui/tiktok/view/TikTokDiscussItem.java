/*
 * Displays one top-level comment with its author, avatar, time, like state and a nested list of
 * replies, and can load further replies five at a time. setDiscussBean binds the comment and wires
 * the taps. The "expand" label shows how many replies are not yet in the list, computed as the
 * comment's reply count minus the replies held. A like is sent to the server, copied into the
 * bean, and then broadcast as a DiscussLikeEvent. Every attached item receives that event and
 * repaints only if its comment id matches. A DiscussSubEvent for this comment's id puts a new
 * reply at the top of the list. Items subscribe to EventBus while attached to a window and
 * unsubscribe when detached.
 */
package com.cysavia.huosuapp.ui.tiktok.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.L;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.imageview.CircleImageView;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.SubAdapter;
import com.cysavia.huosuapp.bean.DiscussLikeEvent;
import com.cysavia.huosuapp.bean.DiscussListBean;
import com.cysavia.huosuapp.bean.DiscussSendBean;
import com.cysavia.huosuapp.bean.DiscussSubEvent;
import com.cysavia.huosuapp.bean.SubListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.listener.IDiscussLayout;
import com.cysavia.huosuapp.ui.dialog.ReplyDialog;
import com.cysavia.huosuapp.ui.my.FocusActivity;
import com.cysavia.huosuapp.ui.tiktok.TikTokSubAdapter;
import com.cysavia.huosuapp.util.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TikTokDiscussItem extends LinearLayout implements IDiscussLayout{
    private final static String TAG = TikTokDiscussItem.class.getSimpleName();
    @BindView(R.id.user_headImg)
    CircleImageView userHeadImg;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.sublist)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_mr)
    LinearLayout llMr;


    private Context context;
    private String way;

    private DiscussListBean.DiscussBean discussBean;
    /**
     * Replies currently shown, starting with the comment's embedded replies and extended by each
     * page loaded.
     */
    List<DiscussListBean.SubBean> list;
    /**
     * Next page number to request for more replies. It is reset to 0 on each bind and increases
     * only after a page succeeds.
     */
    int index;
    /**
     * Number of replies held so far, compared with the comment's reply count to decide whether the
     * expand label is shown.
     */
    int count;
    TikTokSubAdapter subAdapter;


    private AdvRefreshListener advRefreshListener;
    public TikTokDiscussItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public TikTokDiscussItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public TikTokDiscussItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_tiktok_discuss, this, true);
        ButterKnife.bind(this);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setDiscussBean(final DiscussListBean.DiscussBean discussBean) {
        this.discussBean = discussBean;
        if (discussBean == null) {
            return;
        }
        tvUsername.setText(discussBean.getUsername());
        tvContent.setText(discussBean.getComment());
        tvTime.setText(discussBean.getCreate_time());
        // A NullPointerException while loading the avatar is ignored, so the rest of the binding
        // still runs.
        try {
            GlideLoadUtils.getInstance().glideAvatarLoad(context,discussBean.getHeadimgurl(), userHeadImg, R.mipmap.userdefault);
        }catch (NullPointerException e){

        }
        llMr.setVisibility(GONE);
        list = new ArrayList<>();
        list = discussBean.getSub();
        subAdapter = new TikTokSubAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter((subAdapter));
        recyclerView.setNestedScrollingEnabled(true);
        // The counters restart for each bound comment, so a recycled view does not keep paging
        // state from the previous one.
        count = discussBean.getSub().size();
        index = 0;
        // For example, a comment with 8 replies and 3 embedded ones shows "展开5条回复". With 3 of 3
        // the label is hidden, though its text is still set, to 0.
        if(discussBean.getComment_num()-count>0){
            tvSub.setVisibility(VISIBLE);
        }else{
            tvSub.setVisibility(GONE);
        }
        tvSub.setText("展开"+(discussBean.getComment_num()-count)+"条回复");
        tvLike.setText(""+(discussBean.getLike_num()));
        if(discussBean.getUser_like() == 0){
            ivLike.setImageResource(R.mipmap.img_like);
            tvLike.setTextColor(context.getResources().getColor(R.color.gray5));
        }else{
            ivLike.setImageResource(R.mipmap.img_like_red);
            tvLike.setTextColor(context.getResources().getColor(R.color.bg_red));
        }
        tvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                new ReplyDialog().showReplyDialog(context,discussBean,1);
            }
        });
        tvUsername.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the name and the avatar open the author's profile, and only when a member
                // id is present.
                if(discussBean.getMem_id()!=null){
                    FocusActivity.start(context,discussBean.getMem_id());
                }
            }
        });
        userHeadImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(discussBean.getMem_id()!=null){
                    FocusActivity.start(context,discussBean.getMem_id());
                }
            }
        });
        llLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendLike();
            }
        });
    }




    /**
     * Returns an empty bean rather than null when nothing is bound, so callers always get an
     * object, and logs the case.
     */
    @Override
    public DiscussListBean.DiscussBean getDiscussBean() {
        if (discussBean == null) {
            L.d(TAG, "error DiscussBean is null!");
            return new DiscussListBean.DiscussBean();
        }
        return discussBean;
    }



    private void sendLike(){
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("mi_id", discussBean.getMi_id());
        httpParams.put("mi_cid", discussBean.getId());
        NetRequest.request(TikTokDiscussItem.this).setParams(httpParams).get(AppApi.COMMIT_LIKE, new HttpJsonCallBackDialog<DiscussSendBean>() {
            @Override
            public void onDataSuccess(DiscussSendBean data) {
                // On code 200 the server's like count and like flag are copied into the bound bean
                // before the event is posted. Any other code shows the server message as a toast.
                if(data.getCode() == 200){
                    discussBean.setLike_num(data.getData().getComment_info().getLike_num());
                    discussBean.setUser_like(data.getData().getComment_info().getUser_like());
                    EventBus.getDefault().post(new DiscussLikeEvent(discussBean));
                }else{
                    T.s(context,data.getMsg());
                }

            }

            @Override
            public void onJsonSuccess(int code, String msg, String data) {

            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                T.s(context,strMsg);
            }
        });
    }

    /**
     * The like state is redrawn from this item's own bean, which sendLike has already updated. The
     * incoming event's data is used only to match the comment id.
     */
    private void changeLike(DiscussLikeEvent change) {
        if(discussBean == null){
            return;
        }
        if (discussBean.getId() != null && discussBean.getId().equals(change.data.getId())) {
            if(discussBean.getUser_like() == 0){
                ivLike.setImageResource(R.mipmap.img_like);
                tvLike.setTextColor(context.getResources().getColor(R.color.gray5));
            }else{
                ivLike.setImageResource(R.mipmap.img_like_red);
                tvLike.setTextColor(context.getResources().getColor(R.color.bg_red));
            }
            tvLike.setText(""+discussBean.getLike_num());
        }

    }
    /**
     * A new SubAdapter is set on the comment's reply list, the reply is inserted at index 0 of
     * list, and the list scrolls to the top so the new reply is visible.
     */
    private void changeSub(DiscussSubEvent change) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new SubAdapter(discussBean.getSub()));
        list.add(0,change.data);
        subAdapter.notifyItemInserted(0);
        recyclerView.getLayoutManager().scrollToPosition(0);

    }
    private void sendMoreSub() {
        getPageData(index);
    }

    /**
     * Requests one page of replies for this comment with page size 5 and the page number from
     * index. Because index advances only on success, a failed or empty response repeats the same
     * page on the next tap.
     */
    public void getPageData(final int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("id", discussBean.getId());
        httpParams.put("page", requestPageNo);
        httpParams.put("offset", 5);
        NetRequest.request(this).setParams(httpParams).get(AppApi.DISCUSS_SUB_LIST, new HttpJsonCallBackDialog<SubListBean>() {
            @Override
            public void onDataSuccess(SubListBean data) {
                if (data != null && data.getData() != null) {
                    index++;
                    // Each returned reply is appended and counted. For example, 8 replies with
                    // count 3 plus a page of 5 gives count 8, which hides the label.
                    for(int i = 0;i<data.getData().getList().size();i++){
                        list.add(data.getData().getList().get(i));
                        count++;
                    };
                    // A new adapter over the extended list replaces the current one, so the whole
                    // reply list is rebuilt.
                    recyclerView.setAdapter(new SubAdapter(list));
                    if(discussBean.getComment_num()-count>0){
                        tvSub.setVisibility(VISIBLE);
                    }else{
                        tvSub.setVisibility(GONE);
                    }
                    tvSub.setText("展开"+(discussBean.getComment_num()-count)+"条回复");
                }
            }

            @Override
            public void onJsonSuccess(int code, String msg, String data) {

            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {

            }
        });

    }
    @OnClick({R.id.tv_sub})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sub:
                sendMoreSub();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DiscussLikeEvent event) {
        changeLike(event);
    }

    /**
     * Reply events are broadcast to every attached item, so only the item whose comment id equals
     * the event id inserts the reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DiscussSubEvent event) {
        if(event.id.equals(discussBean.getId())){
            changeSub(event);
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, so detached or recycled views stop receiving
        // like and reply events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The check skips unregistering when this view was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            L.d(TAG, "EventBus unregister");
        }
    }
}
