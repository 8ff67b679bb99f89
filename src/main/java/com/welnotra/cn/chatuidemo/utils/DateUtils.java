package com.welnotra.cn.chatuidemo.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天时间戳: a message shows its time when it is far enough from the one before it.
 */
public class DateUtils {
	/**
	 * 30 seconds.
	 */
	private static final long INTERVAL_IN_MILLISECONDS = 30 * 1000;

	/** 今天 "HH:mm", 昨天 "昨天 HH:mm", 更早 "M月d日 HH:mm" */
	public static String getTimestampString(Date messageDate) {
		Calendar day = Calendar.getInstance();
		// Midnight today in the device's time zone.
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		long today = day.getTimeInMillis(), t = messageDate.getTime();
		// Yesterday means the 24 hours before midnight. A message at 23:10 the evening before
		// gives "昨天 23:10", and one two days back gives a date.
		String format = t >= today ? "HH:mm" : t >= today - 24 * 3600 * 1000L ? "昨天 HH:mm" : "M月d日 HH:mm";
		return new SimpleDateFormat(format, Locale.CHINA).format(messageDate);
	}

	public static boolean isCloseEnough(long time1, long time2) {
		// This is strictly less than: messages exactly 30 seconds apart count as far.
		return Math.abs(time1 - time2) < INTERVAL_IN_MILLISECONDS;
	}
}
