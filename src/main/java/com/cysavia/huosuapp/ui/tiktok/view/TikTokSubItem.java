/*
 * Shows one reply under a comment as a single styled line with its like count and heart, and lets
 * the user like it. setSubBean fills the views and wires the clicks. A like click calls sendLike,
 * which copies the server's new count and like state into the bean and posts a
 * DiscussSubLikeEvent. Each item attached to a window is registered with EventBus, so it receives
 * that event on the main thread and redraws its like views when its bean id matches. Registration
 * follows attach and detach, so a detached item misses updates.
 */
package com.cysavia.huosuapp.ui.tiktok.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.L;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.DiscussListBean;
import com.cysavia.huosuapp.bean.DiscussSendBean;
import com.cysavia.huosuapp.bean.DiscussSubLikeEvent;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.listener.ISubLayout;
import com.cysavia.huosuapp.ui.my.FocusActivity;
import com.cysavia.huosuapp.util.HtmlTagHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 子评论View
 */
public class TikTokSubItem extends LinearLayout implements ISubLayout {

    private Context context;
    private static final String TAG = TikTokSubItem.class.getSimpleName();

    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.iv_like)
    ImageView ivLike;

    private DiscussListBean.SubBean subBean;
    private String way;
    private AdvRefreshListener advRefreshListener;


    public TikTokSubItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public TikTokSubItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public TikTokSubItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }


    /**
     * Inflates into this layout first, because ButterKnife.bind needs the views present to fill
     * the annotated fields.
     */
    private void initUI() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.include_grid_sub, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void setSubBean(final DiscussListBean.SubBean subBean) {
        this.subBean = subBean;
        // A null bean is stored, but the views and listeners from any earlier bean are left as
        // they were.
        if (subBean == null) {
            return;
        }

        // Builds the name, the reply label, the comment and the time as one HTML string. The
        // custom myfont tags carry colour and size and are handed to the HtmlTagHandler registered
        // for that tag name.
        String html = "<font>" +
                "<myfont color='#3cadd9' size='36px'>" + subBean.getUsername() + "</myfont>" +
                "<myfont color='#3cadd9' size='36px'> 回复: </myfont>" + subBean.getComment() +
                "<myfont color='#8d8d8d' size='28px'>  " + subBean.getCreate_time() + "</myfont>" +
                "</font>";

        Spanned spanned = Html.fromHtml(html, null, new HtmlTagHandler("myfont"));
        tvContent.setText(spanned);

        // Prefixing an empty string selects the text overload; passing the int alone would be read
        // as a resource id.
        tvLike.setText("" + subBean.getLike_num());
        // A value of 0 means the user has not liked the reply and gives a grey heart and count;
        // any other value gives red.
        if (subBean.getUser_like() == 0) {
            ivLike.setImageResource(R.mipmap.img_like);
            tvLike.setTextColor(context.getResources().getColor(R.color.gray5));
        } else {
            ivLike.setImageResource(R.mipmap.img_like_red);
            tvLike.setTextColor(context.getResources().getColor(R.color.bg_red));
        }

        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the poster's page only when a member id exists.
                if (subBean.getMem_id() != null) {
                    FocusActivity.start(context, subBean.getMem_id());
                }
            }
        });
        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendLike();
            }
        });
    }

    @Override
    public DiscussListBean.SubBean getSubBean() {
        // Logs the case and returns an empty bean instead of null, so callers need no null check.
        if (subBean == null) {
            L.d(TAG, "error DiscussBean is null!");
            return new DiscussListBean.SubBean();
        }
        return subBean;
    }

    private void sendLike() {
        HttpParams params = AppApi.getHttpParams(true);
        // Sends the parent item id and this reply's id to the like endpoint.
        params.put("mi_id", subBean.getMi_id());
        params.put("mi_cid", subBean.getId());
        NetRequest.request(this).setParams(params).get(AppApi.COMMIT_LIKE, new HttpJsonCallBackDialog<DiscussSendBean>() {
            @Override
            public void onDataSuccess(DiscussSendBean data) {
                if (data.getCode() == 200) {
                    // Writes the server's count and like state into the bean before posting, so a
                    // subscriber holding this same bean object redraws the new values.
                    subBean.setLike_num(data.getData().getComment_info().getLike_num());
                    subBean.setUser_like(data.getData().getComment_info().getUser_like());
                    EventBus.getDefault().post(new DiscussSubLikeEvent(subBean));
                } else {
                    T.s(context,data.getMsg());
                }
            }

            @Override
            public void onJsonSuccess(int code, String dataJson, String msg) {

            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                T.s(context, strMsg);
            }

        });
    }


    private void changeLike(DiscussSubLikeEvent change) {

        if (subBean == null) {
            return;
        }

        // Matches by reply id, then takes the values from this item's own bean rather than from
        // change.data; a null id never matches.
        if (subBean.getId() != null && subBean.getId().equals(change.data.getId())) {
            if (subBean.getUser_like() == 0) {
                ivLike.setImageResource(R.mipmap.img_like);
                tvLike.setTextColor(context.getResources().getColor(R.color.gray5));
            } else {
                ivLike.setImageResource(R.mipmap.img_like_red);
                tvLike.setTextColor(context.getResources().getColor(R.color.bg_red));
            }
            tvLike.setText("" + subBean.getLike_num());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DiscussSubLikeEvent change) {
        changeLike(change);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers on each attach; onDetachedFromWindow undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Checks registration first, so a detach without a matching registration skips the
        // unregister call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            L.d(TAG, "EventBus unregister");
        }
    }
}
