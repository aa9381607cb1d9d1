/*
 * Handles the cancel key of a ShuffledKeyboardPopup: the popup is dismissed first, then the cancel
 * is reported.
 */
package com.brinetec.android.plugin.keyboard;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the keyboard and tells the callback that the input was cancelled.
 */
final class CancelClickListener implements OnClickListener {
	final ShuffledKeyboardPopup keyboard;

	CancelClickListener(ShuffledKeyboardPopup keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final void onClick(View v) {
		keyboard.dismiss();
		// With no callback set, the tap only closes the popup.
		if (keyboard.callback != null) {
			keyboard.callback.onCancel();
		}
	}
}
