/*
 * Converts text to toneless pinyin with pinyin4j, one character at a time, through a single shared
 * instance whose output format is set once in the private constructor.
 */
package com.welnotra.cn.chatuidemo.widget.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音 (pinyin4j): each Chinese character becomes its first reading without tone, other
 * characters stay as they are.
 */
public class CharacterParser {
	private static CharacterParser characterParser = new CharacterParser();
	private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	private CharacterParser() {
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	/** 把一个字符串转换成拼音 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		// chs must not be null. A character with several readings contributes only its first; a
		// letter or digit has no pinyin array and is appended unchanged.
		for (char c : chs.toCharArray()) {
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// A format error is only logged; py stays null and the character falls back to
				// itself.
				e.printStackTrace();
			}
			buffer.append(py == null || py.length == 0 ? String.valueOf(c) : py[0]);
		}
		return buffer.toString();
	}
}
