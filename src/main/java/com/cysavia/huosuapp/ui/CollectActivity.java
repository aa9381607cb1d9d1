/*
 * Shows one collection from the discover feed. The opener passes the cover as JSON together with a
 * type, and onCreate reads both back, binds the views and asks collcect_list for the content by
 * the cover's mi_id. When a full answer arrives, it is kept in contentBean and drawn either as a
 * playable video or as a still picture, with the author and likes below. contentBean stays null
 * until then, so every click except return does nothing before the load. A like goes through
 * sendLike, and the heart and count are redrawn from the server's answer. All players are released
 * when the screen pauses.
 */
package com.cysavia.huosuapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.GlideDisplay;
import com.welvivex.views.imageview.CircleImageView;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.CoverAdapter;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.CollectBean;
import com.cysavia.huosuapp.bean.CollectChangeBean;
import com.cysavia.huosuapp.bean.CoverListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.player.JZVideoPlayer;
import com.cysavia.huosuapp.player.JZVideoPlayerStandard;
import com.cysavia.huosuapp.player.PlayerContainer;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.my.FocusActivity;
import com.cysavia.huosuapp.ui.my.MyMessageActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.GlideLoadUtils;

/**
 * A collection of the discover feed (a cover of type 2): its video or picture, title, author and
 * likes, as the server's collcect_list gives them for the cover's mi_id.
 */
public class CollectActivity extends MyBaseActivity implements View.OnClickListener {

    private CoverListBean.CoverBean coverBean;
    private int type;
    private CollectBean.ContentBean contentBean;

    private PlayerContainer container;
    private JZVideoPlayerStandard player;
    private ImageView ivBack;
    private TextView tvTitle;
    private CircleImageView ivHead;
    private TextView tvAuth;
    private TextView tvTime;
    private ImageView ivLike;
    private TextView tvLike;

    /**
     * Opens the collection of msg; type is CoverAdapter.TYPE_VIDEO_COLLECT for a video collection,
     * CoverAdapter.TYPE_IMG_COLLECT for a picture one.
     */
    public static void start(Context context, CoverListBean.CoverBean msg, int type) {
        // The cover travels as a Gson JSON string, so the bean does not need to be Parcelable;
        // onCreate parses it back into the same class.
        Intent starter = new Intent(context, CollectActivity.class);
        starter.putExtra("coverbean", new Gson().toJson(msg));
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        coverBean = new Gson().fromJson(getIntent().getStringExtra("coverbean"), CoverListBean.CoverBean.class);
        // When no type extra is present, the screen falls back to a picture collection.
        type = getIntent().getIntExtra("type", CoverAdapter.TYPE_IMG_COLLECT);

        container = findViewById(R.id.container);
        player = findViewById(R.id.player);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivHead = findViewById(R.id.iv_head);
        tvAuth = findViewById(R.id.tv_auth);
        tvTime = findViewById(R.id.tv_time);
        ivLike = findViewById(R.id.iv_like);
        tvLike = findViewById(R.id.tv_like);
        TextView tvTitleName = findViewById(R.id.tv_titleName);
        // The title comes from the cover that was passed in, so it shows before the network answer
        // arrives.
        tvTitleName.setText(coverBean.getTitle());
        findViewById(R.id.iv_return).setOnClickListener(this);
        findViewById(R.id.ll_like).setOnClickListener(this);
        ivHead.setOnClickListener(this);
        tvAuth.setOnClickListener(this);

        getCollectData();
    }

    private void getCollectData() {
        HttpParams httpParams = AppApi.getHttpParams(true);
        // The cover's mi_id is the only key this request sends; the rest comes from AppApi's
        // common parameters.
        httpParams.put("mi_id", coverBean.getMi_id());
        NetRequest.request(this)
                .setParams(httpParams)
                .post(AppApi.COLLCECT_LIST, new HttpJsonCallBackDialog<CollectBean>() {
                    @Override
                    public void onDataSuccess(CollectBean data) {
                        // Only an answer that has content fills the page. An answer without
                        // content shows its msg instead, and a null answer is ignored; both leave
                        // contentBean null, so the clicks stay inactive.
                        if (data != null && data.getData() != null && data.getData().getContent() != null) {
                            contentBean = data.getData().getContent();
                            showContent();
                        } else if (data != null) {
                            T.s(mContext, data.getMsg());
                        }
                    }
                });
    }

