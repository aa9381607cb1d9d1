/*
 * Builds a themed dialog from the cas_dialog_common layout. DialogBuilder collects a title, a
 * message, button texts with their listeners and an optional custom view. create inflates the
 * layout, fills it, hides what was not set and returns the dialog without showing it.
 * EmptyClickListener is a button listener that only dismisses.
 */
package com.huawei.cloudappsdk.util2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudappsdk.R;

public class AlertDialogs extends Dialog {

	public AlertDialogs(Context context, int theme) {
		super(context, theme);
	}

	public static class DialogBuilder {

		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private View customView;

		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		/**
		 * Setters that take an int treat it as a string resource id and resolve it through this
		 * context.
		 */
		public DialogBuilder(Context context) {
			this.context = context;
		}

		public DialogBuilder setMessage(int message) {
			// The cast needs a plain-text resource; getText returns a CharSequence, which for
			// styled text is not a String.
			this.message = (String) context.getText(message);
			return this;
		}

		public DialogBuilder setCustomView(View customView) {
			this.customView = customView;
			return this;
		}

		public DialogBuilder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Both setPositiveButton forms overwrite the same text and listener, so the last call
		 * wins.
		 */
		public DialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			this.positiveText = (String) context.getText(text);
			this.positiveListener = listener;
			return this;
		}

		public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public AlertDialogs create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final AlertDialogs dialog = new AlertDialogs(context, R.style.dialog);
			View layout = inflater.inflate(R.layout.cas_dialog_common, null);
			dialog.addContentView(layout, new LayoutParams(
					LayoutParams.MATCH_PARENT, 
					LayoutParams.WRAP_CONTENT));
			// set the alert title
			((TextView) layout.findViewById(R.id.title)).setText(title);
			// set the positive button
			View bottom_divide = layout.findViewById(R.id.divider_line);
			TextView positive = ((TextView) layout.findViewById(R.id.positive));
			// A null text hides the button and the divider. Text without a listener shows a button
			// that does nothing on click.
			if (positiveText != null) {
				positive.setText(positiveText);
				if (positiveListener != null) {
					positive.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The click passes the dialog and BUTTON_POSITIVE but does not dismiss
							// the dialog; the listener must do that, as EmptyClickListener does.
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				positive.setVisibility(View.GONE);
				// The divider is hidden when either button is missing, so it shows only when both
				// are set.
				bottom_divide.setVisibility(View.GONE);
			}
			// set the negative button
			TextView negative = ((TextView) layout.findViewById(R.id.negative));
			if (negativeText != null) {
				negative.setText(negativeText);
				if (negativeListener != null) {
					negative.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				negative.setVisibility(View.GONE);
				bottom_divide.setVisibility(View.GONE);
			}
			// set the message to show
			TextView text = (TextView) layout.findViewById(R.id.message);
			LinearLayout content = (LinearLayout) layout.findViewById(R.id.content);
			// A message takes precedence: the custom view is used only when no message was set.
			if (message != null) {
				text.setText(message);
			} else if (customView != null) { // if no message,show the custom
				// view
				content.removeAllViews();// 移除已存在的,以便适应多次修改字段.
				// The custom view is laid out at its own wrap-content size.
				content.addView(customView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}

			dialog.setContentView(layout);

			// The dialog is returned unshown; the caller calls show.
			return dialog;
		}
	}

	public static class EmptyClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Ignores which button was pressed.
			dialog.dismiss();
		}
	}
}
