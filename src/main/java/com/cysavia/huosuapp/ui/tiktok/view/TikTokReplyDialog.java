/*
 * Shows a bottom-sheet comment box for one item and posts the typed text to the server.
 * showCommitDialog builds a fresh sheet on each call and stores the item id, context and views in
 * fields. sendDiscuss and the keyboard helpers read those fields later, so showCommitDialog must
 * run before either of them. A send click checks the trimmed text, shows a blocking progress
 * dialog and fires the request. All three callbacks clear the progress dialog and the keyboard.
 * Only the two success callbacks close the sheet, and a 200 code also refreshes the open comment
 * list when one exists.
 */
package com.cysavia.huosuapp.ui.tiktok.view;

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
import com.cysavia.huosuapp.bean.DiscussSendBean;
import com.cysavia.huosuapp.http.AppApi;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class TikTokReplyDialog {

    private Dialog dialog;
    View commentView;
    EditText commentText;
    Button bt_comment;
    LinearLayout llRanting;
    String rating;
    MaterialRatingBar mDecimalRatingBars;
    Context mContext;
    String replyContent;

    private ProgressDialog loadingDialog = null;

    String id;



    /**
     * Closes any sheet left from an earlier call before the dialog and view fields are replaced,
     * so only one sheet is tracked at a time.
     */
    public void showCommitDialog(final Context context, String miID) {
        dismiss();
        this.id = miID;
        this.mContext = context;
        dialog = new BottomSheetDialog(mContext, R.style.BottomSheetEdit);
        commentView = LayoutInflater.from(mContext).inflate(R.layout.comment_dialog_layout, null);
        commentText = commentView.findViewById(R.id.dialog_comment_et);
        showSoftInputFromWindow(commentText);
        bt_comment = commentView.findViewById(R.id.dialog_comment_bt);
        llRanting = commentView.findViewById(R.id.ll_ranting);
        mDecimalRatingBars = commentView.findViewById(R.id.library_tinted_normal_ratingbar);
        // The rating row is hidden, so this sheet offers only the text box.
        llRanting.setVisibility(View.GONE);
        commentText.setHint("请输入评论内容...");
        dialog.setContentView(commentView);
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only text that is empty after trimming is rejected here; the three-character
                // colour rule below does not block sending, so "ok" still posts.
                replyContent = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(replyContent)) {
                    showLoadingDialog();
                    sendDiscuss();
                    hideSoftInputFromWindow();
                } else {
                    Toast.makeText(context, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Grey for up to two characters, orange from three: "ab" gives #D8D8D8 and "abc"
                // gives #FFB568.
                if (TextUtils.isEmpty(s) || s.length() <= 2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFB568"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mDecimalRatingBars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                mDecimalRatingBars.setRating(rating);
                changeRating(rating);
            }
        });

        dialog.show();
    }


    /**
     * 打开键盘
     */
    public void showSoftInputFromWindow(EditText editText) {
        // Focus must be granted and requested before showSoftInput, which acts on the focused
        // view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInputFromWindow() {
        // Uses the comment field from the last showCommitDialog call, so that call must have run
        // first or commentText is null.
        InputMethodManager inputManager = (InputMethodManager) commentText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(commentText.getWindowToken(), 0);
    }

    public void dismiss() {
        // Does nothing before the first sheet is built; the keyboard is hidden only when a sheet
        // existed.
        if (dialog != null) {
            dialog.dismiss();
            hideSoftInputFromWindow();
        }
    }


    private void changeRating(float rating) {
        // Stores twice the star value as text, e.g. 3.5 stars becomes "7.0" because float
        // concatenation keeps the decimal.
        float actualRating = 2 * rating;
        this.rating = actualRating + "";
    }


    private void sendDiscuss() {
        HttpParams params = AppApi.getHttpParams(true);
        params.put("mi_id", id);
        params.put("comment", replyContent);
        // Sends the item id and the trimmed text as a GET to the discussion endpoint.
        NetRequest.request(this).setParams(params).get(AppApi.DISCUSS_POST, new HttpJsonCallBackDialog<DiscussSendBean>() {
            @Override
            public void onDataSuccess(DiscussSendBean data) {
                dialog.dismiss();
                dissLoadingDialog();
                hideSoftInputFromWindow();
                if (data.getCode() == 200) {
                    // A zero point award shows the server message alone; otherwise the award is
                    // appended, e.g. the message plus " K金+5" for 5 points.
                    if (data.getData().getAdd_point() == 0) {
                        T.s(mContext, data.getMsg());
                    } else {
                        T.s(mContext, data.getMsg() + " K金+" + data.getData().getAdd_point());
                    }
                    // Reloads the comment list through its static instance only when that instance
                    // and its refresh layout are both present.
                    if (CommentDialog.commentDialog != null && CommentDialog.commentDialog.baseRefreshLayout != null) {
                        CommentDialog.commentDialog.baseRefreshLayout.refresh();
                    }
                } else {
                    T.s(mContext, data.getMsg());
                }
            }

            @Override
            public void onJsonSuccess(int code, String dataJson, String msg) {
                dialog.dismiss();
                dissLoadingDialog();
                hideSoftInputFromWindow();
                // Uses the raw data string from the response as the toast text.
                T.s(mContext, dataJson);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String completionInfo) {
                // Unlike the success paths, this leaves the comment sheet open, so the typed text
                // remains for another try.
                dissLoadingDialog();
                hideSoftInputFromWindow();
                T.s(mContext, strMsg);
            }

        });

    }


    private void showLoadingDialog() {
        if (loadingDialog == null) {
            // Indeterminate and not cancelable, so the user cannot dismiss it while the request
            // runs.
            loadingDialog = ProgressDialog.show(mContext, "", "正在发送评论", true, false);
        } else {
            loadingDialog.show();
        }
    }

    private void dissLoadingDialog() {
        if (loadingDialog != null) {
            hideSoftInputFromWindow();
            loadingDialog.dismiss();
            // Cleared so that the next send builds a new progress dialog instead of reusing this
            // one.
            loadingDialog = null;
        }
    }
}
