/*
 * Places a video call instead of a voice call by reusing VoiceCallActivity and overriding only
 * makeCall.
 */
package com.welnotra.cn.ui.activity;

import android.view.SurfaceView;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMVideoCallHelper;
import com.easemob.exceptions.EMServiceNotReadyException;
import com.welnotra.cn.R;

/**
 * 视频通话: the voice call screen with the video surface shown.
 */
public class VideoCallActivity extends VoiceCallActivity {

	@Override
	protected void makeCall() throws EMServiceNotReadyException {
		SurfaceView surface = (SurfaceView) findViewById(R.id.surface_video);
		surface.setVisibility(View.VISIBLE);
		// The surface is made visible and handed to the video helper before makeVideoCall, so the
		// call has a view to draw into.
		EMVideoCallHelper.getInstance().setSurfaceView(surface);
		EMChatManager.getInstance().makeVideoCall(username);
	}
}
