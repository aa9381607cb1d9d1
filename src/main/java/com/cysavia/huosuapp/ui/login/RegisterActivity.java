/*
 * Registers an account either by mobile number, SMS code and password, or by user name and
 * password; both forms are inflated by hand into a two-page ViewPager. The SMS step must come
 * first, because getAuthCode stores the session id that registerByMobile sends along with the
 * code, and it starts a countdown on the code button driven by a Handler. Both register methods
 * check input locally, encode the account and password with AuthCodeUtil and the app key, and pass
 * them to sendRegister. On success sendRegister saves the plain credentials and returns to
 * LoginActivity.
 */
package com.cysavia.huosuapp.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.event.BaseBean;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.utils.BaseTextUtil;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.ValidateCodeBean;
import com.cysavia.huosuapp.db.UserLoginInfodao;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.util.AuthCodeUtil;

import java.util.regex.Pattern;

/**
 * 注册: two tabs, by mobile number with an SMS code, or by user name. A registered account is
 * stored like a logged-in one and the login screen opens again with it filled in, so the user
 * logs in there. The type that LoginActivity was started with goes along both ways.
 */
public class RegisterActivity extends MyBaseActivity {

    /** SMS code type of a registration. */
    static final int SMS_TYPE_REGISTER = 1;

    /** The rule of the login screen: 6 to 16 letters or digits, for names and passwords. */
    private static final Pattern ACCOUNT_PATTERN = Pattern.compile("[a-zA-Z0-9]{6,16}");
    /**
     * The titles are in the same order as the pages array in setupUI.
     */
    private static final String[] TITLES = {"手机注册", "账号注册"};

    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.tab_register)
    SlidingTabLayout tabRegister;
    @BindView(R.id.vp_register)
    ViewPager vpRegister;

    /**
     * These views are found by hand because ButterKnife.bind(this) sees only the activity's
     * layout, and the pages are inflated on their own.
     */
    EditText etMobile;
    EditText etCode;
    Button btnGetCode;
    EditText etMobilePassword;
    EditText etUsername;
    EditText etPassword;

    /**
     * A value of -1 means no type extra came in, and sendRegister then puts none on the login
     * intent.
     */
    private int type = -1;
    /** Session id that came with the SMS code; the code is checked against it. */
    private String sessionId;
    /**
     * The Handler runs the countdown ticks on the thread that created the activity, and onDestroy
     * clears its queue.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setupUI();
    }

    private void setupUI() {
        tvTitleName.setText("注册");
        type = getIntent().getIntExtra("type", -1);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The pager is given as parent only for layout params, with attach set to false, because
        // instantiateItem adds the page later.
        final View mobilePage = inflater.inflate(R.layout.activity_register_mobile, vpRegister, false);
        etMobile = mobilePage.findViewById(R.id.et_register_mobile);
        etCode = mobilePage.findViewById(R.id.et_register_code);
        btnGetCode = mobilePage.findViewById(R.id.btn_register_getcode);
        etMobilePassword = mobilePage.findViewById(R.id.et_register_mobile_password);
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAuthCode();
            }
        });
        mobilePage.findViewById(R.id.btn_register_mobile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delayClick(v);
                registerByMobile();
            }
        });

        final View accountPage = inflater.inflate(R.layout.activity_register_account, vpRegister, false);
        etUsername = accountPage.findViewById(R.id.et_register_username);
        etPassword = accountPage.findViewById(R.id.et_register_password);
        accountPage.findViewById(R.id.btn_register_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delayClick(v);
                registerByName();
            }
        });

        // The same two views are returned every time, so text typed in a page survives the pager
        // removing and adding it again.
        final View[] pages = {mobilePage, accountPage};
        vpRegister.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        tabRegister.setViewPager(vpRegister);
    }

    @OnClick(R.id.iv_return)
    public void onClick() {
        finish();
    }

    /**
     * Sends the SMS code to the mobile number, which goes encoded with the app key like the
     * account fields of the login. The button counts down 60 seconds once the code is on its way.
     */
    private void getAuthCode() {
        String mobile = etMobile.getText().toString().trim();
        // The number is checked first, so no request is made for a malformed number.
        if (!BaseTextUtil.isMobileNumber(mobile)) {
            T.s(mContext, "手机号有误");
            return;
        }
        HttpParams params = AppApi.getHttpParams(false);
        params.put("type", SMS_TYPE_REGISTER);
        params.put("mobile", AuthCodeUtil.authcodeEncode(mobile, AppApi.appkey));
        NetRequest.request(this)
                .setParams(params)
                .showDialog(true)
                .post(AppApi.SMSCODE_SEND, new HttpJsonCallBackDialog<ValidateCodeBean>() {
                    @Override
                    public void onDataSuccess(ValidateCodeBean data) {
                        // The session id is kept and the countdown started only when data came
                        // back, so a failed send leaves the button enabled.
                        if (data != null && data.getData() != null) {
                            sessionId = data.getData().getSessionid();
                            changeCodeBtn(60);
                        } else if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                            T.s(mContext, data.getMsg());
                        }
                    }
                });
    }

    /**
     * Counts down by posting itself again every second. At 60 the button is disabled and shows
     * 重新发送(60), then 59 a second later, down to 1, and at 0 it is enabled again with plain 重新发送.
     * It stops at once when the activity is finishing.
     */
    private void changeCodeBtn(int seconds) {
        if (isFinishing()) {
            return;
        }
        if (seconds <= 0) {
            btnGetCode.setEnabled(true);
            btnGetCode.setText("重新发送");
            return;
        }
        btnGetCode.setEnabled(false);
        btnGetCode.setText("重新发送(" + seconds + ")");
        // The next value is copied into a final local so the Runnable can use it.
        final int left = seconds - 1;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeCodeBtn(left);
            }
        }, 1000);
    }

    private void registerByMobile() {
        final String mobile = etMobile.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        final String password = etMobilePassword.getText().toString().trim();
        if (!BaseTextUtil.isMobileNumber(mobile)) {
            T.s(mContext, "手机号有误");
            return;
        }
        // An empty session id means no code was obtained, so the typed code would have nothing to
        // be checked against.
        if (TextUtils.isEmpty(sessionId)) {
            T.s(mContext, "请先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            T.s(mContext, "请填写验证码");
            return;
        }
        // For example, abc12 fails for being 5 characters, abc123 passes, and abc_123 fails
        // because of the underscore.
        if (!ACCOUNT_PATTERN.matcher(password).matches()) {
            T.s(mContext, "密码只能由6至16位英文或数字组成");
            return;
        }
        HttpParams params = AppApi.getHttpParams(false);
        params.put("mobile", AuthCodeUtil.authcodeEncode(mobile, AppApi.appkey));
        // The SMS code and session id are sent as typed; only the mobile number and password are
        // encoded.
        params.put("smscode", code);
        params.put("sessionid", sessionId);
        params.put("password", AuthCodeUtil.authcodeEncode(password, AppApi.appkey));
        sendRegister(AppApi.USER_REGISTER_MOBILE, params, mobile, password);
    }

    private void registerByName() {
        final String username = etUsername.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        // Names follow the same rule, so a 17-character name or one containing a space is refused.
        if (!ACCOUNT_PATTERN.matcher(username).matches()) {
            T.s(mContext, "账号只能由6至16位英文或数字组成");
            return;
        }
        if (!ACCOUNT_PATTERN.matcher(password).matches()) {
            T.s(mContext, "密码只能由6至16位英文或数字组成");
            return;
        }
        HttpParams params = AppApi.getHttpParams(false);
        params.put("username", AuthCodeUtil.authcodeEncode(username, AppApi.appkey));
        params.put("password", AuthCodeUtil.authcodeEncode(password, AppApi.appkey));
        sendRegister(AppApi.USER_REGISTER, params, username, password);
    }

    /**
     * A refused registration shows the server's message (the callback's default); an accepted one
     * stores the account and goes back to the login screen with it.
     */
    private void sendRegister(String url, HttpParams params, final String account, final String password) {
        NetRequest.request(this)
                .setParams(params)
                .showDialog(true)
                .post(url, new HttpJsonCallBackDialog<BaseBean>() {
                    @Override
                    public void onDataSuccess(BaseBean data) {
                        // The typed account and password are saved, not their encoded forms.
                        UserLoginInfodao.getInstance(mContext).saveUserLoginInfo(account, password);
                        T.s(getApplicationContext(), "注册成功，请登录");
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        // A type is put on the intent only when one came in, so the login screen
                        // sees no type extra otherwise.
                        if (type != -1) {
                            intent.putExtra("type", type);
                        }
                        // Replaces the login screen under this one, which then reads the account.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Removing every pending tick keeps the countdown from touching the button after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterActivity.class);
        context.startActivity(starter);
    }

    public static void start(Context context, int type) {
        Intent starter = new Intent(context, RegisterActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }
}
