/*
 * A screen for composing a post with a title, content and tags. onCreate inflates the layout,
 * binds the views and creates a Handler. Back press is intercepted to show a quit confirmation,
 * and the activity closes only when it is confirmed. Alongside the views, fields hold a tag list
 * and selected position, timing values, an output path and constants for a multipart/form-data
 * request body.
 */
package com.cysavia.huosuapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.base.MyBaseActivity;
import com.cysavia.huosuapp.bean.OpenBean;
import com.cysavia.huosuapp.ui.dialog.PushQuitDialog;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class PushActivity extends MyBaseActivity
{
    public static final String TAG = PushActivity.class.getName();

    @BindView(R.id.iv_return)
    LinearLayout ivReturn; // 返回
    @BindView(R.id.tv_titleName)
    TextView tv_charge_title; // 标题
    @BindView(R.id.huo_sdk_tv_push)
    TextView tv_push; // 发布
    @BindView(R.id.tv_zoom)
    TextView tv_zoom;
    @BindView(R.id.id_flowlayout_tag)
    TagFlowLayout id_flowlayout_tag;//标签
    @BindView(R.id.huo_sdk_iv_video)
    ImageView iv_video;
    @BindView(R.id.et_push_content)
    EditText et_push_content; // 输入内容
    @BindView(R.id.et_push_title)
    EditText et_push_title;
    @BindView(R.id.et_push_tag)
    EditText et_push_tag;
    @BindView(R.id.post_text)
    TextView post_text;
    @BindView(R.id.post_progress)
    ProgressBar post_progress;
    @BindView(R.id.ll_push_all)
    LinearLayout ll_push_all;
    @BindView(R.id.rl_push_tag)
    RelativeLayout rl_push_tag; // 标签父
    @BindView(R.id.iv_again)
    ImageView ivAgain;

    /**
     * Set while the quit confirmation is open; onBackPressed checks it to avoid opening a second
     * dialog, and both callbacks clear it.
     */
    PushQuitDialog dialog; // 弹窗

    boolean isZoom;
    private long startTime;
    private long endTime;
    /**
     * 1000 × 60 = 60,000 ms, one minute.
     */
    private final static int TIME_OUT = 1000 * 60;//超时时间
    private final static String CONTENT_TYPE = "multipart/form-data"; //内容类型
    /**
     * In a multipart body, PREFIX followed by BOUNDARY forms the line that separates parts.
     */
    private final static String PREFIX = "--";
    private final static String LINE_END = "\n\r";
    private final static String BOUNDARY = "Boundary+818A250585C93D0F";//边界标识

    /**
     * This is evaluated when the instance is created, before onCreate, and gives the absolute path
     * of the public Downloads directory on external storage.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    OpenBean.ChannelBean selectBean;
    String videoname = "";
    List<OpenBean.ChannelBean> tagList;
    String destPath;
    /**
     * Starts at 0, the first tag.
     */
    int selectPos = 0;  //选中的标签
    private TagAdapter<OpenBean.ChannelBean> mAdapter;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        ButterKnife.bind(this);
        // With no Looper argument the Handler binds to the calling thread's looper, which in
        // onCreate is the main thread.
        handler = new Handler();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PushActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onBackPressed() { // 弹窗确认返回，否则不返回

        // Pressing back while the dialog is already showing does nothing, since super is never
        // called.
        if(dialog == null) {
            dialog = new PushQuitDialog();
            dialog.showDialog(this, true,null, new PushQuitDialog.ConfirmDialogListener() {
                @Override
                public void ok() {
                    // The reference is cleared in both callbacks so the next back press builds a
                    // fresh dialog.
                    dialog = null;
                    finish();
                }

                @Override
                public void cancel() {
                    dialog = null;
                }
            });
        }
    }
}
