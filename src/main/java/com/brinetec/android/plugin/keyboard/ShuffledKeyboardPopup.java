/*
 * Shows a full-screen keypad popup whose ten digit keys carry a freshly shuffled order of the
 * digits 0 to 9 each time a popup is built. A single instance is held in a static field until it
 * is dismissed. show inflates the portrait or landscape layout, builds the popup and stores the
 * callback. Construction applies per-device bottom margins, then attaches separate listener
 * objects to the password field, each digit key, and the clear, cancel and confirm controls. Each
 * listener is given this popup, and most are also given the field. Dismissing clears the static
 * instance, so the next show builds a new, reshuffled keyboard.
 */
package com.brinetec.android.plugin.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brinetec.android.plugin.util.ResUtils;
import com.brinetec.android.plugin.util.ScreenUtils2;

import java.util.Random;

public final class ShuffledKeyboardPopup extends PopupWindow {
	
	/**
	 * Holds the single live popup; show sets it and dismiss clears it.
	 */
	private static ShuffledKeyboardPopup shuffleKeyboard;
	/**
	 * Holds the ori value from show. A value of 1 selects the portrait layout and turns on the
	 * device-specific margin adjustments.
	 */
	private int orientation;
	
	
	private View rootView; 
	Context context;
	boolean dismissed;

	
	int digits = 0;
	int keyboardType = 0;


	KeyboardCallback callback;
	
	private ShuffledKeyboardPopup(View contentView, Context context, int keyBoardType, int digits, int ori) {
		super(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, false);
        this.context = context;
        rootView = contentView;
        this.digits = digits;
        this.keyboardType = keyBoardType;
        this.orientation =ori;
        setupViews();
	}

	private View findView(String viewName) {
		return ResUtils.findView(rootView, context, viewName);
	}

	public static ShuffledKeyboardPopup show(Context context, View parentView, int keyBoardType, 
			int digits,int ori, KeyboardCallback callback) {
		// The layout is inflated on every call but used only when no popup exists. Otherwise the
		// existing instance is returned unchanged.
		View contentView = ResUtils.inflateLayout(context, ori == 1 ? "brinetec_plugin_keyboard" : "brinetec_plugin_keyboard_land");
		if (shuffleKeyboard == null) {
			shuffleKeyboard = new ShuffledKeyboardPopup(contentView, context, keyBoardType, digits, ori);
			shuffleKeyboard.setBackgroundDrawable(new BitmapDrawable());
			shuffleKeyboard.update();
			shuffleKeyboard.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			shuffleKeyboard.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			// The callback is set after the popup is shown, so it is still null during
			// construction.
			shuffleKeyboard.callback = callback;
		}
		return shuffleKeyboard;
	}

	private void setupViews() {
		// On these devices in portrait the keyboard is lifted above the navigation bar
        if(Build.MODEL.equalsIgnoreCase("HTC D826t") &&orientation ==1){
        	int Height = ScreenUtils2.getNavBarHeight(context);
        	RelativeLayout keyboardLayout = (RelativeLayout) findView("brinetec_keyboardLayout");
        	RelativeLayout.LayoutParams cl = (RelativeLayout.LayoutParams) keyboardLayout.getLayoutParams();
        	cl.bottomMargin = Height;
        	Log.d("hx", "heght" + Height);
	        keyboardLayout.setLayoutParams(cl);
        }
		
		
		// Applies the same navigation-bar margin adjustment as above for another model.
		if(Build.MODEL.equalsIgnoreCase("ALE-UL00")&&orientation ==1){
			int height = ScreenUtils2.getNavBarHeight(context);
			RelativeLayout keyboardLayout = (RelativeLayout) findView("brinetec_keyboardLayout");
			RelativeLayout.LayoutParams cl = (RelativeLayout.LayoutParams) keyboardLayout.getLayoutParams();
			cl.bottomMargin = height;
			Log.d("hx", "heght" + height);
			keyboardLayout.setLayoutParams(cl);
		}
			// Applies the same margin adjustment again for a third model.
			if (Build.MODEL.equalsIgnoreCase("PLK-AL10") && orientation == 1) {
				int height =ScreenUtils2.getNavBarHeight(context);
				RelativeLayout keyboardLayout = (RelativeLayout) findView("brinetec_keyboardLayout");
				RelativeLayout.LayoutParams cl = (RelativeLayout.LayoutParams) keyboardLayout.getLayoutParams();
				cl.bottomMargin = height;
				Log.d("hx", "heght" + height);
				keyboardLayout.setLayoutParams(cl);
		}

		// The digit body is made visible whatever its default in the layout.
		View allTourchView = findView("brinetec_digitBodyLayout");
		allTourchView.setVisibility(View.VISIBLE);

		final EditText psdContent = (EditText) findView("brinetec_keyboard_password");
		psdContent.setTextColor(Color.BLACK);

		OnClickListener onClick = new FieldClickListener(this, psdContent);
		psdContent.setOnClickListener(onClick);

		// The key view named brinetec_digit_i is labelled nums[i], so a key's view name no longer
		// matches the digit it shows.
		int nums[] = shuffleDigits();
			for (int i = 0; i < 10; i++) {
				Button key = (Button) findView("brinetec_digit_" +i);
				key.setText(String.valueOf(nums[i]));
				// Each key gets its own listener instance.
				key.setOnClickListener(new ShuffledDigitListener(this, psdContent));
			}
			
			LinearLayout psdClear = (LinearLayout) findView("brinetec_digit_clear");
			psdClear.setOnClickListener(new ClearClickListener(this, psdContent));

			Button psdCancel = (Button) findView("brinetec_keyborad_cancel");
			psdCancel.setOnClickListener(new CancelClickListener(this));

			Button psdConfirm = (Button) findView("brinetec_confirm_keyboard");
			psdConfirm.setOnClickListener(new SubmitClickListener(this, psdContent));
	}

	// Random permutation of the digits 0-9 for the key labels
	private static int[] shuffleDigits() {
		// Digits are drawn without replacement. Step i picks one of the 10 - i unused digits,
		// which stay packed in orderedDigits[0..9 - i], then fills the gap with the last unused
		// digit, so every digit appears exactly once.
		int[] shuffledDigits = new int[10];
		int[] orderedDigits = new int[10];
		for (int i=0;i<10;i++) {
			orderedDigits[i] = i;
		}

		Random rd = new Random(); 
		for (int i = 0; i < 10; i++) {
			// Example: if i is 0 and the draw is 3, shuffledDigits[0] becomes 3 and
			// orderedDigits[3] takes 9. That leaves 0, 1, 2, 9, 4 to 8 for a draw from 0 to 8 when
			// i is 1.
			int indexInOrderedDigits = rd.nextInt(10 - i);
			shuffledDigits[i] = orderedDigits[indexInOrderedDigits];
			orderedDigits[indexInOrderedDigits] = orderedDigits[9 - i];
		}
		return shuffledDigits;
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		// Clearing the static reference lets the next show build a new popup with a new digit
		// order.
		shuffleKeyboard = null;
	}

}
