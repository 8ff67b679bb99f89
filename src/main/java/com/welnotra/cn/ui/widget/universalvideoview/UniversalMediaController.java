/*
 * Builds its children in code: a full-size cover image, centred state text, and a bottom bar of
 * two text buttons. UniversalVideoView.setMediaController hands over the video, and the video then
 * calls update with its playing state and a message. Taps need that video set first, since both
 * listeners use it directly.
 */
package com.welnotra.cn.ui.widget.universalvideoview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

/**
 * Controls over a UniversalVideoView: the video's cover until it plays, a state line (loading,
 * error), and a bar with play/pause and fullscreen.
 */
public class UniversalMediaController extends FrameLayout {
	private UniversalVideoView video;
	private final ImageView cover;
	private final TextView state, play;

	public UniversalMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		cover = new ImageView(context);
		cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		state = new TextView(context);
		state.setTextColor(Color.WHITE);
		addView(state, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundColor(0x66000000);
		// update later switches this label to match the playing state.
		play = button(bar, "播放");
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (video.isPlaying()) {
					video.pause();
				} else {
					video.start();
				}
			}
		});
		button(bar, "全屏").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the video's flag flips and its callback is told; nothing is resized here.
				video.setFullscreen(!video.isFullscreen());
			}
		});
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	/**
	 * Buttons are added to the bar in call order, so play sits left of fullscreen.
	 */
	private TextView button(LinearLayout bar, String text) {
		TextView b = new TextView(getContext());
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		b.setPadding(pad, pad, pad, pad);
		b.setTextColor(Color.WHITE);
		b.setText(text);
		bar.addView(b);
		return b;
	}

	void setVideoView(UniversalVideoView video) {
		this.video = video;
	}

	/** The picture shown over the video until it plays. */
	public void setImage(Activity activity, String url) {
		// A new BitmapUtils is made for each call, built from the given activity.
		new BitmapUtils(activity).display(cover, url);
	}

	/**
	 * The cover is hidden the first time playing is true, and nothing here shows it again. An
	 * empty message clears the state text.
	 */
	void update(boolean playing, String message) {
		play.setText(playing ? "暂停" : "播放");
		if (playing) {
			cover.setVisibility(GONE);
		}
		state.setText(message);
	}
}
