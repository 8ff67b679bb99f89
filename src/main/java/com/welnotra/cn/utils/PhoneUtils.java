package com.welnotra.cn.utils;

/**
 * Checks of what users type: mobile numbers, passwords, names, post codes, e-mail addresses.
 */
public class PhoneUtils {
	/** A mainland mobile number: 11 digits starting with 13 to 19. */
	public static boolean isMobileNo(String mobile) {
		// matches needs the whole string, so spaces or a "+86" prefix fail.
		return mobile.matches("1[3-9]\\d{9}");
	}

	/** 6 to 16 letters or digits. */
	public static boolean isPsw(String psw) {
		return psw.matches("[A-Za-z0-9]{6,16}");
	}

	/** A name or nickname: at most 16 Chinese characters, letters, digits or "_". */
	public static boolean istextnickValid(String text) {
		// Needs at least one character; the range is the basic CJK ideograph block.
		return text.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]{1,16}");
	}

	public static boolean isPostCode(String code) {
		return code.matches("\\d{6}");
	}

	public static boolean isEmail(String email) {
		return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}
}
