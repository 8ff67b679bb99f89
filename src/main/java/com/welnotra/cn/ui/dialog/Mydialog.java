/*
 * A message dialog with two buttons, built through Mydialog.Builder. The builder only stores the
 * message and each button's text and listener. create() inflates dialog_mydialog, fills in the
 * texts and wires both buttons through one helper; the caller then shows the result.
 */
package com.welnotra.cn.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.welnotra.cn.R;

/**
 * A message with two buttons: new Mydialog.Builder(c).setMessage(..).setBackButton(..)
 * .setConfirmButton(..).create(); a button calls its listener with the dialog.
 */
public class Mydialog extends Dialog {

	public Mydialog(Context context) {
		super(context, R.style.dialog);
	}

	public static class Builder {
		private final Context context;
		private String message, back, confirm;
		private DialogInterface.OnClickListener backListener, confirmListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setBackButton(String text, DialogInterface.OnClickListener listener) {
			back = text;
			backListener = listener;
			return this;
		}

		public Builder setConfirmButton(String text, DialogInterface.OnClickListener listener) {
			confirm = text;
			confirmListener = listener;
			return this;
		}

		public Mydialog create() {
			final Mydialog dialog = new Mydialog(context);
			dialog.setContentView(R.layout.dialog_mydialog);
			((TextView) dialog.findViewById(R.id.mydialog_message)).setText(message);
			// In the listener's which argument, the back button reports BUTTON_NEGATIVE and the
			// confirm button reports BUTTON_POSITIVE.
			button(dialog, R.id.mydialog_back, back, backListener, DialogInterface.BUTTON_NEGATIVE);
			button(dialog, R.id.mydialog_confirm, confirm, confirmListener, DialogInterface.BUTTON_POSITIVE);
			return dialog;
		}

		private void button(final Mydialog dialog, int id, String text, final DialogInterface.OnClickListener l, final int which) {
			TextView v = (TextView) dialog.findViewById(id);
			// A null text leaves the button blank.
			v.setText(text);
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// When a listener is set, the dialog stays open unless that listener dismisses
					// it; with no listener, the button just closes the dialog.
					if (l != null) {
						l.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
