/*
 * Builds a share sheet that sits at the bottom of the screen and shows it straight from the
 * constructor. The sheet is a grid of four platform labels, each held in a one-key map that a
 * SimpleAdapter binds to a text view. The grid and the cancel view are kept in fields, so callers
 * attach their listeners after the sheet is already on screen. dismiss closes the wrapped Dialog
 * only while it is showing.
 */
package com.cysavia.huosuapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cysavia.huosuapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The share sheet at the bottom of the screen, shown as soon as it is made. Its grid offers the
 * platforms; an item is a HashMap whose "ItemText" is the label callers compare with: "微信好友",
 * "朋友圈", "QQ" and "微博". Callers set what a tap on an item and on the cancel button do.
 */
public class ShareDialog {

    /** The labels of the share targets, in the order shown. */
    private static final String[] LABELS = {"微信好友", "朋友圈", "QQ", "微博"};

    /**
     * The wrapped dialog is shown before the constructor returns, so taps that come before the
     * listeners are set do nothing.
     */
    private final Dialog dialog;
    private final GridView gridView;
    private final TextView cancelButton;

    public ShareDialog(Context context) {
        // The view is inflated with a null parent, so the layout's root params are not applied;
        // the window layout set below gives the sheet its size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        gridView = view.findViewById(R.id.gv_share);
        cancelButton = view.findViewById(R.id.tv_share_cancel);

        List<HashMap<String, Object>> items = new ArrayList<>();
        for (String label : LABELS) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("ItemText", label);
            items.add(item);
        }
        // SimpleAdapter copies each map's "ItemText" value into tv_share_item; the key in the maps
        // must match the one in the from array, or the cells stay blank.
        gridView.setAdapter(new SimpleAdapter(context, items, R.layout.item_share_dialog,
                new String[]{"ItemText"}, new int[]{R.id.tv_share_item}));

        dialog = new Dialog(context);
        // The title feature must be requested before setContentView, since Android throws once
        // content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // getWindow may return null, so the check guards both calls. Bottom gravity with a
        // match-parent width makes the sheet span the full width at the foot of the screen.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void setCancelButtonOnClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    /**
     * adapterView.getItemAtPosition(position) in the listener is the item's HashMap.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    /**
     * Because of the isShowing check, a second call does nothing.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
