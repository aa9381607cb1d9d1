/*
 * Shows the signed-in user's profile screen: name, avatar, level, points, follow and fan counts,
 * and three grids of menu entries that carry message-badge data. onCreate binds the views and
 * zeroes the application's kCoinRed real_points. It then builds the UI and fires two asynchronous
 * requests, and the RED_POINT reply runs setupUI again. onResume reloads the name and the
 * server-side profile header each time the screen comes back to the front. The "type" extra
 * decides where back leads: -1 only closes the screen, and any other value reopens MainActivity
 * with that value.
 */
package com.cysavia.huosuapp.ui.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.application.BaseApplication;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.imageview.CircleImageView;
import com.welvivex.views.recyclerview.swipe.RecycleViewDivider;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.HsApplication;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.KCoinRedBean;
import com.cysavia.huosuapp.bean.MessageRedBean;
import com.cysavia.huosuapp.bean.UserBaseBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.login.LoginActivity;
import com.cysavia.huosuapp.ui.my.adapter.UserCenterBottomAdapter;
import com.cysavia.huosuapp.ui.my.adapter.UserCenterMiddleAdapter;
import com.cysavia.huosuapp.ui.my.adapter.UserCenterTopAdapter;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.GlideLoadUtils;

import java.io.File;

public class UserCenterActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    @BindView(R.id.usercenter_title_channel_ll)
    LinearLayout usercenter_title_channel_ll;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.user_headImg)
    CircleImageView userHeadImg;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.sv_content)
    ScrollView svContent;
    @BindView(R.id.top_recyclerView)
    RecyclerView topRecyclerView;
    @BindView(R.id.middle_recyclerView)
    RecyclerView middleRecyclerView;
    @BindView(R.id.bottom_recyclerView)
    RecyclerView bottomRecyclerView;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.tv_userHead)
    TextView tvUserHead;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_fouce)
    TextView tvFouce;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_lv)
    TextView tvLv;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.ll_fans)
    LinearLayout ll_Fans;
    @BindView(R.id.ll_fouce)
    LinearLayout llFouce;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;


    /**
     * Preferences file named by the base class's TAG. It holds the "guide2" flag that decides
     * whether the overlay guide image is shown.
     */
    private SharedPreferences mSp;

    PopupWindow window;//切换账号popup
    /**
     * Null until sendHead succeeds. The fans and focus clicks need its member id, so they do
     * nothing while it is null.
     */
    UserBaseBean userBaseBean;
    UserCenterBottomAdapter userCenterBottomAdapter;
    UserCenterTopAdapter userCenterTopAdapter;

    /**
     * Read from the "type" extra in setupUI. The one-argument start leaves the extra out, so the
     * value stays -1.
     */
    private int type = -1;//-1 正常
    Intent intent;
    /**
     * Set to this activity in onCreate so the running instance can be reached statically.
     */
    public static UserCenterActivity mtx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter);
        ButterKnife.bind(this);
        mtx = this;
        HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
        // Zeroed before the UI is built. The RED_POINT reply later replaces the whole object
        // through setkCoinRed.
        hsApplication.getkCoinRed().setReal_points(0);
        setupUI();
        // sendRed's callback writes into the adapters that setupUI has just created, so setupUI
        // has to run before these requests.
        sendRed();
        sendKCoinRed();
        ShareSDK.initSDK(this);
    }

    /**
     * Runs from onCreate and again from the RED_POINT callback. Each run re-reads the type extra
     * and the guide flag and builds new adapters for all three grids.
     */
    protected void setupUI() {
        tvTitleName.setText("个人中心");
        intent = getIntent();
        type = intent.getIntExtra("type",-1);
        tvUserName.setText(AppLoginControl.getUserName());

        // The channel row is shown only when AGENT_REMARK equals "0". TextUtils.equals returns
        // false for a null value here instead of throwing.
        if (TextUtils.equals(HsApplication.AGENT_REMARK,"0")) {
            usercenter_title_channel_ll.setVisibility(View.VISIBLE);
        } else {
            usercenter_title_channel_ll.setVisibility(View.GONE);
        }
        HsApplication hsApplication = (HsApplication) HsApplication.getInstance();
        mSp = BaseApplication.getInstance().getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // The default of 0 keeps the guide visible until the first tap on it stores 1.
        int guide = mSp.getInt("guide2", 0);
        if (guide == 0) {
           ivGuide.setVisibility(View.VISIBLE);
        } else {
            ivGuide.setVisibility(View.GONE);
        }

        // When getIsReal() returns 0, the top and middle grids are hidden.
        if (hsApplication.getIsReal() == 0) {
            topRecyclerView.setVisibility(View.GONE);
            middleRecyclerView.setVisibility(View.GONE);
        }
        
        showAdapter();
    }


    /**
     * Each adapter receives messageRedBean as it is at this moment. On the first run from onCreate
     * that value is null, because sendRed has not returned yet.
     */
    private void showAdapter(){
        userCenterTopAdapter = new UserCenterTopAdapter(mContext,messageRedBean);
        // Four columns, so eight entries, for example, lay out as two rows of four.
        topRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        topRecyclerView.setAdapter(userCenterTopAdapter);
        topRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.bg_common)));


        // Kept only as a local variable, so sendRed's badge update does not reach it. It shows the
        // data it was built with until setupUI runs again.
        UserCenterMiddleAdapter userCenterMiddleAdapter = new UserCenterMiddleAdapter(mContext,messageRedBean);
        middleRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        middleRecyclerView.setAdapter(userCenterMiddleAdapter);
        middleRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.bg_common)));


        // The bottom adapter also gets this activity and the current type.
        userCenterBottomAdapter = new UserCenterBottomAdapter(this,mContext,messageRedBean,type);
        bottomRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        bottomRecyclerView.setAdapter(userCenterBottomAdapter);
        bottomRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.bg_common)));

    }

    @Override
    @OnClick({R.id.iv_return,  R.id.ll_fans, R.id.ll_fouce, R.id.ll_edit, R.id.rl_edit, R.id.iv_guide,R.id.llt_change_username})
    public void onClick(View v) {
        switch (v.getId()) {
            // commit writes synchronously, so the flag is stored before any later setupUI reads
            // it.
            case R.id.iv_guide://点击引导图后不再显示
                ivGuide.setVisibility(View.GONE);
                mSp.edit().putInt("guide2", 1).commit();
                break;
            case R.id.iv_return://返回键
                onBackPressed();
                break;
            // Both edit areas open the same profile-editing screen.
            case R.id.rl_edit:
            case R.id.ll_edit:
                MyMessageActivity.start(mContext);
                break;
            case R.id.ll_fans:
                if (userBaseBean == null) {
                    break;
                }
                FansListActivity.start(mContext,userBaseBean.getData().getMem_id());
                break;
            case R.id.ll_fouce:
                if (userBaseBean == null) {
                    break;
                }
                FocusListActivity.start(mContext,userBaseBean.getData().getMem_id());
                break;
            // Opens login and dismisses the popup if it is showing, so it is not left attached to
            // a finishing activity. Then this screen closes.
            case R.id.llt_change_username:
                LoginActivity.start(this);
                if(window!=null&&window.isShowing()){
                    window.dismiss();
                }
                finish();
                break;

        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, UserCenterActivity.class);
        context.startActivity(starter);
    }
    /**
     * The type put here is what onBackPressed later uses to pick its destination.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, UserCenterActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvUserName.setText(AppLoginControl.getUserName());
        sendHead();
    }

    /**
     * Posts to USER_BASE and fills the header from the reply. The reply is also kept in
     * userBaseBean for the fans and focus clicks.
     */
    private void sendHead(){
        HttpParams param = AppApi.getHttpParams(true);
        NetRequest.request(this).setParams(param).post(AppApi.USER_BASE,new HttpJsonCallBackDialog<UserBaseBean>() {
            @Override
            public void onDataSuccess(UserBaseBean data) {
                userBaseBean = data;
                if (data.getData().getHeadimgurl() != null) {
                    // A NullPointerException while loading the avatar is swallowed, so the text
                    // fields below are still filled.
                    try {
                        GlideLoadUtils.getInstance().glideAvatarLoad(mActivity, data.getData().getHeadimgurl(), userHeadImg, R.mipmap.userdefault);
                    } catch (NullPointerException e) {
                    }
                }
                // The level is compared as a string. "0" gets the gray badge and any other value
                // gets orange, so "3" gives an orange badge reading "LV3".
                if ("0".equals(data.getData().getLevel())) {
                    tvLv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_newdown_gray));
                } else {
                    tvLv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_orange2));
                }
                tvLv.setText("LV" + data.getData().getLevel());//LV1
                // INVISIBLE rather than GONE keeps the label's space, so the header layout does
                // not shift.
                if (data.getData().getType()==1) {
                    tvUserHead.setVisibility(View.VISIBLE);
                } else {
                    tvUserHead.setVisibility(View.INVISIBLE);
                }

                // For example, point 120 and exp 45 give "积分：120 | 经验：45".
                tvDesc.setText("积分："+data.getData().getPoint()+" | 经验："+data.getData().getExp());

                tvFouce.setText(data.getData().getFocus());
                tvFans.setText(data.getData().getBefocus());
                tvLike.setText(data.getData().getLike());
            }

        });
    }

    MessageRedBean messageRedBean;
    /**
     * Posts to MSG_RED and keeps the reply so later adapter rebuilds start from it. The reply is
     * then pushed into the top and bottom adapters.
     */
    private void sendRed(){
        HttpParams param = AppApi.getHttpParams(true);
        NetRequest.request(this).setParams(param).post(AppApi.MSG_RED,new HttpJsonCallBackDialog<MessageRedBean>() {
            @Override
            public void onDataSuccess(MessageRedBean data) {
                messageRedBean = data;
                userCenterTopAdapter.notifyDataChanged(messageRedBean);
                userCenterBottomAdapter.notifyDataChanged(messageRedBean);
            }

        });
    }

    /**
     * Stores the RED_POINT reply on the application and reruns setupUI. That rebuilds all three
     * grids from the messageRedBean held at that moment.
     */
    private void  sendKCoinRed() {
        HttpParams param = AppApi.getHttpParams(true);
        NetRequest.request(mContext).setParams(param).post(AppApi.RED_POINT, new HttpJsonCallBackDialog<KCoinRedBean>() {
            @Override
            public void onDataSuccess(KCoinRedBean data) {
                HsApplication agApplication = (HsApplication) HsApplication.getInstance();
                agApplication.setkCoinRed(data.getData());
                setupUI();
            }
        });
    }

    /**
     * Only request 201 together with result 202 and non-null data counts as a picked photo. Any
     * other result goes only to super.
     */
    private final int PHOTO_PICKED_REQUEST_CODE = 201;
    private final int PHOTO_PICKED_RESULT_CODE = 202;
    private String imagePath;
    private File imageFile;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_PICKED_REQUEST_CODE && resultCode == PHOTO_PICKED_RESULT_CODE) {
            if (data != null) {
                setCropImg(data);
            }
        }
    }

    /**
     * Reads the "IMAGE_PATH" extra and keeps it both as a path and as a File. The image is shown
     * in the avatar with the default image as placeholder.
     */
    private void setCropImg(Intent picData) {
        imagePath = picData.getStringExtra("IMAGE_PATH");
        imageFile = new File(imagePath);
        GlideLoadUtils.getInstance().glideAvatarLoad(this, imagePath, userHeadImg, R.mipmap.userdefault);
    }

    @Override
    public void onBackPressed() {
        // Started with start(ctx, 2), back calls MainActivity.start(mContext, 2) and then closes
        // this screen. With no extra, back only closes it.
        if (type==-1) {
            finish();
        } else {
            MainActivity.start(mContext, type);
            finish();
        }
    }
}
