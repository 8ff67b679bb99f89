/*
 * Stand-in for the Easemob chat SDK 2 (com.easemob), which is not served: the video call helper.
 * A plain stand-in: calls carry no video, so the surface it is given stays empty.
 */
package com.easemob.chat;

import android.view.SurfaceView;

public class EMVideoCallHelper {
	private static final EMVideoCallHelper instance = new EMVideoCallHelper();

	public static EMVideoCallHelper getInstance() {
		return instance;
	}

	public void setSurfaceView(SurfaceView surface) {
		// no video: nothing is drawn on it
	}
}
