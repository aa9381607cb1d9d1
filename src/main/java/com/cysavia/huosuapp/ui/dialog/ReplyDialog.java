/*
 * Shows a bottom-sheet form for writing a comment or a reply, and sends the text to the server.
 * showCommitDialog builds a top-level comment form. With type 1 it posts against an item id. With
 * any other type it posts against a game id and a star rating, after first asking the server
 * whether the user has already rated. showReplyDialog builds a reply form under an existing
 * DiscussBean, again split between type 1 and the game case. Both methods share the instance
 * fields for the current sheet, text field, context and input, and call dismiss first, so the
 * previous sheet is closed before a new one opens. Each send shows a progress dialog. On success
 * it closes both dialogs and the keyboard and posts an EventBus event.
 */
package com.cysavia.huosuapp.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kymjs.rxvolley.client.HttpParams;
import com.welvivex.log.T;
import com.welvivex.rxvolley.HttpJsonCallBackDialog;
import com.welvivex.rxvolley.NetRequest;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.DiscussEvent;
import com.cysavia.huosuapp.bean.DiscussListBean;
import com.cysavia.huosuapp.bean.DiscussSendBean;
import com.cysavia.huosuapp.bean.DiscussSubEvent;
import com.cysavia.huosuapp.bean.DiscussSubSendBean;
import com.cysavia.huosuapp.bean.RatingBean;
import com.cysavia.huosuapp.http.AppApi;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;

public class ReplyDialog {

    /**
     * Trimmed text of the field, captured on each click of the send button and read by the four
     * send methods.
     */
    String replyContent;
    View commentView;
    EditText commentText;
    Button bt_comment;
    Context mContext;
    /**
     * Created lazily by showLoadingDialog and set back to null by dissLoadingDialog, so the next
     * send builds a fresh one.
     */
    private ProgressDialog loadingDialog = null;
    private Dialog dialog;


    /**
     * Set only by showReplyDialog; the reply senders read its ids, and the top-level senders pass
     * it into DiscussEvent unchanged.
     */
    private DiscussListBean.DiscussBean discussBean;
    private DiscussListBean.SubBean subBean;

    /**
     * id is set only by showCommitDialog; rating holds twice the chosen star value as text and
     * stays null until the bar is moved.
     */
    String id, rating;
    LinearLayout llRanting;
    /**
     * True once sendIsDiscuss finds an existing score; sendGameDiscuss then leaves out the star
     * parameter.
     */
    boolean isDiscuss;
    MaterialRatingBar mDecimalRatingBars;
    int mType;

