/*
 * Lets the user edit their nickname, gender and profile text, starting from values passed as
 * intent extras and showing the current avatar. Radio button changes update the sex field; the
 * complete button posts nickname, sex and profile, and on a 200 reply stores the new name, hides
 * the keyboard and closes the screen. Tapping the avatar opens ModifyAvatarActivity, and a cropped
 * image path that comes back replaces the avatar preview.
 */
package com.cysavia.huosuapp.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.welvivex.views.imageview.CircleImageView;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.CommonBean;
import com.cysavia.huosuapp.bean.UserBaseBean;
import com.cysavia.huosuapp.http.AppApi;
import com.cysavia.huosuapp.ui.ModifyAvatarActivity;
import com.cysavia.huosuapp.util.AppLoginControl;
import com.cysavia.huosuapp.util.GlideLoadUtils;

import java.io.File;

/**
 * 修改个人资料页
 */

public class ModifyInfoActivity extends MyBaseActivity{
    @BindView(R.id.iv_return)
    LinearLayout      ivReturn;
    @BindView(R.id.tv_titleName)
    TextView          tvTitleName;
    @BindView(R.id.iv_complete)
    RelativeLayout    ivComplete;
    @BindView(R.id.et_username)
    EditText          etUserName;
    @BindView(R.id.user_headImg)
    CircleImageView   userHeadImg;
    @BindView(R.id.group1)
    RadioGroup        group1;
    @BindView(R.id.radio1)
    RadioButton       radio1;
    @BindView(R.id.radio2)
    RadioButton       radio2;
    @BindView(R.id.radio3)
    RadioButton       radio3;
    @BindView(R.id.et_desc)
    EditText          etDesc;

    /**
     * Set to this in onCreate before init, which also uses mActivity for image loading.
     */
    private Context mContext;

    /**
     * Gender code: 1 = radio1, 2 = radio2, 0 = radio3; it is sent as the "sex" parameter.
     */
    int sex;
    Intent intent;
    String memid;
    String name;
    String head;
    String desc;


    /**
     * Filled by setCropImg from the cropper's result; imgUri is passed back to
     * ModifyAvatarActivity on the next avatar tap.
     */
    private File    imageFile;
    // 相册---->裁剪
    private final int    PHOTO_PICKED_REQUEST_CODE = 201;
    // 裁剪--->返回
    private final int        PHOTO_PICKED_RESULT_CODE = 202;
    private String   imagePath;
    private Uri imgUri=null;



    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException; the
     * URI is sent only when it is non-null.
     */
    public static void startActivityForResult(Context context, Uri imgUri, int requestCode, int codeType) {
        Intent starter = new Intent(context, ModifyInfoActivity.class);
        starter.putExtra("RESULTCODE", codeType);
        if (imgUri != null) {
            starter.putExtra("IMAGEURI", imgUri.toString());
        }
        ((Activity) context).startActivityForResult(starter, requestCode);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyinfo);
        ButterKnife.bind(this);
        // Both fields must be set before init, which loads the avatar through mActivity.
        mContext=this;
        mActivity=this;
        init();
    }


    private void init(){
        tvTitleName.setText("修改资料");
        ivComplete.setVisibility(View.VISIBLE);

        intent=getIntent();
        // Without a "sex" extra, as when started through start(Context), sex is 0 and the text
        // fields are set to null.
        sex=intent.getIntExtra("sex",0);
        memid=intent.getStringExtra("memid");
        head=intent.getStringExtra("head");
        name=intent.getStringExtra("name");
        desc=intent.getStringExtra("desc");

        GlideLoadUtils.getInstance().glideAvatarLoad(mActivity,head,userHeadImg, R.mipmap.userdefault);
        etUserName.setText(name);
        etDesc.setText(desc);

        // sex 1 checks radio1, 2 checks radio2, and 0 or any other value checks radio3.
        if(sex==1){
            group1.check(R.id.radio1);
        }else if(sex==2){
            group1.check(R.id.radio2);
        }else{
            group1.check(R.id.radio3);
        }


        // The listener is attached after the first check, so that check does not change sex; only
        // later user choices update it.
        group1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio1) {

                    sex=1;

                } else if (checkedId == R.id.radio2) {

                    sex=2;

                } else if (checkedId == R.id.radio3) {

                    sex=0;

                }
            }
        });


    }


    /**
     * Reads both text fields at send time; memid and the avatar are not part of this request.
     */
    private void sendInfo(){
        HttpParams httpParams = AppApi.getHttpParams(true);
        httpParams.put("nickname", etUserName.getText().toString());
        httpParams.put("sex", sex);
        httpParams.put("profile", etDesc.getText().toString());

        NetRequest.request(this)
                .setParams(httpParams)
                .post(AppApi.USER_BASE_EDIT, new HttpJsonCallBackDialog<CommonBean>() {
                    @Override
                    public void onDataSuccess(CommonBean data) {
                        // Any other code keeps the screen open with no change saved.
                        if(data.getCode()==200){
                            AppLoginControl.saveUserName(etUserName.getText().toString());
                            hintKbTwo();
                            finish();
                        }

                    }
                });
    }


    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }




    @OnClick({R.id.iv_return,R.id.iv_complete,R.id.user_headImg})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_return:
                hintKbTwo();
                onBackPressed();
                break;
            case R.id.iv_complete:
                sendInfo();
                break;
            case R.id.user_headImg:
                // imgUri is null until a crop has returned, then it holds the last cropped file;
                // results come back as request 201 with result 202.
                ModifyAvatarActivity.startActivityForResult(ModifyInfoActivity.this,imgUri,PHOTO_PICKED_REQUEST_CODE, PHOTO_PICKED_RESULT_CODE);
                break;

        }
    }




    /**
     * Opens the screen with no extras, so every field starts empty and sex is 0.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ModifyInfoActivity.class);
        context.startActivity(starter);
    }

    /**
     * Copies avatar URL, profile, sex, member id and nickname from the bean into the extras that
     * init reads.
     */
    public static void start(Context context, UserBaseBean userBaseBean) {
        Intent starter = new Intent(context, ModifyInfoActivity.class);
        starter.putExtra("head",userBaseBean.getData().getHeadimgurl());
        starter.putExtra("desc",userBaseBean.getData().getProfile());
        starter.putExtra("sex",userBaseBean.getData().getSex());
        starter.putExtra("memid",userBaseBean.getData().getMem_id());
        starter.putExtra("name",userBaseBean.getData().getNickname());

        context.startActivity(starter);
    }







    /**
     * Expects an "IMAGE_PATH" extra; a missing path makes the File constructor throw a
     * NullPointerException.
     */
    private void setCropImg(Intent data) {
        // 从裁剪器中返回
        imagePath = data.getStringExtra("IMAGE_PATH");
        imageFile = new File(imagePath);
        imgUri=Uri.fromFile(imageFile);
        GlideLoadUtils.getInstance().glideAvatarLoad(this,imagePath,userHeadImg,R.mipmap.userdefault);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cropper result with both codes matching and non-null data updates the avatar;
        // everything else is ignored.
        if (requestCode == PHOTO_PICKED_REQUEST_CODE && resultCode == PHOTO_PICKED_RESULT_CODE) {
            if (data != null) {
               setCropImg(data);
            }
        }
    }
}
