/*
 * Lists one kind of coupon, chosen by the int in the fragment's arguments: TYPE_DAI loads
 * COUPON_SDK_LIST and shows the tip row, and TYPE_YOU loads COUPON_MY_LIST and shows the count
 * row. getInstance stores the type, and onCreateViewLazy sets the layout and calls setupUI.
 * setupUI reads the type, builds the refresh layout and starts the first refresh. Each refresh
 * calls getPageData with a page number, which posts the page and page size and feeds the answer
 * back through resultLoadData, so the type must be read before that first refresh.
 */
package com.cysavia.huosuapp.ui.my.top;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.MyCouponAdapter;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.CouponListBean;
import com.cysavia.huosuapp.http.AppApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends AutoLazyFragment implements AdvRefreshListener {
    private BaseRefreshLayout<List<CouponListBean.CouponBean>> baseRefreshLayout;
    private MyCouponAdapter couponAdapter;
    public static final String TYPE = "type";
    //代金券标志
    public static final int TYPE_DAI = 0;
    //优惠券标志
    public static final int TYPE_YOU = 1;
    /**
     * Stays 0, which is TYPE_DAI, when there are no arguments or no TYPE key.
     */
    private int type;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.ll_num)
    LinearLayout llNum;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;

    /**
     * The type travels in the arguments bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static Fragment getInstance(int type) {
        CouponListFragment messageListFragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        messageListFragment.setArguments(bundle);
        return messageListFragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list_coupon);
        setupUI();
    }

    private void setupUI() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt(TYPE, 0);
        }

        // Values other than 0 and 1 change neither row, leaving both as the layout defines them.
        if (type == 0) {
            llTip.setVisibility(View.VISIBLE);
            llNum.setVisibility(View.GONE);
        } else if (type == 1) {
            llTip.setVisibility(View.GONE);
            llNum.setVisibility(View.VISIBLE);
        }

        baseRefreshLayout = new MyUltraRefreshLayout<>(ptrRefresh, mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        couponAdapter = new MyCouponAdapter(mContext, baseRefreshLayout);
        baseRefreshLayout.setAdapter(couponAdapter);

        baseRefreshLayout.setAdvRefreshListener(this);
        baseRefreshLayout.refresh();
    }

    @Override
    public void getPageData(final int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(true);

        String url = "";
        if (type == TYPE_DAI) {
            url = AppApi.COUPON_SDK_LIST;
        } else if (type == TYPE_YOU) {
            url = AppApi.COUPON_MY_LIST;
        }
        // The page size of 10 is sent here as "offset" and passed again to resultLoadData below,
        // so the two must stay equal.
        httpParams.put("page", requestPageNo);
        httpParams.put("offset", 10);

        NetRequest.request(this).setParams(httpParams).post(url, new HttpJsonCallBackDialog<CouponListBean>() {
            @Override
            public void onDataSuccess(CouponListBean data) {
                if (data != null && data.getData() != null) {
                    // Reports the page list, the total count and the page size. tvNum is filled
                    // for both types, but its row is visible only for TYPE_YOU.
                    baseRefreshLayout.resultLoadData(data.getData().getList(), data.getData().getCount(), 10);
                    tvNum.setText(data.getData().getCount_over_time());
                } else if (data != null && data.getCode() == 404) {
                    // A 404 reports an empty list and the page before the one asked for; for
                    // example, a request for page 3 passes 2.
                    baseRefreshLayout.resultLoadData(new ArrayList(), requestPageNo - 1);
                } else {
                    baseRefreshLayout.resultLoadData(null, null);
                }
            }

            @Override
            public void onJsonSuccess(int code, String msg, String data) {
                // Ends the load with an empty list and no page value.
                baseRefreshLayout.resultLoadData(new ArrayList(), null);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                baseRefreshLayout.resultLoadData(null, null);
            }
        });
    }
}
