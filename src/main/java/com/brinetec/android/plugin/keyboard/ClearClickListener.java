/*
 * Empties the input field in one step when the clear key is tapped, whatever its length. The popup
 * and the field are fixed when the listener is built.
 */
package com.brinetec.android.plugin.keyboard;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

/**
 * Clears all the digits entered.
 */
final class ClearClickListener implements OnClickListener {
	final ShuffledKeyboardPopup keyboard;
	final EditText field;

	ClearClickListener(ShuffledKeyboardPopup keyboard, EditText field) {
		this.keyboard = keyboard;
		this.field = field;
	}

	@Override
	public final void onClick(View v) {
		field.setText("");
	}
}
