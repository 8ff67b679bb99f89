/*
 * Plays the video at the "path" extra in a UniversalVideoView driven by the
 * UniversalMediaController from the layout. The cover from "Img_Video" is set on the controller,
 * and playback pauses when the screen is paused.
 */
package com.welnotra.cn.ui.activity;

import android.os.Bundle;

import com.welnotra.cn.R;
import com.welnotra.cn.base.BaseActivity;
import com.welnotra.cn.ui.widget.universalvideoview.UniversalMediaController;
import com.welnotra.cn.ui.widget.universalvideoview.UniversalVideoView;

/** Plays the video PracticeActivity passes ("path"), its cover ("Img_Video") shown until it starts. */
public class VideoPlayAct extends BaseActivity {
	private UniversalVideoView videoView;
	private UniversalMediaController controller;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(savedInstanceState);
		setContentView(R.layout.activity_video_play);
	}

	@Override
	protected void initViews() {
		super.initViews();
		videoView = (UniversalVideoView) findViewById(R.id.videoView);
		controller = (UniversalMediaController) findViewById(R.id.media_controller);
		// Both views are looked up here and then used in initData and onPause.
		videoView.setMediaController(controller);
	}

	@Override
	protected void initData() {
		super.initData();
		setMSCtitle(R.string.video_play);
		controller.setImage(this, getIntent().getStringExtra("Img_Video"));
		videoView.setVideoPath(getIntent().getStringExtra("path"));
		videoView.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback is paused together with the activity.
		videoView.pause();
	}
}
