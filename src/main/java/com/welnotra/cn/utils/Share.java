package com.welnotra.cn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnotra.cn.university.AppConfig;

/**
 * The app's key/value store (the session and the user's profile), one preferences file.
 */
public class Share {

	/**
	 * Every call opens the same named file, which Android keeps cached per name.
	 */
	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(AppConfig.SHARED_PATH,
				Context.MODE_PRIVATE);
	}

	// "" when absent, so callers may dereference it directly.
	public static String getString(Context context, String key) {
		return sp(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		// commit writes on the calling thread; its boolean result is ignored.
		sp(context).edit().putString(key, value).commit();
	}

	public static int getInt(Context context, String key) {
		// 0 when absent, the same as a stored 0.
		return sp(context).getInt(key, 0);
	}

	public static void putInt(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}

	/**
	 * Package-private; outside this package utilsData.UtilsDelete is the way in.
	 */
	static void clear(Context context) {
		sp(context).edit().clear().commit();
	}
}
