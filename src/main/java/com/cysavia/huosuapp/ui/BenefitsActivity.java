/*
 * Shows one benefit, named by the "bID" intent extra, and lets the user apply for it. sendBenefit
 * loads the details into benefitBean and fills the icon, titles, HTML notice, date row and member
 * list. Two panels share the screen: llType1 holds the details (type 1) and llType2 the
 * application form (type 2). The apply button first switches to the form, then on the next tap
 * validates and submits it. The date is picked in a CalendarDialog that reports back through ok
 * and cancel. After a successful submit the details are reloaded and the details panel is shown
 * again.
 */
package com.cysavia.huosuapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.time.BaseTimeUtil;
import com.welvivex.utils.GlideDisplay;
import com.welvivex.views.recyclerview.swipe.RecycleViewDivider;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.adapter.BenefitsAdapter;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.BenefitBean;
import com.cysavia.huosuapp.bean.CommonBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.dialog.CalendarDialog;

public class BenefitsActivity extends MyBaseActivity implements CalendarDialog.ConfirmDialogListener {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_userid)
    EditText etUserid;
    @BindView(R.id.tv_apply_text)
    TextView tvApply;
    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;
    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tv_game_title)
    TextView tvGameTitle;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_fwq)
    EditText etFwq;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ll_member)
    LinearLayout llMember;
    @BindView(R.id.ll_type1)
    LinearLayout llType1;
    @BindView(R.id.ll_type2)
    LinearLayout llType2;
    /**
     * Comes from the detail response; when it is 2 the date row is shown, a date is required and
     * it is sent.
     */
    int btype;
    /**
     * Which panel is showing, 1 or 2; onClick uses it to choose between opening the form and
     * submitting.
     */
    int type;
    /**
     * Sent as "bid" both to load the details and to submit the form.
     */
    String id;
    /**
     * Last detail response, null until sendBenefit returns; showType2 and CalendarDialog read it.
     */
    BenefitBean benefitBean;
    /**
     * Set only while a calendar dialog is open; ok and cancel clear it so one dialog yields at
     * most one result.
     */
    private CalendarDialog.ConfirmDialogListener mlistener;
    /**
     * Chosen date in seconds; multiplied by 1000 for display and sent unchanged.
     */
    long cTime;
    /**
     * Cleared each time the form opens and set once a date is picked.
     */
    boolean isChooseTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefits);
        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is missing.
        id = getIntent().getStringExtra("bID");
        setupUI();
    }


    private void setupUI() {
        tvTitleName.setText("福利详情");
        // One column, so member items stack vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.white)));
        // The WebView is set up before the request so the notice loads with these settings, and
        // the screen starts on the details panel.
        showWeb();
        sendBenefit();
        showType1();

    }

    private void showWeb() {
        WebSettings settings = webView.getSettings();
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        //不使用缓存:
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //不显示webview缩放按钮
        settings.setBuiltInZoomControls(false);
        //支持js
        settings.setJavaScriptEnabled(true);
        //当webview调用requestFocus时不为webview设置节点
        settings.setNeedInitialFocus(false);
        //不支持缩放
        settings.setSupportZoom(false);
        //支持viewport
        settings.setUseWideViewPort(true);
        //缩放至屏幕大小
        settings.setLoadWithOverviewMode(true);
        //支持自动适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // TEXT_AUTOSIZING exists only from API 19, hence the version check.
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        settings.setLoadsImagesAutomatically(true);

    }

    /**
     * 请求详情
     */
    private void sendBenefit() {
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("bid", id);
        NetRequest.request(this).setParams(httpParams).get(AppApi.BENEFIT_INFO, new HttpJsonCallBackDialog<BenefitBean>() {
            @Override
            public void onDataSuccess(BenefitBean data) {
                // Stored even when null, so showType2 stays blocked until a full response arrives.
                benefitBean = data;
                if (data != null && data.getData() != null) {
                    GlideDisplay.display(ivGameIcon,data.getData().getIcon());
                    btype = data.getData().getBtype();
                    tvGameTitle.setText("" + data.getData().getTitle());
                    tvGameName.setText("" + data.getData().getGame_name());
                    //获取网页内容
                    String newHtmlContent = data.getData().getNotice();
                    //设置编码格式
                    webView.loadDataWithBaseURL(null,newHtmlContent, "text/html", "utf-8", null);
                    //根据btype 判断直接显示
                    if(btype == 2) {
                        rlTime.setVisibility(View.VISIBLE);
                    }else {
                        rlTime.setVisibility(View.GONE);
                    }
                    // The member section is shown only when the list has entries.
                    if(benefitBean.getData().getMember_benefit().size() != 0) {
                        llMember.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(new BenefitsAdapter(data.getData().getMember_benefit(),mContext));
                    }else {
                        llMember.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 显示福利内容
     */
    private void showType1() {

        type = 1;
        llType1.setVisibility(View.VISIBLE);
        llType2.setVisibility(View.GONE);

    }

    /**
     * 显示输入信息
     */
    private void showType2() {
        // Tapping apply before the details arrive does nothing.
        if (benefitBean == null || benefitBean.getData() == null) {
            return;
        }
        type = 2;
        // A date picked earlier must be picked again each time the form opens.
        isChooseTime = false;
        llType1.setVisibility(View.GONE);
        llType2.setVisibility(View.VISIBLE);
        // bstart is in seconds, e.g. 100 becomes 100000 ms before formatting.
        tvTime.setText(BaseTimeUtil.millisToStringDate(((long) benefitBean.getData().getBstart() * 1000), "yyyy-MM-dd") + " 开始");


    }

    /**
     * // 弹出日历框
     */
    private void popTime() {
        // Registering here makes ok and cancel accept the dialog's result.
        mlistener = this;
        new CalendarDialog().showCommitDialog(mContext, mlistener,benefitBean);
    }

    private void showChooseTime() {
        isChooseTime =true;
        tvTime.setText(BaseTimeUtil.millisToStringDate(cTime *1000 , "yyyy-MM-dd"));
    }


    /**
     * 发送福利数据
     */
    private void sendInfo() {
        // Trimmed, so input made only of spaces counts as empty.
        String account = etAccount.getText().toString().trim();
        String fwq = etFwq.getText().toString().trim();
        String username = etUsername.getText().toString().trim();
        String userid = etUserid.getText().toString().trim();

        // 验证数据
        if ("".equals(account)) {
            T.s(mContext, "游戏ID不能为空");
            return;
        }

        if ("".equals(fwq)) {
            T.s(mContext, "区服不能为空");
            return;
        }

        if ("".equals(username)) {
            T.s(mContext, "角色名不能为空");
            return;
        }

        // A date is required only when btype is 2.
        if(!isChooseTime && btype == 2) {
            T.s(mContext,"请选择申请日期");
            return ;
        }

        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("bid", id);
        httpParams.put("info1", account);
        httpParams.put("info2", fwq);
        httpParams.put("info3", username);
        // The user id is sent without being checked and may be empty.
        httpParams.put("info4", userid);
        if (btype == 2) {
            // Sent as the seconds value from ok, as a string.
            httpParams.put("date", String.valueOf(cTime));
        }
        NetRequest.request(this).setParams(httpParams).get(AppApi.BENEFIT_SEND, new HttpJsonCallBackDialog<CommonBean>() {
            @Override
            public void onDataSuccess(CommonBean data) {
                // On 200 the details are reloaded; any other code returns to the details panel
                // with no message.
                if (data.getCode() == 200) {
                    T.s(mContext, "申请成功");
                    sendBenefit();
                    showType1();
                } else {
                    showType1();
                }
            }
        });

    }

    @OnClick({R.id.iv_return, R.id.tv_time, R.id.tv_apply_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_time:
                //弹出日历框
                popTime();
                break;
            case R.id.tv_apply_text:
                // Type 1 opens the form; type 2 submits it.
                if (type == 1) {
                    showType2();
                } else {
                    sendInfo();
                }
                break;

        }
    }

    /**
     * 设置开始时间
     *
     * @param t
     */
    @Override
    public void ok(long t) {
        // Ignored unless a dialog was opened by popTime, and cleared so a second call is ignored.
        if (mlistener != null) {
            mlistener = null;
            //调用显示日历 显示文字
            cTime = t;
            showChooseTime();
        }
    }

    /**
     * // 取消弹窗
     */
    @Override
    public void cancel() {
        // Leaves cTime and isChooseTime as they were, so an earlier choice stays in effect.
        if (mlistener != null)
            mlistener = null;
    }


    /**
     * bID is stored as the "bID" extra that onCreate reads.
     */
    public static void start(Context context, String bID) {
        Intent starter = new Intent(context, BenefitsActivity.class);
        starter.putExtra("bID",bID);
        context.startActivity(starter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
