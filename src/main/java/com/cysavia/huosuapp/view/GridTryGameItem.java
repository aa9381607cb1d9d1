/*
 * A grid cell for one trial-game entry: setTryBean fills icon, name, area text, expandable
 * description and a status label. The button sends that entry's coupon id to the coupon endpoint.
 * The entry set last is the only state, so setTryBean must run before the button is clicked.
 */
package com.cysavia.huosuapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.L;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.GlideDisplay;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.CommonBean;
import com.cysavia.huosuapp.bean.TryListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.listener.ITryLayout;

public class GridTryGameItem extends LinearLayout implements ITryLayout {
    private static final String TAG = GridTryGameItem.class.getSimpleName();
    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_type_count)
    TextView tvTypeCount;
    @BindView(R.id.expand_text_view)
    ExpandableTextView tvGameDesc;
    @BindView(R.id.tv_st)
    TextView tvSt;
    @BindView(R.id.btn_download)
    Button btnDownload;
    private TryListBean.TryBean tryBean;
    Context context;


    public GridTryGameItem(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    public GridTryGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();

    }

    public GridTryGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initUI();
    }


    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_grid_trygame, this, true);
        ButterKnife.bind(this);
    }



    /**
     * Reads tryBean without a null check, so this depends on setTryBean having run first. The
     * request params come from AppApi.getHttpParams(true) plus the coupon id under "cpid".
     */
    private void sendAward(){
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("cpid",tryBean.getCoupon_id());
        NetRequest.request(this).setParams(httpParams).
                get(AppApi.GET_COUPON, new HttpJsonCallBackDialog<CommonBean>() {

                    @Override
                    public void onDataSuccess(CommonBean data) {
                        // The server's message is shown, whether or not the answer carries data.
                        if (data != null) {
                            // The toast is shown only when the callback's data is non-null.
                            T.s(GridTryGameItem.this.context, data.getMsg());
                        }
                    }
                });

    }


    @Override
    public void setTryBean(TryListBean.TryBean tryBean) {
        this.tryBean = tryBean;
        GlideDisplay.display(ivGameIcon, tryBean.getIcon());
        tvGameName.setText(tryBean.getName());
        tvTypeCount.setText(tryBean.getArea_info());
        tvGameDesc.setText(tryBean.getTry_info());

        // Only st values "-1", "0" and "1" set the label. Any other value leaves tvSt with the
        // text from the layout or an earlier bind.
        if("-1".equals(tryBean.getSt())){
            tvSt.setText("（已过期）");
        }else if("0".equals(tryBean.getSt())){
            tvSt.setText("（正在进行）");
        }else if("1".equals(tryBean.getSt())){
            tvSt.setText("（即将开放）");
        }

    }

    @Override
    public TryListBean.TryBean geTryBean() {
        // Returns an empty bean instead of null, so callers need no null check.
        if (tryBean == null) {
            L.d(TAG, "error gameBeam is null!");
            return new TryListBean.TryBean();
        }
        return tryBean;
    }



    @OnClick({R.id.btn_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                sendAward();
                break;

        }
    }
}
