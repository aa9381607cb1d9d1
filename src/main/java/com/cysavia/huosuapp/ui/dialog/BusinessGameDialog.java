/*
 * Builds two bottom sheets for account trading on plain Dialogs made by bottomDialog.
 * showTabDialog lists the games from a BusinessGameListBean in a RecyclerView and hands the tapped
 * game to a BusinessGameChooseInterface. showBuyDialog fills in a listing's details from a
 * BusinessDetailBean, checks the buyer's mobile number and QQ, and hands them to a
 * BusinessGameBuyInterface. Both close the dialog before calling their listener, and both return
 * the shown Dialog so the caller can dismiss it.
 */
package com.cysavia.huosuapp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.log.T;
import com.welvivex.utils.BaseTextUtil;
import com.welvivex.utils.GlideDisplay;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.bean.BusinessDetailBean;
import com.cysavia.huosuapp.bean.BusinessGameListBean;
import com.cysavia.huosuapp.view.BusinessGameBuyInterface;
import com.cysavia.huosuapp.view.BusinessGameChooseInterface;

import java.util.List;
import java.util.regex.Pattern;

/**
 * The dialogs of an account trade: choosing the game of an account to sell, and buying a listed
 * account, for which the buyer leaves a mobile number and a QQ.
 */
public class BusinessGameDialog {

    /** A QQ number: 5 to 11 digits, not starting with 0. */
    private static final Pattern QQ_NUMBER = Pattern.compile("[1-9][0-9]{4,10}");

    /**
     * Lists the games whose accounts can be sold; the game picked goes to the listener. Without
     * games there is nothing to pick, and a message says so.
     */
    public static Dialog showTabDialog(Context context, Activity activity, BusinessGameListBean data,
                                       final BusinessGameChooseInterface listener) {
        // A null bean, a null list and an empty list all count as no games; the method then
        // returns null rather than a dialog, so callers must expect null.
        final List<BusinessGameListBean.BusinessGameBean> games = data == null ? null : data.getData();
        if (games == null || games.isEmpty()) {
            T.s(context, "暂无可出售的游戏");
            return null;
        }
        // Inflated without a parent; bottomDialog then sets it as the dialog's content.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_business_game_tab, null);
        final Dialog dialog = bottomDialog(context, view);
        view.findViewById(R.id.tv_business_game_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.rv_business_game);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter works on the captured games list itself, reading it by position.
        recyclerView.setAdapter(new RecyclerView.Adapter<GameHolder>() {
            @NonNull
            @Override
            public GameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new GameHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_business_game_dialog, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull GameHolder holder, int position) {
                final BusinessGameListBean.BusinessGameBean game = games.get(position);
                GlideDisplay.display(holder.ivIcon, game.getIcon());
                holder.tvName.setText(game.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is closed before the listener runs, so whatever the listener
                        // opens starts with the sheet already gone.
                        dialog.dismiss();
                        listener.onTabChoose(game);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return games.size();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Shows the listing's game, server and price and asks for the buyer's mobile number and QQ;
     * with both valid, they go to the listener's onTabBuy(phone, qq).
     */
    public static Dialog showBuyDialog(Context context, Activity activity, BusinessDetailBean bean,
                                       final BusinessGameBuyInterface listener) {
        final Context appContext = context.getApplicationContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_business_game_buy, null);
        final Dialog dialog = bottomDialog(context, view);
        // Game name, server and amount are shown as they come; the price gets a "￥" prefix, so an
        // amount of 30 shows as "￥30".
        BusinessDetailBean.DataBean data = bean.getData();
        ((TextView) view.findViewById(R.id.tv_buy_game)).setText(data.getGame_name());
        ((TextView) view.findViewById(R.id.tv_buy_server)).setText("区服：" + data.getServer_name());
        ((TextView) view.findViewById(R.id.tv_buy_price)).setText("￥" + data.getAmount());
        final EditText etPhone = view.findViewById(R.id.et_buy_phone);
        final EditText etQq = view.findViewById(R.id.et_buy_qq);
        view.findViewById(R.id.tv_buy_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_buy_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces around both entries are dropped before checking, and the trimmed values
                // are what the listener gets.
                String phone = etPhone.getText().toString().trim();
                String qq = etQq.getText().toString().trim();
                // The number is checked first, and only the first failing field gets a message;
                // the dialog stays open for another try.
                if (!BaseTextUtil.isMobileNumber(phone)) {
                    T.s(appContext, "请填写正确的手机号");
                    return;
                }
                // QQ_NUMBER must match the whole entry: "12345" and "12345678901" pass, while
                // "01234" (leading zero), "1234" (four digits) and "123456789012" (twelve digits)
                // fail.
                if (TextUtils.isEmpty(qq) || !QQ_NUMBER.matcher(qq).matches()) {
                    T.s(appContext, "请填写正确的QQ号");
                    return;
                }
                dialog.dismiss();
                listener.onTabBuy(phone, qq);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Makes a title-less dialog holding view, placed at the bottom of the screen, as wide as the
     * screen and as tall as its content; it is not shown here.
     */
    private static Dialog bottomDialog(Context context, View view) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // getWindow can return null, in which case the dialog keeps its default placement.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * Holds one row's icon and name, looked up once when the row is made.
     */
    private static class GameHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;

        GameHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_business_game_icon);
            tvName = itemView.findViewById(R.id.tv_business_game_name);
        }
    }
}
