/*
 * Runs on each tap of the input field. It asks the input method service, reached through the
 * popup's context, to hide the soft keyboard for the field's window, then moves the cursor to the
 * end.
 */
package com.brinetec.android.plugin.keyboard;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A tap on the input field keeps the system keyboard away (digits come from the keys only) and
 * the cursor at the end of the input.
 */
final class FieldClickListener implements OnClickListener {
	final ShuffledKeyboardPopup keyboard;
	final EditText field;

	FieldClickListener(ShuffledKeyboardPopup keyboard, EditText field) {
		this.keyboard = keyboard;
		this.field = field;
	}

	@Override
	public final void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) keyboard.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getSystemService may return null; then only the cursor is moved.
		if (imm != null) {
			imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
		}
		// length() is one past the last character, so a field holding 1234 gets the cursor at 4,
		// after the last digit.
		field.setSelection(field.length());
	}
}
