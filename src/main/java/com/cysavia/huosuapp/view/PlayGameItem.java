/*
 * A LinearLayout card that inflates its own layout, binds its views with ButterKnife, and fills
 * them from the PlayGameListBean.DataBean given to setPlayBean. It shows a banner in one of three
 * modes, a title with a shadow, a type and size line, and a vertical list drawn by
 * PlayInfoAdapter. Taps on the banner or the more area read the stored bean and open a game
 * detail, a game list or a web page. Until setPlayBean stores a non-null bean, those taps do
 * nothing. getTypeStr turns comma-separated type ids into names, using the application's cached
 * type list or a built-in fallback table.
 */
package com.cysavia.huosuapp.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvivex.utils.GlideDisplay;
import com.welvivex.views.refresh.mvc.AdvRefreshListener;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.PlayInfoAdapter;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.bean.DownStatusChangeEvent;
import com.cysavia.huosuapp.bean.GameTypeListBean;
import com.cysavia.huosuapp.bean.PlayGameListBean;
import com.cysavia.huosuapp.listener.IPlayLayout;
import com.cysavia.huosuapp.ui.GameListActivity;
import com.cysavia.huosuapp.ui.cloudgame.GameDetailActivity;
import com.cysavia.huosuapp.ui.web.WebViewActivity;

import java.util.List;

public class PlayGameItem extends LinearLayout implements IPlayLayout, AdvRefreshListener {
    private static final String TAG = PlayGameItem.class.getSimpleName();

    @BindView(R.id.iv_play_title)
    TextView ivPlayTitle;
    @BindView(R.id.iv_play_banner)
    ImageView ivPlayBanner;
    @BindView(R.id.gdl_playlist)
    RecyclerView recyclerView;
    @BindView(R.id.iv_more)
    LinearLayout igvMore;
    @BindView(R.id.iv_play_name)
    TextView ivPlayName;
    @BindView(R.id.iv_play_type)
    TextView ivPlayType;
    @BindView(R.id.iv_play_desc)
    TextView ivPlayDesc;
    @BindView(R.id.ll_banner)
    LinearLayout iiBanner;
    /**
     * The constructor's context, used to build the list's layout manager and to start activities.
     */
    private Context mContext;

    /**
     * The last bean passed to setPlayBean, possibly null; onClick and getPlayBean read it.
     */
    private PlayGameListBean.DataBean playBean;

    public PlayGameItem(Context context) {
        super(context);
        this.mContext = context;
        initUI();
    }

