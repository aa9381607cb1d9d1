package com.cysavia.huosuapp.ui.my;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.imageview.CircleImageView;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.MessageNumBean;
import com.cysavia.huosuapp.bean.MessageRedBean;
import com.cysavia.huosuapp.bean.UserBaseBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.player.JZVideoPlayer;
import com.cysavia.huosuapp.ui.my.adapter.CommonVpAdapter;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.GlideLoadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile and message screen for the logged-in user: header stats, plus three tabbed message lists
 * whose tab titles carry unread counts.
 */
public class MyMessageActivity extends MyBaseActivity {


    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    @BindView(R.id.btn_edit)
    Button btnEdit;
    @BindView(R.id.user_headImg)
    CircleImageView userHeadImg;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_lv)
    TextView tvLv;
    @BindView(R.id.tv_fouce)
    TextView tvFouce;
    @BindView(R.id.ll_fouce)
    LinearLayout llFouce;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.ll_fans)
    LinearLayout ll_Fans;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.vp_message)
    ViewPager vpMessage;
    @BindView(R.id.tab_message)
    SlidingTabLayout tabMessage;


    private List<Fragment> fragmentList;
    private String[] titleName;
    CommonVpAdapter commonVpAdapter;
    MessageRedBean messageRedBean;
    Intent intent;
    UserBaseBean userBaseBean;


    private File imageFile;
    private String imagePath;
    private final int PHOTO_PICKED_REQUEST_CODE = 201;
    private final int PHOTO_PICKED_RESULT_CODE = 202;
    private Uri imgUri = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);
        ButterKnife.bind(this);

        setupUI();
    }

    private void setupUI() {

        tvUserName.setText(AppLoginControl.getUserName());

        sendNum();
        sendInfo();

    }


    private void sendNum() {

        HttpParams httpParams = AppApi.getHttpParams(true);
        NetRequest.request(this)
                .setParams(httpParams)
                .post(AppApi.MSG_NUM, new HttpJsonCallBackDialog<MessageNumBean>() {
                    @Override
                    public void onDataSuccess(MessageNumBean data) {
                        // Tab order is at0, at2, at1 while the fragment types below are 0, 1, 2,
                        // so each title's count must stay paired with the list it sits on;
                        // reordering one side without the other mislabels the tabs.
                        titleName = new String[]{"动态(" + data.getData().getAt0() + ")", "评论(" + data.getData().getAt2() + ")", "赞过(" + data.getData().getAt1() + ")"};
                        // The pager, adapter and tabs are built only once the count request
                        // succeeds, so on a failed request the screen shows no tabs at all.
                        fragmentList = new ArrayList<>();
                        fragmentList.add(MyMessageListFragment.getInstance(0));
                        fragmentList.add(MyMessageListFragment.getInstance(1));
                        fragmentList.add(MyMessageListFragment.getInstance(2));
                        commonVpAdapter = new CommonVpAdapter(getSupportFragmentManager(), fragmentList, titleName);
                        vpMessage.setAdapter(commonVpAdapter);
                        tabMessage.setViewPager(vpMessage);

                        tabMessage.setOnTabSelectListener(new OnTabSelectListener() {
                            @Override
                            public void onTabSelect(int position) {

                                // Any tab switch or reselect stops playback so a video from the
                                // previous list does not keep playing behind the new one.
                                JZVideoPlayer.releaseAllVideos();
                            }

                            @Override
                            public void onTabReselect(int position) {

                                JZVideoPlayer.releaseAllVideos();

                            }
                        });

                        vpMessage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Page swipes bypass the tab listener, so playback is also
                                // released here.
                                JZVideoPlayer.releaseAllVideos();
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });

                    }
                });

    }

    private void sendInfo() {

        HttpParams params = AppApi.getHttpParams(true);

        NetRequest.request(this).setParams(params).post(AppApi.USER_BASE, new HttpJsonCallBackDialog<UserBaseBean>() {

            @Override
            public void onDataSuccess(UserBaseBean data) {
                userBaseBean = data;

                // Only a null URL is skipped; an empty string still goes to the loader, which
                // falls back to the default avatar placeholder.
                if (data.getData().getHeadimgurl() != null) {
                    try {
                        GlideLoadUtils.getInstance().glideAvatarLoad(mActivity, data.getData().getHeadimgurl(), userHeadImg, R.mipmap.userdefault);
                    } catch (NullPointerException e) {

                    }
                }


                // Level "0" gets the gray badge; every other value, including null, gets the
                // orange one.
                if ("0".equals(data.getData().getLevel())) {
                    tvLv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_newdown_gray));
                } else {
                    tvLv.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_orange2));
                }

                tvLv.setText("LV" + data.getData().getLevel());


                // Only an exact empty profile shows the placeholder text; a null profile goes
                // straight to setText and shows nothing.
                if ("".equals(data.getData().getProfile())) {
                    tvDesc.setText("这个人很神秘");
                } else {
                    tvDesc.setText(data.getData().getProfile());
                }


                // These getters are passed straight to setText, so they must return text; an int
                // would be read as a string resource id.
                tvFouce.setText(data.getData().getFocus());
                tvFans.setText(data.getData().getBefocus());
                tvLike.setText(data.getData().getLike());


            }

        });
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, MyMessageActivity.class);
        context.startActivity(starter);
    }


    /**
     * Extras "msg1" and "msg2" are never read back in this class, and the bean must have non-null
     * data and msg or this throws.
     */
    public static void start(Context context, MessageRedBean messageRedBean) {
        Intent starter = new Intent(context, MyMessageActivity.class);
        starter.putExtra("msg1", messageRedBean.getData().getMsg().getMsg1());
        starter.putExtra("msg2", messageRedBean.getData().getMsg().getMsg2());
        context.startActivity(starter);
    }

    @OnClick({R.id.iv_return, R.id.btn_edit, R.id.ll_fans, R.id.ll_fouce})
    public void onClick(View view) {
        if (view.getId() != R.id.iv_return && userBaseBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_return:

                onBackPressed();

                break;

            case R.id.btn_edit:

                ModifyInfoActivity.start(mContext, userBaseBean);


                break;

            case R.id.ll_fouce:
                FocusListActivity.start(mContext, userBaseBean.getData().getMem_id());
                break;
            case R.id.ll_fans:
                FansListActivity.start(mContext, userBaseBean.getData().getMem_id());
                break;

        }
    }


    /**
     * Expects the result intent to carry "IMAGE_PATH"; without it the path is null and new File
     * throws.
     */
    private void setCropImg(Intent picData) {

        imagePath = picData.getStringExtra("IMAGE_PATH");
        imageFile = new File(imagePath);
        imgUri = Uri.fromFile(imageFile);
        GlideLoadUtils.getInstance().glideAvatarLoad(this, imagePath, userHeadImg, R.mipmap.userdefault);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code 201 and the custom result code 202 must match, so a plain
        // RESULT_OK from the picker is ignored.
        if (requestCode == PHOTO_PICKED_REQUEST_CODE && resultCode == PHOTO_PICKED_RESULT_CODE) {

            if (data != null) {
                setCropImg(data);
            }
        }
    }

    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here stops a playing video when the screen goes to the background.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, and again right after onCreate, so edits made in
        // ModifyInfoActivity are shown; the first open therefore sends the info request twice.
        sendInfo();
    }
}
