/*
 * Shows a paged list of cloud games with pull-to-refresh and, each time the view is built, fetches
 * a promotion that may pop up an activity dialog before an update check. setupUI wires a
 * MyUltraRefreshLayout to the recycler view and registers this fragment as its AdvRefreshListener,
 * so getPageData answers page requests and hands each result back through resultLoadData.
 * setupPromotion keeps the first promotion entry in promotionBean, which ok() later reads to open
 * a web page. mlistener is set when the dialog is shown and cleared by ok() or cancel(), so a
 * dialog result is acted on at most once.
 */
package com.cysavia.huosuapp.ui.cloudgame;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.L;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.CloudAdapter;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.bean.GameListBean;
import com.cysavia.huosuapp.bean.PromotionBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.dialog.ActivityDialog;
import com.cysavia.huosuapp.ui.web.WebViewActivity;
import com.cysavia.huosuapp.update.VersionUpdateManager;
import com.cysavia.huosuapp.view.TitleMainItem;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CloudFragment extends AutoLazyFragment implements AdvRefreshListener, ActivityDialog.ConfirmDialogListener, VersionUpdateManager.VersionUpdateListener {

    /**
     * Created in setupUI; getPageData's callbacks use it, so pages can only be loaded after the
     * view is built.
     */
    private BaseRefreshLayout<List<GameBean>> baseRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.titleitem)
    TitleMainItem titleItem;
    /**
     * Non-null only between showing the promotion dialog and the first ok() or cancel(); ok() uses
     * it as a one-shot guard.
     */
    private ActivityDialog.ConfirmDialogListener mlistener;
    /**
     * First entry of the promotion list, kept so ok() can open its page after the dialog closes.
     */
    private  PromotionBean.ShareBean promotionBean;
    public static Fragment getInstance(Activity context) {
        CloudFragment activitiesFragment = new CloudFragment();
        Bundle bundle = new Bundle();
        activitiesFragment.setArguments(bundle);
        return activitiesFragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_cloud);
        setupUI();
    }

    private void setupUI() {

        baseRefreshLayout = new MyUltraRefreshLayout<List<GameBean>>(ptrRefresh,mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        baseRefreshLayout.setAdapter(new CloudAdapter(this,ptrRefresh));
        baseRefreshLayout.setAdvRefreshListener(this);


        baseRefreshLayout.refresh();

        setupPromotion();
    }

    @Override
    public void getPageData(final int requestPageNo) {
        // offset is the page size: the same 10 goes to resultLoadData together with the server's
        // total count.
        HttpParams httpParams = AppApi.getHttpParams(false);
        httpParams.put("page", requestPageNo);
        httpParams.put("offset",10);
        NetRequest.request(this).setParams(httpParams).get(AppApi.CLOUD_GAME_LIST, new HttpJsonCallBackDialog<GameListBean>() {

            @Override
            public void onDataSuccess(GameListBean data) {
                if (data != null && data.getData() != null) {
                    baseRefreshLayout.resultLoadData(data.getData().getGame_list(), data.getData().getCount(), 10);

                } else {

                    // A 404 code in the body counts as an empty page reported with the previous
                    // page number; e.g. asking for page 3 and getting 404 passes an empty list and
                    // 2.
                    if (data != null && data.getCode() == 404) {
                        baseRefreshLayout.resultLoadData(new ArrayList<GameBean>(), (requestPageNo - 1));
                    } else {
                        // Any other reply without data is reported as null, null, the same as a
                        // network failure below.
                        baseRefreshLayout.resultLoadData(null, null);
                    }
                }
            }

            @Override
            public void onJsonSuccess(int i, String strMsg, String completionInfo) {
                // Ends the load with an empty list and no count, rather than the nulls used for
                // failures.
                baseRefreshLayout.resultLoadData(new ArrayList<GameBean>(), null);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                baseRefreshLayout.resultLoadData(null, null);
            }
        });
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        titleItem.setType(2,"云游戏");
    }

    public void setupPromotion(){
        HttpParams httpParams = AppApi.getHttpParams(true);
        NetRequest.request(this).setParams(httpParams).get(AppApi.MAIN_PROMOTION  , new HttpJsonCallBackDialog<PromotionBean>() {
            @Override
            public void onDataSuccess(PromotionBean data) {

                if(data!=null&&data.getData()!=null){
                    HsApplication app = (HsApplication)HsApplication.getInstance();
                    // A count of 0 skips the dialog; a nonzero count is taken to mean the list has
                    // at least one entry, as get(0) requires.
                    if(data.getData().getCount()!=0){
                        promotionBean = data.getData().getList().get(0);
                        // Only an exactly empty bgm goes straight to the update check; any other
                        // value, null included, moves on to the app flags.
                        if(!"".equals(promotionBean.getBgm())){
                            // Both flags must agree for the dialog: isFlag must differ from 1 and
                            // isReal from 0; e.g. isFlag 0 with isReal 1 shows it, isFlag 1 skips
                            // it.
                            if (app.getIsFlag() != 1 && app.getIsReal() != 0) {
                                onActivity();
                            }else{
                                VersionUpdateManager versionUpdateManager = new VersionUpdateManager();
                                versionUpdateManager.checkVersionUpdate(getActivity(),CloudFragment.this);

                            }
                        }else{
                            VersionUpdateManager versionUpdateManager = new VersionUpdateManager();
                            versionUpdateManager.checkVersionUpdate(getActivity(),CloudFragment.this);
                        }
                    }else{
                        VersionUpdateManager versionUpdateManager = new VersionUpdateManager();
                        versionUpdateManager.checkVersionUpdate(getActivity(),CloudFragment.this);
                    }
                }else{
                    VersionUpdateManager versionUpdateManager = new VersionUpdateManager();
                    versionUpdateManager.checkVersionUpdate(getActivity(),CloudFragment.this);
                }
            }
        });
    }

    /**
     * Marks a dialog as pending before showing it, then starts the update check in the same call.
     */
    private void onActivity() {

        mlistener = this;
        ActivityDialog dialog = new ActivityDialog();
        dialog.showDialog(mContext, promotionBean.getBgm(),this);
        VersionUpdateManager versionUpdateManager = new VersionUpdateManager();

        versionUpdateManager.checkVersionUpdate(getActivity(),this);

    }


    @Override
    public void ok() {

        if(mlistener!=null){
            if(promotionBean!=null){
                try {
                    if(promotionBean.getShare_type()  == 1){
                        WebViewActivity.start(mContext, promotionBean.getAct_name(), promotionBean.getAct_url(),promotionBean.getShare_type(),promotionBean.getShare_title(),promotionBean.getShare_icon(),promotionBean.getShare_content(),promotionBean.getShare_url(),promotionBean.getShare_id());
                    }else{
                        WebViewActivity.start(mContext, promotionBean.getAct_name(), promotionBean.getAct_url());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    WebViewActivity.start(mContext,  promotionBean.getAct_name(),promotionBean.getAct_url());
                }

                // Cleared only after a launch attempt, so a second ok() for the same dialog does
                // nothing.
                mlistener = null;
            }
        }
    }
    @Override
    public void cancel() {
        // Dismissing the dialog clears the pending flag so a later ok() opens nothing.
        if(mlistener!=null){
            mlistener = null;
        }
    }
    @Override
    public void gotoDown() {

    }

    @Override
    public void cancel(String strMsg) {
        // Outcome of the update check: a null message shows nothing, the no-new-version message is
        // silenced, and any other message appears as a short toast.
        L.d(TAG, "用户取消更新");

        if (strMsg != null) {
            if (TextUtils.equals(strMsg,"无新版本")) {

            }else{
                Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
