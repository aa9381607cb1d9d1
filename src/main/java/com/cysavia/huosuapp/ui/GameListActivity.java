/*
 * Shows a paged list of games. start puts each filter into the intent, and onCreate binds the
 * views with ButterKnife, then hands a MyUltraRefreshLayout the adapter and this activity as the
 * listener before asking for the first refresh. Every page request goes through getPageData, which
 * rebuilds its parameters from the intent each time. The result of each request goes back to
 * baseRefreshLayout.resultLoadData, which owns the paging; the rows are held by GameListAdapter,
 * whose data it feeds through notifyDataChanged.
 */
package com.cysavia.huosuapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.welvivex.views.refresh.mvc.BaseRefreshLayout;
import com.welvivex.views.refresh.mvc.IDataAdapter;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.base.MyUltraRefreshLayout;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.bean.GameListBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.view.ListGameItem;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of games from the game list request, narrowed by what the opener gives (a
 * subject's key names, a tag, types, a category), 20 a page; a row opens the game's detail.
 */
public class GameListActivity extends MyBaseActivity implements AdvRefreshListener {

    /**
     * The extra keys TYPE, VICE_TYPE, CT, EN, KEYNAMES and NOTEID are also the names of the
     * request parameters, so getPageData can copy each extra across under the same key.
     */
    private static final String TITLE = "title";
    private static final String TYPE = "type";
    private static final String VICE_TYPE = "vice_type";
    private static final String CT = "ct";
    private static final String EN = "en";
    private static final String KEYNAMES = "keynames";
    private static final String NOTEID = "noteid";
    /**
     * The page size is sent as "offset" and is also passed to resultLoadData together with the
     * total count.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.ptrRefresh)
    PtrFrameLayout ptrRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The refresh layout drives the paging and hands the loaded rows to the adapter.
     */
    private BaseRefreshLayout<List<GameBean>> baseRefreshLayout;

    /**
     * Opens a list of games; each filter that is null (0 for ct) is left out of the request.
     *
     * @param title    the screen's title
     * @param type     game type ids, comma separated
     * @param viceType vice type ids, comma separated
     * @param ct       the games' category
     * @param en       the classify name ("en") of a category
     * @param keynames the key names of a subject (a play list section)
     * @param noteid   the id of a game tag (GameBean.NoteBean)
     */
    public static void start(Context context, String title, String type, String viceType, int ct,
                             String en, String keynames, String noteid) {
        Intent starter = new Intent(context, GameListActivity.class);
        starter.putExtra(TITLE, title);
        starter.putExtra(TYPE, type);
        starter.putExtra(VICE_TYPE, viceType);
        starter.putExtra(CT, ct);
        starter.putExtra(EN, en);
        starter.putExtra(KEYNAMES, keynames);
        starter.putExtra(NOTEID, noteid);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        ButterKnife.bind(this);
        tvTitleName.setText(getIntent().getStringExtra(TITLE));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        baseRefreshLayout = new MyUltraRefreshLayout<>(ptrRefresh, mContext);
        baseRefreshLayout.setAdapter(new GameListAdapter());
        baseRefreshLayout.setAdvRefreshListener(this);
        // The first load is started through the listener set on the line above.
        baseRefreshLayout.refresh();
    }

    @Override
    public void getPageData(final int requestPageNo) {
        HttpParams httpParams = AppApi.getHttpParams(false);
        // isEmpty catches both a null and an empty extra, so only filters that were actually given
        // are sent. For example, an opener that passes only keynames produces a request with
        // keynames, page and offset.
        for (String key : new String[]{TYPE, VICE_TYPE, EN, KEYNAMES, NOTEID}) {
            String value = getIntent().getStringExtra(key);
            if (!TextUtils.isEmpty(value)) {
                httpParams.put(key, value);
            }
        }
        // ct is an int extra, and its default of 0 means that no category is sent.
        int ct = getIntent().getIntExtra(CT, 0);
        if (ct != 0) {
            httpParams.put(CT, ct);
        }
        httpParams.put("page", requestPageNo);
        httpParams.put("offset", PAGE_SIZE);
        NetRequest.request(this).setParams(httpParams).get(AppApi.URL_GAME_LIST, new HttpJsonCallBackDialog<GameListBean>() {
            @Override
            public void onDataSuccess(GameListBean data) {
                if (data != null && data.getData() != null) {
                    // A usable answer passes the page's games, the server's total count and the
                    // page size.
                    baseRefreshLayout.resultLoadData(data.getData().getGame_list(), data.getData().getCount(), PAGE_SIZE);
                } else if (data != null && data.getCode() == 404) {
                    // No games (past the last page): an empty page that keeps the page number.
                    baseRefreshLayout.resultLoadData(new ArrayList<GameBean>(), requestPageNo - 1);
                } else {
                    // Any other answer, including a null one, ends the load with null for both the
                    // list and the page number.
                    baseRefreshLayout.resultLoadData(null, null);
                }
            }

            @Override
            public void onJsonSuccess(int code, String msg, String data) {
                // An answer that reaches onJsonSuccess ends the load with an empty list and no
                // page number.
                baseRefreshLayout.resultLoadData(new ArrayList<GameBean>(), null);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                // A failed request is reported in the same way as an unusable answer.
                baseRefreshLayout.resultLoadData(null, null);
            }
        });
    }

    @OnClick(R.id.iv_return)
    public void onClick(View view) {
        finish();
    }

    /**
     * A ListGameItem row per game.
     */
    private static class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements IDataAdapter<List<GameBean>> {

        /**
         * The adapter owns this list and only changes it in notifyDataChanged; loading more pages
         * makes it grow.
         */
        private final List<GameBean> datas = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ListGameItem item = new ListGameItem(parent.getContext());
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final GameBean bean = datas.get(position);
            // The bean is given its current row position on every bind, so a bean that moves to
            // another row carries the new index.
            bean.setItemPosition(position);
            ((ListGameItem) holder.itemView).setGameBean(bean);
            // The listener is set again on every bind and captures that bind's bean, so a recycled
            // row always opens the game it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDetailActivity.start(v.getContext(), bean.getGameid());
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public void notifyDataChanged(List<GameBean> data, boolean isRefresh) {
            // A refresh replaces all rows, while any other load appends the new page after the
            // rows already held.
            if (isRefresh) {
                datas.clear();
            }
            datas.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public List<GameBean> getData() {
            return datas;
        }

        @Override
        public boolean isEmpty() {
            return datas.isEmpty();
        }
    }
}
