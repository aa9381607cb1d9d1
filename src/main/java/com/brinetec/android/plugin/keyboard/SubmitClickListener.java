/*
 * Submits the field's text: the text is read before the popup is dismissed, then passed as a
 * String to the callback, if one is set.
 */
package com.brinetec.android.plugin.keyboard;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

/**
 * Hands the digits entered to the callback and closes the keyboard.
 */
final class SubmitClickListener implements OnClickListener {
	final ShuffledKeyboardPopup keyboard;
	final EditText field;

	SubmitClickListener(ShuffledKeyboardPopup keyboard, EditText field) {
		this.keyboard = keyboard;
		this.field = field;
	}

	@Override
	public final void onClick(View v) {
		// toString copies the text, so the callback gets a snapshot that later edits to the
		// field's Editable don't change.
		String text = field.getText().toString();
		keyboard.dismiss();
		if (keyboard.callback != null) {
			keyboard.callback.onSubmit(text);
		}
	}
}
