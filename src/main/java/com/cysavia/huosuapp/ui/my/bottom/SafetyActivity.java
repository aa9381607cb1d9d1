/*
 * Shows an account security screen whose rows report real-name, phone, email and WeChat status and
 * open matching AppApi pages in WebViewActivity when tapped. Each onResume posts the user-info
 * request and rewrites the row labels from the reply, so coming back from a web page refreshes
 * them. The reply's is_wx value is kept in bindWx, which onClick reads to choose which WeChat page
 * to open.
 */
package com.cysavia.huosuapp.ui.my.bottom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.BaseTextUtil;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.UioBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.web.WebViewActivity;

public class SafetyActivity extends MyBaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tv_truename)
    TextView tvTrueName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    /**
     * Holds the last is_wx value from the user-info reply. It stays 0 until the first reply
     * arrives, so a WeChat tap before then opens the authorization page.
     */
    int bindWx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety);
        ButterKnife.bind(this);
        setupUI();
    }

    private void setupUI() {
        tvTitleName.setText("安全中心");
    }

    @Override
    @OnClick({R.id.iv_return,R.id.llt_truename, R.id.llt_phone, R.id.llt_email, R.id.llt_wx, R.id.llt_password})
    public void onClick(View view) {
        // Each bound row id maps to one WebViewActivity title and AppApi address, while the return
        // button only closes the screen.
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.llt_truename:
                WebViewActivity.start(mContext, "实名认证", AppApi.BIND_INDENT);
                break;
            case R.id.llt_phone:
                WebViewActivity.start(mContext, "密保手机", AppApi.SECURITY_MOBILE);
                break;
            case R.id.llt_email:
                WebViewActivity.start(mContext, "密保邮箱", AppApi.SECURITY_EMAIL);
                break;
            case R.id.llt_wx:
                // Any nonzero bindWx counts as bound: 1 or 2 both open the SECURITY_NOBIND_WX
                // page.
                if (bindWx == 0) {
                    WebViewActivity.start(mContext, "微信授权", AppApi.SECURITY_MOBILE_WX);
                } else {
                    WebViewActivity.start(mContext, "微信", AppApi.SECURITY_NOBIND_WX);
                }
                break;
            case R.id.llt_password:
                WebViewActivity.start(mContext, "密码修改", AppApi.UPDATE_PWD);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is made in onResume rather than onCreate, so the labels are fetched again
        // each time the screen returns to the front.
        HttpParams httpParams = AppApi.getHttpParams(true);
        NetRequest.request(this).setParams(httpParams).post(AppApi.USER_UIO, new HttpJsonCallBackDialog<UioBean>() {
            @Override
            public void onDataSuccess(UioBean data) {
                // Only an exact empty string counts as unset. Any other id card value shows the
                // verified label without showing the number.
                if ("".equals(data.getData().getUio().getIdcard())) {
                    tvTrueName.setText("未认证");
                } else {
                    tvTrueName.setText("已认证");
                }

                if ("".equals(data.getData().getUio().getMobile())) {
                    tvPhone.setText("未绑定");
                } else {
                    // The phone number goes through BaseTextUtil.getPhoneHide before display,
                    // while the email below is shown as returned.
                    tvPhone.setText(BaseTextUtil.getPhoneHide(data.getData().getUio().getMobile()));
                }

                if ("".equals(data.getData().getUio().getEmail())) {
                    tvEmail.setText("未绑定");
                } else {
                    tvEmail.setText(data.getData().getUio().getEmail());
                }
                // This is stored alongside the label update, so the next WeChat tap uses the same
                // value the row shows.
                bindWx = data.getData().getUio().getIs_wx();
                if (data.getData().getUio().getIs_wx()==0) {
                    tvWx.setText("未绑定");
                } else {
                    tvWx.setText("已绑定");
                }

            }
        });


    }

    public static void start(Context context) {
        Intent starter = new Intent(context, SafetyActivity.class);
        context.startActivity(starter);
    }
}
