/*
 * Shows one featured item: a header (video player or cover image, title, author, like count) and a
 * paged comment list below it, keyed by the mi_id of a CoverBean passed in as JSON. onCreate
 * builds the refresh layout and calls refresh, which calls getPageData. Page 1 fetches the header
 * through getChoiceData and the comments through getDiscussData; later pages fetch only comments.
 * Likes, comments and shares are sent through NetRequest. Share results come back from ShareSDK on
 * another thread and reach the UI through the handler. The EventBus registration runs from
 * onResume to onPause, so a DiscussEvent reloads everything only while the screen is in front.
 */
package com.cysavia.huosuapp.ui.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.event.BaseBean;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.GlideDisplay;
import com.welvivex.views.imageview.CircleImageView;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.ChoiceAdapter;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.CollectBean;
import com.cysavia.huosuapp.bean.CollectChangeBean;
import com.cysavia.huosuapp.bean.CoverListBean;
import com.cysavia.huosuapp.bean.DiscussEvent;
import com.cysavia.huosuapp.bean.DiscussListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.player.JZVideoPlayer;
import com.cysavia.huosuapp.player.JZVideoPlayerManager;
import com.cysavia.huosuapp.player.JZVideoPlayerStandard;
import com.cysavia.huosuapp.player.PlayerContainer;
import com.cysavia.huosuapp.ui.dialog.ReplyDialog;
import com.cysavia.huosuapp.ui.dialog.ShareDialog;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.GlideLoadUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own refresh listener, supplying pages to the refresh layout, and as the ShareSDK
 * listener for every platform it shares to.
 */
public class ChoiceActivity extends MyBaseActivity implements AdvRefreshListener, PlatformActionListener{

