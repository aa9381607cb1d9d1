/*
 * Shows one game's detail screen. onCreate asks the server for the game named by the "gameId"
 * extra, and on success setupData fills the header, the image and video strip, the type tags and
 * four tabbed fragments laid over a ViewPager. Listeners installed by changePage keep the tab
 * strip and the pager in step, and show the comment pencil only on the first tab. Most handlers
 * read gameDetailBean, which is null until that first response arrives. The "want" button flips
 * the member's like flag on the server and redraws from that bean. Share results from ShareSDK
 * become Handler message codes that show toasts.
 */
package com.cysavia.huosuapp.ui.cloudgame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.event.BaseBean;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.GlideDisplay;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.GameImageNewAdapter;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.GameBean;
import com.cysavia.huosuapp.bean.GameDetailBean;
import com.cysavia.huosuapp.bean.GameTypeListBean;
import com.cysavia.huosuapp.bean.GameViceTypeListBean;
import com.cysavia.huosuapp.bean.MessageReadBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.pay.ChargeActivityForWap;
import com.cysavia.huosuapp.player.JZVideoPlayer;
import com.cysavia.huosuapp.ui.dialog.ReplyDialog;
import com.cysavia.huosuapp.ui.dialog.ShareDialog;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.my.adapter.CommonVpAdapter;
import com.cysavia.huosuapp.ui.web.WebViewActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.view.DetailProgessLayoutView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameDetailHavePayActivity extends MyBaseActivity implements PlatformActionListener {

    /**
     * ButterKnife.bind in onCreate fills every field in this block, so none of them can be used
     * before that call.
     */
    @BindView(R.id.tv_down)
    TextView tvDown;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    @BindView(R.id.iv_share)
    RelativeLayout ivShare;
    @BindView(R.id.iv_shareimg)
    ImageView ivShareimg;
    @BindView(R.id.dv_three)
    LinearLayout dvThree;
    @BindView(R.id.tab_detail)
    SlidingTabLayout tabDetail;
    @BindView(R.id.detail_pager)
    ViewPager detailPager;
    @BindView(R.id.rcy_game_imgs)
    RecyclerView rcyGameImgs;
    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_versions)
    TextView tvVersions;
    @BindView(R.id.tv_fanli_rate)
    TextView tvFanliRate;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.tv_oneword)
    TextView tvOneWord;
    @BindView(R.id.detail_progressLayoutView)
    DetailProgessLayoutView detailProgressLayoutView;
    @BindView(R.id.ll_fanli)
    LinearLayout llFanli;
    @BindView(R.id.ll_deal)
    LinearLayout llDeal;
    @BindView(R.id.ll_want)
    LinearLayout llWant;
    @BindView(R.id.tv_want)
    TextView tvWant;
    @BindView(R.id.iv_want)
    ImageView ivWant;
    @BindView(R.id.ll_down_size)
    LinearLayout llDownSize;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.ll_note)
    LinearLayout llNote;
    @BindView(R.id.iv_pencil)
    ImageView ivPencil;
    @BindView(R.id.line)
    View lineView;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout cFlowlayout;

    /**
     * Holds the four tab fragments in the same order as titleName, and the adapter pairs them by
     * index.
     */
    private ArrayList<Fragment> fragments;
    /**
     * These three titles are only a default; setupData replaces them with four titles that carry
     * counts.
     */
    private String[] titleName = {"评论", "福利", "公告"};
    /**
     * Stays null until the detail request succeeds, yet click handlers such as the pencil and want
     * read it.
     */
    GameDetailBean gameDetailBean;
    private GameBean gameBean;
    GameImageNewAdapter gameImageAdapter;
    DetailDiscussFragment detailDiscussFragment;
    ShareDialog shareDialog;
    /**
     * Set once the user closes the note bar, so later tab switches can tell the note was
     * dismissed.
     */
    boolean isClose;
    /**
     * Counts of activity articles, gifts and trades, taken from the detail response and used to
     * pick the first tab.
     */
    int fnum, gnum,bnum;
    /**
     * The comment count is kept as the server's string and compared against "0" rather than
     * parsed.
     */
    String cnum;
    CommonVpAdapter commonVpAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail98);
        ButterKnife.bind(this);
        // The divider stays in the layout but is hidden, so space is still reserved for it.
        lineView.setVisibility(View.INVISIBLE);
        HttpParams httpParams = AppApi.getHttpParams(true);
        // Reads the extra that start() puts in; with no such extra, the request is sent with a
        // null game id.
        httpParams.put("gameid", getIntent().getStringExtra("gameId"));
        NetRequest.request(this).setParams(httpParams).get(AppApi.URL_GAME_DETAIL, new HttpJsonCallBackDialog<GameDetailBean>() {
            @Override
            public void onDataSuccess(GameDetailBean data) {

                // setupData runs only when the payload holds data, otherwise the screen keeps its
                // placeholders from setupUI.
                if (data.getData() != null) {
                    setupData(data);
                }
            }

        });


        // ShareSDK has to be initialised before onShare asks it for any platform.
        ShareSDK.initSDK(this);
        // Runs at once, before the network response, so the app name serves as a title until
        // setupData overwrites it.
        setupUI();

    }

    /**
     * Shows the share button and puts in the app name as a temporary title. The three-item strip
     * is hidden whenever the application reports getIsReal() as 0.
     */
    private void setupUI() {
        ivShare.setVisibility(View.VISIBLE);
        tvTitleName.setText(getString(R.string.app_name));
        HsApplication instance = (HsApplication) HsApplication.getInstance();
        if (instance.getIsReal() == 0 ){
            dvThree.setVisibility(View.GONE);
        }


    }

    /**
     * Builds the whole screen from one detail response. It stores the bean, builds titles and
     * fragments, picks the starting tab, fills the header, then calls showBanner, getViceType and
     * showInfo, and finally sets the rebate label and entry.
     */
    private void setupData(GameDetailBean data) {
        gameDetailBean = data;
        gameBean = data.getData().getGame_info();

        cnum = gameDetailBean.getData().getComment();
        fnum = gameDetailBean.getData().getGame_article().getCount();
        gnum = gameDetailBean.getData().getGame_gift().getCount();
        bnum = gameDetailBean.getData().getBusiness().getCount();
        // Title order must match the fragment order below. With comment "12" and counts 3, 0 and
        // 5, the tabs read 评论(12), 活动(3), 礼包(0) and 交易(5).
        titleName = new String[]{"评论(" + cnum + ")", "活动(" + fnum + ")", "礼包(" + gnum + ")", "交易(" + bnum + ")"};

        if (!"".equals(gameDetailBean.getData().getTip()) && !isClose) {
            llNote.setVisibility(View.GONE);
        } else {
            llNote.setVisibility(View.GONE);
        }
        ivPencil.setVisibility(View.VISIBLE);
        detailDiscussFragment = new DetailDiscussFragment();
        // Each fragment gets the same bean, its own tab index and this activity through
        // getInstance.
        detailDiscussFragment = DetailDiscussFragment.getInstance(gameDetailBean, 0,this);
        DetailWelfareFragment detailWelfareFragment = new DetailWelfareFragment();
        detailWelfareFragment = DetailWelfareFragment.getInstance(gameDetailBean, 1,this);
        DetailNoteFragment detailNoteFragment = new DetailNoteFragment();
        detailNoteFragment = DetailNoteFragment.getInstance(gameDetailBean, 2,this);
        DetailBusinessFragment detailBusinessFragment = new DetailBusinessFragment();
        detailBusinessFragment = DetailBusinessFragment.getInstance(gameDetailBean, 3,this);
        fragments = new ArrayList<>();
        fragments.add(detailDiscussFragment);
        fragments.add(detailWelfareFragment);
        fragments.add(detailNoteFragment);
        fragments.add(detailBusinessFragment);

        // Titles and fragments must be the same length and order, since the adapter pairs them by
        // position.
        commonVpAdapter = new CommonVpAdapter(getSupportFragmentManager(), fragments, titleName);
        detailPager.setAdapter(commonVpAdapter);
        tabDetail.setViewPager(detailPager);

        // Opens the first tab with a non-zero count, checking comments, activities, gifts and
        // trades in that order. For example, cnum "0", fnum 0 and gnum 2 select index 2. When
        // every count is zero, the pager stays on index 0.
        if ("0".equals(cnum)){
            if (fnum == 0) {
                if (gnum == 0) {
                    if (bnum != 0) {
                        detailPager.setCurrentItem(3, false);
                    }
                } else {
                    detailPager.setCurrentItem(2, false);
                }
            } else {
                detailPager.setCurrentItem(1, false);
            }
        }else {
            detailPager.setCurrentItem(0, false);
        }

        Intent intent = getIntent();
        if (intent != null){
            // A non-zero "position" extra overrides the count-based choice. A value of 0 cannot
            // force the comments tab, because it is taken as "no request".
            int position = intent.getIntExtra("position",0);
            if (position != 0){
                tabDetail.setCurrentTab(position);
                detailPager.setCurrentItem(position, false);
            }
        }
        // A limit of 4 keeps all four fragments alive, so switching tabs does not rebuild them.
        detailPager.setOffscreenPageLimit(4);

        // The listeners go in after the adapter is set, so the tab-to-pager calls work on a
        // populated pager.
        changePage();
        tvTitleName.setText(gameBean.getGamename() + "");
        tvGameName.setText(gameBean.getGamename() + "");
        // An empty version string falls back to a fixed "1.0" label.
        tvVersions.setText("".equals(gameBean.getVersion()) ? "版本 : 1.0" : "版本 : " + gameBean.getVersion());
        tvOneWord.setText(gameBean.getOneword());
        tvLanguage.setText(getTypeStr(gameBean.getType()) != "" ? getTypeStr(gameBean.getType()) + "" : "");
        GlideDisplay.display(ivGameIcon, gameBean.getIcon());
        // The progress view gets the bean along with tvDown, so it can update that label itself.
        detailProgressLayoutView.setGameBean(gameBean, tvDown);

        showBanner();
        getViceType();
        showInfo();

        // The rebate label is set only for logged-in users; otherwise it keeps its layout default.
        if (AppLoginControl.isLogin()) {

            float rate = 0;
            try {
                String s = gameBean.getRate();
                // The server rate is scaled by ten, so "0.8" becomes 8.0. When parsing fails, rate
                // stays 0 and is shown as such.
                rate = Float.parseFloat(s)*10;
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvFanliRate.setVisibility(View.VISIBLE);
            // Benefit type "1" shows a discount such as "8.0折" and hides the label when rate is 10
            // (server "1"). Type "2" shows a rebate percent, for example "0.5" giving "返5.0%". Any
            // other type hides the label.
            if (gameBean.getBenefit_type() != null && gameBean.getBenefit_type().equals("1")) {
                if (rate == 10) {
                    tvFanliRate.setVisibility(View.GONE);
                } else {
                    tvFanliRate.setVisibility(View.VISIBLE);
                    tvFanliRate.setText(rate + "折");

                }
            } else if (gameBean.getBenefit_type() != null && gameBean.getBenefit_type().equals("2")) {
                tvFanliRate.setText("返" + rate + "%");
            } else {
                tvFanliRate.setVisibility(View.GONE);
            }
        }

        HsApplication instance = (HsApplication) HsApplication.getInstance();
        // The rebate entry is hidden when the application reports getIsReal() as 0, or when the
        // game category is "1".
        if (instance.getIsReal() == 0){
            llFanli.setVisibility(View.GONE);
        }else {
            if ("1".equals(gameBean.getCategory())){
                llFanli.setVisibility(View.GONE);
            }else {
                llFanli.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Fills the horizontal strip. When a video URL is present, the game goes to the adapter with
     * mode 3. Otherwise it goes with mode 1 if a picture URL is present. The image list is then
     * always passed with mode 2.
     */
    private void showBanner() {
        // RecyclerView

        rcyGameImgs.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        gameImageAdapter = new GameImageNewAdapter(this);
        rcyGameImgs.setAdapter(gameImageAdapter);

        List<GameBean> list = new ArrayList<>();
        list.add(gameBean);

        if ("".equals(gameBean.getVideourl())) {
            if (!"".equals(gameBean.getPicurl())) {
                gameImageAdapter.notifyDataChanged(list, 1);
            }
        } else {
            gameImageAdapter.notifyDataChanged(list, 3);

        }

        gameImageAdapter.notifyDataChanged(gameBean.getImage(), 2);

        // The strip is hidden only when there is no image list and both the video and picture URLs
        // are empty.
        if (gameBean.getImage() == null && "".equals(gameBean.getVideourl()) && "".equals(gameBean.getPicurl())  ){
            rcyGameImgs.setVisibility(View.GONE);
        }else {
            rcyGameImgs.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Returns the image strip to code that holds this activity.
     */
    public  RecyclerView getRecyclerView(){
        return rcyGameImgs;
    }


    /**
     * Turns the first two comma-separated vice-type ids into names from the application's list and
     * shows them as tags on a single line. Ids that are not numbers or are not in the list are
     * skipped. Nothing is drawn when the game has no vice type or the list is empty.
     */
    private void getViceType() {

        HsApplication instance = (HsApplication) HsApplication.getInstance();
        //副类型
        if (!TextUtils.isEmpty(gameBean.getVice_type()) && gameBean.getVice_type() != null) {
            List<GameViceTypeListBean.GameViceTypeBean> gameViceTypeBeanList = instance.getGameViceTypeList();
            if (gameViceTypeBeanList != null && gameViceTypeBeanList.size() > 0) {
                // String.split drops trailing empty parts, so a value made only of commas gives
                // length 0, which leads to the INVISIBLE branch below.
                String[] s = gameBean.getVice_type().split(",");
                List<String> a = new ArrayList<>();
                for (int i = 0; i < s.length; i++) {
                    // Only indexes 0 and 1 are looked up. For "5,9,12", id 12 is ignored, and if 9
                    // is unknown only the name for 5 appears.
                    if (i < 2) {
                        try {
                            int typeId = Integer.parseInt(s[i]);
                            for (int k = 0; k < gameViceTypeBeanList.size(); k++) {
                                if (gameViceTypeBeanList.get(k).getVice_typeid() == typeId) {
                                    a.add(gameViceTypeBeanList.get(k).getVice_typename());
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }

                cFlowlayout.setMaxLine(1);
                if (s.length == 0) {
                    cFlowlayout.setVisibility(View.INVISIBLE);
                } else {
                    cFlowlayout.setVisibility(View.VISIBLE);
                    final LayoutInflater mInflater = LayoutInflater.from(mContext);
                    cFlowlayout.setAdapter(new TagAdapter<String>(a) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.include_grid_vicetype, cFlowlayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    });
                }
            }
        }


    }

    /**
     * The like flag mem_like decides the button style: 0 draws the red-outline style, and any
     * other value draws the white-text style. sendWant reads the same flag, so the two stay in
     * step only if the flag changes solely after a successful server reply.
     */
    private void showWant() {
        if (gameDetailBean.getData().getMem_like() == 0) {
            llWant.setBackgroundResource(R.drawable.bg_btn_newdown);
            ivWant.setImageDrawable(getResources().getDrawable(R.mipmap.img_want_red));
            tvWant.setTextColor(mContext.getResources().getColor(R.color.bg_red));
        } else {
            llWant.setBackgroundResource(R.drawable.shape_corner_down);
            ivWant.setImageDrawable(getResources().getDrawable(R.mipmap.img_want));
            tvWant.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        llWant.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the trade entry only when caturl is non-empty, redraws the want button, and fills the
     * download, hot and score figures.
     */
    private void showInfo() {
        //deal
        if ("".equals(gameBean.getCaturl())) {
            llDeal.setVisibility(View.GONE);
        } else {
            llDeal.setVisibility(View.VISIBLE);
        }

        showWant();
        String downNum = gameBean.getDowncnt();
        // Strings of five or more characters are shown in whole units of ten thousand, truncated,
        // so "123456" becomes "12万+" while "9999" is shown as is.
        if (downNum.length() >= 5) {
            downNum = (Integer.parseInt(downNum) / 10000) + "万+";
        }
        tvDown.setText(downNum + "");

        String hotNum = gameBean.getLikecnt();
        if (hotNum.length() >= 5) {
            hotNum = (Integer.parseInt(hotNum) / 10000) + "万+";
        }
        tvHot.setText(hotNum + "");
        tvMark.setText(gameBean.getScore());

    }

    /**
     * Turns a comma-separated list of type ids into names joined by "|", looking at no more than
     * three ids. An empty type, or a result with no names, gives the fallback label 其它. This
     * method is static, so it reads only the application instance and not activity state.
     */
    public static String getTypeStr(String type) {
        HsApplication instance = (HsApplication) HsApplication.getInstance();
        String content = "";
        StringBuffer s = new StringBuffer();
        if (TextUtils.isEmpty(type)) {
            content = "其它";
            return content;
        }

        List<GameTypeListBean.GameTypeBean> classifyList = instance.getGameTypeList();
        // When the application has a type list, each id is parsed and looked up inside its own
        // try. A bad or unknown id is skipped, and the loop moves on to the next one.
        if (classifyList != null && classifyList.size() > 0) {
            String[] t = type.split(",");
            for (int i = 0; i < t.length; i++) {
                if (i < 3) {
                    try {
                        int typeId = Integer.parseInt(t[i]);
                        for (int k = 0; k < classifyList.size(); k++) {
                            if (classifyList.get(k).getTypeid() == typeId) {
                                s.append(classifyList.get(k).getTypename() + "|");
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            }
            content = s.toString().trim();
        } else {
            // Without a loaded list, ids index this fixed table instead. The try wraps the whole
            // loop, so the first id that is not a number or is out of range stops the loop,
            // keeping only the names appended before it. For example, "2,9" yields only the name
            // at index 2.
            String type1[] = {"", "角色", "格斗", "休闲", "竞速", "策略", "射击", "其它"};
            String[] t = type.split(",");
            try {
                for (int i = 0; i < t.length; i++) {
                    if (i < 3) {
                        int i1 = Integer.parseInt(t[i]);
                        s.append(type1[i1] + "|");
                    } else {
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            content = s.toString().trim();
        }

        // Each name is followed by "|", so the last separator is cut. For example, "角色|格斗|"
        // becomes "角色|格斗".
        if (content.endsWith("|")) {
            content = content.substring(0, content.length() - 1);
        }
        if (TextUtils.isEmpty(content)) {
            content = "其它";
        }

        return content;
    }


    /**
     * Sends the opposite of the current like flag: "1" when mem_like is 0, otherwise "0". The
     * local flag is flipped and the button redrawn only on code 200. Any other code shows the
     * server message and leaves the flag unchanged.
     */
    private void sendWant() {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("gameid", gameBean.getGameid());
        if (gameDetailBean.getData().getMem_like() == 0) {
            httpParams.put("like", "1");
        } else {
            httpParams.put("like", "0");
        }
        NetRequest.request(this).setParams(httpParams).get(AppApi.GAME_LIKE_POST, new HttpJsonCallBackDialog<MessageReadBean>() {
            @Override
            public void onDataSuccess(MessageReadBean data) {
                if (data.getCode() == 200) {
                    if (gameDetailBean.getData().getMem_like() == 0) {
                        gameDetailBean.getData().setMem_like(1);
                    } else {
                        gameDetailBean.getData().setMem_like(0);
                    }
                    showWant();
                } else {
                    T.s(mContext, data.getMsg());
                }
            }
        });
    }


    /**
     * Handles one shared click handler for the toolbar, note, pencil, rebate, trade and want
     * views.
     */
    @OnClick({ R.id.iv_return, R.id.iv_share, R.id.iv_pencil, R.id.ll_note, R.id.tv_note, R.id.ll_deal, R.id.ll_fanli, R.id.ll_want})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pencil:
                // Writing a comment requires login. Logged-out users are sent to the login screen
                // instead of the reply dialog.
                if (AppLoginControl.isLogin()){
                    new ReplyDialog().showCommitDialog(mContext, gameDetailBean.getData().getGame_info().getGameid(), 2);
                }else {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_share:
                onShare();
                break;
            case R.id.ll_note:
            case R.id.tv_note:
                // Closing either the note bar or its text marks isClose, which the tab listeners
                // check on later switches.
                llNote.setVisibility(View.GONE);
                isClose = true;
                break;
            case R.id.ll_fanli:

                // The rebate entry opens the charge page for this game id, but only for logged-in
                // users and only once gameBean is loaded.
                if (AppLoginControl.isLogin()){
                    if (gameBean != null) {
                        ChargeActivityForWap.start(mContext, AppApi.CHARGE_URL, "充值", gameBean.getGameid());
                    }
                }else {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.ll_deal:
                if (gameBean != null) {
                    // Opens the trade page at the game's caturl. showInfo hides this entry when
                    // that URL is empty.
                    WebViewActivity.start(mContext, "交易", gameBean.getCaturl());
                }
                break;
            case R.id.ll_want:
                sendWant();
                break;

        }
    }

    /**
     * Builds a new share dialog on each tap. The item's "ItemText" label selects Weibo, WeChat
     * friends, WeChat Moments or QQ. Every platform reports back to this activity through its
     * PlatformActionListener methods.
     */
    private void onShare() {
        shareDialog = new ShareDialog(this);
        shareDialog.setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no game loaded there is nothing to share, so the dialog just closes.
                if (gameBean == null) {
                    shareDialog.dismiss();
                    return;
                }
                // The share is reported to the server before the platform share starts, so it is
                // counted whatever the platform outcome.
                sendShare();
                HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
                if (item.get("ItemText").equals("微博")) {
                    // Weibo gets only text and the icon. The WeChat branches send a webpage share
                    // with a URL, and the QQ branch sends the link as a title URL.
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("我发现一款非常好玩的游戏《" + gameBean.getGamename() + "》，在GameBoxAPP中就可以找到，还不快来玩一下！");
                    sp.setImageUrl(gameBean.getIcon());

                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    weibo.setPlatformActionListener(GameDetailHavePayActivity.this);
                    weibo.share(sp);

                } else if (item.get("ItemText").equals("微信好友")) {

                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setTitle(gameBean.getGamename());
                    sp.setText("我发现一款非常好玩的游戏《" + gameBean.getGamename() + "》，在GameBoxAPP中就可以找到，还不快来玩一下！");
                    sp.setImageUrl(gameBean.getIcon());
                    sp.setUrl("http://sy.gamebox.example/index.php/download/ad.html?id=" + gameBean.getGameid());

                    Platform weibo = ShareSDK.getPlatform(Wechat.NAME);
                    weibo.setPlatformActionListener(GameDetailHavePayActivity.this);
                    weibo.share(sp);
                } else if (item.get("ItemText").equals("朋友圈")) {

                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setTitle(gameBean.getGamename());
                    sp.setText("我发现一款非常好玩的游戏《" + gameBean.getGamename() + "》，在GameBoxAPP中就可以找到，还不快来玩一下！");
                    sp.setImageUrl(gameBean.getIcon());
                    sp.setUrl("http://sy.gamebox.example/index.php/download/ad.html?id=" + gameBean.getGameid());

                    Platform weibo = ShareSDK.getPlatform(WechatMoments.NAME);
                    weibo.setPlatformActionListener(GameDetailHavePayActivity.this);
                    weibo.share(sp);
                } else if (item.get("ItemText").equals("QQ")) {

                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(gameBean.getGamename());
                    sp.setText("我发现一款非常好玩的游戏《" + gameBean.getGamename() + "》，在GameBoxAPP中就可以找到，还不快来玩一下！");
                    sp.setImageUrl(gameBean.getIcon());
                    sp.setTitleUrl("http://sy.gamebox.example/index.php/download/ad.html?id=" + gameBean.getGameid());

                    Platform weibo = ShareSDK.getPlatform(QQ.NAME);
                    weibo.setPlatformActionListener(GameDetailHavePayActivity.this);
                    weibo.share(sp);
                }
                // The dialog closes after any item, including a label that matches none of the
                // four platforms.
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Posts the game id to the share endpoint and ignores the response body.
     */
    private void sendShare() {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("gameid", gameBean.getGameid());
        NetRequest.request(this).setParams(httpParams).post(AppApi.GAME_SHARE, new HttpJsonCallBackDialog<BaseBean>() {
            @Override
            public void onDataSuccess(BaseBean data) {

            }
        });
    }

    /**
     * Links the tab strip and the pager in both directions. Choosing a tab moves the pager, and a
     * page change moves the tab. Both paths apply the same rule: the note bar is hidden, and the
     * pencil shows only on tab 0.
     */
    private void changePage() {

        tabDetail.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                detailPager.setCurrentItem(position);
                if (position == 0) {
                    if (!"".equals(gameDetailBean.getData().getTip()) && !isClose) {
                        llNote.setVisibility(View.GONE);
                    } else {
                        llNote.setVisibility(View.GONE);
                    }
                    ivPencil.setVisibility(View.VISIBLE);
                } else {
                    llNote.setVisibility(View.GONE);
                    ivPencil.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        detailPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabDetail.setCurrentTab(position);
                if (position == 0) {
                    if (!"".equals(gameDetailBean.getData().getTip()) && !isClose) {
                        llNote.setVisibility(View.GONE);
                    } else {
                        llNote.setVisibility(View.GONE);
                    }
                    ivPencil.setVisibility(View.VISIBLE);
                } else {
                    llNote.setVisibility(View.GONE);
                    ivPencil.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Cancellation becomes message code 5 and ends as a toast through the handler.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        handler.sendEmptyMessage(5);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Maps the completed platform's name to codes 1 to 4. A name outside these four sends no
        // message.
        Log.d("aaaa", platform.getName());
        if (platform.getName().equals(SinaWeibo.NAME)) {
            handler.sendEmptyMessage(1);

        } else if (platform.getName().equals(Wechat.NAME)) {
            handler.sendEmptyMessage(2);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            handler.sendEmptyMessage(3);
        } else if (platform.getName().equals(QQ.NAME)) {
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * The error text travels as the message obj with code 6, so the handler can append it to the
     * toast.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = 6;
        msg.obj = throwable.getMessage();
        handler.sendMessage(msg);
    }


    /**
     * Created as an activity field with the default constructor, so it binds to the looper of the
     * thread that builds the activity. Codes 1 to 4 are success per platform, 5 is cancel and 6 is
     * failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1: {
                    Toast.makeText(getApplicationContext(), "微博分享成功", Toast.LENGTH_LONG).show();
                }
                break;
                case 2: {
                    Log.d("aaaa", "微信分享成功");
                    Toast.makeText(getApplicationContext(), "微信分享成功", Toast.LENGTH_LONG).show();
                }
                break;
                case 3: {
                    Toast.makeText(getApplicationContext(), "朋友圈分享成功", Toast.LENGTH_LONG).show();
                }
                break;
                case 4: {
                    Toast.makeText(getApplicationContext(), "QQ分享成功", Toast.LENGTH_LONG).show();
                }
                break;
                case 5: {
                    Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_LONG).show();
                }
                break;
                case 6: {
                    // String concatenation prints "null" when the throwable had no message.
                    Toast.makeText(getApplicationContext(), "分享失败啊" + message.obj, Toast.LENGTH_LONG).show();
                }
                break;

            }
        }
    };

    /**
     * When a running instance gets a new intent, only the tab follows its "position" extra, which
     * defaults to 0. The game is not reloaded, and getIntent still returns the first intent
     * because setIntent is not called.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null){
            int position = intent.getIntExtra("position",0);
            tabDetail.setCurrentTab(position);
            detailPager.setCurrentItem(position, false);
        }

    }

    /**
     * Starts the screen with only the game id, so no "position" extra is set and the count-based
     * tab choice applies.
     */
    public static void start(Context context, String gameId) {
        Intent starter = new Intent(context, GameDetailHavePayActivity.class);
        starter.putExtra("gameId", gameId);
        context.startActivity(starter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 100, result code 200 and "discuss" set to "1" makes the
        // comment fragment reload its page.
        if (requestCode == 100 && resultCode == 200) {
            Bundle bundle = data.getExtras();
            if (bundle != null){
                String str = bundle.getString("discuss");
                if ("1".equals(str)){
                    detailDiscussFragment.rePage();
                }
            }
        }
    }



    @Override
    public void onBackPressed() {
        // When the video player reports it handled the back press, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing every video here stops playback as soon as the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

}
