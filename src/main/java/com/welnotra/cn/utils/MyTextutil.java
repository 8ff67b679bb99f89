package com.welnotra.cn.utils;

/** Text helpers. */
public class MyTextutil {
	/** Full-width characters to half-width (DBC case), so TextViews wrap the text evenly. */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				// U+FF01 to U+FF5E map to ASCII by subtracting 0xFEE0: U+FF21 becomes 0x41, 'A'.
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}
}
