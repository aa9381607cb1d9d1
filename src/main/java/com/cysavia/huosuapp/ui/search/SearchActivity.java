/*
 * Shows the hot games when the screen opens and, on request, the games that match the typed words.
 * The hot list is fetched once in onCreate and fills two lists at once, a four-column icon grid
 * and a linear list. A search starts from the keyboard's search or Enter key or from the start
 * button. It sends the trimmed words to the server and loads the answer into one shared result
 * list, whose adapter and tab title are refreshed in place. Two panels swap: the hot-games panel
 * while the user types, and the result panel after an answer.
 */
package com.cysavia.huosuapp.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.SearchGameAdapter;
import com.cysavia.huosuapp.adapter.SearchHotAdapter;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.SearchBean;
import com.cysavia.huosuapp.http.AppApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索: before a search it shows the hot games, as icons and as a numbered list; a search shows
 * the games whose names match under the result tab. A hot game or a result opens its detail.
 */
public class SearchActivity extends MyBaseActivity {

    @BindView(R.id.btn_return)
    ImageButton btnReturn;
    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_searchUI)
    LinearLayout llSearchUI;
    @BindView(R.id.ll_searchResult)
    LinearLayout llSearchResult;
    @BindView(R.id.activity_search)
    LinearLayout activitySearch;
    @BindView(R.id.rcy_game_hot)
    RecyclerView rcyGameHot;
    @BindView(R.id.rcy_game)
    RecyclerView rcyGame;
    @BindView(R.id.rcy_game_type)
    RecyclerView rcyGameType;
    @BindView(R.id.tab_search)
    SlidingTabLayout tabSearch;
    @BindView(R.id.vp_search)
    ViewPager vpSearch;

    /**
     * The one list behind rcyGame's adapter; showResults empties and refills it instead of
     * replacing it, so the adapter set in setupUI stays valid.
     */
    private final List<SearchBean.SearchHotBean> results = new ArrayList<>();
    /**
     * The result tab's title, read by the pager's getPageTitle; showResults rewrites it with the
     * count.
     */
    private String resultTitle = "游戏";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        setupUI();
        // setupUI runs first so the hot lists have layout managers before the answer sets their
        // adapters.
        getHotData();
    }

    private void setupUI() {
        rcyGameHot.setLayoutManager(new GridLayoutManager(mContext, 4));
        rcyGameType.setLayoutManager(new LinearLayoutManager(mContext));

        // The result list is the page of the result pager.
        ((ViewGroup) rcyGame.getParent()).removeView(rcyGame);
        // rcyGame is taken out of its layout parent above because a view can have only one parent,
        // and instantiateItem adds it to the pager's container.
        rcyGame.setVisibility(View.VISIBLE);
        rcyGame.setLayoutManager(new LinearLayoutManager(mContext));
        rcyGame.setAdapter(new SearchGameAdapter(results, mContext));
        // A one-page pager whose page is rcyGame itself, so isViewFromObject compares the view
        // with the object that instantiateItem returned.
        vpSearch.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(rcyGame);
                return rcyGame;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view here lets instantiateItem add it again later without a second
                // parent.
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Read when the tab layout builds its titles, so a new resultTitle shows only
                // after tabSearch.notifyDataSetChanged.
                return resultTitle;
            }
        });
        tabSearch.setViewPager(vpSearch);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event may be null, as it is for an IME action; a hardware Enter sends a down
                // event and an up event, and only the down one searches, so one press sends one
                // request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search();
                    // Returning true consumes the action, so the field does not handle it further.
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_search_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // Starts on the hot-games panel.
        showSearchUI();
    }

    @OnClick({R.id.btn_return, R.id.iv_return, R.id.et_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
            case R.id.iv_return:
                finish();
                break;
            case R.id.et_search:
                // Editing the words again brings the hot games back.
                showSearchUI();
                break;
        }
    }

    private void showSearchUI() {
        llSearchUI.setVisibility(View.VISIBLE);
        llSearchResult.setVisibility(View.GONE);
    }

    private void showResult() {
        llSearchUI.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.VISIBLE);
    }

    private void getHotData() {
        // Called only from onCreate, so the hot list is loaded once per screen.
        NetRequest.request(this)
                .setParams(AppApi.getHttpParams(false))
                .get(AppApi.SEARCH_HOT, new HttpJsonCallBackDialog<SearchBean>() {
                    @Override
                    public void onDataSuccess(SearchBean data) {
                        // A missing data part or list gives an empty list, so both adapters are
                        // always set.
                        List<SearchBean.SearchHotBean> hot = data.getData() == null || data.getData().getList() == null
                                ? new ArrayList<SearchBean.SearchHotBean>() : data.getData().getList();
                        // The same list backs both the icon grid and the numbered list.
                        rcyGameHot.setAdapter(new SearchHotAdapter(hot, mContext));
                        rcyGameType.setAdapter(new SearchGameAdapter(hot, mContext));
                    }
                });
    }

    /**
     * Searches the words in the field; empty words are not sent.
     */
    private void search() {
        // Surrounding spaces are cut, so "  " counts as empty and only shows the prompt toast.
        final String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            T.s(mContext, "请输入搜索内容");
            return;
        }
        // The keyboard is hidden only for words that will be sent.
        hideKeyboard();
        HttpParams httpParams = AppApi.getHttpParams(false);
        httpParams.put("keyword", keyword);
        NetRequest.request(this)
                .setParams(httpParams)
                .showDialog(true)
                .get(AppApi.SEARCH_GAME, new HttpJsonCallBackDialog<SearchBean>() {
                    @Override
                    public void onDataSuccess(SearchBean data) {
                        // A missing data part shows as no results.
                        showResults(data.getData() == null ? null : data.getData().getList());
                    }

                    @Override
                    public void onJsonSuccess(int code, String msg, String data) {
                        // 404: nothing matches.
                        if (code == 404) {
                            // A 404 answer becomes an empty result list instead of going through
                            // the base handling; every other code keeps the base behaviour.
                            showResults(null);
                        } else {
                            super.onJsonSuccess(code, msg, data);
                        }
                    }
                });
    }

    private void showResults(List<SearchBean.SearchHotBean> found) {
        // The answer replaces the previous results; it is not appended to them.
        results.clear();
        if (found != null) {
            results.addAll(found);
        }
        rcyGame.getAdapter().notifyDataSetChanged();
        // Example: 3 games give the title "游戏(3)", and no games give "游戏(0)".
        resultTitle = "游戏(" + results.size() + ")";
        tabSearch.notifyDataSetChanged();
        // The result panel is shown even when it is empty, together with the toast below.
        showResult();
        if (results.isEmpty()) {
            T.s(mContext, "没有找到相关游戏");
        }
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The system service can be null, and the call is skipped then.
        if (manager != null) {
            manager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivity(starter);
    }
}
