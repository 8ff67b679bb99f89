package com.welnotra.cn.camera;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves pictures to the external storage for upload.
 */
public class MyFileUtils {
	/** Saves a cropped picture as a JPEG and returns its path, or null when it can't be written. */
	public static String setPicToView(Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory(), "WelnoTra");
		dir.mkdirs();
		// The name is a millisecond timestamp, e.g. 1700000000000.jpg. Two saves in the same
		// millisecond share one file.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 is the highest JPEG quality.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