    public PlayGameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initUI();
    }

    public PlayGameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initUI();
    }

    /**
     * Every constructor calls this. The layout is attached to this view before ButterKnife.bind,
     * which needs the bound ids to already exist in the hierarchy.
     */
    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.adapter_playgame_grid, this, true);
        ButterKnife.bind(this);
        // Lets the inner list scroll with its outer scrolling parent instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void getPageData(int pageIndex) {
    }

    private void updateUI(DownStatusChangeEvent change) {

    }

    @Override
    public void setPlayBean(PlayGameListBean.DataBean dataBean) {
        this.playBean = dataBean;
        // A null bean is stored but leaves the views unchanged; onClick then ignores taps.
        if (dataBean == null) {
            return;
        }
        updateUI(null);
        // Three banner modes: a non-empty gameid shows the banner with its caption; otherwise a
        // non-empty image shows a topic picture with the caption hidden; otherwise the whole
        // banner is hidden. A null image also takes the second branch, because the test excludes
        // only the empty string.
        if (dataBean.getBanner().getGameid() != null && !"".equals(dataBean.getBanner().getGameid())) {
            GlideDisplay.display(ivPlayBanner, dataBean.getBanner().getImage());
            ivPlayBanner.setVisibility(View.VISIBLE);
            iiBanner.setVisibility(View.VISIBLE);
        } else if (!"".equals(dataBean.getBanner().getImage()) ){
            //专题图片
            GlideDisplay.display(ivPlayBanner, dataBean.getBanner().getImage());
            ivPlayBanner.setVisibility(View.VISIBLE);
            iiBanner.setVisibility(View.VISIBLE);
            //左下角的名字 大小 类型  隐藏
            ivPlayName.setVisibility(View.GONE);
            ivPlayType.setVisibility(View.GONE);
            ivPlayDesc.setVisibility(View.GONE);
        } else {
            ivPlayBanner.setVisibility(View.GONE);
            iiBanner.setVisibility(View.GONE);
        }
        //标题
        ivPlayTitle.setText(dataBean.getTitle());
        ivPlayTitle.setShadowLayer(1f, 0f, 0f, Color.BLACK);
        ivPlayName.setText(dataBean.getBanner().getName());
        ivPlayType.setText(dataBean.getBanner().getName());
        ivPlayDesc.setText(dataBean.getBanner().getDes());
        // Replaces the text set two lines above. For example, type "1,3" with the fallback table
        // and size "50MB" gives "角色|休闲 | 50MB".
        ivPlayType.setText(getTypeStr(dataBean.getBanner().getType())+ " | " + dataBean.getBanner().getSize());
        // A new layout manager and adapter are created on each call, so the list shows only the
        // latest bean's items.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        PlayInfoAdapter playInfoAdapter = new PlayInfoAdapter(dataBean.getLists());
        recyclerView.setAdapter(playInfoAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Alternates the background by parity: position 4 gives red and 3 gives blue. A negative odd
     * position gives a remainder of -1 and so also gets blue.
     */
    public int getTypeCountResourceId(int itemPosition) {
        if (itemPosition % 2 == 0) {
            return R.drawable.shape_game_type_circle_rect_red;
        } else {
            return R.drawable.shape_game_type_circle_rect_blue;
        }
    }

    /**
     * Reads at most the first three ids. With the cached list, each id that parses is matched to
     * the first entry with an equal typeid, and an id that fails to parse is skipped on its own.
     * With the fallback table, one try covers the whole loop, so a bad or out-of-range id stops
     * the rest. For example, "2,9" gives "格斗|" and then index 9 throws, leaving "格斗".
     */
    public static String getTypeStr(String gametype) {
        HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
        StringBuffer typeStrBuffer = new StringBuffer();
        if (TextUtils.isEmpty(gametype))
            return "其它";
        List<GameTypeListBean.GameTypeBean> gameTypeBeans = hsApplication.getGameTypeList();
        String res = "";
        // The cached list is used only when it is non-null and non-empty; otherwise the fallback
        // table applies.
        if (gameTypeBeans != null && gameTypeBeans.size() > 0) {
            String[] indexs = gametype.split(",");
            for (int i = 0; i < indexs.length && i < 3; i++) {
                try {
                    int index = Integer.parseInt(indexs[i]);
                    for (int k = 0; k < gameTypeBeans.size(); k++) {
                        if (gameTypeBeans.get(k).getTypeid() == index) {
                            typeStrBuffer.append(gameTypeBeans.get(k).getTypename() + "|");
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            res = typeStrBuffer.toString().trim();
        } else {
            //备用的
            String[] gameTypes = {"", "角色", "格斗", "休闲", "竞速", "策略", "射击", "其它"};
            String[] typeIds = gametype.split(",");
            try {
                for (int i = 0; i < typeIds.length && i < 3; i++) {
                    int typeid = Integer.parseInt(typeIds[i]);
                    typeStrBuffer.append(gameTypes[typeid] + "|");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            res = typeStrBuffer.toString().trim();
        }

        // Removes only one trailing bar. trim() above strips whitespace, not bars.
        if (res.endsWith("|")) {
            res = res.substring(0, res.length() - 1);
        }
        // A blank gametype returns this default early, and this catches ids that matched nothing.
        if (TextUtils.isEmpty(res)) {
            res = "其它";
        }
        return res;
    }


    @Override
    public PlayGameListBean.DataBean getPlayBean() {
        // Returns a fresh empty bean instead of null. Changes made to it are not kept, because
        // each call creates a new one.
        if (playBean == null)
            return new PlayGameListBean.DataBean();
        else
            return playBean;
    }


    @OnClick({R.id.iv_play_banner,R.id.iv_more})
    public void onClick(View view) {
        if (playBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_play_banner:
//                1、跳转游戏详情页面
//                2、跳转web页面
                if(!TextUtils.isEmpty(playBean.getBanner().getGameid()) && !"0".equals(playBean.getBanner().getGameid())) {
                    GameDetailActivity.start(mContext, playBean.getBanner().getGameid());
                } else if(!"".equals(playBean.getBanner().getImage())){
                    GameListActivity.start(mContext, playBean.getTitle(), null, null, 0, null,playBean.getKeynames(),null);
                }else {
                    WebViewActivity.start(mContext, playBean.getTitle(), playBean.getBanner().getUrl());
                }
                break;
            case R.id.iv_more:
//                1、跳转游戏列表页面
                GameListActivity.start(mContext, playBean.getTitle(), null, null, 0, null,playBean.getKeynames(),null);
                break;
        }
    }
}
