/*
 * Lets the user change their nickname. The screen binds its views in onCreate, before any click
 * can read them. On submit it checks the trimmed text against a 1 to 12 character pattern of ASCII
 * letters, digits and CJK ideographs, then posts it to the change-nickname endpoint. When the
 * response carries data, the nickname returned by the server, not the typed one, is stored through
 * AppLoginControl and the screen closes.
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
import com.cysavia.huosuapp.bean.NickNameBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.util.AppLoginControl;

import java.util.regex.Pattern;

public class NickNameActivity extends MyBaseActivity {

    @BindView(R.id.iv_return)
    LinearLayout ivReturn;
    @BindView(R.id.tv_titleName)
    TextView tvTitleName;
    @BindView(R.id.et_nickname)
    EditText etNickName;
    @BindView(R.id.btn_nickname)
    Button btnNickName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        // Binding must come after setContentView because the views are looked up in the layout
        // just inflated; otherwise the fields stay null.
        ButterKnife.bind(this);
        setupUI();
    }

    private void setupUI()
    {
        tvTitleName.setText("修改昵称");
    }

    /**
     * The back row and the submit button share this handler, and the switch picks the action by
     * view id.
     */
    @OnClick({R.id.iv_return,R.id.btn_nickname})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_nickname:
                goChangeName();
                break;
        }
    }

    private void goChangeName()
    {
        // delayClick runs before validation, so a rejected attempt goes through it too.
        delayClick(btnNickName);
        String nickname = etNickName.getText().toString().trim();
        // The whole string must match. For example, "Tom_1" fails on the underscore, "张三abc"
        // passes, and an empty string fails because at least one character is required. Length
        // counts Java chars, so a 13-character input is rejected.
        Pattern p = Pattern.compile("([a-zA-Z0-9\\u4E00-\\u9FA5]{1,12})");
        if(!p.matcher(nickname).matches())
        {
            T.s(mContext, "最多12个字符,允许使用汉字、英文和数字");
            return;
        }
        HttpParams httpParams = AppApi.getHttpParams(true);
        // The key must be exactly what the endpoint reads, so it is kept as written.
        httpParams.put("nicename",nickname);
        NetRequest.request()
                .setParams(httpParams)
                .post(AppApi.USER_CHANGENICK, new HttpJsonCallBackDialog<NickNameBean>() {

                    @Override
                    public void onDataSuccess(NickNameBean nickNameBean) {
                        // A null bean or missing data leaves the screen open with no message, so
                        // the user can try again.
                        if(nickNameBean != null && nickNameBean.getData() != null)
                        {
                            String tempName = nickNameBean.getData().getNickname();
                            AppLoginControl.saveUserName(tempName);
                            T.s(mContext, "昵称修改成功");
                            finish();
                        }
                    }
                });

    }

    /**
     * No extras are added, since this screen reads nothing from its intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, NickNameActivity.class);
        context.startActivity(starter);
    }
}
