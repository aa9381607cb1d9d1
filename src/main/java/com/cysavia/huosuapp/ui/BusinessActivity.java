/*
 * Shows a paged, searchable and sortable list of account-trade listings, and is the entry point
 * for selling an account. The refresh layout is given this activity as its listener, so page loads
 * come back through getPageData. getPageData reads the searchStr and type fields each time it
 * builds a request. The Enter key in the search box changes searchStr, and the order dialog's
 * callback changes type; both then call refresh(). The sell button checks login, then asks the
 * server whether the user may post before it opens the submit screen.
 */
package com.cysavia.huosuapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.BusinessListAdapter;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.BusinessListBean;
import com.cysavia.huosuapp.bean.CommonBean;
import com.cysavia.huosuapp.bean.GameDetailBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.web.WebViewActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.DialogUtils;
import com.cysavia.huosuapp.view.OrderDialogChooseInterface;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BusinessActivity extends MyBaseActivity implements AdvRefreshListener,OrderDialogChooseInterface {


    /**
     * Sent as the "name" filter only when non-empty. It is updated only when Enter is pressed, so
     * text typed without pressing Enter does not affect the list.
     */
    String searchStr;
    private BaseRefreshLayout<List<GameDetailBean.BusinessInfo>> baseRefreshLayout;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_fdj)
    LinearLayout llFdj;

    @BindView(R.id.rv_search)
    RelativeLayout rvSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.ll_fabu)
    LinearLayout llFabu;
    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    @BindView(R.id.iv_share)
    RelativeLayout ivShare;
    @BindView(R.id.ll_business)
    LinearLayout llBusiness;

    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * Sort order sent as "type" on every page request. Judging by the labels set in onOrderChoose,
     * 1 is newest, 2 is ascending price and 3 is descending price.
     */
    int type;
    /**
     * Set to this activity in setupUI and handed to the order dialog, so the user's choice comes
     * back through onOrderChoose.
     */
    OrderDialogChooseInterface mChooseInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        // Binding has to happen before setupUI, because setupUI reads every bound view.
        ButterKnife.bind(this);
        ivShare.setVisibility(View.VISIBLE);
        setupUI();
    }

    @OnClick({R.id.ll_fdj, R.id.rv_search, R.id.et_search,
            R.id.iv_return, R.id.iv_share,
            R.id.ll_business, R.id.ll_fabu

    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_share:
                WebViewActivity.start(mContext, "交易规则", AppApi.BUSSINESS_URL);
                break;

            case R.id.et_search:
            case R.id.ll_fdj:
            case R.id.rv_search:
                // Any tap on the search area hides the magnifier hint, as does typing (see
                // beforeTextChanged).
                llFdj.setVisibility(View.INVISIBLE);
                break;

            case R.id.ll_business:
                // Logged-out users are sent to login, and the eligibility request is not made.
                if (AppLoginControl.isLogin()) {
                    sendIsBuy();
                } else {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.ll_fabu:
                popOrder();
                break;
            default:
                break;

        }
    }

    private void popOrder() {
        DialogUtils.showOrderDialog(mContext, mChooseInterface);
    }

    protected void setupUI() {

        tvTitleName.setText("账号交易");
        searchStr = "";
        type = 1;
        tvType.setText("最新发布");
        mChooseInterface = this;
        // From here on, list loading is driven by this layout: refresh() and paging call back into
        // getPageData with the page number to fetch.
        baseRefreshLayout = new MyUltraRefreshLayout<>(ptrRefresh, mContext, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BusinessListAdapter(mContext, baseRefreshLayout);
        baseRefreshLayout.setAdapter(adapter);
        baseRefreshLayout.setAdvRefreshListener(this);
        // The first load uses the defaults set above: no name filter and type 1.
        baseRefreshLayout.refresh();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                llFdj.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                } else {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is acted on only for ACTION_DOWN, so one key press triggers one search
                // rather than two. Returning false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchStr = etSearch.getText().toString();
                    baseRefreshLayout.refresh();
                }
                return false;
            }
        });

        etSearch.setOnTouchListener(new View.OnTouchListener() {

            int flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flag++;
                if (flag == 2) {
                    flag = 0;
                }
                return false;
            }
        });

    }

    private BusinessListAdapter adapter;


    @Override
    public void getPageData(final int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        // When the search is empty, the "name" key is left out entirely, so the server gets no
        // name filter.
        if(!"".equals(searchStr)){
            httpParams.put("name",searchStr);
        }
        httpParams.put("type",type);
        httpParams.put("page",  requestPageNo);
        // The page size of 10 here matches the 10 passed to resultLoadData below; change both
        // together.
        httpParams.put("offset", 10);

        NetRequest.request(this)
                .setParams(httpParams)
                .get(AppApi.BUSUNESS_LIST, new HttpJsonCallBackDialog<BusinessListBean>() {
                    @Override
                    public void onDataSuccess(BusinessListBean data) {
                        // There are three outcomes. A payload with data gives the list and the
                        // total count. Code 404 is reported as an empty list with requestPageNo -
                        // 1 (for example, page 3 reports 2). Anything else is reported as a
                        // failure with null, null.
                        if (data != null && data.getData() != null) {
                            //有数据正常
                            baseRefreshLayout.resultLoadData(data.getData().getList(), data.getData().getCount(), 10);
                        } else if (data != null && data.getCode()==404) {
                            //空数据
                            baseRefreshLayout.resultLoadData(new ArrayList<>(), requestPageNo - 1);
                        } else {
                            //加载失败
                            baseRefreshLayout.resultLoadData(null, null);
                        }
                    }

                    @Override
                    public void onJsonSuccess(int code, String msg, String data) {
                            // This path reports an empty list with a null count rather than a
                            // failure.
                            baseRefreshLayout.resultLoadData(new ArrayList<>(), null);

                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, String completionInfo) {
                        // A network failure is reported exactly like an unusable payload: null,
                        // null.
                        baseRefreshLayout.resultLoadData(null, null);
                    }
                });
    }

    /**
     * Asks the server whether the logged-in user may post a listing. Only code 200 opens
     * BusinessSubmitActivity. Otherwise the server's message is toasted, and nothing is shown if
     * that message is null or empty.
     */
    private void sendIsBuy() {
        HttpParams httpParams = AppApi.getHttpParams(true);
        NetRequest.request(this)
                .setParams(httpParams)
                .post(AppApi.BUSUNESS_CAN, new HttpJsonCallBackDialog<CommonBean>(){
                    @Override
                    public void onDataSuccess(CommonBean data) {
                        if(data != null && data.getCode() == 200){
                            BusinessSubmitActivity.start(mContext);
                        }else {
                            if(data != null && !TextUtils.isEmpty(data.getMsg())){
                                T.s(mContext,data.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void onOrderChoose(int type) {
        // type is stored before refresh(), so the reload sends the new order. A value other than 1
        // to 3 is still stored and sent, but the label keeps its previous text.
        this.type = type;
        switch (type){
            case 1:
                tvType.setText("最新发布");
                break;
            case 2:
                tvType.setText("价格正序");
                break;
            case 3:
                tvType.setText("价格倒序");
                break;
        }
        baseRefreshLayout.refresh();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, BusinessActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
