/*
 * Builds and shows a full-screen numeric keypad popup with a password field, keeping at most one
 * instance in a static field until it is dismissed. show2 inflates a layout, constructs the popup
 * and stores the callback; the constructor wires up the field and the keys. The digit, backspace
 * and confirm listeners then read and change its package-visible fields directly: inputText,
 * spaced, the length limits, hasError and passwordField. Confirm hands the text to the callback
 * and dismisses the popup. Dismissing clears the static instance, so the next show2 builds a new
 * popup.
 */
package com.brinetec.android.plugin.keyboard;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brinetec.android.plugin.util.ResUtils;

public final class HxKeyboardPopup extends PopupWindow {
	/**
	 * Holds the single live popup, which is non-null from its construction in show2 until dismiss.
	 */
	private static HxKeyboardPopup hxKeyboard;
	private static int layoutMode = 0;
	
	
	private View hxKeyboardView; 
	Context context;
	
	int minLength;
	int maxLength;
	/**
	 * Current text, including group spaces in spaced mode. The listeners copy it into
	 * passwordField after each change.
	 */
	String inputText = "";
	private String initialText;
	private boolean disableX;
	boolean hasError;
	PasswordCallback callback;
	EditText passwordField;
	boolean spaced;
	private String hint;
	
	private HxKeyboardPopup(View contentView, Context context, String hint, int minLength, int maxLength, String initialText, boolean disableX, boolean needSpace) {
		// The popup fills its parent in both directions and is created non-focusable.
		super(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, false);
		this.context = context;
		this.hxKeyboardView = contentView;
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.initialText = initialText;
		this.disableX = disableX;
		spaced = needSpace;
		this.hint = hint;
		
		setupViews();
	}
	
	private View findView(String viewName) {
		return ResUtils.findView(hxKeyboardView, context, viewName);
	}
	
	public static HxKeyboardPopup show2(Context context, View parentView, String hint, int minLength, int maxLength, String initialText, 
			boolean disableX, boolean spaced,int mode, PasswordCallback callback) {
		layoutMode = mode;
		// The layout is inflated on every call. When a popup already exists, the new layout is
		// discarded and the existing popup is returned with its original settings and callback.
		View contentView = ResUtils.inflateLayout(context, mode == 1 ? "brinetec_plugin_hxkeyboard" : "brinetec_plugin_hxkeyboard_land");
		if (hxKeyboard == null) {
			hxKeyboard = new HxKeyboardPopup(contentView, context, hint, minLength, maxLength, initialText, disableX, spaced);
			hxKeyboard.setBackgroundDrawable(new BitmapDrawable());
			hxKeyboard.update();
			hxKeyboard.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			hxKeyboard.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			// The callback is assigned after the popup is shown, so it is null until this line
			// runs.
			hxKeyboard.callback = callback;
		}
		return hxKeyboard;
	}
	
	private void setupViews() {
		passwordField = (EditText) findView("brinetec_keyboard_password_hx");
		passwordField.setHint(hint);
		passwordField.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		// The initial text becomes the editable input exactly as given; no separators are inserted
		// in spaced mode.
		if (initialText != null) {
			passwordField.setText(initialText);
			passwordField.setSelection(initialText.length());
			inputText = initialText;
		}
		
		OnClickListener digitListener = new DigitClickListener(this);
		// Expects ten buttons named brinetec_digit_0_hx to brinetec_digit_9_hx in the layout; a
		// missing one fails on the cast or click setup.
		for (int i=0;i<10;i++) {
			((Button) findView("brinetec_digit_" +i+ "_hx")).setOnClickListener(digitListener);
		}
		
		// The X key shares the digit listener. When it is disabled it also gets a different
		// background.
		Button xButton = (Button) findView("brinetec_digit_x_hx");
		xButton.setOnClickListener(digitListener);
		if (disableX) {
			xButton.setEnabled(false);
			xButton.setBackgroundResource(ResUtils.getResourceId(context, "brinetec_btnenable", "drawable"));
		}
		
		LinearLayout backButton = (LinearLayout) findView("keyboard_back");
		backButton.setOnClickListener(new BackspaceClickListener(this));
		
		Button okButton = (Button) findView("brinetec_digit_ok_hx");
		okButton.setOnClickListener(new ConfirmClickListener(this));
		
		ImageButton dismissButton = (ImageButton) findView("keyboard_invisable");
		dismissButton.setOnClickListener(new HideClickListener(this));
	}

    @Override
    public final void dismiss() {
        super.dismiss();
        // Clearing the static reference lets show2 create a fresh popup next time.
        hxKeyboard = null;
    }
}
