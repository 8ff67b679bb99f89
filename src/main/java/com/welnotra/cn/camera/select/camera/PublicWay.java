package com.welnotra.cn.camera.select.camera;

/**
 * How many pictures the photo wall and the album allow.
 */
public class PublicWay {
	/**
	 * The photo wall offers its add cell only while fewer than num pictures are picked.
	 */
	public static int num = 9;

	public static void setNum(int n) {
		num = n;
	}
}
