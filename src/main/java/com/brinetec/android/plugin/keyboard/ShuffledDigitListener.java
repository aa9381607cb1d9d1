/*
 * Reads the digit from the tapped view's text, so the view must be a Button; where the key sits in
 * the layout doesn't matter.
 */
package com.brinetec.android.plugin.keyboard;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

/**
 * Appends the digit on the pressed key (its label, as the keys are shuffled) to the field, up to
 * the keyboard's number of digits; 0 or less sets no limit.
 */
final class ShuffledDigitListener implements OnClickListener {
	final ShuffledKeyboardPopup keyboard;
	final EditText field;

	ShuffledDigitListener(ShuffledKeyboardPopup keyboard, EditText field) {
		this.keyboard = keyboard;
		this.field = field;
	}

	@Override
	public final void onClick(View v) {
		// With digits 6 and six characters already entered, the tap is ignored; with digits 0,
		// every tap appends.
		if (keyboard.digits > 0 && field.length() >= keyboard.digits) {
			return;
		}
		field.append(((Button) v).getText());
		// Keeps the cursor after the new digit.
		field.setSelection(field.length());
	}
}
