/*
 * Reads package metadata through the context from TOApplication. When no context is available or
 * the package is not found, getPackageInfo returns null, getVersionCode returns -1 and
 * getVersionName returns null. The version helpers pass null to query the app's own package.
 */
package com.welnotra.cn.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welnotra.cn.university.TOApplication;

public class TOPackage {

	public static PackageInfo getPackageInfo(String packageName) {

		PackageInfo info = null;

		Context ctx = TOApplication.getApplication();
		if (ctx == null) {
			return info;
		}

		// A null or empty name falls back to the app's own package, which is how both version
		// helpers query it.
		if (TOString.isEmpty(packageName)) {
			packageName = ctx.getPackageName();
		}

		PackageManager manager = ctx.getPackageManager();

		try {
			info = manager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			// A name that is not installed is logged, and info stays null.
			TOLog.e(e);
		}

		return info;
	}

	/**
	 * 获取应用程序版本号
	 */
	public static int getVersionCode() {
		// -1 stays as the result when no package info could be read.
		int code = -1;

		PackageInfo info = getPackageInfo(null);
		if (info != null) {
			code = info.versionCode;
		}

		return code;
	}

	/**
	 * 获取应用程序版本名称
	 */
	public static String getVersionName() {
		String name = null;

		PackageInfo info = getPackageInfo(null);
		if (info != null) {
			name = info.versionName;
		}

		return name;
	}
}
