/*
 * Validates identity card numbers by length, digits, birthday and, for 18-character numbers, a
 * weighted check character; returns an empty string on success, otherwise an error message.
 */
package com.welnotra.cn.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Checks a mainland identity card number. */
public class IDCard {
	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK = "10X98765432";

	/** "" for a valid number (15 or 18 places, a real birthday, the right check digit), else what is wrong. */
	public static String IDCardValidate(String id) {
		if (id.length() != 15 && id.length() != 18) {
			return "身份证号码长度应该为15位或18位。";
		}
		String digits = id.length() == 18 ? id.substring(0, 17) : id;
		if (!digits.matches("\\d+")) {
			return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
		}
		// The birthday sits at positions 6 to 13; 15-place numbers carry a two-digit year, read as
		// 19xx.
		String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
			f.setLenient(false);
			Date d = f.parse(birth);
			if (d.after(new Date()) || birth.compareTo("19000101") < 0) {
				return "身份证生日不在有效范围。";
			}
		} catch (Exception e) {
			return "身份证生日无效。";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * WEIGHT[i];
			}
			// Sum of each digit times its weight, mod 11, indexes CHECK; a lowercase x matches
			// after uppercasing.
			if (Character.toUpperCase(id.charAt(17)) != CHECK.charAt(sum % 11)) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "";
	}
}
