/*
 * Shows one discussion comment as a row with avatar, name, text, time, a like button and a nested
 * list of replies. setDiscussBean fills the views from the bean and wires the clicks; the like
 * button calls sendLike, which on success updates the bean and posts a DiscussLikeEvent. Each
 * DiscussItem is registered with EventBus only while it is attached to a window, so every attached
 * row gets that event and repaints if the ids match. Tapping the reply-count label loads further
 * pages of replies through getPageData. A DiscussSubEvent with this comment's id puts a new reply
 * at the top of the list.
 */
package com.cysavia.huosuapp.view;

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
import com.cysavia.huosuapp.util.GlideLoadUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IDiscussLayout so a list adapter can push a bean into the row with setDiscussBean and
 * read it back with getDiscussBean.
 */
public class DiscussItem extends LinearLayout implements IDiscussLayout {

    private static final String TAG = DiscussItem.class.getSimpleName();

    private Context context;

    private DiscussListBean.DiscussBean discussBean;

    private AdvRefreshListener advRefreshListener;

    private String way;

    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.user_headImg)
    CircleImageView userHeadImg;

    @BindView(R.id.sublist)
    RecyclerView recyclerView;

    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.ll_like) LinearLayout llLike;
    @BindView(R.id.iv_like) ImageView ivLike;
    @BindView(R.id.ll_mr)
    LinearLayout llMr;

    /**
     * In setDiscussBean this refers to the bean's own reply list, and getPageData appends each
     * later page to it.
     */
    List<DiscussListBean.SubBean> list;

    /**
     * 子评论分页页码 index 与已加载的子评论数 count
     */
    int index,count;

    SubAdapter subAdapter;

    public DiscussItem( Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public DiscussItem( Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public DiscussItem( Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    private void initUI() {
        // The layout is inflated into this view itself, so ButterKnife.bind(this) finds every
        // bound id under this row.
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_discuss, this, true);
        ButterKnife.bind(this);
        recyclerView.setNestedScrollingEnabled(false);
    }


    @Override
    public void setDiscussBean(final DiscussListBean.DiscussBean discussBean) {
        this.discussBean = discussBean;
        if (this.discussBean== null){
            return;
        }

        tvUsername.setText(discussBean.getUsername());
        tvContent.setText(discussBean.getComment());
        tvTime.setText(discussBean.getCreate_time());

        // A NullPointerException thrown while loading the avatar is swallowed, so the rest of the
        // binding still runs.
        try {
            GlideLoadUtils.getInstance().glideAvatarLoad(context,
                    discussBean.getHeadimgurl(), userHeadImg, R.mipmap.userdefault);
        }catch (NullPointerException e){

        }

        llMr.setVisibility(GONE);

        list = new ArrayList<>();
        list = discussBean.getSub();
        subAdapter = new SubAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(subAdapter);

        // Turns nested scrolling back on after initUI switched it off, once the reply list has an
        // adapter.
        recyclerView.setNestedScrollingEnabled(true);

        // Counting starts from the replies that came with the bean, and paging starts again from
        // page 0 each time a bean is bound.
        count = discussBean.getSub().size();
        index = 0;

        // Remaining replies are the total comment count minus those already loaded. For example,
        // comment_num 12 with 3 bundled replies shows the label with 9; at 0 or below the label is
        // hidden, though its text is still set.
        if (discussBean.getComment_num()-count > 0){
            tvSub.setVisibility(VISIBLE);
        }else {
            tvSub.setVisibility(GONE);
        }

        tvSub.setText("展开"+ (discussBean.getComment_num()-count) + "条回复");



        tvLike.setText(""+discussBean.getLike_num());
        // A user_like of 0 means not liked and gives the gray icon and text; any other value gives
        // the red ones.
        if (discussBean.getUser_like() == 0){
            ivLike.setImageResource(R.mipmap.img_like);
            tvLike.setTextColor(context.getResources().getColor(R.color.gray5));
        }else {
            ivLike.setImageResource(R.mipmap.img_like_red);
            tvLike.setTextColor(context.getResources().getColor(R.color.bg_red));
        }


        tvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开回复输入框
                new ReplyDialog().showReplyDialog(context,discussBean,1);
            }
        });


        tvUsername.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile screen opens only when the bean has a member id; the avatar click
                // below follows the same rule.
                if (discussBean.getMem_id() != null)
                    FocusActivity.start(context, discussBean.getMem_id());
            }
        });

        userHeadImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (discussBean.getMem_id() != null)
                    FocusActivity.start(context, discussBean.getMem_id());
            }
        });

        //发送点赞
        llLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLike();
            }
        });

    }



    @Override
    public DiscussListBean.DiscussBean getDiscussBean() {
        // Returns a new empty bean instead of null, so callers can read fields without a null
        // check.
        if (discussBean == null) {
            L.d(TAG, "error DiscussBean is null!");
            return new DiscussListBean.DiscussBean();
        } else
            return discussBean;
    }


    /**
     * Sends a GET to the like endpoint with the comment's mi_id and id. On code 200 it copies the
     * server's like_num and user_like into the bean before posting the event, so the subscriber
     * that repaints this row reads the new values. Any other code, or a network failure, only
     * shows the server's message as a toast.
     */
    private void sendLike(){
        HttpParams params = AppApi.getHttpParams(true);
        params.put("mi_id", discussBean.getMi_id());
        params.put("mi_cid", discussBean.getId());
        NetRequest.request(this)
                .setParams(params)
                .get(AppApi.COMMIT_LIKE, new HttpJsonCallBackDialog<DiscussSendBean>() {

                    @Override
                    public void onJsonSuccess(int errorNo, String strMsg, String t) {

                    }

                    @Override
                    public void onDataSuccess(DiscussSendBean data) {
                        if (data.getCode() == 200){

                            discussBean.setLike_num(data.getData().getComment_info().getLike_num());
                            discussBean.setUser_like(data.getData().getComment_info().getUser_like());
                            EventBus.getDefault().post(
                                    new DiscussLikeEvent(discussBean));

                        }else {
                            T.s(context, data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, String t) {
                        T.s(context, strMsg);
                    }
                });
    }

    /**
     * 更改点赞数
     * @param change
     */
    private void changeLike(DiscussLikeEvent change){
        // Repaints from this row's own discussBean and uses the event only for its id. A row
        // without a bean, or whose id is null or different, is left as it is.
        if (discussBean == null){
            return;
        }
        if (discussBean.getId() != null){
            if (discussBean.getId().equals(change.data.getId())){
                if (discussBean.getUser_like() == 0){
                    ivLike.setImageResource(R.mipmap.img_like);
                    tvLike.setTextColor(context.getResources().getColor(R.color.gray5));
                }else {
                    ivLike.setImageResource(R.mipmap.img_like_red);
                    tvLike.setTextColor(context.getResources().getColor(R.color.bg_red));
                }
                tvLike.setText(""+discussBean.getLike_num());
            }
        }
    }

    /**
     * 加入新回复到list的第一个位置
     * @param change
     */
    private void changeSub(DiscussSubEvent change){
        // Sets a new adapter over the bean's reply list, then inserts the new reply at index 0 of
        // list, notifies subAdapter and scrolls to the top so the reply can be seen.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new SubAdapter(discussBean.getSub()));

        list.add(0,change.data);
        subAdapter.notifyItemInserted(0);
        recyclerView.getLayoutManager().scrollToPosition(0);
    }

    //展开更多子评论
    private void sendMoreSub(){
        // Asks for the page held in index, which is 0 after binding and rises by one after each
        // loaded page.
        int page = index;
        getPageData(page);
    }

    /**
     * Asks for one page of up to 5 replies to this comment. index goes up only when a page with
     * data arrives, so a failed request or one with no data leaves the page number as it was for
     * the next tap. Example: with comment_num 12 and 3 replies bundled, a page of 5 brings count
     * to 8 and the label to 4; one more page brings count to 12 and hides the label.
     */
    public void getPageData(final int requestPageNo) {
        HttpParams params = AppApi.getHttpParams(true);
        params.put("id", discussBean.getId());
        params.put("page",requestPageNo);
        params.put("offset",5);
        NetRequest.request(this)
                .setParams(params)
                .get(AppApi.DISCUSS_SUB_LIST, new HttpJsonCallBackDialog<SubListBean>() {

                    @Override
                    public void onJsonSuccess(int errorNo, String strMsg, String t) {

                    }

                    @Override
                    public void onDataSuccess(SubListBean data) {
                        if (data != null && data.getData() != null) {
                            index++;
                            for (int i = 0; i < data.getData().getList().size(); i++) {
                                list.add(data.getData().getList().get(i));
                                count++;
                            }
                            // A new adapter is built over the grown list each time instead of
                            // notifying the old one.
                            recyclerView.setAdapter(new SubAdapter(list));

                            if (discussBean.getComment_num()-count > 0){
                                tvSub.setVisibility(VISIBLE);
                            }else {
                                tvSub.setVisibility(GONE);
                            }

                            tvSub.setText("展开"+ (discussBean.getComment_num()-count) + "条回复");

                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, String t) {

                    }
                });
    }


    @OnClick(R.id.tv_sub)
    public void onClick(View view){

        if (view.getId() == R.id.tv_sub){
            sendMoreSub();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DiscussLikeEvent event) {
        changeLike(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DiscussSubEvent event) {
        // Only the row whose comment id matches the event's id takes the new reply.
        if (event.id.equals(discussBean.getId())){
            changeSub(event);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach limits event delivery to rows on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters only when registered, so a second detach does nothing.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            L.d(TAG, "EventBus unregister");
        }
    }

}
