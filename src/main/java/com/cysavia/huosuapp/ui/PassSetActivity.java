/*
 * Sets a password for an account identified by a union id, then treats the response as a login.
 * The launching intent supplies an optional source type, the username shown on screen and the
 * union id sent to the server. Submitting validates the password, encodes it with the app key and
 * posts it. On success the token and account names are stored and a channel request follows; when
 * that returns with data the screen closes, first opening the user centre if a type was given.
 * Back press likewise goes to the main screen only when a type was given.
 */
package com.cysavia.huosuapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.LoginBean;
import com.cysavia.huosuapp.bean.OpenBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.my.UserCenterActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.AuthCodeUtil;

import java.util.regex.Pattern;

public class PassSetActivity extends MyBaseActivity {

    /**
     * Both values are read from the launching intent in setupUI and are null when it lacks them.
     */
    String unionid;
    String username;
    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    Intent intent;
    /**
     * This stays -1 when the three-argument start is used, and it decides where both sendChannel
     * and onBackPressed send the user.
     */
    private int type = -1; // -1 表示未传入来源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passset);
        ButterKnife.bind(this);
        setupUI();
    }

    private void setupUI()
    {
        tvTitleName.setText("设置密码");
        // The extras are read after binding because the username is written straight into
        // tvAccount.
        intent = getIntent();
        type = intent.getIntExtra("type",-1);
        username = intent.getStringExtra("username");
        unionid = intent.getStringExtra("unionid");
        tvAccount.setText(username);

    }

    @OnClick({R.id.iv_return,R.id.btn_login})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_login:
                submitLogin();
                break;
        }
    }

    private void submitLogin() {
        delayClick(btnLogin);
        String password = etLoginPassword.getText().toString().trim();
        // Only letters and digits are allowed, 6 to 16 characters, matched against the whole
        // string. For example, "abc12" fails for being five characters, "abc123" passes, and "abc
        // 123" fails because trimming does not remove an inner space.
        Pattern pat = Pattern.compile("([a-zA-Z0-9]{6,16})");
        if(!pat.matcher(password).matches()){
            T.s(mContext, "密码只能由6到16位英文或数字组成");
            return;
        }
        HttpParams httpParams = AppApi.getHttpParams(false);
        httpParams.put("unionid", unionid);
        // The password is sent encoded with AuthCodeUtil using AppApi.appkey, never as typed.
        httpParams.put("password", AuthCodeUtil.authcodeEncode(password,AppApi.appkey));
        NetRequest.request(this)
                .setParams(httpParams)
                .showDialog(false)
                .post(AppApi.WX_PASS, new HttpJsonCallBackDialog<LoginBean>() {

                    @Override
                    public void onDataSuccess(LoginBean rb) {

                        // The session token is built from the full response first. Then the
                        // username is stored as the account and the nickname as the display name
                        // shown in the welcome message.
                        AppLoginControl.createHsToken(rb);
                        String auth = rb.getData().getUser_info().username;
                        String name = rb.getData().getUser_info().nickname;
                        AppLoginControl.saveAccount(auth);
                        AppLoginControl.saveUserName(name);
                        T.s(getApplicationContext(), "欢迎" + name + "回来!");
                        sendChannel(); //获取渠道信息
                        // wtx is a static reference; when it is set, the web view screen is told
                        // to refresh with code 1 and an empty intent.
                        if (H5WebViewActivity.wtx != null)
                        {
                            Intent intent = new Intent();
                            H5WebViewActivity.wtx.onRefreshBack(intent, 1);	//refreshH5
                        }
                    }
                });
    }

    private void sendChannel()
    {
        HttpParams httpParams = AppApi.getHttpParams(true);
        NetRequest.request(this)
                .setParams(httpParams)
                .get(AppApi.MEM_TAB, new HttpJsonCallBackDialog<OpenBean>() {

                    @Override
                    public void onDataSuccess(OpenBean openBean) {
                        // Nothing happens on a null bean or missing data, so the screen stays
                        // open.
                        if(openBean != null && openBean.getData() != null)
                        {
                            // With no source type the screen just closes; otherwise the user
                            // centre opens with that type before closing.
                            if(type == -1)
                            {
                                finish();
                            }
                            else
                            {
                                UserCenterActivity.start(mContext, type);
                                finish();
                            }
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Passes the source type, which later routes both the success path and back press.
     */
    public static void start(Context context, int type, String username, String unionid) {
        Intent starter = new Intent(context, PassSetActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("username", username);
        starter.putExtra("unionid", unionid);
        context.startActivity(starter);
    }
    /**
     * Omits the type, so the screen reads the default of -1 and simply closes when done.
     */
    public static void start(Context context, String username, String unionid) {
        Intent starter = new Intent(context, PassSetActivity.class);
        starter.putExtra("username", username);
        starter.putExtra("unionid", unionid);
        context.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
        // Back press does not call super; both branches end in finish, and with a type it reopens
        // MainActivity with that type first.
        if(type == -1)
        {
            finish();
        }
        else
        {
            MainActivity.start(mContext,type);
            finish();
        }
    }
}
