/*
 * Shows two independent download-hint dialogs, each stored in its own field with its own listener.
 * showDialog builds a confirm dialog with an optional cancel button. showHintDialog builds a
 * bottom-anchored install hint whose text depends on the device ROM and reports a checkbox state
 * through ok(int). Each show method first closes its previous dialog, so at most one of each kind
 * is open from this instance, and each dismiss method clears the matching listener.
 */
package com.cysavia.huosuapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welvivex.utils.BaseAppUtil;
import com.cysavia.huosuapp.R;
import com.cysavia.huosuapp.util.RomUtil;

public class DownHintDialog {

    private Dialog downHintDialog;

    private ConfirmDialogListener mlistener;

    private Dialog hintDialog;

    /**
     * Checkbox state as 0 (unchecked) or 1 (checked), reset to 0 on every showHintDialog and
     * passed to ConfirmHintDialogListener.ok.
     */
    private int isCheck;

    public interface ConfirmDialogListener {
        void ok();

        void cancel();
    }

    public interface ConfirmHintDialogListener {
        void ok(int isCheck);

        void cancel();
    }

    private ConfirmHintDialogListener hintlistener;

    public void showDialog(Context context, boolean showCancel, String content, ConfirmDialogListener listener) {

        // Closes any earlier confirm dialog and drops its listener before the new one replaces the
        // field.
        dismiss();
        mlistener = listener;
        View dialogview = LayoutInflater.from(context).inflate(R.layout.dialog_down_hint, null);
        downHintDialog = new Dialog(context, R.style.dialog_bg_style);
        downHintDialog.setContentView(dialogview);
        downHintDialog.setCanceledOnTouchOutside(false);
        Window window = downHintDialog.getWindow();
        WindowManager.LayoutParams windowparams = window.getAttributes();
        // Width is the device width minus twice dip2px(context, 16); for example, if dip2px
        // returns 48, a 1080 device width gives 984.
        windowparams.width = BaseAppUtil.getDeviceWidth(context) - BaseAppUtil.dip2px(context, 16) * 2;

        TextView btok = (TextView) dialogview.findViewById(R.id.confirm_tv);
        TextView btcancel = (TextView) dialogview.findViewById(R.id.cancel_tv);
        TextView text = (TextView) dialogview.findViewById(R.id.content_text);
        // A null content leaves whatever text the layout already holds.
        if (content != null)
            text.setText(content);

        if (showCancel) {
            btcancel.setVisibility(View.VISIBLE);
        } else {
            btcancel.setVisibility(View.GONE);
        }
        btok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is called before dismiss() because dismiss() sets mlistener to
                // null; swapping the two would lose the callback.
                if (mlistener != null)
                    mlistener.ok();
                dismiss();
            }
        });
        btcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mlistener != null)
                    mlistener.cancel();
                dismiss();
            }
        });
        downHintDialog.show();
    }




    /**
     * Does nothing when no confirm dialog was ever shown, and in that case the listener is left as
     * it is.
     */
    public void dismiss() {
        if (downHintDialog != null) {
            downHintDialog.dismiss();
            mlistener = null;
        }
    }


    public void showHintDialog(Context context, ConfirmHintDialogListener listener){
        dismissHint();
        hintlistener = listener;

        final String content;
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);

        View  view = LayoutInflater.from(context).inflate(R.layout.layout_downhint_dialog, null);
        TextView tvcontent = view.findViewById(R.id.tv_content);
        CheckBox checkbtn = view.findViewById(R.id.checkbtn);
        Button rightbtn = view.findViewById(R.id.rightbtn);

        // Checks the ROM in a fixed order and uses the first match; each branch inserts its brand
        // label into the same sentence, and the last branch has no brand.
        if(RomUtil.isMiui()){
            String phone = "小米";
            content = "您使用的是"+ phone +"手机，安装游戏时请选择\"继续安装\"（不要选择\"去"+ phone +"应用市场查找\"）";
        }else if(RomUtil.isEmui()){
            String phone = "华为";
            content = "您使用的是"+ phone +"手机，安装游戏时请选择\"继续安装\"（不要选择\"去"+ phone +"应用市场查找\"）";
        }else if(RomUtil.isOppo()){
            String phone = "Oppo";
            content = "您使用的是"+ phone +"手机，安装游戏时请选择\"继续安装\"（不要选择\"去"+ phone +"应用市场查找\"）";
        }else if(RomUtil.isVivo()){
            String phone = "Vivo";
            content = "您使用的是"+ phone +"手机，安装游戏时请选择\"继续安装\"（不要选择\"去"+ phone +"应用市场查找\"）";
        }else if(RomUtil.isSmartisan()){
            String phone = "Smartisan";
            content = "您使用的是"+ phone +"手机，安装游戏时请选择\"继续安装\"（不要选择\"去"+ phone +"应用市场查找\"）";
        }else{
            content = "您安装游戏时请选择\"继续安装\"（不要选择\"去应用市场查找\"）";
        }


        // Starts unchecked on every show, whatever was chosen in an earlier hint dialog.
        isCheck = 0;
        checkbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Keeps the int field and the visible check state matched on each click by setting
                // the checkbox from the field.
                if(isCheck==0){
                    isCheck = 1;
                    checkbtn.setChecked(true);
                }else{
                    isCheck = 0;
                    checkbtn.setChecked(false);
                }
            }
        });
        if(tvcontent!=null){
            tvcontent.setText(content);
        }

        // Touching outside closes this dialog, unlike the confirm dialog, and it sits at the
        // bottom of the screen with no margin.
        builder.setContentView(view).setCanceledOnTouchOutside(true).setGravity(Gravity.BOTTOM).setMargin(0);

        hintDialog = builder.create();
        hintDialog.show();

        rightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the current 0/1 value, then dismisses, which clears hintlistener.
                if(hintlistener!=null){
                    hintlistener.ok(isCheck);
                }
                dismissHint();
            }
        });
    }

    public void dismissHint() {
        if (hintDialog != null) {
            hintDialog.dismiss();
            hintlistener=null;
        }
    }
}
