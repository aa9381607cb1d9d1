/*
 * Dismisses an HxKeyboardPopup on tap and calls no PasswordCallback, so nothing entered is
 * reported.
 */
package com.brinetec.android.plugin.keyboard;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the keyboard without handing the input over.
 */
final class HideClickListener implements OnClickListener {
	final HxKeyboardPopup keyboard;

	HideClickListener(HxKeyboardPopup keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final void onClick(View v) {
		keyboard.dismiss();
	}
}
