/*
 * Feeds a RecyclerView with cover entries, turning each entry's cover_type and type pair into one
 * of six row layouts and binding its texts, images and click targets. Entries arrive through
 * notifyDataChanged; getItemViewType picks the layout, onCreateViewHolder inflates it and
 * onBindViewHolder fills it. Video "choice" rows also hook their player into the shared
 * JZVideoPlayerManager/JZMediaManager state and report completion, play clicks and title clicks to
 * optional listeners. Calling setAttach(true) and setAttr before the first row is bound makes that
 * row take over the currently playing player and animate it from the given screen rectangle into
 * place.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.L;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.GlideDisplay;
import com.welvivex.views.imageview.CircleImageView;
import com.welvivex.views.imageview.roundedimageview.RoundedImageView;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.welvivex.views.refresh.mvc.IDataAdapter;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.CollectChangeBean;
import com.cysavia.huosuapp.bean.CommonBean;
import com.cysavia.huosuapp.bean.CoverListBean;
import com.cysavia.huosuapp.bean.ViewAttr;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.player.JZMediaManager;
import com.cysavia.huosuapp.player.JZVideoPlayer;
import com.cysavia.huosuapp.player.JZVideoPlayerManager;
import com.cysavia.huosuapp.player.JZVideoPlayerStandard;
import com.cysavia.huosuapp.player.PlayerContainer;
import com.cysavia.huosuapp.ui.CollectActivity;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.ui.fragment.CoverFragment;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.my.FocusActivity;
import com.cysavia.huosuapp.ui.my.MyMessageActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.GlideLoadUtils;
import com.cysavia.huosuapp.view.CoverGameItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 封面界面适配器
 */
public class CoverAdapter extends RecyclerView.Adapter implements IDataAdapter<List<CoverListBean.CoverBean>> {

    private final BaseRefreshLayout<List<CoverListBean.CoverBean>> baseRefreshLayout;
    private Context context;
    /**
     * Backing list, read by position in getItemViewType and onBindViewHolder; getData hands out
     * this same instance, so changes made by a caller reach the adapter without any notify call.
     */
    private List<CoverListBean.CoverBean> datas = new ArrayList<>();
    /**
     * Listener fields stay null until their setter is called; every call site checks for null
     * first, so an unset listener just skips that action.
     */
    private OnVideoPlayCompleteListener completeListener;
    private OnVideoPlayClickListener playClickListener;
    private OnAttachAnimationFinishListener onAnimationFinishListener;
    private onVideoTitleClickListener onVideoTitleClickListener;
    /**
     * Set by setAttach and cleared inside the pre-draw callback after one takeover, so only the
     * next bind of row 0 hands over the playing player.
     */
    private boolean isAttach;
    /**
     * Its activity is used as the context for avatar loading in video choice rows.
     */
    CoverFragment coverFragment;

    /**
     * Row view types returned by getItemViewType; the collect values are also passed to
     * CollectActivity.start, and TYPE_VIDEO_GAME to CoverGameItem.setType.
     */
    public final static int TYPE_VIDEO_GAME = 1;
    public final static int TYPE_VIDEO_CHOICE = 2;
    public final static int TYPE_IMG_GAME = 3;
    public final static int TYPE_IMG_COLLECT = 4;
    public final static int TYPE_IMG_CHOICE = 5;
    public final static int TYPE_VIDEO_COLLECT = 6;

    /**
     * Milliseconds used both for the takeover animations and for the delay before
     * onAnimationFinish, so that callback fires as the animations end.
     */
    public final static long DURATION = 300;
    /**
     * Screen rectangle of the source view for the takeover animation; it is read in onPreDraw, so
     * it must be set whenever isAttach is true.
     */
    private ViewAttr attr;

    public CoverAdapter(Context context, BaseRefreshLayout<List<CoverListBean.CoverBean>> baseRefreshLayout, CoverFragment coverFragment) {
        this.context = context;
        this.baseRefreshLayout = baseRefreshLayout;
        this.coverFragment=coverFragment;
    }

