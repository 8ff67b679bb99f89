package com.welnotra.cn.utils.lazyimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

/**
 * Loads pictures from the network into image views in the background, with a memory cache.
 */
public class ImageLoader {
	private BitmapUtils bitmapUtils;

	public ImageLoader(Context context) {
		bitmapUtils = new BitmapUtils(context);
		// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, so transparent parts are
		// drawn opaque.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	public void DisplayImage(String url, ImageView imageView) {
		bitmapUtils.display(imageView, url);
	}
}
