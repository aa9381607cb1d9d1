/*
 * Runs the login screen: it signs a user in either with an account and password checked locally
 * and sent to AppApi.USER_LOGIN, or through a QQ or WeChat authorization from ShareSDK that is
 * then sent to AppApi.WX_LOGIN. Both paths store the returned token and names through
 * AppLoginControl, tell H5WebViewActivity.wtx to refresh when it is set, and then call
 * sendChannel, which closes the screen. The optional "type" extra is carried through every exit:
 * registration, the post-login jump to UserCenterActivity, the password-setup screen and the back
 * key. The last saved credentials from UserLoginInfodao prefill the form.
 */
package com.cysavia.huosuapp.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.BaseAppUtil;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.LoginBean;
import com.cysavia.huosuapp.bean.OpenBean;
import com.cysavia.huosuapp.db.UserInfo;
import com.cysavia.huosuapp.db.UserLoginInfodao;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.H5WebViewActivity;
import com.cysavia.huosuapp.ui.MainActivity;
import com.cysavia.huosuapp.ui.PassSetActivity;
import com.cysavia.huosuapp.ui.dialog.RecordUserPopUtil;
import com.cysavia.huosuapp.ui.my.UserCenterActivity;
import com.cysavia.huosuapp.ui.web.WebViewActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.AuthCodeUtil;
import com.cysavia.huosuapp.util.LogUtils;
import com.cysavia.huosuapp.util.ShareSDKUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 登陆界面
 */
public class LoginActivity extends MyBaseActivity implements PlatformActionListener {


    @BindView(R.id.iv_hide)
    ImageView ivHide;
    /**
     * Password visibility state: 0 means masked, 1 means shown; it starts at 0 because the field
     * defaults to zero, and each eye click flips it.
     */
    private int hide;
    /**
     * Stays -1 when the launching intent has no "type" extra; any other value makes register, back
     * and post-login navigation forward it to the next screen.
     */
    private int type = -1;//传入类型   有值就跳转首页 
    Intent intent;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;//标题名称
    @BindView(R.id.et_login_username)
    EditText etLoginUsername;//用户名
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;//密码
    @BindView(R.id.btn_login)
    Button btnLogin;//登录按钮