    /**
     * Inflates the layout for a view type; an unknown type would return null, but getItemViewType
     * only ever returns the six constants handled here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder ret = null;
        View view = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_VIDEO_GAME:
                view = layoutInflater.inflate(R.layout.adapter_video_game, parent, false);
                ret = new VideoGameViewHolder(view);
                break;
            case TYPE_VIDEO_COLLECT:
                view = layoutInflater.inflate(R.layout.adapter_video_collect, parent, false);
                ret = new VideoCollectViewHolder(view);
                break;
            case TYPE_VIDEO_CHOICE:
                view = layoutInflater.inflate(R.layout.adapter_video_choice, parent, false);
                ret = new VideoChoiceViewHolder(view);
                break;
            case TYPE_IMG_GAME:
                view = layoutInflater.inflate(R.layout.adapter_cover_game, parent, false);
                ret = new CoverGameViewHolder(view);
                break;
            case TYPE_IMG_COLLECT:
                view = layoutInflater.inflate(R.layout.adapter_cover_collect, parent, false);
                ret = new CoverCollectViewHolder(view);
                break;
            case TYPE_IMG_CHOICE:
                view = layoutInflater.inflate(R.layout.adapter_cover_choice, parent, false);
                ret = new CoverChoiceViewHolder(view);
                break;
        }
        return ret;
    }

    /**
     * Dispatches on the holder class. Every branch reads fixed indices from cover_text, so that
     * list must be long enough for its row, e.g. at least four entries for collect rows, which
     * read indices 2 and 3.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CoverListBean.CoverBean msg = datas.get(position);
        if (holder instanceof CoverGameViewHolder) {
            CoverGameViewHolder coverGameViewHolder = (CoverGameViewHolder) holder;
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
            // cover_base_color must hold a colour string such as "#RRGGBB".
            coverGameViewHolder.coverImg.setBackgroundColor(Color.parseColor(msg.getCover_base_color()));
            GlideDisplay.dispalyWithNoFade(coverGameViewHolder.coverImg,msg.getCover_image());
            coverGameViewHolder.gameItem.setType(msg.getCover_game_info(), 2);
            coverGameViewHolder.tvTitle.setText(msg.getCover_text().get(1));
            coverGameViewHolder.tvTitle.setTextColor(Color.parseColor(msg.getCover_text_color()));
            coverGameViewHolder.coverImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the game detail page for the game attached to this cover.
                    GameDetailActivity.start(v.getContext(), msg.getCover_game_info().getGameid());
                }
            });
        } else if (holder instanceof CoverCollectViewHolder) {
            CoverCollectViewHolder collectViewHolder = (CoverCollectViewHolder) holder;
            collectViewHolder.coverImg.setBackgroundColor(Color.parseColor(msg.getCover_base_color()));

            // Collect rows show the type label from index 2 and the title from index 3 of
            // cover_text.
            collectViewHolder.tvType.setText(msg.getCover_text().get(2));
            collectViewHolder.tvTitle.setText(msg.getCover_text().get(3));

            GlideDisplay.dispalyWithNoFade(collectViewHolder.coverImg,msg.getCover_image());

            collectViewHolder.rlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole bean plus the image-collect type so the next screen knows
                    // which variant it was opened from.
                    CollectActivity.start(v.getContext(), msg, TYPE_IMG_COLLECT);
                }
            });
        } else if (holder instanceof VideoGameViewHolder) {
            VideoGameViewHolder videoGameViewHolder = (VideoGameViewHolder) holder;
            videoGameViewHolder.gameItem.setType(msg.getCover_game_info(), TYPE_VIDEO_GAME);
            videoGameViewHolder.jzVideo.setUp(msg.getCover_video(), 0);
            Glide.with(context).load(msg.getCover_image()).into(videoGameViewHolder.jzVideo.coverImageView);
            // Sets a 16:9 aspect ratio on the player after setUp.
            videoGameViewHolder.jzVideo.widthRatio=16;
            videoGameViewHolder.jzVideo.heightRatio=9;
            videoGameViewHolder.gameItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDetailActivity.start(v.getContext(), msg.getCover_game_info().getGameid());
                }
            });

        } else if (holder instanceof VideoCollectViewHolder) {
            VideoCollectViewHolder videoCollectViewHolder = (VideoCollectViewHolder) holder;

            videoCollectViewHolder.tvType.setText(msg.getCover_text().get(2));
            videoCollectViewHolder.tvTitle.setText(msg.getCover_text().get(3));

            // Only this video branch calls init on its player before setUp.
            videoCollectViewHolder.jzVideo.init(context);
            videoCollectViewHolder.jzVideo.setUp(msg.getCover_video(), 0);
            Glide.with(context).load(msg.getCover_image()).into(videoCollectViewHolder.jzVideo.coverImageView);
            videoCollectViewHolder.jzVideo.widthRatio=16;
            videoCollectViewHolder.jzVideo.heightRatio=9;
            // A tap anywhere on the content opens the collection with the video-collect type.
            videoCollectViewHolder.llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CollectActivity.start(v.getContext(), msg, TYPE_VIDEO_COLLECT);
                }
            });

        } else if (holder instanceof CoverChoiceViewHolder) {
            CoverChoiceViewHolder choiceViewHolder = (CoverChoiceViewHolder) holder;
            // Choice rows use cover_text indices 0, 1 and 2 for type, title and content.
            choiceViewHolder.tvType.setText(msg.getCover_text().get(0));
            choiceViewHolder.tvTitle.setText(msg.getCover_text().get(1));
            choiceViewHolder.tvContent.setText(msg.getCover_text().get(2));
            choiceViewHolder.tvContent.setText(msg.getCover_text().get(2));

            GlideDisplay.dispalyWithNoFade(choiceViewHolder.coverImg,msg.getCover_image());

            choiceViewHolder.rlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } else if (holder instanceof VideoChoiceViewHolder) {
            final VideoChoiceViewHolder videoChoiceViewHolder = (VideoChoiceViewHolder) holder;
            //记录播放的位置
            msg.setPosition(position);
            //设置部分可变的值
            videoChoiceViewHolder.tvTitle.setText(msg.getCover_text().get(3));
            // View, comment and like counts are shown as the strings received from the bean.
            videoChoiceViewHolder.tvLook.setText(msg.getView_num());
            videoChoiceViewHolder.tvChat.setText(msg.getComment_num());
            videoChoiceViewHolder.tvLike.setText(msg.getLike_num());
            // Only the exact string "0" shows the grey "not liked" state; any other value, null
            // included, shows the red liked state.
            if ("0".equals(msg.getUser_like())) {
                videoChoiceViewHolder.ivLike.setImageResource(R.mipmap.img_like);
                videoChoiceViewHolder.tvLike.setTextColor(context.getResources().getColor(R.color.gray3));
            } else {
                videoChoiceViewHolder.ivLike.setImageResource(R.mipmap.img_like_red);
                videoChoiceViewHolder.tvLike.setTextColor(context.getResources().getColor(R.color.bg_red));
            }
            videoChoiceViewHolder.tvAuth.setText(msg.getAuth());
            // 图片加载工具
            GlideLoadUtils.getInstance().glideAvatarLoad(coverFragment.getActivity(), msg.getAuth_icon(), videoChoiceViewHolder.ivHead, R.mipmap.userdefault);
            //点赞
            videoChoiceViewHolder.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppLoginControl.isLogin()) {
                        sendLike(msg, videoChoiceViewHolder);
                    } else {
                        LoginActivity.start(context);
                    }
                }
            });
            // Measures the player container's current screen position and size, e.g. at (0, 540)
            // with size 1080x608, and reports them with the holder's current layout position so
            // the listener can animate from that rectangle.
            videoChoiceViewHolder.cvVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVideoTitleClickListener != null) {
                        int[] loc = new int[2];
                        videoChoiceViewHolder.container.getLocationOnScreen(loc);
                        ViewAttr attr = new ViewAttr();
                        attr.setX(loc[0]);
                        attr.setY(loc[1]);
                        attr.setWidth(videoChoiceViewHolder.container.getWidth());
                        attr.setHeight(videoChoiceViewHolder.container.getHeight());
                        onVideoTitleClickListener.onTitleClick(holder.getLayoutPosition(), attr);
                    }
                }
            });
            // A mem_id of "0" does nothing; "1" in is_self opens the user's own page (login
            // required), otherwise the author's page opens for that mem_id.
            videoChoiceViewHolder.rlAuth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!"0".equals(msg.getMem_id())) {
                        if ("1".equals(msg.getIs_self())) {
                            if (AppLoginControl.isLogin()) {
                                // 查看自己界面
                                MyMessageActivity.start(context);
                            } else {
                                LoginActivity.start(context);
                            }
                        } else {
                            FocusActivity.start(context, msg.getMem_id());
                        }
                    }
                }
            });

            if (isAttach && position == 0) {
                // 接管当前正在播放的播放器,并从传入的位置和尺寸动画过渡到列表项
                videoChoiceViewHolder.container.removeAllViews();
                // Replaces the holder's inflated player with the global current player, so the
                // setup calls after this if/else configure the taken-over player; the cast
                // requires that player to be a JZVideoPlayerStandard.
                videoChoiceViewHolder.player = (JZVideoPlayerStandard) JZVideoPlayerManager.getCurrentJzvd();
                // Work waits for pre-draw so measured sizes and screen location are known; the
                // listener removes itself first so it runs once.
                holder.itemView.getViewTreeObserver()
                        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                videoChoiceViewHolder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                                int[] loc = new int[2];
                                videoChoiceViewHolder.itemView.getLocationOnScreen(loc);
                                // Starts the row offset so the shrunken container sits over the
                                // source: with the container scaled about its centre, half the
                                // height difference is subtracted. E.g. attr.y 300, row top 500,
                                // measured height 608, attr height 400 gives 300 - 500 - 104 =
                                // -304.
                                videoChoiceViewHolder.itemView.setTranslationY(attr.getY() - loc[1] -
                                        (videoChoiceViewHolder.container.getMeasuredHeight() - attr.getHeight()) / 2);
                                // Start scale is source size over measured size, e.g. 1080/1080 =
                                // 1.0 across and 400/608 ≈ 0.66 down.
                                videoChoiceViewHolder.container.setScaleX((float) (attr.getWidth()) / videoChoiceViewHolder.container.getMeasuredWidth());
                                videoChoiceViewHolder.container.setScaleY((float) (attr.getHeight()) / videoChoiceViewHolder.container.getMeasuredHeight());

                                // Both animators start on their own and run back to no offset and
                                // full scale over DURATION.
                                videoChoiceViewHolder.itemView
                                        .animate()
                                        .translationY(0f)
                                        .setDuration(DURATION);
                                videoChoiceViewHolder.container
                                        .animate()
                                        .scaleX(1.0f)
                                        .scaleY(1.0f)
                                        .setDuration(DURATION);

                                // The finish callback is posted on a plain delay of DURATION, not
                                // tied to the animators' end.
                                videoChoiceViewHolder.container.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (onAnimationFinishListener != null) {
                                            onAnimationFinishListener.onAnimationFinish();
                                        }

                                    }
                                }, DURATION);

                                // Clearing the flag stops a later rebind of row 0 from repeating
                                // the takeover; the media manager is told the playing item is now
                                // row 0.
                                isAttach = false;
                                JZMediaManager.instance().positionInList = 0;

                                // Moves the playing player into this row's container and registers
                                // it as the first-floor player.
                                JZVideoPlayerManager.getCurrentJzvd().attachToContainer(videoChoiceViewHolder.container);
                                JZVideoPlayerManager.setFirstFloor(videoChoiceViewHolder.player);

                                // Returning true lets this frame draw with the start offset and
                                // scale already applied.
                                return true;
                            }
                        });
            } else {
                // Normal rows just load this entry's video into their own player.
                videoChoiceViewHolder.player.setUp(msg.getCover_video(), 0);
            }
            // These settings apply to whichever player the holder now holds, the taken-over one
            // included.
            videoChoiceViewHolder.player.setVideoList(true);
            videoChoiceViewHolder.player.setPlayerContainer(videoChoiceViewHolder.container);
            videoChoiceViewHolder.player.positionInList = position;
            videoChoiceViewHolder.player.setVideoActivity(true);
            // On completion the bound position is stored in JZMediaManager before playNextVideo,
            // so the listener can read which row finished.
            videoChoiceViewHolder.player
                    .setOnVideoCompleteListener(new JZVideoPlayer.OnVideoCompleteListener() {
                        @Override
                        public void onVideoPlayComplete() {
                            if (completeListener != null) {
                                JZMediaManager.instance().positionInList = position;
                                L.e(" coveradapter+onVideoPlayComplete = " + JZMediaManager.instance().positionInList);
                                completeListener.playNextVideo();
                            }
                        }
                    })
                    .setOnVideoPlayClickListener(new JZVideoPlayerStandard.OnVideoPlayClickListener() {
                        @Override
                        public void videoPlayClick() {
                            if (playClickListener != null) {
                                playClickListener.scrollToPosition(holder.getLayoutPosition());
                                HttpParams httpParams = AppApi.getHttpParams(true);
                                httpParams.put("mi_id", msg.getMi_id());
                                NetRequest.request(this).setParams(httpParams)
                                        .post(AppApi.VIEW_NUM, new HttpJsonCallBackDialog<CommonBean>() {
                                            @Override
                                            public void onDataSuccess(CommonBean data) {
                                            }
                                        });
                            }
                        }
                    })
                    .setOnVideoTimeChangeListener(new JZVideoPlayerStandard.OnVideoTimeChangeListener() {
                        @Override
                        public void showWillPlayNextTip() {
                            // The tip is passed on only while this row's player is the globally
                            // current one, so other rows' players cannot trigger it.
                            if (JZVideoPlayerManager.getCurrentJzvd() == videoChoiceViewHolder.player) {
                                if (completeListener != null) {
                                    L.e(" coveradapter+showWillPlayNextTip = " + JZMediaManager.instance().positionInList);
                                    completeListener.showWillPlayNextTip();
                                }
                            }
                        }
                    });

            // Loaded after any takeover, so the cover image goes to the player now in this row.
            Glide.with(context).load(msg.getCover_image()).into(videoChoiceViewHolder.player.coverImageView);
        }
    }

    /**
     * Holder for video game rows; ButterKnife fills the annotated fields from the inflated view.
     */
    static class VideoGameViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.player)
        JZVideoPlayerStandard jzVideo;
        @BindView(R.id.game_item)
        CoverGameItem gameItem;

        VideoGameViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for image game rows.
     */
    static class CoverGameViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover_img)
        RoundedImageView coverImg;
        @BindView(R.id.game_item)
        CoverGameItem gameItem;
        @BindView(R.id.tv_title)
        TextView tvTitle;


        CoverGameViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for image collect rows; rlBack takes the tap that opens the collection.
     */
    static class CoverCollectViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cover_img)
        RoundedImageView coverImg;
        @BindView(R.id.rl_back)
        RelativeLayout rlBack;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_type)
        TextView tvType;

        CoverCollectViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for video collect rows; llContent takes the tap that opens the collection.
     */
    static class VideoCollectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.player)
        JZVideoPlayerStandard jzVideo;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.ll_content)
        LinearLayout llContent;

        VideoCollectViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for image choice rows.
     */
    static class CoverChoiceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cover_img)
        RoundedImageView coverImg;
        @BindView(R.id.rl_back)
        RelativeLayout rlBack;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.container)
        PlayerContainer container;

        CoverChoiceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holder for video choice rows; player is reassigned during takeover, so it does not always
     * hold the view ButterKnife bound.
     */
    static class VideoChoiceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.player)
        JZVideoPlayerStandard player;
        @BindView(R.id.container)
        PlayerContainer container;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_auth)
        TextView tvAuth;
        @BindView(R.id.tv_look)
        TextView tvLook;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_chat)
        TextView tvChat;
        @BindView(R.id.cv_video)
        LinearLayout cvVideo;
        @BindView(R.id.ll_like)
        LinearLayout llLike;
        @BindView(R.id.rl_auth)
        RelativeLayout rlAuth;

        VideoChoiceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sends a GET to MI_LIKE for this entry. On code 200 it updates both the bean and the visible
     * views, so a later rebind shows the same state; other codes and network failures show a toast
     * with the returned message.
     */
    private void sendLike(final CoverListBean.CoverBean msg, final VideoChoiceViewHolder videoChoiceViewHolder) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("mi_id", msg.getMi_id());
        NetRequest.request(this)
                .setParams(httpParams)
                .get(AppApi.MI_LIKE, new HttpJsonCallBackDialog<CollectChangeBean>() {
                    @Override
                    public void onDataSuccess(CollectChangeBean data) {
                        if (data.getCode() == 200) {
                            // The new values are written back as strings because onBindViewHolder
                            // compares user_like with "0" and shows like_num as text.
                            msg.setUser_like("" + data.getData().getUser_like());
                            msg.setLike_num("" + data.getData().getLike_num());
                            // A returned user_like of 0 shows the grey state; any other number
                            // shows the red one, matching the check in onBindViewHolder.
                            if (data.getData().getUser_like() == 0) {
                                videoChoiceViewHolder.ivLike.setImageResource(R.mipmap.img_like);
                                videoChoiceViewHolder.tvLike.setTextColor(context.getResources().getColor(R.color.gray3));
                            } else {
                                videoChoiceViewHolder.ivLike.setImageResource(R.mipmap.img_like_red);
                                videoChoiceViewHolder.tvLike.setTextColor(context.getResources().getColor(R.color.bg_red));
                            }
                            videoChoiceViewHolder.tvLike.setText("" + data.getData().getLike_num());
                        } else {
                            T.s(context, data.getMsg());
                        }
                    }

                    @Override
                    public void onJsonSuccess(int errorNo, String url, String t) {

                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, String completionInfo) {
                        T.s(context, strMsg);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * A refresh clears the list before appending, while load-more only appends; either way the
     * whole list is re-notified. A null list makes addAll throw NullPointerException.
     */
    @Override
    public void notifyDataChanged(List<CoverListBean.CoverBean> gifts, boolean isRefresh) {
        if (isRefresh) {
            datas.clear();
        }
        datas.addAll(gifts);
        notifyDataSetChanged();

    }

    @Override
    public List<CoverListBean.CoverBean> getData() {
        return datas;
    }

    /**
     * cover_type 1 picks the video layouts and 2 the image layouts; type 1, 2 and 3 then pick
     * game, collect or choice, e.g. cover_type 1 with type 3 gives TYPE_VIDEO_CHOICE. Any other
     * pair falls back to TYPE_IMG_COLLECT.
     */
    @Override
    public int getItemViewType(int position) {
        CoverListBean.CoverBean msg = datas.get(position);
        if (msg.getCover_type() == 1 && msg.getType() == 1) {
            return TYPE_VIDEO_GAME;
        }
        if (msg.getCover_type() == 1 && msg.getType() == 2) {
            return TYPE_VIDEO_COLLECT;
        }
        if (msg.getCover_type() == 1 && msg.getType() == 3) {
            return TYPE_VIDEO_CHOICE;
        }
        if (msg.getCover_type() == 2 && msg.getType() == 1) {
            return TYPE_IMG_GAME;
        }
        if (msg.getCover_type() == 2 && msg.getType() == 2) {
            return TYPE_IMG_COLLECT;
        }
        if (msg.getCover_type() == 2 && msg.getType() == 3) {
            return TYPE_IMG_CHOICE;
        }
        return TYPE_IMG_COLLECT;
    }

    @Override
    public boolean isEmpty() {
        return datas.isEmpty();
    }

    /**
     * playNextVideo runs after a choice video ends, with positionInList already set to that row;
     * showWillPlayNextTip runs when the current player's time listener fires.
     */
    public interface OnVideoPlayCompleteListener {
        void playNextVideo();

        void showWillPlayNextTip();
    }

    public void setCompleteListener(OnVideoPlayCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * Receives the holder's layout position when play is tapped.
     */
    public interface OnVideoPlayClickListener {
        void scrollToPosition(int position);
    }

    public void setPlayClickListener(OnVideoPlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }

    /**
     * Fires DURATION milliseconds after the takeover animations start.
     */
    public interface OnAttachAnimationFinishListener {
        void onAnimationFinish();
    }

    public void setOnAnimationFinishListener(OnAttachAnimationFinishListener onAnimationFinishListener) {
        this.onAnimationFinishListener = onAnimationFinishListener;
    }

    /**
     * Pair with setAttr before row 0 is bound; the flag resets itself after one takeover.
     */
    public void setAttach(boolean attach) {
        isAttach = attach;
    }

    public void setAttr(ViewAttr attr) {
        this.attr = attr;
    }

    /**
     * Receives the tapped row's layout position and the player container's on-screen rectangle.
     */
    public interface onVideoTitleClickListener {
        void onTitleClick(int position, ViewAttr attr);
    }

    public void setOnVideoTitleClickListener(onVideoTitleClickListener onVideoTitleClickListener) {
        this.onVideoTitleClickListener = onVideoTitleClickListener;
    }
}
