/*
 * Exposes the standard holder of a SurfaceView through getSurfaceHolder, for code that shows a
 * camera preview on it.
 */
package com.welnotra.cn.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The camera preview surface of the face screens.
 */
public class CameraSurfaceView extends SurfaceView {

	public CameraSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SurfaceHolder getSurfaceHolder() {
		return getHolder();
	}
}
