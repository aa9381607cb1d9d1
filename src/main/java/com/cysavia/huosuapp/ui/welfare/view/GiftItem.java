/*
 * Displays one gift entry in a row view and lets the user claim a code or take one when none
 * remain. setGiftBean fills the labels, picks the action button's label from the isget flag and
 * the remaining count, and attaches click handlers. Those handlers call apply or tao, which post
 * the gift id and show the returned code in a dialog. After a first successful claim, the item
 * changes its own gift object and asks the listener carried by that gift to reload page 0. The way
 * field carries the usage text from the click handler into the dialog opened by the request
 * callback.
 */
package com.cysavia.huosuapp.ui.welfare.view;

import android.content.Context;
import android.text.TextUtils;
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
import com.welvivex.utils.GlideDisplay;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.ApplyGiftBean;
import com.cysavia.huosuapp.bean.GiftCodeBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.listener.IGiftLayout;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.ui.dialog.GiftApplyDialogUtil;

public class GiftItem extends LinearLayout implements IGiftLayout {

    /**
     * Set by setGiftBean and possibly null; apply, tao and the click handlers read it.
     */
    private GiftCodeBean.Gift gift;
    /**
     * Set just before each request so the dialog in its callback shows it; empty for tao.
     */
    private String way;
    @BindView(R.id.iv_gift_icon)
    ImageView ivGiftIcon;
    @BindView(R.id.tv_gift_name)
    TextView tvGiftName;
    @BindView(R.id.tv_gift_code)
    TextView tvGiftCode;
    @BindView(R.id.tv_gift_detail)
    TextView tvGiftDetail;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_copy_code)
    TextView tvCopyCode;
    @BindView(R.id.laylout_view_gc)
    LinearLayout linearLayout;
    /**
     * Kept from the constructor and used for requests, toasts, dialogs and starting the game
     * screen.
     */
    private Context context;
    /**
     * Taken from the gift in setGiftBean; when it is null a successful claim updates nothing.
     */
    private AdvRefreshListener advRefreshListener;

    private static final String TAG = GiftItem.class.getSimpleName();


    public GiftItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public GiftItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
    }

    public GiftItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }

    private void initUI() {
        // The layout is attached to this view, so ButterKnife.bind below can find its child views;
        // binding before inflating would find none.
        LayoutInflater.from(getContext()).inflate(R.layout.adapter_gift_code,
                this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void setGiftBean(final GiftCodeBean.Gift gift) {
        this.gift = gift;
        // A null gift is stored but leaves the previous labels and click handlers in place.
        if (gift == null) {
            return;
        }
        tvGiftName.setText(gift.getGiftname());
        tvStartTime.setText("截至时间: " + gift.getEndtime());
        tvGiftDetail.setText(gift.getContent());
        tvGiftCode.setText("剩余:" + gift.getRemain());
        tvCopyCode.setText("领取");
        int progress = (int) (gift.getRemain() * 1.0 / gift.getTotal() * 100);
        advRefreshListener = gift.getAdvRefreshListener();
        // Label rules: not yet claimed with 0 remaining shows 淘号, not yet claimed with some
        // remaining shows 领取, already claimed shows 查看.
        if (gift.getIsget() == 0) { //如果没有领取 显示领取
            if (gift.getRemain() == 0) {
                tvCopyCode.setText("淘号");
            } else {
                tvCopyCode.setText("领取");
            }
        } else {
            tvCopyCode.setText("查看");
        }
        tvCopyCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are read again at click time, so changes made by changeItemData affect
                // the next tap.
                if (gift.getIsget() == 0) { //如果没有领取 显示领取
                    if (gift.getRemain() == 0) { //余量为0 显示淘号
                        way = "";
                        tao();
                    } else {  //余量不为0 显示领取
                        way = gift.getUsemethod();
                        apply();
                    }
                } else { //显示查看
                    way = gift.getUsemethod();
                    // Viewing an already claimed gift posts the same claim request to get the code
                    // back.
                    apply();
                }
            }
        });
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric game id is turned into a string by appending an empty string.
                GameDetailActivity.start(context, gift.getGameid() + "");
            }
        });
        GlideDisplay.dispalyWithNoFade(ivGiftIcon, gift.getIcon());
    }

    @Override
    public GiftCodeBean.Gift getGiftBean() {
        // Callers never get null: a missing gift yields a new empty Gift and a debug log line.
        if (gift == null) {
            L.d(TAG, "error GiftBean is null!");
            return new GiftCodeBean.Gift();
        }
        return gift;
    }

    /**
     * 领取礼包码
     */
    private void apply() {
        final String codeName = "礼包";
        HttpParams params = AppApi.getHttpParams(true);
        params.put("giftid", gift.getGiftid() + "");
        NetRequest.request(context).setParams(params).post(AppApi.GIFT_ADD, new HttpJsonCallBackDialog<ApplyGiftBean>() {
            @Override
            public void onDataSuccess(ApplyGiftBean data) {
                // Success needs non-empty data with a gift code; otherwise the server message is
                // shown as a toast.
                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getGiftcode())) {
                    GiftApplyDialogUtil.showApplyDialog(context, codeName, data.getData().getGiftcode(), way,gift.getContent());
                    // Only a first claim, with isget still 0, changes the item, so viewing an
                    // owned gift does not lower the count again.
                    if (advRefreshListener != null && gift.getIsget() == 0) {
                        changeItemData();
                    }
                }else {
                    T.s(context,data.getMsg());
                }
            }
        });

    }

    /**
     * 淘号
     */
    private void tao() {
        final String codeName = "淘号";
        HttpParams params = AppApi.getHttpParams(true);
        params.put("giftid", gift.getGiftid() + "");
        NetRequest.request(context).setParams(params).post(AppApi.GIFT_TAO, new HttpJsonCallBackDialog<ApplyGiftBean>() {
            @Override
            public void onDataSuccess(ApplyGiftBean data) {
                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getGiftcode())) {
                    // Taking a code shows its dialog without the gift content and leaves the item
                    // data unchanged.
                    GiftApplyDialogUtil.showTaoDialog(context, codeName, data.getData().getGiftcode(), way);
                }else {
                    T.s(context,data.getMsg());
                }
            }
        });
    }

    /**
     * 当领取了礼包之后，修改数据
     */
    private void changeItemData() {
        // For example remain 5 with isget 0 becomes remain 4 with isget 1, and the button shows 查看
        // once the gift is bound again.
        gift.setRemain(gift.getRemain() - 1);
        gift.setIsget(1);
        // The listener is asked for page 0.
        advRefreshListener.getPageData(0);
    }
}
