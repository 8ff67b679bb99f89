/*
 * Stand-in for the Easemob chat SDK 2 (com.easemob), which is not served: its log helper, which
 * writes to the Android log.
 */
package com.easemob.util;

import android.util.Log;

public class EMLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
