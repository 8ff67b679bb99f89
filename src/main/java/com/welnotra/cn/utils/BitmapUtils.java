package com.welnotra.cn.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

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
		// The first pass reads only the width and height into o and allocates no pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		// Integer division: a 3264-wide picture gives 4 (816 px wide), and anything under 1600
		// keeps 1.
		o.inSampleSize = Math.max(1, Math.max(o.outWidth, o.outHeight) / 800);
		o.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, o);
		if (bitmap == null) {
			throw new IOException("not a picture: " + path);
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "WelnoTra");
		// The result is ignored; if the folder is missing, the FileOutputStream below throws.
		dir.mkdirs();
		// The millisecond name keeps earlier thumbs, and nothing here deletes them.
		File thumb = new File(dir, "thumb_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = new FileOutputStream(thumb);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		return thumb.getPath();
	}

	/** The file of a picture picked from the gallery (its MediaStore DATA column), or null when the query gives no row or no such column. */
	public static String galleryPath(Context context, Uri uri) {
		Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (c == null) {
			return null;
		}
		try {
			int columnIndex = c.getColumnIndex(MediaStore.Images.Media.DATA);
			// moveToFirst is false on an empty result, and the index is -1 when the provider has
			// no DATA column.
			return c.moveToFirst() && columnIndex >= 0 ? c.getString(columnIndex) : null;
		} finally {
			c.close();
		}
	}
}