    @BindView(R.id.player)
    JZVideoPlayerStandard jzVideo;
    @BindView(R.id.container)
    PlayerContainer container;//视频容器
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.line)
    View lineView;
    @BindView(R.id.toolbar)
    Toolbar toolBar;
    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    @BindView(R.id.iv_returnimg)
    ImageView ivReturnimg;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.iv_share)
    RelativeLayout ivShare;
    @BindView(R.id.iv_shareimg)
    ImageView ivShareimg;
    @BindView(R.id.parent)
    RelativeLayout mParentView;
    @BindView(R.id.ll_note)
    LinearLayout llNote;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_discuss)
    TextView tvDiscuss;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.iv_gotoTop)
    ImageView ivGotoTop;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    /**
     * Holds the single comment-page data object, wrapped in a one-element list because the
     * adapter's notifyDataChanged takes a list.
     */
    List<DiscussListBean.DataBean> list;
    /**
     * Holds the comment rows of the most recent page, which are handed to baseRefreshLayout for
     * paging.
     */
    List<DiscussListBean.DiscussBean>   itemlist;
    private BaseRefreshLayout<List<DiscussListBean.DiscussBean>> baseRefreshLayout;
    ChoiceAdapter   choiceAdapter;
    /**
     * Decoded in setupUI from the "coverbean" extra; its mi_id keys every request this screen
     * makes.
     */
    CoverListBean.CoverBean coverBean;
    private int mHeight;
    private int cHeight;
    /**
     * Read from the "type" extra and -1 when absent; 2 selects the video header in showFirst and
     * the video release logic.
     */
    int type;
    int y;
    /**
     * Always one element, the content from the latest header response; showFirst reads index 0.
     */
    List<CollectBean.ContentBean> contentList;
    /**
     * Filled by getChoiceData; the like, author and avatar clicks read it, so they depend on that
     * response having arrived.
     */
    CollectBean.ContentBean         contentBean;
    ShareDialog shareDialog;
    /**
     * Set once the user closes the note bar; getDiscussData checks it before showing the bar
     * again.
     */
    boolean isClose;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice);
        // Binding has to come before any use of the annotated views, including the share button on
        // the next line.
        ButterKnife.bind(this);
        ivShare.setVisibility(View.VISIBLE);
        // Initialises ShareSDK before onShare can call getPlatform.
        ShareSDK.initSDK(this);
        setupUI();
    }
    protected void setupUI() {
        Intent intent=getIntent();
        String JsonData = intent.getStringExtra("coverbean");
        coverBean=new Gson().fromJson(JsonData, CoverListBean.CoverBean.class);
        // Passing a default of -1 means a missing extra never matches the video case (type 2).
        type=intent.getIntExtra("type",-1);


        tvTitleName.setText(coverBean.getTitle());

        // The refresh layout wraps the pull-to-refresh view and the adapter; it manages paging and
        // calls getPageData through the listener set below.
        baseRefreshLayout=new MyUltraRefreshLayout<>(ptrRefresh,mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        choiceAdapter=new ChoiceAdapter(this,ptrRefresh,type);
        baseRefreshLayout.setAdapter(choiceAdapter);
        // The key is the class name with the digit 1 appended, e.g.
        // "com.cysavia.huosuapp.ui.my.ChoiceActivity1".
        baseRefreshLayout.setAdvRefreshListener(this,getClass().getName()+1);
        // Starts the first load: this leads to getPageData(1), which fetches both the header and
        // the first comment page.
        baseRefreshLayout.refresh();

        // Alpha 0 makes the toolbar fully transparent at first, which is why the white return and
        // share icons are used and the title and divider are hidden.
        toolBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        ivReturnimg.setImageResource(R.mipmap.return_new_white);
        ivShareimg.setImageResource(R.mipmap.img_share_white);

        tvTitleName.setVisibility(View.INVISIBLE);
        lineView.setVisibility(View.INVISIBLE);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only rows that contain a player view matter; for other rows jzvd is null and
                // nothing happens.
                JZVideoPlayer jzvd = view.findViewById(R.id.player);
                if (type==2&&jzvd!=null) {
                    //离开列表时释放视频，全屏播放除外
                    JZVideoPlayer currentJzvd = JZVideoPlayerManager.getCurrentJzvd();
                    // Nothing is released when no player is current. A player whose currentScreen
                    // is 2 is left running.
                    if (currentJzvd!=null&& currentJzvd.currentScreen!= 2){
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }
    @Override
    public void getPageData(int requestPageNo) {
        // The first page reloads the header too, so a pull-to-refresh or a DiscussEvent updates
        // the like count as well as the comments.
        if(requestPageNo==1){
            getChoiceData();
            getDiscussData(1);
        }else{
            getDiscussData(requestPageNo);
        }
    }
    //获取精选头部内容
    public void getChoiceData(){
        // The header request posts mi_id to the collect-list endpoint and reads data.content.
        HttpParams httpParams= AppApi.getHttpParams(true);
        httpParams.put("mi_id",coverBean.getMi_id());
        NetRequest.request(this)
                .setParams(httpParams)
                .post(AppApi.COLLCECT_LIST, new HttpJsonCallBackDialog<CollectBean>() {
                    @Override
                    public void onDataSuccess(CollectBean data) {
                        if(data!=null&&data.getData()!=null){
                            contentBean=data.getData().getContent();
                            // Builds a fresh one-element list on each load, so a refresh replaces
                            // the earlier header content and never adds to it.
                            contentList=new ArrayList();
                            contentList.add(data.getData().getContent());
                             tvLike.setText(""+contentBean.getLike_num());
                            // user_like 0 means not liked: grey outline icon and grey count; any
                            // other value shows the red icon and red count.
                            if(contentBean.getUser_like()==0){
                                ivLike.setImageResource(R.mipmap.img_like_big);
                                tvLike.setTextColor(mContext.getResources().getColor(R.color.gray5));
                            }else{
                                ivLike.setImageResource(R.mipmap.img_like_big_red);
                                tvLike.setTextColor(mContext.getResources().getColor(R.color.bg_red));
                            }
                            showFirst();
                        }else{
                            if(data.getCode() == 404){
                            }else{
                                // On a response without data (other than code 404), the adapter is
                                // told with null for slot 1, the header slot, where comments use
                                // slot 2.
                                choiceAdapter.notifyDataChanged(null, 1);
                            }

                        }
                    }
                });
    }
    private void showFirst(){
        // A type of 2 shows the header as a video player; any other type shows the cover image in
        // ivBack.
        if (type==2){
            jzVideo.setVisibility(View.VISIBLE);
            jzVideo.init(mContext);
            jzVideo.setVideoList(true);
            jzVideo.setPlayerContainer(container);//设置视频容器
            jzVideo.setVideoActivity(true);
            // Prepares the player with the content's video URL and screen mode 0; the cover image
            // loaded next stays visible until playback starts.
            jzVideo.setUp(contentList.get(0).getCover_video(),0);
            //设置视频封面
            Glide.with(mContext)
                    .load(contentList.get(0).getCover_image())
                    .into(jzVideo.coverImageView);
            // Sets the player's width and height ratio to 16:9.
            jzVideo.widthRatio=16;
            jzVideo.heightRatio=9;
        }else {
            ivBack.setVisibility(View.VISIBLE);
            GlideDisplay.dispalyWithNoFade(ivBack,contentList.get(0).getCover_image());
        }
        tvTitle.setText(contentList.get(0).getTitle());
        // Loads the author avatar with userdefault as the placeholder image.
        GlideLoadUtils.getInstance().glideAvatarLoad(this,contentList.get(0).getAuth_icon(),ivHead,R.mipmap.userdefault);
        tvAuth.setText(contentList.get(0).getAuth());
        tvTime.setText(contentList.get(0).getCreate_time());

    }


    //获取评论列表
    public void getDiscussData( int PageNo){
        // Requests comments 20 at a time ("offset"), for the page number given.
        HttpParams  httpParams=AppApi.getHttpParams(true);
        httpParams.put("mi_id",coverBean.getMi_id());
        httpParams.put("page",PageNo);
        httpParams.put("offset",20);
        NetRequest.request(this)
                .setParams(httpParams)
                .get(AppApi.DISCUSS_LIST, new HttpJsonCallBackDialog<DiscussListBean>() {
                    @Override
                    public void onDataSuccess(DiscussListBean data) {
                        if(data!=null&&data.getData()!=null){
                            list=new ArrayList<>();
                            list.add(data.getData());

                            itemlist=data.getData().getList();
                            // Passes the page data to the adapter's slot 2; the rows themselves go
                            // to the refresh layout on the next line.
                            choiceAdapter.notifyDataChanged(list, 2);
                            // The last argument is one less than the page number, e.g. page 3
                            // passes 2, while count gives the total the refresh layout pages
                            // against.
                            baseRefreshLayout.resultLoadData(itemlist,data.getData().getCount(),PageNo-1);
                            if(!"".equals(data.getData().getTip())&&!isClose){
                                llNote.setVisibility(View.GONE);
                            }else{
                                llNote.setVisibility(View.GONE);
                            }
                        }else{
                            // With no data, passing null rows ends the load.
                            baseRefreshLayout.resultLoadData(null,null);
                        }
                    }

                    @Override
                    public void onJsonSuccess(int code, String msg, String data) {
                        // A reply that is valid JSON but did not arrive as data ends the load with
                        // an empty list, unlike a network failure below, which passes null.
                        baseRefreshLayout.resultLoadData(new ArrayList(),null);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg,String completionInfo) {
                        baseRefreshLayout.resultLoadData(null,null);
                    }
                });

    }
    /**
     * Lets the adapter reach the list, for example to scroll it.
     */
    public RecyclerView getRecyclerView(){
        return recyclerView;
    }

    @OnClick({R.id.iv_gotoTop,R.id.iv_head, R.id.tv_auth, R.id.tv_discuss, R.id.iv_return,R.id.iv_share,
            R.id.tv_note, R.id.ll_note,R.id.ll_like})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gotoTop:
                // Scrolls only if the adapter has items.
                if (recyclerView.getAdapter().getItemCount() > 0) {
                    recyclerView.scrollToPosition(0);
                }
                break;
            case R.id.iv_head:
            case R.id.tv_auth:
                // A mem_id of "0" means there is no author page to open, so the click does
                // nothing.
                if("0".equals(contentBean.getMem_id())){
                    break;
                }
                // is_self "1" means the author is the current user: open their own message page,
                // or log in first.
                if("1".equals(contentBean.getIs_self())){
                    if (AppLoginControl.isLogin()){
                        MyMessageActivity.start(mContext);
                    }else {
                        LoginActivity.start(mContext);
                    }
                }else{
                    FocusActivity.start(mContext,contentBean.getMem_id());
                }
                break;
            case R.id.tv_discuss:
                if (AppLoginControl.isLogin()){
                   // Opens the comment input for this item's mi_id; the 1 is passed through to
                   // ReplyDialog as is.
                   ReplyDialog replyDialog = new ReplyDialog();
                   replyDialog.showCommitDialog(mContext,coverBean.getMi_id(),1);
                }else{
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_share:
                onShare();
                break;
            case R.id.tv_note:
                llNote.setVisibility(View.GONE);
                // Both the text and its container close the note; isClose keeps it closed across
                // later comment loads.
                isClose=true;
                break;
            case R.id.ll_note:
                llNote.setVisibility(View.GONE);
                isClose=true;
                break;
            case R.id.ll_like:
                // Liking needs a logged-in user; otherwise the login screen opens.
                if(AppLoginControl.isLogin()){
                    sendLike();
                }else{
                   LoginActivity.start(mContext);
                }
                break;
        }
    }
    //收藏点赞
    private void sendLike(){
        HttpParams httpParams=AppApi.getHttpParams(true);
        // Uses contentBean's mi_id, so this also depends on the header having loaded.
        httpParams.put("mi_id",contentBean.getMi_id());
        NetRequest.request(this)
                .setParams(httpParams)
                .get(AppApi.MI_LIKE, new HttpJsonCallBackDialog<CollectChangeBean>() {
                    @Override
                    public void onDataSuccess(CollectChangeBean data) {
                        // The server returns the new state, so the icon and count follow the
                        // server's values rather than flipping locally; e.g. liking at 7 likes
                        // shows whatever like_num comes back, normally 8.
                        if(data.getCode()==200){
                            contentBean.setUser_like(data.getData().getUser_like());
                            contentBean.setLike_num(data.getData().getLike_num());

                            if(contentBean.getUser_like()==0){
                                ivLike.setImageResource(R.mipmap.img_like_big);
                                tvLike.setTextColor(mContext.getResources().getColor(R.color.gray5));
                            }else{
                                ivLike.setImageResource(R.mipmap.img_like_big_red);
                                tvLike.setTextColor(mContext.getResources().getColor(R.color.bg_red));
                            }
                            tvLike.setText(""+contentBean.getLike_num());
                        }else{
                            // Any other code shows the server's message as a short toast.
                            T.s(mContext,data.getMsg());
                        }
                    }
                    @Override
                    public void onJsonSuccess(int code, String msg, String data) {

                    }
                    @Override
                    public void onFailure(int errorNo, String strMsg, String completionInfo) {
                        // On network failure the error text is shown and the like state stays as
                        // it was.
                        T.s(mContext,strMsg);
                    }
                });

    }
    /**
     * Runs on the main thread, so refreshing the list from here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DiscussEvent event){
        changeDiscuss(event);
    }
    private void changeDiscuss(DiscussEvent change){
        // A full refresh goes back to page 1, so a new comment appears and the header counts
        // reload too.
        baseRefreshLayout.refresh();
    }

    private void onShare() {
        // A new dialog is built on each share tap; the field keeps the current one so the
        // listeners can dismiss it.
        shareDialog = new ShareDialog(this);

        shareDialog.setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, final View arg1, final int arg2,
                                    long arg3) {
                // Reports the share to the server as soon as a platform is picked, before the
                // platform share runs and whatever its result.
                sendShare();
                @SuppressWarnings("unchecked")
                HashMap<String, Object> item = (HashMap<String, Object>) arg0
                        .getItemAtPosition(arg2);
                // Platforms are picked by the item's "ItemText" label. A label that matches none
                // of the four shares nothing, but the dialog is still dismissed.
                if (item.get("ItemText").equals("微博")) {

                    // This branch sends text and image only, with no link or title.
                    Platform.ShareParams sp = new Platform.ShareParams();

                    sp.setText(coverBean.getShort_title());
                    sp.setImageUrl(coverBean.getCover_image());
                    Platform sinaWeibo = ShareSDK
                            .getPlatform(SinaWeibo.NAME);
                    sinaWeibo.setPlatformActionListener(ChoiceActivity.this);

                    sinaWeibo.share(sp);
                }else if (item.get("ItemText").equals("微信好友")) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    // Sent as a web page card: title, short title, cover image and share_url.
                    sp.setShareType(Platform.SHARE_WEBPAGE);

                    sp.setTitle(coverBean.getTitle());
                    sp.setText(coverBean.getShort_title());
                    sp.setImageUrl(coverBean.getCover_image());

                    sp.setUrl(coverBean.getShare_url());
                    Platform  wechat = ShareSDK
                            .getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(ChoiceActivity.this);

                    wechat.share(sp);
                } else if (item.get("ItemText").equals("朋友圈")) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    // Same web page card as the friends branch, sent to the Moments platform.
                    sp.setShareType(Platform.SHARE_WEBPAGE);

                    sp.setTitle(coverBean.getTitle());
                    sp.setText(coverBean.getShort_title());
                    sp.setImageUrl(coverBean.getCover_image());

                    sp.setUrl(coverBean.getShare_url());
                    Platform wechatMoments = ShareSDK
                            .getPlatform(WechatMoments.NAME);
                    wechatMoments
                            .setPlatformActionListener(ChoiceActivity.this);

                    wechatMoments.share(sp);

                }else if (item.get("ItemText").equals("QQ")) {
                    Platform.ShareParams sp = new Platform.ShareParams();

                    sp.setTitle(coverBean.getTitle());
                    sp.setText(coverBean.getShort_title());
                    sp.setImageUrl(coverBean.getCover_image());
                    // QQ takes the link through setTitleUrl instead of setUrl.
                    sp.setTitleUrl(coverBean.getShare_url());//在qq好友中，点击分享内容后，跳转的地址

                    Platform qq = ShareSDK
                            .getPlatform(QQ.NAME);
                    // Each platform reports back to this activity through onComplete, onCancel or
                    // onError.
                    qq.setPlatformActionListener(ChoiceActivity.this);
                    qq.share(sp);
                }
                shareDialog.dismiss();
            }
        });
    }
    @Override
    public void onCancel(Platform arg0, int arg1) {
        // Code 5 is shown as the cancel toast; the callback thread cannot touch the UI, so it goes
        // through the handler.
        handler.sendEmptyMessage(5);
    }
    @Override
    public void onComplete(Platform arg0, int arg1,
                           HashMap<String, Object> arg2) {
        // Logs which platform finished, under the tag "aaaa".
        Log.d("aaaa",arg0.getName());

        // Each known platform maps to a success code 1 to 4 for the handler; another platform name
        // sends no message and shows no toast.
        if (arg0.getName().equals(SinaWeibo.NAME)) {
            handler.sendEmptyMessage(1);

        } else if (arg0.getName().equals(Wechat.NAME)) {
            handler.sendEmptyMessage(2);

        } else if (arg0.getName().equals(WechatMoments.NAME)) {
            handler.sendEmptyMessage(3);
        }else if (arg0.getName().equals(QQ.NAME)) {
            handler.sendEmptyMessage(4);
        }
        //sharesdk的回调运行在子线程，不能更新UI
    }


    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        arg2.printStackTrace();
        // Code 6 carries the error's message in obj, and the handler appends it to the failure
        // toast.
        Message msg = new Message();
        msg.what = 6;
        msg.obj = arg2.getMessage();
        handler.sendMessage(msg);
    }
    /**
     * Created while the activity is built on the main thread, so it runs on the main looper and
     * turns share callbacks from other threads into toasts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 to 4 are per-platform successes, 5 is cancel and 6 is failure; they match
            // the messages sent by the listener methods above.
            switch (msg.what) {
                case 1: {
                    // 新浪微博
                    Toast.makeText(getApplicationContext(), "微博分享成功", Toast.LENGTH_LONG).show();
                }
                break;
                case 2: {
                    // 微信好友
                    Log.d("aaaa","微信分享成功");
                    Toast.makeText(getApplicationContext(), "微信分享成功",
                            Toast.LENGTH_LONG).show();
                }
                break;

                case 3: {
                    // 微信朋友圈
                    Toast.makeText(getApplicationContext(), "朋友圈分享成功",
                            Toast.LENGTH_LONG).show();
                }
                break;
                case 4: {
                    // QQ
                    Toast.makeText(getApplicationContext(), "QQ分享成功", Toast.LENGTH_LONG).show();
                }
                break;
                case 5: {
                    Toast.makeText(getApplicationContext(), "取消分享",
                            Toast.LENGTH_LONG).show();
                }
                break;
                case 6: {
                    // msg.obj holds the error text from onError and may be null if the throwable
                    // had no message.
                    Toast.makeText(getApplicationContext(), "分享失败啊" + msg.obj,
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    };
    /**
     * Posts the item's mi_id to the share endpoint; success data is not read, and failures show
     * nothing here.
     */
    private void sendShare(){
        HttpParams  httpParams=AppApi.getHttpParams(true);
        httpParams.put("mi_id",coverBean.getMi_id());
        NetRequest.request(this)
                .setParams(httpParams)
                .post(AppApi.MI_SHARE, new HttpJsonCallBackDialog<BaseBean>() {

                    @Override
                    public void onDataSuccess(BaseBean data) {

                    }
                });
    }
    /**
     * Serialises the cover to JSON under "coverbean" for setupUI to decode. With a null msg that
     * extra is left out, while type is always set.
     */
    public static void start(Context context, CoverListBean.CoverBean msg,int type) {
        Intent starter = new Intent(context, ChoiceActivity.class);
        if(msg!=null) {
            starter.putExtra("coverbean", new Gson().toJson(msg));
        }
        starter.putExtra("type",type);
        context.startActivity(starter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps exactly one registration
        // while the screen is in front.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onBackPressed() {
        // When the player's backPress returns true it has handled the press, and the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
        // The check avoids unregistering an object that is not registered.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
