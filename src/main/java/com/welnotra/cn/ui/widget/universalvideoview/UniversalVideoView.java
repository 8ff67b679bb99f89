/*
 * Plays through one MediaPlayer at a time, which setVideoPath replaces and prepares
 * asynchronously. The wanted flag records a start request, so a start that comes before preparing
 * ends is carried out in onPrepared. The prepared flag guards every player call. Each state change
 * goes through show, which passes the playing state and a message to the controller. Surface
 * callbacks attach the display when the surface exists and pause when it goes, and detaching from
 * the window releases the player.
 */
package com.welnotra.cn.ui.widget.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.welnotra.cn.R;

/**
 * A surface that plays one video with MediaPlayer: setVideoPath opens it, start plays it once it
 * is ready, pause stops it; its media controller shows the state and its callback hears of
 * starts, pauses, buffering and fullscreen changes.
 */
public class UniversalVideoView extends SurfaceView implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
	public interface VideoViewCallback {
		void onScaleChange(boolean isFullscreen);

		void onPause(MediaPlayer mediaPlayer);

		void onStart(MediaPlayer mediaPlayer);

		void onBufferingStart(MediaPlayer mediaPlayer);

		void onBufferingEnd(MediaPlayer mediaPlayer);
	}

	private MediaPlayer player;
	/**
	 * prepared is true only between onPrepared and release. wanted holds the last start or pause
	 * request. fullscreen is only a flag reported to the callback.
	 */
	private boolean prepared, wanted, fullscreen;
	private UniversalMediaController controller;
	private VideoViewCallback callback;
	private MediaPlayer.OnCompletionListener completion;

	public UniversalVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setMediaController(UniversalMediaController controller) {
		this.controller = controller;
		// The link goes both ways, so the controller's buttons can drive this view.
		controller.setVideoView(this);
	}

	public void setVideoViewCallback(VideoViewCallback callback) {
		this.callback = callback;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completion = listener;
	}

	public void setVideoPath(String path) {
		release();
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnErrorListener(this);
		player.setOnCompletionListener(this);
		try {
			player.setDataSource(getContext(), Uri.parse(path));
			// The surface may not exist yet, in which case surfaceCreated attaches it later.
			if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
				player.setDisplay(getHolder());
			}
			// prepareAsync returns at once, and onPrepared or onError follows later.
			player.prepareAsync();
			if (callback != null) {
				callback.onBufferingStart(player);
			}
			show(getContext().getString(R.string.loading));
		} catch (Exception e) {
			// A failure takes the same path as a player error: release, then show the error text.
			onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void start() {
		// wanted is set even when not prepared. For example, setVideoPath followed at once by
		// start plays nothing yet and clears the state text, and onPrepared later sees wanted and
		// calls start again.
		wanted = true;
		if (prepared && !player.isPlaying()) {
			player.start();
			if (callback != null) {
				callback.onStart(player);
			}
		}
		show("");
	}

	public void pause() {
		// Clearing wanted stops a pending prepare from starting playback.
		wanted = false;
		if (isPlaying()) {
			player.pause();
			if (callback != null) {
				callback.onPause(player);
			}
		}
		show("");
	}

	public boolean isPlaying() {
		// prepared is checked first, so a released or null player is never touched.
		return prepared && player.isPlaying();
	}

	public int getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	public boolean isFullscreen() {
		return fullscreen;
	}

	public void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
		if (callback != null) {
			callback.onScaleChange(fullscreen);
		}
	}

	private void show(String message) {
		if (controller != null) {
			controller.update(isPlaying(), message);
		}
	}

	private void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		// prepared is reset even when there was no player.
		prepared = false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// onBufferingEnd pairs with the onBufferingStart sent from setVideoPath.
		prepared = true;
		if (callback != null) {
			callback.onBufferingEnd(mp);
		}
		if (wanted) {
			start();
		} else {
			show("");
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		release();
		show(getContext().getString(R.string.video_error));
		// Returning true marks the error as handled, so MediaPlayer doesn't go on to call
		// onCompletion.
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Clearing wanted at the end means a later prepare won't start playback by itself.
		wanted = false;
		show("");
		if (completion != null) {
			completion.onCompletion(mp);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Losing the surface pauses and clears wanted, so playback doesn't resume when the surface
		// comes back.
		pause();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A later setVideoPath creates a fresh player after this release.
		release();
	}
}
