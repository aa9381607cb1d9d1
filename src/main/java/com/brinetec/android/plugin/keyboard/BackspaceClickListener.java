/*
 * Deletes the last character of the shared popup's input text and copies the result into its
 * password field, with the cursor at the end. Empty input is left unchanged.
 */
package com.brinetec.android.plugin.keyboard;

import android.view.View;
import android.view.View.OnClickListener;

final class BackspaceClickListener implements OnClickListener {
	final HxKeyboardPopup keyboard;

	BackspaceClickListener(HxKeyboardPopup keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final void onClick(View v) {
		if (keyboard.inputText.length() > 0) {
			// In spaced mode the group separator is removed together with the character before it
			if (keyboard.spaced && keyboard.inputText.length() % 5 == 0) {
				// Example: "1234 5" loses one character and becomes "1234 ". Its length of 5 makes
				// the next press drop both the space and "4", leaving "123".
				keyboard.inputText = keyboard.inputText.substring(0, keyboard.inputText.length() - 2);
			} else {
				keyboard.inputText = keyboard.inputText.substring(0, keyboard.inputText.length() - 1);
			}
			keyboard.passwordField.setText(keyboard.inputText);
			keyboard.passwordField.setSelection(keyboard.inputText.length());
		}
	}
}
