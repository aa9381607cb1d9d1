/*
 * Appends the pressed key's label to the popup's input text unless the maximum length is reached.
 * It clears any error styling first and inserts group separators in spaced mode.
 */
package com.brinetec.android.plugin.keyboard;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.brinetec.android.plugin.util.ResUtils;

final class DigitClickListener implements OnClickListener {
	final HxKeyboardPopup keyboard;

	DigitClickListener(HxKeyboardPopup keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final void onClick(View v) {
		// This runs before the length check, so even a rejected press clears the error highlight.
		if (keyboard.hasError && keyboard.passwordField != null) {
			int bgId = ResUtils.getResourceId(keyboard.context, "brinetec_plugin_editbg", "drawable");
			keyboard.passwordField.setBackgroundResource(bgId);
			keyboard.hasError = false;
		}
		
		Button button = (Button) v;
		button.setPressed(true);
		
		// The key's visible label is the character appended. The X key shares this listener, so
		// its label is added the same way.
		String digit = button.getText().toString();
		if (keyboard.spaced) {
			String textNoSpace = keyboard.inputText.replace(" ", "");
			// The limit counts digits only and ignores separators.
			if (textNoSpace.length() >= keyboard.maxLength) {
				return;
			}
		} else {
			if (keyboard.inputText.length() >= keyboard.maxLength) {
				return;
			}
		}
		// In spaced mode a space separates each group of four characters
		if (keyboard.spaced && keyboard.inputText.length() != 0 && (keyboard.inputText.length() + 1) % 5 == 0) {
			// Example: "1234" has length 4 and 4 + 1 is divisible by 5, so the next digit gives
			// "1234 5".
			keyboard.inputText += " " + digit;
		} else {
			keyboard.inputText += digit;
		}
		keyboard.passwordField.setText(keyboard.inputText);
		keyboard.passwordField.setSelection(keyboard.inputText.length());
	}
}
