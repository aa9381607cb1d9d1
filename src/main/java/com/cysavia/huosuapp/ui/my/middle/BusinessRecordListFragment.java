/*
 * Shows one paged list of buy or sale transaction records. getInstance puts the type into the
 * fragment's arguments, and setupUI reads it back before wiring the RecyclerView, a
 * MyUltraRefreshLayout and the record adapter. The refresh layout calls getPageData with a page
 * number, which requests the list for that type and reports the outcome through resultLoadData.
 * The type field is shared by setup and every page request, so setupUI reads it before the first
 * refresh.
 */
package com.cysavia.huosuapp.ui.my.middle;

import android.os.Bundle;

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
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.BussinessRecordListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.my.adapter.BussinessRecordAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BusinessRecordListFragment extends AutoLazyFragment implements AdvRefreshListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;

    private BaseRefreshLayout<List<BussinessRecordListBean.BussinessRecordBean>> baseRefreshLayout;
    private BussinessRecordAdapter messageAdapter;
    public static final String TYPE = "type";
    private int type;
    public static final int TYPE_BUY = 0;
    public static final int TYPE_SALE = 1;

    /**
     * The type travels in the arguments Bundle rather than a constructor, so the framework can
     * recreate the fragment and still find it.
     */
    public static Fragment getInstance(int type) {
        BusinessRecordListFragment messageListFragment = new BusinessRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        messageListFragment.setArguments(bundle);
        return messageListFragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list_message);
        setupUI();
    }

    private void setupUI() {
        Bundle arguments = getArguments();
        // With no arguments the field keeps its default of 0, which is TYPE_BUY. getInt also falls
        // back to 0 when the key is absent.
        if (arguments != null) {
            type = arguments.getInt(TYPE, 0);
        }
        baseRefreshLayout = new MyUltraRefreshLayout<>(ptrRefresh,
                mContext,
                2);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        messageAdapter = new BussinessRecordAdapter(getContext(), baseRefreshLayout);
        baseRefreshLayout.setAdapter(messageAdapter);
        // The key includes the type, for example the class name followed by 0 or 1, so the buy and
        // sale tabs get separate keys.
        baseRefreshLayout.setAdvRefreshListener(this, getClass().getName() + type);
        baseRefreshLayout.refresh();
        ptrRefresh.autoRefresh(false);
    }

    @Override
    public void getPageData(final int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(true);
        // The URL stays empty if type is neither TYPE_BUY nor TYPE_SALE.
        String url = "";
        if (type == TYPE_BUY) {
            url = AppApi.BUSUNESS_BUY_LIST;
        } else if (type == TYPE_SALE) {
            url = AppApi.BUSUNESS_SALE_LIST;
        }

        httpParams.put("page", requestPageNo);
        // The page size is 10, and the same 10 is passed to resultLoadData below, so both must
        // change together.
        httpParams.put("offset", 10);
        NetRequest.request(this)
                .setParams(httpParams)
                .get(url, new HttpJsonCallBackDialog<BussinessRecordListBean>() {

                    @Override
                    public void onDataSuccess(BussinessRecordListBean data) {
                        if (data != null && data.getData() != null) {
                            baseRefreshLayout.resultLoadData(data.getData().getList(),
                                    data.getData().getCount(), 10);
                        } else {
                            // A 404 code with no data is reported as an empty list with the
                            // previous page number: a request for page 3 reports page 2.
                            if (data != null && data.getCode() == 404) {
                                baseRefreshLayout.resultLoadData(new ArrayList(),
                                        requestPageNo - 1);
                            } else {
                                baseRefreshLayout.resultLoadData(null, null);
                            }


                        }

                    }

                    @Override
                    public void onJsonSuccess(int status, String msg, String json) {
                        // This callback receives a status, message and raw JSON rather than a
                        // bean. It reports an empty list with a null page value.
                        baseRefreshLayout.resultLoadData(new ArrayList(),
                                null);
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, String completionInfo) {
                        // On failure both the list and the page value are reported as null.
                        baseRefreshLayout.resultLoadData(null, null);
                    }
                });
    }
}
