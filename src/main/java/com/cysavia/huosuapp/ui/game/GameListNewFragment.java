/*
 * Shows a vertical strip of game categories beside a pull-to-refresh list of that category's
 * games. The categories come from the application object, where the open-app response stores them.
 * Selecting a tab stores that category's en key in typeName and rebuilds the refresh layout and
 * adapter, which starts a page load. getPageData posts the key with a page number and a page size
 * of 20. Each callback first checks that the layout which sent the request is still current, so
 * replies for a category the user has left are dropped.
 */
package com.cysavia.huosuapp.ui.game;

import android.os.Bundle;
import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.application.BaseActivity;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.ClassifyGameAdapter;
import com.cysavia.huosuapp.base.AutoLazyFragment;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.ClassifyGameListBean;
import com.cysavia.huosuapp.bean.ClassifyListBean;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.bean.MenuBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.util.RecyclerViewNoAnimator;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.SimpleTabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;
import q.rorbin.verticaltablayout.widget.TabView;

public class GameListNewFragment extends AutoLazyFragment implements AdvRefreshListener {

    public static final int TYPE_LINE = 0;
    public static final int TYPE_OUT_LINE = 1;
    /**
     * Bundle key under which getInstance stores the int it is given.
     */
    public static final String TYPE = "type";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    /**
     * setupUI1 replaces this on every category change. The request callbacks compare it with the
     * layout they captured.
     */
    private BaseRefreshLayout<List<GameBean>> baseRefreshLayout;
    private ClassifyGameAdapter classifyGameAdapter;

    /**
     * The en key of the selected category, sent as the "en" parameter of each page request.
     */
    private String typeName;


    @BindView(R.id.tablayout)
    VerticalTabLayout mTablayout;
    List<ClassifyListBean.ClassifyBean> classifyList;

    public static Fragment getInstance(int type) {
        GameListNewFragment gameListFragment = new GameListNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        gameListFragment.setArguments(bundle);
        return gameListFragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list_gamenew);
        setupUI();
    }

    private void setupUI() {
        HsApplication instance = (HsApplication) HsApplication.getInstance();
        // The list must hold at least one entry at this point, because the first one is read below
        // without a check.
        classifyList = instance.getClassifyList();
        MyTabAdapter ta = new MyTabAdapter(classifyList);
        mTablayout.setTabAdapter(ta);
        mTablayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                // The tab position indexes classifyList directly. This works because MyTabAdapter
                // builds one tab per entry in the same order.
                typeName = classifyList.get(position).getEn();
                setupUI1();
            }

            @Override
            public void onTabReselected(TabView tab, int position) {

            }
        });
        // On creation the first category's games are loaded.
        typeName = classifyList.get(0).getEn();
        setupUI1();
    }

    private void setupUI1() {
        BaseActivity.gameListFlag = false;
        // A new layout object per selection gives each category load its own identity, which
        // getPageData uses to drop stale replies.
        baseRefreshLayout = new MyUltraRefreshLayout<List<GameBean>>(ptrRefresh, mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new RecyclerViewNoAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        classifyGameAdapter = new ClassifyGameAdapter(typeName, this,getContext());
        baseRefreshLayout.setAdapter(classifyGameAdapter);
        baseRefreshLayout.setAdvRefreshListener(this);
        baseRefreshLayout.refresh();
    }

    @Override
    public void getPageData(int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(false);
        httpParams.put("en", typeName);
        httpParams.put("page", requestPageNo);
        httpParams.put("offset", 20);
        // Captures the layout that sends this request. After a category switch, baseRefreshLayout
        // points to a newer one, and this reply is ignored.
        final BaseRefreshLayout<List<GameBean>> requestLayout = baseRefreshLayout;
        NetRequest.request(this).setParams(httpParams).post(AppApi.CLASSIFYGAME_LIST, new HttpJsonCallBackDialog<ClassifyGameListBean>() {
            @Override
            public void onJsonSuccess(int errorNo, String strMsg, String t) {
                if (requestLayout != baseRefreshLayout) {
                    return;
                }
                // A bare JSON success with no parsed data is reported as an empty list with a null
                // count.
                baseRefreshLayout.resultLoadData(new ArrayList<>(), null);
            }

            @Override
            public void onDataSuccess(ClassifyGameListBean t) {
                if (requestLayout != baseRefreshLayout) {
                    return;
                }
                if (t != null && t.getData() != null) {
                    // The top entries go to the adapter, and the game list goes to the layout with
                    // the server count and the page size of 20 used in the request.
                    classifyGameAdapter.notifyDataChanged(t.getData().getTop(), 1);
                    baseRefreshLayout.resultLoadData(t.getData().getGames().getGame_list(), t.getData().getGames().getCount(), 20);
                }else if (t != null && t.getCode() == 404) {
                    // A 404 code reports an empty list with the page before the requested one, so
                    // a request for page 3 passes 2.
                    baseRefreshLayout.resultLoadData(new ArrayList<>(), requestPageNo - 1);
                } else {
                    // Any other reply, including a null one, passes a null list.
                    baseRefreshLayout.resultLoadData(null, null);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                if (requestLayout != baseRefreshLayout) {
                    return;
                }
                baseRefreshLayout.resultLoadData(null, null);
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
    }

    /**
     * Turns the category list into vertical tabs. Every tab has the same icon, colours and
     * background; only the title text, the category name, differs.
     */
    private class MyTabAdapter extends SimpleTabAdapter {

        List<MenuBean> menus = new ArrayList<>();

        public MyTabAdapter(List<ClassifyListBean.ClassifyBean> classifyList) {
            for (int i = 0; i < classifyList.size(); i++) {
                // One entry per category, in list order, keeps tab positions equal to classifyList
                // indexes.
                Collections.addAll(menus, new MenuBean(R.mipmap.img_fire_red, R.color.bg_common, classifyList.get(i).getName()));
            }
        }

        @Override
        public int getCount() {
            return menus.size();
        }

        @Override
        public ITabView.TabBadge getBadge(int position) {
            // Every tab gets a badge number of 0.
            return new ITabView.TabBadge.Builder().setBadgeNumber(0).setBackgroundColor(0xffffff).build();
        }

        @Override
        public ITabView.TabIcon getIcon(int position) {
            MenuBean menu = menus.get(position);
            return new ITabView.TabIcon.Builder()
                    .setIcon(menu.mSelectIcon, menu.mNormalIcon)
                    .setIconGravity(Gravity.START)
                    .setIconMargin(1)
                    .setIconSize(-1, -1)
                    .build();
        }

        @Override
        public ITabView.TabTitle getTitle(int position) {
            MenuBean menu = menus.get(position);
            return new ITabView.TabTitle.Builder()
                    .setContent(menu.mTitle)
                    .setTextColor(0xff626262, 0xff626262)
                    .build();
        }

        @Override
        public int getBackground(int position) {
            return R.drawable.qtab_underline;
        }
    }


}
