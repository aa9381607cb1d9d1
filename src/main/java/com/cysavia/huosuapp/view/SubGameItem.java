/*
 * A LinearLayout row that shows one reply from a SubBean. It builds an HTML line whose custom
 * myfont tags are rendered by HtmlTagHandler, shows the like count and icon, opens the author's
 * page when the text is tapped, and sends a like request when the like area is tapped. A
 * successful like updates the bean and posts a DiscussSubLikeEvent on EventBus. Each attached
 * SubGameItem receives that event on the main thread and redraws if its bean has the same id. The
 * view registers on attach and unregisters on detach, so detached rows miss updates.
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

public class SubGameItem extends LinearLayout implements ISubLayout {
    private static final String TAG = SubGameItem.class.getSimpleName();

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

    private AdvRefreshListener advRefreshListener;
    /**
     * Set by setSubBean, possibly null; sendLike and changeLike read and update it.
     */
    private DiscussListBean.SubBean SubBean;
    private String way;
    private Context context;


    public SubGameItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public SubGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public SubGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_sub, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void setSubBean(final DiscussListBean.SubBean subBean) {
        this.SubBean = subBean;
        if (subBean == null) {
            return;
        }
        // The line is username, then " 回复: ", then the comment, then the time. The comment sits
        // between the tags as is, so Html.fromHtml parses any markup inside it.
        String html="<font><myfont color='#3cadd9' size='36px'>"+subBean.getUsername()+"</myfont>" +
                "<myfont color='#3cadd9' size='36px'> 回复: </myfont>"+subBean.getComment() +
                "<myfont color='#8d8d8d' size='28px'>  "+subBean.getCreate_time()+"</myfont></font>";
        Spanned spanned = Html.fromHtml(html, null, new HtmlTagHandler("myfont"));
        tvContent.setText(spanned);
        // Concatenating with "" turns the count into a String for display.
        tvLike.setText(""+subBean.getLike_num());
        // A user_like of 0 means not liked and is shown in gray; any other value is shown in red.
        if(subBean.getUser_like()==0){
            ivLike.setImageResource(R.mipmap.img_like);
            tvLike.setTextColor(context.getResources().getColor(R.color.gray5));
        }else{
            ivLike.setImageResource(R.mipmap.img_like_red);
            tvLike.setTextColor(context.getResources().getColor(R.color.bg_red));
        }
        // 跳转到某人
        tvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply without mem_id ignores the tap.
                if (subBean.getMem_id() != null) {
                    FocusActivity.start(context, subBean.getMem_id());
                }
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
        // Logs and returns a new empty bean, which is not stored, so callers never get null.
        if (SubBean == null) {
            L.d(TAG, "error DiscussBean is null!");
            return new DiscussListBean.SubBean();
        } else {
            return SubBean;
        }
    }

    /**
     * Reached only through the like listener, which setSubBean installs after its null check, so
     * SubBean is set here. The reply id is sent as pid in a GET request.
     */
    private void sendLike() {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("pid", SubBean.getId());
        NetRequest.request(this).setParams(httpParams).get(AppApi.GAME_COMMIT_LIKE, new HttpJsonCallBackDialog<DiscussSendBean>() {
            @Override
            public void onJsonSuccess(int statusCode, String headers, String t) {

            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                // Shows the failure message supplied by the request layer.
                T.s(context, strMsg);
            }

            @Override
            public void onDataSuccess(DiscussSendBean data) {
                // Only code 200 counts as success. The response's like_num and user_like are
                // copied into this row's bean before the event is posted, so this row also redraws
                // through its own subscription.
                if (data.getCode() == 200) {
                    SubBean.setLike_num(data.getData().getComment_info().getLike_num());
                    SubBean.setUser_like(data.getData().getComment_info().getUser_like());
                    EventBus.getDefault().post(new DiscussSubLikeEvent(SubBean));
                }else {
                    T.s(context, data.getMsg());
                }
            }
        });
    }

    /**
     * Uses only the event's id; the state shown comes from this row's own SubBean. For the row
     * that sent the like, that is the bean onDataSuccess already updated.
     */
    private void changeLike(DiscussSubLikeEvent change){
        if(SubBean==null){
            return;
        }
        // A row whose id is null never matches an event.
        if(SubBean.getId()!=null && SubBean.getId().equals(change.data.getId())){
            if(SubBean.getUser_like()==0){
                ivLike.setImageResource(R.mipmap.img_like);
                tvLike.setTextColor(context.getResources().getColor(R.color.gray5));
            }else{
                ivLike.setImageResource(R.mipmap.img_like_red);
                tvLike.setTextColor(context.getResources().getColor(R.color.bg_red));
            }
            tvLike.setText(""+SubBean.getLike_num());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DiscussSubLikeEvent event){
        changeLike(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The check prevents unregister from running on a view that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            L.d(TAG, "EventBus unregister");
        }
    }
}