    /**
     * Order matters: the layout must be set before ButterKnife.bind can find the views, and
     * setupUI runs after binding because it uses the bound fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ShareSDK.initSDK(this);
        ButterKnife.bind(this);
        setupUI();
    }

    private void setupUI() {
        tvTitleName.setText("登录");
        intent = getIntent();
        type = intent.getIntExtra("type", -1);
        if ("0".equals("1")) {
            etLoginUsername.setHint("请输入用户名");
        }

        // Prefills both fields from the most recent saved login; this happens before the watcher
        // below is attached, so the prefilled password is not cleared.
        UserLoginInfodao db = UserLoginInfodao.getInstance(this);
        UserInfo userInfo = db.getUserInfoLast();
        if (userInfo != null) {
            etLoginUsername.setText(userInfo.username);
            etLoginPassword.setText(userInfo.password);
        }
        // Any edit to the username clears the password, so a remembered password is never
        // submitted with a different account.
        etLoginUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etLoginPassword.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Single handler for all bound clicks; the social-login cases set SharesdkType before starting
     * ShareSDK so that onComplete, onError and onCancel treat the callback as a login, not a
     * share.
     */
    @OnClick({R.id.tv_yhxy, R.id.tv_forgot_password, R.id.tv_qqlogin, R.id.iv_return, R.id.tv_user_register, R.id.tv_wxlogin, R.id.iv_more, R.id.btn_login, R.id.iv_hide})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wxlogin:
                SharesdkType = ShareSDKUtils.LOGINTYPE;
                ShareSDKUtils.Login(Wechat.NAME, this);
                break;
            case R.id.tv_yhxy:
                WebViewActivity.start(mContext, "用户服务协议及隐私保护政策", AppApi.USER_SERVICE);
                break;
            case R.id.tv_qqlogin:
                SharesdkType = ShareSDKUtils.LOGINTYPE;
                ShareSDKUtils.Login(QQ.NAME, this);
                break;
            case R.id.iv_hide:
            case R.id.ll_hide:
                if (hide == 0) {
                    ivHide.setImageResource(R.mipmap.img_login_eye2);
                    etLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    hide = 1;

                } else {
                    ivHide.setImageResource(R.mipmap.img_login_eye1);
                    etLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    hide = 0;
                }
                break;
            case R.id.iv_more:
            case R.id.ll_more:
                RecordUserPopUtil.showRecordUserListPop(this, etLoginUsername, etLoginPassword);
                break;
            case R.id.iv_return:
                onBackPressed();
                break;
            // Forwards type to registration only when one was supplied, matching the two
            // RegisterActivity.start overloads.
            case R.id.tv_user_register:
                //用户注册
                if (type == -1) RegisterActivity.start(mContext);
                else RegisterActivity.start(mContext, type);
                break;
            case R.id.btn_login:
                submitLogin();
                break;
            case R.id.tv_forgot_password:
                WebViewActivity.start(mContext, "忘记密码", AppApi.FORGET_PWD);
                break;
        }
    }


    /**
     * 登录
     */
    private void submitLogin() {
        delayClick(btnLogin);
        // Both values are trimmed before validation, so leading or trailing spaces neither count
        // toward the length nor cause a rejection.
        final String account = etLoginUsername.getText().toString().trim();
        String password = etLoginPassword.getText().toString().trim();

        // matches() requires the whole string to fit: 6 to 16 ASCII letters or digits. "abc12"
        // fails (5 characters) and "user_01" fails (underscore). The account is checked first, so
        // only one message appears at a time.
        String regex = "([a-zA-Z0-9]{6,16})";
        Pattern pat = Pattern.compile(regex);
        if (!pat.matcher(account).matches()) {
            T.s(mContext, "账号只能由6至16位英文或数字组成");
            return;
        } else {
            if (!pat.matcher(password).matches()) {
                T.s(mContext, "密码只能由6至16位英文或数字组成");
                return;
            }
        }

        // Username and password are each passed through authcodeEncode with AppApi.appkey before
        // being posted; the app version name goes along as verid.
        HttpParams httpParams = AppApi.getHttpParams(false);
        httpParams.put("username", AuthCodeUtil.authcodeEncode(account, AppApi.appkey));
        httpParams.put("password", AuthCodeUtil.authcodeEncode(password, AppApi.appkey));
        httpParams.put("verid", BaseAppUtil.getAppVersionName());
        NetRequest.request(this).setParams(httpParams).showDialog(false).post(AppApi.USER_LOGIN, new HttpJsonCallBackDialog<LoginBean>() {
            @Override
            public void onDataSuccess(LoginBean data) {
                AppLoginControl.createHsToken(data);
                UserLoginInfodao db = UserLoginInfodao.getInstance(mContext);
                db.saveUserLoginInfo(etLoginUsername.getText().toString().trim(), etLoginPassword.getText().toString().trim());
                String nickname = data.getData().getUser_info().nickname;
                AppLoginControl.saveUserInfoUserName(data.getData().getUser_info().username);
                AppLoginControl.saveAccount(etLoginUsername.getText().toString());
                AppLoginControl.saveUserName(nickname);
                T.s(getApplicationContext(), "欢迎" + nickname + "回来!");
                sendChannel();
                // wtx is a static reference that is null when no H5 page is waiting; when it is
                // set, it gets a result code of 1 with an empty intent.
                if (H5WebViewActivity.wtx != null) {
                    Intent mIntent = new Intent();
                    H5WebViewActivity.wtx.onRefreshBack(mIntent, 1);
                }
            }
        });

    }

    /**
     * 跳转到用户中心
     */
    private void sendChannel() {
        // Closes the login screen after the MEM_TAB request succeeds. With type -1 it just
        // finishes; otherwise it opens UserCenterActivity with the same type first. If the
        // response or its data is null, the screen stays open.
        HttpParams httpParams = AppApi.getHttpParams(true);
        NetRequest.request(this).setParams(httpParams).get(AppApi.MEM_TAB, new HttpJsonCallBackDialog<OpenBean>() {
            @Override
            public void onDataSuccess(OpenBean data) {
                if (null == data || null == data.getData()) return;
                if (type == -1) {
                    finish();
                } else {
                    com.cysavia.huosuapp.ui.my.UserCenterActivity.start(mContext, type);
                    finish();
                }
                finish();
            }
        });

    }

    /**
     * 第三方登录
     */
    private void sendWXLogin(final Platform platform) {
        // Sends the identity ShareSDK stored for the platform: user id as openid, the "unionid"
        // entry, display name and avatar URL.
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("openid", platform.getDb().getUserId());
        httpParams.put("unionid", platform.getDb().get("unionid"));
        httpParams.put("nickname", platform.getDb().getUserName());
        httpParams.put("headimgurl", platform.getDb().getUserIcon());
        NetRequest.request(this).setParams(httpParams).get(AppApi.WX_LOGIN, new HttpJsonCallBackDialog<LoginBean>() {
            @Override
            public void onDataSuccess(LoginBean data) {
                if (null == data || null == data.getData()) return;
                // Code 202 means the third-party account has no local account yet. The server
                // username and unionid go to PassSetActivity, with type forwarded when present,
                // and this screen is not finished on this branch.
                if (data.getCode() == 202) {                                   //第一次登录(用户未注册)
                    if (type == -1) {
                        PassSetActivity.start(mContext, data.getData().getUser_info().username, platform.getDb().get("unionid"));
                    } else {
                        PassSetActivity.start(mContext, type, data.getData().getUser_info().username, platform.getDb().get("unionid"));
                    }
                } else {
                    // Same result handling as password login, except no credentials are saved to
                    // UserLoginInfodao and the stored account is the server's username.
                    AppLoginControl.createHsToken(data);
                    final String account = data.getData().getUser_info().username;
                    String nickname = data.getData().getUser_info().nickname;
                    AppLoginControl.saveAccount(account);
                    AppLoginControl.saveUserName(nickname);
                    T.s(getApplicationContext(), "欢迎" + nickname + "回来!");
                    sendChannel();
                    if (H5WebViewActivity.wtx != null) {
                        Intent mIntent = new Intent();
                        H5WebViewActivity.wtx.onRefreshBack(mIntent, 1);
                    }
                }
            }
        });

    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // During a login only the ACTION_USER_INFOR completion starts the backend call; other
        // action codes from the platform are ignored.
        if (SharesdkType == ShareSDKUtils.LOGINTYPE) {
            if (i == Platform.ACTION_USER_INFOR) {
                sendWXLogin(platform);
            }
        } else {
            LogUtils.Loge("分享成功");
        }

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Failures and cancels are only logged; the user gets no message.
        LogUtils.Loge((SharesdkType == ShareSDKUtils.LOGINTYPE ? "登录失败" : "分享失败") + throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogUtils.Loge(SharesdkType == ShareSDKUtils.LOGINTYPE ? "登录取消" : "分享取消");

    }

    /**
     * Defaults to 0 and is set to ShareSDKUtils.LOGINTYPE just before a social login starts; the
     * three PlatformActionListener callbacks read it.
     */
    private int SharesdkType;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Any type passed here, including -1, is stored as the "type" extra.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // With a type set, back goes to MainActivity with that type instead of just closing.
        if (type == -1) {
            finish();
        } else {
            MainActivity.start(mContext, type);
            finish();
        }
    }
}
