/*
 * True for null or zero length; spaces alone are not empty.
 */
package com.welnotra.cn.utils;

public class TOString {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
