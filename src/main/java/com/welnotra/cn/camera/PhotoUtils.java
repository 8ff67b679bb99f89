/*
 * Sends an image to the system crop action with a fixed aspect and output size, and has the result
 * written to WelnoTra_crop.jpg under external storage instead of being returned in the intent.
 * uritempFile is static and set again on each call, so it names the latest crop only.
 */
package com.welnotra.cn.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the system crop; the cropped picture is written to uritempFile, where callers read it.
 */
public class PhotoUtils {
	public static Uri uritempFile;

	/** Square crop (logos, avatars). */
	public static void startPicCut(Uri uri, Activity activity, int requestCode) {
		// Output fixed at 300 by 300 pixels.
		cut(uri, activity, requestCode, 1, 1, 300, 300);
	}

	/** 750:312 crop (banner pictures). */
	public static void startPicCutRectangle(Uri uri, Activity activity, int requestCode) {
		cut(uri, activity, requestCode, 750, 312, 750, 312);
	}

	private static void cut(Uri uri, Activity activity, int requestCode, int ax, int ay, int ox, int oy) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", ax);
		intent.putExtra("aspectY", ay);
		intent.putExtra("outputX", ox);
		intent.putExtra("outputY", oy);
		// No bitmap is put in the result intent; the picture is read from the EXTRA_OUTPUT file
		// instead.
		intent.putExtra("return-data", false);
		// Set before the crop starts, so it is ready when the result comes back under requestCode.
		uritempFile = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "WelnoTra_crop.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, requestCode);
	}
}
