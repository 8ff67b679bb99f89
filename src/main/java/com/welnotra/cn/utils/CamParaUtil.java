package com.welnotra.cn.utils;

import android.hardware.Camera;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Camera parameters: picks picture and preview sizes of the screen's ratio, logs what the camera supports.
 */
public class CamParaUtil {
	private static final String TAG = "CamParaUtil";
	private static CamParaUtil instance;

	public static CamParaUtil getInstance() {
		if (instance == null) {
			instance = new CamParaUtil();
		}
		return instance;
	}

	public Camera.Size getPropPictureSize(List<Camera.Size> list, float rate, int minWidth) {
		return pick(list, rate, minWidth);
	}

	public Camera.Size getPropPreviewSize(List<Camera.Size> list, float rate, int minWidth) {
		return pick(list, rate, minWidth);
	}

	/** The smallest size at least minWidth wide whose long side over short side is near rate; else the smallest. */
	private Camera.Size pick(List<Camera.Size> list, float rate, int minWidth) {
		// Sorted on a copy, so the caller's list keeps its order.
		List<Camera.Size> sizes = new ArrayList<Camera.Size>(list);
		Collections.sort(sizes, new Comparator<Camera.Size>() {
			public int compare(Camera.Size a, Camera.Size b) {
				// Ascending width, so the first match below is the smallest. Camera widths are
				// small enough for subtraction.
				return a.width - b.width;
			}
		});
		for (Camera.Size s : sizes) {
			// Camera sizes are landscape, so width over height is long over short: 1920x1080 gives
			// 1.778, and anything within 0.03 of rate passes.
			if (s.width >= minWidth && Math.abs((float) s.width / s.height - rate) <= 0.03f) {
				return s;
			}
		}
		// Without a match this returns the smallest width, even below minWidth. An empty list
		// throws here.
		return sizes.get(0);
	}

	public void printSupportPictureSize(Camera.Parameters params) {
		for (Camera.Size s : params.getSupportedPictureSizes()) {
			Log.i(TAG, "pictureSize " + s.width + "x" + s.height);
		}
	}

	public void printSupportPreviewSize(Camera.Parameters params) {
		for (Camera.Size s : params.getSupportedPreviewSizes()) {
			Log.i(TAG, "previewSize " + s.width + "x" + s.height);
		}
	}

	public void printSupportFocusMode(Camera.Parameters params) {
		Log.i(TAG, "focusModes " + params.getSupportedFocusModes());
	}
}