    private void showContent() {
        // For a video, the container is made visible and linked to the player, the video address
        // is set up, and the cover image is loaded into the player's own cover view.
        if (type == CoverAdapter.TYPE_VIDEO_COLLECT) {
            container.setVisibility(View.VISIBLE);
            player.setPlayerContainer(container);
            player.setUp(contentBean.getCover_video(), 0);
            player.widthRatio = 16;
            player.heightRatio = 9;
            Glide.with(mContext).load(contentBean.getCover_image()).into(player.coverImageView);
        } else {
            // For a picture collection, the cover image is shown in ivBack and the player's
            // container stays hidden.
            ivBack.setVisibility(View.VISIBLE);
            GlideDisplay.dispalyWithNoFade(ivBack, contentBean.getCover_image());
        }
        tvTitle.setText(contentBean.getTitle());
        tvAuth.setText(contentBean.getAuth());
        tvTime.setText(contentBean.getCreate_time());
        // The author's icon falls back to the default user picture.
        GlideLoadUtils.getInstance().glideAvatarLoad(this, contentBean.getAuth_icon(), ivHead, R.mipmap.userdefault);
        showLike();
    }

    /**
     * user_like 0 shows the grey heart, any other value the red one.
     */
    private void showLike() {
        // The count is turned into a string first, because setText with an int would be read as a
        // string resource id.
        tvLike.setText("" + contentBean.getLike_num());
        if (contentBean.getUser_like() == 0) {
            ivLike.setImageResource(R.mipmap.img_like_big);
            tvLike.setTextColor(getResources().getColor(R.color.gray5));
        } else {
            ivLike.setImageResource(R.mipmap.img_like_big_red);
            tvLike.setTextColor(getResources().getColor(R.color.bg_red));
        }
    }

    /**
     * Likes or unlikes the collection; the state shown is the one the server answers with.
     */
    private void sendLike() {
        HttpParams httpParams = AppApi.getHttpParams(true);
        // The mi_id is taken from the loaded content, which onClick guarantees is non-null before
        // it calls this method.
        httpParams.put("mi_id", contentBean.getMi_id());
        NetRequest.request(this)
                .setParams(httpParams)
                .get(AppApi.MI_LIKE, new HttpJsonCallBackDialog<CollectChangeBean>() {
                    @Override
                    public void onDataSuccess(CollectChangeBean data) {
                        // Only a code of 200 together with data replaces the like state and count;
                        // any other answer only shows its msg, and the heart stays as it was.
                        if (data.getCode() == 200 && data.getData() != null) {
                            contentBean.setUser_like(data.getData().getUser_like());
                            contentBean.setLike_num(data.getData().getLike_num());
                            showLike();
                        } else {
                            T.s(mContext, data.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_return) {
            finish();
            return;
        }
        // Before the collection has loaded there is nothing to like or to open.
        if (contentBean == null) {
            return;
        }
        if (id == R.id.ll_like) {
            // A like needs a logged-in user; otherwise the login screen opens and no request is
            // sent.
            if (AppLoginControl.isLogin()) {
                sendLike();
            } else {
                LoginActivity.start(mContext);
            }
        } else if (id == R.id.iv_head || id == R.id.tv_auth) {
            // mem_id "0": no author page; is_self "1": the author is the user.
            if ("0".equals(contentBean.getMem_id())) {
                return;
            }
            // When the author is the user, their own page opens, which itself requires a login;
            // any other author's mem_id opens FocusActivity.
            if ("1".equals(contentBean.getIs_self())) {
                if (AppLoginControl.isLogin()) {
                    MyMessageActivity.start(mContext);
                } else {
                    LoginActivity.start(mContext);
                }
            } else {
                FocusActivity.start(mContext, contentBean.getMem_id());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the player takes the back press, the screen stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every video is released whenever the screen pauses, so playback does not go on after the
        // screen leaves view.
        JZVideoPlayer.releaseAllVideos();
    }
}
