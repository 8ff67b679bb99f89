/*
 * Stand-in for xUtils 2 (not served): loads an image from a URL or a file path on a background
 * thread into an ImageView, with the loading and failed images configured, and a memory cache.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(64);
	/** The last uri asked for each view, so a late answer for an older one is dropped. */
	private static final Map<ImageView, String> WANTED = new WeakHashMap<ImageView, String>();
	private int loadingImage;
	private int failedImage;
	private Bitmap.Config config = Bitmap.Config.ARGB_8888;

	/**
	 * The context is ignored. This stub keeps only the memory cache, while xUtils's BitmapUtils
	 * also caches images on disk.
	 */
	public BitmapUtils(Context context) {
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		failedImage = resId;
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		this.config = config;
		return this;
	}

	public <T extends View> void display(final T container, final String uri) {
		final ImageView view = (ImageView) container;
		WANTED.put(view, uri);
		if (uri == null || uri.length() == 0) {
			if (failedImage != 0) {
				view.setImageResource(failedImage);
			}
			return;
		}
		Bitmap cached = CACHE.get(uri);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		if (loadingImage != 0) {
			view.setImageResource(loadingImage);
		}
		HttpUtils.EXECUTOR.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = config;
					byte[] data;
					if (uri.startsWith("http")) {
						HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
						conn.setConnectTimeout(15000);
						data = HttpUtils.readAll(conn.getInputStream());
					} else {
						data = HttpUtils.readAll(new FileInputStream(uri));
					}
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
				} catch (Exception e) {
					// shown as failed below
				}
				final Bitmap result = bitmap;
				HttpUtils.MAIN.post(new Runnable() {
					public void run() {
						if (!uri.equals(WANTED.get(view))) {
							return;
						}
						if (result != null) {
							CACHE.put(uri, result);
							view.setImageBitmap(result);
						} else if (failedImage != 0) {
							view.setImageResource(failedImage);
						}
					}
				});
			}
		});
	}
}
