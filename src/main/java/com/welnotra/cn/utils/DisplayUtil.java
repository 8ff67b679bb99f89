package com.welnotra.cn.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen size and ratio, for sizing the camera preview.
 */
public class DisplayUtil {

	public static Point getScreenMetrics(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	/** Height over width. */
	public static float getScreenRate(Context context) {
		Point p = getScreenMetrics(context);
		// In portrait this is long over short, e.g. 1920/1080 = 1.778, the same form CamParaUtil
		// compares camera sizes in.
		return (float) p.y / p.x;
	}
}
