/*
 * Live wallpaper that loops the video chosen in settings. Each engine builds a new MediaPlayer
 * whenever it becomes visible: it reads PREF_SELECTED_VIDEO, maps it through VideoHelper to a raw
 * resource, and prepares the player on the engine's surface. The engine stops and releases the
 * player when it is hidden or destroyed. On older platforms the preview draws a static icon
 * instead of the video. A double tap opens the settings screen with the skip-ads action when the
 * shortcut preference is on.
 */
package com.jalbeza.lw.videowallpaper.wallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.jalbeza.lw.videowallpaper.Const;
import com.jalbeza.lw.videowallpaper.R;
import com.jalbeza.lw.videowallpaper.helpers.VideoHelper;

/**
 * Video wallpaper service
 */
public class VideoWallpaperService extends WallpaperService implements Const {
    /**
     * The detector is held by the service, not by each engine, so each engine's onCreate replaces
     * it, and all engines feed touches to the one created last.
     */
    GestureDetector mGestureDetector;

    /*
     * (non-Javadoc)
     *
     * @see android.service.wallpaper.WallpaperService#onCreateEngine()
     */
    @Override
    public Engine onCreateEngine() {
        // A new engine is made for each wallpaper instance, the preview included.
        return new VideoWallpaperServiceEngine();
    }

    /**
     * The video wallpaper engine that plays the selected video while visible
     * and opens the settings on double tap.
     */
    private class VideoWallpaperServiceEngine extends Engine {

        /* Media player of this engine */
        MediaPlayer player = null;

        /**
         * Starts the video when the wallpaper becomes visible,
         * stops and releases the player otherwise.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            Log.d("videowallpaper", "onVisibilityChanged: " + visible);
            // Becoming visible rebuilds the player from scratch, so a selection changed while the
            // wallpaper was hidden takes effect here.
            if (visible) {
                prepareVideo();
            } else {
                // An IllegalStateException from the player is logged, and the finally block
                // releases the player in every case.
                try {
                    if (player != null && player.isPlaying()) {
                        player.stop();
                        Log.d("videowallpaper", "Media player stopped...");
                    }
                } catch (IllegalStateException e) {
                    Log.e("videowallpaper", "Media player not playing...", e);
                } finally {
                    // The field still points to the released player; prepareVideo releases and
                    // replaces it the next time the wallpaper is shown.
                    if (player != null) {
                        player.release();
                    }
                }
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // The push-buffer type suits video on older platforms; newer ones ignore this call and
            // pick the type themselves.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Without this the engine gets no onTouchEvent calls, so the double-tap detector never
            // sees input.
            setTouchEventsEnabled(true);
            mGestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {


                @Override
                public boolean onDoubleTap(MotionEvent e) {

                    // The preference is read on each double tap, so a change in settings applies
                    // without restarting the engine.
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                    boolean show = prefs.getBoolean("prefSettingsShortcut", true);

                    if (show) {
                        Intent ip = new Intent(getApplicationContext(), VideoPreferenceActivity.class);
                        // The settings activity checks this action and skips its opening
                        // interstitial.
                        ip.setAction("com.jalbeza.lw.videowallpaper.wallpaper.SKIP_ADS");
                        // Starting an activity from a service context needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        ip.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(ip);
                    }
                    // The double tap counts as handled whether or not settings were opened.
                    return true;
                }
            });
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            Log.d("videowallpaper", "onDestroy");
            // Frees the player still held by the engine when it goes away.
            if (player != null)
                player.release();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        /**
         * Called on every visibility gain. It either draws a static preview or loads the selected
         * raw video and starts it looping once prepared.
         */
        private void prepareVideo() {

            try {

                // A new player is created on each call, and the one held before is released.
                if (player != null)
                    player.release();
                player = new MediaPlayer();

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                // On old platforms the preview only shows a static icon
                if (isPreview() && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                    SurfaceHolder surfaceHolder = getSurfaceHolder();

                    Canvas canvas = null;

                    try {
                        // lock canvas to draw
                        canvas = surfaceHolder.lockCanvas(null);
                        // The icon is drawn at (10, 10) over a black fill while holding the
                        // holder's lock.
                        synchronized (surfaceHolder) {

                            Bitmap b = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.ic_launcher);

                            canvas.drawColor(Color.BLACK);
                            canvas.drawBitmap(b, 10.0f, 10.0f, new Paint());
                        }
                    } catch (Exception e) {
                        Log.e("videowallpaper", "Failed, to prepare video", e);
                    } finally {
                        // check to see if canvas exists,
                        // if so, clean up and post
                        if (canvas != null) surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                } else {
                    // The default "Background 1" has no case in VideoHelper, so it maps to film25.
                    String label = prefs.getString("PREF_SELECTED_VIDEO", "Background 1");
                    final int rawId = VideoHelper.getVideoForBackground(label);

                    // The descriptor gives an offset and length within the package file, so the
                    // player reads only this resource's bytes.
                    AssetFileDescriptor afd = getResources().openRawResourceFd(rawId);

                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                            afd.getLength());
                    // MediaPlayer allows the caller to close the descriptor once setDataSource
                    // returns.
                    afd.close();

                    // The wrapper keeps the player's keep-screen-on requests away from the
                    // wallpaper holder.
                    player.setDisplay(new VideoSurfaceHolder(getSurfaceHolder()));

                    player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // Returning false marks the error as unhandled, so the player moves on
                            // to its completion callback, and none is set here.
                            return false;
                        }
                    });

                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        public void onPrepared(MediaPlayer mp) {
                            // Looping is set before start so the video repeats without end.
                            mp.setLooping(true);
                            mp.start();
                        }

                    });

                    // prepare() loads the data on the calling thread; the prepared listener then
                    // turns on looping and starts playback.
                    player.prepare();
                }

            } catch (Exception e) {

                // Every failure, including a missing resource, is logged with the exception, and
                // the wallpaper stays blank.
                Log.e("videowallpaper", "error", e);
            }

        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // Each touch goes to the detector, which calls onDoubleTap when it recognises a double
            // tap.
            mGestureDetector.onTouchEvent(event);
        }
    }
}
