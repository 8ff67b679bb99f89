/*
 * Reports whether external storage is mounted for reading and writing; a read-only mount gives
 * false.
 */
package com.welnotra.cn.camera;

import android.os.Environment;

/**
 * External storage checks.
 */
public class SDCardUtils {
	public static boolean isSDCardEnable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
