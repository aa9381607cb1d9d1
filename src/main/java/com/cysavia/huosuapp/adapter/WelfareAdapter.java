/*
 * Drives a RecyclerView on a welfare screen that shows up to five single rows in a fixed order: a
 * banner carousel, a mission card, an activity grid, a coupon card and a gift list. Each section
 * gets its data through notifyDataChanged(List, int), which swaps that list in and then refreshes
 * either the visible row of that type or the whole adapter. getItemCount and getItemViewType work
 * out the rows from which lists are present. Binding reads only the first mission and the first
 * coupon. Their click handlers either open login or call receiveMission, receiveReward or
 * receiveCoupon, which change that bean after a 200 reply and rebind.
 */
package com.cysavia.huosuapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.application.BaseApplication;
import com.welvivex.log.L;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.BaseAppUtil;
import com.welvivex.utils.GlideDisplay;
import com.welvivex.views.convenientbanner.holder.CBViewHolderCreator;
import com.welvivex.views.convenientbanner.holder.Holder;
import com.welvivex.views.convenientbanner.listener.OnItemClickListener;
import com.welvivex.views.recyclerview.swipe.RecycleViewDivider;
import com.welvivex.views.refresh.mvc.IDataAdapter;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.bean.ApplyGiftBean;
import com.cysavia.huosuapp.bean.BannerListBean;
import com.cysavia.huosuapp.bean.CouponListBean;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.bean.GiftCodeBean;
import com.cysavia.huosuapp.bean.MissionListBean;
import com.cysavia.huosuapp.bean.WelfareBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.web.WebViewActivity;
import com.cysavia.huosuapp.ui.welfare.WelfareFragment;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.GridSpacingItemDecoration;
import com.cysavia.huosuapp.view.CusConvenientBanner;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利页面适配器
 */
public class WelfareAdapter extends RecyclerView.Adapter implements IDataAdapter<List<?>> {
    /**
     * These constants are both view types and the section keys passed to notifyDataChanged, and
     * rows appear in their numeric order: banner, mission, active, coupon, gift.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_MISSION = 2;
    public static final int TYPE_ACTIVE = 3;
    public static final int TYPE_COUPON = 4;
    public static final int TYPE_GIFT = 5;

    /**
     * Filled only through the IDataAdapter notifyDataChanged and read only by getData; the rows on
     * screen come from the section lists below.
     */
    List<Object> gameBeanList = new ArrayList<>();
    private WelfareFragment welfareFragment;
    List<GameBean> fungameList;
    List<MissionListBean.MissionBean> missionList;
    List<WelfareBean.ActiveBean> activeList;
    List<GiftCodeBean.Gift> giftList;
    List<BannerListBean.Banner> bannerList;
    List<CouponListBean.CouponBean> couponList;
    int bannerHeight;
    private PtrFrameLayout mPtrFrame;
    /**
     * Stays null until a banner row has been bound; onBindViewHolder records the banner's adapter
     * position here.
     */
    private Integer bannerAdapterPosition = null;
    /**
     * Rewritten by getItemCount and getItemViewType on each call, so each holds 0 or 1 for its
     * section and has no meaning between calls.
     */
    int bannerSize, missionSize, activeSize, giftSize, couponSize;
    /**
     * Field initializers run before the constructor body, so deviceWidth is already set when
     * bannerHeight is computed from it.
     */
    int deviceWidth = BaseAppUtil.getDeviceWidth(BaseApplication.getInstance());