    /**
     * Opens the top-level comment sheet for miID. Type 1 hides the rating row and posts through
     * sendDiscuss; any other type shows the rating row, queries the existing score and posts
     * through sendGameDiscuss.
     */
    public void showCommitDialog(Context context, String miID, int type) {
        // Closes any sheet this instance still shows before the fields are overwritten with the
        // new one.
        dismiss();
        id = miID;
        mContext = context;
        mType = type;
        dialog = new BottomSheetDialog(mContext,
                R.style.BottomSheetEdit);
        commentView = LayoutInflater.from(mContext).inflate(R.layout.comment_dialog_layout, null);
        commentText = (EditText) commentView.findViewById(R.id.dialog_comment_et);
        // Requests focus and the keyboard on the field right after inflation; the reply sheet does
        // not do this.
        showSoftInputFromWindow(commentText);
        bt_comment = (Button) commentView.findViewById(R.id.dialog_comment_bt);
        llRanting = (LinearLayout) commentView.findViewById(R.id.ll_ranting);
        mDecimalRatingBars = (MaterialRatingBar) commentView.findViewById(R.id.library_tinted_normal_ratingbar);

        // Only the game case offers a star rating, so the row is hidden for type 1.
        if (type == 1) {
            llRanting.setVisibility(View.GONE);
        } else {
            llRanting.setVisibility(View.VISIBLE);

        }


        commentText.setHint("请输入评论内容...");
        dialog.setContentView(commentView);

        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyContent = commentText.getText().toString().trim();
                // The trimmed text must be non-empty, so input of only spaces is rejected with a
                // toast and nothing is sent.
                if (!TextUtils.isEmpty(replyContent)) {
                    // The progress dialog opens before the request; every callback of the send
                    // methods closes it again.
                    showLoadingDialog();
                    if (type == 1) {
                        sendDiscuss();
                    } else {
                        sendGameDiscuss();
                    }

                } else {
                    Toast.makeText(context, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });


        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Colors the button by raw, untrimmed length: "ab" stays grey, "abc" turns orange.
                // The color does not block sending; the click handler checks the text on its own.
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() > 2) {

                    bt_comment.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Only the game form has a score to look up. The reply sheet never calls this, so it never
        // sets isDiscuss.
        if (type != 1) {
            sendIsDiscuss();
        }

        mDecimalRatingBars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                mDecimalRatingBars.setRating(v);
                changeRating(v);
            }
        });
        dialog.show();
    }

    /**
     * 显示底部回复话题的dialog
     *
     * @param context
     */
    public void showReplyDialog(Context context, DiscussListBean.DiscussBean bean, int type) {
        dismiss();
        discussBean = bean;
        mContext = context;
        mType = type;
        dialog = new BottomSheetDialog(mContext,
                R.style.BottomSheetEdit);
        commentView = LayoutInflater.from(mContext).inflate(R.layout.comment_dialog_layout, null);
        commentText = (EditText) commentView.findViewById(R.id.dialog_comment_et);
        bt_comment = (Button) commentView.findViewById(R.id.dialog_comment_bt);
        commentText.setHint("回复 " + bean.getUsername() + " 的评论:");
        dialog.setContentView(commentView);
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyContent = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(replyContent)) {
                    showLoadingDialog();
                    if (type == 1) {
                        sendReply();
                    } else {
                        sendGameReply();
                    }
                } else {
                    Toast.makeText(context, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() > 2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        dialog.show();

    }

    /**
     * Closes the current sheet and the keyboard. It does nothing before the first show call,
     * because dialog is still null then.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            hideSoftInputFromWindow();
        }
    }

    private void changeRating(float v) {
        // Doubles the star value before sending: 3.5 stars gives "7.0". sendIsDiscuss halves the
        // server count when it reads it back.
        rating = "" + 2 * v;
    }

    /*
     * 查询是否已评分
     */
    private void sendIsDiscuss() {
        HttpParams params = AppApi.getHttpParams(true);
        params.put("gameid", id);
        NetRequest.request(this).setParams(params).get(AppApi.GAME_IS_DISCUSS_POST, new HttpJsonCallBackDialog<RatingBean>() {
            @Override
            public void onDataSuccess(RatingBean bean) {
                // star_cnt is compared as a string; a non-numeric value other than "0" would fail
                // in Float.parseFloat.
                if ("0".equals(bean.getData().getStar_cnt())) {
                    isDiscuss = false;
                    mDecimalRatingBars.setIsIndicator(false);
                } else {
                    isDiscuss = true;
                    mDecimalRatingBars.setIsIndicator(true);
                    mDecimalRatingBars.setRating(Float.parseFloat(bean.getData().getStar_cnt())/2);

                }

            }


        });
    }

    /**
     * Posts a top-level comment on the item id with the text. The three callbacks share the same
     * cleanup; only the failure path leaves the sheet open with the typed text.
     */
    private void sendDiscuss() {
        HttpParams params = AppApi.getHttpParams(true);
        params.put("mi_id", id);
        params.put("comment", replyContent);
        NetRequest.request(this).setParams(params).get(AppApi.DISCUSS_POST, new HttpJsonCallBackDialog<DiscussSendBean>() {
            @Override
            public void onDataSuccess(DiscussSendBean data) {
                dialog.dismiss();
                dissLoadingDialog();
                hideSoftInputFromWindow();
                // A code of 200 counts as success. An add_point of 0 shows the message alone;
                // otherwise the points are appended, for example message + " K金+5".
                if (data.getCode() == 200) {
                    if (data.getData().getAdd_point() == 0) {
                        T.s(mContext, data.getMsg());
                    } else {
                        T.s(mContext, data.getMsg() + " K金+" + data.getData().getAdd_point());
                    }
                    // Posts a DiscussEvent carrying discussBean, which stays null when this
                    // instance only opened the commit sheet.
                    EventBus.getDefault().post(new DiscussEvent(discussBean));
                } else {
                    T.s(mContext, data.getMsg());
                }

            }

            @Override
            public void onJsonSuccess(int code, String message, String errorLog) {
                dialog.dismiss();
                dissLoadingDialog();
                hideSoftInputFromWindow();
                T.s(mContext, message);
            }

            // Closes only the progress dialog and keyboard; dialog stays on screen.
            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                dissLoadingDialog();
                hideSoftInputFromWindow();
                T.s(mContext, strMsg);
            }
        });
    }

    /*
     * 发布评论
     */
    private void sendGameDiscuss() {
        HttpParams params = AppApi.getHttpParams(true);
        params.put("gameid", id);
        if (!isDiscuss) {
            if (rating != null){
                params.put("star", rating);
            }

        }

        params.put("comment", replyContent);
        NetRequest.request(this).setParams(params).get(AppApi.GAME_DISCUSS_POST, new HttpJsonCallBackDialog<DiscussSendBean>() {
            @Override
            public void onDataSuccess(DiscussSendBean data) {
                dialog.dismiss();
                dissLoadingDialog();
                hideSoftInputFromWindow();
                if (data.getCode() == 200) {
                    if (data.getData().getAdd_point() == 0) {
                        T.s(mContext, data.getMsg());
                    } else {
                        T.s(mContext, data.getMsg() + " K金+" + data.getData().getAdd_point());
                    }
                    EventBus.getDefault().post(new DiscussEvent(discussBean));
                } else {
                    T.s(mContext, data.getMsg());
                }

            }

            @Override
            public void onJsonSuccess(int code, String message, String errorLog) {
                dialog.dismiss();
                dissLoadingDialog();
                hideSoftInputFromWindow();
                T.s(mContext, message);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                dissLoadingDialog();
                hideSoftInputFromWindow();
                T.s(mContext, strMsg);
            }
        });
    }

    /*
     * 发布二级评论
     */
    private void sendReply() {
        HttpParams params = AppApi.getHttpParams(true);
        params.put("mi_id", discussBean.getMi_id());
        params.put("pid", discussBean.getId());
        params.put("comment", replyContent);
        NetRequest.request(this).setParams(params).get(AppApi.DISCUSS_POST, new HttpJsonCallBackDialog<DiscussSubSendBean>() {
            @Override
            public void onDataSuccess(DiscussSubSendBean data) {
                dialog.dismiss();
                dissLoadingDialog();
                hideSoftInputFromWindow();
                if (data.getCode() == 200) {
                    if (data.getData().getAdd_point() == 0) {
                        T.s(mContext, data.getMsg());
                    } else {
                        T.s(mContext, data.getMsg() + " K金+" + data.getData().getAdd_point());
                    }
                    // Sends the comment_info the server returned, together with the parent id, so
                    // listeners can attach the new reply under that parent.
                    EventBus.getDefault().post(new DiscussSubEvent(data.getData().getComment_info(), discussBean.getId()));
                } else {
                    T.s(mContext, data.getMsg());
                }

            }

            @Override
            public void onJsonSuccess(int code, String message, String errorLog) {
                dialog.dismiss();
                hideSoftInputFromWindow();
                dissLoadingDialog();
                T.s(mContext, message);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                dissLoadingDialog();
                hideSoftInputFromWindow();
                T.s(mContext, strMsg);
            }
        });
    }


    /*
     * 发布二级评论
     */
    private void sendGameReply() {
        HttpParams params = AppApi.getHttpParams(true);
        params.put("gameid", discussBean.getApp_id());
        params.put("pid", discussBean.getId());
        params.put("comment", replyContent);
        NetRequest.request(this).setParams(params).get(AppApi.GAME_DISCUSS_POST, new HttpJsonCallBackDialog<DiscussSubSendBean>() {
            @Override
            public void onDataSuccess(DiscussSubSendBean data) {
                dialog.dismiss();
                dissLoadingDialog();
                hideSoftInputFromWindow();
                if (data.getCode() == 200) {
                    if (data.getData().getAdd_point() == 0) {
                        T.s(mContext, data.getMsg());
                    } else {
                        T.s(mContext, data.getMsg() + " K金+" + data.getData().getAdd_point());
                    }
                    // Same event as in sendReply, built from the server's comment_info and the
                    // parent id.
                    EventBus.getDefault().post(new DiscussSubEvent(data.getData().getComment_info(), discussBean.getId()));
                } else {
                    T.s(mContext, data.getMsg());
                }

            }

            @Override
            public void onJsonSuccess(int code, String message, String errorLog) {
                dialog.dismiss();
                hideSoftInputFromWindow();
                dissLoadingDialog();
                T.s(mContext, message);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                dissLoadingDialog();
                hideSoftInputFromWindow();
                T.s(mContext, strMsg);
            }
        });
    }

    /**
     * 显示窗口
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog.show(mContext, "", "正在发送评论", true, false);
        } else {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏窗口
     */
    private void dissLoadingDialog() {
        if (loadingDialog != null) {
            hideSoftInputFromWindow();
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 显示软键盘的方法
     *
     * @param mEditText
     */
    public void showSoftInputFromWindow(EditText mEditText) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, 0);
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInputFromWindow() {

        InputMethodManager imm = (InputMethodManager) commentText.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentText.getWindowToken(), 0);
    }

}
