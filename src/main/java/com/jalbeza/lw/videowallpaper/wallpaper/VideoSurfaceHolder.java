/*
 * Wraps a SurfaceHolder and passes every call to it except setKeepScreenOn, which is dropped. The
 * wallpaper engine gives this wrapper to MediaPlayer.setDisplay, so the player's keep-screen-on
 * updates never reach the engine's own holder.
 */
package com.jalbeza.lw.videowallpaper.wallpaper;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class VideoSurfaceHolder implements SurfaceHolder {
	/**
	 * The wrapped holder, set once in the constructor; every forwarded call goes to it.
	 */
	private SurfaceHolder surfaceHolder;

	/**
	 * Receives the engine's getSurfaceHolder() result.
	 */
	public VideoSurfaceHolder(SurfaceHolder surfaceHolder) {
		this.surfaceHolder = surfaceHolder;
	}

	@Override
	public void addCallback(Callback callback) {
		surfaceHolder.addCallback(callback);
	}

	@Override
	public Surface getSurface() {
		return surfaceHolder.getSurface();
	}

	@Override
	public Rect getSurfaceFrame() {
		return surfaceHolder.getSurfaceFrame();
	}

	@Override
	public boolean isCreating() {
		return surfaceHolder.isCreating();
	}

	@Override
	public Canvas lockCanvas() {
		return surfaceHolder.lockCanvas();
	}

	@Override
	public void removeCallback(Callback callback) {
		surfaceHolder.removeCallback(callback);
	}

	@Override
	public void setFixedSize(int width, int height) {
		surfaceHolder.setFixedSize(width, height);
	}

	@Override
	public void setFormat(int format) {
		surfaceHolder.setFormat(format);
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
		// Intentionally not forwarded to the wrapped holder
	}

	@Override
	public void setSizeFromLayout() {
		surfaceHolder.setSizeFromLayout();
	}

	@Override
	public void setType(int type) {
		surfaceHolder.setType(type);
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		surfaceHolder.unlockCanvasAndPost(canvas);
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		return surfaceHolder.lockCanvas(dirty);
	}
}
