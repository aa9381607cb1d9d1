/*
 * Shows one reply under a discussion comment and lets the user like it. After inflating and
 * binding its layout, it renders the reply bean as styled HTML along with a like count and icon.
 * Tapping the content opens the author's focus screen. Tapping the like area sends a request, and
 * on code 200 it copies the returned count and state into the bean and posts a
 * DiscussSubLikeEvent. While attached to a window, each SubItem receives that event on the main
 * thread, and one whose bean id matches redraws its like views.
 */
package com.cysavia.huosuapp.view;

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

public class SubItem extends LinearLayout implements ISubLayout {

    private final static String TAG = SubItem.class.getSimpleName();

    private String way;
    private DiscussListBean.SubBean subBean;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.ll_like)
    LinearLayout llLike;

    private Context context;

    private AdvRefreshListener advRefreshListener;

    public SubItem(Context context) {
        super(context);
        // Kept so listeners and redraws can read resources and start activities later.
        this.context = context;
        initUI();
    }

    public SubItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public SubItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    private void initUI() {
        // attachToRoot is true, so the layout's children become children of this view, and
        // ButterKnife can find the bound ids only after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_sub, this, true);
        ButterKnife.bind(this);

    }

    @Override
    public void setSubBean(DiscussListBean.SubBean subBean) {
        // Stored before the null check, so a null bean clears the field but leaves the views
        // showing their previous content.
        this.subBean = subBean;
        if (subBean == null) {
            return;
        }

        // Username and the reply label go in custom myfont tags, followed by the raw comment and
        // the time; any markup inside the comment is parsed as well.
        String message = "<font><myfont color='#3cadd9' size='36px'>" + subBean.getUsername() + "</myfont><myfont color='#3cadd9' size='36px'> 回复: </myfont>" + subBean.getComment() + "<myfont color='#8d8d8d' size='28px'>  " + subBean.getCreate_time() + "</myfont></font>";
        // Html.fromHtml hands the unknown myfont tags to HtmlTagHandler, which applies their
        // styling.
        Spanned spanned = Html.fromHtml(message, null, new HtmlTagHandler("myfont"));

        tvContent.setText(spanned);
        tvLike.setText(subBean.getLike_num() + "");
        // A user_like of 0 shows the gray icon and text, and any other value shows red.
        if (subBean.getUser_like() == 0) {
            ivLike.setImageResource(R.mipmap.img_like);
            tvLike.setTextColor(context.getResources().getColor(R.color.gray5));
        } else {
            ivLike.setImageResource(R.mipmap.img_like_red);
            tvLike.setTextColor(context.getResources().getColor(R.color.bg_red));
        }

        // Listeners are replaced on every bind and capture the bean passed to this call.
        tvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replies without a member id do nothing on tap.
                if (subBean.getMem_id() != null)
                    FocusActivity.start(context, subBean.getMem_id());
            }
        });

        llLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLike();
            }
        });

    }

    @Override
    public DiscussListBean.SubBean getSubBean() {
        // Returns an empty bean instead of null, so callers can read fields without checking, and
        // logs the case.
        if (subBean == null) {
            L.d(TAG, "error DiscussBean is null!");
            return new DiscussListBean.SubBean();
        }
        return subBean;
    }


    private void sendLike() {
        // The request carries the parent post id as mi_id and this reply's id as mi_cid.
        HttpParams params = AppApi.getHttpParams(true);
        // 发表id
        params.put("mi_id", subBean.getMi_id());
        params.put("mi_cid", subBean.getId());

        NetRequest.request(this)
                .setParams(params)
                .get(AppApi.COMMIT_LIKE, new HttpJsonCallBackDialog<DiscussSendBean>() {
                    @Override
                    public void onDataSuccess(DiscussSendBean data) {
                        if (data.getCode() == 200) {

                            // Count and state are taken from the server's comment_info rather than
                            // toggled locally.
                            subBean.setLike_num(data.getData().getComment_info().getLike_num());
                            subBean.setUser_like(data.getData().getComment_info().getUser_like());
                            // 发送更改订阅
                            EventBus.getDefault().post(new DiscussSubLikeEvent(subBean));
                        } else
                            T.s(context, data.getMsg());
                    }

                    @Override
                    public void onJsonSuccess(int code, String msg, String jsonString) {
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, String completionInfo) {
                        // Network failures only show a toast, and the bean is left unchanged.
                        T.s(context, strMsg);
                    }
                });

    }

    /**
     * 喜欢
     */
    private void changeLike(DiscussSubLikeEvent change) {
        // An item that has not been bound yet ignores every event.
        if (subBean == null)
            return;
        // Matching is done by reply id, but the redraw reads this item's own bean. For the item
        // that sent the like, sendLike has already updated that bean.
        if (subBean.getId() != null && subBean.getId().equals(change.data.getId())) {

            if (subBean.getUser_like() == 0) {
                ivLike.setImageResource(R.mipmap.img_like);
                tvLike.setTextColor(context.getResources().getColor(R.color.gray5));
            } else {
                ivLike.setImageResource(R.mipmap.img_like_red);
                tvLike.setTextColor(context.getResources().getColor(R.color.bg_red));
            }
            tvLike.setText(subBean.getLike_num() + "");
        }

    }


    /**
     * MAIN delivery keeps the view updates on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DiscussSubLikeEvent event) {
        changeLike(event);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while attached, so only views on screen react to like events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The check means a view detached without a matching registration does not call
        // unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            L.d(TAG, "EventBus unregister");
        }

    }


}
