package com.welnotra.cn.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Time texts. */
public class AgeUtils {
	/** A Unix time in seconds as "yyyy-MM-dd HH:mm". */
	public static String paserTime(Integer seconds) {
		// 1000L makes the product long; 1500000000 * 1000 in int would overflow. A null seconds
		// throws on unboxing.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000L));
	}
}
