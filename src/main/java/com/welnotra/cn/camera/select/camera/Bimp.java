package com.welnotra.cn.camera.select.camera;

import java.util.ArrayList;

/**
 * The pictures picked so far, shared by the photo wall, the album and the gallery.
 */
public class Bimp {
	/**
	 * Static, so picks stay across screens until they are removed. All three screens change this
	 * one list.
	 */
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
