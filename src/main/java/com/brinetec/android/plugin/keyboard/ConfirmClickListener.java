/*
 * Checks the popup's input against its minimum length when the confirm key is pressed. Input that
 * is too short gets an error toast and styling; otherwise the text goes to the callback and the
 * popup closes.
 */
package com.brinetec.android.plugin.keyboard;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.brinetec.android.plugin.util.ResUtils;

final class ConfirmClickListener implements OnClickListener {
	final HxKeyboardPopup keyboard;

	ConfirmClickListener(HxKeyboardPopup keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final void onClick(View v) {
		// A minimum of zero or less skips validation, so any input is accepted, even empty input.
		if (keyboard.minLength > 0) {
			if (keyboard.spaced) {
				// Only digits count in spaced mode, so "1234 56" has six.
				String textNoSpace = keyboard.inputText.replace(" ", "");
				if (textNoSpace.length() < keyboard.minLength) {
					String text = "输入位数少于" + keyboard.minLength + "位数";
					Toast.makeText(keyboard.context, text, Toast.LENGTH_LONG).show();
					
					int redbg = ResUtils.getResourceId(keyboard.context, "brinetec_keyboard_red_bg", "drawable");
					if (redbg > 0 && keyboard.passwordField != null) {
						keyboard.passwordField.setBackgroundResource(redbg);
					}
					// This flag makes the next digit press restore the normal field background.
					keyboard.hasError = true;
					return;
				}
			} else {
				if (keyboard.inputText.length() < keyboard.minLength) {
					String text = "输入位数少于" + keyboard.minLength + "位数";
					Toast.makeText(keyboard.context, text, Toast.LENGTH_LONG).show();
					
					int redbg = ResUtils.getResourceId(keyboard.context, "brinetec_keyboard_red_bg", "drawable");
					if (redbg > 0 && keyboard.passwordField != null) {
						keyboard.passwordField.setBackgroundResource(redbg);
					}
					keyboard.hasError = true;
					return;
				}
			}
		}
		
		// In spaced mode the callback receives the text with its separators still in it.
		keyboard.callback.onPassword(keyboard.inputText);
		// Dismissing also clears the popup's static instance.
		keyboard.dismiss();
	}
}
