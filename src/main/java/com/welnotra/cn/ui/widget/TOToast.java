/*
 * Shows a long-duration toast with a custom layout holding the given text, reached through one
 * lazily created shared instance.
 */
package com.welnotra.cn.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welnotra.cn.R;

public class TOToast {
	private Toast toast;

	private static TOToast toToast;

	private TOToast() {

	}

	public static TOToast createToastConfig() {

		if (toToast == null) {

			toToast = new TOToast();

		}
		return toToast;

	}

	public void ToastShow(Context context, String tvString) {

		View layout = LayoutInflater.from(context).inflate(R.layout.toast_day, null);
		TextView text = (TextView) layout.findViewById(R.id.toast);
		text.setText(tvString);
		// toast 对话框
		toast = new Toast(context);
		// Each call builds a new Toast placed on the vertical centre line and shifted 500 pixels
		// down by the y offset.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 500);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

}
