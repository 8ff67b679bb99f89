package com.welnotra.cn.utils;

import android.content.Context;

/**
 * Removes the stored session and profile, so the app is logged out.
 */
public class utilsData {

	public static void UtilsDelete(Context context) {
		// Clears the whole preferences file, not only the session keys.
		Share.clear(context);
	}
}
