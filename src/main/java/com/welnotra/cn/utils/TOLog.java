/*
 * Logs a throwable with its stack trace at error level.
 */
package com.welnotra.cn.utils;

import android.util.Log;

public class TOLog {
	private static final String TAG = "WelnoTra";

	public static void e(Throwable e) {
		Log.e(TAG, e.getMessage(), e);
	}
}