    public WelfareAdapter(WelfareFragment welfareFragment, PtrFrameLayout mPtrFrame) {
        this.welfareFragment = welfareFragment;
        // Subtracts a 12dp margin on each side, then scales to a 240:546 ratio, multiplying before
        // dividing to keep integer precision; for example 1080px wide at density 3 gives (1080 -
        // 72) * 240 / 546 = 443px.
        bannerHeight = (deviceWidth - 2 *BaseAppUtil.dip2px(BaseApplication.getInstance(),12)) * 240 / 546;
        this.mPtrFrame = mPtrFrame;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        HsApplication app = (HsApplication) HsApplication.getInstance();
        switch (type) {
            case TYPE_BANNER:
                View view = inflater.inflate(R.layout.adapter_common_banner, viewGroup, false);
                BannerViewHolder holder = new BannerViewHolder(view);
                ViewGroup.LayoutParams convenientBannerLayoutParams = holder.convenientBanner.getLayoutParams();
                // If the banner has no layout params yet, the height is put on the whole item
                // view; otherwise the banner's own params are resized in place.
                if (convenientBannerLayoutParams == null) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
                } else {
                    convenientBannerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    convenientBannerLayoutParams.height = bannerHeight;
                }
                // Hands the pull-to-refresh frame from the constructor to the banner.
                holder.convenientBanner.setParentView(this.mPtrFrame);
                // Center the page indicator horizontally at the bottom of the banner
                ViewGroup adjustViewGroup = (ViewGroup) holder.convenientBanner.getViewPager().getParent();
                for (int j = 0; j < adjustViewGroup.getChildCount(); j++) {
                    if (adjustViewGroup.getChildAt(j).getId() == R.id.loPageTurningPoint) {
                        View childView = adjustViewGroup.getChildAt(j);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) childView.getLayoutParams();
                        // For RelativeLayout rules, -1 is the TRUE value; the cast needs the
                        // indicator's parent to be a RelativeLayout, and setMargins takes pixels,
                        // so the bottom gap is 10px at any density.
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                        layoutParams.setMargins(0, 0, 0, 10);
                        childView.setLayoutParams(layoutParams);
                    }
                }
                return holder;
            case TYPE_MISSION:
                view = inflater.inflate(R.layout.adapter_mission_welfare, viewGroup, false);
                return new MissionViewHolder(view);
            case TYPE_ACTIVE:
                view = inflater.inflate(R.layout.adapter_active_welfare, viewGroup, false);
                return new ActiveViewHolder(view);
            case TYPE_COUPON:
                view = inflater.inflate(R.layout.adapter_coupon, viewGroup, false);
                return new CouponViewHolder(view);
            case TYPE_GIFT:
                view = inflater.inflate(R.layout.adapter_giftmain_grid, viewGroup, false);
                return new GiftGridViewHolder(view);
            // getItemViewType only returns the five types above, so this branch and the null
            // return are not reached through this adapter.
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HsApplication app = (HsApplication) HsApplication.getInstance();
        if (holder instanceof CouponViewHolder) {
            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            // Only element 0 of the coupon list is shown, whatever the list's length.
            couponViewHolder.tvNum.setText(couponList.get(0).getCp_value());
            // A cp_top of "0" leaves the condition blank; any other value, such as "50", gives
            // "满50元可用".
            if ("0".equals(couponList.get(0).getCp_top())) {
                couponViewHolder.tvCondition.setText("");
            } else {
                couponViewHolder.tvCondition.setText("满" + couponList.get(0).getCp_top() + "元可用");
            }
            couponViewHolder.tvName.setText(couponList.get(0).getCpname());
            couponViewHolder.tvTime.setText(couponList.get(0).getEnd_time());
            // cstatus "0" means not yet claimed; any other value shows the claimed label.
            if ("0".equals(couponList.get(0).getCstatus())) {
                couponViewHolder.tvAward.setText("点击领取");
            } else {
                couponViewHolder.tvAward.setText("已领取");
            }
            couponViewHolder.rlCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked at click time, so a user who logs in after binding can
                    // claim without a rebind; claimed coupons ignore clicks.
                    if (AppLoginControl.isLogin()) {
                        if ("0".equals(couponList.get(0).getCstatus())) {
                            receiveCoupon(0);
                        }
                    } else {
                        LoginActivity.start(welfareFragment.getContext());
                    }
                }
            });
        } else if (holder instanceof MissionViewHolder) {
            MissionViewHolder missionViewHolder = (MissionViewHolder) holder;
            // As with coupons, only the first mission is shown.
            GlideDisplay.display(missionViewHolder.ivIcon, missionList.get(0).getIcon());
            missionViewHolder.tvName.setText(missionList.get(0).getGame_name() + "【" + missionList.get(0).getMission_type() + "】");
            missionViewHolder.tvContent.setText("获得" + missionList.get(0).getPoints() + "K金");
            missionViewHolder.tvMission.setText(missionList.get(0).getNotices());
            missionViewHolder.tvTime.setText(missionList.get(0).getEnd_date() + "结束");
            missionViewHolder.tvNum.setText("剩余：" + missionList.get(0).getRemain());
            // accept is a state: "0" can take the mission, "1" can claim its reward, "2" is done;
            // any other value sets no button text.
            if ("0".equals(missionList.get(0).getAccept()))
                missionViewHolder.btnStatus.setText("抢！任务");
            else if ("1".equals(missionList.get(0).getAccept()))
                missionViewHolder.btnStatus.setText("领！奖励");
            else if ("2".equals(missionList.get(0).getAccept()))
                missionViewHolder.btnStatus.setText("已完成");
            missionViewHolder.btnStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppLoginControl.isLogin()) {
                        // In state "2", or any other value, the click does nothing for a logged-in
                        // user.
                        if ("0".equals(missionList.get(0).getAccept())) {
                            receiveMission(0);
                        } else if ("1".equals(missionList.get(0).getAccept())) {
                            receiveReward(0);
                        }
                    }else {
                        LoginActivity.start(welfareFragment.getContext());
                    }
                }
            });
            L.e("xiaoming", "时下热门 onbind ");
        } else if (holder instanceof GiftGridViewHolder) {
            final GiftGridViewHolder giftGridViewHolder = (GiftGridViewHolder) holder;
            if(giftList!=null){
                // A new GiftMainAdapter is built on each bind, so rebinding after
                // notifyItemChanged shows the current giftList.
                giftGridViewHolder.recyclerView.setAdapter(new GiftMainAdapter(giftList));
            }
        } else if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            // The nested grid gets a new DiscoverAdapter on each bind, passing null as its first
            // argument and the fragment's activity.
            bannerViewHolder.recyclerView.setAdapter(new DiscoverAdapter(null, welfareFragment.getActivity()));
            // setPages is passed the current bannerList on each bind, so a replaced list shows up
            // when the row is rebound.
            bannerViewHolder.convenientBanner.setPages(
                    new CBViewHolderCreator<NetImageHolderView>() {
                        @Override
                        public NetImageHolderView createHolder() {
                            return new NetImageHolderView();
                        }
                    }, bannerList)
                    .setPageIndicator(new int[]{R.mipmap.dot_normal, R.mipmap.dot_focus})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            BannerListBean.Banner banner = bannerList.get(position);
                            // A banner with an empty gameid or gameid "0" opens a web page; any
                            // other gameid opens that game's detail screen.
                            if (TextUtils.isEmpty(banner.getGameid()) || "0".equals(banner.getGameid())) {
                                try {
                                    // Only share_type 1 passes the share title, icon, content, url
                                    // and id to the web view.
                                    if (banner.getShare_type()==1) {
                                        WebViewActivity.start(welfareFragment.getContext(), banner.getName(), banner.getUrl(), banner.getShare_type(), banner.getShare_title(), banner.getShare_icon(), banner.getShare_content(), banner.getShare_url(), banner.getShare_id());
                                    } else {
                                        WebViewActivity.start(welfareFragment.getContext(), banner.getName(), banner.getUrl());
                                    }
                                }catch (Exception e) {
                                    e.printStackTrace();
                                    WebViewActivity.start(welfareFragment.getContext(), banner.getName(), banner.getUrl());
                                }
                            } else {
                                GameDetailActivity.start(welfareFragment.getContext(), banner.getGameid());
                            }
                        }
                    });
            // Turning is changed only while the banner is not turning, so a rebind does not
            // restart an already running carousel; more than one page turns every 3000 ms, and a
            // single page is kept still.
            if (!bannerViewHolder.convenientBanner.isTurning()) {
                if (null != bannerList) {
                    if (bannerList.size() > 1)
                        bannerViewHolder.convenientBanner.startTurning(3000);
                    else
                        bannerViewHolder.convenientBanner.stopTurning();
                }
            }
            // Lets the fragment find the banner row through getBannerAdapterPosition.
            bannerAdapterPosition = bannerViewHolder.getAdapterPosition();
        } else if (holder instanceof  ActiveViewHolder) {
            ActiveViewHolder activeViewHolder = (ActiveViewHolder) holder;
            // Like the other nested lists, the activity grid gets a fresh adapter on each bind.
            activeViewHolder.recyclerView.setAdapter(new ActiveAdapter(activeList, welfareFragment.getActivity()));
        }
    }

    /**
     * Posts the mission id with the params from AppApi.getHttpParams(true); the position is always
     * 0 here, matching the single mission shown.
     */
    private void receiveMission(final int position) {
        HttpParams params = AppApi.getHttpParams(true);

        params.put("id", "" + missionList.get(position).getId());
        String url = AppApi.MISSION_ACCEPT;
        NetRequest.request(welfareFragment.getContext()).setParams(params).post(url, new HttpJsonCallBackDialog<ApplyGiftBean>() {
            @Override
            public void onDataSuccess(ApplyGiftBean applyGiftBean) {
                // Only code 200 counts as success; any other code shows the server's message and
                // leaves the bean as it was.
                if (applyGiftBean.getCode() == 200) {
                    T.s(welfareFragment.getContext(), "成功领取任务");
                    missionList.get(position).setAccept("1");
                    // Keeps the remaining count in step locally: remain "5" becomes "4". remain
                    // must hold a decimal integer, or parseInt throws NumberFormatException.
                    missionList.get(position).setRemain("" + (Integer.parseInt(missionList.get(position).getRemain()) - 1));
                    // The full rebind redraws the button with its state "1" label, so the next
                    // click claims the reward.
                    notifyDataSetChanged();
                } else {
                    T.s(welfareFragment.getContext(), applyGiftBean.getMsg());
                }

            }
        });
    }

    /**
     * Same flow as receiveMission, but sends the id under the key "mid" and moves the mission to
     * state "2".
     */
    private void receiveReward(final int position) {
        HttpParams params = AppApi.getHttpParams(true);
        params.put("mid", "" + missionList.get(position).getId());
        String url = AppApi.GET_POINTS;
        NetRequest.request(welfareFragment.getContext()).setParams(params).post(url, new HttpJsonCallBackDialog<ApplyGiftBean>() {
            @Override
            public void onDataSuccess(ApplyGiftBean applyGiftBean) {
                if (applyGiftBean.getCode() == 200) {
                    T.s(welfareFragment.getContext(), "成功领取奖励");
                    missionList.get(position).setAccept("2");
                    notifyDataSetChanged();
                } else {
                    T.s(welfareFragment.getContext(), applyGiftBean.getMsg());
                }

            }
        });
    }

    /**
     * Unlike the mission calls, this request is sent as GET; on 200 the coupon is marked "1", so
     * it rebinds with the claimed label and further clicks are ignored.
     */
    private void receiveCoupon(final int position) {
        HttpParams params = AppApi.getHttpParams(true);
        params.put("id", "" + couponList.get(position).getId());
        String url = AppApi.COUPON_GET;
        NetRequest.request(welfareFragment.getContext()).setParams(params).get(url, new HttpJsonCallBackDialog<ApplyGiftBean>() {
            @Override
            public void onDataSuccess(ApplyGiftBean applyGiftBean) {
                if (applyGiftBean.getCode() == 200) {
                    T.s(welfareFragment.getContext(), "成功领取卡券");
                    couponList.get(position).setCstatus("1");
                    notifyDataSetChanged();
                } else {
                    T.s(welfareFragment.getContext(), applyGiftBean.getMsg());
                }

            }
        });
    }

    /**
     * Returns null when no banner list has been set, and also before the banner row is first
     * bound.
     */
    public Integer getBannerAdapterPosition() {
        if (null == bannerList)
            return null;

        return bannerAdapterPosition;
    }


    /**
     * The size fields are recomputed here and in getItemViewType on every call rather than cached,
     * so they always reflect the current lists. Gift counts as a row as soon as its list is
     * non-null, even if empty. Banner, mission, active and coupon need at least one element.
     */
    @Override
    public int getItemCount() {
        missionSize = (missionList == null || missionList.isEmpty()) ? 0 : 1;
        bannerSize = (bannerList == null || bannerList.isEmpty()) ? 0 : 1;
        giftSize = giftList == null ? 0 : 1;
        activeSize = (activeList == null || activeList.isEmpty()) ? 0 : 1;
        couponSize = (couponList == null || couponList.isEmpty()) ? 0 : 1;
        // Each present section adds one row whatever its list length, so the count runs from 0 to
        // 5.
        return missionSize  + bannerSize + activeSize + giftSize + couponSize;
    }

    @Override
    public int getItemViewType(int position) {
        bannerSize = (bannerList == null || bannerList.isEmpty()) ? 0 : 1;
        if (position < bannerSize) {
            return TYPE_BANNER;
        }
        missionSize = (missionList == null || missionList.isEmpty()) ? 0 : 1;
        if (position < (bannerSize + missionSize)) {
            return TYPE_MISSION;
        }
        activeSize = (activeList == null || activeList.isEmpty()) ? 0 : 1;
        if (position < (bannerSize + missionSize + activeSize)) {
            return TYPE_ACTIVE;
        }
        couponSize = (couponList == null || couponList.isEmpty()) ? 0 : 1;
        // With banner, mission, coupon and gift present and activity empty, the bounds are 1, 2,
        // 2, 3 and 4, so positions 0 to 3 map to banner, mission, coupon and gift.
        if (position < (bannerSize + missionSize + couponSize + activeSize)) {
            return TYPE_COUPON;
        }
        giftSize = giftList == null ? 0 : 1;
        if (position <  (bannerSize + giftSize + activeSize + missionSize + couponSize)) {
            return TYPE_GIFT;
        }
       // Any position past the last bound also maps to the gift type.
       return TYPE_GIFT;
    }

    /**
     * The raw List is assigned unchecked, so the caller must pass the element type that matches
     * the section key; an unknown key changes no list.
     */
    public void notifyDataChanged(List dataList, int type) {
        // The count must be taken before the list is replaced, because getItemCount reads the
        // lists; comparing it after the swap shows whether rows were added or removed.
        int oldCount = getItemCount();
        switch (type) {
            case TYPE_BANNER:
                bannerList = dataList;
                break;
            case TYPE_MISSION:
                missionList = dataList;
                break;
            case TYPE_ACTIVE:
                activeList = dataList;
                break;
            case TYPE_COUPON:
                couponList = dataList;
                break;
            case TYPE_GIFT:
                giftList = dataList;
                break;
            default:
                break;
        }
        if (welfareFragment != null) {
            // Requires the fragment's RecyclerView to use a LinearLayoutManager or a subclass such
            // as GridLayoutManager, or this cast throws ClassCastException.
            int firstCompletelyItem = ((LinearLayoutManager)welfareFragment.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
            int lastCompletelyItem = ((LinearLayoutManager)welfareFragment.getRecyclerView().getLayoutManager()).findLastVisibleItemPosition();
            // For example, if positions 1 through 3 are on screen, this gives 3.
            int visibleItemCount = lastCompletelyItem - firstCompletelyItem + 1;
            // With nothing laid out, findFirstVisibleItemPosition returns -1; that case, or a
            // change in the row count, refreshes the whole adapter.
            if (firstCompletelyItem >= 0 && visibleItemCount > 0 && getItemCount() == oldCount) {
                // Refresh only the visible item of this type; refresh all if none is visible
                while (firstCompletelyItem <= lastCompletelyItem) {
                    // Positions with no bound holder give null, which matches none of the
                    // instanceof checks below, so the loop moves on.
                    RecyclerView.ViewHolder holder = welfareFragment.getRecyclerView().findViewHolderForAdapterPosition(firstCompletelyItem);
                    if (type == TYPE_MISSION && holder instanceof MissionViewHolder) {
                        // Since the row count is unchanged, the row found here still holds the
                        // same section, so rebinding just that position shows the new list.
                        notifyItemChanged(firstCompletelyItem);
                        break;
                    } else if (type == TYPE_BANNER && holder instanceof BannerViewHolder) {
                        notifyItemChanged(firstCompletelyItem);
                        break;
                    } else if (type == TYPE_GIFT && holder instanceof GiftGridViewHolder) {
                        notifyItemChanged(firstCompletelyItem);
                        break;
                    } else if (type == TYPE_COUPON && holder instanceof CouponViewHolder) {
                        notifyItemChanged(firstCompletelyItem);
                        break;
                    } else if (type == TYPE_ACTIVE && holder instanceof  ActiveViewHolder) {
                        notifyItemChanged(firstCompletelyItem);
                        break;
                    }
                    firstCompletelyItem++;
                }
                // The loop only runs past the last visible position when no visible row has this
                // type, so everything is refreshed.
                if (firstCompletelyItem > lastCompletelyItem) {
                    notifyDataSetChanged();
                }
            } else {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void notifyDataChanged(List<?> gameBeen, boolean isRefresh) {
        // A refresh replaces the contents; otherwise the new items are appended after the existing
        // ones.
        if (isRefresh) {
            gameBeanList.clear();
        }
        gameBeanList.addAll(gameBeen);
        notifyDataSetChanged();
    }

    @Override
    public List<?> getData() {
        return gameBeanList;
    }

    /**
     * A section counts as present under nearly the same rules as getItemCount. The coupon and
     * mission lists, however, count here when they are non-null even if empty.
     */
    @Override
    public boolean isEmpty() {
        int i = 0;
        if (missionList != null) {
            i++;
        }
        if (bannerList != null && !bannerList.isEmpty()) {
            i++;
        }
        if ( activeList != null && !activeList.isEmpty()) {
            i++;
        }
        if (giftList != null) {
            i++;
        }
        if (couponList != null) {
            i++;
        }
        // A non-null but empty mission or coupon list makes this false even though getItemCount
        // gives no row for it.
        if (i == 0) {
          return true;
        } else {
            return false;
        }
    }

    /**
     * Holds both the carousel and a four-column nested grid in one row.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.convenientBanner)
        public CusConvenientBanner convenientBanner;

        @BindView(R.id.option_rcy)
        RecyclerView recyclerView;

        BannerViewHolder(View view) {
            super(view);
            // The views must be bound before the layout manager is set on recyclerView, since the
            // field is null until then.
            ButterKnife.bind(this, view);
            recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(),4));
        }
    }

    /**
     * Its fields are filled by ButterKnife from the mission layout, and onBindViewHolder reads
     * them directly.
     */
    static class MissionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.btn_status)
        Button btnStatus;
        @BindView(R.id.tv_mission)
        TextView tvMission;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_num)
        TextView tvNum;

        MissionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class GiftGridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gdl_giftlist)
        RecyclerView recyclerView;

        GiftGridViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Gifts are stacked vertically with a divider whose color comes from bg_common.
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            recyclerView.addItemDecoration(new RecycleViewDivider(
                    view.getContext(), 0, 1, view.getResources().getColor(R.color.bg_common)));
        }
    }

    /**
     * Its whole card, rlCoupon, is the click target, rather than a single button.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_coupon)
        RelativeLayout rlCoupon;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_condition)
        TextView tvCondition;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_award)
        TextView tvAward;

        CouponViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class ActiveViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.option_rcy)
        RecyclerView recyclerView;

        ActiveViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The activity grid has two columns, with spacing added by GridSpacingItemDecoration.
            recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(),2));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
        }
    }

    public class CouponImageHolderView implements Holder<CouponListBean.CouponBean> {
        View view;
        @BindView(R.id.iv_game_icon)
        public ImageView gameIcon;
        @BindView(R.id.tv_game_name)
        public TextView tvGameName;
        @BindView(R.id.tv_game_type)
        public TextView tvGameType;
        @BindView(R.id.tv_type_count)
        public TextView tvTypeCount;

        @Override
        public View createView(Context context) {
            // Inflated with a null parent, so the layout's root params are not applied until the
            // banner attaches the view.
            view = LayoutInflater.from(context).inflate(R.layout.include_grid_discover, null, false);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, CouponListBean.CouponBean skin) {

        }
    }

    /**
     * The banner creates one of these per page through the creator in onBindViewHolder; createView
     * must run before UpdateUI, since it sets imageView.
     */
    public class NetImageHolderView implements Holder<BannerListBean.Banner> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches each image to fill the whole banner area computed from
            // bannerHeight.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerListBean.Banner ad) {
            // Loads the banner's image URL into the view made by createView for this page.
            GlideDisplay.displayDefaulNoPlaceHolder(imageView, ad.getImage());
        }
    }
}
