/*
 * Runs a multi-step flow for listing a game account for sale. The steps are an intro screen, a
 * game-choice screen, a details form and a completion screen. Each step is shown by toggling view
 * visibility, and the current step is tracked in the type field. Tapping the game row fetches a
 * game list and opens a dialog, whose choice comes back through onTabChoose and builds the form
 * from the chosen game bean. Submitting needs the phone number loaded in onResume, the session id
 * from the SMS-code request, the per-game texts reported through itemText and the images picked
 * into the grid adapter, which are all uploaded together by HttpUtil.postImg.
 */
package com.cysavia.huosuapp.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.L;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.BaseTextUtil;
import com.welvivex.utils.GlideDisplay;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.melvirex.ProgressListener;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.BusinessInfoAdapter;
import com.cysavia.huosuapp.adapter.GridImageAdapter;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.BusinessGameListBean;
import com.cysavia.huosuapp.bean.BusinessGameSendInfoBean;
import com.cysavia.huosuapp.bean.UioBean;
import com.cysavia.huosuapp.bean.ValidateCodeBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.dialog.BusinessGameDialog;
import com.cysavia.huosuapp.ui.web.WebViewActivity;
import com.cysavia.huosuapp.util.AuthCodeUtil;
import com.cysavia.huosuapp.util.BigDecimalUtils;
import com.cysavia.huosuapp.util.HttpUtil;
import com.cysavia.huosuapp.view.BusinessGameChooseInterface;
import com.cysavia.huosuapp.viewModel.GlideEngine;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Implements both callback interfaces so the game dialog (onTabChoose) and the per-game info
 * adapter (itemText) report straight back to this activity.
 */
public class BusinessSubmitActivity extends MyBaseActivity implements BusinessGameChooseInterface, BusinessInfoAdapter.TextItemListener {

    @BindView(R.id.iv_return)
    LinearLayout ivReturn;

    @BindView(R.id.tv_titleName)
    TextView tvTitleName;

