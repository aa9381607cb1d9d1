/*
 * A list-item view that shows one game comment. It inflates its layout into itself and fills the
 * username, text, time, avatar, star rating and like state from a DiscussBean, with the comment's
 * replies in a nested RecyclerView. Tapping the like area sends a request, and on success the bean
 * is updated and posted as a DiscussLikeEvent; each attached item receives it on the main thread,
 * and the one whose id matches redraws its like state. A DiscussSubEvent for this comment's id
 * puts the new reply at the top, and tapping the expand text loads further replies page by page.
 * The item listens to the EventBus only between being attached to and detached from a window.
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
import com.cysavia.huosuapp.adapter.SubGameAdapter;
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

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscussGameItem extends LinearLayout implements IDiscussLayout {

    private static final String TAG = DiscussGameItem.class.getSimpleName();

    @BindView(R.id.user_headImg)
    CircleImageView userHeadImg;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_mr)
    LinearLayout llMr;
    @BindView(R.id.sublist)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.library_tinted_normal_ratingbar)
    MaterialRatingBar mDecimalRatingBars;

    /**
     * The comment being shown. setDiscussBean must run before sendLike, getPageData or a
     * DiscussSubEvent, because they read this field directly.
     */
    private DiscussListBean.DiscussBean discussBean;
    private Context context;
    private String way;
    /**
     * list holds the replies on screen. index is the next page number getPageData asks for, and
     * count is how many replies are loaded, compared with getComment_num to work out how many
     * remain.
     */
    SubGameAdapter subAdapter;
    List<DiscussListBean.SubBean> list;
    int index, count;
    private AdvRefreshListener advRefreshListener;


    public DiscussGameItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public DiscussGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public DiscussGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    /**
     * Binding must follow inflation, because the bound views exist only once include_grid_discuss
     * has been inflated into this LinearLayout. Nested scrolling is turned off so the reply list
     * lays out inside the outer scrolling list instead of scrolling on its own.
     */
    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_discuss, this, true);

        ButterKnife.bind(this);

        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setDiscussBean(final DiscussListBean.DiscussBean discussBean) {
        this.discussBean = discussBean;
        // A null bean is stored, but the views keep whatever they showed before.
        if (discussBean == null)
            return;
        tvUsername.setText(discussBean.getUsername());
        tvContent.setText(discussBean.getComment());
        tvTime.setText(discussBean.getCreate_time());
        // A NullPointerException from the avatar load is swallowed so the rest of the binding
        // still runs.
        try {
            GlideLoadUtils.getInstance().glideAvatarLoad(context, discussBean.getHeadimgurl(), userHeadImg, R.mipmap.userdefault);
        } catch (NullPointerException e) {
        }

        list = new ArrayList<DiscussListBean.SubBean>();
        // list and the adapter share the bean's own sub list object, so replies added later
        // through list also appear in discussBean.getSub().
        list = discussBean.getSub();
        subAdapter = new SubGameAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(subAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        count = discussBean.getSub().size();
        index = 0;
        // Remaining replies are comment_num minus count. For example, 12 comments with 3 inline
        // replies gives 9, so the text reads expand 9 replies and is shown; with 3 and 3 it is
        // hidden.
        if (discussBean.getComment_num() - count > 0) {
            tvSub.setVisibility(VISIBLE);
        } else {
            tvSub.setVisibility(GONE);
        }
        tvSub.setText("展开" + (discussBean.getComment_num() - count) + "条回复");

        // 初始化点赞相关显示
        tvLike.setText("" + discussBean.getLike_num());
        // user_like 0 means not liked and shows img_like with gray5 text; any other value shows
        // img_like_red with bg_red text.
        if (discussBean.getUser_like() == 0) {
            ivLike.setImageResource(R.mipmap.img_like);
            tvLike.setTextColor(context.getResources().getColor(R.color.gray5));
        } else {
            ivLike.setImageResource(R.mipmap.img_like_red);
            tvLike.setTextColor(context.getResources().getColor(R.color.bg_red));
        }

        //评论点击：回复
        tvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               new ReplyDialog().showReplyDialog(context,discussBean,2);
            }
        });

        //头像及用户名点击跳转到FocusActivity
        tvUsername.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens FocusActivity only when the author has a member id; the avatar click below
                // does the same.
                if (discussBean.getMem_id() != null) {
                    FocusActivity.start(context, discussBean.getMem_id());
                }
            }
        });
        userHeadImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (discussBean.getMem_id() != null) {
                    FocusActivity.start(context, discussBean.getMem_id());
                }
            }
        });
        // A zero star count hides the whole rating row. Otherwise the bar is set as an indicator,
        // so the user cannot change it.
        if (discussBean.getStar_cnt() != 0) {
            llMr.setVisibility(VISIBLE);
            mDecimalRatingBars.setVisibility(VISIBLE);
            // star_cnt 除以2后作为显示的星级
            mDecimalRatingBars.setIsIndicator(true);
            // The int is turned into a float through string concatenation and then halved, so a
            // star_cnt of 7 shows 3.5 stars.
            mDecimalRatingBars.setRating(Float.parseFloat(discussBean.getStar_cnt() + "") / 2);
        } else {
            llMr.setVisibility(GONE);
            mDecimalRatingBars.setVisibility(GONE);
        }

        // 点赞
        llLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendLike();
            }
        });


    }

    @Override
    public DiscussListBean.DiscussBean getDiscussBean() {
        // Returns an empty bean instead of null when none is set, and logs it, so callers can use
        // getters without a null check.
        if (discussBean == null) {
            L.d(TAG, "error DiscussBean is null!");
            return new DiscussListBean.DiscussBean();
        }
        return discussBean;
    }



    /**
     * 点赞
     */
    private void sendLike() {
        // Sends the comment id as pid. On code 200 it copies the server's like_num and user_like
        // into the bean and broadcasts it; the icon is redrawn only when this item, also
        // registered, receives its own event in changeLike. Any other code or a network failure
        // shows the message as a toast.
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("pid", discussBean.getId());
        NetRequest.request(this).setParams(httpParams).get(AppApi.GAME_COMMIT_LIKE, new HttpJsonCallBackDialog<DiscussSendBean>() {
            @Override
            public void onDataSuccess(DiscussSendBean data) {
                if (data.getCode() == 200) {
                    discussBean.setLike_num(data.getData().getComment_info().getLike_num());
                    discussBean.setUser_like(data.getData().getComment_info().getUser_like());
                    EventBus.getDefault().post(new DiscussLikeEvent(discussBean));
                } else {
                    T.s(context, data.getMsg());
                }

            }

            @Override
            public void onJsonSuccess(int errorNo, String strMsg, String t) {

            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                T.s(context, strMsg);
            }
        });
    }

    private void changeLike(DiscussLikeEvent change) {
        if (discussBean == null)
            return;
        // Events for other comments are ignored by comparing ids. The redraw reads this item's own
        // discussBean, not change.data; for the item that sent the like, these are the same
        // object.
        if (discussBean.getId() != null && discussBean.getId().equals(change.data.getId())) {
            if (discussBean.getUser_like() == 0) {
                ivLike.setImageResource(R.mipmap.img_like);
                tvLike.setTextColor(context.getResources().getColor(R.color.gray5));
            } else {
                ivLike.setImageResource(R.mipmap.img_like_red);
                tvLike.setTextColor(context.getResources().getColor(R.color.bg_red));
            }
            tvLike.setText(discussBean.getLike_num() + "");

        }

    }

    private void changeSub(DiscussSubEvent change) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new SubGameAdapter(discussBean.getSub()));
        // The new reply goes to position 0, and the list scrolls there so the newest reply shows
        // first.
        list.add(0, change.data);
        subAdapter.notifyItemInserted(0);
        recyclerView.getLayoutManager().scrollToPosition(0);

    }

    private void sendMoreSub() {
        getPageData(index);
    }

    /**
     * Asks for page requestPageNo of this comment's replies, with offset 5 sent for the page size.
     * On success, index advances so the next tap asks for the next page, each returned reply is
     * appended and counted, the adapter is rebuilt over the grown list and the remaining text is
     * recomputed. For example, with comment_num 12 and count 3, a page of 5 makes count 8 and the
     * text reads expand 4 replies. A null body or data leaves index unchanged, so the same page is
     * asked for again; failures show nothing.
     */
    public void getPageData(int requestPageNo) {
        final HttpParams params = AppApi.getHttpParams(true);
        params.put("id", discussBean.getId());
        params.put("page", requestPageNo);
        params.put("offset", 5);
        NetRequest request = NetRequest.request(this);
        request.setParams(params).get(AppApi.GAME_DISCUSS_SUB_LIST, new HttpJsonCallBackDialog<SubListBean>() {
            @Override
            public void onDataSuccess(SubListBean bean) {
                if (bean == null || bean.getData() == null)
                    return;
                index++;
                for (int i = 0; i < bean.getData().getList().size(); i++) {
                    list.add(bean.getData().getList().get(i));
                    count++;
                }

                recyclerView.setAdapter(new SubGameAdapter(list));
                if (discussBean.getComment_num() - count > 0) {
                    tvSub.setVisibility(VISIBLE);
                } else {
                    tvSub.setVisibility(GONE);
                }
                tvSub.setText("展开" + (discussBean.getComment_num() - count) + "条回复");

            }

            @Override
            public void onJsonSuccess(int errorNo, String strMsg, String t) {

            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {

            }
        });
    }

    /**
     * Reached through the click listener the binding class sets on tv_sub, so tv_sub is the only
     * id handled.
     */
    @OnClick({ R.id.tv_sub})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sub:
                sendMoreSub();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering only while attached means events reach only items currently in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The check keeps each unregister paired with an earlier registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            L.d(TAG, "EventBus unregister");
        }
    }

    /**
     * MAIN thread mode runs the view updates on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DiscussLikeEvent event) {
        changeLike(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DiscussSubEvent event) {
        // Only the item showing the comment that was replied to reacts; discussBean must already
        // be set here.
        if (event.id.equals(discussBean.getId())) {
            changeSub(event);
        }
    }

}
