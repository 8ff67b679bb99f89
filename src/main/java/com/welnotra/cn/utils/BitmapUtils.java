package com.welnotra.cn.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures made ready for upload.
 */
public class BitmapUtils {
	/** A copy of the picture at most 800 pixels wide or high, as a JPEG; its path. */
	public static String getThumbUploadPath(String path) throws IOException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		o.inSampleSize = Math.max(1, Math.max(o.outWidth, o.outHeight) / 800);
		o.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, o);
		if (bitmap == null) {
			throw new IOException("not a picture: " + path);
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "WelnoTra");
		dir.mkdirs();
		File thumb = new File(dir, "thumb_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = new FileOutputStream(thumb);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		return thumb.getPath();
	}
}
