package com.welnotra.cn.utils;

import android.content.Context;

import com.welnotra.cn.ui.widget.TOToast;

/**
 * Shows a message in the app's own toast (TOToast, layout toast_day).
 */
public class ToastUtil {
	public static void showShortToast(Context context, String text) {
		// The text lands in the view with id toast, which Run.toast reads.
		TOToast.createToastConfig().ToastShow(context, text);
	}
}