    @BindView(R.id.dv_three)
    LinearLayout dvThree;
    @BindView(R.id.btn_one)
    Button btnOne;
    @BindView(R.id.ll_info1)
    LinearLayout llInfo1;
    @BindView(R.id.sv_one)
    ScrollView svOne;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.btn_two)
    Button btnTwo;
    @BindView(R.id.ll_info2)
    LinearLayout llInfo2;
    @BindView(R.id.sv_two)
    ScrollView svTwo;
    @BindView(R.id.ll_info3)
    LinearLayout llInfo3;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.tv_step1)
    TextView tvStep1;
    @BindView(R.id.tv_step2)
    TextView tvStep2;
    @BindView(R.id.tv_step3)
    TextView tvStep3;
    @BindView(R.id.recyclerinfo)
    RecyclerView mRecyclerInfo;
    @BindView(R.id.et_sever)
    EditText etSever;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_phone)
    Button btnPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_getCode)
    Button btnGetCode;
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.et_payname)
    EditText etPayname;
    @BindView(R.id.et_payaccount)
    EditText etPayaccount;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_realprice)
    TextView tvRealprice;

    @BindView(R.id.ll_bg)
    LinearLayout llBg;  //发送信息布局
    @BindView(R.id.rl_game)
    RelativeLayout rlGame;
    @BindView(R.id.rl_done)
    RelativeLayout rlDone;

    private GridImageAdapter mAdapter;
    /**
     * Single cap on picked images, used both by the grid adapter's setSelectMax and by the
     * picker's maxSelectNum so the two agree.
     */
    private int maxSelectNum = 12;
    private PictureParameterStyle mPictureParameterStyle;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_icon)
    TextView tvIcon;

    /**
     * One entry per info field of the chosen game, indexed by adapter position and joined with "|"
     * on submit; created only in showThree.
     */
    private List<String> checkedList;

    /**
     * Game chosen in the dialog; it must be set before showThree or sendComplete run, since both
     * dereference it.
     */
    BusinessGameListBean.BusinessGameBean gameBean;

    /**
     * Current step: 1 is the intro, 2 is waiting for a game choice, 3 is the form; btn_done
     * branches on it.
     */
    int type;

    /**
     * Bound phone number as last returned by the user-info request in onResume; the SMS request
     * and the submit both depend on it.
     */
    String phoneNum;

    /**
     * Session id returned by the SMS-code request and sent back with the submit so the server can
     * match the code.
     */
    private String sessionId;


    /**
     * Created on the main thread with the activity, so the countdown runnables posted to it update
     * the button on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Holds this activity as the dialog callback so the anonymous HTTP callback in sendGameList
     * can pass it without needing BusinessSubmitActivity.this.
     */
    BusinessGameChooseInterface chooseInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businesssubmit);
        ButterKnife.bind(this);

        chooseInterface = this;

        // Clears the picker cache only on a fresh start, not when the activity is recreated with
        // saved state.
        if (savedInstanceState == null) {
            clearCache();
        }
        // Four columns with 12dp spacing, matching the picker's imageSpanCount of 4.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(BusinessSubmitActivity.this,
                4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        int spacingInPixels = ScreenUtils.dip2px(this, 12);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, spacingInPixels, false));
        mAdapter = new GridImageAdapter(mContext, onAddPicClickListener);
        // Restores a previously picked media list stored in the saved state under "selectorList",
        // when present.
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("selectorList") != null) {
            mAdapter.setList(savedInstanceState.getParcelableArrayList("selectorList"));
        }
        mAdapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(mAdapter);
        // Tapping a picked item previews it only for video or audio; image items fall through to
        // default and do nothing here.
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String mimeType = media.getMimeType();
                int mediaType = PictureMimeType.getMimeType(mimeType);
                switch (mediaType) {
                    case PictureConfig.TYPE_VIDEO:
                        // Plays the video from getAndroidQToPath when it is non-empty and
                        // otherwise from getPath.
                        PictureSelector.create(BusinessSubmitActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .setPictureStyle(mPictureParameterStyle)
                                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        // For a content-scheme path the Android Q copy path is used instead,
                        // otherwise the plain path.
                        PictureSelector.create(BusinessSubmitActivity.this).externalPictureAudio(
                                PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());
                        break;
                    default:
                        break;
                }
            }
        });

        // Must run after binding, since it sets the title and visibility on views injected by
        // ButterKnife.
        setupUI();
    }

    /**
     * Puts the screen in step 1: only the first scroll view is visible, and type becomes 1 so
     * btn_done advances to showTwo.
     */
    protected void setupUI() {

        tvTitleName.setText("账号出售");

        svOne.setVisibility(View.VISIBLE);
        svTwo.setVisibility(View.GONE);
        dvThree.setVisibility(View.GONE);

        type = 1;
    }

    /**
     * Moves to step 2, the game choice: shows the second scroll view, shows the game-picker hint
     * and hides the name row until a game is chosen, and sets type to 2 so btn_done only prompts
     * for a game.
     */
    protected void showTwo() {

        tvTitleName.setText("选择交易类型");
        svOne.setVisibility(View.GONE);
        svTwo.setVisibility(View.VISIBLE);
        btnDone.setText("下一步");

        type = 2;

        // The three step labels act as a progress bar: whichever step is current gets bg_red and
        // the others gray3.
        tvStep1.setTextColor(mContext.getResources().getColor(R.color.bg_red));
        tvStep2.setTextColor(mContext.getResources().getColor(R.color.gray3));
        tvStep3.setTextColor(mContext.getResources().getColor(R.color.gray3));
        dvThree.setVisibility(View.GONE);


        tvIcon.setVisibility(View.VISIBLE);
        llName.setVisibility(View.INVISIBLE);

        llInfo1.setVisibility(View.VISIBLE);
        llInfo2.setVisibility(View.GONE);
        llInfo3.setVisibility(View.GONE);

    }

    /**
     * Moves to step 3 once a game is chosen: fills icon, name and description from gameBean,
     * builds the info list and shows the form block.
     */
    protected void showThree() {

        type = 3;

        dvThree.setVisibility(View.GONE);
        tvStep1.setTextColor(mContext.getResources().getColor(R.color.gray3));
        tvStep2.setTextColor(mContext.getResources().getColor(R.color.bg_red));
        tvStep3.setTextColor(mContext.getResources().getColor(R.color.gray3));

        //  display info
        GlideDisplay.display(ivIcon, gameBean.getIcon());
        tvName.setText(gameBean.getName());
        tvDesc.setText(gameBean.getMark());

        // Vertical scrolling is turned off so the list lays out fully inside the surrounding
        // ScrollView instead of scrolling on its own.
        mRecyclerInfo.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Passes this as the TextItemListener so every edit in an info row arrives in itemText
        // with its position.
        mRecyclerInfo.setAdapter(new BusinessInfoAdapter(gameBean.getInfo(), mContext, mActivity, this));

        tvIcon.setVisibility(View.INVISIBLE);
        llName.setVisibility(View.VISIBLE);

        llInfo1.setVisibility(View.GONE);
        llInfo2.setVisibility(View.VISIBLE);
        llInfo3.setVisibility(View.GONE);

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerInfo.setNestedScrollingEnabled(false);
        mRecyclerInfo.setFocusable(false);

        // Pre-filled with one " " per info entry because itemText uses List.set, which needs the
        // slot to exist already; an untouched field is then sent as a space.
        checkedList = new ArrayList<>();
        for (int i = 0; i < gameBean.getInfo().size(); i++) {
            checkedList.add(" ");
        }

        // Recomputes the payout line on every edit of the price field.
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    tvRealprice.setText("出售帐号平台收取5%的手续费，交易成功后获得0.00元");
                } else {
                    // The fee is the price times 0.05 and the payout is the price minus that fee,
                    // both via BigDecimalUtils with 2 passed as the last argument. For example, a
                    // price of 100 gives a fee of 5 and 95 shown as the payout.
                    String sxf = BigDecimalUtils.mul(s.toString(), "0.05", 2);
                    tvRealprice.setText("出售帐号平台收取5%的手续费，交易成功后获得" + BigDecimalUtils.sub(s.toString(), sxf, 2) + "元");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Final step after a successful upload: highlights step 3, shows only the third info block and
     * hides the game row, the bottom button row and the sending layout so nothing can be
     * resubmitted from this screen.
     */
    protected void showComplete() {

        tvStep1.setTextColor(mContext.getResources().getColor(R.color.gray3));
        tvStep2.setTextColor(mContext.getResources().getColor(R.color.gray3));
        tvStep3.setTextColor(mContext.getResources().getColor(R.color.bg_red));

        llInfo1.setVisibility(View.GONE);
        llInfo2.setVisibility(View.GONE);
        llInfo3.setVisibility(View.VISIBLE);

        rlGame.setVisibility(View.GONE);
        rlDone.setVisibility(View.GONE);
        llBg.setVisibility(View.GONE);

    }

    /**
     * Fetches the game list without a progress dialog. On success it opens the tab dialog, whose
     * choice calls onTabChoose.
     */
    private void sendGameList() {
        HttpParams params = AppApi.getHttpParams(false);
        NetRequest.request(this)
                .setParams(params)
                .showDialog(false)
                .get(AppApi.BUSUNESS_GAME_LIST, new HttpJsonCallBackDialog<BusinessGameListBean>() {
                    @Override
                    public void onDataSuccess(BusinessGameListBean data) {
                        BusinessGameDialog.showTabDialog(mContext, mActivity, data, chooseInterface);
                    }
                });
    }


    /**
     * An empty number shows the bind-phone button and no text. Any other value is shown masked by
     * getPhoneHide and the button is hidden.
     */
    private void showPhone() {
        if("".equals(phoneNum)) {
            tvPhone.setText("");
            btnPhone.setVisibility(View.VISIBLE);
        } else {
            tvPhone.setText(BaseTextUtil.getPhoneHide(phoneNum));
            btnPhone.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Called by the game dialog. It stores the chosen game and rebuilds step 3 from it, so
     * choosing again replaces the shown info.
     */
    @Override
    public void onTabChoose(BusinessGameListBean.BusinessGameBean bean) {

        gameBean = bean;
        showThree();

    }


    /**
     * 清除PictureSelector缓存
     */
    private void clearCache() {
        // Deletes the picker's cached files when write permission is held. Otherwise it only asks
        // for the permission with request code 1, and the cache is left as it is.
        if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureFileUtils.deleteAllCacheDirFile(mContext);
        } else {
            PermissionChecker.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * 点击添加图片跳转
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the image-only gallery in multiple-selection mode, with no camera, crop or
            // compression. It passes the current adapter data as the preselection, so the returned
            // list is the whole new selection and not just additions.
            PictureSelector.create(BusinessSubmitActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_WeChat_style)// 主题样式设置
                    .isWeChatStyle(true)// 是否开启微信图片选择风格
                    .isUseCustomCamera(false)// 是否使用自定义相机
                    .setLanguage(-1) // 设置语言
                    .isPageStrategy(true)
                    .isWithVideoImage(false)
                    .isMaxSelectEnabledMask(false)
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .maxVideoSelectNum(1) // 视频最大选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                    .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                    .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高
                    .setRequestedOrientation(-1)// 屏幕方向
                    .isOriginalImageControl(true)// 是否显示原图控制按钮
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                    .isPreviewImage(true)// 是否可预览图片
                    .isPreviewVideo(false) // 是否可预览视频
                    .isEnablePreviewAudio(false) // 是否可播放音频
                    .isCamera(false)// 是否显示拍照按钮
                    .isZoomAnim(true) // 图片列表点击 缩放效果
                    .imageFormat(".png")// 拍照保存图片格式后缀
                    .isEnableCrop(false) // 是否裁剪
                    .isCompress(false)// 是否压缩
                    .synOrAsy(false) // 同步true或异步false 压缩
                    .hideBottomControls(false) // 是否隐藏uCrop工具栏
                    .isGif(false) // 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .isOpenClickSound(false)// 是否开启点击声音
                    .selectionData(mAdapter.getData())// 是否传入已选图片
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(new MyResultCallback(mAdapter));
        }
    };

    /**
     * 返回结果回调
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        /**
         * The class is static and holds the adapter only weakly, so a pending picker result keeps
         * neither the activity nor the adapter alive.
         */
        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {

            }
            // If the adapter has already been collected, the result is dropped.
            if (mAdapterWeakReference.get() != null) {
                // Replaces the adapter list outright; this matches the picker having been given
                // the previous selection.
                mAdapterWeakReference.get().setList(result);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Receives a text edit from the info adapter and stores it at the same position in
     * checkedList, which showThree sized to the info list.
     */
    @Override
    public void itemText(int position, String checkBean) {
        checkedList.set(position, checkBean);
    }


    /**
     * Requests an SMS code for the bound phone number. A number that fails the mobile check only
     * shows a toast, and no request is sent.
     */
    private void getAuthCode() {
        if (!BaseTextUtil.isMobileNumber(phoneNum)) {
            T.s(mContext, "手机号有误");
            return;
        }
        HttpParams params = AppApi.getHttpParams(false);
        params.put("type", 2);
        // The number is sent encoded with the app key through AuthCodeUtil, together with type 2.
        params.put("mobile", AuthCodeUtil.authcodeEncode(phoneNum, AppApi.appkey));
        NetRequest.request(this)
                .setParams(params)
                .showDialog(true)
                .post(AppApi.SMSCODE_SEND, new HttpJsonCallBackDialog<ValidateCodeBean>() {
                    @Override
                    public void onDataSuccess(ValidateCodeBean data) {
                        if (data != null && data.getData() != null) {
                            // The session id is kept for sendComplete, and the resend button then
                            // starts a 60-second lockout.
                            sessionId = data.getData().getSessionid();
                            changeCodeBtn(60);
                        } else if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                            // When no data object comes back, the server message is shown if it
                            // has one.
                            T.s(mContext, data.getMsg());
                        }
                    }
                });

    }

    /**
     * One countdown tick. The button shows the remaining seconds and stays disabled until the
     * count reaches 0, when it is enabled again. A start of 60 yields 60 ticks about one second
     * apart.
     */
    private void changeCodeBtn(int delayTime) {
        // The remaining count lives in the button's tag, so each delayed runnable reads the
        // current value rather than a captured one.
        btnGetCode.setTag(delayTime);
        if (delayTime <= 0) {
            btnGetCode.setEnabled(true);
            btnGetCode.setText("重新发送");
        } else {
            btnGetCode.setText("重新发送(" + delayTime + ")");
            btnGetCode.setEnabled(false);
            // Reschedules itself each second with the count lowered by one until the branch above
            // ends the chain.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int delayTime=(int) btnGetCode.getTag();
                    changeCodeBtn(--delayTime);
                }
            }, 1000);
        }
    }

    /**
     * Validates the form and uploads it with the images. It needs gameBean and checkedList from
     * showThree, plus phoneNum and sessionId from the earlier requests.
     */
    private void sendComplete() {
        String postUrl = AppApi.BUSUNESS_GAME;

        String sever = etSever.getText().toString().trim();
        String price = etPrice.getText().toString().trim();
        String desc = etDesc.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String qq = etQq.getText().toString().trim();
        String payname = etPayname.getText().toString().trim();
        String payaccount = etPayaccount.getText().toString().trim();

        // Checks stop at the first empty field, in order: server, price, description, phone, code,
        // QQ, payee name, payee account. Each empty field shows its own toast and returns before
        // any request is sent.
        if ("".equals(sever)) {
            T.s(mContext, "请填写区服");
            return;
        }
        if ("".equals(price)) {
            T.s(mContext, "请填写价格");
            return;
        }
        if ("".equals(desc)) {
            T.s(mContext, "请填写描述");
            return;
        }
        if ("".equals(phoneNum)) {
            T.s(mContext, "请绑定手机");
            return;
        }
        if ("".equals(code)) {
            T.s(mContext, "请填写验证码");
            return;
        }
        if ("".equals(qq)) {
            T.s(mContext, "请填写验qq");
            return;
        }
        if ("".equals(payname)) {
            T.s(mContext, "请填写验收款姓名");
            return;
        }
        if ("".equals(payaccount)) {
            T.s(mContext, "请填写验收款账号");
            return;
        }

        // Joins the info entries with a trailing "|", turning empty strings into a space so no
        // slot is blank. For example, "a", "" and "b" become "a| |b|".
        String info = "";
        for (int i = 0; i < checkedList.size(); i++) {
            if ("".equals(checkedList.get(i))) {
                checkedList.set(i, " ");
            }
            info = info + checkedList.get(i) + "|";
        }

        // At least one picked image is required; this check comes after the text fields, so those
        // messages take priority.
        List<LocalMedia> selectList = mAdapter.getData();
        if (selectList.size() == 0) {
            T.s(mContext, "请选择图片");
            return;
        }

        // The payout account field is sent as zfb, and num carries the image count so it matches
        // the list passed to postImg.
        BusinessGameSendInfoBean bean = new BusinessGameSendInfoBean();
        bean.setApp_id(gameBean.getApp_id());
        bean.setServer_name(sever);
        bean.setAmount(price);
        bean.setRemarks(desc);
        bean.setMobile(phoneNum);
        bean.setSmscode(code);
        bean.setSessionid(sessionId);
        bean.setQq(qq);
        bean.setName(payname);
        bean.setZfb(payaccount);
        bean.setNum(selectList.size());
        bean.setInfo(info);

        // Upload progress is ignored. The result arrives through an OkHttp Callback, whose methods
        // are not guaranteed to run on the main thread.
        HttpUtil.postImg(postUrl, bean,
                new ProgressListener() {
                    @Override
                    public void onProgress(long currentBytes, long contentLength, boolean done) {

                    }
                },
                new Callback() {
                    // Logs the error and shows a generic network toast, switching to the UI thread
                    // first.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i(TAG, "Throwable:" + e.toString());
                        // Toasts and view changes from this callback are posted with runOnUiThread
                        // because of the threading noted above.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                T.s(mContext, "网络异常，请稍后重试");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response != null) {
                            String t;
                            try {
                                // The body can be read only once. A read failure is routed to
                                // onFailure so the user sees the same network toast.
                                t = response.body().string();
                            } catch (IOException e) {
                                onFailure(call, e);
                                return;
                            }
                            L.e("decodeData:" + t);
                            try {
                                final JSONObject jsonObject = new JSONObject(t);
                                // The reply must be JSON with both a "code" and a "msg" field; a
                                // missing field or malformed text throws and ends in the catch
                                // block.
                                final int httpCode = jsonObject.getInt("code");
                                final String msg = jsonObject.getString("msg");

                                // Code 200 moves to the completion screen; any other code shows
                                // the server's msg as a toast.
                                if (httpCode == 200) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showComplete();
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            T.s(mContext, msg);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // A parse failure is only logged, and the user gets no message.
                                L.e("json解析异常");
                                e.printStackTrace();
                            }
                        }

                    }

                }, selectList
        );

    }


    /**
     * One handler for every clickable view, dispatched by id through ButterKnife's OnClick
     * binding.
     */
    @OnClick({R.id.btn_one, R.id.btn_two, R.id.btn_done, R.id.rl_game, R.id.btn_getCode, R.id.iv_return, R.id.btn_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_one:
                showTwo();
                break;
            case R.id.btn_two:
                sendComplete();
                break;
            // The shared bottom button follows the step: from step 1 it advances to step 2, in
            // step 2 it prompts for a game, and in step 3 it submits.
            case R.id.btn_done:
                if (type == 1) showTwo();
                else if (type == 2) T.s(mContext, "请先选择游戏");
                else if (type == 3) sendComplete();
                break;
            case R.id.rl_game:
                sendGameList();
                break;
            case R.id.btn_getCode:
                getAuthCode();
                break;
            case R.id.btn_phone:
                // Opens the security-phone page in a web view; when the user comes back, onResume
                // reloads the number.
                WebViewActivity.start(mContext, "密保手机", AppApi.SECURITY_MOBILE);
                break;
        }
    }

    /**
     * Starts the activity without extras; all state is built inside the activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BusinessSubmitActivity.class);
        context.startActivity(starter);
    }

    //更新绑定状态
    @Override
    protected void onResume() {
        super.onResume();
        HttpParams httpParams = AppApi.getHttpParams(true);
        NetRequest.request(this)
                .setParams(httpParams)
                .post(AppApi.USER_UIO, new HttpJsonCallBackDialog<UioBean>() {
                    @Override
                    public void onDataSuccess(UioBean data) {
                        // Stores the bound number and refreshes the phone row. This runs on every
                        // resume, so binding a phone elsewhere shows up on return.
                        phoneNum=data.getData().getUio().getMobile();
                        showPhone();
                    }
                });

    }


}
