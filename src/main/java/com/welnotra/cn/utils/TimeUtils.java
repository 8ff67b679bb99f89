package com.welnotra.cn.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats the server's times: Unix time in seconds, given as a string.
 */
public class TimeUtils {
	private static String format(String seconds, String pattern) {
		// trim accepts padded input. Null or non-numeric text throws. Times are shown in the
		// device's time zone.
		return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds.trim()) * 1000));
	}

	/** Now, in seconds, as the server counts. */
	public static long getCurrentTime() {
		// Integer division drops the milliseconds: 1700000000999 ms gives 1700000000.
		return System.currentTimeMillis() / 1000;
	}

	public static String getTime(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	public static String getTimeday(String time) {
		return format(time, "HH:mm");
	}

	public static String getTimeMHD(String time) {
		return format(time, "MM-dd HH:mm");
	}

	public static String getMoney_Day(String time) {
		return format(time, "yyyy-MM-dd");
	}

	public static String getMoneyDay(String time) {
		return format(time, "yyyy.MM.dd");
	}

	public static String getyy_MM_dd_HH_mm(String time) {
		return format(time, "yy-MM-dd HH:mm");
	}
}
