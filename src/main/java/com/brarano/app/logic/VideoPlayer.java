/*
 * Plays a video from a data source on a SurfaceView. init stores the source and the completion
 * listener and registers this object for surface callbacks. Each time the surface is created, a
 * new MediaPlayer is built and prepared asynchronously, and onPrepared sizes the surface and
 * starts playback. Completion is forwarded to the CompletionListener, and release stops and frees
 * the player.
 */
package com.brarano.app.logic;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class VideoPlayer implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
	private SurfaceHolder surfaceHolder;
	/**
	 * Null until the surface is created and again after release.
	 */
	public MediaPlayer mediaPlayer;
	private int videoWidth;
	private int videoHeight;
	/**
	 * Height from the latest surfaceChanged; while it is 0, onPrepared keeps the video's own size.
	 */
	private int surfaceHeight;


	private String dataSource; // 播放地址
	/**
	 * Read only when the player is created and when it is prepared, so changing it during playback
	 * has no effect.
	 */
	private boolean mute;
	public boolean isMute() {
		return mute;
	}
	public void setMute(boolean mute) {
		this.mute = mute;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		try {
			this.surfaceHolder = surfaceholder;
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDisplay(this.surfaceHolder); // 设置video影片以surfaceHolder播放
			mediaPlayer.setDataSource(getDataSource()); // 设置影音文件路径
			// Returns at once; playback begins in onPrepared.
			mediaPlayer.prepareAsync(); // 准备影音
			
			if(isMute())
				mediaPlayer.setVolume(0, 0);
		} catch (Exception ex) {
			Log.e("LogicMediaPlayer", "error", ex);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		// Per SurfaceHolder.Callback the last three arguments are format, width and height, so k
		// is the height.
		this.surfaceHeight = k;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		if (completionListener != null) {
			completionListener.onCompleted();
		}
	}

	// Scales the video to the surface height, keeping its aspect ratio.
	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		this.videoWidth = mediaplayer.getVideoWidth();
		this.videoHeight = mediaplayer.getVideoHeight();

		// A zero width or height (for example, audio only) leaves the surface unsized and the
		// player not started.
		if (videoHeight != 0 && videoWidth != 0) {
			int renderWidth = videoWidth;
			int renderHeight = videoHeight;
			if (surfaceHeight > 0) {
				renderHeight = surfaceHeight;
				// Worked example: a 640x360 video on a 720-pixel-high surface gives a scale of
				// 2.0, so the size is 1280x720.
				float scale = (float) renderHeight / videoHeight;
				renderWidth = Math.round(videoWidth * scale);
			}
			surfaceHolder.setFixedSize(renderWidth, renderHeight);
			if(isMute())
				mediaplayer.setVolume(0, 0);
			mediaplayer.start();
		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		
	}

	public void start() {
		// Only valid after surfaceCreated has built the player and before release.
		this.mediaPlayer.start();
	}

	public void release() {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.stop();
			this.mediaPlayer.release();
			// Setting it to null makes a second release call do nothing.
			this.mediaPlayer = null;
		}
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}


	public static VideoPlayer create() {
		return new VideoPlayer();
	}

	public interface CompletionListener {
		public void onCompleted();
	}
	private CompletionListener completionListener;
	/**
	 * Must be called before the surface is created, so that surfaceCreated reaches this object and
	 * finds the source set.
	 */
	public void init(SurfaceView surface, String dataSource, CompletionListener completionListener) {
		this.completionListener = completionListener;
		setDataSource(dataSource);
		// 设置Video影片以SurfaceHolder播放
		surface.setZOrderMediaOverlay(true);
		surfaceHolder = surface.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

}
